/*
 * Holds one timesheet record's settings and values as Gson reads them from JSON. Each field has a
 * @SerializedName giving its JSON key and an @Expose mark. Every field is a String, so dates, hour
 * totals, flags and identifiers all arrive as text that callers must parse or compare themselves.
 * Gson fills the fields by reflection, so the getters and setters play no part in parsing, and a
 * key missing from the JSON leaves its field null. Implementing Serializable lets a filled
 * instance be written with Java object serialization, and toString prints each field for logging.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every field starts null
 * until Gson or a setter fills it, and code reading a fresh instance must expect null from every
 * getter.
 */
public class TimeSheetProperty implements Serializable {

    @SerializedName("id")
    @Expose
    private  String id;

    @SerializedName("reporting_manager")
    @Expose
    private  String reportingManager;

    /**
     * Kept as a String even when the JSON sends a number: Gson's String adapter accepts a numeric
     * token and keeps its text, so 1024 arrives as "1024".
     */
    @SerializedName("employee_id")
    @Expose
    private  String employeeId;

    @SerializedName("employee_name")
    @Expose
    private  String employeeName;

    @SerializedName("client")
    @Expose
    private  String client;

    @SerializedName("job_id")
    @Expose
    private  String jobId;

    /**
     * Dates are stored exactly as sent, in whatever format the JSON uses. Nothing here parses or
     * checks them, and nothing keeps fromDate before toDate.
     */
    @SerializedName("from_date")
    @Expose
    private  String fromDate;

    @SerializedName("to_date")
    @Expose
    private  String toDate;

    @SerializedName("duration")
    @Expose
    private  String duration;

    /**
     * No set of allowed values is enforced, so code branching on status must match the exact
     * string the JSON carries, including case.
     */
    @SerializedName("status")
    @Expose
    private  String status;

    @SerializedName("frequency")
    @Expose
    private  String frequency;

    /**
     * attachments and originalAttachment are independent strings, and setting one leaves the other
     * untouched.
     */
    @SerializedName("attachments")
    @Expose
    private  String attachments;

    @SerializedName("original_attachment")
    @Expose
    private  String originalAttachment;

    @SerializedName("comments")
    @Expose
    private  String comments;

    /**
     * Hour totals stay as text. Float.parseFloat("7.5") gives 7.5, but the same call throws
     * NullPointerException on a missing value and NumberFormatException on an empty one, so
     * callers must guard both.
     */
    @SerializedName("total_hours")
    @Expose
    private  String totalHours;

    @SerializedName("total_billable_hours")
    @Expose
    private  String totalBillableHours;

    @SerializedName("default_hours")
    @Expose
    private  String defaultHours;

    /**
     * The class_* and custom_* fields, and their *_pdf counterparts further down, are separate
     * strings. Nothing in this class checks that a status, level, label or value belong together.
     */
    @SerializedName("class_status")
    @Expose
    private  String classStatus;

    @SerializedName("class_level")
    @Expose
    private  String classLevel;

    @SerializedName("class_value")
    @Expose
    private  String classValue;

    @SerializedName("custom_status")
    @Expose
    private  String customStatus;

    @SerializedName("custom_label")
    @Expose
    private  String customLabel;

    @SerializedName("custom_value")
    @Expose
    private  String customValue;

    @SerializedName("comment_level")
    @Expose
    private  String commentLevel;

    @SerializedName("currency_sign")
    @Expose
    private  String currencySign;

    @Expose
    @SerializedName("allow_more_than_24_hrs")
    private String allow_more_than_24_hrs;

    @SerializedName("job")
    @Expose
    private  String job;

    /**
     * approverIds and approvers are single strings. Any list they hold stays embedded in the text,
     * and nothing here splits them or keeps their entries in step.
     */
    @SerializedName("approver_ids")
    @Expose
    private  String approverIds;

    @SerializedName("approvers")
    @Expose
    private  String approvers;

    @SerializedName("attachment_check")
    @Expose
    private  String attachmentCheck;

    @SerializedName("additional_info_check")
    @Expose
    private  String additionalInfoCheck;

    @SerializedName("additional_info_label")
    @Expose
    private  String additionalInfoLabel;

    /**
     * Flags such as this one are strings, not booleans. A JSON true is read by Gson's String
     * adapter as the text "true", so callers compare strings rather than test a boolean.
     */
    @SerializedName("future_ts_enable")
    @Expose
    private  String futureTsEnable;

    @SerializedName("tasks_enable")
    @Expose
    private  String tasksEnable;

    @SerializedName("class_status_pdf")
    @Expose
    private  String classStatusPdf;

    @SerializedName("custom_status_pdf")
    @Expose
    private  String customStatusPdf;

    /**
     * Separate from fromDate and toDate. Both pairs are kept as received, and nothing here
     * requires them to agree.
     */
    @SerializedName("actual_ts_start_date")
    @Expose
    private  String actualTsStartDate;

