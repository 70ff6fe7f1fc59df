/*
 * Spinner adapter showing delegate names, where entry zero is a placeholder: the closed spinner
 * can display it, but the drop-down list replaces it with a hidden zero-height view.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.DelegateTimesheet;

import java.util.List;

public class TimeSheetEmployeeListSpinnerAdapter extends ArrayAdapter<DelegateTimesheet> {

    List<DelegateTimesheet> dataList;
    LayoutInflater inflater;


    public TimeSheetEmployeeListSpinnerAdapter(Context context, int ressourceId, List<DelegateTimesheet> dataList) {
        super(context, ressourceId, dataList);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView txtSpin = (TextView) row.findViewById(R.id.spinnerTxt);
        txtSpin.setText(dataList.get(position).getDeligateName());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from parsing the delegate id string, so a non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(dataList.get(position).getDeligateId());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row;

        // The zero-height GONE TextView keeps position 0 in the list but takes no space, so no row
        // is visible for it.
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            row = tv;
        } else {
            row = getView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);

        return row;

    }


}
