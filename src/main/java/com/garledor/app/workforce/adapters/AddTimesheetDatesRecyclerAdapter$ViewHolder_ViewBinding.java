/*
 * Looks up the week day, day and hours views of an AddTimesheetDatesRecyclerAdapter row by id and
 * assigns them to its holder, failing at once if a view is missing or of another type. unbind
 * clears the holder's fields again.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class AddTimesheetDatesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTimesheetDatesRecyclerAdapter.ViewHolder target;

  @UiThread
  public AddTimesheetDatesRecyclerAdapter$ViewHolder_ViewBinding(
      AddTimesheetDatesRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tvWeekDay, "field 'tvWeekDay'", WFTextViewNormal.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDayHours = Utils.findRequiredViewAsType(source, R.id.tvDayHours, "field 'tvDayHours'", WFTextViewNormal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesheetDatesRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekDay = null;
    target.tvDay = null;
    target.tvDayHours = null;
  }
}
