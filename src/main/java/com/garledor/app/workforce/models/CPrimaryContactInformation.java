/*
 * Maps one client or vendor contact from JSON with Gson. Designation and email use their field
 * names as keys and the other fields use the annotated ones; any absent key leaves its field null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One contact of a client or vendor ("primary_contact_information" array).
 */
public class CPrimaryContactInformation {

    @SerializedName("representative_name")
    private String representativeName;

    private String designation;

    @SerializedName("work_phone")
    private String workPhone;

    @SerializedName("mobile_number")
    private String mobileNumber;

    private String email;

    public String getRepresentativeName() {
        return representativeName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }
}
