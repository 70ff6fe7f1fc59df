package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A classification filled on one day of a timesheet: the hours of the day put on it and the tasks
 * they were spent on. It comes in a day's "classification" list and goes back to the server the
 * same way. Category and identification mean what they do in TimesheetClassification, and
 * payment_status repeats the category, as it does on the tasks.
 */
public class Classification implements Serializable {

    private String id;
    private String name;
    private String identification;
    private String hours;
    private String status;
    private String description;
    private String category;
    @SerializedName("payment_status")
    private String paymentStatus;
    private List<TimesheetTask> tasks = new ArrayList<>();
    private boolean selected;

    public Classification(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The name is set afterwards.
     */
    public Classification(String id, String hours, String status, String category, String identification, String paymentStatus) {
        this.id = id;
        this.hours = hours;
        this.status = status;
        this.category = category;
        this.identification = identification;
        this.paymentStatus = paymentStatus;
    }

    public Classification(String id, String name, String identification, String hours, String status, String description, String category, String paymentStatus) {
        this.id = id;
        this.name = name;
        this.identification = identification;
        this.hours = hours;
        this.status = status;
        this.description = description;
        this.category = category;
        this.paymentStatus = paymentStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<TimesheetTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<TimesheetTask> tasks) {
        this.tasks = tasks;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * As for TimesheetClassification, id and name decide, so the "0" / "Time Off" probe finds the
     * Time Off entry of a day. This name must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        Classification classification = (Classification) obj;
        return name.equals(classification.name) && id.equals(classification.id);
    }
}
