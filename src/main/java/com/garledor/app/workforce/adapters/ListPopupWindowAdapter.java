/*
 * Fills the home popup menu from a list of menu items. Each row is one text view showing the
 * item's title. The item's id is used as a drawable resource and drawn to the left of the text.
 * Rows are inflated through the home activity's inflater and reused when a convertView is passed
 * in.
 */
package com.garledor.app.workforce.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garledor.app.workforce.HomeActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.HomeMenuItem;

import java.util.ArrayList;

public class ListPopupWindowAdapter extends BaseAdapter {

    private final HomeActivity homeActivity;
    private final ArrayList<HomeMenuItem> homeMenuItems;

    public ListPopupWindowAdapter(HomeActivity homeHomeActivity, ArrayList<HomeMenuItem> homeMenuItems) {

        this.homeActivity = homeHomeActivity;
        this.homeMenuItems = homeMenuItems;

    }

    @Override
    public int getCount() {
        return homeMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return homeMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout params set on the XML root, so the
            // popup list gives the row its own params.
            convertView = homeActivity.getLayoutInflater().inflate(R.layout.home_menu_layout, null, false);
        }

        TextView title = convertView.findViewById(R.id.h_m_user_management);
        title.setText(homeMenuItems.get(position).getItemTitle());
        // getId() is used as a drawable resource id for the left drawable. A value of 0 leaves the
        // row without an icon.
        title.setCompoundDrawablesWithIntrinsicBounds(homeMenuItems.get(position).getId(), 0, 0, 0);

        return convertView;
    }
}
