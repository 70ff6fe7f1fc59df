/*
 * Shows one leave request loaded from the server and, on the approver view, lets the user approve
 * or reject it. onCreate reads the leave id, approver flag, page position and tab id from the
 * intent, either from a notification object or from plain extras. It then requests the detail and
 * fills three collapsible sections: the leave fields, one row per leave date, and the activity
 * log. Approve and reject open a comment dialog whose confirmation posts the action; a status of 1
 * hides both buttons. The leaveCalculation value from the login permissions decides whether
 * amounts show as days or hours.
 */
package com.garledor.app.workforce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.ActivitiesBean;
import com.garledor.app.workforce.models.LeaveBean;
import com.garledor.app.workforce.models.LeaveDatesBean;
import com.garledor.app.workforce.models.LeaveMainDetail;
import com.garledor.app.workforce.models.LeaveMainList;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LeaveManagementDetailsActivity extends WorkForceActivity {

    AppDict appdict;
    WorkForceApplication workApplication;
    TextView empName,leaveType,noOfDays;
    CustomizedDialog alertDialog;
    /**
     * pagePosition and tabId are string codes set in getIntentData; the pair "2" and "11" marks
     * the approver view that shows the action buttons.
     */
    String pagePosition;
    String tabId;
    String approver;

    RelativeLayout headerLayoutLeaves, headerLayoutActivities, headerLayoutLeavesType;
    ImageView ivCollapseLeaves, ivCollapseActivities, ivCollapseLeavesType;
    LinearLayout leavesAddLayout, activitiesAddLayout, leaveTypeAddLayout;
    /**
     * Used only when leaveItem is null; otherwise the serialized bean's id is sent in every
     * request.
     */
    String  leaveId;
    /**
     * Read once in onCreate; 1 selects the day-based display (day counts, half-day checkboxes),
     * any other value the hour-based one.
     */
    private int leaveCalculation;
    LeaveBean leaveItem;
    private UserModuleNotification userNotificationObj;
    TableLayout leaveDetailLayout;
    LayoutInflater inflater;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemanagement_detail);

        setActionBarDetail("Leave View");
        appdict=new AppDict(this);
        workApplication=(WorkForceApplication) getApplication();

        // Read before loadLeaveDetail is queued, so the response handlers can rely on it.
        leaveCalculation = workApplication.getLoginInfo().getLeavePermission().getLeaveCalculation();


        // getIntentData must run before the position check and loadLeaveDetail, which read its
        // fields, and initViews before any listener is attached to the headers.
        getIntentData();
        initViews();

        if(!appdict.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This first listener toggles the detail table; setLeaves replaces it with one that
        // toggles the leaves section once the detail has loaded.
        headerLayoutLeaves.setOnClickListener(leaveHeaderClickListener);


        // Only this combination shows approve and reject; both clicks are routed through onClick
        // below.
        if(pagePosition.equals("2") && tabId.equals("11"))
        {
            actionBarApprove.setVisibility(View.VISIBLE);
            actionBarReject.setVisibility(View.VISIBLE);
            actionBarApprove.setOnClickListener(this);
            actionBarReject.setOnClickListener(this);
        }
        loadLeaveDetail();

    }

    private void initViews() {
        empName=(TextView)findViewById(R.id.text_emp_name);
        leaveType=(TextView)findViewById(R.id.text_leave_type);
        noOfDays=(TextView)findViewById(R.id.text_no_of_days);

        headerLayoutLeaves = findViewById(R.id.personalHeaderLayout);
        headerLayoutActivities = findViewById(R.id.personalHeaderLayoutActivities);
        headerLayoutLeavesType = findViewById(R.id.personalHeaderLayoutLeaveDates);
        leavesAddLayout = findViewById(R.id.leaves_add_layout);
        activitiesAddLayout = findViewById(R.id.activities_add_layout);
        leaveTypeAddLayout = findViewById(R.id.leaveDate_add_layout);
        ivCollapseLeaves = findViewById(R.id.collapseImageView);
        ivCollapseActivities = findViewById(R.id.collapseImageViewActivities);
        ivCollapseLeavesType = findViewById(R.id.collapseImageViewLeaveDates);
        leaveDetailLayout = findViewById(R.id.tableLayout);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);



    }

    /**
     * Two sources: a notification object wins and derives the codes from its approver flag,
     * otherwise the extras are copied as they are. In the notification path an approver flag of
     * "0" gives tab "12" and position "3", and any other value gives tab "11" and position "2",
     * which shows the action buttons. The "approver" extra read first is overwritten in that path.
     */
    private void getIntentData() {
        approver = getIntent().getStringExtra("approver");
        leaveItem=(LeaveBean) getIntent().getSerializableExtra("leave");

        userNotificationObj = (UserModuleNotification) getIntent().getSerializableExtra("userModuleNotification");
        if (userNotificationObj != null) {
            leaveId = userNotificationObj.getRecordId();
            approver = userNotificationObj.getIsApprover();
            if (userNotificationObj.getIsApprover().equalsIgnoreCase("0")) {
                tabId = "12";
                pagePosition = "3";
            }else {
                tabId = "11";
                pagePosition ="2";
            }
        } else {
            leaveId = getIntent().getStringExtra("id");
            pagePosition = getIntent().getStringExtra("pageposition");
            tabId = getIntent().getStringExtra("tabId");
        }
    }

    /**
     * Builds a comment dialog whose OK button is labelled with the action. Approve hides the
     * comment box and shows a confirmation text instead. Reject requires a non-blank comment. The
     * dialog is dismissed only after approveLeave has been queued.
     */
    public void showMessage(Context context,final String action,final String leaveId){

        alertDialog=new CustomizedDialog(context, R.layout.popup_comments);
        final EditText commentsInput=(EditText)alertDialog.findViewById(R.id.label_tags);
        final TextView confirmMsg=(TextView) alertDialog.findViewById(R.id.tv_confirm_msg);
        TextView okButton=(TextView)alertDialog.findViewById(R.id.btn_Dialog_ok);

        TextView cancelButton=(TextView)alertDialog.findViewById(R.id.btn_cancel);
        okButton.setText(action);
        if(action.equals("Approve")){
            commentsInput.setVisibility(View.GONE);
            confirmMsg.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(v->alertDialog.dismiss());
        okButton.setOnClickListener(v->{

             if(action.equals("Reject")){
                // Blank is tested on the trimmed text, so "   " sets the error and keeps the
                // dialog open, while " late " passes and is sent untrimmed.
                if(commentsInput.getText().toString().trim().equals("")){
                    commentsInput.setError("Required");
                }
                else{
                    approveLeave("Reject",leaveId,commentsInput.getText().toString());
                    alertDialog.dismiss();
                }
            }else if(action.equals("Approve")){
                approveLeave("Approve",leaveId,"");
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; only the two action-bar ids are handled
        // here, preferring leaveItem's id over leaveId.
        super.onClick(view);
       switch (view.getId()){
           case R.id.btn_approve:
               if(leaveItem!=null){
                   showMessage(this,"Approve", ""+leaveItem.getLeaveId());
               }else{
                   showMessage(this,"Approve",leaveId);
               }
               break;
           case R.id.btn_reject:
               if(leaveItem!=null){
                   showMessage(this,"Reject", ""+leaveItem.getLeaveId());
               }else{
                   showMessage(this,"Reject",""+leaveId);
               }
               break;
                   }
    }

    /**
     * Chooses the approve or reject URL by actionType and posts user id, leave id, company id,
     * comment and approver flag as a string map through the shared leavesModule call. The body
     * goes to leaveApproveRejectResponse; a transport failure shows the data-parse-error message.
     */
    public void approveLeave(String actionType,String leaveId,String comment){
        String url = null;

        if(actionType.equals("Approve")){
            url=appdict.APPROVE_LEAVE_URL;
        }else if(actionType.equals("Reject")){
            url=appdict.REJECT_LEAVE_URL;
        }


        HashMap<String,String> leaveManagementRequest=new HashMap<>();

        leaveManagementRequest.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        leaveManagementRequest.put("leaveid", leaveId);
        leaveManagementRequest.put("company_id", workApplication.getCompanyId());
        leaveManagementRequest.put("comment",comment);


        // The approver flag comes from the intent extra or the notification object.
        leaveManagementRequest.put("approver", approver);

        Call<ResponseBody> serviceCall = RetrofitRestClient.getRetrofitApi().leavesModule(url,leaveManagementRequest);

        serviceCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // Only IOException from reading the body, or a missing body, is caught here. JSON
                // errors are handled inside leaveApproveRejectResponse.
                try {
                    leaveApproveRejectResponse(response.body().string());
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error),Toast.LENGTH_LONG);
                }
                // The base callback's onResponse runs after the body is handled here, whereas
                // loadLeaveDetail calls it before parsing.
                super.onResponse(call, response);


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appdict.showMessage(getResources().getString(R.string.data_parse_error),Toast.LENGTH_LONG);
            }
        });

    }


    /**
     * Requests the detail for the same leave id that the approve and reject paths use. Any
     * exception while reading or parsing, including a missing body, is reported as a parse error.
     */
    public void loadLeaveDetail(){
        HashMap<String,String> leaveManagementRequest=new HashMap<>();
        leaveManagementRequest.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        leaveManagementRequest.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        if(leaveItem!=null){
            leaveManagementRequest.put("leaveid", "" + leaveItem.getLeaveId());
        }else{
            leaveManagementRequest.put("leaveid", leaveId);
        }

        Call<ResponseBody> serviceCall = RetrofitRestClient.getRetrofitApi().leavesModule(appdict.LEAVEMENEGEMENT_DETAIL_URL,leaveManagementRequest);

        serviceCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    leaveDetailsResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error),Toast.LENGTH_LONG);
            }
        });

    }



    /**
     * The text is first parsed as a JSONObject, so a response that is not a JSON object ends in
     * the JSONException branch. It is then mapped to ResultData with Gson. Status 1 hides the
     * action buttons and shows the server message as a long toast; any other status shows the
     * server message through the static AppDict.showMessage.
     */
    private void leaveApproveRejectResponse(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            Gson gson = new Gson();
            ResultData resultData;
            resultData = gson.fromJson(jsonObject.toString(), ResultData.class);
            if(resultData.getResult().getResponseStatus()==1){
                setViewsApprove();
                appdict.showMessage(resultData.getResult().getMessage(),Toast.LENGTH_LONG);
            }else{
                AppDict.showMessage(LeaveManagementDetailsActivity.this,resultData.getResult().getMessage());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppDict.showMessage(LeaveManagementDetailsActivity.this,getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * handling response
     *
     * @param response leave details response
     */
    private void leaveDetailsResponse(String response) {
        // Any failure lands in the catch and shows the parse-error message: malformed JSON, a
        // missing leave or result object, or a day count that is not a number. A status other than
        // 1 leaves the screen unchanged with no message.
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            LeaveMainList leaveMainList = gson.fromJson(jsonObject.toString(), LeaveMainList.class);
            WorkForceBean result = leaveMainList.getResult();
            LeaveMainDetail leave = leaveMainList.getLeave();

            if (result.getResponseStatus() == 1) {
                empName.setVisibility(View.VISIBLE);
                empName.setText(leave.getEmployeeName());

                leaveType.setText(leave.getLeaveType());

                String dayLabel = "Days";
                // Worked example: "0.5" and "1" give "Day", while "1.5" gives "Days".
                if (Float.parseFloat(leave.getNoOfDays()) <= 1) {
                    dayLabel = "Day";
                }
                // leave calculation 1 counts in days, otherwise in hours
                if (leaveCalculation == 1) {
                    noOfDays.setText(leave.getNoOfDays() + " " + dayLabel);
                } else {
                    noOfDays.setText(leave.getNumberOfHours() + " Hrs");
                }

                // Each of the three fillers appends to its container rather than clearing it
                // first.
                setLeaves(leave);

                setLeaveDatesLayout(leaveMainList.getLeave().getLeaveTypeBeanArrayList());
                setActivities(leaveMainList.getActivitiesBeans());

            }
        } catch (Exception e) {
            e.printStackTrace();
            appdict.showMessage(getResources().getString(R.string.data_parse_error),Toast.LENGTH_LONG);
        }
    }
    /**
     * INVISIBLE keeps the buttons' space in the action bar. Called after a successful approve or
     * reject, so the action cannot be clicked again on this screen.
     */
    public void setViewsApprove(){

        actionBarApprove.setVisibility(View.INVISIBLE);
        actionBarReject.setVisibility(View.INVISIBLE);

    }

    /**
     * header click
     */
    View.OnClickListener leaveHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The arrow's selected flag follows visibility: true when the section is shown.
            if (leaveDetailLayout.getVisibility() == View.VISIBLE) {
                leaveDetailLayout.setVisibility(View.GONE);
                ivCollapseLeaves.setSelected(false);
            } else {
                leaveDetailLayout.setVisibility(View.VISIBLE);
                ivCollapseLeaves.setSelected(true);
            }
        }
    };


    /**
     * set leaves
     *
     * @param leave leave item
     */
    private void setLeaves(LeaveMainDetail leave) {
        // LinkedHashMap keeps insertion order, so rows draw as From Date, To Date, Reason, Status,
        // then Comments. Only the first comment is shown, and the row is left out when the list is
        // null or empty.
        LinkedHashMap<String, String> leaveDetails = new LinkedHashMap<>();
        leaveDetails.put("From Date", leave.getFromDate());
        leaveDetails.put("To Date", leave.getToDate());
        leaveDetails.put("Reason", leave.getLeaveReason());
        leaveDetails.put("Status", leave.getStatus());
        if (leave.getComments() != null && leave.getComments().size() > 0)
            leaveDetails.put("Comments", leave.getComments().get(0).comment);
        // A vertical wrapper is filled by appdict.drawRows and then appended to the leaves
        // section.
        LinearLayout addRows = new LinearLayout(this);
        addRows.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addRows.setOrientation(LinearLayout.VERTICAL);

        appdict.drawRows(leaveDetails,addRows);
        leavesAddLayout.addView(addRows);
        // The leaves section starts expanded with its arrow selected, unlike the other two
        // sections, which start collapsed.
        ivCollapseLeaves.setSelected(true);

        ivCollapseLeaves.setSelected(true);

        // Replaces the listener set in onCreate, so from now on the header toggles leavesAddLayout
        // instead of the table.
        headerLayoutLeaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leavesAddLayout.getVisibility() == View.VISIBLE) {
                    leavesAddLayout.setVisibility(View.GONE);
                    ivCollapseLeaves.setSelected(false);
                } else {
                    leavesAddLayout.setVisibility(View.VISIBLE);
                    ivCollapseLeaves.setSelected(true);
                }
            }
        });
    }

    /**
     * set Activities
     *
     * @param activities activities
     */
    private void setActivities(List<ActivitiesBean> activities) {
        // A null list and an empty list both show the single no-info placeholder.
        if (activities != null) {
            if (activities.size() > 0) {
                for (int i = 0; i < activities.size(); i++) {
                    ActivitiesBean activity = activities.get(i);
                    // Inflated with no parent, so the layout params are set explicitly on the next
                    // line.
                    View inflate = inflater.inflate(R.layout.activity_log_details, null);
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout activityLayout = inflate.findViewById(R.id.activity_row_layout);
                    TextView activityDesc = inflate.findViewById(R.id.text_act_log_desc);
                    TextView activityTime = inflate.findViewById(R.id.text_act_log_date);

                    // Rows alternate backgrounds: indices 0, 2, 4 are white and 1, 3, 5 are pink.
                    if (i % 2 == 0) {
                        activityLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
                    } else {
                        activityLayout.setBackgroundResource(R.drawable.down_accordian_bg_pink);
                    }
                    // The description is treated as HTML, so its tags render as formatting rather
                    // than text.
                    activityDesc.setText(Html.fromHtml(activity.getDescription()));
                    activityTime.setText(activity.getDatetime());

                    activitiesAddLayout.addView(inflate);
                }
            } else {
                activitiesAddLayout.addView(appdict.getNoInfoTextView());
            }
        } else {
            activitiesAddLayout.addView(appdict.getNoInfoTextView());
        }

        // Starts collapsed; the arrow stays unselected until the header is tapped.
        activitiesAddLayout.setVisibility(View.GONE);

        headerLayoutActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activitiesAddLayout.getVisibility() == View.VISIBLE) {
                    activitiesAddLayout.setVisibility(View.GONE);
                    ivCollapseActivities.setSelected(false);
                } else {
                    activitiesAddLayout.setVisibility(View.VISIBLE);
                    ivCollapseActivities.setSelected(true);
                }
            }
        });
    }



    /**
     * set leaveDate layout
     *
     * @param leaves leave type
     */

    public void setLeaveDatesLayout(List<LeaveDatesBean> leaves) {
        // Builds one read-only row per leave date; null or empty input shows the no-info
        // placeholder instead.
        if (leaves != null) {
            if (leaves.size() > 0) {
                for (int i = 0; i < leaves.size(); i++) {
                    LeaveDatesBean leaveDate1 = leaves.get(i);

                    View inflate1 = inflater.inflate(R.layout.halfday_leave_items, null);
                    inflate1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView leaveDate = inflate1.findViewById(R.id.leaveDate);
                    TextView leaveDay = inflate1.findViewById(R.id.leaveDay);
                    CheckBox halfDayCheck = inflate1.findViewById(R.id.check_halfleave);
                    EditText hoursTV = inflate1.findViewById(R.id.hoursApplied);
                    leaveDate.setText(leaveDate1.getLeaveDate());
                    // The weekday label is hidden for every row.
                    leaveDay.setVisibility(View.GONE);


                    leaveTypeAddLayout.addView(inflate1);
                    // Day-based rows show a checkbox that is checked only when isHalfDay equals
                    // "1". Hour-based rows show a disabled text field such as "4 Hrs".
                    if (leaveCalculation == 1) {
                        hoursTV.setVisibility(View.GONE);
                        halfDayCheck.setVisibility(View.VISIBLE);
                        if (leaveDate1.getIsHalfDay().equals("1"))
                            halfDayCheck.setChecked(true);
                        else
                            halfDayCheck.setChecked(false);
                        // Not clickable, so the checkbox only displays the stored half-day value.
                        halfDayCheck.setClickable(false);
                    } else {

                        hoursTV.setVisibility(View.VISIBLE);
                        halfDayCheck.setVisibility(View.GONE);
                        hoursTV.setText(leaveDate1.getAppliedHours()+" Hrs");
                        hoursTV.setEnabled(false);

                    }
                }
            } else {
                leaveTypeAddLayout.addView(appdict.getNoInfoTextView());
            }
        } else {
            leaveTypeAddLayout.addView(appdict.getNoInfoTextView());
        }
        // Collapsed at first, like the activities section.
        leaveTypeAddLayout.setVisibility(View.GONE);

        headerLayoutLeavesType.setOnClickListener((View.OnClickListener) v -> {
            if (leaveTypeAddLayout.getVisibility() == View.VISIBLE) {
                leaveTypeAddLayout.setVisibility(View.GONE);
                ivCollapseLeavesType.setSelected(false);
            } else {
                leaveTypeAddLayout.setVisibility(View.VISIBLE);
                ivCollapseLeavesType.setSelected(true);
            }
        });


    }
    @Override
    public void onBackPressed() {
        // The caller always sees success when leaving via back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