    @SerializedName("actual_ts_end_date")
    @Expose
    private  String actualTsEndDate;

    @SerializedName("job_title")
    @Expose
    private String jobTitle;

    /**
     * The sign_* fields and ts_sign_id below are stored independently, so setting one never clears
     * or updates the others.
     */
    @Expose
    @SerializedName("sign_co_ordinates")
    private String sign_co_ordinates;

    @Expose
    @SerializedName("sign_data")
    private String sign_data;

    @Expose
    @SerializedName("sign_font_family")
    private String sign_font_family;

    @Expose
    @SerializedName("sign_font_size")
    private String sign_font_size;

    /**
     * The JSON key ts_sign_id differs from the field name sign_id. Java code uses sign_id through
     * getSign_id and setSign_id, and only this annotation ties it to the key.
     */
    @Expose
    @SerializedName("ts_sign_id")
    private String sign_id;

    @Expose
    @SerializedName("sign_in_text")
    private String sign_in_text;

    @Expose
    @SerializedName("sign_original_file")
    private String sign_original_file;

    @Expose
    @SerializedName("sign_type")
    private String sign_type;

    /**
     * Stored as plain text like the other flags. Any meaning given to particular values is left to
     * callers.
     */
    @Expose
    @SerializedName("ts_add_edit_flag")
    private String ts_add_edit_flag;

    @Expose
    @SerializedName("ts_digital_sign_enable")
    private String ts_digital_sign_enable;

    /**
     * Independent of ts_digital_sign_enable. Nothing here stops this flag being set while the
     * enable flag is not.
     */
    @Expose
    @SerializedName("ts_digital_sign_mandatory")
    private String ts_digital_sign_mandatory;

    @Expose
    @SerializedName("allow_billable_holidays_weekends")
    private String allow_billable_holidays_weekends;

    @Expose
    @SerializedName("allow_non_billable_holidays_weekends")
    private String allow_non_billable_holidays_weekends;

    /**
     * The three PO fields are read and printed like the rest, but their accessors are the first
     * ones declared below rather than being grouped near the fields.
     */
    @Expose
    @SerializedName("allow_po_ts")
    private String allow_po_ts;

    /**
     * Both PO hour values are strings, so comparing "40" with "32.5" needs both parsed first. As
     * text, "40".compareTo("5") is negative, which would order 40 before 5.
     */
    @Expose
    @SerializedName("po_max_hours")
    private String po_max_hours;

    @Expose
    @SerializedName("po_so_far_submitted_hrs")
    private String po_so_far_submitted_hrs;

    /**
     * Each accessor below only reads or replaces one field, with no validation or conversion. Null
     * and empty strings are stored and returned exactly as given.
     */
    public String getAllow_po_ts() {
        return allow_po_ts;
    }

    public void setAllow_po_ts(String allow_po_ts) {
        this.allow_po_ts = allow_po_ts;
    }

    public String getPo_max_hours() {
        return po_max_hours;
    }

    public void setPo_max_hours(String po_max_hours) {
        this.po_max_hours = po_max_hours;
    }

    public String getPo_so_far_submitted_hrs() {
        return po_so_far_submitted_hrs;
    }

    public void setPo_so_far_submitted_hrs(String po_so_far_submitted_hrs) {
        this.po_so_far_submitted_hrs = po_so_far_submitted_hrs;
    }

    public String getAllow_billable_holidays_weekends() {
        return allow_billable_holidays_weekends;
    }

    public void setAllow_billable_holidays_weekends(String allow_billable_holidays_weekends) {
        this.allow_billable_holidays_weekends = allow_billable_holidays_weekends;
    }

    public String getAllow_non_billable_holidays_weekends() {
        return allow_non_billable_holidays_weekends;
    }

