/*
 * Pairs an ArrayList of TimesheetBean with a WorkForceBean named result; neither field is
 * annotated, so a Gson mapping would use the keys timesheets and result.
 */
package com.garledor.app.workforce.models;

import java.util.ArrayList;

public class TimeSheetListBean {

    private ArrayList<TimesheetBean> timesheets;

    public ArrayList<TimesheetBean> getTimesheets() {
        return timesheets;
    }

    public void setTimesheets(ArrayList<TimesheetBean> timesheets) {
        this.timesheets = timesheets;
    }

    public WorkForceBean getResult() {
        return result;
    }

    public void setResult(WorkForceBean result) {
        this.result = result;
    }

    private WorkForceBean result;
}
