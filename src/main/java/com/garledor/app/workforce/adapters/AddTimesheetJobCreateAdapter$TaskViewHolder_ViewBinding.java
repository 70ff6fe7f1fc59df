/*
 * Binds the ten views of one editable task line into its holder: the task spinner, the hours
 * field, the billable, comment, add and remove icons, and the two frames that switch between the
 * spinner and a plain task label. Lookups run in the order shown and each is required, so a layout
 * missing any id stops binding at that lookup with an exception naming the field. unbind clears
 * every field and throws if it is called a second time.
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

public class AddTimesheetJobCreateAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapter.TaskViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapter$TaskViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapter.TaskViewHolder target, View source) {
    this.target = target;

    target.classificationTaskSpinner = Utils.findRequiredViewAsType(source, R.id.classification_task_spinner, "field 'classificationTaskSpinner'", Spinner.class);
    target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", EditText.class);
    target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
    target.tsClassificationCmnt = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationCmnt'", ImageView.class);
    // The add and remove icons use the add_classification and remove_classification ids, which the
    // adapter also finds directly on the last task line, so both ids must stay in this layout.
    target.addTask = Utils.findRequiredViewAsType(source, R.id.add_classification, "field 'addTask'", ImageView.class);
    target.removeTask = Utils.findRequiredViewAsType(source, R.id.remove_classification, "field 'removeTask'", ImageView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.endLayout, "field 'endLayout'", LinearLayout.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task, "field 'taskTv'", TextView.class);
    target.taskFrameLayout = Utils.findRequiredViewAsType(source, R.id.taskFrameLayout, "field 'taskFrameLayout'", FrameLayout.class);
    // The layout id is spelled taslSpinnerFrameLayout and must be used as it stands for the lookup
    // to succeed.
    target.taskSpinnerFrameLayout = Utils.findRequiredViewAsType(source, R.id.taslSpinnerFrameLayout, "field 'taskSpinnerFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means a repeated unbind throws above instead of running
    // again.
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
