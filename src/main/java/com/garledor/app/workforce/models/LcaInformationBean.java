/*
 * Maps the LCA information from JSON through Gson. Every value is a raw string, including the two
 * position counts, so comparing requested with used positions needs parsing first, and absent keys
 * leave null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "lca_information" object of an LCA detail. It fills both the screen header and the LCA
 * information section.
 */
public class LcaInformationBean {

    @SerializedName("lca_number")
    private String lcaNumber;

    /**
     * Read under the key "status", the field name, because it has no annotation.
     */
    private String status;

    @SerializedName("job_title")
    private String jobTitle;

    @SerializedName("employment_start_date")
    private String employmentStartDate;

    @SerializedName("employment_end_date")
    private String employmentEndDate;

    /**
     * Stored as text, so "3" and "03" stay distinct.
     */
    @SerializedName("position_requested")
    private String positionRequested;

    @SerializedName("position_used")
    private String positionUsed;

    public String getLcaNumber() {
        return lcaNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEmploymentStartDate() {
        return employmentStartDate;
    }

    public String getEmploymentEndDate() {
        return employmentEndDate;
    }

    public String getPositionRequested() {
        return positionRequested;
    }

    public String getPositionUsed() {
        return positionUsed;
    }
}
