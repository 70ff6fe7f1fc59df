/*
 * Shows expense items in a RecyclerView as expandable cards and passes edit and document taps to
 * the hosting context through ExpensesCallbackInterface. Each bind fills in the amounts, date,
 * weekday, comments and attachment, colors the amount text and the icon circle by position, and
 * opens or closes the details panel from mExpandedPosition. Only one row is open at a time: a tap
 * on the expand arrow updates mExpandedPosition and rebinds the whole list. On the adapter's first
 * bind of position 0, firstTime opens that row automatically, and this happens once.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.callback.ExpensesCallbackInterface;
import com.garledor.app.workforce.models.ExpensesDetailItemBean;
import com.garledor.app.workforce.utils.CurrencyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpenseRecyclerAdapter extends RecyclerView.Adapter<ExpenseRecyclerAdapter.MyViewHolder> {
    private List<ExpensesDetailItemBean> expenseList;
    private Context context;
    /**
     * This palette is cycled by position modulo its length, for both the approved amount text and
     * the icon circle; for example, position 7 uses index 7 % 5 = 2.
     */
    private String colors[] = {"#7dbb02", "#fc3c43", "#f7c914", "#0095d6", "#0fa5a0"};
    private final RecyclerView mRecyclerView;
    /**
     * Cleared after the first bind of position 0, so that row is opened automatically only once in
     * the adapter's lifetime.
     */
    private boolean firstTime = true;
    private String TAG = "test2";
    ExpensesCallbackInterface expensesCallbackInterface;
    /**
     * Adapter position of the open details panel, or -1 when every row is collapsed.
     */
    private int mExpandedPosition = -1;
    private final int pay;
    private final String tabId;
    private final String pagePosition;

    public ExpenseRecyclerAdapter(Context context, List<ExpensesDetailItemBean> expenseList, RecyclerView mRecyclerView, String optionsType, String tabId, int pay) {
        this.expenseList = expenseList;
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        // The cast throws ClassCastException if the context does not implement
        // ExpensesCallbackInterface, so the adapter must be built with a context that does.
        this.expensesCallbackInterface = (ExpensesCallbackInterface) context;
        this.tabId = tabId;
        this.pagePosition = optionsType;
        this.pay = pay;
    }

    /**
     * Wraps the whole text in a single StrikethroughSpan without parsing any markup. setAmounts
     * uses it to cross out the claimed amount when an approved amount is shown.
     */
    public static SpannableString fromHtml(String html) {
        SpannableString spannableString = new SpannableString(html);
        spannableString.setSpan(new StrikethroughSpan(), 0, html.length(), 0);
        return spannableString;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_type_details_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExpensesDetailItemBean bean = expenseList.get(position);
        Log.e("Expense List", "" + expenseList.toString());
        holder.expenseTypeNameTv.setText(bean.getExpenseType());
        setAmounts(holder, bean, position);
        holder.currencyType.setText(bean.getExpenseCurrency());

        String expenseDate = bean.getExpenseDate();
        // The formatted date is split on "/" and only element 1 is shown as the date. The weekday
        // comes from a separate parse below.
        String[] dates = AppDict.formatExpenseDateAndDay(expenseDate).split("/");
        Log.e("Date Formate", dates + "\n" + bean.getExpenseDate());
        // Parses the raw expense date as month/day/year. If the string does not match, the
        // ParseException is caught, date1 stays null and the weekday is left blank instead of
        // failing the bind.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date1 = null;
        try {
            date1 = inputFormat.parse(bean.getExpenseDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE");
        String day = date1 == null ? "" : outputFormat.format(date1);
        holder.expenseDayTv.setText(day);
        holder.expenseDateTv.setText(dates[1]);
        holder.commentsTv.setText(TextUtils.isEmpty(bean.getComments()) ? "-" : bean.getComments());
        holder.attachmentTv.setText(TextUtils.isEmpty(bean.getAttachment()) ? "-" : bean.getAttachment());
        // toggleDetailsVisibility runs first and may open position 0 on the first bind. The block
        // below then applies the state from the possibly updated mExpandedPosition and also sets
        // the arrow's selected state.
        toggleDetailsVisibility(holder, position);
        final boolean isExpanded = position == mExpandedPosition;
        if (isExpanded) {
            holder.detailsDisplayLayout.setVisibility(View.VISIBLE);
            holder.expand_img.setSelected(true);
        } else {
            holder.detailsDisplayLayout.setVisibility(View.GONE);
            holder.expand_img.setSelected(false);
        }
        changeDollarIconColor(holder.coinDollarIv, position);

        // Each listener captures the position from this bind and looks the item up in expenseList
        // at tap time.
        holder.editExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expensesCallbackInterface.editExpense(expenseList.get(position));
            }
        });

        holder.attachmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expensesCallbackInterface.viewDocument(expenseList.get(position));
            }
        });

        holder.doc_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expensesCallbackInterface.viewDocument(expenseList.get(position));
            }
        });
        setEditPayVisibility(holder.editExpense);

    }

    /**
     * Chooses the prefix shown before amounts. USD gives "$" and INR gives "₹". Any other currency
     * that CurrencyUtil maps to "$" shows its code, so it is not displayed as a bare dollar sign.
     * All remaining currencies use CurrencyUtil's symbol.
     */
    private void setAmounts(MyViewHolder holder, ExpensesDetailItemBean bean, int position) {
        CurrencyUtil currencyUtil = new CurrencyUtil();
        String currency;
        if (bean.getExpenseCurrency().equalsIgnoreCase("USD")) {
            currency = "$";
        } else if (bean.getExpenseCurrency().equalsIgnoreCase("INR")) {
            currency = "₹";
        } else if (currencyUtil.getCurrencySymbol(bean.getExpenseCurrency()).equals("$")) {
            currency = bean.getExpenseCurrency();
        } else {
            currency = currencyUtil.getCurrencySymbol(bean.getExpenseCurrency());
        }
        holder.approvedAmntTv.setTextColor(Color.parseColor(colors[position % colors.length]));
        // If the approved amount converts to empty text, only the expense amount is shown, in the
        // colored view, and the struck-through view is hidden. Otherwise the expense amount is
        // crossed out and the approved amount is shown in color.
        if (TextUtils.isEmpty(String.valueOf(bean.getApprovedAmount()))) {
            holder.approvedAmntTv.setText(currency + String.valueOf(bean.getExpenseAmount()));
            holder.expenseAmnt.setVisibility(View.GONE);
        } else {
            holder.expenseAmnt.setVisibility(View.VISIBLE);
            holder.expenseAmnt.setText(fromHtml(currency + String.valueOf(bean.getExpenseAmount())));
            holder.approvedAmntTv.setText(currency + String.valueOf(bean.getApprovedAmount()));
        }
    }

    /**
     * A tap reads mExpandedPosition when it happens. It collapses this row if it is expanded, and
     * otherwise makes it the single expanded row.
     */
    private void toggleDetailsVisibility(MyViewHolder holder, final int position) {
        final boolean isExpanded = position == mExpandedPosition;
        holder.detailsDisplayLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isExpanded);

        // On the adapter's first bind of position 0, the row is opened and its position is
        // recorded even though no tap happened.
        if (position == 0 && firstTime) {
            holder.detailsDisplayLayout.setVisibility(View.VISIBLE);
            holder.expand_img.setSelected(true);
            mExpandedPosition = position;
            firstTime = false;
        }

        holder.expand_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row sets -1 and collapses it. Tapping any other row replaces
                // the value, so the previously open row closes on the rebind; for example, with
                // row 2 open, a tap on row 4 stores 4 and row 2 collapses.
                mExpandedPosition = mExpandedPosition == position ? -1 : position;
                // The transition starts before notifyDataSetChanged, so the visibility changes
                // made by the rebind are animated.
                TransitionManager.beginDelayedTransition(mRecyclerView);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws a filled circle in the row's palette color into a new 100 by 100 bitmap and sets it as
     * the icon's background. A radius of 50 centered at (50, 50) fills the bitmap from edge to
     * edge.
     */
    private void changeDollarIconColor(ImageView dollarIcon, int position) {
        Bitmap dollarIconBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap mutableBitmap = dollarIconBitmap.copy(dollarIconBitmap.getConfig(), true);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor(colors[position % colors.length]));
        paint.setStyle(Paint.Style.FILL);

        int radius = 50;
        canvas.drawCircle(radius, radius, radius, paint);
        BitmapDrawable outputDrawable = new BitmapDrawable(context.getResources(),mutableBitmap);
        // Uses setBackgroundDrawable up to API 16 and setBackground above that.
        if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN){
            dollarIcon.setBackgroundDrawable(outputDrawable);
        }else {
            dollarIcon.setBackground(outputDrawable);
        }
    }

    /**
     * The edit icon is made visible when pagePosition is "2" and tabId is "11". With tabId "11"
     * and pagePosition "3", it is shown only when pay is 1. In every other combination, its
     * visibility stays as the layout or the recycled row left it.
     */
    private void setEditPayVisibility(ImageView editExpense) {
        if(pagePosition.equals("2") && tabId.equals("11")) {
            editExpense.setVisibility(View.VISIBLE);
        } else if(tabId.equals("11") && pagePosition.equals("3")) {
            if(pay == 1) {
                editExpense.setVisibility(View.VISIBLE);
            } else {
                editExpense.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return expenseList.size();
    }

    /**
     * ButterKnife.bind fills these fields through the ViewBinding class. They are package-private
     * so that class can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_dollarIv)
        ImageView coinDollarIv;
        @BindView(R.id.expense_type_nameTv)
        TextView expenseTypeNameTv;
        @BindView(R.id.expense_amntTv)
        TextView expenseAmnt;
        @BindView(R.id.expense_dateTv)
        TextView expenseDateTv;
        @BindView(R.id.expense_dayTv)
        TextView expenseDayTv;
        @BindView(R.id.label_currencey_type)
        TextView currencyType;
        @BindView(R.id.approved_amntTv)
        TextView approvedAmntTv;
        @BindView(R.id.attachmentTv)
        TextView attachmentTv;
        @BindView(R.id.edit_expense)
        ImageView editExpense;
        @BindView(R.id.expand_img)
        ImageView expand_img;
        @BindView(R.id.doc_img)
        ImageView doc_img;
        @BindView(R.id.commentsTv)
        TextView commentsTv;
        @BindView(R.id.expense_expand_layout)
        LinearLayout detailsDisplayLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
