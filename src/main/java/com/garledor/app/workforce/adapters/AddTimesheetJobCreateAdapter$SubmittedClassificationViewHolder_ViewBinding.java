/*
 * Looks up the classification name label and the task container of a submitted row by id and
 * stores them in the holder's fields; unbind clears both. Each lookup is required, so the inflated
 * layout must contain both ids or construction throws with the quoted field name.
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

public class AddTimesheetJobCreateAdapter$SubmittedClassificationViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapter.SubmittedClassificationViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapter$SubmittedClassificationViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapter.SubmittedClassificationViewHolder target, View source) {
    this.target = target;

    // The description string is used only in the exception message raised when the id is absent.
    target.classificationType = Utils.findRequiredViewAsType(source, R.id.timesheet_classification, "field 'classificationType'", TextView.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapter.SubmittedClassificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.classificationType = null;
    target.tasksContainer = null;
  }
}
