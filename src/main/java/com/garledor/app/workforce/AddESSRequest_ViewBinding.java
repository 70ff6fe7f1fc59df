/*
 * Binds an AddESSRequest's views in the ButterKnife style. The constructor stores two TextViews, a
 * spinner and two layouts on the activity, and routes clicks on both buttons to onViewClicked with
 * the clicked view, so the activity tells the two apart by the view it receives. unbind may run
 * once and clears those fields and listeners.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddESSRequest_ViewBinding implements Unbinder {
  private AddESSRequest target;

  /**
   * Kept only so that unbind can detach the listeners on these two views.
   */
  private View btnSelfView;

  private View btnBehalfView;

  @UiThread
  public AddESSRequest_ViewBinding(AddESSRequest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddESSRequest_ViewBinding(final AddESSRequest target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_self, "field 'btnSelf' and method 'onViewClicked'");
    // castView checks that the found view is a TextView, and the same view also receives the click
    // listener.
    target.btnSelf = Utils.castView(view, R.id.btn_self, "field 'btnSelf'", TextView.class);
    btnSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_behalf, "field 'btnBehalf' and method 'onViewClicked'");
    target.btnBehalf = Utils.castView(view, R.id.btn_behalf, "field 'btnBehalf'", TextView.class);
    btnBehalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinnerAssests = Utils.findRequiredViewAsType(source, R.id.spinner_assests, "field 'spinnerAssests'", Spinner.class);
    target.assestsLayout = Utils.findRequiredViewAsType(source, R.id.assests_list_layout, "field 'assestsLayout'", LinearLayout.class);
    target.selfBehalfLayout = Utils.findRequiredViewAsType(source, R.id.selfbehalfLayout, "field 'selfBehalfLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddESSRequest target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelf = null;
    target.btnBehalf = null;
    target.spinnerAssests = null;
    target.assestsLayout = null;
    target.selfBehalfLayout = null;

    btnSelfView.setOnClickListener(null);
    btnSelfView = null;
    btnBehalfView.setOnClickListener(null);
    btnBehalfView = null;
  }
}
