/*
 * Connects each view field of an ESS_New activity to the view with the matching id, and clears
 * those fields again on unbind. The binding keeps a reference to the activity between the two
 * calls, and unbind may run only once.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFTextViewNormal;

public class ESS_New_ViewBinding implements Unbinder {
  private ESS_New target;

  @UiThread
  public ESS_New_ViewBinding(ESS_New target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ESS_New_ViewBinding(ESS_New target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and the stated type; if the view is missing or of
    // the wrong type, an exception is thrown that names the field.
    target.essDataErrorTv = Utils.findRequiredViewAsType(source, R.id.essDataErrorTv, "field 'essDataErrorTv'", WFTextViewNormal.class);
    target.btnActionbarRight = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_right, "field 'btnActionbarRight'", ImageView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.leftMenuLayout = Utils.findRequiredViewAsType(source, R.id.left_menu_layout, "field 'leftMenuLayout'", ViewGroup.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_Employee, "field 'listView'", RecyclerView.class);
    target.addRequest = Utils.findRequiredViewAsType(source, R.id.btn_addrequest, "field 'addRequest'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchEdit'", EditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ESS_New target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding unusable, so later calls to unbind fail.
    this.target = null;

    target.essDataErrorTv = null;
    target.btnActionbarRight = null;
    target.mDrawerLayout = null;
    target.swipeRefreshLayout = null;
    target.leftMenuLayout = null;
    target.listView = null;
    target.addRequest = null;
    target.searchEdit = null;
    target.emptyView = null;
  }
}
