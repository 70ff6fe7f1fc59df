/*
 * Binds the activity's tabLayout field from its layout and clears it on unbind. The one-argument
 * constructor searches the window's decor view, and unbind nulls both the held activity and the
 * field, after which a second call throws.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkAuthorizationActivity_ViewBinding implements Unbinder {
  private WorkAuthorizationActivity target;

  @UiThread
  public WorkAuthorizationActivity_ViewBinding(WorkAuthorizationActivity target) {
    // The decor view spans the whole window, so this form finds the tab layout only once the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkAuthorizationActivity_ViewBinding(WorkAuthorizationActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TabLayout with id tabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAuthorizationActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
