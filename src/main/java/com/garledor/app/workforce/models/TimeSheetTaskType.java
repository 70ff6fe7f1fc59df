package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task of a day in the old timesheet design, with the hours logged on it. Category 1 marks a
 * billable task.
 */
public class TimeSheetTaskType implements Serializable {

    private String id;
    private String name;
    @SerializedName("hours")
    private float hour;
    private int category;
    private boolean hasEdited;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getHour() {
        return hour;
    }

    public int getCategory() {
        return category;
    }

    public boolean isHasEdited() {
        return hasEdited;
    }
}
