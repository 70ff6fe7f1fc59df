/*
 * Spinner adapter for payment entries. The closed spinner and each drop-down row inflate the same
 * single-text layout and show the entry's name, and every call inflates a fresh row without using
 * the recycled view.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.PaymentBean;

import java.util.List;

public class PaymentSpinnerAdapter extends ArrayAdapter<PaymentBean> {
	/**
	 * The same list the ArrayAdapter superclass receives; rows are read from it by position.
	 */
	List<PaymentBean> dataList;
	Context context;
	LayoutInflater inflater;
	public PaymentSpinnerAdapter(Context context, int textViewResourceId, List<PaymentBean> objects) {
		super(context, textViewResourceId, objects);
		dataList = objects;
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.spinner_row, parent,
				false);
		TextView tv =  row.findViewById(R.id.spinnerTxt);
		// The position is used as an index into dataList, so it must be below the list's size.
		tv.setText(dataList.get(position).getName());
		return row;
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.spinner_row, parent,
				false);
		TextView tv = row.findViewById(R.id.spinnerTxt);
		tv.setText(dataList.get(position).getName());
		return row;
	}
}
