/*
 * Decodes the status object under the detail response's "result" key. It holds only the integer
 * response code, which is null when the key is missing and must be checked before unboxing.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimerTimesheetResultModel {

    @SerializedName("responsestatus")
    @Expose
    private Integer responsestatus;

    public Integer getResponsestatus() {
        return responsestatus;
    }

    public void setResponsestatus(Integer responsestatus) {
        this.responsestatus = responsestatus;
    }

    @Override
    public String toString() {
        return "TimerTimesheetResultModel{" +
                "responsestatus=" + responsestatus +
                '}';
    }
}
