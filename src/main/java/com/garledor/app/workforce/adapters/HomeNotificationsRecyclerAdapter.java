/*
 * Shows the user's module notifications as a RecyclerView list and turns a tap into a detail
 * screen. onBindViewHolder fills a row with the description, the capitalised module name, a
 * reformatted timestamp and read or unread styling. The holder's click handler calls the static
 * open() to start the detail activity, then marks an unread item as read and redraws that row.
 * open() is also public, so it can be called directly with the fragment and a notification. The
 * list passed in is held by reference and is not copied.
 */
package com.garledor.app.workforce.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.ExpenseTrackerDetailsActivity;
import com.garledor.app.workforce.LeaveManagementDetailsActivity;
import com.garledor.app.workforce.OldTimesheetDetailActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.ViewTimeSheetDetailsNew;
import com.garledor.app.workforce.fragements.NotificationsFragment;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.views.WFTextViewBold;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HomeNotificationsRecyclerAdapter extends RecyclerView.Adapter<HomeNotificationsRecyclerAdapter.MyViewHolder> {

    private final NotificationsFragment activity;
    private final ArrayList<UserModuleNotification> notifications;

    public HomeNotificationsRecyclerAdapter(ArrayList<UserModuleNotification> notifications, NotificationsFragment activity) {

        this.notifications = notifications;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but not attaching it lets the row use the RecyclerView's
        // layout params while leaving the adding of the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_recycler_item, parent,false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTime)
        WFTextViewNormal dateTime;

        @BindView(R.id.description)
        WFTextViewNormal description;

        @BindView(R.id.type)
        WFTextViewBold type;

        @BindView(R.id.icon)
        ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not when the row was bound, so it
                // matches the list even after earlier rows have changed.
                UserModuleNotification notification = notifications.get(getAdapterPosition());

                open(activity, notification);

                // Only an unread ("0") item is changed. It is set to "1" in memory and its row is
                // rebound, which switches it to the normal icon and non-bold text.
                if (notification.getUnreadStatus().equalsIgnoreCase("0")){
                    notification.setUnreadStatus("1");
                    notifyItemChanged(getAdapterPosition());
                }

            });
        }
    }

    /**
     * Opens the detail screen for the notification's module from the fragment: a tapped row, or
     * a tapped push notification that Home hands to its notifications tab.
     */
    public static void open(NotificationsFragment activity, UserModuleNotification notification) {
        // Modules are matched ignoring case. Any other module opens nothing.
        if (notification.getNotificationModule().equalsIgnoreCase("timesheets")){

            // For timesheets, design type "1" opens the older detail screen. Every other design
            // type, "3" included, opens ViewTimeSheetDetailsNew.
            if (notification.getDesignType().equalsIgnoreCase("1")){
                Intent intent = new Intent(activity.getActivity(), OldTimesheetDetailActivity.class);
                intent.putExtra("userModuleNotification",notification);
                activity.startActivity(intent);
            }
            else if (notification.getDesignType().equalsIgnoreCase("3")){
                Intent intent = new Intent(activity.getActivity(), ViewTimeSheetDetailsNew.class);
                intent.putExtra("userModuleNotification",notification);
                activity.startActivity(intent);
            }
            else {
                Intent intent = new Intent(activity.getActivity(), ViewTimeSheetDetailsNew.class);
                intent.putExtra("userModuleNotification",notification);
                activity.startActivity(intent);
            }

        }
        else if (notification.getNotificationModule().equalsIgnoreCase("expenses")){
            Intent intent = new Intent(activity.getActivity(), ExpenseTrackerDetailsActivity.class);
            intent.putExtra("userModuleNotification",notification);
            activity.startActivity(intent);
        }
        else if (notification.getNotificationModule().equalsIgnoreCase("leaves")){
            Intent intent = new Intent(activity.getActivity(), LeaveManagementDetailsActivity.class);
            intent.putExtra("userModuleNotification",notification);
            // Leave details start for a result with request code 999, so the result comes back to
            // the fragment's onActivityResult rather than the activity's.
            activity.startActivityForResult(intent,  999);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        UserModuleNotification notification = notifications.get(position);

        try {

            holder.description.setText(notification.getDescription());
            
            // A null or empty module name leaves the type label unchanged.
            if (notification.getNotificationModule() != null && !notification.getNotificationModule().equalsIgnoreCase("")) {
                holder.type.setText(AppDict.uppercaseFirstLetters(notification.getNotificationModule()));
            }

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stored "yyyy-MM-dd HH:mm:ss" value is reformatted to 12-hour time. For example,
            // hour 15 and minute 5 give "...-03:05 PM". Splitting on "-" then gives the date part
            // and the time part, so the label reads "<MM/dd/yyyy> at 03:05 PM".
            String createdDate = new SimpleDateFormat("MM/dd/yyyy-hh:mm a").format(inputFormat.parse(notification.getCreated()));
            holder.dateTime.setText(createdDate.split("-")[0] + " at " + createdDate.split("-")[1]);

            if (notification.getUnreadStatus().equalsIgnoreCase("0")) {
                //status = 0 is Un-Read
                holder.icon.setBackgroundResource(R.drawable.notification_icon_pressed);
                holder.description.setTypeface(holder.description.getTypeface(), Typeface.BOLD);
            } else {
                //status = 1 is Read
                holder.icon.setBackgroundResource(R.drawable.notification_icon_normal);
                holder.description.setTypeface(Typeface.create(holder.description.getTypeface(), Typeface.NORMAL));
            }

        } catch (Exception e) {
            // A parse error or a null field is only printed. The remaining steps for that row are
            // skipped, and its views keep whatever they were last set to.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only ever reused
        // for the same position.
        return position;
    }
}
