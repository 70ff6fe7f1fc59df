/*
 * Wraps the UserNotificationsResult that Gson reads from the result key, behind a plain getter and
 * setter. Because the field is marked @Expose, it stays in even when Gson is built to skip fields
 * without that mark.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserNotificationsResponse implements Serializable {

    @Expose
    @SerializedName("result")
    private UserNotificationsResult userNotificationsResult;

    public UserNotificationsResult getUserNotificationsResult() {
        return userNotificationsResult;
    }

    public void setUserNotificationsResult(UserNotificationsResult userNotificationsResult) {
        this.userNotificationsResult = userNotificationsResult;
    }
}
