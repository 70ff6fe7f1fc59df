/*
 * Wires a time-off row: two labels, the hours EditText and the tasks container, each found by id
 * and cast to its expected class. unbind releases those four references and clears target, so
 * calling it twice throws IllegalStateException.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class AddTimesheetJobCreateAdapterNew$TimeOffLayoutHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapterNew.TimeOffLayoutHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapterNew$TimeOffLayoutHolder_ViewBinding(
      AddTimesheetJobCreateAdapterNew.TimeOffLayoutHolder target, View source) {
    this.target = target;

    // The adapter writes "Time Off" into both of these labels on every bind, so their layout text
    // is always replaced.
    target.timeofftask = Utils.findRequiredViewAsType(source, R.id.classification_task, "field 'timeofftask'", TextView.class);
    target.timeclassification = Utils.findRequiredViewAsType(source, R.id.timeoff_classification, "field 'timeclassification'", TextView.class);
    // This EditText receives the shared HH:MM input filter in the holder's constructor, after this
    // binding has run.
    target.timetime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timetime'", EditText.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapterNew.TimeOffLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeofftask = null;
    target.timeclassification = null;
    target.timetime = null;
    target.tasksContainer = null;
  }
}
