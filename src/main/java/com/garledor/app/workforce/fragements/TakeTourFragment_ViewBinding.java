/*
 * Attaches a click listener to the tv_login view that calls onViewClicked on the tour fragment
 * without passing the view, and unbind removes that listener.
 */
package com.garledor.app.workforce.fragements;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public final class TakeTourFragment_ViewBinding implements Unbinder {
  private TakeTourFragment target;

  private View view2131297421;

  @UiThread
  public TakeTourFragment_ViewBinding(final TakeTourFragment target, View source) {
    this.target = target;

    View view;
    // The login view must exist in the layout, but no field on the fragment receives it.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first call set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297421.setOnClickListener(null);
    view2131297421 = null;
  }
}