    public void setAllow_non_billable_holidays_weekends(String allow_non_billable_holidays_weekends) {
        this.allow_non_billable_holidays_weekends = allow_non_billable_holidays_weekends;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getId() {
        return id;
    }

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

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getOriginalAttachment() {
        return originalAttachment;
    }

    public void setOriginalAttachment(String originalAttachment) {
        this.originalAttachment = originalAttachment;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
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

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(String customStatus) {
        this.customStatus = customStatus;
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

    public String getActualTsStartDate() {
        return actualTsStartDate;
    }

    public void setActualTsStartDate(String actualTsStartDate) {
        this.actualTsStartDate = actualTsStartDate;
    }

    public String getActualTsEndDate() {
        return actualTsEndDate;
    }

    public void setActualTsEndDate(String actualTsEndDate) {
        this.actualTsEndDate = actualTsEndDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    /**
     * Accessor names for the underscored fields copy the field spelling, e.g.
     * getAllow_more_than_24_hrs, so bean-style tools see property names with underscores.
     */
    public String getAllow_more_than_24_hrs() {
        return allow_more_than_24_hrs;
    }

    public void setAllow_more_than_24_hrs(String allow_more_than_24_hrs) {
        this.allow_more_than_24_hrs = allow_more_than_24_hrs;
    }

    public String getSign_co_ordinates() {
        return sign_co_ordinates;
    }

    public void setSign_co_ordinates(String sign_co_ordinates) {
        this.sign_co_ordinates = sign_co_ordinates;
    }

    public String getSign_data() {
        return sign_data;
    }

    public void setSign_data(String sign_data) {
        this.sign_data = sign_data;
    }

    public String getSign_font_family() {
        return sign_font_family;
    }

    public void setSign_font_family(String sign_font_family) {
        this.sign_font_family = sign_font_family;
    }

    public String getSign_font_size() {
        return sign_font_size;
    }

    public void setSign_font_size(String sign_font_size) {
        this.sign_font_size = sign_font_size;
    }

    /**
     * Returns the value Gson read from the JSON key ts_sign_id, or whatever setSign_id stored
     * last.
     */
    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public String getSign_in_text() {
        return sign_in_text;
    }

    public void setSign_in_text(String sign_in_text) {
        this.sign_in_text = sign_in_text;
    }

    public String getSign_original_file() {
        return sign_original_file;
    }

    public void setSign_original_file(String sign_original_file) {
        this.sign_original_file = sign_original_file;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getTs_add_edit_flag() {
        return ts_add_edit_flag;
    }

    public void setTs_add_edit_flag(String ts_add_edit_flag) {
        this.ts_add_edit_flag = ts_add_edit_flag;
    }

    public String getTs_digital_sign_enable() {
        return ts_digital_sign_enable;
    }

    public void setTs_digital_sign_enable(String ts_digital_sign_enable) {
        this.ts_digital_sign_enable = ts_digital_sign_enable;
    }

    public String getTs_digital_sign_mandatory() {
        return ts_digital_sign_mandatory;
    }

    public void setTs_digital_sign_mandatory(String ts_digital_sign_mandatory) {
        this.ts_digital_sign_mandatory = ts_digital_sign_mandatory;
    }

    /**
     * Lists every declared field as name='value', but in its own order: reportingManager, for
     * instance, comes after status rather than second as it is declared.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes, so
        // id='null' looks the same as a field holding the four-letter string null.
        return "TimeSheetProperty{" +
                "id='" + id + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", client='" + client + '\'' +
                ", jobId='" + jobId + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", duration='" + duration + '\'' +
                ", status='" + status + '\'' +
                ", reportingManager='" + reportingManager + '\'' +
                ", frequency='" + frequency + '\'' +
                ", attachments='" + attachments + '\'' +
                ", originalAttachment='" + originalAttachment + '\'' +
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
                ", allow_more_than_24_hrs='" + allow_more_than_24_hrs + '\'' +
                ", job='" + job + '\'' +
                ", approverIds='" + approverIds + '\'' +
                ", approvers='" + approvers + '\'' +
                ", attachmentCheck='" + attachmentCheck + '\'' +
                ", additionalInfoCheck='" + additionalInfoCheck + '\'' +
                ", additionalInfoLabel='" + additionalInfoLabel + '\'' +
                ", futureTsEnable='" + futureTsEnable + '\'' +
                ", tasksEnable='" + tasksEnable + '\'' +
                ", classStatusPdf='" + classStatusPdf + '\'' +
                ", customStatusPdf='" + customStatusPdf + '\'' +
                ", actualTsStartDate='" + actualTsStartDate + '\'' +
                ", actualTsEndDate='" + actualTsEndDate + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", sign_co_ordinates='" + sign_co_ordinates + '\'' +
                ", sign_data='" + sign_data + '\'' +
                ", sign_font_family='" + sign_font_family + '\'' +
                ", sign_font_size='" + sign_font_size + '\'' +
                ", sign_id='" + sign_id + '\'' +
                ", sign_in_text='" + sign_in_text + '\'' +
                ", sign_original_file='" + sign_original_file + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", ts_add_edit_flag='" + ts_add_edit_flag + '\'' +
                ", ts_digital_sign_enable='" + ts_digital_sign_enable + '\'' +
                ", ts_digital_sign_mandatory='" + ts_digital_sign_mandatory + '\'' +
                ", allow_billable_holidays_weekends='" + allow_billable_holidays_weekends + '\'' +
                ", allow_non_billable_holidays_weekends='" + allow_non_billable_holidays_weekends + '\'' +
                ", allow_po_ts='" + allow_po_ts + '\'' +
                ", po_max_hours='" + po_max_hours + '\'' +
                ", po_so_far_submitted_hrs='" + po_so_far_submitted_hrs + '\'' +
                '}';
    }
}
