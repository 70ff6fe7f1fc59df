/*
 * Gson model for one timesheet: company, employee name and id, job and client, the date range,
 * duration, status, approvers, hour totals, a per-day hours array, attachment and comment data,
 * and a nested list of TimeSheetDetail rows. Most fields pair @SerializedName with @Expose;
 * classValue, id and commentLevel carry no @Expose, and several fields have no @SerializedName and
 * map by their own names. Field declarations are interleaved with their accessors, which has no
 * effect on how Gson maps them.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TimeSheetDetailBean implements Serializable {

    @SerializedName("custom_value")
    @Expose
    private String customValue;
    @SerializedName("class_value")
    private  String classValue;


    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    /**
     * Boxed Float, so a missing total_working_hours stays null and unboxing it would throw;
     * contrast the primitive totalHour, which defaults to 0.
     */
    @SerializedName("total_working_hours")
    @Expose
    private Float totalWorkingHours;

    public Float getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(Float totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }

    /**
     * No annotations at all: read from a key named id under Gson's default naming, skipped by an
     * expose-only Gson, and left 0 when absent.
     */
    private int id;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("job_id")
    @Expose
    private String jobId;
    @Expose
    private String client;
    @SerializedName("from_date")
    @Expose
    private String fromDate;
    @SerializedName("to_date")
    @Expose
    private String toDate;
    @Expose
    private String duration;
    @Expose
    private String status;
    /**
     * Kept as an int from attachment_check, so a missing key gives 0; isCommentsReq from
     * additional_info_check behaves the same way.
     */
    @SerializedName("attachment_check")
    @Expose
    private int isAttachmentReq;
    @SerializedName("additional_info_check")
    @Expose
    private int isCommentsReq;

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    @SerializedName("comment_level")
    private int commentLevel;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReportingManager() {
        return reportingManager;
    }

    public void setReportingManager(String reportingManager) {
        this.reportingManager = reportingManager;
    }

    /**
     * Billable hours arrive as a String, unlike the numeric totalHour and totalWorkingHours, so
     * any arithmetic on them needs parsing first; defaultHours is likewise a String.
     */
    @SerializedName("total_billable_hours")
    @Expose
    private String totalBillableHours;

    public String getTotalBillableHours() {
        return totalBillableHours;
    }

    public void setTotalBillableHours(String totalBillableHours) {
        this.totalBillableHours = totalBillableHours;
    }

    public String getApproverIds() {
        return approverIds;
    }

    public void setApproverIds(String approverIds) {
        this.approverIds = approverIds;
    }

    /**
     * Kept as a single String alongside the separate approvers String; neither is split into ids
     * here.
     */
    @SerializedName("approver_ids")
    @Expose
    private String approverIds;


    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public float getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(float totalHour) {
        this.totalHour = totalHour;
    }

    /**
     * Primitive float: a missing total_hours key leaves 0.0 rather than null.
     */
    @SerializedName("total_hours")
    @Expose
    private float totalHour;

    @SerializedName("reporting_manager")
    @Expose
    private String reportingManager;


    public String getDefaultHours() {
        return defaultHours;
    }

    public void setDefaultHours(String defaultHours) {
        this.defaultHours = defaultHours;
    }

    @SerializedName("default_hours")
    @Expose
    private String defaultHours;
    @Expose
    private String frequency;
    /**
     * The JSON key original_attachment feeds originalName, kept apart from the attachments field.
     */
    @SerializedName("original_attachment")
    @Expose
    private String originalName;
    @Expose
    private String attachments;
    @Expose
    private String comments;
    /**
     * Gson fills this from a JSON array of numbers under daily_hour; its length is whatever the
     * payload sends, and nothing here ties it to fromDate and toDate.
     */
    @SerializedName("daily_hour")
    @Expose
    private double[] dailyHour;
    @Expose
    private String job;
    @SerializedName("approvers")
    @Expose
    private String approvers;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly from the timesheetdetails array;
     * the getter hands out this same list, so changes made through it affect the bean.
     */
    @SerializedName("timesheetdetails")
    @Expose
    private ArrayList<TimeSheetDetail> timeSheetDetailsBeanList;



    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }


    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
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

    public String getApprovers() {
        return approvers;
    }

    public void setApprovers(String approvers) {
        this.approvers = approvers;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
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

    /**
     * Returns the stored array, not a copy, so writes into it change this bean.
     */
    public double[] getDailyHour() {
        return dailyHour;
    }

    public void setDailyHour(double[] dailyHour) {
        this.dailyHour = dailyHour;
    }

    public ArrayList<TimeSheetDetail> getTimeSheetDetailsBeanList() {
        return timeSheetDetailsBeanList;
    }

    public void setTimeSheetDetailsBeanList(ArrayList<TimeSheetDetail> timeSheetDetailsBeanList) {
        this.timeSheetDetailsBeanList = timeSheetDetailsBeanList;
    }


    public int getIsAttachmentReq() {
        return isAttachmentReq;
    }

    public void setIsAttachmentReq(int isAttachmentReq) {
        this.isAttachmentReq = isAttachmentReq;
    }

    public int getIsCommentsReq() {
        return isCommentsReq;
    }

    public void setIsCommentsReq(int isCommentsReq) {
        this.isCommentsReq = isCommentsReq;
    }

    /**
     * Prints most fields, using Arrays.toString so dailyHour shows its values rather than an array
     * identity; customValue, classValue, totalWorkingHours and commentLevel are not included.
     */
    @Override
    public String toString() {
        return "TimeSheetDetailBean{" +
                "id=" + id +
                ", companyId='" + companyId + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", jobId='" + jobId + '\'' +
                ", client='" + client + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", duration='" + duration + '\'' +
                ", status='" + status + '\'' +
                ", approvers='" + approvers + '\'' +
                ", reportingManager='" + reportingManager + '\'' +
                ", frequency='" + frequency + '\'' +
                ", originalName='" + originalName + '\'' +
                ", attachments='" + attachments + '\'' +
                ", comments='" + comments + '\'' +
                ", dailyHour=" + Arrays.toString(dailyHour) +
                ", job='" + job + '\'' +
                ", defaultHours='" + defaultHours + '\'' +
                ", totalHour=" + totalHour +
                ", totalBillableHours='" + totalBillableHours + '\'' +
                ", isAttachmentReq=" + isAttachmentReq +
                ", isCommentsReq=" + isCommentsReq +
                ", approverIds='" + approverIds + '\'' +
                ", timeSheetDetailsBeanList=" + timeSheetDetailsBeanList +
                '}';
    }
}
