package com.garledor.app.workforce.models;

import java.io.Serializable;

/**
 * One entry of a record's activity log. The description is HTML text.
 */
public class ActivitiesBean implements Serializable {

    private String description;
    private String datetime;

    public String getDescription() {
        return description;
    }

    public String getDatetime() {
        return datetime;
    }
}
