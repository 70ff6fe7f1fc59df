/*
 * Holds notification preference settings as seven strings, one per key: leave, timesheet and
 * expense, their three approval counterparts, and an additional notifier. Gson maps each field
 * from its key, and every accessor passes the value through unchanged. Turning the stored text
 * into a setting is left to callers.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WfNotifyPreferences implements Serializable {

    @SerializedName("leave")
    @Expose
    private String leave;
    @SerializedName("timesheet")
    @Expose
    private String timesheet;
    @SerializedName("expense")
    @Expose
    private String expense;
    /**
     * The three approval fields are keys separate from leave, timesheet and expense, so setting
     * one leaves its counterpart as it was.
     */
    @SerializedName("leave_approval")
    @Expose
    private String leaveApproval;
    @SerializedName("timesheet_approval")
    @Expose
    private String timesheetApproval;
    @SerializedName("expense_approval")
    @Expose
    private String expenseApproval;
    /**
     * Kept as a single string; nothing here splits or checks it.
     */
    @SerializedName("additional_notifier")
    @Expose
    private String additionalNotifier;

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(String timesheet) {
        this.timesheet = timesheet;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getLeaveApproval() {
        return leaveApproval;
    }

    public void setLeaveApproval(String leaveApproval) {
        this.leaveApproval = leaveApproval;
    }

    public String getTimesheetApproval() {
        return timesheetApproval;
    }

    public void setTimesheetApproval(String timesheetApproval) {
        this.timesheetApproval = timesheetApproval;
    }

    public String getExpenseApproval() {
        return expenseApproval;
    }

    public void setExpenseApproval(String expenseApproval) {
        this.expenseApproval = expenseApproval;
    }

    public String getAdditionalNotifier() {
        return additionalNotifier;
    }

    public void setAdditionalNotifier(String additionalNotifier) {
        this.additionalNotifier = additionalNotifier;
    }
}
