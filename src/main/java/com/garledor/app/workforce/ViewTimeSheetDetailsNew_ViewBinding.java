/*
 * Binds the ViewTimeSheetDetailsNew screen's views to its fields and wires three click handlers,
 * and unbind later undoes all of it. The constructor looks up each view by id under source, casts
 * it to the field's type, and fails if the view is missing. The three clickable views are kept in
 * private fields so unbind can remove their listeners. unbind may run only once, because a second
 * call throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewTimeSheetDetailsNew_ViewBinding implements Unbinder {
  private ViewTimeSheetDetailsNew target;

  /**
   * Held only so unbind can detach this view's listener.
   */
  private View attachmentClickView;

  private View approveLayoutView;

  private View rejectLayoutView;

  @UiThread
  public ViewTimeSheetDetailsNew_ViewBinding(ViewTimeSheetDetailsNew target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTimeSheetDetailsNew_ViewBinding(final ViewTimeSheetDetailsNew target, View source) {
    this.target = target;

    View view;
    target.createJobsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_ts_jobs, "field 'createJobsRecyclerView'", RecyclerView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.addMore, "field 'addMore'", TextView.class);
    target.employeeNameTv = Utils.findRequiredViewAsType(source, R.id.employee_name_tv, "field 'employeeNameTv'", TextView.class);
    target.jobTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'jobTitleTv'", TextView.class);
    target.timeSheetDayComment = Utils.findRequiredViewAsType(source, R.id.timesheet_comment_daywise, "field 'timeSheetDayComment'", EditText.class);
    // One lookup serves both the attachmentTv field and its click handler; the description string
    // names both for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onAttachmentClicked'");
    target.attachmentTv = Utils.castView(view, R.id.attachmentTv, "field 'attachmentTv'", TextView.class);
    attachmentClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView to match the handler's parameter type.
        target.onAttachmentClicked(Utils.castParam(p0, "doClick", 0, "onAttachmentClicked", 0, TextView.class));
      }
    });
    target.jobsSpinnerFrameLayout = Utils.findRequiredViewAsType(source, R.id.jobs_frame_layout, "field 'jobsSpinnerFrameLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.classLevel1 = Utils.findRequiredViewAsType(source, R.id.timesheets_class_level1, "field 'classLevel1'", TextView.class);
    target.classLevel2 = Utils.findRequiredViewAsType(source, R.id.timesheets_class_level2, "field 'classLevel2'", TextView.class);
    target.customLable = Utils.findRequiredViewAsType(source, R.id.timesheets_custom_label, "field 'customLable'", TextView.class);
    target.additionalInfoEditText = Utils.findRequiredViewAsType(source, R.id.addition_info_edit_text, "field 'additionalInfoEditText'", EditText.class);
    target.employeeSelectionLayout = Utils.findRequiredViewAsType(source, R.id.row_employeeName, "field 'employeeSelectionLayout'", LinearLayout.class);
    target.approveRejectLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'approveRejectLayout'", LinearLayout.class);
    target.ll_SignLayout = Utils.findRequiredViewAsType(source, R.id.ll_SignLayout, "field 'll_SignLayout'", LinearLayout.class);
    // The approve and reject views are not stored on the target; both call changeStatus, passing
    // the clicked view itself.
    view = Utils.findRequiredView(source, R.id.btn_approve_layout, "method 'changeStatus'");
    approveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject_layout, "method 'changeStatus'");
    rejectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTimeSheetDetailsNew target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createJobsRecyclerView = null;
    target.addMore = null;
    target.employeeNameTv = null;
    target.jobTitleTv = null;
    target.timeSheetDayComment = null;
    target.attachmentTv = null;
    target.jobsSpinnerFrameLayout = null;
    target.tabLayout = null;
    target.classLevel1 = null;
    target.classLevel2 = null;
    target.customLable = null;
    target.additionalInfoEditText = null;
    target.employeeSelectionLayout = null;
    target.approveRejectLayout = null;
    target.ll_SignLayout = null;

    // Removing the listeners stops the views from referring back to the target through their click
    // handlers.
    attachmentClickView.setOnClickListener(null);
    attachmentClickView = null;
    approveLayoutView.setOnClickListener(null);
    approveLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
  }
}
