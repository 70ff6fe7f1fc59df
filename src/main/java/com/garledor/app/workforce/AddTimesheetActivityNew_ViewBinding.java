/*
 * Builds the view bindings for an AddTimesheetActivityNew once its layout is set. The constructor
 * looks up each required view under source, casts it to the field's type and assigns it to the
 * activity's field. It also attaches listeners that call back into the same activity: taps go to
 * onSelectDate and text changes go to onTimesheetCommentsChanged. Views that carry a listener are
 * also kept in this object's own fields. unbind() may run once; after it the activity's bound
 * fields are null.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects AddTimesheetActivityNew's fields, its date, add-more and attachment clicks and its day
 * comment watcher to views in its layout. unbind() reverses every assignment.
 */
public class AddTimesheetActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(), so null means the bindings are
   * already released.
   */
  private AddTimesheetActivityNew target;

  /**
   * Views that carry a listener are kept here so unbind() can remove it after the target's fields
   * have been cleared.
   */
  private View addMoreClickView;

  private View commentDaywiseView;

  /**
   * The same watcher instance is kept because removeTextChangedListener only removes the exact
   * object that was added.
   */
  private TextWatcher commentDaywiseTextWatcher;

  private View attachmentClickView;

  private View startDateClickView;

  private View endDateClickView;

  private View selectDateClickView;

  /**
   * Uses the window's decor view as the root, so setContentView must have run first or every
   * required lookup fails.
   */
  @UiThread
  public AddTimesheetActivityNew_ViewBinding(AddTimesheetActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimesheetActivityNew_ViewBinding(final AddTimesheetActivityNew target, View source) {
    this.target = target;

    // Reused for each lookup whose view also gets a listener. The description string names the
    // field and method for the error raised when the id is missing.
    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The lookup and the cast are separate steps so the raw view can also get a click listener;
    // castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.addMore, "field 'addMore' and method 'onSelectDate'");
    target.addMore = Utils.castView(view, R.id.addMore, "field 'addMore'", TextView.class);
    addMoreClickView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one double
    // tap does not run onSelectDate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timesheet_comment_daywise, "field 'timeSheetCommentDaywise' and method 'onTimesheetCommentsChanged'");
    target.timeSheetCommentDaywise = Utils.castView(view, R.id.timesheet_comment_daywise, "field 'timeSheetCommentDaywise'", EditText.class);
    commentDaywiseView = view;
    // Every change of the text calls the handler, including text set by the screen itself.
    commentDaywiseTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTimesheetCommentsChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(commentDaywiseTextWatcher);
    target.additionInfoEditText = Utils.findRequiredViewAsType(source, R.id.addition_info_edit_text, "field 'additionInfoEditText'", EditText.class);
    // Attachment taps also go to onSelectDate, with the tapped view passed in p0.
    view = Utils.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onSelectDate'");
    target.attachmentTv = Utils.castView(view, R.id.attachmentTv, "field 'attachmentTv'", TextView.class);
    attachmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    // These views take no listener, so unbind() only nulls their fields.
    target.ll_SignLayout = Utils.findRequiredViewAsType(source, R.id.ll_SignLayout, "field 'll_SignLayout'", LinearLayout.class);
    target.spinnerEmployee = Utils.findRequiredViewAsType(source, R.id.spinner_Employee, "field 'spinnerEmployee'", Spinner.class);
    target.mDatesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDatesRecyclerView'", RecyclerView.class);
    target.createJobsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_ts_jobs, "field 'createJobsRecyclerView'", RecyclerView.class);
    target.employeeLayout = Utils.findRequiredViewAsType(source, R.id.row_employeeName, "field 'employeeLayout'", LinearLayout.class);
    // The two date fields and the period label share onSelectDate, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.startdate, "method 'onSelectDate'");
    // Kept only so unbind() can detach its listener; the activity has no field for this view.
    startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enddate, "method 'onSelectDate'");
    endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectDate, "method 'onSelectDate'");
    selectDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is already null.
    AddTimesheetActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, then the listeners are detached from the views saved in this
    // object.
    target.tabLayout = null;
    target.addMore = null;
    target.timeSheetCommentDaywise = null;
    target.additionInfoEditText = null;
    target.attachmentTv = null;
    target.ll_SignLayout = null;
    target.spinnerEmployee = null;
    target.mDatesRecyclerView = null;
    target.createJobsRecyclerView = null;
    target.employeeLayout = null;

    // Each anonymous listener holds the activity, so detaching them stops the views from keeping
    // it reachable.
    addMoreClickView.setOnClickListener(null);
    addMoreClickView = null;
    ((TextView) commentDaywiseView).removeTextChangedListener(commentDaywiseTextWatcher);
    // Nulled only after removal, since the view needs this instance to find the listener to
    // remove.
    commentDaywiseTextWatcher = null;
    commentDaywiseView = null;
    attachmentClickView.setOnClickListener(null);
    attachmentClickView = null;
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    endDateClickView.setOnClickListener(null);
    endDateClickView = null;
    selectDateClickView.setOnClickListener(null);
    selectDateClickView = null;
  }
}
