/*
 * Binds the three views of a classification row holder to its fields by resource id and sends
 * clicks on the remove icon to the holder's removeClassification; unbind undoes both. The
 * constructor must run on the UI thread with an inflated row, because each lookup is required and
 * throws if its id is missing.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class AddTimesheetJobCreateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapter.MyViewHolder target;

  /**
   * Keeps the remove icon so that unbind can detach its click listener after the holder's own
   * field has been cleared.
   */
  private View view7f09033a;

  @UiThread
  public AddTimesheetJobCreateAdapter$MyViewHolder_ViewBinding(
      final AddTimesheetJobCreateAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.removeJob, "field 'removeJob' and method 'removeClassification'");
    target.removeJob = Utils.castView(view, R.id.removeJob, "field 'removeJob'", ImageView.class);
    view7f09033a = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a double tap calls removeClassification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeClassification();
      }
    });
    target.spinnerTimesheetTypes = Utils.findRequiredViewAsType(source, R.id.spinner_timesheet_types, "field 'spinnerTimesheetTypes'", Spinner.class);
    target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetJobCreateAdapter.MyViewHolder target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeJob = null;
    target.spinnerTimesheetTypes = null;
    target.tasksContainer = null;

    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
  }
}
