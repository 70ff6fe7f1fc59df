/*
 * Butter Knife view binding for a notification row's holder. The constructor looks up four
 * required child views in the row and assigns them to the holder's fields. unbind() then clears
 * those fields and the stored holder once; a second call throws.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFTextViewBold;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class HomeNotificationsRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeNotificationsRecyclerAdapter.MyViewHolder target;

  @UiThread
  public HomeNotificationsRecyclerAdapter$MyViewHolder_ViewBinding(
      HomeNotificationsRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the given
    // class, so a bad row layout is caught when the holder is built rather than when a row is
    // bound.
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", WFTextViewNormal.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WFTextViewNormal.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", WFTextViewBold.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNotificationsRecyclerAdapter.MyViewHolder target = this.target;
    // The null target marks an earlier unbind, so unbinding twice is reported instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTime = null;
    target.description = null;
    target.type = null;
    target.icon = null;
  }
}
