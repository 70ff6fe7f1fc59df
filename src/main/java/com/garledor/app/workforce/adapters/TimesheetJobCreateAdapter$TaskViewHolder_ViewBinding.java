/*
 * Connects a TaskViewHolder to one inflated task row through ButterKnife. The constructor finds
 * the task spinner, the hours field, the payment and comment icons, the add and remove icons and
 * the end layout by id, and assigns each to the holder. unbind nulls the same seven fields. No
 * listeners are attached here, because the adapter sets them for each row it builds.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class TimesheetJobCreateAdapter$TaskViewHolder_ViewBinding implements Unbinder {
	private TimesheetJobCreateAdapter.TaskViewHolder target;

	@UiThread
	public TimesheetJobCreateAdapter$TaskViewHolder_ViewBinding(TimesheetJobCreateAdapter.TaskViewHolder target, View source) {
		this.target = target;

		target.classificationTaskSpinner = Utils.findRequiredViewAsType(source, R.id.classification_task_spinner, "field 'classificationTaskSpinner'", Spinner.class);
		target.timesheetsTime = Utils.findRequiredViewAsType(source, R.id.timesheets_time, "field 'timesheetsTime'", EditText.class);
		target.tsClassificationDollar = Utils.findRequiredViewAsType(source, R.id.ts_classification_dollar, "field 'tsClassificationDollar'", ImageView.class);
		target.tsClassificationCmnt = Utils.findRequiredViewAsType(source, R.id.ts_classification_cmnt, "field 'tsClassificationCmnt'", ImageView.class);
		// addTask is bound to the add_classification id and removeTask to remove_classification.
		// The task row's icons therefore use those ids, and the adapter looks them up by the same
		// ids on the last row.
		target.addTask = Utils.findRequiredViewAsType(source, R.id.add_classification, "field 'addTask'", ImageView.class);
		target.removeTask = Utils.findRequiredViewAsType(source, R.id.remove_classification, "field 'removeTask'", ImageView.class);
		target.endLayout = Utils.findRequiredViewAsType(source, R.id.endLayout, "field 'endLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TimesheetJobCreateAdapter.TaskViewHolder target = this.target;
		// Calling unbind twice throws, since the first call leaves target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.classificationTaskSpinner = null;
		target.timesheetsTime = null;
		target.tsClassificationDollar = null;
		target.tsClassificationCmnt = null;
		target.addTask = null;
		target.removeTask = null;
		target.endLayout = null;
	}
}
