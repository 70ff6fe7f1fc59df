/*
 * Shows a list of expense bills as expandable form rows and writes every user edit straight back
 * into the Expense objects of the list passed in by the caller, which getBills returns.
 * onBindViewHolder fills a row from its Expense and calls toggleDetailsVisibility, which tracks
 * the single expanded row in prevHolder so that tapping a row expands it and collapses the
 * previous one. Text watchers, the type spinner and the date picker each update the Expense at the
 * holder's current adapter position. Amount edits and attachment taps are reported to the hosting
 * context through ExpenseBillsCallbackInterface. addItem and removeItem change the list and notify
 * the RecyclerView, and removal stops when one bill remains.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.callback.ExpenseBillsCallbackInterface;
import com.garledor.app.workforce.models.Expense;
import com.garledor.app.workforce.models.ExpenseTypesItems;
import com.garledor.app.workforce.models.TripBean;
import com.garledor.app.workforce.views.WFEditTextNormal;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ExpenseBillsRecyclerAdapter extends RecyclerView.Adapter<ExpenseBillsRecyclerAdapter.MyViewHolder> {
    private final Context context;
    private final RecyclerView mRecyclerView;
    private final ArrayList<Expense> billBeanList;
    private final ArrayList<ExpenseTypesItems> expenseTypes;
    private final ExpensesSpinnerAdapter expenseTypeAdapter;
    private final WorkForceApplication workForceApplication;
    ExpenseBillsCallbackInterface expenseBillsCallbackInterface;
    /**
     * Stays true until a bound row has been expanded automatically; addItem sets it back to true.
     */
    private boolean firstTime = true;
    /**
     * The row currently treated as expanded; it is replaced when another row is tapped open.
     */
    private MyViewHolder prevHolder;
    private GregorianCalendar startSelectedDate;
    private final TripBean tripBean;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
     * for Saturday.
     */
    String[] weekdays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private String TAG ="test";
    /**
     * The date the picker opens on: now in GMT at first, then the last date picked in any row, so
     * all rows share it.
     */
    private final Calendar startCalender;
    /**
     * Pattern used to parse the trip's from and to dates, which bound the picker's range.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private final String currencyCode;

    public ExpenseBillsRecyclerAdapter(RecyclerView mRecyclerView, Context context, ExpensesSpinnerAdapter expenseTypeAdapter, FragmentManager fragmentManager, WorkForceApplication workForceApplication, ArrayList<Expense> billBeanList, ArrayList<ExpenseTypesItems> expenseTypes, String currencyCode, TripBean tripBean) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        // The context must implement ExpenseBillsCallbackInterface, or this cast throws
        // ClassCastException.
        expenseBillsCallbackInterface = (ExpenseBillsCallbackInterface) context;
        this.expenseTypeAdapter = expenseTypeAdapter;
        this.workForceApplication = workForceApplication;
        this.billBeanList = billBeanList;
        this.expenseTypes = expenseTypes;

        this.startCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        this.currencyCode = currencyCode;
        this.tripBean = tripBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expense_sub_form_layout_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Expense bean = billBeanList.get(position);
        // setText fires the text watchers added in MyViewHolder, so binding also writes the same
        // amount back to the bean and calls onAmountEdited.
        holder.editAmount.setText(bean.getAmount());
        holder.editComments.setText(bean.getComments());

        holder.textSelectedCurrency.setText(currencyCode);

        try {
            // An empty date and the placeholder "Select Date" both leave the row showing the
            // placeholder, with a dash for the weekday.
            if (!TextUtils.isEmpty(bean.getExpenseDate()) && !bean.getExpenseDate().equalsIgnoreCase("Select Date")) {
                String date = AppDict.formatBillDate(bean.getExpenseDate());
                // formatBillDate's result is split on its comma, with the date first and the
                // weekday second; a result with no comma throws on the second index, the catch
                // below prints it, and the weekday text is left unchanged.
                holder.editFromDate.setText(date.split(",")[0]);
                holder.dayOfWeek.setText(date.split(",")[1]);
            } else {
                holder.editFromDate.setText("Select Date");
                holder.dayOfWeek.setText("-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every bind, so a recycled holder gets a fresh click listener that captures
        // its current position.
        toggleDetailsVisibility(holder, position);
        holder.spinnerExpType.setAdapter(expenseTypeAdapter);
        setSpinnerItem(holder, bean);
        // The keyboard is hidden before the dialog opens; a trip date that fails to parse stops
        // the dialog, and the exception is only printed.
        holder.editFromDate.setOnClickListener(view -> {
            try {
                AppDict.hideSoftKeyboard((Activity) context);
                startDateMethod(holder);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        changeCurrencyBg(position, holder.expImage);
    }

    private void setSpinnerItem(MyViewHolder holder, Expense bean) {
        if (!TextUtils.isEmpty(bean.getExpenseType()))
            for (ExpenseTypesItems items : expenseTypes) {
                // Ids are compared as strings because the bean stores its type as text. If several
                // items match, the last one's position is selected; if none match, no selection is
                // set here.
                if (String.valueOf(items.getExpenseId()).equalsIgnoreCase(bean.getExpenseType())) {
                    holder.spinnerExpType.setSelection(expenseTypeAdapter.getPosition(items));
                }
            }
    }

    private void changeCurrencyBg(int position, ImageView imageView) {
        if (imageView != null) {
            // Cycles through four backgrounds by position; for example, position 5 gives 5 % 4 = 1
            // and so exp_circular_bg_2.
            switch (position % 4) {
                case 0:
                    imageView.setBackgroundResource(R.drawable.exp_circular_bg_1);
                    break;
                case 1: {
                    imageView.setBackgroundResource(R.drawable.exp_circular_bg_2);
                    break;
                }
                case 2: {
                    imageView.setBackgroundResource(R.drawable.exp_circular_bg_3);
                    break;
                }
                case 3: {
                    imageView.setBackgroundResource(R.drawable.exp_circular_bg);
                    break;
                }
            }
        }
    }


    private void resetViewHolder(MyViewHolder holder, int position) {
        holder.editAmount.getText().clear();
        holder.editComments.getText().clear();
        holder.attachmentImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.doc_attatch_icon));
    }

    /**
     * The parameter named prevHolder is the row being bound, not the field of the same name.
     */
    private void toggleDetailsVisibility(final MyViewHolder prevHolder, final int position) {
        if (firstTime) {
            prevHolder.detailsDisplayLayout.setVisibility(View.VISIBLE);
            this.prevHolder = prevHolder;
            firstTime = false;
        }

        prevHolder.itemView.setOnClickListener(view -> {
            // True when the row is currently collapsed, that is, when this tap will expand it.
            boolean isExpanded = prevHolder.detailsDisplayLayout.getVisibility() == View.GONE;
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(200);
            if (isExpanded) {
                prevHolder.detailsDisplayLayout.setVisibility(View.VISIBLE);
                try {
                    // The attachment is reloaded on expand; if loading fails the exception is
                    // printed and the row stays expanded.
                    setImage(prevHolder, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                prevHolder.detailsDisplayLayout.setVisibility(View.GONE);
            }

            // Collapse the row that was expanded before, if it is a different one
            if (this.prevHolder.itemView != prevHolder.itemView) {
                this.prevHolder.detailsDisplayLayout.setVisibility(View.GONE);
                this.prevHolder.itemView.setActivated(false);

                // The tapped row becomes the tracked row. For example, with A expanded, tapping B
                // opens B, closes A and sets prevHolder to B; tapping A again only collapses A.
                this.prevHolder = prevHolder;
            }

            TransitionManager.beginDelayedTransition(mRecyclerView, changeBounds);
            prevHolder.itemView.setActivated(isExpanded);
        });

        setImage(prevHolder, position);
    }

    private void setImage(MyViewHolder prevHolder, final int position) {
        if (!TextUtils.isEmpty(billBeanList.get(position).getImagePath())) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.override(150, 150);
            Glide.with(context).load("file://" +billBeanList.get(position).getImagePath()).apply(requestOptions).into(prevHolder.attachmentImg);
        } else {
            prevHolder.attachmentImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.doc_attatch_icon));
        }
    }

    public void addItem(Expense expense) {
        billBeanList.add(expense);

        // The expanded row is collapsed and firstTime is reset, so the next row bound is expanded
        // and becomes prevHolder.
        if (prevHolder != null && prevHolder.detailsDisplayLayout.getVisibility() == View.VISIBLE) {
            prevHolder.detailsDisplayLayout.setVisibility(View.GONE);
            prevHolder.itemView.setActivated(false);
        }

        firstTime = true;
        notifyItemInserted(billBeanList.size() - 1);
    }

    private void removeItem(int position) {
        // At least one bill always stays; when only one is left, the tap does nothing.
        if (billBeanList.size() > 1) {
            billBeanList.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound so their positions, backgrounds and captured
            // click positions match the shifted list.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public ArrayList<Expense> getBills() {
        return billBeanList;
    }

    @Override
    public int getItemCount() {
        return billBeanList.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled holders start collapsed, so a reused view does not carry over the previous
        // row's expanded state.
        holder.detailsDisplayLayout.setVisibility(View.GONE);
        holder.itemView.setActivated(false);
    }

    /**
     * Holder for one bill row; its listeners are registered once in the constructor and are reused
     * as the holder moves between positions.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expense_expand_layout)
        LinearLayout detailsDisplayLayout;
        @BindView(R.id.removeExpenseBtn)
        ImageView removeExpenseBill;
        @BindView(R.id.exp_image)
        ImageView expImage;
        @BindView(R.id.spinner_ExpType)
        Spinner spinnerExpType;
        @BindView(R.id.edit_Amount)
        WFEditTextNormal editAmount;
        @BindView(R.id.selected_day)
        TextView dayOfWeek;
        @BindView(R.id.edit_fromDate)
        WFTextViewNormal editFromDate;
        @BindView(R.id.text_selected_currency)
        WFTextViewNormal textSelectedCurrency;
        @BindView(R.id.attachmentImg)
        ImageView attachmentImg;
        @BindView(R.id.edit_comments)
        WFEditTextNormal editComments;
        @BindView(R.id.spinner_CurrencyType)
        Spinner spinnerCurrencyType;
        @BindView(R.id.btn_cancel)
        WFTextViewNormal btnCancel;
        @BindView(R.id.btn_Save)
        WFTextViewNormal btnSave;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Each listener finds its Expense through getAdapterPosition when the event fires, so
            // it follows whichever row the holder is bound to at that moment.
            spinnerExpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ExpenseTypesItems expenseType = (ExpenseTypesItems) adapterView.getSelectedItem();
                    // The selected type is stored as the item's id in string form, the same form
                    // that setSpinnerItem compares against.
                    billBeanList.get(getAdapterPosition()).setExpenseType(String.valueOf(expenseType.getExpenseId()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            editAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    billBeanList.get(getAdapterPosition()).setAmount(editable.toString());
                    // The host is told about every amount change, including the ones that setText
                    // causes during binding.
                    expenseBillsCallbackInterface.onAmountEdited();
                }
            });

            editComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    billBeanList.get(getAdapterPosition()).setComments(editable.toString());
                }
            });
        }

        @OnClick(R.id.removeExpenseBtn)
        public void onRemoveViewClicked(View view) {
            RelativeLayout layout = (RelativeLayout) view.getParent();
            // NO_POSITION means the holder has no current adapter position, so a tap at that point
            // is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                removeItem(getAdapterPosition());
            }
        }


        @OnClick(R.id.attachmentImg)
        public void onAttachmentClicked(View view) {
            // The host receives the tapped ImageView and the row's adapter position.
            expenseBillsCallbackInterface.onAdapterImageAttachment((ImageView) view, getAdapterPosition());
        }
    }

    /**
     * Trip from and to dates must parse as MM/dd/yyyy, otherwise ParseException is thrown to the
     * click handler before the dialog is shown.
     */
    private void startDateMethod(final MyViewHolder holder) throws ParseException {
        Calendar compareCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = startCalender.get(Calendar.YEAR);
        int month = startCalender.get(Calendar.MONTH);
        int day = startCalender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added for the text, while
                // GregorianCalendar below takes the zero-based value.
                int month = monthOfYear + 1;
                startSelectedDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                String fDate;
                compareCalendar.add(Calendar.DAY_OF_MONTH, -1);
                String sMonth = (month < 10) ? "0" + month : "" + month;
                String sDay = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
                // Example: dayOfMonth 5 and monthOfYear 2 give sDay "05" and sMonth "03"; with the
                // app setting "mm/dd/yyyy" (case-insensitive) fDate is the year followed by
                // "-03-05", otherwise it is "05/03/" followed by the year.
                if (workForceApplication.getDateFormat().equalsIgnoreCase("mm/dd/yyyy")) {
                    fDate = year + "-" + sMonth + "-" + sDay;
                } else {
                    fDate = sDay + "/" + sMonth + "/" + year;
                }
                holder.editFromDate.setText(fDate);
                holder.dayOfWeek.setText(weekdays[startSelectedDate.get(Calendar.DAY_OF_WEEK) - 1]);
                // The bean stores exactly the text the row shows, in whichever of the two formats
                // was chosen.
                billBeanList.get(holder.getAdapterPosition()).setExpenseDate(fDate);

                // Remembered so the next picker, in any row, opens on this date.
                startCalender.set(year, monthOfYear, dayOfMonth);
            }

        }, year, month, day);

        // The trip's from and to dates set the only selectable range.
        datePickerDialog.getDatePicker().setMinDate(dateFormat.parse(tripBean.getFromDate()).getTime());
        datePickerDialog.getDatePicker().setMaxDate(dateFormat.parse(tripBean.getToDate()).getTime());

        datePickerDialog.setTitle("Select date");
        datePickerDialog.show();
    }
}
