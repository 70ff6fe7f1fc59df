/*
 * Maps one employee from JSON through Gson: an int id and a name.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

/**
 * One employee of the "user" list in LeaveGetEmployeeList.
 */
public class LeaveEmployee {

    /**
     * An int, so an absent key leaves 0.
     */
    @SerializedName("employee_id")
    private int employeeId;

    @SerializedName("employee_name")
    private String employeeName;

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
