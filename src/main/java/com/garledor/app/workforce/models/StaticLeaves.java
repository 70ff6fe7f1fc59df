/*
 * Holds default working hours, one LeaveDeligates entry for the user, a list of LeaveDeligates for
 * delegates and a half-day permission value, each mapped from a snake_case JSON key by
 * @SerializedName. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation would skip every one.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticLeaves {
    @SerializedName("default_working_hours")
    private Double defaultWorkingHours;
    @SerializedName("user")
    private LeaveDeligates userLeaveTypes;
    @SerializedName("delegate")
    private List<LeaveDeligates> delegateLeaves;
    /**
     * Primitive int, so a missing halfday_permission key leaves 0, while the boxed
     * defaultWorkingHours is left null.
     */
    @SerializedName("halfday_permission")
    private int halfDayPermission;

    public Double getDefaultWorkingHours() {
        return defaultWorkingHours;
    }

    public void setDefaultWorkingHours(Double defaultWorkingHours) {
        this.defaultWorkingHours = defaultWorkingHours;
    }

    public LeaveDeligates getUserLeaveTypes() {
        return userLeaveTypes;
    }

    public void setUserLeaveTypes(LeaveDeligates userLeaveTypes) {
        this.userLeaveTypes = userLeaveTypes;
    }

    public List<LeaveDeligates> getDelegateLeaves() {
        return delegateLeaves;
    }

    public void setDelegateLeaves(List<LeaveDeligates> delegateLeaves) {
        this.delegateLeaves = delegateLeaves;
    }

    public int getHalfDayPermission() {
        return halfDayPermission;
    }

    public void setHalfDayPermission(int halfDayPermission) {
        this.halfDayPermission = halfDayPermission;
    }
}
