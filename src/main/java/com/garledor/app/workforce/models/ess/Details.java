package com.garledor.app.workforce.models.ess;

import com.google.gson.annotations.SerializedName;

/**
 * One ESS request. The list response ("requests") identifies it by request_id, the details
 * response ("request_details") by id; each fills the keys its screen shows and leaves the rest
 * null or false.
 */
public class Details {

    private int id;

    @SerializedName("request_id")
    private int requestId;

    @SerializedName("request_no")
    private String requestNo;

    @SerializedName("request_by")
    private String requestBy;

    @SerializedName("request_date")
    private String requestDate;

    @SerializedName("request_group")
    private String requestGroup;

    @SerializedName("request_type")
    private String requestType;

    @SerializedName("current_status")
    private String currentStatus;

    private String description;

    /**
     * The employee the request was raised for, as the user id text.
     */
    @SerializedName("requested_user_id")
    private String requestedUserId;

    @SerializedName("current_group_id")
    private String currentGroupId;

    @SerializedName("current_type_id")
    private String currentTypeId;

    @SerializedName("edit_access")
    private boolean editAccess;

    @SerializedName("approval_request")
    private boolean approvalRequest;

    @SerializedName("attachment_url")
    private String attachmentUrl;

    /**
     * "" or null when the request has no attachment.
     */
    @SerializedName("attachment_original_name")
    private String attachmentOriginalName;

    public int getId() {
        return id;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getRequestBy() {
        return requestBy;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestGroup() {
        return requestGroup;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getRequestedUserId() {
        return requestedUserId;
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public String getCurrentTypeId() {
        return currentTypeId;
    }

    public boolean isEditAccess() {
        return editAccess;
    }

    public boolean isApprovalRequest() {
        return approvalRequest;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAttachmentOriginalName() {
        return attachmentOriginalName;
    }
}
