/*
 * Holds the header data of one timesheet in the detail response: employee, job and client, period
 * dates, status, hour totals, attachment and comment settings, classification and custom labels,
 * location, approvers and login times. Gson fills every field from the JSON key in its
 * SerializedName annotation, and the class adds no logic beyond getters, setters and toString. All
 * fields but two are Strings, including dates, hours, ids and enable flags, so numbers and
 * booleans arrive as their literal text and any parsing or comparison falls to the caller. A field
 * is null whenever its key is absent or null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reached through TimerTimesheetDetailModel.getProperties(). No constructor is declared, so Gson
 * uses the implicit one and every field starts null.
 */
public class TimerTimesheetPropertiesModel {

    /**
     * Kept as text even for numeric ids. Gson's String adapter stores a JSON number by its
     * literal, so 42 becomes "42" but 42.0 stays "42.0", and these two do not compare equal as
     * strings.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("client")
    @Expose
    private String client;
    @SerializedName("job_id")
    @Expose
    private String jobId;
    /**
     * fromDate and toDate are unparsed strings in whatever format the server sends, so ordering or
     * range checks need the caller to parse them with a matching pattern first.
     */
    @SerializedName("from_date")
    @Expose
    private String fromDate;
    @SerializedName("to_date")
    @Expose
    private String toDate;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * status and statusName are separate keys. Nothing here keeps them consistent, so setting one
     * leaves the other unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    @SerializedName("ts_location")
    @Expose
    private String tsLocation;
    /**
     * The key "reporting_manager", with an underscore, is a plain string. It is distinct from the
     * "reportingmanager" key further down, which decodes into a Reportingmanager object; both can
     * be present and are stored independently.
     */
    @SerializedName("reporting_manager")
    @Expose
    private String reportingManager;
    @SerializedName("frequency")
    @Expose
    private String frequency;
    /**
     * originalAttachment and attachments are single strings, not lists. If the server sends a JSON
     * array under either key, Gson's String adapter cannot read it and the whole response fails to
     * parse.
     */
    @SerializedName("original_attachment")
    @Expose
    private String originalAttachment;
    @SerializedName("attachments")
    @Expose
    private String attachments;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * totalHours, totalBillableHours and defaultHours are text, so summing them means parsing each
     * one first. A null value makes Double.parseDouble throw NullPointerException, and a
     * non-numeric one makes it throw NumberFormatException.
     */
    @SerializedName("total_hours")
    @Expose
    private String totalHours;
    @SerializedName("total_billable_hours")
    @Expose
    private String totalBillableHours;
    @SerializedName("default_hours")
    @Expose
    private String defaultHours;
    /**
     * The class_* and custom_* groups each arrive as separate status, level or label, and value
     * strings. The _pdf variants are their own keys and are not derived here from the plain ones.
     */
    @SerializedName("class_status")
    @Expose
    private String classStatus;
    @SerializedName("class_level")
    @Expose
    private String classLevel;
    @SerializedName("class_value")
    @Expose
    private String classValue;
    @SerializedName("custom_status")
    @Expose
    private String customStatus;
    @SerializedName("custom_label")
    @Expose
    private String customLabel;
    @SerializedName("custom_value")
    @Expose
    private String customValue;
    @SerializedName("comment_level")
    @Expose
    private String commentLevel;
    @SerializedName("currency_sign")
    @Expose
    private String currencySign;
    @SerializedName("class_status_pdf")
    @Expose
    private String classStatusPdf;
    @SerializedName("custom_status_pdf")
    @Expose
    private String customStatusPdf;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * latlong is a single string; any split into separate coordinates is left to the caller.
     */
    @SerializedName("latlong")
    @Expose
    private String latlong;
    /**
     * This key and the next three start with a capital letter on the wire. Gson matches
     * SerializedName strings case-sensitively, so a lowercase "endclient" in the JSON would leave
     * this field null.
     */
    @SerializedName("Endclient")
    @Expose
    private String endclient;
    @SerializedName("Jobstartdate")
    @Expose
    private String jobstartdate;
    @SerializedName("Jobenddate")
    @Expose
    private String jobenddate;
    @SerializedName("Project")
    @Expose
    private String project;
    /**
     * The key "job" is separate from "job_id" and "job_title", and each is stored as sent.
     */
    @SerializedName("job")
    @Expose
    private String job;

