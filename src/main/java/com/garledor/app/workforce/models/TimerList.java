package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The timer entries of one day of a timer timesheet, the date as yyyy-MM-dd.
 */
public class TimerList {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private List<Time> time;

    public String getDate() {
        return date;
    }

    public List<Time> getTime() {
        return time;
    }
}
