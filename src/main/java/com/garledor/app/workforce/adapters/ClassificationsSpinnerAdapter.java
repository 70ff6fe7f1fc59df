/*
 * Supplies classification rows to a Spinner, showing each name and leaving entries flagged as
 * selected out of the open dropdown.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimesheetClassification;

import java.util.List;

public class ClassificationsSpinnerAdapter extends ArrayAdapter<TimesheetClassification> {

    LayoutInflater inflater;
    List<TimesheetClassification> dataList;

    /**
     * The same list is passed to ArrayAdapter and kept as dataList, which getView and
     * getAdapterClassifications read.
     */
    public ClassificationsSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<TimesheetClassification> bean) {
        super(context, resource, bean);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList=bean;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View row=inflater.inflate(R.layout.spinner_row,parent,false);
        TextView textView = (TextView) row.findViewById(R.id.spinnerTxt);
        TimesheetClassification bean=dataList.get(position);
        textView.setText(bean.getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row;
        // A selected classification gets a zero-height TextView set to GONE, so it takes no space
        // in the open dropdown, while getView can still show it as the closed spinner's item.
        if(dataList.get(position).isSelected()) {
            TextView hiddenRow=new TextView(getContext());
            row=hiddenRow;
            hiddenRow.setHeight(0);
            hiddenRow.setVisibility(View.GONE);
        } else {
            row=getView(position,null,parent);
        }
        return row;
    }

    /**
     * Returns the stored list itself, so callers see and can change the adapter's data.
     */
    public List<TimesheetClassification> getAdapterClassifications(){
       return dataList;
    }
}
