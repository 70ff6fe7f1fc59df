/*
 * Binds a MyViewHolder's classification label and task container to views found under the given
 * root view, and nulls them again on unbind. The constructor must run before unbind, and unbind
 * works only once: a second call finds the target already null and throws IllegalStateException.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class ViewTimesheetsDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ViewTimesheetsDetailsAdapter.MyViewHolder target;

  @UiThread
  public ViewTimesheetsDetailsAdapter$MyViewHolder_ViewBinding(
      ViewTimesheetsDetailsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.classificationType = Utils.findRequiredViewAsType(source, R.id.timesheet_classification, "field 'classificationType'", TextView.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTimesheetsDetailsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationType = null;
    target.tasksContainer = null;
  }
}
