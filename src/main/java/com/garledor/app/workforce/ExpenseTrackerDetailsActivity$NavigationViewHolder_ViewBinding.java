/*
 * Attaches the eight text views of the expense navigation holder to views looked up by id in a
 * source view, and releases them again on unbind. The constructor fills every field at once, and
 * unbind clears the same fields once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExpenseTrackerDetailsActivity$NavigationViewHolder_ViewBinding implements Unbinder {
  private ExpenseTrackerDetailsActivity.NavigationViewHolder target;

  @UiThread
  public ExpenseTrackerDetailsActivity$NavigationViewHolder_ViewBinding(ExpenseTrackerDetailsActivity.NavigationViewHolder target,
      View source) {
    // The target is kept so that unbind can clear it. Each lookup fails with an exception that
    // quotes its field description if that id is not under the source view.
    this.target = target;

    target.expType = Utils.findRequiredViewAsType(source, R.id.nav_expense_type, "field 'expType'", TextView.class);
    target.expDetails = Utils.findRequiredViewAsType(source, R.id.nav_expense_details, "field 'expDetails'", TextView.class);
    target.expCode = Utils.findRequiredViewAsType(source, R.id.nav_expense_code, "field 'expCode'", TextView.class);
    target.expFromDate = Utils.findRequiredViewAsType(source, R.id.nav_expense_fromDate, "field 'expFromDate'", TextView.class);
    target.expToDate = Utils.findRequiredViewAsType(source, R.id.nav_expense_toDate, "field 'expToDate'", TextView.class);
    target.expApproval = Utils.findRequiredViewAsType(source, R.id.nav_expense_approval, "field 'expApproval'", TextView.class);
    target.expMode = Utils.findRequiredViewAsType(source, R.id.nav_expense_mode, "field 'expMode'", TextView.class);
    target.expApprovers = Utils.findRequiredViewAsType(source, R.id.nav_expense_approvers, "field 'expApprovers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind call finds null and
    // throws instead of running again.
    ExpenseTrackerDetailsActivity.NavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expType = null;
    target.expDetails = null;
    target.expCode = null;
    target.expFromDate = null;
    target.expToDate = null;
    target.expApproval = null;
    target.expMode = null;
    target.expApprovers = null;
  }
}
