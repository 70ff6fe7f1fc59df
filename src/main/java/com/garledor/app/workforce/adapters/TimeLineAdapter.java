/*
 * Binds a list of TimeLineModel entries to timeline rows, each showing an icon, a day label and
 * text between a top and a bottom connector view. getView hides the top connector on the first row
 * and the bottom connector on the last, so the drawn line starts and ends at the outer entries; a
 * one-item list hides both. A null list is reported as zero rows, so getView is then not asked for
 * any row.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.TimeLineModel;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
    Context context;
    List<TimeLineModel> list;


    public TimeLineAdapter(Context context, List<TimeLineModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (list != null) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public ImageView imageView;
        public TextView show;
        public View topView;
        public View bottomView;
        public TextView txtDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated view and kept in its tag, but its fields are
        // looked up again on every call.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout attributes on the item layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeline, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView = (ImageView) convertView.findViewById(R.id.left_imageview);
        holder.show = (TextView) convertView.findViewById(R.id.right_textview);
        holder.topView = convertView.findViewById(R.id.topView);
        holder.bottomView = convertView.findViewById(R.id.bottomView);
        holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
        // Visibility is set both ways because a recycled view keeps the previous row's state; with
        // three items, row 0 hides topView, row 2 hides bottomView and row 1 shows both.
        if (position == 0) {
            holder.topView.setVisibility(View.INVISIBLE);
        } else {
            holder.topView.setVisibility(View.VISIBLE);
        }
        if (position == (list.size()-1)) {
            holder.bottomView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // getImageView supplies a drawable resource id, which is passed straight to
        // setImageResource.
        holder.imageView.setImageResource(list.get(position).getImageView());
        holder.txtDay.setText(list.get(position).getDay());
        holder.show.setText(list.get(position).getText());

        return convertView;
    }


}
