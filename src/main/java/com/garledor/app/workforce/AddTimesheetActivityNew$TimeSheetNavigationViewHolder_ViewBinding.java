/*
 * Binds a timesheet row holder to its views: eleven TextViews are looked up by id in the given
 * view, and the submit view also gets a click listener that calls submitTimesheetclicked. The
 * submit view is kept privately, so that unbind can detach that listener after clearing the
 * holder's fields. A bound instance can be unbound once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddTimesheetActivityNew$TimeSheetNavigationViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as already cleared.
   */
  private AddTimesheetActivityNew.TimeSheetNavigationViewHolder target;

  /**
   * Kept only so that unbind can remove the submit listener.
   */
  private View submitTimesheetView;

  @UiThread
  public AddTimesheetActivityNew$TimeSheetNavigationViewHolder_ViewBinding(
      final AddTimesheetActivityNew.TimeSheetNavigationViewHolder target, View source) {
    this.target = target;

    View view;
    target.jobName = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'jobName'", TextView.class);
    target.startEndTime = Utils.findRequiredViewAsType(source, R.id.start_end_time, "field 'startEndTime'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.timesheetStatus = Utils.findRequiredViewAsType(source, R.id.timesheet_status, "field 'timesheetStatus'", TextView.class);
    // The message names both the field and the click method, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.submit_timesheet, "field 'submitTimeSheet' and method 'submitTimesheetclicked'");
    target.submitTimeSheet = Utils.castView(view, R.id.submit_timesheet, "field 'submitTimeSheet'", TextView.class);
    submitTimesheetView = view;
    // The debounced listener ignores further clicks until re-enabled on the main thread, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitTimesheetclicked();
      }
    });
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
    AddTimesheetActivityNew.TimeSheetNavigationViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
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

    // Detaching the listener stops the view from keeping the holder reachable after the fields are
    // cleared.
    submitTimesheetView.setOnClickListener(null);
    submitTimesheetView = null;
  }
}
