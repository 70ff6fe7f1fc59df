/*
 * Gson model that wraps one StartTimerResult under the JSON key result; a missing key leaves it
 * null, and toString embeds the result's own toString output.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartTimer {

    @SerializedName("result")
    @Expose
    private StartTimerResult result;

    public StartTimerResult getResult() {
        return result;
    }

    public void setResult(StartTimerResult result) {
        this.result = result;
    }
    @Override
    public String toString()
    {
        return "StartTimer{" +
                "result=" + result +
                '}';
    }

}
