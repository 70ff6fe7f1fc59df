/*
 * Connects each of the 11 TextView fields of ViewTimeSheetDetailsNew.TimeSheetNavigationViewHolder
 * to a view in a layout and disconnects them again. The constructor looks up every view by id
 * inside the source view and assigns it straight to the holder's package-private field. unbind()
 * reverses this by nulling the same 11 fields, and it may run only once per binding.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewTimeSheetDetailsNew$TimeSheetNavigationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled in. It is set to null on unbind, which is how a
   * second unbind call is detected.
   */
  private ViewTimeSheetDetailsNew.TimeSheetNavigationViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from the source view or has the wrong type,
   * so the drawer layout must contain all 11 TextViews. The quoted field name only labels that
   * error.
   */
  @UiThread
  public ViewTimeSheetDetailsNew$TimeSheetNavigationViewHolder_ViewBinding(
      ViewTimeSheetDetailsNew.TimeSheetNavigationViewHolder target, View source) {
    this.target = target;

    target.jobName = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'jobName'", TextView.class);
    target.startEndTime = Utils.findRequiredViewAsType(source, R.id.start_end_time, "field 'startEndTime'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.timesheetStatus = Utils.findRequiredViewAsType(source, R.id.timesheet_status, "field 'timesheetStatus'", TextView.class);
    target.submitTimeSheet = Utils.findRequiredViewAsType(source, R.id.submit_timesheet, "field 'submitTimeSheet'", TextView.class);
    target.totalBillableHours = Utils.findRequiredViewAsType(source, R.id.total_billable_hours, "field 'totalBillableHours'", TextView.class);
    target.totalHours = Utils.findRequiredViewAsType(source, R.id.total_hours, "field 'totalHours'", TextView.class);
    target.totalStandardHours = Utils.findRequiredViewAsType(source, R.id.total_std_hours, "field 'totalStandardHours'", TextView.class);
    target.totalNonBillableHours = Utils.findRequiredViewAsType(source, R.id.non_billable_hours, "field 'totalNonBillableHours'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.overtime, "field 'overTime'", TextView.class);
    target.timeOff = Utils.findRequiredViewAsType(source, R.id.timeoff, "field 'timeOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling the views, so a second
    // unbind throws IllegalStateException instead of touching a released holder.
    ViewTimeSheetDetailsNew.TimeSheetNavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobName = null;
    target.startEndTime = null;
    target.companyName = null;
    target.timesheetStatus = null;
    target.submitTimeSheet = null;
    target.totalBillableHours = null;
    target.totalHours = null;
    target.totalStandardHours = null;
    target.totalNonBillableHours = null;
    target.overTime = null;
    target.timeOff = null;
  }
}
