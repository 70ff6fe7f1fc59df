/*
 * Maps one dependent from JSON through Gson. relationship and dob have no annotation, so Gson
 * reads them under their field names, and any absent key leaves its field null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the "dependents" array of the employee record.
 */
public class EmpDependents {

    @SerializedName("dependent_name")
    private String dependentName;

    private String relationship;

    private String dob;

    @SerializedName("visa_type")
    private String visaType;

    /**
     * The singular JSON key "attachment" fills this list.
     */
    @SerializedName("attachment")
    private ArrayList<CIncorporation> attachments;

    public String getDependentName() {
        return dependentName;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getDob() {
        return dob;
    }

    public String getVisaType() {
        return visaType;
    }

    public ArrayList<CIncorporation> getAttachments() {
        return attachments;
    }
}
