/*
 * Carries a timesheet detail reply that adds per-entry times and a property block to the
 * timesheet, result and activity parts, with Gson filling each field from its JSON key. Unlike
 * TimesheetDetailResponse, activity here binds to a single ActivitiesBean rather than a list, so
 * an activity value sent as a JSON array fits only the other class.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimesheetDetailResponseNew implements Serializable {

    private TimeSheetDetailBean timesheet;
    private WorkForceBean result;
    private List<TimeSheetDetail> times;
    /**
     * Read from the plural key properties, though the field and its accessors are singular.
     */
    @SerializedName("properties")
    private TimeSheetProperty property;

    public List<TimeSheetDetail> getTimes() {
        return times;
    }

    public void setTimes(List<TimeSheetDetail> times) {
        this.times = times;
    }

    public TimeSheetProperty getProperty() {
        return property;
    }

    public void setProperty(TimeSheetProperty property) {
        this.property = property;
    }

    /**
     * Read from the activity key as one object, not a list.
     */
    @SerializedName("activity")
    private ActivitiesBean activitiesBeans;

    public TimeSheetDetailBean getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(TimeSheetDetailBean timesheet) {
        this.timesheet = timesheet;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public ActivitiesBean getActivitiesBeans() {
        return activitiesBeans;
    }

    public void setActivitiesBeans(ActivitiesBean activitiesBeans) {
        this.activitiesBeans = activitiesBeans;
    }

    /**
     * Prints result, timesheet and activity; times and property do not appear in this text.
     */
    @Override
    public String toString() {
        return "TimesheetDetailResponseNew{" +
                "result=" + result +
                ", timesheet=" + timesheet +
                ", activitiesBeans=" + activitiesBeans +
                '}';
    }
}
