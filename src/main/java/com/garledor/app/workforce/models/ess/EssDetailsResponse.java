/*
 * Holds the decoded reply for one ESS request's details: the request itself, a message, what the
 * current user may do, the activity history, the statuses and approvers to offer, and which
 * actions to show. Gson fills the fields by reflection, so the key in each annotation decides what
 * is read, not the accessor name. The nested Permission and ShowOptions objects carry the boolean
 * flags.
 */
package com.garledor.app.workforce.models.ess;

import com.garledor.app.workforce.models.SimpleDataBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EssDetailsResponse {

    @SerializedName("request_details")
    @Expose
    private Details details;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("permissions")
    @Expose
    private Permission permission;

    /**
     * Bound to the key exactly as spelled in the annotation. A reply without it leaves this list
     * null, and the same holds for the other two lists, so callers must check for null before
     * iterating.
     */
    @SerializedName("activites")
    @Expose
    private List<Activity> activities = null;

    @SerializedName("requestStatuses")
    @Expose
    private List<AvailableStatus> requestStatuses = null;

    @SerializedName("approvers")
    @Expose
    private List<SimpleDataBean> approvers = null;

    @SerializedName("show_options")
    @Expose
    private ShowOptions showOptions;


    public List<SimpleDataBean> getApprovers() {
        return approvers;
    }

    public void setApprovers(List<SimpleDataBean> approvers) {
        this.approvers = approvers;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public ShowOptions getShowOptions() {
        return showOptions;
    }

    public void setShowOptions(ShowOptions showOptions) {
        this.showOptions = showOptions;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public List<AvailableStatus> getRequestStatuses() {
        return requestStatuses;
    }

    public void setRequestStatuses(List<AvailableStatus> requestStatuses) {
        this.requestStatuses = requestStatuses;
    }

    public int getResponsestatus() {
        return responsestatus;
    }

    public void setResponsestatus(int responsestatus) {
        this.responsestatus = responsestatus;
    }

    /**
     * Carries no annotation, so a default Gson reads it from a key named responsestatus and leaves
     * it at 0 when that key is absent.
     */
    private int responsestatus;
}
