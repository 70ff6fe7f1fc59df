package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the timesheet list. It travels to the detail screens as the "timesheet" extra, and
 * its design_type picks which of them opens (1 old, 3 timer, anything else the new design).
 */
public class TimesheetBean implements Serializable {

    @SerializedName("timesheet_id")
    private int timesheetId;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("job_title")
    private String jobTitle;
    @SerializedName("total_hours")
    private double totalHours;
    @SerializedName("design_type")
    private int designType;

    public int getTimesheetId() {
        return timesheetId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public int getDesignType() {
        return designType;
    }
}
