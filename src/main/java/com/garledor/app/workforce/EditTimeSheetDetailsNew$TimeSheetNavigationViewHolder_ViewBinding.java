/*
 * Fills the fields of a timesheet navigation view holder from a row view by id. The
 * submit_timesheet view is also wired to the holder's submitTimesheetclicked through a debouncing
 * click listener. That view is kept in view7f0903e4 so unbind can detach the listener after
 * clearing the fields.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditTimeSheetDetailsNew$TimeSheetNavigationViewHolder_ViewBinding implements Unbinder {
  private EditTimeSheetDetailsNew.TimeSheetNavigationViewHolder target;

  /**
   * Holds the submit view so unbind can remove its click listener later.
   */
  private View view7f0903e4;

  @UiThread
  public EditTimeSheetDetailsNew$TimeSheetNavigationViewHolder_ViewBinding(final EditTimeSheetDetailsNew.TimeSheetNavigationViewHolder target,
      View source) {
    this.target = target;

    // Reused for the submit view, which needs both a field assignment and a listener.
    View view;
    target.jobName = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'jobName'", TextView.class);
    target.startEndTime = Utils.findRequiredViewAsType(source, R.id.start_end_time, "field 'startEndTime'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.timesheetStatus = Utils.findRequiredViewAsType(source, R.id.timesheet_status, "field 'timesheetStatus'", TextView.class);
    // Looked up as a plain view first, because it is used both as a field and as a click target;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.submit_timesheet, "field 'submitTimeSheet' and method 'submitTimesheetclicked'");
    target.submitTimeSheet = Utils.castView(view, R.id.submit_timesheet, "field 'submitTimeSheet'", TextView.class);
    view7f0903e4 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // results in one submitTimesheetclicked call.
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
    EditTimeSheetDetailsNew.TimeSheetNavigationViewHolder target = this.target;
    // Unbinding twice throws, because target is already null after the first unbind.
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

    // Removing the listener stops later taps from calling back into a holder whose fields are now
    // null.
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
  }
}