    /**
     * One of only two non-String fields, decoded into a nested object. Under Gson's default
     * handling, a JSON string or number under this key makes the whole parse fail.
     */
    @SerializedName("reportingmanager")
    @Expose
    private Reportingmanager reportingmanager;
    @SerializedName("worklocation")
    @Expose
    private Worklocation worklocation;
    /**
     * Both mandatory flags are strings, so callers test them by comparing text. A JSON true
     * arrives as "true" and a JSON 1 as "1", which are different strings.
     */
    @SerializedName("worklocation_mandatory")
    @Expose
    private String worklocationMandatory;
    @SerializedName("reporting_manager_mandatory")
    @Expose
    private String reportingManagerMandatory;
    /**
     * approverIds and approvers are two separate strings, and the class does not pair ids with
     * names, so any alignment between them depends on how the server formats each.
     */
    @SerializedName("approver_ids")
    @Expose
    private String approverIds;
    @SerializedName("approvers")
    @Expose
    private String approvers;
    /**
     * attachmentCheck, additionalInfoCheck, futureTsEnable and tasksEnable are flag-like values
     * held as text, with the same string-versus-boolean caveat as the mandatory flags.
     */
    @SerializedName("attachment_check")
    @Expose
    private String attachmentCheck;
    @SerializedName("additional_info_check")
    @Expose
    private String additionalInfoCheck;
    @SerializedName("additional_info_label")
    @Expose
    private String additionalInfoLabel;
    @SerializedName("future_ts_enable")
    @Expose
    private String futureTsEnable;
    @SerializedName("tasks_enable")
    @Expose
    private String tasksEnable;
    @SerializedName("distribution")
    @Expose
    private String distribution;
    /**
     * The key "login_Time" mixes cases while "logout_time" does not, and each annotation must
     * match the server's key exactly. These three snake_case fields give accessor names such as
     * getLogin_Time.
     */
    @SerializedName("login_Time")
    @Expose
    private String login_Time;
    @SerializedName("logout_time")
    @Expose
    private String logout_time;
    @SerializedName("out_location")
    @Expose
    private String out_location;

    public String getLogin_Time() {
        return login_Time;
    }

