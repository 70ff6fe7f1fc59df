/*
 * Gson fills the three fields from the annotated keys of each organisation object in the login
 * reply; there are no setters, so the values are only those read from JSON.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One organisation of a user who belongs to several.
 */
public class OrganizationBean implements Serializable {
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("logo")
    private String logoRelativePath;

    public String getCompanyId() {
        return companyId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogoRelativePath() {
        return logoRelativePath;
    }
}
