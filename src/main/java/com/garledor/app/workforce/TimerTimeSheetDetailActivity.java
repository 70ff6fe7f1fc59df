/*
 * Shows one timer-based timesheet read-only and lets an approver approve or reject it. onCreate
 * reads the intent to settle the timesheet id and the tab and page context, asks the server for
 * the details, and sets up an end-side drawer. The server reply is parsed with Gson into
 * timerTimesheetDetailModel, and setDetails spreads it over labels, collapsible work-location and
 * reporting-manager panels and a reversed punch list. That model is shared state: the drawer, the
 * attachment click and approveTimesheet all read it, so they depend on the detail request having
 * finished. Approve posts status "3" at once, Reject first asks for a comment in a dialog and
 * posts "4", and StaticTimeSheetDetails turns a successful reply into a new status label.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.adapters.MainRecyclerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TimerList;
import com.garledor.app.workforce.models.TimerTimesheetDetailModel;
import com.garledor.app.workforce.models.TimerTimesheetPropertiesModel;
import com.garledor.app.workforce.models.TimesheetBean;
import com.garledor.app.workforce.models.Timetypelist;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TimerTimeSheetDetailActivity extends WorkForceActivity {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    @BindView(R.id.bottomLayout1)
    LinearLayout approveRejectLayout;
    @BindView(R.id.tv_Class)
    TextView tv_Class;
    @BindView(R.id.tv_Customfield)
    TextView tv_Customfield;
    @BindView(R.id.tv_Time)
    TextView tv_Time;
    @BindView(R.id.lblListHeader)
    TextView tvHeader;
    @BindView(R.id.tv_Attachment)
    TextView tv_Attachment;
    @BindView(R.id.tv_ApproximateLocation)
    TextView tv_ApproximateLocation;
    @BindView(R.id.tv_Overtime)
    TextView tv_Overtime;
    @BindView(R.id.tv_Doubletime)
    TextView tv_Doubletime;
    @BindView(R.id.tv_standardtime)
    TextView tv_standardtime;
    @BindView(R.id.tv_BillableHours)
    TextView tv_BillableHours;
    @BindView(R.id.tv_NonBillablehours)
    TextView tv_NonBillablehours;
    @BindView(R.id.tv_Date)
    TextView tv_Submitted_Date;
    @BindView(R.id.tv_LoginTime)
    TextView tv_LoginTime;
    @BindView(R.id.ll_LoginTime)
    RelativeLayout ll_LoginTime;
    @BindView(R.id.tv_LogoutTime)
    TextView tv_LogoutTime;
    @BindView(R.id.ll_LogoutTime)
    LinearLayout ll_LogoutTime;
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.ll_firstlayout)
    LinearLayout ll_firstlayout;
    @BindView(R.id.ll_secondLayout)
    LinearLayout ll_secondLayout;
    @BindView(R.id.ll_OT)
    LinearLayout ll_OT;
    @BindView(R.id.ll_DT)
    LinearLayout ll_DT;

    /**
     * Helper used here for the detail URL, toasts and alert dialogs.
     */
    AppDict appdict;
    String approverRole;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_tofromDate)
    TextView tv_tofromDate;

    @BindView(R.id.tv_Login_Location)
    TextView tv_Login_Location;
    @BindView(R.id.tv_Logout_Location)
    TextView tv_Logout_Location;
    /**
     * "0" while the summary layout is shown and "1" while the timer list layout is shown; showList
     * and showList1 flip it.
     */
    String showTimerList = "0";
    /**
     * When the intent carries this bean, its id is used in preference to timesheet_id for both
     * loading and deciding.
     */
    TimesheetBean timesheet;
    /**
     * Filled from the notification's record id, or otherwise from the "id" extra.
     */
    String timesheet_id;

    @BindView(R.id.ll_updateworklocation)
    public LinearLayout ll_updateworklocation;
    @BindView(R.id.ll_addUpdateworklocation)
    public LinearLayout ll_addUpdateworklocation;
    @BindView(R.id.ll_updatereportingmngr)
    public LinearLayout ll_updatereportingmngr;
    @BindView(R.id.ll_addUpdateReportmanger)
    public LinearLayout ll_addUpdateReportmanger;
    @BindView(R.id.tv_CancelManager)
    public TextView tv_CancelManager;
    @BindView(R.id.tv_SaveManager)
    public TextView tv_SaveManager;
    @BindView(R.id.tv_CancelWorkLocation)
    public TextView tv_CancelWorkLocation;
    @BindView(R.id.tv_SaveWorkLocation)
    public TextView tv_SaveWorkLocation;
    @BindView(R.id.tv_show)
    public TextView tv_show;

    @BindView(R.id.et_workmail)
    public EditText et_workmail;
    @BindView(R.id.et_workphone)
    public EditText et_workphone;
    @BindView(R.id.et_Address1)
    public EditText et_Address1;
    @BindView(R.id.et_City)
    public EditText et_City;
    @BindView(R.id.et_Country)
    public EditText et_Country;
    @BindView(R.id.et_State)
    public EditText et_State;
    @BindView(R.id.et_Zipcode)
    public EditText et_Zipcode;
    @BindView(R.id.et_ReportmangerName)
    public EditText et_ReportmangerName;
    @BindView(R.id.et_Reportmangermail)
    public EditText et_Reportmangermail;
    @BindView(R.id.et_ReportmangerMobile)
    public EditText et_ReportmangerMobile;

    @BindView(R.id.spinner_country)
    public Spinner spinner_country;
    @BindView(R.id.spinner_state)
    public Spinner spinner_state;

    /**
     * Stays null until the detail reply has been parsed; the drawer and attachment handlers check
     * for that.
     */
    TimerTimesheetDetailModel timerTimesheetDetailModel;

    @BindView(R.id.tv_Breaktime)
    TextView tv_Breaktime;
    private boolean firstTime = true;
    WorkForceApplication workApplication;
    /**
     * After loading it points at the model's own timer list, not a copy.
     */
    public List<TimerList> timerLists = new ArrayList<>();
    private DrawerLayout drawer;

    @BindView(R.id.switchCompanyBtn)
    public ImageView switchCompanyBtn;
    private UserModuleNotification userNotificationObj;
    private TimeSheetNavigationViewHolder timeSheetNavigationViewHolder;
    /**
     * Together with pagePosition this decides whether the approve/reject bar shows: only tab "11"
     * on page "2" shows it.
     */
    String tabId;
    String pagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_timesheet_details);
        // Views must be bound before getIntentData, which may hide the approve/reject bar.
        ButterKnife.bind(this);
        appdict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setActionBarDetail("Timesheet Detail");
        drawer = findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be swiped open; only the action bar info button opens it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The intent must be read first because the detail request needs the timesheet bean or id.
        getIntentData();
        // The request is asynchronous, so the drawer set up next can be opened before any data has
        // arrived.
        getTimeSheetDetails();
        setNavigationView();
    }

    /**
     * Works out which timesheet to show and in which mode. A notification extra takes priority: if
     * its approver flag is "0", the bar is hidden and the mode becomes tab "12", page "3". Any
     * other flag becomes tab "11", page "2", which setDetails later turns into a visible bar.
     * Without a notification, the id and tab come from plain extras, and the page comes from the
     * "pageposition" extra read just above.
     */
    private void getIntentData() {
        timesheet = (TimesheetBean) getIntent().getSerializableExtra("timesheet");
        pagePosition = getIntent().getStringExtra("pageposition");
        approverRole = getIntent().getStringExtra("approver");
        userNotificationObj = (UserModuleNotification) getIntent().getSerializableExtra("userModuleNotification");
        if (userNotificationObj != null) {
            timesheet_id = userNotificationObj.getRecordId();
            if (userNotificationObj.getIsApprover().equalsIgnoreCase("0")) {
                approveRejectLayout.setVisibility(View.GONE);
                tabId = "12";
                pagePosition = "3";
            } else {
                tabId = "11";
                pagePosition = "2";
            }
        } else {
            timesheet_id = getIntent().getStringExtra("id");
            tabId = getIntent().getStringExtra("tabId");
        }
    }

    /**
     * Called after a decision succeeds: it removes the approve/reject buttons and shows the new
     * status text.
     */
    public void setViewsApprove(String status) {
        approveRejectLayout.setVisibility(View.GONE);
        tv_status.setText(status);
    }

    /**
     * Wires the action bar info button to toggle the end drawer, and refreshes the drawer's
     * project fields each time it opens.
     */
    private void setNavigationView() {
        NavigationView navigationView = drawer.findViewById(R.id.add_timesheet_navigation_view);
        timeSheetNavigationViewHolder = new TimeSheetNavigationViewHolder(navigationView);
        actionBarInfo.setVisibility(View.VISIBLE);
        actionBarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                }
            }
        });

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            // Runs on every opening, so the drawer always reflects the latest loaded model; before
            // the load it returns and leaves the fields unchanged.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (timerTimesheetDetailModel == null)
                    return;
                // Empty or null values are shown as "N/A".
                timeSheetNavigationViewHolder.tv_Client.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getClient())?"N/A":timerTimesheetDetailModel.getProperties().getClient());
                timeSheetNavigationViewHolder.tv_EndClient.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getEndclient())?"N/A":timerTimesheetDetailModel.getProperties().getEndclient());
                timeSheetNavigationViewHolder.tv_JobStartDate.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getJobstartdate())?"N/A":timerTimesheetDetailModel.getProperties().getJobstartdate());
                timeSheetNavigationViewHolder.tv_JobEndDate.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getJobenddate())?"N/A":timerTimesheetDetailModel.getProperties().getJobenddate());
                timeSheetNavigationViewHolder.tv_Project.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getProject())?"N/A":timerTimesheetDetailModel.getProperties().getProject());
                timeSheetNavigationViewHolder.tv_Approvers.setText(TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getApprovers())?"N/A":timerTimesheetDetailModel.getProperties().getApprovers());
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Posts the user id, company id and timesheet id to the detail URL, and hands the raw body to
     * loadTimerTimesheetDataResponse.
     */
    private void getTimeSheetDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        // Appending "" turns the bean's id into the string the parameter map needs.
        if (timesheet != null)
            params.put("timesheet_id", timesheet.getTimesheetId() + "");
        else
            params.put("timesheet_id", timesheet_id);
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.TIMER_TIMESHEET_DETAIL_URL, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body or any exception while parsing or filling the views ends up in
                    // the catch below and shows a toast.
                    loadTimerTimesheetDataResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Parsing into a JSONObject first rejects a reply that is not a JSON object; that
     * JSONException only prints a stack trace, so the screen stays unfilled without a message.
     * Other exceptions, such as those from setDetails, propagate to the onResponse catch, which
     * shows the error toast.
     */
    private void loadTimerTimesheetDataResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            timerTimesheetDetailModel = new Gson().fromJson(json.toString(), TimerTimesheetDetailModel.class);
            setDetails(timerTimesheetDetailModel.getProperties(), timerTimesheetDetailModel.getTimetypelist());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every detail view from the parsed properties and time-type totals. It makes the
     * comment and all work-location and manager fields non-editable, because this screen only
     * displays them. It then decides which optional sections show.
     */
    private void setDetails(TimerTimesheetPropertiesModel properties, Timetypelist timetypelist) {
        edit_comment.setEnabled(false);
        setActionBarDetail(properties.getEmployeeName() + "");
        tv_tofromDate.setText(properties.getFromDate() + "-" + properties.getToDate());
        tv_Time.setText(properties.getTotalHours() + "");
        tvHeader.setText(properties.getJobTitle());
        tv_Class.setText(TextUtils.isEmpty(properties.getClassValue())?"N/A":properties.getClassValue());
        tv_Customfield.setText(TextUtils.isEmpty(properties.getCustomValue())?"N/A":properties.getCustomValue());
        tv_Attachment.setText(properties.getAttachments());
        tv_ApproximateLocation.setText(TextUtils.isEmpty(properties.getTsLocation())?"N/A":properties.getTsLocation());
        edit_comment.setText(properties.getComments());
        tv_Submitted_Date.setText(properties.getToDate());
        tv_status.setText(properties.getStatusName());

        // A distribution of "1" (case-insensitive) reveals the overtime and double-time rows; any
        // other value hides them.
        if (properties.getDistribution().equalsIgnoreCase("1")) {
            ll_DT.setVisibility(View.VISIBLE);
            ll_OT.setVisibility(View.VISIBLE);
        } else {
            ll_DT.setVisibility(View.GONE);
            ll_OT.setVisibility(View.GONE);
        }

        // The bar is also reset here, so a value from getIntentData is overridden by this page and
        // tab check.
        if (pagePosition.equals("2") && tabId.equals("11")) {
            approveRejectLayout.setVisibility(View.VISIBLE);
        } else {
            approveRejectLayout.setVisibility(View.GONE);
        }

        tv_standardtime.setText(timetypelist.getStanderTime());
        tv_Breaktime.setText(timetypelist.getBreakTime());
        tv_Overtime.setText(timetypelist.getOtTime());
        tv_Doubletime.setText(timetypelist.getDtTime());
        tv_BillableHours.setText(timetypelist.getBillableHrs());
        tv_NonBillablehours.setText(timetypelist.getNonBillableHrs());


        et_workmail.setEnabled(false);
        et_workphone.setEnabled(false);
        et_Address1.setEnabled(false);
        et_City.setEnabled(false);
        et_Country.setEnabled(false);
        et_State.setEnabled(false);
        et_Zipcode.setEnabled(false);

        // A value of "0" hides the whole work-location section; any other value shows its
        // collapsible header.
        if (properties.getWorklocationMandatory().equalsIgnoreCase("0")) {
            ll_updateworklocation.setVisibility(View.GONE);
        } else {
            ll_updateworklocation.setVisibility(View.VISIBLE);
        }

        if (properties.getReportingManagerMandatory().equalsIgnoreCase("0")) {
            ll_updatereportingmngr.setVisibility(View.GONE);
        } else {
            ll_updatereportingmngr.setVisibility(View.VISIBLE);
        }


        et_workmail.setText(properties.getWorklocation().getWorklocEmail());
        et_workphone.setText(properties.getWorklocation().getWorklocPhone());
        et_Address1.setText(properties.getWorklocation().getWorklocAdd1());
        et_City.setText(properties.getWorklocation().getWorklocCity());
        et_Country.setText(properties.getWorklocation().getWorklocCountryName());
        et_State.setText(properties.getWorklocation().getWorklocStateName());
        et_Zipcode.setText(properties.getWorklocation().getWorklocZipcode());

        et_ReportmangerName.setEnabled(false);
        et_Reportmangermail.setEnabled(false);
        et_ReportmangerMobile.setEnabled(false);

        et_ReportmangerName.setText(properties.getReportingmanager().getReportingManagerName());
        et_Reportmangermail.setText(properties.getReportingmanager().getReportingManagerEmail());
        et_ReportmangerMobile.setText(properties.getReportingmanager().getReportingManagerMobile());

        // The save and cancel controls are hidden because edits are never made from this screen.
        tv_CancelWorkLocation.setVisibility(View.GONE);
        tv_SaveWorkLocation.setVisibility(View.GONE);
        tv_CancelManager.setVisibility(View.GONE);
        tv_SaveManager.setVisibility(View.GONE);
        // Both panels start collapsed, and the header click handlers are installed only once data
        // exists.
        toggleDetailsVisibility();


        // The punch list is built only when the server sent at least one timer entry; otherwise
        // the login and logout views keep their layout defaults.
        if (timerTimesheetDetailModel.getTimerList() != null) {
            if (timerTimesheetDetailModel.getTimerList().size() > 0) {
                showTimerListView();
            }
        }
    }


    /**
     * Makes the two headers act like an accordion. Tapping one always collapses the other panel
     * first, then flips its own panel between gone and visible with a 200 ms bounds animation.
     */
    private void toggleDetailsVisibility() {
        ll_addUpdateworklocation.setVisibility(View.GONE);
        ll_addUpdateReportmanger.setVisibility(View.GONE);

        ll_updateworklocation.setOnClickListener(v -> {
            ll_addUpdateReportmanger.setVisibility(View.GONE);
            // show is true when the panel is currently gone, so each tap reverses the previous
            // state.
            boolean show = ll_addUpdateworklocation.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);
            if (show) {
                ll_addUpdateworklocation.setVisibility(View.VISIBLE);
            } else {
                ll_addUpdateworklocation.setVisibility(View.GONE);
            }
            TransitionManager.beginDelayedTransition(ll_updateworklocation, transition);
            // The header is marked activated exactly while its panel is open.
            ll_updateworklocation.setActivated(show);
        });

        // Mirror of the work-location handler, with the roles of the two panels swapped.
        ll_updatereportingmngr.setOnClickListener(v -> {
            ll_addUpdateworklocation.setVisibility(View.GONE);
            boolean show = ll_addUpdateReportmanger.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);
            if (show) {
                ll_addUpdateReportmanger.setVisibility(View.VISIBLE);
            } else {
                ll_addUpdateReportmanger.setVisibility(View.GONE);
            }
            TransitionManager.beginDelayedTransition(ll_updatereportingmngr, transition);
            ll_updatereportingmngr.setActivated(show);
        });
    }

    /**
     * Opens the attachment string from the loaded model, or shows an alert when nothing has loaded
     * or the string is empty.
     */
    @OnClick(R.id.tv_Attachment)
    public void onAttachmentClicked(TextView tv_Attachment) {
        if (timerTimesheetDetailModel != null && !TextUtils.isEmpty(timerTimesheetDetailModel.getProperties().getAttachments())) {
            appdict.setAttachmentTV(timerTimesheetDetailModel.getProperties().getAttachments(), "");
        } else {
            appdict.showAlert(this, "Alert", "No Attachment Found");
        }
    }


    /**
     * Tapping the logout time toggles between the summary layout and the punch-list layout, also
     * showing or hiding the login and logout rows. It shares showTimerList with showList1, so taps
     * on either view alternate correctly.
     */
    @OnClick(R.id.tv_LogoutTime)
    public void showList() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);

            ll_LoginTime.setVisibility(View.VISIBLE);
            ll_LogoutTime.setVisibility(View.VISIBLE);
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);

            ll_LoginTime.setVisibility(View.GONE);
            ll_LogoutTime.setVisibility(View.GONE);
        }
    }


    /**
     * The same toggle as showList, bound to the total-hours label.
     */
    @OnClick(R.id.tv_Time)
    public void showList1() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);

            ll_LoginTime.setVisibility(View.VISIBLE);
            ll_LogoutTime.setVisibility(View.VISIBLE);
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);

            ll_LoginTime.setVisibility(View.GONE);
            ll_LogoutTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the login and logout times and locations, then hands the model's timer list to the
     * adapter.
     */
    private void showTimerListView() {
        // This empties the list the field held before, the initially empty one, before the field
        // is pointed at the model's list.
        timerLists.clear();
        timerLists = timerTimesheetDetailModel.getTimerList();

        tv_LoginTime.setText(timerTimesheetDetailModel.getProperties().getLogin_Time());

        // An empty location hides its view instead of showing a blank line.
        if (timerTimesheetDetailModel.getProperties().getLocation().equalsIgnoreCase("")) {
            tv_Login_Location.setVisibility(View.GONE);
        } else {
            tv_Login_Location.setText(timerTimesheetDetailModel.getProperties().getLocation());
        }

        if (timerTimesheetDetailModel.getProperties().getOut_location().equalsIgnoreCase("")) {
            tv_Logout_Location.setVisibility(View.GONE);
        } else {
            tv_Logout_Location.setText(timerTimesheetDetailModel.getProperties().getOut_location());
        }
        tv_LogoutTime.setText(timerTimesheetDetailModel.getProperties().getLogout_time());
        setAdapter(timerLists);

    }

    private void setAdapter(List<TimerList> arrayList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecyclerView.setLayoutManager(linearLayoutManager);
        new ArrayList<>().clear();
        // Reverses the list in place, which also reorders the model's list; entries a, b, c from
        // the server are displayed as c, b, a.
        Collections.reverse(arrayList);
        MainRecyclerAdapter adapter = new MainRecyclerAdapter(this, arrayList, 0, 1, 1, scrollView);
        mainRecyclerView.setAdapter(adapter);
    }

    /**
     * Approve posts status "3" with an empty comment at once. Reject only opens the comment
     * dialog, which posts later. Both use the bean's id when present, else timesheet_id.
     */
    @OnClick({R.id.img_Approve, R.id.img_Reject})
    public void changeStatus(View v) {
        if (v.getId() == R.id.img_Approve) {
            if (timesheet != null)
                approveTimesheet("Approve", timesheet.getTimesheetId() + "", "3", "", workApplication.getUserId_2());
            else
                approveTimesheet("Approve", timesheet_id + "", "3", "", workApplication.getUserId_2());
        } else if (v.getId() == R.id.img_Reject) {
            if (timesheet != null)
                showMessage(this, "Reject", timesheet.getTimesheetId() + "", workApplication.getUserId_2());
            else
                showMessage(this, "Reject", timesheet_id + "", workApplication.getUserId_2());
        }

    }

    /**
     * Posts a decision to the decision URL. The title passed on selects how StaticTimeSheetDetails
     * reads the reply. The employee id is taken from the loaded model, so this must run after the
     * details have arrived.
     */
    public void approveTimesheet(String approve, String timesheetids, String status, String comments, String approverid) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        urlParams.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        urlParams.put("timesheet_id", timesheetids);
        urlParams.put("employeeid", timerTimesheetDetailModel.getProperties().getEmployeeId());
        urlParams.put("approver", "" + approverid);
        urlParams.put("status", status);
        urlParams.put("comments", comments);
        // Failures while creating or starting the task are only printed, and nothing is shown to
        // the user.
        try {
            StaticTimeSheetDetails stsDetails = new StaticTimeSheetDetails(this, AppDict.TAKE_TIMESHEET_DECISION_URL, urlParams, null);
            stsDetails.setTitle(approve);
            stsDetails.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Background post whose reply handling depends on titleHeader: "Approve" and "Reject" each
     * update the status on success, and any other title ignores the reply. No attachment list is
     * sent.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {

        private StaticTimeSheetDetails(Context context, String serviceUrl, HashMap<String, String> postDataParams, ArrayList<FileDetailsBean> list_Attachment) {
            super(context, serviceUrl, postDataParams, list_Attachment);
        }

        String titleHeader;

        @Override
        public void setProgressBarVisibility(boolean isVisible) {
            super.setProgressBarVisibility(isVisible);
        }

        /**
         * Must be called before execute, because onPostExecute compares titleHeader without a null
         * check.
         */
        public void setTitle(String approve) {

            titleHeader = approve;
        }

        /**
         * Parses the reply into ResultData; a response status of 1 means success. On success the
         * bar is hidden, the status reads "Approved" or "Rejected", and the server message is
         * toasted. Any other status shows the server message through the context-taking
         * AppDict.showMessage.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (titleHeader.equals("Approve")) {
                try {
                    JSONObject json = new JSONObject(result);
                    ResultData result1 = new Gson().fromJson(json.toString(), ResultData.class);
                    if (result1.getResult().getResponseStatus() == 1) {
                        setViewsApprove("Approved");
                        appdict.showMessage(result1.getResult().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        AppDict.showMessage(TimerTimeSheetDetailActivity.this, result1.getResult().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error Approving Timesheet", Toast.LENGTH_LONG);
                }
            } else if (titleHeader.equals("Reject")) {
                try {
                    JSONObject json = new JSONObject(result);
                    ResultData result1 = new Gson().fromJson(json.toString(), ResultData.class);
                    if (result1.getResult().getResponseStatus() == 1) {
                        setViewsApprove("Rejected");
                        appdict.showMessage(result1.getResult().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        AppDict.showMessage(TimerTimeSheetDetailActivity.this, result1.getResult().getMessage());
                    }
                } catch (JSONException | NullPointerException e) {
                    // This branch catches only JSON and null-pointer failures, while the approve
                    // branch above catches every exception.
                    e.printStackTrace();
                    appdict.showMessage("Error Rejecting Timesheet", Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Builds the comment dialog, assigned to the inherited alertDialog field, and labels its
     * confirm button with the title. Only a "Reject" title does anything on confirm. A blank or
     * whitespace-only comment, for example "   ", trims to "" and sets a "Required" error while
     * the dialog stays open. Any other comment is sent untrimmed with status "4", and then the
     * dialog closes.
     */
    public void showMessage(Context context, String title, String timesheet_ids, String approver_ids) {
        alertDialog = new
                CustomizedDialog(context, R.layout.popup_comments);

        final EditText label_tag = alertDialog.findViewById(R.id.label_tags);
        TextView btn_Dialog_ok = alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_cancel = alertDialog.findViewById(R.id.btn_cancel);
        btn_Dialog_ok.setText(title);
        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        btn_Dialog_ok.setOnClickListener(v -> {
            if (title.equals("Reject")) {
                if (label_tag.getText().toString().trim().equals(""))
                    label_tag.setError("Required");
                else {
                    approveTimesheet("Reject", timesheet_ids, "4", label_tag.getText().toString(), workApplication.getUserId_2());
                    alertDialog.dismiss();
                }
            }

        });

        alertDialog.show();

    }

    /**
     * Always reports RESULT_OK to the caller, whether or not a decision was made.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }


    /**
     * Holds the drawer's six project text views, bound from the NavigationView passed in;
     * onDrawerOpened fills them.
     */
    class TimeSheetNavigationViewHolder {
        @BindView(R.id.tv_Client)
        TextView tv_Client;
        @BindView(R.id.tv_EndClient)
        TextView tv_EndClient;
        @BindView(R.id.tv_JobStartDate)
        TextView tv_JobStartDate;
        @BindView(R.id.tv_JobEndDate)
        TextView tv_JobEndDate;
        @BindView(R.id.tv_Project)
        TextView tv_Project;
        @BindView(R.id.tv_Approvers)
        TextView tv_Approvers;

        TimeSheetNavigationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