    public void setLogin_Time(String login_Time) {
        this.login_Time = login_Time;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public void setLogout_time(String logout_time) {
        this.logout_time = logout_time;
    }

    public String getOut_location() {
        return out_location;
    }

    public void setOut_location(String out_location) {
        this.out_location = out_location;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store the given reference as is, null included, with no format or range check, and
     * the same holds for every setter in the class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTsLocation() {
        return tsLocation;
    }

    public void setTsLocation(String tsLocation) {
        this.tsLocation = tsLocation;
    }

    public String getReportingManager() {
        return reportingManager;
    }

    public void setReportingManager(String reportingManager) {
        this.reportingManager = reportingManager;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getOriginalAttachment() {
        return originalAttachment;
    }

    public void setOriginalAttachment(String originalAttachment) {
        this.originalAttachment = originalAttachment;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getTotalBillableHours() {
        return totalBillableHours;
    }

    public void setTotalBillableHours(String totalBillableHours) {
        this.totalBillableHours = totalBillableHours;
    }

    public String getDefaultHours() {
        return defaultHours;
    }

    public void setDefaultHours(String defaultHours) {
        this.defaultHours = defaultHours;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    public String getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(String customStatus) {
        this.customStatus = customStatus;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(String commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getClassStatusPdf() {
        return classStatusPdf;
    }

    public void setClassStatusPdf(String classStatusPdf) {
        this.classStatusPdf = classStatusPdf;
    }

    public String getCustomStatusPdf() {
        return customStatusPdf;
    }

    public void setCustomStatusPdf(String customStatusPdf) {
        this.customStatusPdf = customStatusPdf;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatlong() {
        return latlong;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public String getEndclient() {
        return endclient;
    }

    public void setEndclient(String endclient) {
        this.endclient = endclient;
    }

    public String getJobstartdate() {
        return jobstartdate;
    }

    public void setJobstartdate(String jobstartdate) {
        this.jobstartdate = jobstartdate;
    }

    public String getJobenddate() {
        return jobenddate;
    }

    public void setJobenddate(String jobenddate) {
        this.jobenddate = jobenddate;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public Reportingmanager getReportingmanager() {
        return reportingmanager;
    }

    public void setReportingmanager(Reportingmanager reportingmanager) {
        this.reportingmanager = reportingmanager;
    }

    public Worklocation getWorklocation() {
        return worklocation;
    }

    public void setWorklocation(Worklocation worklocation) {
        this.worklocation = worklocation;
    }

    public String getWorklocationMandatory() {
        return worklocationMandatory;
    }

    public void setWorklocationMandatory(String worklocationMandatory) {
        this.worklocationMandatory = worklocationMandatory;
    }

    public String getReportingManagerMandatory() {
        return reportingManagerMandatory;
    }

    public void setReportingManagerMandatory(String reportingManagerMandatory) {
        this.reportingManagerMandatory = reportingManagerMandatory;
    }

    public String getApproverIds() {
        return approverIds;
    }

    public void setApproverIds(String approverIds) {
        this.approverIds = approverIds;
    }

    public String getApprovers() {
        return approvers;
    }

    public void setApprovers(String approvers) {
        this.approvers = approvers;
    }

    public String getAttachmentCheck() {
        return attachmentCheck;
    }

    public void setAttachmentCheck(String attachmentCheck) {
        this.attachmentCheck = attachmentCheck;
    }

    public String getAdditionalInfoCheck() {
        return additionalInfoCheck;
    }

    public void setAdditionalInfoCheck(String additionalInfoCheck) {
        this.additionalInfoCheck = additionalInfoCheck;
    }

    public String getAdditionalInfoLabel() {
        return additionalInfoLabel;
    }

    public void setAdditionalInfoLabel(String additionalInfoLabel) {
        this.additionalInfoLabel = additionalInfoLabel;
    }

    public String getFutureTsEnable() {
        return futureTsEnable;
    }

    public void setFutureTsEnable(String futureTsEnable) {
        this.futureTsEnable = futureTsEnable;
    }

    public String getTasksEnable() {
        return tasksEnable;
    }

    public void setTasksEnable(String tasksEnable) {
        this.tasksEnable = tasksEnable;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    @Override
    public String toString() {
        // Prints each field as name='value', but login_Time, logout_time and out_location are not
        // among them, so log output will not show those three. reportingmanager and worklocation
        // print through their own toString.
        return "TimerTimesheetPropertiesModel{" +
                "id='" + id + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", client='" + client + '\'' +
                ", jobId='" + jobId + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", duration='" + duration + '\'' +
                ", status='" + status + '\'' +
                ", statusName='" + statusName + '\'' +
                ", tsLocation='" + tsLocation + '\'' +
                ", reportingManager='" + reportingManager + '\'' +
                ", frequency='" + frequency + '\'' +
                ", originalAttachment='" + originalAttachment + '\'' +
                ", attachments='" + attachments + '\'' +
                ", comments='" + comments + '\'' +
                ", totalHours='" + totalHours + '\'' +
                ", totalBillableHours='" + totalBillableHours + '\'' +
                ", defaultHours='" + defaultHours + '\'' +
                ", classStatus='" + classStatus + '\'' +
                ", classLevel='" + classLevel + '\'' +
                ", classValue='" + classValue + '\'' +
                ", customStatus='" + customStatus + '\'' +
                ", customLabel='" + customLabel + '\'' +
                ", customValue='" + customValue + '\'' +
                ", commentLevel='" + commentLevel + '\'' +
                ", currencySign='" + currencySign + '\'' +
                ", classStatusPdf='" + classStatusPdf + '\'' +
                ", customStatusPdf='" + customStatusPdf + '\'' +
                ", location='" + location + '\'' +
                ", latlong='" + latlong + '\'' +
                ", endclient='" + endclient + '\'' +
                ", jobstartdate='" + jobstartdate + '\'' +
                ", jobenddate='" + jobenddate + '\'' +
                ", project='" + project + '\'' +
                ", job='" + job + '\'' +
                ", reportingmanager=" + reportingmanager +
                ", worklocation=" + worklocation +
                ", worklocationMandatory='" + worklocationMandatory + '\'' +
                ", reportingManagerMandatory='" + reportingManagerMandatory + '\'' +
                ", approverIds='" + approverIds + '\'' +
                ", approvers='" + approvers + '\'' +
                ", attachmentCheck='" + attachmentCheck + '\'' +
                ", additionalInfoCheck='" + additionalInfoCheck + '\'' +
                ", additionalInfoLabel='" + additionalInfoLabel + '\'' +
                ", futureTsEnable='" + futureTsEnable + '\'' +
                ", tasksEnable='" + tasksEnable + '\'' +
                ", distribution='" + distribution + '\'' +
                '}';
    }
}
