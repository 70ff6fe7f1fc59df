/*
 * Backs a ListView of expense claims. Each row has a left content area and a right area of fixed
 * width holding edit and delete buttons. getView inflates a row and caches its views in an
 * ImageHolder on the first call. On every call it restores the delete button's original
 * background, icon and descriptions before applying the item's status, because recycled rows may
 * still carry the look set for an approved item. Taps on either button go to
 * IOnItemRightClickListener with the row position, and a tap on the row opens
 * ExpenseTrackerDetailsActivity with the item, optionsType and tabId.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.ExpenseTrackerDetailsActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.ExpensesBean;

import java.util.ArrayList;

public class ExpenseTrackerAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context appContext;
    /**
     * Width in pixels given to the right-hand button area of each row.
     */
    private int mRightWidth = 0;
    ArrayList<ExpensesBean> listBean;
    private IOnItemRightClickListener mListener = null;
    public ImageLoader imageLoader;

    String optionsType, tabId;
    private String TAG = "test1";
    AppDict appdict;

    public ExpenseTrackerAdapter(Context applicationContext, int rightWidth, String optionsType, String tabId, ArrayList<ExpensesBean> listBean, IOnItemRightClickListener mListener) {

        this.optionsType = optionsType;
        appdict = new AppDict(applicationContext);
        appContext = applicationContext;
        this.tabId = tabId;
        this.mRightWidth = rightWidth;
        this.mListener = mListener;
        this.listBean = listBean;
        imageLoader = new ImageLoader(appContext);
    }

    @Override
    public int getCount() {
        return listBean.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because holder is a field, each getView call overwrites it with the holder of the row being
     * bound.
     */
    ImageHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.expense_list_item_new, parent, false);
            holder = new ImageHolder();

            holder.empName = (TextView) v.findViewById(R.id.employee_name);
            holder.empRole = (TextView) v.findViewById(R.id.employee_role);
            holder.empType = (TextView) v.findViewById(R.id.employee_emplyementtype);
            holder.emp_role = (TextView) v.findViewById(R.id.emp_role);
            holder.totalExpense = (TextView) v.findViewById(R.id.employee_address);
            holder.expCode = (TextView) v.findViewById(R.id.expense_code);
            holder.expCode.setVisibility(View.VISIBLE);
            holder.leftView = v.findViewById(R.id.listItem_leftview);
            holder.rightView = v.findViewById(R.id.listItem_rightView);

            holder.editBtn = (ViewGroup) v.findViewById(R.id.img_option1);
            holder.delBtn = (ViewGroup) v.findViewById(R.id.img_option2);
            // The delete button's original background and icon, and the button and row
            // descriptions, are saved once per inflated row so every later bind can restore them.
            holder.delBg = holder.delBtn.getBackground();
            holder.delIcon = ((ImageView) holder.delBtn.getChildAt(0)).getDrawable();
            holder.delDesc = holder.delBtn.getContentDescription();
            holder.rowDesc = v.getContentDescription();

            // The left view fills the row, while the right view takes mRightWidth and the full
            // height.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.leftView.setLayoutParams(param);
            param = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.rightView.setLayoutParams(param);

            v.setTag(holder);
        } else {
            holder = (ImageHolder) v.getTag();
        }
        // Set on every bind so recycled rows report their current position
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, position);
                }
            }
        });
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, position);
                }
            }
        });
        // The total amount view is given the fixed list_item_right_width dimension on every bind.
        holder.totalExpense.getLayoutParams().width = (int) appContext.getResources().getDimension(R.dimen.list_item_right_width);
        ExpensesBean eBean = listBean.get(position);

        holder.empName.setText(eBean.getEmployeeName());
        holder.empRole.setText(eBean.getTripDetails().trim());
        holder.emp_role.setText(eBean.getRole_name().trim());
        holder.empType.setText(eBean.getTripDate().trim());
        // The amount label is the trimmed currency, a space, then the trip amount.
        holder.totalExpense.setText(eBean.getCurrency().trim()+" "+eBean.getTripAmount());
        holder.expCode.setText(eBean.getExpenseCode().trim());
        // Restoring the saved originals first means a row reused from a payable approved item does
        // not keep the pay look.
        holder.delBtn.setBackgroundDrawable(holder.delBg);
        ((ImageView) holder.delBtn.getChildAt(0)).setImageDrawable(holder.delIcon);
        holder.delBtn.setContentDescription(holder.delDesc);
        v.setContentDescription(holder.rowDesc);
        // For an approved item with pay equal to 1, the delete button becomes a pay button with
        // its own color, icon and "Pay" description, and the row description is emptied. For an
        // approved item with any other pay value, the row description is set to "noSwipe". Other
        // statuses keep the originals restored above.
        if (eBean.getStatus().equals("Approved")) {
            if (eBean.getPay() == 1) {
                Log.e("PAY",""+eBean.getPay());
                holder.delBtn.setBackgroundDrawable(new ColorDrawable(0xff00a0ee));
                ((ImageView) holder.delBtn.getChildAt(0)).setImageResource(R.drawable.swipe_pay);
                holder.delBtn.setContentDescription("Pay");
                v.setContentDescription("");
            } else {
                Log.e("PAY11",""+eBean.getPay());
                v.setContentDescription("noSwipe");
            }
        }
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // appContext must be an Activity, both to start this activity as written and for
                // the cast used for overridePendingTransition.
                Intent i = new Intent(appContext, ExpenseTrackerDetailsActivity.class);
                i.putExtra("Expense", listBean.get(position));
                i.putExtra("pageposition", optionsType);
                i.putExtra("tabId", tabId);
                appContext.startActivity(i);
                ((Activity) appContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


        return v;
    }

    /**
     * Caches a row's child views and its delete button's original look. It is stored as the row
     * view's tag.
     */
    static class ImageHolder {
        TextView empName, empRole, empType, totalExpense, emp_role, expCode;
        ViewGroup editBtn, delBtn;
        View leftView, rightView;
        Drawable delBg, delIcon;
        CharSequence delDesc, rowDesc;
    }

    /**
     * Receives taps on either right-side button: v is the tapped button and position is the row.
     */
    public static interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
}
