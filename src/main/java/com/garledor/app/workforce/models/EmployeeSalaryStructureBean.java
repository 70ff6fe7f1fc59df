/*
 * Carries one salary structure as five strings read from JSON; amounts and percentages are not
 * parsed, so callers must convert them before doing any arithmetic.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class EmployeeSalaryStructureBean {
    @SerializedName("salary_structure")
    private String salaryStructure;
    @SerializedName("base_salary")
    private String baseSalary;
    @SerializedName("salary_split")
    private String salarySplit;
    /**
     * Gson's String adapter also accepts a JSON number, so a payload of "salary": 5000 is stored
     * as the text 5000, and nothing here rejects non-numeric text.
     */
    @SerializedName("salary")
    private String salary;
    @SerializedName("percentage")
    private String percentage;

    public String getSalaryStructure() {
        return salaryStructure;
    }

    public void setSalaryStructure(String salaryStructure) {
        this.salaryStructure = salaryStructure;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getSalarySplit() {
        return salarySplit;
    }

    public void setSalarySplit(String salarySplit) {
        this.salarySplit = salarySplit;
    }

    public String getBaseSalary() {
        return baseSalary;
    }

    public void setBaseSalary(String baseSalary) {
        this.baseSalary = baseSalary;
    }
}
