package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An employee with the leave types they can apply for: the user under "user", and each delegate
 * employee under "delegate".
 */
public class LeaveDeligates {

    /**
     * Numeric text; LeaveListSpinnerAdapter parses it as the item id.
     */
    @SerializedName("emp_id")
    private String empId;

    @SerializedName("emp_name")
    private String empName;

    @SerializedName("leave_types")
    private List<LeaveTypeBean> leaveType;

    /**
     * Builds the "Select Employee" placeholder row.
     */
    public LeaveDeligates(String empId, String empName) {
        this.empId = empId;
        this.empName = empName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public List<LeaveTypeBean> getLeaveType() {
        return leaveType;
    }
}
