/*
 * Leave-types response holding a WorkForceBean result and the list of LeaveTypeBean entries.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveTypesAllBean {
    private WorkForceBean result;

    /**
     * The JSON key is Leavetype with a capital L and lowercase t, and the match is case-sensitive.
     */
    @SerializedName("Leavetype")
    private List<LeaveTypeBean> leaveType;


    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public List<LeaveTypeBean> getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(List<LeaveTypeBean> leaveType) {
        this.leaveType = leaveType;
    }
}
