package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "result" object of getClassificationsTasks for one job:
 * {"responsestatus": 1, "classifications": [...], "tasks": [...]}. It is posted on the EventBus,
 * and the screens and adapters share the same lists.
 */
public class ClassificationResponse {

    private int responsestatus;

    @SerializedName("classifications")
    private List<TimesheetClassification> timesheetClassifications;

    @SerializedName("tasks")
    private List<TimesheetTask> timesheetTasks;

    public int getResponsestatus() {
        return responsestatus;
    }

    public List<TimesheetClassification> getTimesheetClassifications() {
        return timesheetClassifications;
    }

    public List<TimesheetTask> getTimesheetTasks() {
        return timesheetTasks;
    }
}
