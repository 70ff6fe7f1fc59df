/*
 * String spinner adapter whose first entry acts as a hint: the entry shows in the closed spinner
 * but is hidden from the drop-down list.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ReportsSpinnerAdapter extends ArrayAdapter<String> {

    public ReportsSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        if (position == 0) {
            // Hide the hint item in the drop-down
            TextView tv = new TextView(getContext());
            view = tv;
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView means the zero-height hidden view made for
            // position 0 is never recycled into a visible row.
            view = super.getDropDownView(position, null, parent);
        }
        // The drop-down list's vertical scrollbar is turned off each time a row is built.
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }

}
