/*
 * Lists the activity history of a self-service request as RecyclerView rows, each with status,
 * time, description, author initials, an attachment button and extra lines chosen by activity
 * type. setData appends to an internal list and clearData empties it; both notify the view.
 * onBindViewHolder sets every visibility it uses in every branch, since recycled holders keep the
 * last row's state. The holder is an inner class, so its attachment click can read the current
 * list and hand the tapped activity's attachment to AppDict.
 */
package com.garledor.app.workforce.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.ESSDetailsActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.ess.Activity;
import com.garledor.app.workforce.views.CircularImageView;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewMedium;

import java.util.ArrayList;
import java.util.List;

public class EssActivitiesAdapter extends RecyclerView.Adapter<EssActivitiesAdapter.MyViewHolder> {

    private final ESSDetailsActivity essDetailsActivity;
    /**
     * The adapter owns this list; callers change it only through setData and clearData.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    private final AppDict appDict;

    public EssActivitiesAdapter(ESSDetailsActivity essDetailsActivity, AppDict appDict) {
        this.essDetailsActivity = essDetailsActivity;
        this.appDict = appDict;
    }

    /**
     * The new activities go after the existing ones, so clearData must run first to replace the
     * list rather than extend it.
     */
    public void setData(List<Activity> activityList) {
        activities.addAll(activityList);
        notifyDataSetChanged();
    }

    public void clearData() {
        activities.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ess_activities_adapter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Activity activity = activities.get(position);
        holder.status.setText(activity.getStatus());
        holder.nameInitialsTv.setVisibility(View.VISIBLE);
        // nameInitialsTv is made visible on every bind and shows one letter from the user name, or
        // "-".
        holder.nameInitialsTv.setText(getInitials(activity.getUser()));
        holder.commentTime.setText(activity.getCreatedAt());
        holder.commentDesc.setText(activity.getDescription());
        holder.commentAuthor.setText("By " + activity.getUser());
        if (TextUtils.isEmpty(activity.getAttachment())) {
            ((LinearLayout) holder.attachmentBtn.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) holder.attachmentBtn.getParent()).setVisibility(View.VISIBLE);
        }

        // Type codes: "3" shows group and type, "5" escalated to, "1" assigned to, "4" action
        // taken by, "6" changed from and to. Other types hide these lines.
        if (activity.getActivityType().equalsIgnoreCase("3")) {
            // Type "3" shows both lines; the other branches below hide whichever lines they don't
            // use.
            holder.changeRequestLayout.setVisibility(View.VISIBLE);
            holder.requestGroup.setVisibility(View.VISIBLE);
            holder.requestType.setVisibility(View.VISIBLE);
            holder.requestGroup.setText(getSpannedString("Request Group: " + activity.getRequestGroup()));
            holder.requestType.setText(getSpannedString("Request Type: " + activity.getRequestType()));
        } else if (activity.getActivityType().equalsIgnoreCase("5")) {
            holder.changeRequestLayout.setVisibility(View.VISIBLE);
            holder.requestGroup.setVisibility(View.VISIBLE);
            holder.requestGroup.setText(getSpannedString("Escalated To: " + activity.getEscalateTo()));
            holder.requestType.setVisibility(View.GONE);
        } else if (activity.getActivityType().equalsIgnoreCase("1")) {
            holder.changeRequestLayout.setVisibility(View.VISIBLE);
            // An assignment with a blank assignee keeps the container visible but hides both
            // lines.
            if (!TextUtils.isEmpty(activity.getAssignedTo())) {
                holder.requestGroup.setVisibility(View.VISIBLE);
                holder.requestGroup.setText(getSpannedString("Assigned To: " + activity.getAssignedTo()));
            } else {
                holder.requestGroup.setVisibility(View.GONE);
            }
            holder.requestType.setVisibility(View.GONE);
        } else if (activity.getActivityType().equalsIgnoreCase("4")) {
            holder.changeRequestLayout.setVisibility(View.VISIBLE);
            holder.requestGroup.setVisibility(View.VISIBLE);
            holder.requestGroup.setText(getSpannedString("Action Taken By: " + activity.getActionTakenBy()));
            holder.requestType.setVisibility(View.GONE);
        } else if (activity.getActivityType().equalsIgnoreCase("6")) {
            holder.changeRequestLayout.setVisibility(View.VISIBLE);
            holder.requestGroup.setVisibility(View.VISIBLE);
            holder.requestType.setVisibility(View.VISIBLE);
            holder.requestGroup.setText(getSpannedString("Changed From: " + activity.getChangedFrom()));
            holder.requestType.setText(getSpannedString("Changed To: " + activity.getChangedTo()));
        } else {
            // Unknown types hide the container and both lines, so a recycled row drops the detail
            // lines of the row it showed before.
            holder.changeRequestLayout.setVisibility(View.GONE);
            holder.requestGroup.setVisibility(View.GONE);
            holder.requestType.setVisibility(View.GONE);
        }

    }

    @NonNull
    private SpannableStringBuilder getSpannedString(String s) {
        SpannableStringBuilder spannedString = new SpannableStringBuilder(s);
        spannedString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * The class is non-static so attachmentClick can reach the adapter's activities and appDict.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_profileImage)
        CircularImageView commentProfileImage;
        @BindView(R.id.nameInitialsTv)
        WFTextViewMedium nameInitialsTv;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.comment_author)
        WFTextViewMedium commentAuthor;
        @BindView(R.id.status)
        WFTextViewLight status;
        @BindView(R.id.comment_time)
        WFTextViewMedium commentTime;
        @BindView(R.id.comment_desc)
        WFTextViewLight commentDesc;
        @BindView(R.id.label_Attachments)
        WFTextViewLight labelAttachments;
        @BindView(R.id.attachmentBtn)
        ImageView attachmentBtn;
        @BindView(R.id.requestGroup)
        WFTextViewLight requestGroup;
        @BindView(R.id.requestType)
        WFTextViewLight requestType;
        @BindView(R.id.changeRequestLayout)
        LinearLayout changeRequestLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields and wires the @OnClick method from
            // itemView.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.attachmentBtn)
        public void attachmentClick() {
            // getAdapterPosition returns NO_POSITION when the holder's item has been removed or
            // not yet laid out, and the early return keeps activities.get from using -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Activity activity = activities.get(position);
            appDict.setAttachmentTV(activity.getAttachment(), activity.getAttachmentName());
        }
    }

    /**
     * Removes every character that is not an ASCII letter and returns the first remaining one with
     * its case unchanged: "o'Neil 2" gives "o", while "123", an empty string or null gives "-".
     */
    public static String getInitials(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.replaceAll("[^A-Za-z]+", "");
            if (name.isEmpty()) {
                return "-";
            }
            return String.valueOf(name.charAt(0));
        }
        return "-";
    }
}
