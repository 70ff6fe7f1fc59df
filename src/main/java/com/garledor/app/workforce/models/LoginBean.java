/*
 * Holds what the login response returns: the signed-in user and one PermissionsBean per module,
 * each taken from its own JSON key. Each permission field starts as an empty PermissionsBean, so a
 * module missing from the JSON still yields a non-null bean whose int flags are 0 and whose tab
 * list is empty. The class is Serializable so a whole LoginBean can go through Java serialization,
 * which also needs every non-transient field type, UserBean included, to be serializable.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean implements Serializable {
    /**
     * The defaults apply only when a key is absent. Gson runs the implicit no-argument constructor
     * here, but it overwrites a field with null if the JSON sends an explicit null.
     */
    @SerializedName("employee")
    private PermissionsBean employeePermission = new PermissionsBean();
    @SerializedName("timesheet")
    private PermissionsBean timesheetPermission = new PermissionsBean();
    @SerializedName("expense")
    private PermissionsBean expensePermission = new PermissionsBean();
    @SerializedName("leave")
    private PermissionsBean leavePermission = new PermissionsBean();
    @SerializedName("vendor")
    private PermissionsBean vendorPermission = new PermissionsBean();
    @SerializedName("clients")
    private PermissionsBean clientPermission = new PermissionsBean();
    @SerializedName("work_authorization")
    private PermissionsBean workAuthPermission = new PermissionsBean();
    /**
     * file and reports carry no annotation, so Gson's default naming reads them from the JSON keys
     * file and reports.
     */
    private PermissionsBean file = new PermissionsBean();
    private PermissionsBean reports = new PermissionsBean();
    @SerializedName("ess")
    private PermissionsBean essPermission = new PermissionsBean();

    /**
     * user has no default, so it stays null when the response omits the user key.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public PermissionsBean getEmployeePermission() {
        return employeePermission;
    }

    public void setEmployeePermission(PermissionsBean employeePermission) {
        this.employeePermission = employeePermission;
    }

    public PermissionsBean getTimesheetPermission() {
        return timesheetPermission;
    }

    public void setTimesheetPermission(PermissionsBean timesheetPermission) {
        this.timesheetPermission = timesheetPermission;
    }

    public PermissionsBean getExpensePermission() {
        return expensePermission;
    }

    public void setExpensePermission(PermissionsBean expensePermission) {
        this.expensePermission = expensePermission;
    }

    public PermissionsBean getLeavePermission() {
        return leavePermission;
    }

    public void setLeavePermission(PermissionsBean leavePermission) {
        this.leavePermission = leavePermission;
    }

    public PermissionsBean getVendorPermission() {
        return vendorPermission;
    }

    public void setVendorPermission(PermissionsBean vendorPermission) {
        this.vendorPermission = vendorPermission;
    }

    public PermissionsBean getClientPermission() {
        return clientPermission;
    }

    public void setClientPermission(PermissionsBean clientPermission) {
        this.clientPermission = clientPermission;
    }

    public PermissionsBean getWorkAuthPermission() {
        return workAuthPermission;
    }

    public void setWorkAuthPermission(PermissionsBean workAuthPermission) {
        this.workAuthPermission = workAuthPermission;
    }

    public PermissionsBean getFile() {
        return file;
    }

    public void setFile(PermissionsBean file) {
        this.file = file;
    }

    public PermissionsBean getReports() {
        return reports;
    }

    public void setReports(PermissionsBean reports) {
        this.reports = reports;
    }

    public PermissionsBean getEssPermission() {
        return essPermission;
    }

    public void setEssPermission(PermissionsBean essPermission) {
        this.essPermission = essPermission;
    }

    /**
     * Builds the string by concatenation, so a null field prints as null rather than throwing.
     */
    @Override
    public String toString() {
        return "LoginBean{" + "employeePermission=" + employeePermission + ", timesheetPermission=" + timesheetPermission + ", expensePermission=" + expensePermission + ", leavePermission=" + leavePermission + ", vendorPermission=" + vendorPermission + ", clientPermission=" + clientPermission + ", workAuthPermission=" + workAuthPermission + ", file=" + file + ", reports=" + reports + ", user=" + user + '}';
    }
}
