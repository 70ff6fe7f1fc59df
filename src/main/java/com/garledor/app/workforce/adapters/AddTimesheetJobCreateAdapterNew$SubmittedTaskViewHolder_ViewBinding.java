/*
 * Fills a SubmittedTaskViewHolder from one read-only task row: the task label, the time text, and
 * the billable and comment icons, each checked against its expected class. unbind drops all four
 * references and clears target, so a second unbind throws IllegalStateException rather than
 * releasing twice.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class AddTimesheetJobCreateAdapterNew$SubmittedTaskViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapterNew.SubmittedTaskViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapterNew$SubmittedTaskViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapterNew.SubmittedTaskViewHolder target, View source) {
    this.target = target;

    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    // Here the time view is taken as a plain TextView; the editable task row's binding reads the
    // same id as an EditText, so the two row layouts share the id but not the widget.
    target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", TextView.class);
    target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
    target.tsClassificationComment = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapterNew.SubmittedTaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what turns a repeated unbind into the exception above.
    this.target = null;

    target.task = null;
    target.timesheetsTime = null;
    target.tsClassificationDollar = null;
    target.tsClassificationComment = null;
  }
}
