package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "result" status block of most responses. A responsestatus of 1 means the call succeeded and
 * message is the text to show. List responses also say whether another page exists (has_next 1)
 * and which timesheet design the company uses.
 */
public class WorkForceBean implements Serializable {

    @SerializedName("responsestatus")
    private int responseStatus;
    private String message;
    @SerializedName("has_next")
    private int hasNext;
    @SerializedName("design_type")
    private int designType;

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getMessage() {
        return message;
    }

    public int getHasNext() {
        return hasNext;
    }

    public int getDesignType() {
        return designType;
    }
}
