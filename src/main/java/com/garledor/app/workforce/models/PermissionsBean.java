/*
 * Holds one module's access rights: integer add, view, edit and delete flags, a permission value,
 * a module number, a leave calculation value and a list of tabs. All of these except the tabs are
 * ints, so a key missing from the JSON reads as 0. LoginBean keeps one instance per module.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable because LoginBean, which is Serializable, holds instances of it. That also requires
 * TabItem to be serializable.
 */
public class PermissionsBean implements Serializable {
    private int permission;
    private int module;
    @SerializedName("addaccess")
    private int addAccess;
    @SerializedName("viewaccess")
    private int viewAccess;
    @SerializedName("editaccess")
    private int editAccess;
    @SerializedName("deleteaccess")
    private int deleteAccess;
    @SerializedName("leave_calculation")
    private int leaveCalculation;

    public int getLeaveCalculation() {
        return leaveCalculation;
    }

    public void setLeaveCalculation(int leaveCalculation) {
        this.leaveCalculation = leaveCalculation;
    }

    /**
     * Read from the capitalised key Tabs. It starts as an empty ArrayList, so getTabList is
     * non-null unless the JSON sends null or a caller sets null.
     */
    @SerializedName("Tabs")
    private List<TabItem> tabList = new ArrayList<>();

    public List<TabItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabItem> tabList) {
        this.tabList = tabList;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getAddAccess() {
        return addAccess;
    }

    public void setAddAccess(int addAccess) {
        this.addAccess = addAccess;
    }

    public int getViewAccess() {
        return viewAccess;
    }

    public void setViewAccess(int viewAccess) {
        this.viewAccess = viewAccess;
    }

    public int getEditAccess() {
        return editAccess;
    }

    public void setEditAccess(int editAccess) {
        this.editAccess = editAccess;
    }

    public int getDeleteAccess() {
        return deleteAccess;
    }

    public void setDeleteAccess(int deleteAccess) {
        this.deleteAccess = deleteAccess;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
