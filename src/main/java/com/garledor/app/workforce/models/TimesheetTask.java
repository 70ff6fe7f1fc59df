/*
 * Models one task row of a timesheet: classification id, task id, name, description, category,
 * per-cell comment, payment status and hours, all kept as strings exactly as received. Gson fills
 * the exposed fields from their snake_case keys, while isSelected is local selection state.
 * Equality rests on the task id alone, so list lookups such as contains or indexOf find a task by
 * its id.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Time sheet task class
 */
public class TimesheetTask implements Serializable {
    @Expose
    @SerializedName("clsf_id")
    private String classificationId;
    @Expose
    @SerializedName("task_id")
    private String taskId;
    @Expose
    @SerializedName("task_name")
    private String taskName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("cellwise_comment")
    private String cellwiseComment;
    @Expose
    @SerializedName("payment_status")
    private String paymentStatus;
    @Expose
    @SerializedName("hours")
    private String hours;

    private boolean isSelected;

    public TimesheetTask() {
    }

    /**
     * Arguments come in a different order from the fields: category, comment, payment status and
     * hours sit between the ids and taskName, which comes last. Description is not set here and
     * stays null, and isSelected stays false. For example, new TimesheetTask("c1", "t1", "cat",
     * "note", "s", "8", "Build") gives taskId t1, hours 8 and taskName Build.
     */
    public TimesheetTask(String clsf_id, String task_id, String category, String cellwiseComment, String paymentStatus, String hours, String taskName) {
        this.classificationId = clsf_id;
        this.taskId = task_id;
        this.category = category;
        this.cellwiseComment = cellwiseComment;
        this.paymentStatus = paymentStatus;
        this.hours = hours;
        this.taskName = taskName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCellwiseComment() {
        return cellwiseComment;
    }

    public void setCellwiseComment(String cellwiseComment) {
        this.cellwiseComment = cellwiseComment;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    @Override
    public String toString() {
        return "TimesheetTask{" +
                "classificationId='" + classificationId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", cellwiseComment='" + cellwiseComment + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", hours='" + hours + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }


    /**
     * Two tasks are equal when their getTaskId values are equal; name, hours, selection and every
     * other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        TimesheetTask timesheetTask = (TimesheetTask) obj;
        return getTaskId().equals(timesheetTask.getTaskId());
    }
}
