/*
 * Maps one emergency contact from JSON through Gson, with each field kept as the raw string sent
 * and left null when its key is absent.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "Emergencycontactdetails" array of the employee record.
 */
public class EmpEmergencyContactDetails {

    /**
     * The contact person's name.
     */
    @SerializedName("emergency_contact")
    private String emergencyContact;

    /**
     * Free text, so nothing limits it to a fixed set of relations.
     */
    @SerializedName("contact_relation")
    private String contactRelation;

    /**
     * Text, not a number, so leading zeros or a plus sign survive.
     */
    @SerializedName("emergency_contact_number")
    private String emergencyContactNumber;

    @SerializedName("emergency_email")
    private String emergencyEmail;

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public String getEmergencyEmail() {
        return emergencyEmail;
    }
}
