/*
 * Spinner adapter for choosing a job. Each row shows the job's name. setNewData rebuilds the
 * backing list with a placeholder entry, id "0", at position 0. getDropDownView hides that
 * placeholder in the open list, so it shows only as the closed spinner's text.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.Jobs;

import java.util.List;

/**
 * Job selection dropdown
 */
public class JobSpinnerAdapter extends ArrayAdapter<Jobs> {

    LayoutInflater inflater;
    List<Jobs> dataList;

    public JobSpinnerAdapter(Context context, int listRowLayout, List<Jobs> dataList) {
        super(context, listRowLayout, dataList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no rows are recycled.
        View listItem = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView titleTextView = listItem.findViewById(R.id.spinnerTxt);
        titleTextView.setText(dataList.get(position).getJobName());
        return listItem;
    }





    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        View view;
        // The placeholder at position 0 gets a zero-height, GONE view, so it takes no space in the
        // dropdown but can still be shown as the selected item.
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            view = tv;
        } else {
            view = getView(position, null, parent);
        }
        // This turns off the dropdown list's vertical scrollbar.
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }



    /**
     * dataList is the list given to ArrayAdapter, so changing it here changes what the spinner
     * shows. For example, 3 jobs give 4 entries with "Select a Job" first, and an empty list gives
     * the single entry "No jobs available".
     */
    public void setNewData(List<Jobs> list) {
        dataList.clear();

        Jobs jobs = new Jobs();
        jobs.setJobId("0");
        if (list.size()>0) {
            jobs.setJobName("Select a Job");
            dataList.add(0,jobs);
        }else {
            jobs.setJobName("No jobs available");
            dataList.add(0,jobs);
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }
}
