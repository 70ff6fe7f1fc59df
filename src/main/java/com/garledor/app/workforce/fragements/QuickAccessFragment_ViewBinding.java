/*
 * Connects QuickAccessFragment's three add-action buttons to its fields and routes clicks on six
 * views to its onClicked, then reverses all of that on unbind. Each view is found by id inside the
 * source view, and the three views with fields are also cast to DrawableCompatTextView. Every
 * clicked view is kept in its own field so unbind can detach its listener. unbind nulls the
 * fragment's fields and may be called only once.
 */
package com.garledor.app.workforce.fragements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.DrawableCompatTextView;

public class QuickAccessFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind throws instead of clearing again.
   */
  private QuickAccessFragment target;

  /**
   * Each of these six fields holds one clicked view, kept only so unbind can remove that view's
   * listener.
   */
  private View submitTimesheetBtnView;

  private View addExpenseBtnView;

  private View applyLeaveBtnView;

  private View quickAccessBackBtnView;

  private View chatBtnView;

  private View createEssReqBtnView;

  @UiThread
  public QuickAccessFragment_ViewBinding(final QuickAccessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then throws if the view is not a
    // DrawableCompatTextView. The quoted description names the field and method in either error.
    view = Utils.findRequiredView(source, R.id.submitTimesheetBtn, "field 'submitTimesheetBtn' and method 'onClicked'");
    target.submitTimesheetBtn = Utils.castView(view, R.id.submitTimesheetBtn, "field 'submitTimesheetBtn'", DrawableCompatTextView.class);
    submitTimesheetBtnView = view;
    // The debouncing listener drops repeated taps until the current click is handled. It then
    // forwards the view, whose id selects the branch in onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addExpenseBtn, "field 'addExpenseBtn' and method 'onClicked'");
    target.addExpenseBtn = Utils.castView(view, R.id.addExpenseBtn, "field 'addExpenseBtn'", DrawableCompatTextView.class);
    addExpenseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyLeaveBtn, "field 'applyLeaveBtn' and method 'onClicked'");
    target.applyLeaveBtn = Utils.castView(view, R.id.applyLeaveBtn, "field 'applyLeaveBtn'", DrawableCompatTextView.class);
    applyLeaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The back, chat and ESS request views have no fragment field, so only their listener is set
    // and the view is kept here.
    view = Utils.findRequiredView(source, R.id.quickAccessBackBtn, "method 'onClicked'");
    quickAccessBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatBtn, "method 'onClicked'");
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createEssReqBtn, "method 'onClicked'");
    createEssReqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAccessFragment target = this.target;
    // Reading target first and then nulling it makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTimesheetBtn = null;
    target.addExpenseBtn = null;
    target.applyLeaveBtn = null;

    // Each listener captures the fragment, so removing all six drops the views' references to it
    // before the fields are cleared.
    submitTimesheetBtnView.setOnClickListener(null);
    submitTimesheetBtnView = null;
    addExpenseBtnView.setOnClickListener(null);
    addExpenseBtnView = null;
    applyLeaveBtnView.setOnClickListener(null);
    applyLeaveBtnView = null;
    quickAccessBackBtnView.setOnClickListener(null);
    quickAccessBackBtnView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    createEssReqBtnView.setOnClickListener(null);
    createEssReqBtnView = null;
  }
}
