/*
 * Connects NotificationSettingsActivity's annotated fields to views found by ID under a root view,
 * and routes clicks on the two group header layouts to its onClicked. The constructor does every
 * lookup at once, so it must run after the activity's layout is set. unbind reverses this by
 * clearing every field and both listeners, and it may be called only once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  private View view2131296338;

  private View view2131297509;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the ID is absent or the view is not of the given type. The
    // quoted text names the field or method in that error.
    target.approveRejectionSwitch = Utils.findRequiredViewAsType(source, R.id.approve_rejection_switch, "field 'approveRejectionSwitch'", Switch.class);
    target.worklistSwitch = Utils.findRequiredViewAsType(source, R.id.worklist_switch, "field 'worklistSwitch'", Switch.class);
    target.leaveApproveRejectionSwitch = Utils.findRequiredViewAsType(source, R.id.leave_approve_rejection_switch, "field 'leaveApproveRejectionSwitch'", Switch.class);
    target.timesheetApproveRejectionSwitch = Utils.findRequiredViewAsType(source, R.id.timesheet_approve_rejection_switch, "field 'timesheetApproveRejectionSwitch'", Switch.class);
    target.expenseApproveRejectionSwitch = Utils.findRequiredViewAsType(source, R.id.expense_approve_rejection_switch, "field 'expenseApproveRejectionSwitch'", Switch.class);
    target.approveRejectionLayout = Utils.findRequiredViewAsType(source, R.id.approve_rejection_layout, "field 'approveRejectionLayout'", LinearLayout.class);
    target.worklistOptionsLayout = Utils.findRequiredViewAsType(source, R.id.worklist_options_layout, "field 'worklistOptionsLayout'", LinearLayout.class);
    target.approveRejectionText = Utils.findRequiredViewAsType(source, R.id.approve_rejection_text, "field 'approveRejectionText'", TextView.class);
    target.worklistText = Utils.findRequiredViewAsType(source, R.id.worklist_text, "field 'worklistText'", TextView.class);
    target.leaveRequestSwitch = Utils.findRequiredViewAsType(source, R.id.leave_request_switch, "field 'leaveRequestSwitch'", Switch.class);
    target.timesheetApprovalSwitch = Utils.findRequiredViewAsType(source, R.id.timesheet_approval_switch, "field 'timesheetApprovalSwitch'", Switch.class);
    target.expenseApprovalSwitch = Utils.findRequiredViewAsType(source, R.id.expense_approval_switch, "field 'expenseApprovalSwitch'", Switch.class);
    target.additionalNotificatioSwitch = Utils.findRequiredViewAsType(source, R.id.additional_notificatio_switch, "field 'additionalNotificatioSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.approveRejectLinearLayout, "method 'onClicked'");
    // Kept so that unbind can remove this listener later.
    view2131296338 = view;
    // A debouncing listener drops a click that arrives too soon after a previous one, so a fast
    // double tap toggles the section once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklistLinearLayout, "method 'onClicked'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.approveRejectionSwitch = null;
    target.worklistSwitch = null;
    target.leaveApproveRejectionSwitch = null;
    target.timesheetApproveRejectionSwitch = null;
    target.expenseApproveRejectionSwitch = null;
    target.approveRejectionLayout = null;
    target.worklistOptionsLayout = null;
    target.approveRejectionText = null;
    target.worklistText = null;
    target.leaveRequestSwitch = null;
    target.timesheetApprovalSwitch = null;
    target.expenseApprovalSwitch = null;
    target.additionalNotificatioSwitch = null;

    // Listeners are removed so the header layouts no longer call back into the activity.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
  }
}
