/*
 * Supplies DelegateItemBean names to a spinner, takes each entry's id from its bean, and keeps the
 * first entry out of the drop-down list. getView inflates a spinner_row for each call, and
 * getDropDownView reuses it for every other position.
 */
package com.garledor.app.workforce.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.DelegateItemBean;

import java.util.List;

public class ExpenseListSpinnerAdapter extends ArrayAdapter<DelegateItemBean> {
    /**
     * The same list passed to the superclass, read here directly by position.
     */
    List<DelegateItemBean> dataList;
    LayoutInflater inflater;

    public ExpenseListSpinnerAdapter(Context context, int textViewResourceId, List<DelegateItemBean> objects) {
        super(context, textViewResourceId, objects);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataList = objects;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated on each call.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView spinnerItemView = row.findViewById(R.id.spinnerTxt);
        spinnerItemView.setText(dataList.get(position).getName());
        spinnerItemView.setText(dataList.get(position).getName());
        if(position==0)
            spinnerItemView.setTextColor(Color.parseColor("#585ef1"));
        else
            spinnerItemView.setTextColor(Color.parseColor("#585ef1"));

        return row;
    }

    @Override
    public long getItemId(int position) {
        // Returns the bean's own id instead of the position that ArrayAdapter would give.
        return dataList.get(position).getId();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View v;
        // The first entry is hidden from the drop-down list
        if (position == 0) {
            // A zero-height GONE view fills the slot, while the closed spinner still shows this
            // entry through getView when it is selected.
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            v = tv;
        }
        else {
            v = getView(position, null, parent);
        }
        // The drop-down list's vertical scroll bar is turned off on every call.
        parent.setVerticalScrollBarEnabled(false);
        return v;
    }

}
