/*
 * Shows request records in a RecyclerView, where a null entry in the backing list stands for a
 * progress row at the end. setData appends a batch and clearData empties the list. addLastItem and
 * removeLastItem show and hide the progress row around each load. getItemViewType picks the row
 * kind by null-ness, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. Tapping a record opens the details screen with its request id and the host's selected tab,
 * so the context must be an ESS_New.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.ESSDetailsActivity;
import com.garledor.app.workforce.ESS_New;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.ess.Details;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.util.ArrayList;
import java.util.List;

public class EssRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Apart from real records, this list holds at most the null loading marker, as long as the add
     * and remove calls stay paired.
     */
    private final List<Details> listbean = new ArrayList<>();

    public EssRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_essrequests, parent, false);
            return new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, so a null entry is never dereferenced here.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = ((MyViewHolder) holder);

            final Details listBean = listbean.get(position);
            myViewHolder.requestNo.setText(listBean.getRequestNo());
            myViewHolder.groupName.setText(listBean.getRequestGroup());
            myViewHolder.status.setText(setStatus(listBean.getCurrentStatus()));
            myViewHolder.appliedOn.setText("On : " + listBean.getRequestDate());
            myViewHolder.appliedBy.setText("By : " + listBean.getRequestBy());
        } else {
            ((LoadingViewHolder) holder).progressWheel.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Colours the whole status text, from 0 to its length. For example, "OPEN" or "open" gets
     * approveColor, while "Closed" gets expenseShapeBgColor.
     */
    private SpannableString setStatus(String status) {
        SpannableString spannableString = new SpannableString(status);
        // color holds a resource id, which is only turned into an actual colour value on the next
        // line.
        int color = status.equalsIgnoreCase("open") ? R.color.approveColor : R.color.expenseShapeBgColor;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, status.length(), 0);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return listbean.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listbean.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Appends rather than replaces, so call clearData first to show a fresh list.
     */
    public void setData(ArrayList<Details> listBeans) {
        listbean.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void clearData() {
        listbean.clear();
        notifyDataSetChanged();
    }

    /**
     * With 20 records, the null goes to index 20 and the insert notice uses 20.
     */
    public void addLastItem() {
        listbean.add(null);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Assumes the last entry is the loading marker. On an empty list, index -1 makes remove throw.
     */
    public void removeLastItem() {
        listbean.remove(getItemCount() - 1);
        // after removal the former last index equals the new size
        notifyItemRemoved(getItemCount());
    }

    /**
     * Not static, so the click handler can reach mContext and listbean.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.request_no)
        WFTextViewNormal requestNo;

        @BindView(R.id.group_name)
        WFTextViewLight groupName;

        @BindView(R.id.applied_by)
        WFTextViewLight appliedBy;

        @BindView(R.id.status)
        WFTextViewNormal status;

        @BindView(R.id.applied_on)
        WFTextViewLight appliedOn;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // getAdapterPosition is read at tap time, so the click follows the row's current
            // position. The cast throws if mContext is not an ESS_New.
            view.setOnClickListener((v)->{
                Intent bd= new Intent(mContext, ESSDetailsActivity.class);
                bd.putExtra("id", String.valueOf(listbean.get(getAdapterPosition()).getRequestId()));
                bd.putExtra("tab_id",((ESS_New) mContext).getSelectedTabId());
                mContext.startActivity(bd);
            });
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_wheel)
        ProgressBar progressWheel;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * These are the values returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 0;
}
