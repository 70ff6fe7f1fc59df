/*
 * Gson builds this from the login reply using the annotated keys, and with no setters the values
 * come only from JSON. Because this class and OrganizationBean are Serializable, the whole user,
 * organisations included, can go through Java serialization.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user of the login reply. loginStatus 1 means signed in; any other value comes
 * with the server's message. A user of several organisations gets them in organisations.
 */
public class UserBean implements Serializable {
    /**
     * This is an int, so a reply without login_status leaves 0, which is not 1 and so reads as not
     * signed in.
     */
    @SerializedName("login_status")
    private int loginStatus;
    /**
     * No annotation, so this is read from the key message as spelled.
     */
    private String message;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("emp_code")
    private String empCode;
    @SerializedName("dept_name")
    private String deptName;
    /**
     * With no annotation, role comes from the key role, separately from role_id and role_name
     * below.
     */
    private String role;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * privilege and display_user_management are ints read as sent; an absent key leaves 0.
     */
    private int privilege;
    @SerializedName("display_user_management")
    private int displayUserManagement;
    @SerializedName("reporting_mgr")
    private String reportingMgr;
    @SerializedName("reporting_mgr_name")
    private String reportingMgrName;
    @SerializedName("finance_mgr_name")
    private String financeMgrName;
    /**
     * The format arrives as text from the server and is not parsed here.
     */
    @SerializedName("date_format")
    private String dateFormat;
    /**
     * Held as the string the server sends; nothing here builds a full address from it.
     */
    @SerializedName("profile_image")
    private String profileImage;
    /**
     * Left null, not empty, when the reply has no organisations key, so callers test for null
     * before reading it.
     */
    @SerializedName("organisations")
    private ArrayList<OrganizationBean> organisationBeanList;

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getRole() {
        return role;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getPrivilege() {
        return privilege;
    }

    public int getDisplayUserManagement() {
        return displayUserManagement;
    }

    public String getReportingMgr() {
        return reportingMgr;
    }

    public String getReportingMgrName() {
        return reportingMgrName;
    }

    public String getFinanceMgrName() {
        return financeMgrName;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public ArrayList<OrganizationBean> getOrganisationBeanList() {
        return organisationBeanList;
    }
}
