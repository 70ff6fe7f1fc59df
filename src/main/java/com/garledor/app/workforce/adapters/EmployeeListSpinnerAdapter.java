/*
 * Adapts LeaveEmployee objects to a spinner, showing each employee's name and using the employee
 * id as the item id. Position 0 appears only as the closed spinner's selection, because the
 * drop-down list renders it as a hidden zero-height view.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.LeaveEmployee;

import java.util.List;

public class EmployeeListSpinnerAdapter extends ArrayAdapter<LeaveEmployee> {

    LayoutInflater inflater;
    List<LeaveEmployee> dataList;
    public EmployeeListSpinnerAdapter(Context context, int resourceId, List<LeaveEmployee> objects) {
        super(context, resourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated on every call, so reuse is never relied
        // on.
        convertView =inflater.inflate(R.layout.spinner_row, viewGroup, false);
        TextView display_text = (TextView)convertView.findViewById(R.id.spinnerTxt);
        display_text.setText(dataList.get(position).getEmployeeName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are employee ids, so the spinner's selected id is the chosen employee's id.
        return dataList.get(position).getEmployeeId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Position 0 becomes a GONE TextView of zero height, hiding the first entry from the open
        // list; other positions reuse getView with no recycled view.
        View dropView = null;
        if (position == 0) {
            TextView t = new TextView(getContext());
            t.setHeight(0);
            t.setVisibility(View.GONE);
            dropView = t;
        } else {
            dropView = getView(position, null, parent);
        }
        // Turns off the drop-down's vertical scrollbar on every call.
        parent.setVerticalScrollBarEnabled(false);
        return dropView;
    }
}
