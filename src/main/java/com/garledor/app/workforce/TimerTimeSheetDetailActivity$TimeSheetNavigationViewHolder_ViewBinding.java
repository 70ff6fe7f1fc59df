/*
 * Connects the six project-detail text views of the timesheet drawer holder to their layout views,
 * and releases them again. The constructor looks up each view by id inside the given source view
 * and casts it to TextView. unbind nulls every field and its own target reference, so a second
 * unbind call throws instead of silently doing nothing.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimerTimeSheetDetailActivity$TimeSheetNavigationViewHolder_ViewBinding implements Unbinder {
  private TimerTimeSheetDetailActivity.TimeSheetNavigationViewHolder target;

  @UiThread
  public TimerTimeSheetDetailActivity$TimeSheetNavigationViewHolder_ViewBinding(
      TimerTimeSheetDetailActivity.TimeSheetNavigationViewHolder target, View source) {
    this.target = target;

    // The quoted field name is the label the library puts in its error when the id is absent or
    // the view is not a TextView.
    target.tv_Client = Utils.findRequiredViewAsType(source, R.id.tv_Client, "field 'tv_Client'", TextView.class);
    target.tv_EndClient = Utils.findRequiredViewAsType(source, R.id.tv_EndClient, "field 'tv_EndClient'", TextView.class);
    target.tv_JobStartDate = Utils.findRequiredViewAsType(source, R.id.tv_JobStartDate, "field 'tv_JobStartDate'", TextView.class);
    target.tv_JobEndDate = Utils.findRequiredViewAsType(source, R.id.tv_JobEndDate, "field 'tv_JobEndDate'", TextView.class);
    target.tv_Project = Utils.findRequiredViewAsType(source, R.id.tv_Project, "field 'tv_Project'", TextView.class);
    target.tv_Approvers = Utils.findRequiredViewAsType(source, R.id.tv_Approvers, "field 'tv_Approvers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerTimeSheetDetailActivity.TimeSheetNavigationViewHolder target = this.target;
    // The target is nulled on the first unbind, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that repeat calls are caught by the check above.
    this.target = null;

    target.tv_Client = null;
    target.tv_EndClient = null;
    target.tv_JobStartDate = null;
    target.tv_JobEndDate = null;
    target.tv_Project = null;
    target.tv_Approvers = null;
  }
}
