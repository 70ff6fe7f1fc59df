/*
 * Maps one education entry from JSON through Gson. Dates and gpa stay strings, so nothing is
 * parsed or range-checked here.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the "education" array of the employee record.
 */
public class EmpEducationDetails {

    private String qualification;

    /**
     * Shown as "Major Specific".
     */
    @SerializedName("highest_degree")
    private String highestDegree;

    private String institution;

    /**
     * Kept as text, so a value such as "3.8" is shown exactly as sent.
     */
    private String gpa;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Read from the key "attachment", like the dependent and passport lists, but with no
     * annotation, so renaming this field changes the key.
     */
    private ArrayList<CIncorporation> attachment;

    public String getQualification() {
        return qualification;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public String getInstitution() {
        return institution;
    }

    public String getGpa() {
        return gpa;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ArrayList<CIncorporation> getAttachment() {
        return attachment;
    }
}
