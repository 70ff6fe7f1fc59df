/*
 * Spinner adapter for states whose first entry is a placeholder. setNewData rebuilds the list with
 * that placeholder in front, and the drop-down hides position 0, so only real states can be picked
 * there.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.StateList;

import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter<StateList> {
	List<StateList> dataList;
	LayoutInflater inflater;
	public StateSpinnerAdapter(Context context, int textViewResourceId, List<StateList> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dataList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.spinner_row, parent,false);
		TextView tv = (TextView) row.findViewById(R.id.spinnerTxt);
		tv.setText(dataList.get(position).getName());

		return row;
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
			// Positions above 0 are drawn by getView, the same row as in the closed spinner.
			view = this.getView(position, null, parent);
		}
		parent.setVerticalScrollBarEnabled(false);
		return view;
	}

	public void setNewData(List<StateList> newData){
		// This clears the list the constructor received, so that list must be modifiable.
		dataList.clear();

		StateList singleModel = new StateList();
		singleModel.setId("0");
		// Example: 3 states give 4 entries, with "Select a State" at index 0, while an empty list
		// gives only "No State available". In both cases the placeholder has id "0".
		if( newData.size() > 0){
			singleModel.setName("Select a State");
			dataList.add(0, singleModel);
		}else {
			singleModel.setName("No State available");
			dataList.add(0, singleModel);
		}

		dataList.addAll(newData);

		// Makes the spinner re-read its count and rows after the rebuild.
		notifyDataSetChanged();


	}
	

}
