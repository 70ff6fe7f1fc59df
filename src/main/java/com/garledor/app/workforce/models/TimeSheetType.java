/*
 * Describes one timesheet type with an id, name, numeric hour value, activity and category flags,
 * and a status. Gson reads the JSON key hours into hour and std_status into stdStatus, and reads
 * every other field under its own name. Equality depends on id alone.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeSheetType implements Serializable {
    private String id;
    private String name;
    private int identification;
    /**
     * A float holds 7.5 exactly but only approximates values like 0.1, so sums of many entries can
     * drift slightly.
     */
    @SerializedName("hours")
    private float hour;
    private int active;
    private int category;
    @SerializedName("std_status")
    private int stdStatus;
    /**
     * Neither constructor sets it, so it starts false. It is not transient, so Gson also writes it
     * and reads it under the key hasEdited.
     */
    private boolean hasEdited;

    public TimeSheetType() {

    }

    /**
     * Leaves stdStatus at 0 and hasEdited at false.
     */
    public TimeSheetType(String id, String name, int identification, float hour, int active, int category) {
        this.id = id;
        this.name = name;
        this.identification = identification;
        this.hour = hour;
        this.active = active;
        this.category = category;
    }

    public boolean isHasEdited() {
        return hasEdited;
    }

    public void setHasEdited(boolean hasEdited) {
        this.hasEdited = hasEdited;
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

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public float getHour() {
        return hour;
    }

    public void setHour(float hour) {
        this.hour = hour;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStdStatus() {
        return stdStatus;
    }

    public void setStdStatus(int stdStatus) {
        this.stdStatus = stdStatus;
    }

    @Override
    public String toString() {
        return "TimeSheetType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", identification=" + identification +
                ", hour=" + hour +
                ", active=" + active +
                ", category=" + category +
                ", stdStatus=" + stdStatus +
                ", isHasEdited=" + hasEdited +
                '}';
    }

    /**
     * Two types are equal when their ids match. Types with id "3" but different names or hours
     * therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        TimeSheetType type = (TimeSheetType) o;
        return this.getId().equals(type.getId());
    }
}
