/*
 * Maps one benefit from JSON through Gson. Both contributions stay strings, so any sum or
 * comparison must parse them first, and benefit is read under its field name.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "benefits" array of the payment information.
 */
public class EmployeeSalaryBenefitsBean {

    private String benefit;

    @SerializedName("employee_contribution")
    private String employeeContribution;

    @SerializedName("employer_contribution")
    private String employerContribution;

    public String getBenefit() {
        return benefit;
    }

    public String getEmployeeContribution() {
        return employeeContribution;
    }

    public String getEmployerContribution() {
        return employerContribution;
    }
}
