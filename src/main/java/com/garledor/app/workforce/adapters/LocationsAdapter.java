/*
 * Fills a list with one row per location entry, taken by position from the list handed to the
 * constructor. getView inflates a row only when no recycled view is given, and keeps the row's
 * text views in a holder stored as the view tag so recycled rows skip the lookups. Each row shows
 * the location number with its bracketed position, a date range, and a status text built by
 * AppDict.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.LocationsBean;

import java.util.ArrayList;

public class LocationsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private LocationsBean location;
	private LocationHolder holder;
	private Context appContext;
	/**
	 * Kept by reference: getCount and getView read the caller's list directly, so changes to it
	 * show after notifyDataSetChanged.
	 */
	private ArrayList<LocationsBean> locationsList;

	public LocationsAdapter(Context c, ArrayList<LocationsBean> data) {
		appContext = c;
		locationsList = data;
	}
	
	@Override
	public int getCount() {
		return locationsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			inflater = (LayoutInflater) appContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_location_row, parent,
					false);
			holder = new LocationHolder();
			holder.txtLocationNumber = (TextView) convertView.findViewById(R.id.lca_number);
			holder.empStartDate = convertView.findViewById(R.id.employment_start_date);
			holder.empEndDate = convertView.findViewById(R.id.employment_end_date);
			holder.txtStatus = convertView.findViewById(R.id.txt_Status);
			convertView.setTag(holder);

		} else {
			holder = (LocationHolder) convertView.getTag();

		}
		location = locationsList.get(position);
		// Both dates go into this one view as a single range such as "A to B"; the start-date view
		// is looked up but gets no text here.
		holder.empEndDate.setText(location.getEmpStartDate() + " to " + location.getEmpEndDate());
		holder.txtLocationNumber.setText(setBusinessCodeAndName(location.getLocationNumber(), location.getLca_position()));
		holder.txtStatus.setText(AppDict.setWorkStatus(appContext, location.getStatus()));
		
		
		convertView.setContentDescription("noSwipe");

		return convertView;
	}

	// Shows the location number with the position in brackets, the bracketed part tinted
	private SpannableString setBusinessCodeAndName(String number, String name) {
		SpannableString spannableString;
		String  spannableText;

		// With an empty or null name the number comes back unstyled, with no brackets.
		if (TextUtils.isEmpty(name)){
			spannableText = number;
			return new SpannableString(spannableText);
		}

		// For number "L12" and name "Lead" the text is "L12 (Lead)". The span runs from the first
		// "(" at index 4 to just past the first ")" at 10, so only "(Lead)" is tinted. A number
		// that itself holds a bracket would shift that span.
		spannableText = number+" ("+name+")";
		spannableString = new SpannableString(spannableText);

		//Set color
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.sub_title)),
				spannableText.indexOf("("), spannableText.indexOf(")") + 1, 0);

		return spannableString;
	}

	/**
	 * Holds a row's text views so getView finds them once per inflated row rather than on every
	 * bind.
	 */
	static class LocationHolder {
		TextView txtLocationNumber, empStartDate, empEndDate, txtStatus;
	}

}
