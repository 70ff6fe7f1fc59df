/*
 * Binds the six TextViews of the timesheet navigation holder by looking them up by id in the given
 * view, and unbind clears those fields again.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddTimeSheetNewDesign$TimeSheetNavigationViewHolder_ViewBinding implements Unbinder {
  private AddTimeSheetNewDesign.TimeSheetNavigationViewHolder target;

  @UiThread
  public AddTimeSheetNewDesign$TimeSheetNavigationViewHolder_ViewBinding(AddTimeSheetNewDesign.TimeSheetNavigationViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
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
    AddTimeSheetNewDesign.TimeSheetNavigationViewHolder target = this.target;
    // The target is nulled here, so a second unbind call fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Client = null;
    target.tv_EndClient = null;
    target.tv_JobStartDate = null;
    target.tv_JobEndDate = null;
    target.tv_Project = null;
    target.tv_Approvers = null;
  }
}
