/*
 * One leave balance row holding type, total, taken, available and available hours. totalLeaves is
 * a double while the other counts are Strings, so formatting and arithmetic differ from field to
 * field.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class MyLeavesItems {
    /**
     * Starts as an empty string, so for a row whose JSON lacks leave_id, getLeaveId returns empty
     * text rather than null.
     */
    @SerializedName("leave_id")
    private String leaveId = "";

    @SerializedName("leave_type")
    private String leaveType;

    /**
     * Gson reads a JSON number such as 12.5 into this double, and a missing key leaves 0.0.
     */
    @SerializedName("total_leaves")
    private double totalLeaves;

    @SerializedName("leaves_taken")
    private String leavesTaken;

    @SerializedName("leaves_available")
    private String leavesAvailable;

    /**
     * The hours come from leaves_available_in_hours, not from a key named after the field.
     */
    @SerializedName("leaves_available_in_hours")
    private String numberOfHours;

    public String getNumberOfHours() {
        return numberOfHours;
    }

    public void setNumberOfHours(String numberOfHours) {
        this.numberOfHours = numberOfHours;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public double getTotalLeaves() {
        return totalLeaves;
    }

    public void setTotalLeaves(double totalLeaves) {
        this.totalLeaves = totalLeaves;
    }

    public String getLeavesTaken() {
        return leavesTaken;
    }

    public void setLeavesTaken(String leavesTaken) {
        this.leavesTaken = leavesTaken;
    }

    public String getLeavesAvailable() {
        return leavesAvailable;
    }

    public void setLeavesAvailable(String leavesAvailable) {
        this.leavesAvailable = leavesAvailable;
    }
}
