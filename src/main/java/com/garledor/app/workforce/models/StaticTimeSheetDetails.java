/*
 * Serializable holder of a reporting manager name from reporting_manager_name and a public Jobs
 * list that, lacking @SerializedName, Gson matches by the key job.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StaticTimeSheetDetails implements Serializable {
    @SerializedName("reporting_manager_name")
    private String reportManagerName;
    public List<Jobs> job;

    public String getReportManagerName() {
        return reportManagerName;
    }

    public void setReportManagerName(String reportManagerName) {
        this.reportManagerName = reportManagerName;
    }
}
