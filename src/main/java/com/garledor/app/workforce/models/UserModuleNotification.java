/*
 * Gson maps a notification's JSON onto these string fields by their annotated keys, and code can
 * also fill one by hand through the setters. Because every field is a String, the whole object can
 * pass through Java serialization.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's notifications: the module and record it is about, and whether it is read.
 * It travels in Intents, from a tapped push notification to the screen of its record.
 */
public class UserModuleNotification implements Serializable {
    @SerializedName("notification_id")
    private String notificationId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("record_id")
    private String recordId;
    private String description;
    @SerializedName("module")
    private String notificationModule;
    /**
     * design_type, is_approver and is_pay are kept as strings, so callers compare them as text
     * rather than as numbers.
     */
    @SerializedName("design_type")
    private String designType;
    @SerializedName("is_approver")
    private String isApprover;
    @SerializedName("is_pay")
    private String isPay;
    /**
     * This is the only flag with a setter, so a screen can change the read state of the object it
     * holds.
     */
    @SerializedName("unread_status")
    private String unreadStatus;
    /**
     * No annotation, so this is read from the key created and kept as unparsed text.
     */
    private String created;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotificationModule() {
        return notificationModule;
    }

    public String getDesignType() {
        return designType;
    }

    public String getIsApprover() {
        return isApprover;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getUnreadStatus() {
        return unreadStatus;
    }

    public void setUnreadStatus(String unreadStatus) {
        this.unreadStatus = unreadStatus;
    }

    public String getCreated() {
        return created;
    }
}
