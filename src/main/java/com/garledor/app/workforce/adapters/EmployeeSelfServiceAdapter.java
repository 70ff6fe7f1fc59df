/*
 * Shows self-service requests in a sectioned list where the positions in positionlist are header
 * rows and all other positions are request rows. The adapter reports two view types and marks
 * header positions as disabled, so headers can't be selected. Each header shows its type name and
 * that section's count from sectionCountMap. getPinnedHeaderState finds the next header after a
 * given position to tell the pinned-header widget whether to hide, show or push up the floating
 * header.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.EmployeeSelfServiceBean;
import com.garledor.app.workforce.widgets.IPinnedHeader;

import java.util.HashMap;
import java.util.List;

public class EmployeeSelfServiceAdapter extends BaseAdapter implements AbsListView.OnScrollListener,IPinnedHeader,
        Filterable {


    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;
    Context mContext;
    List<EmployeeSelfServiceBean> essBean;
    List<EmployeeSelfServiceBean> listbean;
    /**
     * Ascending positions of header rows within essBean; isEnabled, getItemViewType and
     * getPinnedHeaderState all search it, so it must match essBean's layout.
     */
    List<Integer> positionlist;
    List<Integer> list;
    List<Integer> searchlist;
    /**
     * mNextSectionPosition is rewritten on every getPinnedHeaderState call and holds the last
     * search result.
     */
    int mCurrentSectionPosition = 0, mNextSectionPosition = 0;
    private final HashMap<String, Integer> sectionCountMap;
    LayoutInflater mLayoutInflater;
    public EmployeeSelfServiceAdapter(Context mContext,List<EmployeeSelfServiceBean> essBean,List<Integer> positionlist,HashMap<String, Integer> sectionCountMap){
        this.mContext = mContext;
        this.sectionCountMap = sectionCountMap;
        this.essBean = essBean;
        // listbean and searchlist point at the same lists as essBean and positionlist.
        this.listbean = essBean;
        this.positionlist = positionlist;
        this.searchlist = positionlist;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return essBean.size();
    }

    @Override
    public boolean isEnabled(int position) {
        return !positionlist.contains(position);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A position counts as a header only when positionlist contains it; every other position
        // binds as a request row.
        return positionlist.contains(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public Object getItem(int i) {
        return essBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the bean's hashCode, not from its position.
        return essBean.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A new row's layout depends on its view type; because getViewTypeCount reports two types,
        // a recycled view always matches the type being bound.
        if (view == null){
            holder= new ViewHolder();
            switch (getItemViewType(i)) {
                case TYPE_ITEM:
                    view = mLayoutInflater.inflate(R.layout.list_item_essrequests, null);
                    holder.reqno = (TextView) view.findViewById(R.id.request_no);
                    holder.grpname = (TextView) view.findViewById(R.id.group_name);
                    holder.status = (TextView) view.findViewById(R.id.status);
                    holder.appliedby = (TextView) view.findViewById(R.id.applied_by);
                    holder.appliedon = (TextView) view.findViewById(R.id.applied_on);
                    break;
                case TYPE_SECTION:
                    view = mLayoutInflater.inflate(R.layout.index_section_row_view, null);
                    holder.section_name = (TextView) view.findViewById(R.id.row_title);
                    break;
            }
            view.setTag(holder);
        }
        else{
            holder= (ViewHolder) view.getTag();
        }
        switch (getItemViewType(i)) {
            case TYPE_ITEM:
                holder.reqno.setText(essBean.get(i).request_no);
                holder.grpname.setText(essBean.get(i).group_name);
                holder.status.setText(setStatus(essBean.get(i).status));
                holder.appliedon.setText("On : "+essBean.get(i).applied_on);
                holder.appliedby.setText("By : "+essBean.get(i).applied_by);
                break;
            case TYPE_SECTION:
                // A header reads as type name plus count, e.g. "Leave(3)"; a type missing from the
                // map prints "null" inside the brackets, since String.valueOf gets a null Integer.
                holder.section_name.setText(essBean.get(i).type_name+"("+String.valueOf(sectionCountMap.get(essBean.get(i).type_name))+")");
                break;
        }
        return view;
    }

    /**
     * A status of "open" in any letter case gets approveColor; every other status gets
     * expenseShapeBgColor, with the span covering the whole text.
     */
    private SpannableString setStatus(String status){
        SpannableString ss1=  new SpannableString(status);

        int color;

        if(status.equalsIgnoreCase("open")){
            color = R.color.approveColor;
        }else {
            color = R.color.expenseShapeBgColor;
        }
        // ContextCompat.getColor turns the resource id into a color value before the span uses it.
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,color)), 0, status.length(), 0);
        return ss1;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, so header rows can't be
        // clicked.
        return false;
    }

    /**
     * For example, with headers at [0, 4, 9]: position 3 has next header 4 and 3 equals 4 - 1, so
     * it returns PUSHED_UP; position 5 has next header 9 and returns VISIBLE; position 12 has no
     * later header and returns VISIBLE; position 4 is itself a header and returns GONE.
     */
    @Override
    public int getPinnedHeaderState(int position){
        if (getCount() == 0 || position < 0) {
            return PINNED_HEADER_GONE;
        }
        if(positionlist.indexOf(position)!=-1) {
            return PINNED_HEADER_GONE;
        }
        mNextSectionPosition = -1;
        for (int p : positionlist) {
            // Keeps the smallest header position above the given one; positionlist need not be
            // sorted for this search.
            if (p > position && (mNextSectionPosition == -1 || p < mNextSectionPosition)) {
                mNextSectionPosition = p;
            }
        }
        if(mNextSectionPosition != -1 && position == mNextSectionPosition-1)
            return PINNED_HEADER_PUSHED_UP;
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View view, int position) {

    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public static class ViewHolder {
        TextView reqno,grpname,appliedby,status,section_name,appliedon;
    }

}
