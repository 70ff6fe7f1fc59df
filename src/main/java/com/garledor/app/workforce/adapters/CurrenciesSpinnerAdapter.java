/*
 * Feeds currency items to a Spinner, rendering each currency name in one fixed text colour and
 * leaving entry 0 out of the open dropdown.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.CurrencyItem;

import java.util.List;

public class CurrenciesSpinnerAdapter extends ArrayAdapter<CurrencyItem> {
	
	LayoutInflater inflater;
	List<CurrencyItem> dataList;

	/**
	 * The list is handed to ArrayAdapter and also kept as dataList, which getView reads.
	 */
	public CurrenciesSpinnerAdapter(Context c, int spinnerLayout, List<CurrencyItem> currencyItems) {
		super(c, spinnerLayout, currencyItems);
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = currencyItems;
	}

	@Override
	public View getView(int spinnerPosition, View convertedView, ViewGroup parent) {
		// A new row is inflated on every call; convertedView is not reused.
		View itemView = inflater.inflate(R.layout.spinner_row, parent, false);

		// Set selected items
		TextView larger_view = itemView.findViewById(R.id.spinnerTxt);
		larger_view.setText(dataList.get(spinnerPosition).getCurrencyName());
		if (spinnerPosition == 0) {
			larger_view.setTextColor(Color.parseColor("#585ef1"));
		} else {
			larger_view.setTextColor(Color.parseColor("#585ef1"));
		}

		return itemView;
	}

	@Override
	public View getDropDownView(int spinnerPosition, View convertedView, ViewGroup parent) {
		View viewHolder;
		// Set the first position View height to 0 and the visibility to GONE
		if (spinnerPosition == 0) {
			// Entry 0 can still appear as the spinner's shown selection through getView; it is
			// only missing from the open list.
			TextView hiddenView = new TextView(getContext());
			viewHolder = hiddenView;
			hiddenView.setHeight(0);
			hiddenView.setVisibility(View.GONE);
		} else {
			viewHolder = getView(spinnerPosition, null, parent);
		}

		// Set the scrollbar to be not visible
		parent.setVerticalScrollBarEnabled(false);

		return viewHolder;
	}
}
