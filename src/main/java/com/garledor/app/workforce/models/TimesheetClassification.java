package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pay classification a job's time can be filed under, as offered in the classification
 * spinners. Category "1" means billable. Identification says which total the hours count in: "1"
 * standard, "2" time off, "3" overtime; the Time Off entry itself has id "0". is_default "1" picks
 * the entry a timer starts with. selected is screen state: an entry already used on the day is
 * hidden from the drop-down.
 */
public class TimesheetClassification implements Serializable {

    private String id;
    private String name;
    private String identification;
    private String description;
    private String category;
    @SerializedName("is_default")
    private String is_default;
    private boolean selected;

    public TimesheetClassification() {
    }

    public TimesheetClassification(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public TimesheetClassification(String id, String name, String identification, String description, String category) {
        this.id = id;
        this.name = name;
        this.identification = identification;
        this.description = description;
        this.category = category;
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

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Two classifications are the same when id and name match, so a probe built from just those
     * two finds the entry in a list. This name must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        TimesheetClassification classification = (TimesheetClassification) obj;
        return name.equals(classification.name) && id.equals(classification.id);
    }
}
