/*
 * Connects a MyViewHolder's fields to views found by id in the row, and sends clicks on the remove
 * button to the holder's removeClassification through ButterKnife's debouncing click listener. The
 * constructor does all of the binding at once. unbind undoes it: it nulls the three fields and
 * detaches the click listener. It can run only once per binding object; a second call throws
 * IllegalStateException.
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

public class AddTimesheetJobCreateAdapterNew$MyViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetJobCreateAdapterNew.MyViewHolder target;

  /**
   * Holds the remove button so unbind can detach its click listener after the holder's fields have
   * been nulled.
   */
  private View view2131297082;

  @UiThread
  public AddTimesheetJobCreateAdapterNew$MyViewHolder_ViewBinding(
      final AddTimesheetJobCreateAdapterNew.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row lacks removeJob, so every row inflated for this holder
    // must contain that id.
    view = Utils.findRequiredView(source, R.id.removeJob, "field 'removeJob' and method 'removeClassification'");
    target.removeJob = Utils.castView(view, R.id.removeJob, "field 'removeJob'", ImageView.class);
    view2131297082 = view;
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
    AddTimesheetJobCreateAdapterNew.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released makes any repeat call fail at the null check
    // above.
    this.target = null;

    target.removeJob = null;
    target.spinnerTimesheetTypes = null;
    target.tasksContainer = null;

    view2131297082.setOnClickListener(null);
    view2131297082 = null;
  }
}
