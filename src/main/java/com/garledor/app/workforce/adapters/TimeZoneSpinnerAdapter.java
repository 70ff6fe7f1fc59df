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

    /**
     * The open list shows every zone the server sent, the first one too: the screen hands over
     * the server's list as it is, with no placeholder in front.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = getView(position, null, parent);
        parent.setVerticalScrollBarEnabled(false);
        return row;
    }
}
