/*
 * Binds each view field of an ExpenseRecyclerAdapter.MyViewHolder to the matching child of a row
 * view, and clears those fields again on unbind. The constructor looks up every id in the source
 * view and casts it to the field's type. unbind drops the holder reference first and then nulls
 * every field, so a second call finds no target and throws.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;

public class ExpenseRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ExpenseRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpenseRecyclerAdapter$MyViewHolder_ViewBinding(ExpenseRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source view or the view is not of the
    // named class, findRequiredViewAsType throws, and the quoted field name identifies which
    // binding failed.
    target.coinDollarIv = Utils.findRequiredViewAsType(source, R.id.coin_dollarIv, "field 'coinDollarIv'", ImageView.class);
    target.expenseTypeNameTv = Utils.findRequiredViewAsType(source, R.id.expense_type_nameTv, "field 'expenseTypeNameTv'", TextView.class);
    target.expenseAmnt = Utils.findRequiredViewAsType(source, R.id.expense_amntTv, "field 'expenseAmnt'", TextView.class);
    target.expenseDateTv = Utils.findRequiredViewAsType(source, R.id.expense_dateTv, "field 'expenseDateTv'", TextView.class);
    target.expenseDayTv = Utils.findRequiredViewAsType(source, R.id.expense_dayTv, "field 'expenseDayTv'", TextView.class);
    target.currencyType = Utils.findRequiredViewAsType(source, R.id.label_currencey_type, "field 'currencyType'", TextView.class);
    target.approvedAmntTv = Utils.findRequiredViewAsType(source, R.id.approved_amntTv, "field 'approvedAmntTv'", TextView.class);
    target.attachmentTv = Utils.findRequiredViewAsType(source, R.id.attachmentTv, "field 'attachmentTv'", TextView.class);
    target.editExpense = Utils.findRequiredViewAsType(source, R.id.edit_expense, "field 'editExpense'", ImageView.class);
    target.expand_img = Utils.findRequiredViewAsType(source, R.id.expand_img, "field 'expand_img'", ImageView.class);
    target.doc_img = Utils.findRequiredViewAsType(source, R.id.doc_img, "field 'doc_img'", ImageView.class);
    target.commentsTv = Utils.findRequiredViewAsType(source, R.id.commentsTv, "field 'commentsTv'", TextView.class);
    target.detailsDisplayLayout = Utils.findRequiredViewAsType(source, R.id.expense_expand_layout, "field 'detailsDisplayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local so its fields can still be cleared after this.target is
    // set to null.
    ExpenseRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinDollarIv = null;
    target.expenseTypeNameTv = null;
    target.expenseAmnt = null;
    target.expenseDateTv = null;
    target.expenseDayTv = null;
    target.currencyType = null;
    target.approvedAmntTv = null;
    target.attachmentTv = null;
    target.editExpense = null;
    target.expand_img = null;
    target.doc_img = null;
    target.commentsTv = null;
    target.detailsDisplayLayout = null;
  }
}
