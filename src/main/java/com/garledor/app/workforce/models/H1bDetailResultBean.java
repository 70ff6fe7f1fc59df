/*
 * Envelope whose "result" key holds the full case detail; getResult returns null when that key is
 * missing.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class H1bDetailResultBean {

    @SerializedName("result")
    private H1bDetailBean result;

    public H1bDetailBean getResult() {
        return result;
    }

    public void setResult(H1bDetailBean result) {
        this.result = result;
    }
}
