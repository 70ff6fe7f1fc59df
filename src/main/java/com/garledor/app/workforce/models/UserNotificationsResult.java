/*
 * Holds a notifications reply: a list of UserModuleNotification entries under data, plus message
 * and responsestatus strings, all marked @Expose for Gson.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserNotificationsResult implements Serializable {
    /**
     * Starts as an empty list, so getData returns an empty list rather than null until setData or
     * deserialization puts another value there.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<UserModuleNotification> data=new ArrayList<>();

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The key is the single word responsestatus, with no underscore, and the field name matches
     * it.
     */
    @Expose
    @SerializedName("responsestatus")
    private String responsestatus;

    public ArrayList<UserModuleNotification> getData() {
        return data;
    }

    public void setData(ArrayList<UserModuleNotification> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponsestatus() {
        return responsestatus;
    }

    public void setResponsestatus(String responsestatus) {
        this.responsestatus = responsestatus;
    }
}
