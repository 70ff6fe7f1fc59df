package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "Leave" object of the leave details response. The day count arrives as text.
 */
public class LeaveMainDetail {

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("leave_type")
    private String leaveType;

    @SerializedName("no_of_days")
    private String noOfDays;

    @SerializedName("number_of_hours")
    private String numberOfHours;

    @SerializedName("from_date")
    private String fromDate;

    @SerializedName("to_date")
    private String toDate;

    @SerializedName("leave_reason")
    private String leaveReason;

    private String status;

    /**
     * Approver comments, oldest first; null when the key is absent.
     */
    private ArrayList<LeaveComment> comments;

    /**
     * The single days of the leave with their half-day flag or hours.
     */
    @SerializedName("leave_dates")
    private ArrayList<LeaveDatesBean> leaveTypeBeanArrayList;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getNumberOfHours() {
        return numberOfHours;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<LeaveComment> getComments() {
        return comments;
    }

    public ArrayList<LeaveDatesBean> getLeaveTypeBeanArrayList() {
        return leaveTypeBeanArrayList;
    }

    /**
     * One entry of "comments"; the detail screen reads its text directly.
     */
    public static class LeaveComment {
        public String comment;
    }
}
