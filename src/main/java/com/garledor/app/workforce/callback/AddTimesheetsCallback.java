/*
 * Reports edits to timesheet items with their positions (hours, billable value, chosen date), plus
 * a request to refresh the date adapters.
 */
package com.garledor.app.workforce.callback;

import com.garledor.app.workforce.models.TimeSheetDetail;

public interface AddTimesheetsCallback {

    public void onTaskTimeChanged(float totalHours, int pos);
    public void onTaskBillableChanged(String billableValue, int pos);
    public void onTimesheetDateSelected(TimeSheetDetail timeSheetDetail, int pos);
    public void refreshDatesAdapters();
}
