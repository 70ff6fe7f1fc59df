/*
 * Binds five views of an ExpenseTrackerDetailsActivity layout to the activity's fields by id
 * through ButterKnife's Utils, and unbind sets those fields back to null. Without click handlers,
 * no views are kept here. Unbind works once, and a second call throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExpenseTrackerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null makes a repeated unbind throw.
   */
  private ExpenseTrackerDetailsActivity target;

  @UiThread
  public ExpenseTrackerDetailsActivity_ViewBinding(ExpenseTrackerDetailsActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseTrackerDetailsActivity_ViewBinding(ExpenseTrackerDetailsActivity target,
      View source) {
    this.target = target;

    target.approveBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_approve_layout, "field 'approveBtnLayout'", LinearLayout.class);
    target.rejectBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_reject_layout, "field 'rejectBtnLayout'", LinearLayout.class);
    target.payBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_pay_layout, "field 'payBtnLayout'", LinearLayout.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandLayout'", RelativeLayout.class);
    target.edit_expense = Utils.findRequiredViewAsType(source, R.id.edit_expense, "field 'edit_expense'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseTrackerDetailsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approveBtnLayout = null;
    target.rejectBtnLayout = null;
    target.payBtnLayout = null;
    target.expandLayout = null;
    target.edit_expense = null;
  }
}
