package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timer entry of a timer timesheet: a start and an end time (HH:mm:ss) with where they were
 * taken, the classification and task the time goes to, and the length as text. current_timer is
 * 1 on the entry of the timer still running.
 */
public class Time {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("end_location")
    @Expose
    private String endLocation;
    @SerializedName("time_diff_ts")
    @Expose
    private String timeDiffTs;
    @SerializedName("classification_id")
    @Expose
    private String classificationId;
    @SerializedName("classification_name")
    @Expose
    private String classificationName;
    @SerializedName("task_id")
    @Expose
    private String taskId;
    @SerializedName("task_name")
    @Expose
    public String taskName;
    @SerializedName("is_billable")
    @Expose
    private int isBillable;
    @SerializedName("user_comments")
    @Expose
    private String userComments;
    @SerializedName("current_timer")
    @Expose
    private int currentTimer;
    /**
     * Index of the section row this entry is listed under in a pinned-header list.
     */
    public int headerPos;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getTimeDiffTs() {
        return timeDiffTs;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getIsBillable() {
        return isBillable;
    }

    public String getUserComments() {
        return userComments;
    }

    public int getCurrentTimer() {
        return currentTimer;
    }
}
