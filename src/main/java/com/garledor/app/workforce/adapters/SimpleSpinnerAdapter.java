/*
 * Spinner adapter for simple entries that shows each entry's name field in a single-text row, in
 * both the closed spinner and the drop-down.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.SimpleDataBean;

import java.util.List;

public class SimpleSpinnerAdapter extends ArrayAdapter<SimpleDataBean> {
	List<SimpleDataBean> dataList;
	LayoutInflater inflater;
	public SimpleSpinnerAdapter(Context context, int textViewResourceId, List<SimpleDataBean> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dataList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, whatever convertView holds.
		View row = inflater.inflate(R.layout.spinner_row, parent,false);
		TextView tv = (TextView) row.findViewById(R.id.spinnerTxt);
		tv.setText(dataList.get(position).name);

		return row;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows are built by getView with no recycled view, so they look the same as the
		// closed spinner; the drop-down list's vertical scrollbar is then turned off.
		View v = this.getView(position, null, parent);
		parent.setVerticalScrollBarEnabled(false);
		return v;
	}
	

}
