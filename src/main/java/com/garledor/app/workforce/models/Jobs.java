/*
 * Describes one job and the timesheet settings attached to it: cycle and frequency dates, week
 * start day, approvers, attachment and task requirements, and timer and location switches. Gson
 * fills the fields from their JSON keys, and the flags arrive as Strings or as ints depending on
 * the key. Instances are Serializable so they can be passed whole. Each one prints as its job name
 * and counts as equal to another by job id alone.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Jobs implements Serializable {

    /**
     * jobId, jobName, jobTitle and client are package-private, unlike the private fields below, so
     * code in the same package can use them directly.
     */
    @SerializedName("job_id")
    String jobId;

    @SerializedName("job_name")
    String jobName;

    @SerializedName("job_title")
    String jobTitle;

    @SerializedName("client")
    String client;

    @SerializedName("cycle_id")
    private String cycleId;

    @SerializedName("job_start_date")
    private String jobStartDate;

    @SerializedName("job_end_date")
    private String jobEndDate;

    @SerializedName("approver_type")
    private String approverType;

    /**
     * attachment_check arrives as a String, so callers compare text rather than test a boolean.
     */
    @SerializedName("attachment_check")
    private String isAttachmentRequired;

    /**
     * week_start_day is an int, so a missing key leaves 0.
     */
    @SerializedName("week_start_day")
    private int weekStartDay;

    @SerializedName("freq_start_date")
    private String freqStartDate;

    @SerializedName("freq_end_date")
    private String freqEndDate;

    @SerializedName("cycle")
    private String cycle;

    /**
     * approver_ids and approvers are each a single string; any splitting into separate approvers
     * happens outside this class.
     */
    @SerializedName("approver_ids")
    private String approverIds;

    @SerializedName("approvers")
    private String approvers;

    /**
     * The keys "Endclient" and "Project" begin with a capital letter, and Gson matches keys
     * case-sensitively, so the exact spelling matters.
     */
    @SerializedName("Endclient")
    @Expose
    private String endclient;

    /**
     * additional_info_check is an int flag, unlike String flags such as tasks_enable.
     */
    @SerializedName("additional_info_check")
    private int additionalInfoCheck;

    @SerializedName("additional_info_label")
    private String additionInfoLabel;

    /**
     * The key future_ts_enable fills a field spelled fultureTsEnabled, and its accessors use that
     * same spelling.
     */
    @SerializedName("future_ts_enable")
    private String fultureTsEnabled;

    @SerializedName("tasks_enable")
    private String isTaskEnabled;

    @SerializedName("Project")
    @Expose
    private String project;

    /**
     * The next few settings keep snake_case field names, which gives accessors such as
     * getTimesheet_timer.
     */
    @SerializedName("timesheet_timer")
    private int timesheet_timer;

    @SerializedName("current_date")
    private String current_date;

    @SerializedName("location_enable")
    private int location_enable;

    @SerializedName("is_timecard")
    private int is_timecard;

    /**
     * The key daily_cycle_default_option fills showTimerByDefault, so the accessor name differs
     * from the payload key.
     */
    @SerializedName("daily_cycle_default_option")
    private int showTimerByDefault;

    /**
     * ts_task_mandatory is a String, while is_timecard and location_enable are ints, so each flag
     * needs its own kind of check.
     */
    @SerializedName("ts_task_mandatory")
    private String ts_task_mandatory;

    public int getIs_timecard() {
        return is_timecard;
    }

    public void setIs_timecard(int is_timecard) {
        this.is_timecard = is_timecard;
    }

    public String getTs_task_mandatory() {
        return ts_task_mandatory;
    }

    public void setTs_task_mandatory(String ts_task_mandatory) {
        this.ts_task_mandatory = ts_task_mandatory;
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

    public String getApproverIds() {
        return approverIds;
    }

    public void setApproverIds(String approverIds) {
        this.approverIds = approverIds;
    }

    public int getShowTimerByDefault() {
        return showTimerByDefault;
    }

    public void setShowTimerByDefault(int showTimerByDefault) {
        this.showTimerByDefault = showTimerByDefault;
    }

    public String getApprovers() {
        return approvers;
    }

    public void setApprovers(String approvers) {
        this.approvers = approvers;
    }

    public String getFreqEndDate() {
        return freqEndDate;
    }

    public void setFreqEndDate(String freqEndDate) {
        this.freqEndDate = freqEndDate;
    }

    public String getCycleId() {
        return cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public String getJobStartDate() {
        return jobStartDate;
    }

    public void setJobStartDate(String jobStartDate) {
        this.jobStartDate = jobStartDate;
    }

    public String getJobEndDate() {
        return jobEndDate;
    }

    public void setJobEndDate(String jobEndDate) {
        this.jobEndDate = jobEndDate;
    }

    public String getApproverType() {
        return approverType;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public String getIsAttachmentRequired() {
        return isAttachmentRequired;
    }

    public void setIsAttachmentRequired(String isAttachmentRequired) {
        this.isAttachmentRequired = isAttachmentRequired;
    }

    public int getWeekStartDay() {
        return weekStartDay;
    }

    public void setWeekStartDay(int weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    public String getFreqStartDate() {
        return freqStartDate;
    }

    public void setFreqStartDate(String freqStartDate) {
        this.freqStartDate = freqStartDate;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * getIsAdditionalInfoCheck and getAdditionalInfoCheck both return the same field, so either
     * name reads the one stored value.
     */
    public int getIsAdditionalInfoCheck() {
        return additionalInfoCheck;
    }

    public void setAdditionalInfoCheck(int additionalInfoCheck) {
        this.additionalInfoCheck = additionalInfoCheck;
    }

    public int getAdditionalInfoCheck() {
        return additionalInfoCheck;
    }

    public String getAdditionInfoLabel() {
        return additionInfoLabel;
    }

    public void setAdditionInfoLabel(String additionInfoLabel) {
        this.additionInfoLabel = additionInfoLabel;
    }

    public String getFultureTsEnabled() {
        return fultureTsEnabled;
    }

    public void setFultureTsEnabled(String fultureTsEnabled) {
        this.fultureTsEnabled = fultureTsEnabled;
    }

    public String getIsTaskEnabled() {
        return isTaskEnabled;
    }

    public void setIsTaskEnabled(String isTaskEnabled) {
        this.isTaskEnabled = isTaskEnabled;
    }

    public int getTimesheet_timer() {
        return timesheet_timer;
    }

    public void setTimesheet_timer(int timesheet_timer) {
        this.timesheet_timer = timesheet_timer;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public int getLocation_enable() {
        return location_enable;
    }

    public void setLocation_enable(int location_enable) {
        this.location_enable = location_enable;
    }

    public String getEndclient() {
        return endclient;
    }

    public void setEndclient(String endclient) {
        this.endclient = endclient;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }


    @Override
    public String toString() {
        // Text conversion gives only the job name, so a job named Support prints as Support.
        return jobName;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on jobId alone, so two Jobs with the same id but different names are
        // equal. List.contains and indexOf therefore match jobs by id.
        Jobs jobs = (Jobs) obj;
        return getJobId().equals(jobs.getJobId());
    }
}
