/*
 * Backs a sectioned list with a pinned heading. The entries list mixes section rows with timed
 * items, and the position list names the indices that are section rows. Section rows are disabled
 * and use their own layout, so the ListView recycles each of the two row types separately. While
 * scrolling, onScroll asks the pinned list view to redraw its header, which in turn uses
 * getPinnedHeaderState and configurePinnedHeader. Both of those read each item's headerPos, the
 * index of the section row the item falls under.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.models.Time;
import com.garledor.app.workforce.widgets.IPinnedHeader;
import com.garledor.app.workforce.widgets.PinnedHeaderListViewNew;

import java.util.List;

public class PinnedHeaderPlacementsAdapter extends BaseAdapter implements AbsListView.OnScrollListener, IPinnedHeader {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;
	List<Time> placements;
	/**
	 * Indices of the section rows. getNextSectionPosition takes the following entry to be the next
	 * section down, so the order here must match the order of the rows.
	 */
	List<Integer> positionlist;
	// LayoutInflater
	LayoutInflater mLayoutInflater;
	/**
	 * Shared by getPinnedHeaderState and configurePinnedHeader; each call overwrites them before
	 * reading them.
	 */
	int mCurrentSectionPosition = 0;
	int mNextSectionPosition = 0;
	Context mContext;
	AppDict appDict;
	WorkForceApplication talentHireApp;

	// Constructor
	public PinnedHeaderPlacementsAdapter(Context context, List<Time> results,List<Integer> sectionList) {

		mContext = context;
		this.placements = results;
		this.positionlist = sectionList;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appDict = new AppDict(context);
		talentHireApp = (WorkForceApplication) mContext.getApplicationContext();
		Log.e("Place List", ""+ results.toString());
	}
	
	@Override
	public int getCount() {
		return placements.size();
	}
	@Override
	public boolean isEnabled(int position) {
		// Section rows cannot be clicked or selected.
		return !positionlist.contains(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		return positionlist.contains(position) ? TYPE_SECTION : TYPE_ITEM;
	}
	@Override
	public Object getItem(int position) {
		return placements.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id comes from the item's hashCode, so equal items give equal ids.
		return placements.get(position).hashCode();
	}

	public static class ViewHolder {
		TextView lblListHeader,lblListHeader1;
		TextView txt_status;
		TextView status;
		TextView profileImageText, profileMail, profileCall;
		LinearLayout ll_img_profile_call;
		LinearLayout ll_img_profile_mail;
		LinearLayout ll_img_profile_resume;
		View viewMail;
		TextView section_name;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On creation the layout is chosen by row type. A recycled view always arrives with a
		// matching type, because getViewTypeCount reports two types.
		if (convertView == null) {
			holder = new ViewHolder();

			switch (getItemViewType(position)) {
				case TYPE_ITEM:
					convertView = mLayoutInflater.inflate(R.layout.list_group, null);
					holder.lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
					holder.lblListHeader1 = (TextView) convertView.findViewById(R.id.lblListHeader1);
					holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
					break;
				case TYPE_SECTION:
					convertView = mLayoutInflater.inflate(R.layout.index_section_row_viewnew, null);
					holder.section_name = (TextView) convertView.findViewById(R.id.row_title);
					break;
				default:
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	 // The bind step runs for new and recycled rows alike; a section row shows its entry's
	 // taskName.
	 switch (getItemViewType(position)) {
		case TYPE_ITEM:
			holder.lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			holder.lblListHeader1 = (TextView) convertView.findViewById(R.id.lblListHeader1); holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);

			holder.lblListHeader.setText(placements.get(position).getStartTime()+" - "+placements.get(position).getEndTime());
			holder.lblListHeader1.setText(placements.get(position).getTaskName());
			holder.txt_status.setText(placements.get(position).getTimeDiffTs());
			break;
		case TYPE_SECTION:
			Log.e("Header", ""+ placements.get(position).taskName);
			holder.section_name.setText(placements.get(position).taskName);
			break;
		default:
			break;
	
		}
		return convertView;
	}
	@Override
	public int getPinnedHeaderState(int position) {

		// No header is shown for an empty list or a negative position.
		if (getCount() == 0 || position < 0) {
			return PINNED_HEADER_GONE;
		}
		
		// When a section row is itself the top row, that row serves as the heading, so the pinned
		// one is hidden.
		if (positionlist.indexOf(position) != -1) {
			return PINNED_HEADER_GONE;
		}

		// Example: with sections at 0, 4 and 9, top row 8 has headerPos 4, so the next section is
		// 9. Because 8 sits just above 9, the header is pushed up by the incoming section row. Top
		// row 6 gives VISIBLE instead.
		mCurrentSectionPosition = getCurrentSectionPosition(position);
		mNextSectionPosition = getNextSectionPosition(mCurrentSectionPosition);
		
		if (mNextSectionPosition != -1 && position == mNextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}
	
	// Header position for the given list position.
	public int getCurrentSectionPosition(int position) {

		return placements.get(position).headerPos;

	}

	public int getNextSectionPosition(int sectionPosition) {
		
		// With sections [0, 4, 9]: 4 gives 9, and 9, the last one, gives itself. A value that is
		// not in the list has index -1, so it gives the first section, 0 here. An empty list gives
		// 0.
		int index = positionlist.indexOf(sectionPosition);
		if (index + 1 < positionlist.size()) {
			return positionlist.get(index + 1);
		}

		if (index != -1) {
			return positionlist.get(index);
		}
		return 0;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Some rows are disabled, so the list must not treat every item as enabled.
		return false;
	}
	@Override
	public void configurePinnedHeader(View headerView, int position) {
		// The header view must be a TextView; it gets the taskName of the section row that the
		// given position falls under.
		TextView sectionCountries = (TextView) headerView; 
		mCurrentSectionPosition = getCurrentSectionPosition(position);
		sectionCountries.setText(placements.get(mCurrentSectionPosition).taskName);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the pinned-header list view is updated; other list views just scroll.
		if (view instanceof PinnedHeaderListViewNew) {
			((PinnedHeaderListViewNew) view).configureHeaderView(firstVisibleItem);
		}
	}
	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
