/*
 * Holds the permission value for each section of an employee profile as Gson reads it from JSON,
 * one String per section plus an int report. Every accessor simply returns or replaces the stored
 * value, so interpreting a permission string is left entirely to callers. Most fields are bound
 * through @SerializedName to keys that differ from their Java names, so it is the keys, not the
 * field names, that must stay in line with the server payload.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class EmployeePermissionBean {
    /**
     * Each value is stored exactly as received, and absent keys leave the field null, so a null
     * check is needed before comparing any permission string.
     */
    @SerializedName("leaves")
    private String leavesPermission;
    @SerializedName("job_pay")
    private String jobPayPermission;
    @SerializedName("contact")
    private String contactPermission;
    /**
     * Unlike its neighbours, this field and its accessors lack the Permission suffix, so
     * getDependents here returns a permission string, not dependent records.
     */
    @SerializedName("dependents")
    private String dependents;
    @SerializedName("reports")
    private String reportsPermission;
    @SerializedName("skillset")
    private String skillSetPermission;
    @SerializedName("employee_settings")
    private String employeeSettingsPermission;
    @SerializedName("employment")
    private String employmentPermission;
    @SerializedName("documents")
    private String documentsPermission;
    @SerializedName("languages")
    private String languagesPermission;
    @SerializedName("references")
    private String referencesPermission;
    @SerializedName("education")
    private String educationPermission;
    /**
     * Assets is the only key here that starts with a capital letter, and Gson matches keys
     * case-sensitively, so a payload key of assets would leave this field null.
     */
    @SerializedName("Assets")
    private String assetsPermission;
    /**
     * Bound to the key exactly as spelled, payemnt_information, which differs from the Java name;
     * changing the key string here or the server key on its own leaves this field null.
     */
    @SerializedName("payemnt_information")
    private String paymentInformationPermission;
    @SerializedName("work_authorization")
    private String workAuthorizationPermission;
    private int report;

    public String getAssetsPermission() {
        return assetsPermission;
    }

    public void setAssetsPermission(String assetsPermission) {
        this.assetsPermission = assetsPermission;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getContactPermission() {
        return contactPermission;
    }

    public void setContactPermission(String contactPermission) {
        this.contactPermission = contactPermission;
    }

    public String getEducationPermission() {
        return educationPermission;
    }

    public void setEducationPermission(String educationPermission) {
        this.educationPermission = educationPermission;
    }

    public String getWorkAuthorizationPermission() {
        return workAuthorizationPermission;
    }

    public void setWorkAuthorizationPermission(String workAuthorizationPermission) {
        this.workAuthorizationPermission = workAuthorizationPermission;
    }

    public String getDependents() {
        return dependents;
    }

    public void setDependents(String dependents) {
        this.dependents = dependents;
    }

    public String getJobPayPermission() {
        return jobPayPermission;
    }

    public void setJobPayPermission(String jobPayPermission) {
        this.jobPayPermission = jobPayPermission;
    }

    public String getLanguagesPermission() {
        return languagesPermission;
    }

    public void setLanguagesPermission(String languagesPermission) {
        this.languagesPermission = languagesPermission;
    }

    public String getSkillSetPermission() {
        return skillSetPermission;
    }

    public void setSkillSetPermission(String skillSetPermission) {
        this.skillSetPermission = skillSetPermission;
    }

    public String getDocumentsPermission() {
        return documentsPermission;
    }

    public void setDocumentsPermission(String documentsPermission) {
        this.documentsPermission = documentsPermission;
    }

    public String getEmploymentPermission() {
        return employmentPermission;
    }

    public void setEmploymentPermission(String employmentPermission) {
        this.employmentPermission = employmentPermission;
    }

    public String getReferencesPermission() {
        return referencesPermission;
    }

    public void setReferencesPermission(String referencesPermission) {
        this.referencesPermission = referencesPermission;
    }

    public String getLeavesPermission() {
        return leavesPermission;
    }

    public void setLeavesPermission(String leavesPermission) {
        this.leavesPermission = leavesPermission;
    }

    public String getReportsPermission() {
        return reportsPermission;
    }

    public void setReportsPermission(String reportsPermission) {
        this.reportsPermission = reportsPermission;
    }

    public String getEmployeeSettingsPermission() {
        return employeeSettingsPermission;
    }

    public void setEmployeeSettingsPermission(String employeeSettingsPermission) {
        this.employeeSettingsPermission = employeeSettingsPermission;
    }

    public String getPaymentInformationPermission() {
        return paymentInformationPermission;
    }

    public void setPaymentInformationPermission(String paymentInformationPermission) {
        this.paymentInformationPermission = paymentInformationPermission;
    }
}
