/*
 * Envelope that maps the "result" key onto the full job-detail object.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class JobDetailsResultBean{
    /**
     * The field is package-private, so classes in this package can also read it directly without
     * the accessors.
     */
    @SerializedName("result")
    JobDetailsWholeBean jobDetailsWholeBean;

    public JobDetailsWholeBean getJobDetailsWholeBean() {
        return jobDetailsWholeBean;
    }

    public void setJobDetailsWholeBean(JobDetailsWholeBean jobDetailsWholeBean) {
        this.jobDetailsWholeBean = jobDetailsWholeBean;
    }
}
