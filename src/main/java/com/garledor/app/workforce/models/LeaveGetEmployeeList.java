/*
 * Employee-list response with no @SerializedName, so Gson's default naming takes the JSON keys
 * result and user from the field names, and renaming a field changes its key.
 */
package com.garledor.app.workforce.models;

import java.util.List;

public class LeaveGetEmployeeList {
    private WorkForceBean result;
    private List<LeaveEmployee> user;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public List<LeaveEmployee> getUser() {
        return user;
    }

    public void setUser(List<LeaveEmployee> user) {
        this.user = user;
    }
}
