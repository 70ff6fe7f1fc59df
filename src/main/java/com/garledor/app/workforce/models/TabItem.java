package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One side-menu entry of a module, from the "Tabs" list of its permissions. Tab ids "11", "12" and
 * "13" are the to-do list, the user's own records and all records.
 */
public class TabItem implements Serializable {

    @SerializedName("tab_id")
    private String tabId;
    @SerializedName("tab_name")
    private String tabName;

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }
}
