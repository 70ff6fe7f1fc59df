/*
 * Serializable Gson model with public fields: response status, default hours and design type, a
 * StaticTimeSheetDetails, delegate timesheets and timesheet types.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaticTimeSheetResult implements Serializable {
    @SerializedName("responsestatus")
    public int responseStatus;
    @SerializedName("default_hours")
    public String defaultHours;
    @SerializedName("design_type")
    public String designType;
    public StaticTimeSheetDetails timesheet;
    /**
     * Gson calls the implicit no-arg constructor, so this list and timeSheetTypes start empty and
     * stay empty, not null, when the payload omits their keys.
     */
    public List<DelegateTimesheet> delegate=new ArrayList<>();
    @SerializedName("timesheet_types")
    public List<TimeSheetType> timeSheetTypes=new ArrayList<>();

    @Override
    public String toString() {
        return "StaticTimeSheetResult{" +
                "responseStatus=" + responseStatus +
                ", defaultHours='" + defaultHours + '\'' +
                ", timesheet=" + timesheet +
                ", delegate=" + delegate +
                ", timeSheetTypes=" + timeSheetTypes +
                '}';
    }
}
