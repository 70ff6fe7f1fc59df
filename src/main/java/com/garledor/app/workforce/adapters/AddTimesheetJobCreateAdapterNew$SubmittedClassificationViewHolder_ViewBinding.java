/*
 * Looks up the classification-name label and the task container of a read-only classification row
 * by id and assigns them to the holder. Each lookup checks the view's class. unbind nulls both
 * fields, and it throws IllegalStateException if called after the first time.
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

public class AddTimesheetJobCreateAdapterNew$SubmittedClassificationViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapterNew.SubmittedClassificationViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapterNew$SubmittedClassificationViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapterNew.SubmittedClassificationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the row layout
    // must supply a TextView and a LinearLayout under these ids.
    target.classificationType = Utils.findRequiredViewAsType(source, R.id.timesheet_classification, "field 'classificationType'", TextView.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapterNew.SubmittedClassificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationType = null;
    target.tasksContainer = null;
  }
}
