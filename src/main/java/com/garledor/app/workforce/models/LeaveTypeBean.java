/*
 * Describes one leave type as listed by the server: id, name, flags and remaining balance. Counts
 * and hours are kept as Strings while isManual and isLop are ints, so a missing JSON key leaves
 * the flags at 0 and the strings null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class LeaveTypeBean {
    @SerializedName("id")
    private int leaveTypeId;
    @SerializedName("type")
    private String leaveType;
    @SerializedName("isManual")
    private int isManual;
    @SerializedName("available")
    private String available;
    @SerializedName("max_leaves_can")
    private String maxLeavesCan;
    @SerializedName("available_hours")
    private String availableHours;
    @SerializedName("isLop")
    private int isLop;

    public String getAvailableHours() {
        return availableHours;
    }

    public void setAvailableHours(String availableHours) {
        this.availableHours = availableHours;
    }

    /**
     * This is the only constructor, so the class has no no-argument constructor, and Gson then
     * builds instances without running any constructor, taking field values solely from JSON.
     * Called directly, it sets only the type name, leaving the id and flags at 0 and the other
     * strings null.
     */
    public LeaveTypeBean(String leaveType) {
        setLeaveType(leaveType);
    }

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public int getIsManual() {
        return isManual;
    }

    public void setIsManual(int isManual) {
        this.isManual = isManual;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getAvailable() {
        return available;
    }

    public String getMaxLeavesCan() {
        return maxLeavesCan;
    }

    public void setMaxLeavesCan(String maxLeavesCan) {
        this.maxLeavesCan = maxLeavesCan;
    }

    public int getIsLop() {
        return isLop;
    }

    public void setIsLop(int isLop) {
        this.isLop = isLop;
    }

    /**
     * Lists all seven fields with String values in single quotes, and a null String prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "LeaveTypeBean{" + "leaveTypeId=" + leaveTypeId + ", leaveType='" + leaveType + '\'' + ", isManual=" + isManual + ", available='" + available + '\'' + ", maxLeavesCan='" + maxLeavesCan + '\'' + ", availableHours='" + availableHours + '\'' + ", isLop=" + isLop + '}';
    }
}
