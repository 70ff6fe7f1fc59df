package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds AddLeaveFormActivity's Self/Behalf tab bar. Its other views are looked up by the activity
 * itself.
 */
public class AddLeaveFormActivity_ViewBinding implements Unbinder {
  private AddLeaveFormActivity target;

  @UiThread
  public AddLeaveFormActivity_ViewBinding(AddLeaveFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLeaveFormActivity_ViewBinding(AddLeaveFormActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TabLayout with id tabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLeaveFormActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
