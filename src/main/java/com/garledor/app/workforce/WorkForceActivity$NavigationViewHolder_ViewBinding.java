/*
 * ButterKnife view binding for NavigationViewHolder. The constructor looks up
 * R.id.nav_expense_type in the given view, stores it in the holder's expType and fails if the view
 * is absent; unbind releases it once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkForceActivity$NavigationViewHolder_ViewBinding implements Unbinder {
  private WorkForceActivity.NavigationViewHolder target;

  @UiThread
  public WorkForceActivity$NavigationViewHolder_ViewBinding(WorkForceActivity.NavigationViewHolder target, View source) {
    this.target = target;

    target.expType = Utils.findRequiredViewAsType(source, R.id.nav_expense_type, "field 'expType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkForceActivity.NavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is released, so any second unbind call fails on the
    // check above.
    this.target = null;

    target.expType = null;
  }
}
