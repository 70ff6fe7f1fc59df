package com.garledor.app.workforce.models.ess;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a request's activity timeline ("activites" in the details response). Which of the
 * change fields are filled depends on activity_type: "1" assigned_to, "3" request_group and
 * request_type, "4" action_taken_by, "5" escalate_to, "6" changed_from and changed_to.
 */
public class Activity {

    @SerializedName("activity_type")
    private String activityType;

    private String status;

    /**
     * Name of the user who made the entry.
     */
    private String user;

    @SerializedName("created_at")
    private String createdAt;

    private String description;

    /**
     * URL of the attached file, "" when there is none.
     */
    private String attachment;

    @SerializedName("attachment_name")
    private String attachmentName;

    @SerializedName("request_group")
    private String requestGroup;

    @SerializedName("request_type")
    private String requestType;

    @SerializedName("escalate_to")
    private String escalateTo;

    @SerializedName("assigned_to")
    private String assignedTo;

    @SerializedName("action_taken_by")
    private String actionTakenBy;

    @SerializedName("changed_from")
    private String changedFrom;

    @SerializedName("changed_to")
    private String changedTo;

    public String getActivityType() {
        return activityType;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getRequestGroup() {
        return requestGroup;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getEscalateTo() {
        return escalateTo;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getActionTakenBy() {
        return actionTakenBy;
    }

    public String getChangedFrom() {
        return changedFrom;
    }

    public String getChangedTo() {
        return changedTo;
    }
}
