/*
 * Connects a TimeOffLayoutHolder to its time-off row through ButterKnife. The constructor assigns
 * two labels, the hours field and the task container, and unbind clears them. unbind may run only
 * once, because target is nulled on the first call.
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

public class TimesheetJobCreateAdapter$TimeOffLayoutHolder_ViewBinding implements Unbinder {
	private TimesheetJobCreateAdapter.TimeOffLayoutHolder target;

	@UiThread
	public TimesheetJobCreateAdapter$TimeOffLayoutHolder_ViewBinding(TimesheetJobCreateAdapter.TimeOffLayoutHolder target, View source) {
		this.target = target;

		// timeofftask is read from classification_task and timeclassification from
		// timeoff_classification. The ids decide which view each field holds.
		target.timeofftask = Utils.findRequiredViewAsType(source, R.id.classification_task, "field 'timeofftask'", TextView.class);
		target.timeclassification = Utils.findRequiredViewAsType(source, R.id.timeoff_classification, "field 'timeclassification'", TextView.class);
		// The hours field uses the timesheets_time id, the same id the task row binds for its
		// hours.
		target.timetime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timetime'", EditText.class);
		target.tasksContainer = Utils.findRequiredViewAsType(source, R.id.tasks_container, "field 'tasksContainer'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TimesheetJobCreateAdapter.TimeOffLayoutHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.timeofftask = null;
		target.timeclassification = null;
		target.timetime = null;
		target.tasksContainer = null;
	}
}
