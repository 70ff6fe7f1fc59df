/*
 * Aggregates the full profile of one employee as a single Gson-deserialized response. Permission,
 * user, payment information, asset data and result are single nested objects, and every other
 * section is an array of its own model type. Fields without @SerializedName are matched to JSON
 * keys by their Java names under Gson's default naming, so renaming such a field silently stops it
 * from being filled. A section whose key is absent stays null rather than an empty array, and each
 * getter returns the stored array or object itself, so callers must null-check and share one
 * mutable instance.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class EmployeeDetailBean {
    /**
     * Read from the key permission by field name; a missing key leaves it null, so any permission
     * lookup must guard against that first.
     */
    private EmployeePermissionBean permission;
    private EmpDependents[] dependents;
    private EmpEmploymentDetails[] employments;
    private EmpJobDetails[] jobs;
    private EmpLanguages[] languages;
    private EmpReferenceDetails[] references;
    private EmpSkillSets[] skills;
    /**
     * The key is all lowercase, workauthorizations, while the field is camel case; Gson binds
     * through the annotation, so only the key string has to match the server.
     */
    @SerializedName("workauthorizations")
    private WorkAuthorizationBean[] workAuthorizations;
    /**
     * Bound to the key everify; Gson reads fields by reflection, so the accessor names geteVerify
     * and seteVerify play no part in the mapping.
     */
    @SerializedName("everify")
    private EVerify[] eVerify;
    /**
     * The key Asset starts with a capital letter and is matched case-sensitively, and unlike most
     * sections it holds one AssetsResult object, not an array.
     */
    @SerializedName("Asset")
    private AssetsResult assetsResult;
    private EmpPassportDetails[] passports;
    /**
     * passports, i94, education and documents use their field names as keys; for example, a JSON
     * array under i94 fills this field with one EmpI94Details per element.
     */
    private EmpI94Details[] i94;
    private EmpEducationDetails[] education;
    private EmpDocumentDetails[] documents;
    /**
     * Three separate keys, contactdetails, Presentcontactdetails and Permanentcontactdetails, all
     * deserialize into EmpContactDetails arrays, so the type alone does not show which address an
     * array holds; the field it came from decides its meaning.
     */
    @SerializedName("contactdetails")
    private EmpContactDetails[] contactDetails;
    @SerializedName("Presentcontactdetails")
    private EmpContactDetails[] presentContactDetails;
    @SerializedName("Permanentcontactdetails")
    private EmpContactDetails[] permanentContactDetails;
    @SerializedName("Emergencycontactdetails")
    private EmpEmergencyContactDetails[] emergencyContactDetails;
    /**
     * A single EmployeeSalaryBean object under payment_information, which in turn nests the
     * benefits, salary details and salary structure.
     */
    @SerializedName("payment_information")
    private EmployeeSalaryBean paymentInformation;
    private EmployeeUserDetail user;
    private WorkForceBean result;
    /**
     * The key leave is singular even though it holds an array; each element becomes one
     * EmployeeLeaveItemBean.
     */
    @SerializedName("leave")
    private EmployeeLeaveItemBean[] empLeaveDetails;
    @SerializedName("employment_history")
    private EmploymentHistoryBean[] employmentHistory;

    public AssetsResult getAssetsResult() {
        return assetsResult;
    }

    public void setAssetsResult(AssetsResult assetsResult) {
        this.assetsResult = assetsResult;
    }

    public EVerify[] geteVerify() {
        return eVerify;
    }

    public void seteVerify(EVerify[] eVerify) {
        this.eVerify = eVerify;
    }

    public EmployeePermissionBean getPermission() {
        return permission;
    }

    public void setPermission(EmployeePermissionBean permission) {
        this.permission = permission;
    }

    public EmploymentHistoryBean[] getEmploymentHistory() {
        return employmentHistory;
    }

    public void setEmploymentHistory(EmploymentHistoryBean[] employmentHistory) {
        this.employmentHistory = employmentHistory;
    }

    public EmployeeLeaveItemBean[] getEmpLeaveDetails() {
        return empLeaveDetails;
    }

    public void setEmpLeaveDetails(EmployeeLeaveItemBean[] empLeaveDetails) {
        this.empLeaveDetails = empLeaveDetails;
    }

    public EmpContactDetails[] getPresentContactDetails() {
        return presentContactDetails;
    }

    public void setPresentContactDetails(EmpContactDetails[] presentContactDetails) {
        this.presentContactDetails = presentContactDetails;
    }

    public EmpContactDetails[] getPermanentContactDetails() {
        return permanentContactDetails;
    }

    public void setPermanentContactDetails(EmpContactDetails[] permanentContactDetails) {
        this.permanentContactDetails = permanentContactDetails;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public EmployeeUserDetail getUser() {
        return user;
    }

    public void setUser(EmployeeUserDetail user) {
        this.user = user;
    }

    public EmpContactDetails[] getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(EmpContactDetails[] contactDetails) {
        this.contactDetails = contactDetails;
    }

    public EmpDependents[] getDependents() {
        return dependents;
    }

    public void setDependents(EmpDependents[] dependents) {
        this.dependents = dependents;
    }

    public EmpEmploymentDetails[] getEmployments() {
        return employments;
    }

    public void setEmployments(EmpEmploymentDetails[] employments) {
        this.employments = employments;
    }

    public EmployeeSalaryBean getPaymentInformation() {
        return paymentInformation;
    }

    public void setPaymentInformation(EmployeeSalaryBean paymentInformation) {
        this.paymentInformation = paymentInformation;
    }

    public EmpJobDetails[] getJobs() {
        return jobs;
    }

    public void setJobs(EmpJobDetails[] jobs) {
        this.jobs = jobs;
    }

    public EmpLanguages[] getLanguages() {
        return languages;
    }

    public void setLanguages(EmpLanguages[] languages) {
        this.languages = languages;
    }

    public EmpReferenceDetails[] getReferences() {
        return references;
    }

    public void setReferences(EmpReferenceDetails[] references) {
        this.references = references;
    }

    public EmpSkillSets[] getSkills() {
        return skills;
    }

    public void setSkills(EmpSkillSets[] skills) {
        this.skills = skills;
    }

    public WorkAuthorizationBean[] getWorkAuthorizations() {
        return workAuthorizations;
    }

    public void setWorkAuthorizations(WorkAuthorizationBean[] workAuthorizations) {
        this.workAuthorizations = workAuthorizations;
    }

    public EmpPassportDetails[] getPassports() {
        return passports;
    }

    public void setPassports(EmpPassportDetails[] passports) {
        this.passports = passports;
    }

    public EmpI94Details[] getI94() {
        return i94;
    }

    public void setI94(EmpI94Details[] i94) {
        this.i94 = i94;
    }

    public EmpEducationDetails[] getEducation() {
        return education;
    }

    public void setEducation(EmpEducationDetails[] education) {
        this.education = education;
    }

    public EmpDocumentDetails[] getDocuments() {
        return documents;
    }

    public void setDocuments(EmpDocumentDetails[] documents) {
        this.documents = documents;
    }

    public EmpEmergencyContactDetails[] getEmergencyContactDetails() {
        return emergencyContactDetails;
    }

    public void setEmergencyContactDetails(EmpEmergencyContactDetails[] emergencyContactDetails) {
        this.emergencyContactDetails = emergencyContactDetails;
    }
}
