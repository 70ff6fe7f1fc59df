/*
 * Wires an AddBillsActivity to its layout in the ButterKnife style. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the activity. It also
 * attaches debouncing click listeners to five views that call activity methods and keeps those
 * views in private fields. unbind undoes all of this once: it nulls the activity's fields, removes
 * the listeners and drops the views.
 */
package com.garledor.app.workforce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.views.WFTextViewBold;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class AddBillsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private AddBillsActivity target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners; the
   * activity has no field for them.
   */
  private View btnSubmit;

  private View btnCancel;

  private View editExpense;

  private View tvAddBill;

  private View llAddBill;

  @UiThread
  public AddBillsActivity_ViewBinding(AddBillsActivity target) {
    // Uses the window's decor view as the root for every lookup, so all ids must exist in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBillsActivity_ViewBinding(final AddBillsActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the quoted field when the id is absent or the
    // view has another type.
    target.btnActionbarLeft = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_left, "field 'btnActionbarLeft'", ImageView.class);
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_actionbar_title, "field 'txtActionbarTitle'", WFTextViewNormal.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", ImageView.class);
    target.btnApprove = Utils.findRequiredViewAsType(source, R.id.btn_approve, "field 'btnApprove'", ImageView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", ImageView.class);
    target.expenseBtnInfo = Utils.findRequiredViewAsType(source, R.id.expense_btn_info, "field 'expenseBtnInfo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textEmpName = Utils.findRequiredViewAsType(source, R.id.text_empName, "field 'textEmpName'", WFTextViewBold.class);
    target.textAmount = Utils.findRequiredViewAsType(source, R.id.text_Amount, "field 'textAmount'", WFTextViewBold.class);
    target.tripDetailsTv = Utils.findRequiredViewAsType(source, R.id.trip_detailsTv, "field 'tripDetailsTv'", WFTextViewLight.class);
    target.fromToDate = Utils.findRequiredViewAsType(source, R.id.from_to_date, "field 'fromToDate'", WFTextViewLight.class);
    target.clientApprovedTv = Utils.findRequiredViewAsType(source, R.id.client_approvedTv, "field 'clientApprovedTv'", WFTextViewLight.class);
    target.expenseModeTv = Utils.findRequiredViewAsType(source, R.id.expense_modeTv, "field 'expenseModeTv'", WFTextViewLight.class);
    target.tripExpenseStatus = Utils.findRequiredViewAsType(source, R.id.trip_expense_status, "field 'tripExpenseStatus'", WFTextViewBold.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expenses_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Reused for each clickable view in turn; each view is saved to its own field before the
    // variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    btnSubmit = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelExpense'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelExpense();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_expense, "method 'editExpense'");
    editExpense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editExpense();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bill, "method 'onAddBillClicked'");
    tvAddBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBillClicked();
      }
    });
    // tv_add_bill and ll_add_bill call two different activity methods, onAddBillClicked and
    // onAddBillClicked1.
    view = Utils.findRequiredView(source, R.id.ll_add_bill, "method 'onAddBillClicked1'");
    llAddBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBillClicked1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBillsActivity target = this.target;
    // Guards against a second unbind, which would otherwise meet null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard fires even if a later line throws.
    this.target = null;

    target.btnActionbarLeft = null;
    target.txtActionbarTitle = null;
    target.btnEdit = null;
    target.btnReject = null;
    target.btnApprove = null;
    target.btnPay = null;
    target.expenseBtnInfo = null;
    target.toolbar = null;
    target.textEmpName = null;
    target.textAmount = null;
    target.tripDetailsTv = null;
    target.fromToDate = null;
    target.clientApprovedTv = null;
    target.expenseModeTv = null;
    target.tripExpenseStatus = null;
    target.mRecyclerView = null;

    // Removing each listener stops its closure, which captures the activity, from keeping the
    // activity alive through the view.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    editExpense.setOnClickListener(null);
    editExpense = null;
    tvAddBill.setOnClickListener(null);
    tvAddBill = null;
    llAddBill.setOnClickListener(null);
    llAddBill = null;
  }
}
