/*
 * Spinner adapter for choosing a leave delegate. Each row shows the employee's name in one fixed
 * colour. The row id is the employee id parsed as an integer. The entry at position 0 is hidden in
 * the dropdown but can still appear as the closed spinner's text.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.LeaveDeligates;

import java.util.List;

public class LeaveListSpinnerAdapter extends ArrayAdapter<LeaveDeligates> {

    LayoutInflater inflater;
    List<LeaveDeligates> dataList;

    public LeaveListSpinnerAdapter(Context context, int listRowLayout, List<LeaveDeligates> dataList) {
        super(context, listRowLayout, dataList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
    }
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new spinner_row is inflated for every call, whether or not a convertView is supplied.
        View listItem = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView titleTextView = listItem.findViewById(R.id.spinnerTxt);

        titleTextView.setText(dataList.get(position).getEmpName());
        // Both branches set the same colour, so every row looks the same.
        if(position==0){
            titleTextView.setTextColor(Color.parseColor("#585ef1"));
        }else{
            titleTextView.setTextColor(Color.parseColor("#585ef1"));
        }
        return listItem;
    }

    @Override
    public long getItemId(int position) {
        // getEmpId() must hold a decimal integer. Otherwise parseInt throws NumberFormatException,
        // and a null id fails as well.
        return Integer.parseInt(dataList.get(position).getEmpId());
    }



    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        View view;
        // Position 0 becomes a zero-height, GONE view, so that entry takes no space in the open
        // list.
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            view = tv;
        } else {
            view = getView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }
}
