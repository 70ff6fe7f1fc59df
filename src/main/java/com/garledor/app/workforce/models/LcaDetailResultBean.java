/*
 * Envelope for the LCA detail response: the JSON object under key result is parsed into an
 * LcaDetailBean, which getLcaDetailResult returns.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class LcaDetailResultBean {

    @SerializedName("result")
    private LcaDetailBean LcaDetailResult;

    public LcaDetailBean getLcaDetailResult() {
        return LcaDetailResult;
    }

    public void setLcaDetailResult(LcaDetailBean lcaDetailResult) {
        LcaDetailResult = lcaDetailResult;
    }
}
