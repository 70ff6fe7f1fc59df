/*
 * Copies the views of one expense bill row into the fields of an
 * ExpenseBillsRecyclerAdapter.MyViewHolder, wires two of them to its click handlers, and undoes
 * all of it on unbind. The constructor looks up each view by id in the row's root view and fails
 * with a message naming the field if the view is missing or has the wrong type. unbind nulls those
 * fields and removes the two listeners. unbind may run once: a second call throws because target
 * has already been cleared.
 */
package com.garledor.app.workforce.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.views.WFEditTextNormal;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class ExpenseBillsRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private ExpenseBillsRecyclerAdapter.MyViewHolder target;

    /**
     * The remove button is kept here so unbind can still detach its click listener after the
     * holder's fields are cleared.
     */
    private View view2131297081;

    /**
     * The attachment image is kept for the same reason, so unbind can remove its listener.
     */
    private View view2131296352;

    @UiThread
    public ExpenseBillsRecyclerAdapter$MyViewHolder_ViewBinding(
            final ExpenseBillsRecyclerAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.detailsDisplayLayout = Utils.findRequiredViewAsType(source, R.id.expense_expand_layout, "field 'detailsDisplayLayout'", LinearLayout.class);
        // The view is fetched as a plain View first so the same reference can be cast into the
        // field and also given the click listener.
        view = Utils.findRequiredView(source, R.id.removeExpenseBtn, "field 'removeExpenseBill' and method 'onRemoveViewClicked'");
        target.removeExpenseBill = Utils.castView(view, R.id.removeExpenseBtn, "field 'removeExpenseBill'", ImageView.class);
        view2131297081 = view;
        // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
        // rapid double tap reaches onRemoveViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveViewClicked(clickedView);
            }
        });
        target.expImage = Utils.findRequiredViewAsType(source, R.id.exp_image, "field 'expImage'", ImageView.class);
        target.spinnerExpType = Utils.findRequiredViewAsType(source, R.id.spinner_ExpType, "field 'spinnerExpType'", Spinner.class);
        target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_Amount, "field 'editAmount'", WFEditTextNormal.class);
        target.dayOfWeek = Utils.findRequiredViewAsType(source, R.id.selected_day, "field 'dayOfWeek'", TextView.class);
        target.editFromDate = Utils.findRequiredViewAsType(source, R.id.edit_fromDate, "field 'editFromDate'", WFTextViewNormal.class);
        target.textSelectedCurrency = Utils.findRequiredViewAsType(source, R.id.text_selected_currency, "field 'textSelectedCurrency'", WFTextViewNormal.class);
        view = Utils.findRequiredView(source, R.id.attachmentImg, "field 'attachmentImg' and method 'onAttachmentClicked'");
        target.attachmentImg = Utils.castView(view, R.id.attachmentImg, "field 'attachmentImg'", ImageView.class);
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAttachmentClicked(clickedView);
            }
        });
        target.editComments = Utils.findRequiredViewAsType(source, R.id.edit_comments, "field 'editComments'", WFEditTextNormal.class);
        target.spinnerCurrencyType = Utils.findRequiredViewAsType(source, R.id.spinner_CurrencyType, "field 'spinnerCurrencyType'", Spinner.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", WFTextViewNormal.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_Save, "field 'btnSave'", WFTextViewNormal.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpenseBillsRecyclerAdapter.MyViewHolder target = this.target;
        // The target is read and cleared before anything else, so a second call fails before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailsDisplayLayout = null;
        target.removeExpenseBill = null;
        target.expImage = null;
        target.spinnerExpType = null;
        target.editAmount = null;
        target.dayOfWeek = null;
        target.editFromDate = null;
        target.textSelectedCurrency = null;
        target.attachmentImg = null;
        target.editComments = null;
        target.spinnerCurrencyType = null;
        target.btnCancel = null;
        target.btnSave = null;

        // The anonymous listeners hold a reference to target, so detaching them lets the holder be
        // released along with its views.
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
    }
}
