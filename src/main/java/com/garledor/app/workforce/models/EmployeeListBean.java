/*
 * Wraps a list response: users is filled from the users key and result from the result key,
 * matched by field name because neither field carries @SerializedName.
 */
package com.garledor.app.workforce.models;

import java.util.ArrayList;

public class EmployeeListBean {
    private ArrayList<EmployeeBean> users;
    private WorkForceBean result;

    public ArrayList<EmployeeBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<EmployeeBean> users) {
        this.users = users;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }
}
