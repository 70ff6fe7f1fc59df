/*
 * Connects a MyViewHolder to its item view with ButterKnife. The constructor finds the remove
 * icon, the classification spinner and the task container by id, stores them in the holder's
 * fields, and sends debounced clicks on the remove icon to removeClassification. unbind may run
 * only once; it clears those fields and detaches the click listener.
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

public class TimesheetJobCreateAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private TimesheetJobCreateAdapter.MyViewHolder target;

	private View removeJobClickView;

	@UiThread
	public TimesheetJobCreateAdapter$MyViewHolder_ViewBinding(final TimesheetJobCreateAdapter.MyViewHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout lacks this id. The description string names both
		// the field and the click method, so the error message shows what needed the view.
		view = Utils.findRequiredView(source, R.id.removeJob, "field 'removeJob' and method 'removeClassification'");
		target.removeJob = Utils.castView(view, R.id.removeJob, "field 'removeJob'", ImageView.class);
		// The view is kept here so unbind can remove the click listener later.
		removeJobClickView = view;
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
		TimesheetJobCreateAdapter.MyViewHolder target = this.target;
		// A second unbind throws because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.removeJob = null;
		target.spinnerTimesheetTypes = null;
		target.tasksContainer = null;

		removeJobClickView.setOnClickListener(null);
		removeJobClickView = null;
	}
}
