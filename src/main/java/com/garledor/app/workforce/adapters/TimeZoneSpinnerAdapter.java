/*
 * Spinner adapter for time zones whose first entry is a placeholder with id "0"; setNewData
 * rebuilds the list around that placeholder and getDropDownView hides it from the drop-down.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimeZone;

import java.util.List;

public class TimeZoneSpinnerAdapter extends ArrayAdapter<TimeZone> {
    List<TimeZone> dataList;
    LayoutInflater inflater;

    public TimeZoneSpinnerAdapter(Context context, int ressourceId, List<TimeZone> dataList) {
        super(context, ressourceId, dataList);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView txtSpin = (TextView) row.findViewById(R.id.spinnerTxt);
        txtSpin.setText(dataList.get(position).getTimezoneIdentifiers());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row;

        // Position 0 becomes a zero-height GONE view, so the placeholder has no visible row in the
        // drop-down.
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

    public void setNewData(List<TimeZone> newList) {
        // dataList is the list handed to the ArrayAdapter constructor, so clearing and refilling
        // it changes what the adapter displays.
        this.dataList.clear();
        TimeZone selectTime = new TimeZone();
        selectTime.setId("0");
        // With three zones the list becomes four entries, "Select a Time Zone" first; with an
        // empty list it holds only the "No Time zone available" entry.
        if (newList.size() > 0) {
            selectTime.setTimeZone("Select a Time Zone");
            this.dataList.add(0, selectTime);
        } else {
            selectTime.setTimeZone("No Time zone available");
            this.dataList.add(0, selectTime);
        }
        this.dataList.addAll(newList);
        notifyDataSetChanged();
    }
}
