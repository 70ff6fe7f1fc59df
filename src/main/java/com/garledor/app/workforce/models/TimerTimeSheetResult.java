/*
 * Holds one timer timesheet payload as Gson decodes it: a response code and message, the day's
 * entry with its leave, hours, status and holiday or weekend flags, nested location and manager
 * objects, the list of timer records and four timezone strings. Gson fills each field from the
 * JSON key named in its SerializedName annotation, so wire names and Java names are linked only
 * through those strings. Every field is a reference type, so a key that is missing or null leaves
 * its field null, and callers must check before use or unboxing. The getters and setters only read
 * and write fields, and toString prints all of them.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reached through TimerTimesheet.getResult(). No constructor is declared, so Gson uses the
 * implicit no-argument one, and the explicit null initializers on the two list fields are what
 * remain when their keys are absent.
 */
public class TimerTimeSheetResult {


    /**
     * Boxed Integer: a JSON value with a fraction, such as 1.5, makes Gson fail the whole parse
     * rather than truncate it, and unboxing a missing value into an int throws
     * NullPointerException.
     */
    @SerializedName("responsestatus")
    @Expose
    private Integer responsestatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("properties")
    @Expose
    private Properties properties;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("leave")
    @Expose
    private String leave;
    @SerializedName("leave_status")
    @Expose
    private String leaveStatus;
    /**
     * Hours are text. Gson's String adapter also accepts a JSON number and keeps its literal, so
     * 7.5 arrives as "7.5" and 8 as "8", and a JSON true becomes "true". Any sum needs the caller
     * to parse the values first.
     */
    @SerializedName("hour")
    @Expose
    private String hour;
    /**
     * Backs two accessor pairs, getBNobHours/setBNobHours and getbNobHours/setbNobHours, which
     * read and write this one field, so a value set through either spelling is returned by both
     * getters.
     */
    @SerializedName("b_nob_hours")
    @Expose
    private String bNobHours;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("daywise_comment")
    @Expose
    private String daywiseComment;
    /**
     * isHoliday and isWeekend are flags kept as strings rather than Booleans, so the sent token is
     * kept as text: JSON 1 becomes "1" and JSON true becomes "true", and these are different
     * strings to compare against.
     */
    @SerializedName("is_holiday")
    @Expose
    private String isHoliday;
    @SerializedName("is_weekend")
    @Expose
    private String isWeekend;
    @SerializedName("class_value")
    @Expose
    private String classValue;
    @SerializedName("design_type")
    @Expose
    private String designType;
    /**
     * Elements are typed Object, so Gson builds generic values: JSON objects become maps, numbers
     * become Double, strings and booleans become their boxed forms, and arrays become lists.
     * Casting an element to a model class throws ClassCastException.
     */
    @SerializedName("classification")
    @Expose
    private List<Object> classification = null;
    @SerializedName("worklocation")
    @Expose
    private Worklocation worklocation;
    @SerializedName("reportingmanager")
    @Expose
    private Reportingmanager reportingmanager;
    @SerializedName("worklocation_mandatory")
    @Expose
    private String worklocationMandatory;
    @SerializedName("reporting_manager_mandatory")
    @Expose
    private String reportingManagerMandatory;
    @SerializedName("location_enable")
    @Expose
    private String locationEnable;
    /**
     * Gson matches the annotation string exactly, so the wire key must stay "timmer_id" as the
     * server sends it, whatever this field is named.
     */
    @SerializedName("timmer_id")
    @Expose
    private Integer timmerId;
    /**
     * Gson's Boolean adapter accepts JSON true and false and also a quoted string, which goes
     * through Boolean.parseBoolean: "TRUE" gives true, but "1" or "yes" gives false. A bare JSON
     * number fails the parse.
     */
    @SerializedName("timer_running_status")
    @Expose
    private Boolean timerRunningStatus;
    /**
     * Decoded from the "timer_list" array into TimerList entries. It is null rather than empty
     * when the key is absent, so a loop over it needs a null check first.
     */
    @SerializedName("timer_list")
    @Expose
    private List<TimerList> timerList = null;

    @SerializedName("timezone")
    @Expose
    private String timezone;
    /**
     * The two company timezone fields and the two user ones keep snake_case Java names, hence
     * accessors such as getCompany_timezone. All four are stored as sent, with no parsing, and
     * nothing here links one pair to the other.
     */
    @SerializedName("company_timezone")
    @Expose
    private String company_timezone;
    @SerializedName("company_timezone_id")
    @Expose
    private String company_timezone_id;
    @SerializedName("timezone_id")
    @Expose
    private String timezone_id;

