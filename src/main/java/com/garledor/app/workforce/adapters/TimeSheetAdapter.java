/*
 * Lists timesheets as sliding rows: a full-width content view plus a right-hand action panel, of a
 * width given at construction, that holds edit and delete buttons. Both buttons report to one
 * IOnItemRightClickListener with the clicked view and the row position, so the listener tells them
 * apart by view. Tapping the row itself opens one of three detail screens chosen by the
 * timesheet's design type, passing the bean and the adapter's page, tab and design values.
 * appContext must be an Activity, because the row click casts it to set the transition animation.
 */
package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.OldTimesheetDetailActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.TimerTimeSheetDetailActivity;
import com.garledor.app.workforce.ViewTimeSheetDetailsNew;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.TimesheetBean;

import java.util.ArrayList;

public class TimeSheetAdapter extends BaseAdapter {

    ArrayList<TimesheetBean> listBean;
    LayoutInflater inflater;
    Context appContext;
    /**
     * Holder of the row currently being bound; it is reassigned on each getView call, so it only
     * refers to one row during that call.
     */
    ImageHolder holder;
    // sliding
    private int mRightWidth = 0;
    private IOnItemRightClickListener mListener = null;
    /**
     * positionType and tabId are compared with string codes to decide edit visibility and are also
     * forwarded as intent extras.
     */
    String positionType, tabId;
    int pagePosition;

    AppDict appdict;
    public ImageLoader imageLoader;

    /**
     * Sent as the "designType" extra for every row, separate from the per-bean design type that
     * picks the activity.
     */
    private final int designType;


    public TimeSheetAdapter(Context appContext, int rightWidth, int pagePosition, String pagePositionType, String tabId, int designType,
                            ArrayList<TimesheetBean> listBean, IOnItemRightClickListener listener) {
        super();
        this.tabId = tabId;
        this.positionType = pagePositionType;
        appdict = new AppDict(appContext);
        this.appContext = appContext;
        mRightWidth = rightWidth;
        mListener = listener;
        this.listBean = listBean;
        this.pagePosition = pagePosition;
        imageLoader = new ImageLoader(this.appContext);

        this.designType = designType;


    }

    @Override
    public int getCount() {

        return listBean.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Panel layout params are set only when a view is inflated; recycled views keep them, as
        // mRightWidth does not change after construction.
        if (view == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expense_list_item_new, viewGroup, false);
            holder = new ImageHolder();
            holder.empName = (TextView) view.findViewById(R.id.employee_name);
            holder.timesheetDates = (TextView) view.findViewById(R.id.employee_role);
            holder.emp_role = (TextView) view.findViewById(R.id.emp_role);
            holder.hours = (TextView) view.findViewById(R.id.hours);
            holder.purpose = (TextView) view.findViewById(R.id.purpose);
            holder.dummyViewToHide1 = (TextView) view.findViewById(R.id.expense_code);
            holder.job = (TextView) view.findViewById(R.id.expense_code1);

            holder.dummyViewToHide2 = (TextView) view.findViewById(R.id.employee_emplyementtype);
            holder.totalTime = (TextView) view.findViewById(R.id.employee_address);
            holder.leftView = view.findViewById(R.id.listItem_leftview);
            holder.rightView = view.findViewById(R.id.listItem_rightView);
            holder.editBtn = view.findViewById(R.id.img_option1);
            holder.delBtn = view.findViewById(R.id.img_option2);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            holder.leftView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.FILL_PARENT);
            holder.rightView.setLayoutParams(lp2);

            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // Listeners are set on every bind so recycled rows report their current position
        holder.editBtn.setOnClickListener((View view1) -> {
            if (mListener != null)
                mListener.onRightClick(view1, position);
        });

        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onRightClick(view, position);
            }
        });

        // && binds tighter than ||, so edit is hidden when tabId is "12" and positionType is "3",
        // or whenever positionType is "4"; for tabId "5" and positionType "3" the button's
        // visibility is left untouched.
        if (tabId.equals("12") && positionType.equals("3") || positionType.equals("4")) {
            holder.editBtn.setVisibility(View.GONE);
        }

        // The total-time column gets a fixed width from the list_item_right_width dimension, which
        // getDimension returns in pixels.
        holder.totalTime.getLayoutParams().width = (int) appContext.getResources().getDimension(R.dimen.list_item_right_width);
        final TimesheetBean bean = listBean.get(position);
        // The date range is shown in empName; timesheetDates gets the same text but is hidden
        // below.
        holder.empName.setText(bean.getFromDate() + " to " + bean.getToDate());
        holder.timesheetDates.setText(bean.getFromDate() + " to " + bean.getToDate());
        double timeworked = bean.getTotalHours();
        // The total hours are passed as a double to hrsToHHMM, and its result is the text shown.
        holder.totalTime.setText(appdict.hrsToHHMM(timeworked));
        holder.dummyViewToHide1.setText(bean.getJobTitle());
        holder.job.setText(bean.getJobTitle());
        // Only empName, totalTime and job stay visible; the other text views are filled or
        // labelled but set GONE.
        holder.dummyViewToHide2.setVisibility(View.GONE);

        holder.purpose.setText("Timesheet Date :");
        holder.purpose.setVisibility(View.GONE);

        holder.timesheetDates.setVisibility(View.GONE);

        holder.emp_role.setVisibility(View.GONE);

        holder.hours.setVisibility(View.GONE);

        holder.dummyViewToHide1.setVisibility(View.GONE);
        holder.job.setVisibility(View.VISIBLE);
        // A new click listener is attached on each bind, capturing this row's bean and position.
        view.setOnClickListener((View view1) -> {

            Intent details;
            // Design type 1 opens OldTimesheetDetailActivity, 3 opens
            // TimerTimeSheetDetailActivity, and any other value, e.g. 2, opens
            // ViewTimeSheetDetailsNew.
            if (bean.getDesignType() == 1) {
                details = new Intent(appContext, OldTimesheetDetailActivity.class);
            } else if (bean.getDesignType() == 3) {
                details = new Intent(appContext, TimerTimeSheetDetailActivity.class);
            } else {
                details = new Intent(appContext, ViewTimeSheetDetailsNew.class);
            }
            // The bean is read again from listBean by position, so it is whatever sits at that
            // index when the row is tapped.
            details.putExtra("timesheet", listBean.get(position));
            details.putExtra("pageposition", positionType);
            details.putExtra("tabId", tabId);
            details.putExtra("designType", designType);
            appContext.startActivity(details);
            ((Activity) appContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        });

        return view;
    }

    static class ImageHolder {
        TextView empName, timesheetDates, emp_role, purpose, hours, dummyViewToHide1;
        TextView job, totalTime;
        TextView dummyViewToHide2;
        // sliding
        public View rightView;
        public View leftView;
        public View editBtn;
        public View delBtn;

    }

    /**
     * Callback for both the edit and delete buttons; v is the button clicked and position is the
     * row index from the last bind.
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }

}
