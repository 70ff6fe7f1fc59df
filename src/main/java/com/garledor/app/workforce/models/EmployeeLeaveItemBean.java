package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One leave type of the employee record ("leave" array) with its balances, sent as text.
 */
public class EmployeeLeaveItemBean {

    private String type;

    @SerializedName("current_balance")
    private String currentBalance;

    @SerializedName("scheduled_time_off")
    private String scheduledTimeOff;

    @SerializedName("available_balance")
    private String availableBalance;

    public String getType() {
        return type;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getScheduledTimeOff() {
        return scheduledTimeOff;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }
}
