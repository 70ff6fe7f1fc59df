package com.garledor.app.workforce.callback;

/**
 * Events from the timer timesheet list: a row was edited, and its values are passed back so the
 * screen can save that row.
 */
public interface AddTimesheetsCallbackNew {

    public void onItemChanged(String classification_id, String task_id, String location, String comment, String row_id, String type, String classification_category, String task_category, String timer_id, String isbillable);
}
