package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the LCA list, entries of the "lca" array in the LCA list response. Serializable
 * because the row travels to LCADetailsActivity as the "detail" extra.
 */
public class LocationsBean implements Serializable {

    private String id;

    @SerializedName("lca_number")
    private String locationNumber;

    /**
     * The job position of the LCA, shown in brackets after the number; may be empty.
     */
    private String lca_position;

    @SerializedName("employment_start_date")
    private String empStartDate;

    @SerializedName("employment_end_date")
    private String empEndDate;

    private String status;

    public String getId() {
        return id;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public String getLca_position() {
        return lca_position;
    }

    public String getEmpStartDate() {
        return empStartDate;
    }

    public String getEmpEndDate() {
        return empEndDate;
    }

    public String getStatus() {
        return status;
    }
}
