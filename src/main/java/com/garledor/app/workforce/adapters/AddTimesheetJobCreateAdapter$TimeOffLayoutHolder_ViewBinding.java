/*
 * Binds the time-off row's two labels, its hours field and its task container to the holder, and
 * nulls them on unbind. The hours view is bound as an EditText because the adapter edits time-off
 * hours in place and attaches both a text watcher and an input filter to it.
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

public class AddTimesheetJobCreateAdapter$TimeOffLayoutHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapter.TimeOffLayoutHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapter$TimeOffLayoutHolder_ViewBinding(
      AddTimesheetJobCreateAdapter.TimeOffLayoutHolder target, View source) {
    this.target = target;

    target.timeofftask = Utils.findRequiredViewAsType(source, R.id.classification_task, "field 'timeofftask'", TextView.class);
    target.timeclassification = Utils.findRequiredViewAsType(source, R.id.timeoff_classification, "field 'timeclassification'", TextView.class);
    // The timesheets_time id is shared with the task line layout; the lookup is scoped to source,
    // so each row finds its own field.
    target.timetime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timetime'", EditText.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapter.TimeOffLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeofftask = null;
    target.timeclassification = null;
    target.timetime = null;
    target.tasksContainer = null;
  }
}
