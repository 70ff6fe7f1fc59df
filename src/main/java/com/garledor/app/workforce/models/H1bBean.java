package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the H1B list, entries of the "lca" array in the H1B list response. Serializable
 * because the row travels to H1BDetailsActivity as the "detail" extra.
 */
public class H1bBean implements Serializable {

    private String id;

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("employment_type")
    private String employmentType;

    @SerializedName("filed_on")
    private String filedOn;

    private String status;

    /**
     * "1" for an active petition, "0" otherwise; shown together with status.
     */
    @SerializedName("is_active")
    private String isActive;

    public String getId() {
        return id;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public String getFiledOn() {
        return filedOn;
    }

    public String getStatus() {
        return status;
    }

    public String getIsActive() {
        return isActive;
    }
}
