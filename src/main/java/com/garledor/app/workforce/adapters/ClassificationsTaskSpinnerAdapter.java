/*
 * Supplies task rows to a Spinner. The task with id "0" is labelled "Time Off", entries flagged as
 * selected are hidden from the dropdown, and callers can drop the first entry.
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
import com.garledor.app.workforce.models.TimesheetTask;

import java.util.ArrayList;
import java.util.List;

public class ClassificationsTaskSpinnerAdapter extends ArrayAdapter<TimesheetTask> {

    LayoutInflater inflater;
    /**
     * The empty ArrayList is replaced in the constructor by the list that is also handed to
     * ArrayAdapter.
     */
    List<TimesheetTask> dataList = new ArrayList<>();

    public ClassificationsTaskSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<TimesheetTask> bean) {
        super(context, resource, bean);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = bean;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TimesheetTask> getAdapterTasks() {
        return dataList;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView textView = row.findViewById(R.id.spinnerTxt);
        TimesheetTask bean = dataList.get(position);
        // A task id of "0" is shown as "Time Off" instead of its name; getTaskId must not return
        // null.
        if (bean.getTaskId().equalsIgnoreCase("0")) {
            textView.setText("Time Off");
        } else {
            textView.setText(bean.getTaskName());
        }
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row;
        // Entries flagged as selected become zero-height rows set to GONE, so they do not appear
        // in the open list.
        if (dataList.get(position).isSelected()) {
            TextView hiddenRow = new TextView(getContext());
            row = hiddenRow;
            hiddenRow.setHeight(0);
            hiddenRow.setVisibility(View.GONE);
        } else {
            row = getView(position, null, parent);
        }
        return row;
    }

    /**
     * Removes index 0 from dataList and refreshes the spinner; on an empty list, remove(0) throws
     * IndexOutOfBoundsException.
     */
    public void removeFirstItem() {
        dataList.remove(0);
        notifyDataSetChanged();
    }
}
