/*
 * Holds one day of a leave request as JSON strings: the date, the hours applied and a half-day
 * marker, all left unparsed.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class LeaveDatesBean {
    @SerializedName("applied_hours")
    private String appliedHours;
    @SerializedName("leave_date")
    private String leaveDate;
    /**
     * The JSON key is isHalfday with a lowercase d, unlike the field name, so keep the annotation
     * as written.
     */
    @SerializedName("isHalfday")
    private String isHalfDay;

    public String getAppliedHours() {
        return appliedHours;
    }

    public void setAppliedHours(String appliedHours) {
        this.appliedHours = appliedHours;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getIsHalfDay() {
        return isHalfDay;
    }

    public void setIsHalfDay(String isHalfDay) {
        this.isHalfDay = isHalfDay;
    }
}
