/*
 * Looks up a TaskViewHolder's task name, time text and two icon views in a row view and assigns
 * them to the holder's fields, while unbind nulls all four so the holder no longer refers to those
 * views. The target is cleared before the fields, so a second unbind throws IllegalStateException
 * instead of running again.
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

public class ViewTimesheetsDetailsAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private ViewTimesheetsDetailsAdapter.TaskViewHolder target;

  @UiThread
  public ViewTimesheetsDetailsAdapter$TaskViewHolder_ViewBinding(
      ViewTimesheetsDetailsAdapter.TaskViewHolder target, View source) {
    this.target = target;

    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", TextView.class);
    // Both icons are bound as ImageView, so a view of another type under these ids makes
    // construction throw.
    target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
    target.tsClassificationComment = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTimesheetsDetailsAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task = null;
    target.timesheetsTime = null;
    target.tsClassificationDollar = null;
    target.tsClassificationComment = null;
  }
}
