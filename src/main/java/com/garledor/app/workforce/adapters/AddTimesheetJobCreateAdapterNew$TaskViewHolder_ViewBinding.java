/*
 * Binds the ten views of one editable task row into a TaskViewHolder. These are the task spinner,
 * the time field, the billable and comment icons, the add and remove buttons, an end layout, the
 * plain task label, and the two frames the adapter switches between to show either the spinner or
 * that label. Every lookup is type-checked and throws if its id is missing, so each task row
 * layout must carry all ten. unbind nulls each field and rejects a second call with
 * IllegalStateException.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class AddTimesheetJobCreateAdapterNew$TaskViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapterNew.TaskViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapterNew$TaskViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapterNew.TaskViewHolder target, View source) {
    this.target = target;

    target.classificationTaskSpinner = Utils.findRequiredViewAsType(source, R.id.classification_task_spinner, "field 'classificationTaskSpinner'", Spinner.class);
    target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", EditText.class);
    target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
    target.tsClassificationCmnt = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationCmnt'", ImageView.class);
    // addTask reads R.id.add_classification and removeTask reads R.id.remove_classification; the
    // adapter also finds these two ids directly on the last task row to set their visibility.
    target.addTask = Utils.findRequiredViewAsType(source, R.id.add_classification, "field 'addTask'", ImageView.class);
    target.removeTask = Utils.findRequiredViewAsType(source, R.id.remove_classification, "field 'removeTask'", ImageView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.endLayout, "field 'endLayout'", LinearLayout.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task, "field 'taskTv'", TextView.class);
    target.taskFrameLayout = Utils.findRequiredViewAsType(source, R.id.taskFrameLayout, "field 'taskFrameLayout'", FrameLayout.class);
    // The resource id taslSpinnerFrameLayout and the field taskSpinnerFrameLayout are spelled
    // differently; renaming the id in the layout without changing it here breaks the lookup at
    // bind time.
    target.taskSpinnerFrameLayout = Utils.findRequiredViewAsType(source, R.id.taslSpinnerFrameLayout, "field 'taskSpinnerFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapterNew.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released makes a repeated unbind throw instead of
    // running again.
    this.target = null;

    target.classificationTaskSpinner = null;
    target.timesheetsTime = null;
    target.tsClassificationDollar = null;
    target.tsClassificationCmnt = null;
    target.addTask = null;
    target.removeTask = null;
    target.endLayout = null;
    target.taskTv = null;
    target.taskFrameLayout = null;
    target.taskSpinnerFrameLayout = null;
  }
}
