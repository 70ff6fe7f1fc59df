/*
 * Location list response: result is a WorkForceBean, and the LocationsBean array is read from JSON
 * key lca rather than from the field name locationsList.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationsListBean {
    private WorkForceBean result;
    @SerializedName("lca")
    private ArrayList<LocationsBean> locationsList;

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public ArrayList<LocationsBean> getLocationsList() {
        return locationsList;
    }

    public void setLocationsList(ArrayList<LocationsBean> locationsList) {
        this.locationsList = locationsList;
    }
}
