/*
 * Connects the four views of one read-only task line (task name, hours text, billable icon and
 * comment icon) to its holder, and clears them on unbind. The hours view is cast to a plain
 * TextView here, and an EditText also passes that cast, so the layout may use either kind of field
 * under timesheets_time.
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

public class AddTimesheetJobCreateAdapter$SubmittedTaskViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapter.SubmittedTaskViewHolder target;

  @UiThread
  public AddTimesheetJobCreateAdapter$SubmittedTaskViewHolder_ViewBinding(
      AddTimesheetJobCreateAdapter.SubmittedTaskViewHolder target, View source) {
    this.target = target;

    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", TextView.class);
    target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
    // The comment icon id is ts_classification_cmnt while the field is tsClassificationComment;
    // the quoted name only shapes the error message.
    target.tsClassificationComment = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapter.SubmittedTaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.task = null;
    target.timesheetsTime = null;
    target.tsClassificationDollar = null;
    target.tsClassificationComment = null;
  }
}
