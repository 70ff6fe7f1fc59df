/*
 * Per-employee leave balance response: the JSON leave array becomes MyLeavesItems entries and
 * result a WorkForceBean.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyLeaves {

    /**
     * The field name differs from the JSON key leave, and the annotation supplies the key.
     */
    @SerializedName("leave")
    private ArrayList<MyLeavesItems> myLeaveItemsList;

    @SerializedName("result")
    private WorkForceBean result;

    public ArrayList<MyLeavesItems> getMyLeaveItemsList() {
        return myLeaveItemsList;
    }

    public void setMyLeaveItemsList(ArrayList<MyLeavesItems> myLeaveItemsList) {
        this.myLeaveItemsList = myLeaveItemsList;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }
}
