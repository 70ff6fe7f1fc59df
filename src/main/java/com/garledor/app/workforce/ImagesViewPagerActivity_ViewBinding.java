/*
 * Binds the activity's viewPager field to the ViewPager in its layout on construction, and sets
 * that field back to null in unbind.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImagesViewPagerActivity_ViewBinding implements Unbinder {
  private ImagesViewPagerActivity target;

  @UiThread
  public ImagesViewPagerActivity_ViewBinding(ImagesViewPagerActivity target) {
    // Without a given view, the lookup runs over the window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagesViewPagerActivity_ViewBinding(ImagesViewPagerActivity target, View source) {
    this.target = target;

    // Throws if the layout has no ViewPager with id view_pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesViewPagerActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field, so the binding keeps no reference to the activity.
    this.target = null;

    target.viewPager = null;
  }
}
