/*
 * Gson fills the three contact strings from their annotated keys; there are no setters, so the
 * values come only from JSON.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact details of the reporting manager of a timer timesheet's job.
 */
public class Reportingmanager {

    @SerializedName("reporting_manager_name")
    @Expose
    private String reportingManagerName;
    @SerializedName("reporting_manager_email")
    @Expose
    private String reportingManagerEmail;
    @SerializedName("reporting_manager_mobile")
    @Expose
    private String reportingManagerMobile;

    public String getReportingManagerName() {
        return reportingManagerName;
    }

    public String getReportingManagerEmail() {
        return reportingManagerEmail;
    }

    public String getReportingManagerMobile() {
        return reportingManagerMobile;
    }
}
