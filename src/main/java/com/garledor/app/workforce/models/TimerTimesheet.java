/*
 * Top-level Gson envelope for the timer timesheet response: the JSON "result" object decodes into
 * a TimerTimeSheetResult, which stays null when that key is missing.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimerTimesheet {

    @SerializedName("result")
    @Expose
    private TimerTimeSheetResult result;

    public TimerTimeSheetResult getResult() {
        return result;
    }

    public void setResult(TimerTimeSheetResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "TimerTimesheet{" +
                "result=" + result +
                '}';
    }
}
