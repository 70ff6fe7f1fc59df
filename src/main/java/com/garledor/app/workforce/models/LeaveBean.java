package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One leave request of the leave lists. It travels to LeaveManagementDetailsActivity as the
 * "leave" extra.
 */
public class LeaveBean implements Serializable {

    @SerializedName("leave_id")
    private int leaveId;

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("leave_type")
    private String leaveType;

    @SerializedName("from_date")
    private String fromDate;

    @SerializedName("to_date")
    private String toDate;

    /**
     * Days applied for, such as 0.5 for a half day.
     */
    @SerializedName("no_of_days")
    private float noOfDays;

    @SerializedName("number_of_hours")
    private String numberOfHours;

    /**
     * The approver flag sent back with an approve or reject.
     */
    private String approver;

    public int getLeaveId() {
        return leaveId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public float getNoOfDays() {
        return noOfDays;
    }

    public String getNumberOfHours() {
        return numberOfHours;
    }

    public String getApprover() {
        return approver;
    }
}
