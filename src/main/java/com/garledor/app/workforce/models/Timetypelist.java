/*
 * Holds one set of time-type figures as strings: stander time, break time and whether breaks are
 * enabled, ot and dt time, and billable, non-billable and total hours. Gson reads each field from
 * its snake_case key. Nothing here parses, checks or adds the values, so totalHrs is whatever the
 * source sends rather than a sum of the other fields.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timetypelist {

    /**
     * The key is stander_time exactly as spelled; changing the annotation stops Gson from matching
     * it.
     */
    @SerializedName("stander_time")
    @Expose
    private String standerTime;
    @SerializedName("break_time")
    @Expose
    private String breakTime;
    /**
     * A string, not a boolean, so callers compare the text themselves.
     */
    @SerializedName("break_enabled")
    @Expose
    private String breakEnabled;
    @SerializedName("ot_time")
    @Expose
    private String otTime;
    @SerializedName("dt_time")
    @Expose
    private String dtTime;

    /**
     * Billable, total and non-billable hours arrive as three independent keys and are stored side
     * by side without any arithmetic between them.
     */
    @SerializedName("billable_hrs")
    @Expose
    private String billableHrs;

    @SerializedName("total_hrs")
    @Expose
    private String totalHrs;

    @SerializedName("non_billable_hrs")
    @Expose
    private String nonBillableHrs;

    public String getBillableHrs() {
        return billableHrs;
    }

    public void setBillableHrs(String billableHrs) {
        this.billableHrs = billableHrs;
    }

    public String getTotalHrs() {
        return totalHrs;
    }

    public void setTotalHrs(String totalHrs) {
        this.totalHrs = totalHrs;
    }

    public String getNonBillableHrs() {
        return nonBillableHrs;
    }

    public void setNonBillableHrs(String nonBillableHrs) {
        this.nonBillableHrs = nonBillableHrs;
    }

    public String getStanderTime() {
        return standerTime;
    }

    public void setStanderTime(String standerTime) {
        this.standerTime = standerTime;
    }

    public String getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }

    public String getBreakEnabled() {
        return breakEnabled;
    }

    public void setBreakEnabled(String breakEnabled) {
        this.breakEnabled = breakEnabled;
    }

    public String getOtTime() {
        return otTime;
    }

    public void setOtTime(String otTime) {
        this.otTime = otTime;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }
}
