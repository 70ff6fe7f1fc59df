/*
 * Serializable flags that tell the request screen which actions to display. Three fields take
 * snake_case keys through @SerializedName, while the rest are read from keys equal to their field
 * names. Any key that is absent leaves its flag false.
 */
package com.garledor.app.workforce.models.ess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowOptions implements Serializable {
    /**
     * Gson binds by field, so this flag comes from the key replay, even though its accessors are
     * named isReply and setReply.
     */
    private boolean replay;
    private boolean changeStatus;
    /**
     * Separate from showEscalate below: the two come from different keys, and nothing in this
     * class ties one to the other.
     */
    private boolean escalate;
    private boolean requestGroup;
    @SerializedName("show_approval_buttons")
    private boolean showApprovalButtons;

    /**
     * Read from show_escalate; when a reply carries only the plain escalate key, this flag stays
     * false.
     */
    @SerializedName("show_escalate")
    private boolean showEscalate;
    @SerializedName("show_change_group")
    private boolean showChangeGroup;

    public boolean isShowApprovalButtons() {
        return showApprovalButtons;
    }

    public void setShowApprovalButtons(boolean showApprovalButtons) {
        this.showApprovalButtons = showApprovalButtons;
    }

    public boolean isShowEscalate() {
        return showEscalate;
    }

    public void setShowEscalate(boolean showEscalate) {
        this.showEscalate = showEscalate;
    }

    public boolean isShowChangeGroup() {
        return showChangeGroup;
    }

    public void setShowChangeGroup(boolean showChangeGroup) {
        this.showChangeGroup = showChangeGroup;
    }

    public boolean isReply() {
        return replay;
    }

    public void setReply(boolean replay) {
        this.replay = replay;
    }

    public boolean isChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(boolean changeStatus) {
        this.changeStatus = changeStatus;
    }

    public boolean isEscalate() {
        return escalate;
    }

    public void setEscalate(boolean escalate) {
        this.escalate = escalate;
    }

    public boolean isRequestGroup() {
        return requestGroup;
    }

    public void setRequestGroup(boolean requestGroup) {
        this.requestGroup = requestGroup;
    }
}
