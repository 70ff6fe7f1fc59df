/*
 * Groups an employee's payment information into arrays of benefits and salary details plus one
 * salary structure object, each filled by Gson from its snake_case key and returned by reference.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class EmployeeSalaryBean {
    @SerializedName("benefits")
    private EmployeeSalaryBenefitsBean[] benefits;
    @SerializedName("salary_details")
    private EmployeeSalaryDetailBean[] salaryDetails;
    /**
     * The outer key salary_structure holds an object, while EmployeeSalaryStructureBean inside it
     * has its own salary_structure string field.
     */
    @SerializedName("salary_structure")
    private EmployeeSalaryStructureBean salaryStructure;

    public EmployeeSalaryDetailBean[] getSalaryDetails() {
        return salaryDetails;
    }

    public void setSalaryDetails(EmployeeSalaryDetailBean[] salaryDetails) {
        this.salaryDetails = salaryDetails;
    }

    public EmployeeSalaryStructureBean getSalaryStructure() {
        return salaryStructure;
    }

    public void setSalaryStructure(EmployeeSalaryStructureBean salaryStructure) {
        this.salaryStructure = salaryStructure;
    }

    public EmployeeSalaryBenefitsBean[] getBenefits() {
        return benefits;
    }

    public void setBenefits(EmployeeSalaryBenefitsBean[] benefits) {
        this.benefits = benefits;
    }


}
