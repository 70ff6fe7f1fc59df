package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One past employer of the employee record ("employment_history" array).
 */
public class EmploymentHistoryBean {

    @SerializedName("employer_name")
    private String employerName;

    private String designation;

    /**
     * The employment duration as text, for example "2 years".
     */
    @SerializedName("number_of_year")
    private String numberOfYear;

    private String from;

    private String to;

    public String getEmployerName() {
        return employerName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getNumberOfYear() {
        return numberOfYear;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
