/*
 * Maps one client timesheet task from JSON through Gson, taking the name, description and category
 * from the task_ prefixed keys; absent keys stay null.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One timesheet task set up for a client ("timesheet_tasks" array).
 */
public class ClientDetailTimesheetTask {

    @SerializedName("task_name")
    private String taskName;

    @SerializedName("task_description")
    private String taskDescription;

    @SerializedName("task_category")
    private String taskCategory;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getTaskCategory() {
        return taskCategory;
    }
}
