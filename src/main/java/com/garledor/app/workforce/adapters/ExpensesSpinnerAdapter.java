/*
 * Shows ExpenseTypesItems by name in a spinner. getItemId returns each item's expense id. The
 * closed spinner builds its row with getView. The dropdown replaces position 0 with a zero-height
 * hidden view, so the first entry can appear as the selection but never appears in the list.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.ExpenseTypesItems;

import java.util.List;

public class ExpensesSpinnerAdapter extends ArrayAdapter<ExpenseTypesItems> {
    LayoutInflater inflater;
    List<ExpenseTypesItems> dataList;

    public ExpensesSpinnerAdapter(Context context, int textViewResourceId, List<ExpenseTypesItems> dataList) {
        super(context, textViewResourceId, dataList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates a new row.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView spinnerTxt = (TextView) row.findViewById(R.id.spinnerTxt);
        spinnerTxt.setText(dataList.get(position).getExpenseName());

        return row;

    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's expense id, not from its position.
        return dataList.get(position).getExpenseId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v;

        // Hide the first item from the dropdown list
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            // A bare TextView stands in at position 0. Passing null as convertView below keeps it
            // from being reused as a normal row.
            v = tv;
        } else {
            // Pass convertView as null to prevent reuse of special case views
            v = getView(position, null, parent);
        }

        // Hide the scroll bar; this does not prevent scrolling
        parent.setVerticalScrollBarEnabled(false);
        return v;
    }
}
