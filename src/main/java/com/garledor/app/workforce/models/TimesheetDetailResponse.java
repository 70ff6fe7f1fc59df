/*
 * Holds one timesheet detail reply as Gson maps it. It has a timesheet bean, a WorkForceBean under
 * the result key, and a list of ActivitiesBean read from the activity key. Each accessor reads or
 * writes its field directly.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TimesheetDetailResponse implements Serializable{

    private TimeSheetDetailBean timesheet;
    private WorkForceBean result;

    /**
     * The JSON key is activity, not the field name; when the key is absent the list stays at its
     * default of null.
     */
    @SerializedName("activity")
    private ArrayList<ActivitiesBean> activitiesBeans;

    public TimeSheetDetailBean getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(TimeSheetDetailBean timesheet) {
        this.timesheet = timesheet;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    public ArrayList<ActivitiesBean> getActivitiesBeans() {
        return activitiesBeans;
    }

    public void setActivitiesBeans(ArrayList<ActivitiesBean> activitiesBeans) {
        this.activitiesBeans = activitiesBeans;
    }
}
