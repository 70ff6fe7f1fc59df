/*
 * Shows an expandable list of header titles, each mapped to a list of child strings, where every
 * child row has start and stop views that swap in place. The adapter only records which rows are
 * started, as keys in runningChildren; getChildView reads that set on each bind, and each click
 * updates both the set and the row's visible view. Because the keys are positions, changing the
 * header list or child lists leaves the set pointing at whatever rows then sit at those positions.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TimerTimeSheetExpandableListAdapter extends BaseExpandableListAdapter {


    private boolean running;


    private boolean wasRunning;
    private int seconds = 0;

    // Keys of child rows whose stop view is shown, as "group:child".
    private final HashSet<String> runningChildren = new HashSet<>();

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * The header list and map are used as given; child lookups throw NullPointerException for a
     * header that has no entry in the map.
     */
    public TimerTimeSheetExpandableListAdapter(Context context, List<String> listDataHeader,
                                               HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The header title at groupPosition is used as the map key, so two equal titles share one
        // child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Child views are inflated once and then reused for any group and child, so all per-row
        // state is reapplied below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout attributes on list_item's root element are not
            // applied.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        TextView tv_StopTimer = (TextView) convertView
                .findViewById(R.id.tv_StopTimer);
        final TextView tv_StartTimer = (TextView) convertView
                .findViewById(R.id.tv_StartTimer);
        // Start and stop only swap which of the two views is visible; no timing is done here.
        // getChildView sets these visibilities from the row's own state, so a reused view shows
        // the button for the child it now displays.
        final String rowKey = groupPosition + ":" + childPosition;
        // For group 1, child 2 the key is "1:2"; a key in the set means the stop view shows and
        // the start view is hidden.
        boolean rowRunning = runningChildren.contains(rowKey);
        tv_StartTimer.setVisibility(rowRunning ? View.GONE : View.VISIBLE);
        tv_StopTimer.setVisibility(rowRunning ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind so they capture this row's key and views; the views
        // are updated directly because the list is not refreshed after a click.
        tv_StopTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing an absent key does nothing, so repeated stop clicks have no further
                // effect.
                runningChildren.remove(rowKey);
                tv_StartTimer.setVisibility(View.VISIBLE);
                tv_StopTimer.setVisibility(View.GONE);
            }
        });

        tv_StartTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The set ignores duplicate keys, so repeated start clicks add nothing.
                runningChildren.add(rowKey);
                tv_StartTimer.setVisibility(View.GONE);
                tv_StopTimer.setVisibility(View.VISIBLE);
            }
        });

        txtListChild.setText(childText);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Passing a null typeface with BOLD selects the default typeface in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
