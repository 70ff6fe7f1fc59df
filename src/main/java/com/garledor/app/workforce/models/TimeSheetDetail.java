package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One day of a timesheet, as the server lists it and as it is sent back when the sheet is saved.
 * The date is yyyy-MM-dd. Status is 0 yet to submit, 1 draft, 2 submitted, 3 approved and 4
 * rejected. Hours are text: hour is the day's billable time, b_nob_hours billable plus
 * non-billable and submitted_hours the hours already filed for that date. leave is the leave
 * hours ("0" for none), leave_status "0" none, "1" a full day and "2" a half day; the other flags
 * are "1" or "0". The new design fills the day through its classification list, the old one
 * through the timesheet_types and timesheet_task_types lists, whose hours the screen keeps by id
 * in the hours and tasks maps.
 */
public class TimeSheetDetail implements Serializable {

    private String date;
    private String hour;
    @SerializedName("total_hrs")
    private String totalHrs;
    @SerializedName("b_nob_hours")
    private String bNobHours;
    private String submitted_hours;
    private int status;
    private String leave;
    @SerializedName("leave_status")
    private String leaveStatus;
    @SerializedName("daywise_comment")
    private String daywiseComment;
    @SerializedName("is_holiday")
    private String isHoliday;
    @SerializedName("is_weekend")
    private String isWeekend;
    @SerializedName("class_value")
    private String classValue;
    private HashMap<String, String> hours = new HashMap<>();
    private HashMap<String, String> tasks = new HashMap<>();
    @SerializedName("timesheet_types")
    private ArrayList<TimeSheetType> timeSheetTypes = new ArrayList<>();
    @SerializedName("timesheet_task_types")
    private ArrayList<TimeSheetTaskType> timeSheetTaskTypes = new ArrayList<>();
    private List<Classification> classification = new ArrayList<>();
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getTotalHrs() {
        return totalHrs;
    }

    public void setTotalHrs(String totalHrs) {
        this.totalHrs = totalHrs;
    }

    public String getbNobHours() {
        return bNobHours;
    }

    public void setbNobHours(String bNobHours) {
        this.bNobHours = bNobHours;
    }

    public String getSubmitted_hours() {
        return submitted_hours;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getDaywiseComment() {
        return daywiseComment;
    }

    public void setDaywiseComment(String daywiseComment) {
        this.daywiseComment = daywiseComment;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public String getIsWeekend() {
        return isWeekend;
    }

    public String getClassValue() {
        return classValue;
    }

    public void setClassValue(String classValue) {
        this.classValue = classValue;
    }

    public HashMap<String, String> getHours() {
        return hours;
    }

    public HashMap<String, String> getTasks() {
        return tasks;
    }

    public ArrayList<TimeSheetType> getTimeSheetTypes() {
        return timeSheetTypes;
    }

    public ArrayList<TimeSheetTaskType> getTimeSheetTaskTypes() {
        return timeSheetTaskTypes;
    }

    public List<Classification> getClassification() {
        return classification;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Days are the same when their dates are, so a probe holding only a date finds its day in a
     * list. The date must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        return date.equals(((TimeSheetDetail) obj).date);
    }
}