    public Integer getResponsestatus() {
        return responsestatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsestatus(Integer responsestatus) {
        this.responsestatus = responsestatus;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getBNobHours() {
        return bNobHours;
    }

    public void setBNobHours(String bNobHours) {
        this.bNobHours = bNobHours;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDaywiseComment() {
        return daywiseComment;
    }

    public void setDaywiseComment(String daywiseComment) {
        this.daywiseComment = daywiseComment;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getIsWeekend() {
        return isWeekend;
    }

    public void setIsWeekend(String isWeekend) {
        this.isWeekend = isWeekend;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    public String getDesignType() {
        return designType;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public List<Object> getClassification() {
        return classification;
    }

    public void setClassification(List<Object> classification) {
        this.classification = classification;
    }

    public Worklocation getWorklocation() {
        return worklocation;
    }

    public void setWorklocation(Worklocation worklocation) {
        this.worklocation = worklocation;
    }

    public Reportingmanager getReportingmanager() {
        return reportingmanager;
    }

    public void setReportingmanager(Reportingmanager reportingmanager) {
        this.reportingmanager = reportingmanager;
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

    public String getLocationEnable() {
        return locationEnable;
    }

    public void setLocationEnable(String locationEnable) {
        this.locationEnable = locationEnable;
    }

    public Integer getTimmerId() {
        return timmerId;
    }

    public void setTimmerId(Integer timmerId) {
        this.timmerId = timmerId;
    }


    public Boolean getTimerRunningStatus() {
        return timerRunningStatus;
    }

    public void setTimerRunningStatus(Boolean timerRunningStatus) {
        this.timerRunningStatus = timerRunningStatus;
    }

    public List<TimerList> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<TimerList> timerList) {
        this.timerList = timerList;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Reads the same field as getBNobHours above; the two getter names differ only in the case of
     * the b.
     */
    public String getbNobHours() {
        return bNobHours;
    }

    public void setbNobHours(String bNobHours) {
        this.bNobHours = bNobHours;
    }

    public String getCompany_timezone() {
        return company_timezone;
    }

    public void setCompany_timezone(String company_timezone) {
        this.company_timezone = company_timezone;
    }

    public String getCompany_timezone_id() {
        return company_timezone_id;
    }

    public void setCompany_timezone_id(String company_timezone_id) {
        this.company_timezone_id = company_timezone_id;
    }

    public String getTimezone_id() {
        return timezone_id;
    }

    public void setTimezone_id(String timezone_id) {
        this.timezone_id = timezone_id;
    }

    @Override
    public String toString() {
        // Prints every field, with nested objects and lists going through their own toString and
        // string values wrapped in single quotes. The timezone fields follow date rather than
        // declaration order, and a null string prints as 'null', which cannot be told apart from
        // the text null.
        return "TimerTimeSheetResult{" +
                "responsestatus=" + responsestatus +
                ", message='" + message + '\'' +
                ", properties=" + properties +
                ", date='" + date + '\'' +
                ", company_timezone='" + company_timezone + '\'' +
                ", company_timezone_id='" + company_timezone_id + '\'' +
                ", timezone='" + timezone + '\'' +
                ", timezone_id='" + timezone_id + '\'' +
                ", leave='" + leave + '\'' +
                ", leaveStatus='" + leaveStatus + '\'' +
                ", hour='" + hour + '\'' +
                ", bNobHours='" + bNobHours + '\'' +
                ", status='" + status + '\'' +
                ", daywiseComment='" + daywiseComment + '\'' +
                ", isHoliday='" + isHoliday + '\'' +
                ", isWeekend='" + isWeekend + '\'' +
                ", classValue='" + classValue + '\'' +
                ", designType='" + designType + '\'' +
                ", classification=" + classification +
                ", worklocation=" + worklocation +
                ", reportingmanager=" + reportingmanager +
                ", worklocationMandatory='" + worklocationMandatory + '\'' +
                ", reportingManagerMandatory='" + reportingManagerMandatory + '\'' +
                ", locationEnable='" + locationEnable + '\'' +
                ", timmerId=" + timmerId +
                ", timerRunningStatus=" + timerRunningStatus +
                ", timerList=" + timerList +
                '}';
    }
}
