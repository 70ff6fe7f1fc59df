/*
 * Models a filled-timesheet payload: a status string, a properties object under "properties" and a
 * list of time entries. It also serves as the result type inside FilledTimesResultBean.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilledTimeSheetsBean {

    @SerializedName("responsestatus")
    public String responseStatus;

    @Expose
    @SerializedName("properties")
    private TimeSheetProperty timeSheetProperty;

    /**
     * The explicit null matches the default, so getTimes returns null, not an empty list, when the
     * key is absent.
     */
    private ArrayList<TimeSheetDetail> times = null;

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<TimeSheetDetail> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<TimeSheetDetail> times) {
        this.times = times;
    }

    public TimeSheetProperty getTimeSheetProperty() {
        return timeSheetProperty;
    }

    public void setTimeSheetProperty(TimeSheetProperty timeSheetProperty) {
        this.timeSheetProperty = timeSheetProperty;
    }
}
