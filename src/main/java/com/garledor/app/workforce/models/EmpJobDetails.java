package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "jobs" array of the employee record. Each becomes a side-menu entry, and its id
 * is sent as "job_id" to fetch that job's details.
 */
public class EmpJobDetails {

    @SerializedName("job_id")
    private String jobId;

    @SerializedName("job_title")
    private String jobTitle;

    public String getJobId() {
        return jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
