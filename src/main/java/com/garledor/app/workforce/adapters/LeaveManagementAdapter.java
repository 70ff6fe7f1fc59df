package com.garledor.app.workforce.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.LeaveManagementDetailsActivity;
import com.garledor.app.workforce.LeaveManagementTabActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.LeaveBean;

import java.util.ArrayList;

/**
 * Shows leave requests in a list whose rows have a left content area and a right panel with edit
 * and delete buttons. Row views are reused through the ImageHolder stored in each view's tag.
 * Button taps are passed to the listener with the row position. Tapping a row opens the leave
 * detail screen for a result. The count label shows days or hours depending on leaveCalculation.
 */
public class LeaveManagementAdapter extends BaseAdapter  {

    ArrayList<LeaveBean> listBean;
    String tabId;
    ImageHolder holder;
    LayoutInflater inflater;
    AppDict appdict;
    LeaveManagementTabActivity appContext;
    /**
     * Request code used when the detail screen is started, so the tab activity can recognise its
     * result.
     */
    public static final int  REQUEST_FOR_DECISION =999;
    String pagePosition;
    /**
     * Width in pixels given to each row's right button panel.
     */
    private int mRightWidth = 0;

    private final int leaveCalculation;

    /**
     * Both the edit and the delete button call onRightClick. The callee tells them apart by the
     * view passed in.
     */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
    private IOnItemRightClickListener mListener = null;

    public LeaveManagementAdapter(int leaveCalculation, LeaveManagementTabActivity ctx, int rightWidth, String pagepos, String tabId, ArrayList<LeaveBean> listBean, IOnItemRightClickListener listener) {
        appdict = new AppDict(ctx);
        appContext = ctx;
        mRightWidth = rightWidth;
        this.tabId = tabId;
        mListener = listener;
        this.listBean = listBean;
        pagePosition = pagepos;
        this.leaveCalculation = leaveCalculation;
    }

    @Override
    public int getCount() {
        if (listBean != null) {
            return listBean.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null, so row data is read directly from listBean by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are looked up and sized only when a row is first inflated. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            inflater = (LayoutInflater) appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.leave_list_item, parent, false);
            holder = new ImageHolder();

            holder.empName = (TextView) convertView.findViewById(R.id.employee_name);

            holder.leaveDates = (TextView) convertView.findViewById(R.id.employee_role);
            holder.empRole = (TextView)convertView.findViewById(R.id.emp_role);
            holder.purpose = (TextView) convertView.findViewById(R.id.purpose);
            holder.leaveType = (TextView) convertView.findViewById(R.id.expense_code);
            holder.dummyViewToHide = (TextView) convertView.findViewById(R.id.employee_emplyementtype);
            holder.leaveCount = (TextView) convertView.findViewById(R.id.employee_address);


            holder.leftView = (convertView.findViewById(R.id.listItem_leftview));
            holder.rightView = (convertView.findViewById(R.id.listItem_rightView));
            holder.editBtn = (convertView.findViewById(R.id.img_option1));
            holder.delBtn = (convertView.findViewById(R.id.img_option2));

            // The role and purpose fields are hidden once at creation and are never shown again by
            // this adapter.
            holder.empRole.setVisibility(View.GONE);
            holder.purpose.setVisibility(View.GONE);

            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.leftView.setLayoutParams(leftParams);
            // The left view fills the row and the right panel takes mRightWidth, so the right
            // panel lies past the row's visible width.
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.rightView.setLayoutParams(rightParams);


            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();

        }

        // Set on every bind so recycled rows report their current position
        holder.editBtn.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onRightClick(v, position);
        });

        holder.delBtn.setOnClickListener(v -> {

            if (mListener != null)
                mListener.onRightClick(v, position);

        });

        // The layout params object is changed in place with no requestLayout call, so the new
        // width applies on the view's next layout pass.
        ViewGroup.LayoutParams result = holder.leaveCount.getLayoutParams();
        result.width =  (int) appContext.getResources().getDimension(R.dimen.list_item_right_width);
        LeaveBean empbean = listBean.get(position);
        holder.empName.setText(empbean.getEmployeeName());
        holder.dummyViewToHide.setText(empbean.getLeaveType());
        holder.leaveDates.setText(empbean.getFromDate() + " to " + empbean.getToDate());
        holder.leaveType.setVisibility(View.GONE);
        // The unit is singular for counts up to 1. For example, 0.5 gives "0.5 Day", 1.0 gives
        // "1.0 Day" and 2.5 gives "2.5 Days", because a float always prints with a decimal part.
        float noOfDays = empbean.getNoOfDays();
        String day = "Days";

        if(noOfDays <= 1){
            day = "Day";
        }

        // When leaveCalculation is 1 the label shows days. Any other value shows
        // getNumberOfHours() followed by "Hrs".
        if(leaveCalculation == 1){
            holder.leaveCount.setText(noOfDays+ " " + day);
        } else{
            holder.leaveCount.setText(empbean.getNumberOfHours() + " Hrs");
        }


        // The click listener is replaced on each bind, so it captures the row's current position.
        // listBean.get(position) runs at tap time, which depends on the list still holding that
        // index.
        convertView.setOnClickListener(v -> {

            Intent i = new Intent(appContext,
                    LeaveManagementDetailsActivity.class);
            i.putExtra("leave", listBean.get(position));
            i.putExtra("pageposition", pagePosition);
            i.putExtra("tabId", tabId);
            i.putExtra("approver",listBean.get(position).getApprover());

            // The transition override must follow startActivityForResult to apply a fade to the
            // new screen.
            appContext.startActivityForResult(i, REQUEST_FOR_DECISION);
            appContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        });


        // The content description marks rows: only page "2" on tab "11" gets an empty value, and
        // every other row gets "noSwipe".
        if(pagePosition.equals("2") && tabId.equals("11")){
            convertView.setContentDescription("");
        }else {
            convertView.setContentDescription("noSwipe");
        }

        return convertView;
    }

    /**
     * Caches one row's views so findViewById runs only once per inflated row.
     */
    static class ImageHolder {
        TextView empName,dummyViewToHide,leaveType,leaveDates,leaveCount,purpose,empRole;
        View leftView,rightView,delBtn,editBtn;

    }
}
