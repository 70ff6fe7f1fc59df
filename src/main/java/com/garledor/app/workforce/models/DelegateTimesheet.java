/*
 * Holds one delegate for timesheet entry, filled either through the constructor or by Gson, which
 * maps each field to the JSON key named on its annotation.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An employee the user may fill timesheets for, with that employee's reporting manager and jobs.
 */
public class DelegateTimesheet implements Serializable {

    @SerializedName("employee_name")
    private String deligateName;
    @SerializedName("employee_id")
    private String deligateId;
    @SerializedName("reporting_manager_name")
    private String deligateReportManager;
    @SerializedName("jobs")
    private List<Jobs> deligateJobs;

    public DelegateTimesheet(String deligateName, String deligateId, String deligateReportManager, List<Jobs> deligateJobs) {
        this.deligateName = deligateName;
        this.deligateId = deligateId;
        this.deligateReportManager = deligateReportManager;
        this.deligateJobs = deligateJobs;
    }

    public String getDeligateName() {
        return deligateName;
    }

    public String getDeligateId() {
        return deligateId;
    }

    public String getDeligateReportManager() {
        return deligateReportManager;
    }

    /**
     * Returns the stored list itself, not a copy, and it stays null when the JSON lacks "jobs".
     * Java serialization of this object also needs the list and its Jobs elements to be
     * serializable.
     */
    public List<Jobs> getDeligateJobs() {
        return deligateJobs;
    }
}
