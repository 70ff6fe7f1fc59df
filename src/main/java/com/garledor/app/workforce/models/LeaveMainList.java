/*
 * Response for a single leave, made of a WorkForceBean result, the leave detail and its activity
 * entries.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveMainList {
    private WorkForceBean result;
    /**
     * The capitalised name matters: with no annotation, Gson's default naming reads this from the
     * JSON key Leave, not leave.
     */
    private LeaveMainDetail Leave;
    /**
     * The activity array is read from key activity even though the field is named activitiesBeans.
     */
    @SerializedName("activity")
    private ArrayList<ActivitiesBean> activitiesBeans;


    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public LeaveMainDetail getLeave() {
        return Leave;
    }

    public void setLeave(LeaveMainDetail leave) {
        Leave = leave;
    }

    public ArrayList<ActivitiesBean> getActivitiesBeans() {
        return activitiesBeans;
    }

    public void setActivitiesBeans(ArrayList<ActivitiesBean> activitiesBeans) {
        this.activitiesBeans = activitiesBeans;
    }
}
