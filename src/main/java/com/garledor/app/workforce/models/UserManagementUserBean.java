/*
 * Holds one user row for user management in public fields that Gson fills from emp_ keys. It also
 * carries an isChecked flag that has no @SerializedName and starts false.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

public class UserManagementUserBean {
    @SerializedName("emp_id")
    public String empId;
    @SerializedName("emp_name")
    public String empName;
    @SerializedName("emp_type")
    public String empType;
    @SerializedName("emp_email")
    public String empEmail;
    @SerializedName("emp_modified_date")
    public String empModifiedDate;
    @SerializedName("emp_mobile_status")
    public String empMobileStatus;

    public boolean isChecked;
}
