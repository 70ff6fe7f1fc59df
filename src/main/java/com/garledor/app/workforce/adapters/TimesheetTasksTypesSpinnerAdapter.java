/*
 * Spinner adapter over a mixed list holding TimeSheetType and TimeSheetTaskType entries, each
 * shown by its name. In the drop-down, any entry flagged as edited is replaced by a zero-height
 * hidden view, so only unedited entries can be seen there.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimeSheetTaskType;
import com.garledor.app.workforce.models.TimeSheetType;

import java.util.List;

public class TimesheetTasksTypesSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private List<Object> objects;


    private String TAG = "test2";

    /**
     * dataList is taken as Object and cast to List<Object> without a type check on its elements; a
     * value that is not a List fails here with ClassCastException.
     */
    public TimesheetTasksTypesSpinnerAdapter(Context context, int ressourceId, Object dataList) {
        super(context, ressourceId, (List<Object>) dataList);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.objects = (List<Object>) dataList;


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView txtSpin = (TextView) row.findViewById(R.id.spinnerTxt);
        // An item of any other type leaves the row's text at the layout default.
        if (objects.get(position) instanceof TimeSheetType) {
            txtSpin.setText(((TimeSheetType) objects.get(position)).getName());
        } else if (objects.get(position) instanceof TimeSheetTaskType) {
            txtSpin.setText(((TimeSheetTaskType) objects.get(position)).getName());
        }
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View row;
        if (objects.get(position) instanceof TimeSheetType) {
            if (((TimeSheetType) objects.get(position)).isHasEdited()) {
                TextView tv = new TextView(getContext());
                tv.setHeight(0);
                tv.setVisibility(View.GONE);
                row = tv;
            } else {
                row = getView(position, null, parent);
            }


        } else if (((TimeSheetTaskType) objects.get(position)).isHasEdited()) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            row = tv;
        } else {
            row = getView(position, null, parent);
        }

        return row;

    }

    @Override
    public int getCount() {
        // The count is read from the same list the ArrayAdapter was given, through this field.
        return this.objects.size();
    }

}
