/*
 * Binds a list of Time entries into RecyclerView rows. Each row has a short header (time range,
 * classification, duration) and a details section that opens when the row is tapped.
 * onBindViewHolder fills every text view, showing "-" for blank values, and then
 * toggleDetailsVisibility collapses the row and installs its click handler. In that handler,
 * expansion state lives in the views themselves, and prevHolder remembers one holder so that
 * tapping a different row closes it. toggleDetailsVisibility1 instead keeps the state as a single
 * position and rebinds every row. The classification and task lists are read from static fields of
 * AddTimeSheetNewDesign when the adapter is built.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.app.workforce.AddTimeSheetNewDesign;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.Time;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;

import java.util.List;

public class ChildRecyclerAdapterDetail extends RecyclerView.Adapter<ChildRecyclerAdapterDetail.ViewHolder> {

    private RecyclerView mRecyclerView;
    String jobName, jobId, stopTime;
    private Context mContext;
    LinearLayoutManager layoutManager;
    ScrollView mScrollview;
    /**
     * The last holder that was bound or tapped; the click handler closes it when a different row
     * is tapped.
     */
    private ViewHolder prevHolder;
    private boolean firstTime = true;
    String isbillable = "", isChanged = "0", row_id = "0", timer_id = "", type = "";
    int timmerId;
    /**
     * These fields are shared by all rows, so each bind overwrites them and they end up holding
     * the most recently bound row's values, not the tapped row's.
     */
    String classification_id1 = "", classification_id = "", comment1 = "", classification_category = "";

    String task_id1 = "", task_id = "", task_category = "", comment = "", location = "", latlong = "";

    List<Time> items;
    /**
     * These hold the list objects the static fields pointed to at construction; reassigning those
     * static fields later does not reach this adapter.
     */
    private final List<TimesheetClassification> classificationSpinnerList;
    private final List<TimesheetTask> taskSpinnerList;


    /**
     * This constructor leaves layoutManager and mScrollview null, so scrollToCenter cannot be used
     * on an adapter built this way.
     */
    public ChildRecyclerAdapterDetail(Context mContext, RecyclerView recyclerView, List<Time> items, int timmer_id, int status) {
        mRecyclerView = recyclerView;
        this.mContext = mContext;
        this.items = items;
        timmerId = timmer_id;

        this.classificationSpinnerList = AddTimeSheetNewDesign.classificationSpinnerList;
        this.taskSpinnerList = AddTimeSheetNewDesign.timesheetTaskList;
    }

    /**
     * Does the same as the shorter constructor, but also keeps the ScrollView and the
     * LinearLayoutManager that scrollToCenter scrolls with.
     */
    public ChildRecyclerAdapterDetail(Context mContext, RecyclerView recyclerView, List<Time> items, int timmer_id, int status, ScrollView scrollView, LinearLayoutManager layoutManager) {
        mRecyclerView = recyclerView;
        this.mContext = mContext;
        this.items = items;
        timmerId = timmer_id;
        this.classificationSpinnerList = AddTimeSheetNewDesign.classificationSpinnerList;
        this.taskSpinnerList = AddTimeSheetNewDesign.timesheetTaskList;
        mScrollview = scrollView;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every row uses the
        // list_group_new layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Every String getter used below must return non-null, since equalsIgnoreCase is called on
        // each result; an empty string is shown as "-".
        Time object = items.get(position);

        // The header joins start and end as "start - end", e.g. 09:00 and 17:30 give "09:00 -
        // 17:30", and two blank times give just " - ".
        holder.itemDate.setText(object.getStartTime() + " - " + object.getEndTime());
        if (object.getClassificationName().equalsIgnoreCase("")) {
            holder.itemTextView.setText("-");
        } else {
            holder.itemTextView.setText(object.getClassificationName());
        }
        if (object.getTimeDiffTs().equalsIgnoreCase("")) {
            holder.itemStatus.setText("-");
        } else {
            holder.itemStatus.setText(object.getTimeDiffTs());
        }

        if (object.getStartTime().equalsIgnoreCase("")) {
            holder.tv_StartTime.setText("-");
        } else {
            holder.tv_StartTime.setText(object.getStartTime());
        }
        if (object.getStartLocation().equalsIgnoreCase("")) {
            holder.tv_startLocation.setText("-");
        } else {
            holder.tv_startLocation.setText(object.getStartLocation());
        }
        if (object.getEndTime().equalsIgnoreCase("")) {
            holder.tv_StopTime.setText("-");
        } else {
            holder.tv_StopTime.setText(object.getEndTime());
        }
        if (object.getEndLocation().equalsIgnoreCase("")) {
            holder.tv_stopLocation.setText("-");
        } else {
            holder.tv_stopLocation.setText(object.getEndLocation());
        }
        if (object.getClassificationName().equalsIgnoreCase("")) {
            holder.tv_Payclassifications.setText("-");
        } else {
            holder.tv_Payclassifications.setText(object.getClassificationName());
        }
        if (object.getTaskName().equalsIgnoreCase("")) {
            holder.tv_Task.setText("-");
        } else {
            holder.tv_Task.setText(object.getTaskName());
        }
        if (object.getTimeDiffTs().equalsIgnoreCase("")) {
            holder.txt_totalHours.setText("-");
        } else {
            holder.txt_totalHours.setText(object.getTimeDiffTs());
        }
        // Only 0 and 1 are mapped; any other billable value leaves tv_Billable with whatever text
        // it already had.
        if (object.getIsBillable() == 0) {
            holder.tv_Billable.setText("Non Billable");
        }

        if (object.getIsBillable() == 1) {
            holder.tv_Billable.setText("Billable");
        }
        if (object.getUserComments().equalsIgnoreCase("")) {
            holder.tv_Comment.setText("-");
        } else {
            holder.tv_Comment.setText(object.getUserComments());
        }

        if (object.getClassificationName().equalsIgnoreCase("")) {
            holder.itemTextView.setText("-");
        } else {
            holder.itemTextView.setText(object.getClassificationName());
        }
        if (object.getTimeDiffTs().equalsIgnoreCase("")) {
            holder.itemStatus.setText("-");
        } else {
            holder.itemStatus.setText(object.getTimeDiffTs());
        }

        holder.itemDate.setText(object.getStartTime() + " - " + object.getEndTime());
        // The dollar icon is made visible on every bind.
        holder.ts_classification_dollar.setVisibility(View.VISIBLE);

        classification_id1 = object.getClassificationId();
        task_id1 = object.getTaskId();
        comment1 = object.getUserComments();

        if (comment1.equalsIgnoreCase("")) {
            holder.tv_Comment.setText("-");
        } else {
            holder.tv_Comment.setText(comment1);
        }


        // This must run after the fields are filled. It hides the details section, so a recycled
        // holder that had been opened shows closed again after rebinding.
        toggleDetailsVisibility(holder, position);


    }

    /**
     * Fades the view from fully transparent to opaque over 500 ms.
     */
    public void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Slides the row in from the left whenever position differs from lastPosition, then records
     * the position. Moving forward takes 1000 ms, moving back keeps the resource's own duration,
     * and rebinding the same position does not animate. For example, with lastPosition at -1, the
     * first bind at 0 animates for 1000 ms.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            animation.setDuration(1000);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        } else if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Resets the row to closed and sets the tap handler; the position captured here is the
     * bind-time position that an opening tap scrolls to.
     */
    private void toggleDetailsVisibility(final ViewHolder holder, final int position) {
        holder.detailsDisplayLayout.setVisibility(View.GONE);
        prevHolder = holder;
        holder.itemView.setOnClickListener(v -> {
            // This is true when the details are currently hidden, meaning this tap opens them.
            boolean isExpanded = holder.detailsDisplayLayout.getVisibility() == View.GONE;

            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);

            if (isExpanded) {
                holder.detailsDisplayLayout.setVisibility(View.VISIBLE);
                holder.itemTextView.setVisibility(View.GONE);
                holder.lblListHeader122.setVisibility(View.GONE);
                // Scrolls the list so the row that was just opened comes into view.
                mRecyclerView.smoothScrollToPosition(position);
            } else {
                holder.detailsDisplayLayout.setVisibility(View.GONE);
                holder.itemTextView.setVisibility(View.VISIBLE);
                holder.lblListHeader122.setVisibility(View.VISIBLE);
            }

            // Compares item views rather than positions. If the remembered holder is a different
            // row, it is closed and deactivated, and the tapped holder becomes the remembered one.
            if (prevHolder.itemView != holder.itemView) {
                prevHolder.detailsDisplayLayout.setVisibility(View.GONE);
                prevHolder.itemTextView.setVisibility(View.VISIBLE);
                prevHolder.lblListHeader122.setVisibility(View.VISIBLE);
                prevHolder.itemView.setActivated(false);
                prevHolder = holder;
            }
            // Animates the resulting bounds changes of the list's children over 200 ms.
            TransitionManager.beginDelayedTransition(mRecyclerView, transition);
            // The activated state follows whether the details are now shown.
            holder.itemView.setActivated(isExpanded);
        });
    }


    /**
     * Scrolls so v sits near the middle, using half the leftover width as the offset from the
     * start edge. For example, a 1080 px list and a 400 px row give 540 - 200 = 340 px. This needs
     * the constructor that sets layoutManager.
     */
    private void scrollToCenter(View v) {

        int itemPos = mRecyclerView.getChildPosition(v);
        int y = (mRecyclerView.getWidth() / 2) - (v.getWidth() / 2);

        layoutManager.scrollToPositionWithOffset(itemPos, y);
    }


    /**
     * The position whose details are open in toggleDetailsVisibility1; -1 means no row is open.
     */
    private int mExpandedPosition = -1;

    /**
     * The last position animated by setAnimation; starting at -1 means the first bind at position
     * 0 counts as moving forward.
     */
    private int lastPosition = -1;

    /**
     * An alternative toggle in which each row's open state is derived from mExpandedPosition at
     * bind time. A tap only updates that position and rebinds all rows, so opening one row closes
     * whichever row was open before.
     */
    private void toggleDetailsVisibility1(final ViewHolder holder, final int position) {
        final boolean isExpanded = position == mExpandedPosition;
        holder.detailsDisplayLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.lblListHeader122.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.itemTextView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);

        holder.itemView.setActivated(isExpanded);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the open row clears the position and closes it; tapping any other row
                // makes it the only open one.
                mExpandedPosition = isExpanded ? -1 : position;

                TransitionManager.beginDelayedTransition(mRecyclerView);

                // Keeps the list anchored at the first fully visible row while rows change height.
                // It falls back to 0 when there is no layout manager and assumes the layout
                // manager is a LinearLayoutManager.
                final int firstVisiblePosition = mRecyclerView.getLayoutManager() != null ? ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() : 0;
                mRecyclerView.scrollToPosition(firstVisiblePosition);


                // Rebinds every row so each one recomputes its visibility from the new
                // mExpandedPosition.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView, itemDate, itemStatus;
        LinearLayout detailsDisplayLayout, lblListHeader122, ll_dollar;
        ImageView ts_classification_dollar;
        TextView tv_startLocation, tv_stopLocation, tv_StopTime, tv_StartTime, tv_Payclassifications, txt_totalHours, tv_Billable, tv_Task, tv_Comment;
        TextView tv_Location, tv_EndLocation;
        Spinner spinner_jobs, spinner_task;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ts_classification_dollar = itemView.findViewById(R.id.ts_classification_dollar);
            itemTextView = itemView.findViewById(R.id.lblListHeader1);
            itemDate = itemView.findViewById(R.id.lblListHeader);
            itemStatus = itemView.findViewById(R.id.txt_status);
            detailsDisplayLayout = itemView.findViewById(R.id.expense_expand_layout);
            lblListHeader122 = itemView.findViewById(R.id.lblListHeader122);
            ll_dollar = itemView.findViewById(R.id.ll_dollar);
            tv_StartTime = itemView.findViewById(R.id.tv_StartTime);
            tv_startLocation = itemView.findViewById(R.id.tv_startLocation);
            tv_Payclassifications = itemView.findViewById(R.id.tv_Payclassifications);
            txt_totalHours = itemView.findViewById(R.id.txt_totalHours);
            tv_Billable = itemView.findViewById(R.id.tv_Billable);
            tv_Task = itemView.findViewById(R.id.tv_Task);
            tv_Comment = itemView.findViewById(R.id.tv_Comment);
            tv_StopTime = itemView.findViewById(R.id.tv_StopTime);
            tv_stopLocation = itemView.findViewById(R.id.tv_stopLocation);


        }
    }

}
