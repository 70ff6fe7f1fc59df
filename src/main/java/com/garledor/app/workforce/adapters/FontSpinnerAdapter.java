/*
 * Spinner adapter that previews each font name in the list by rendering the word "Signature" in
 * the typeface loaded from /system/fonts/<name>.ttf, and hides the first entry in the drop-down.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;

import java.util.List;

public class FontSpinnerAdapter extends ArrayAdapter<String> {
    Context mContext;
    List<String> dataList;
    LayoutInflater inflater;

    public FontSpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataList = objects;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row reloads
        // its typeface from file.
        View v = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView tv = (TextView) v.findViewById(R.id.spinnerTxt);
        tv.setText("Signature");
        tv.setTypeface(Typeface.createFromFile("/system/fonts/" + dataList.get(position) + ".ttf"));
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = null;

        // Position 0 becomes a zero-height, GONE TextView, so the first item never appears as a
        // drop-down entry, while getView still renders it when it is the selected value.
        if (position == 0) {
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            v = tv;
        }

        else {v = getView(position, null, parent);}
        parent.setVerticalScrollBarEnabled(false);
        return v;
    }
}
