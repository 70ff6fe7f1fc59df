/*
 * Shows one timesheet read-only: a header, a horizontal strip of dates, a per-date list of
 * classification entries, approve and reject actions, and a hand-off to the edit screen. Control
 * runs from onCreate to loadTimesheetDetail and then to the inner StaticTimeSheetDetails task,
 * whose onPostExecute branches on the task's title. The "Details" reply fills timeSheetProperty
 * and timeSheetDetailList, draws the screen and chains the "loadStaticDetails" request; the
 * "Approve" and "Reject" replies only update the status text. A right-hand drawer, bound through
 * TimeSheetNavigationViewHolder, shows job data and hour totals that are recomputed from
 * timeSheetDetailList every time it opens. timeSheetProperty stays null until the first successful
 * "Details" reply, and the methods that read it assume that reply has already arrived.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.adapters.ViewTimesheetDatesRecyclerAdapter;
import com.garledor.app.workforce.adapters.ViewTimesheetsDetailsAdapter;
import com.garledor.app.workforce.callback.AddTimesheetsCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.Classification;
import com.garledor.app.workforce.models.DelegateTimesheet;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.Jobs;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StaticTimeSheetResult;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.models.TimesheetBean;
import com.garledor.app.workforce.models.TimesheetDetailResponseNew;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.DividerItemDecoration;
import com.garledor.app.workforce.utils.SpanningLinearLayoutManager;
import com.garledor.app.workforce.utils.VerticalSpaceItemDecoration;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the AddTimesheetsCallback methods, only onTimesheetDateSelected does any work. The task-time,
 * billable and refresh callbacks are left empty because every input on this screen is disabled.
 */
@SuppressLint("SetTextI18n")
public class ViewTimeSheetDetailsNew extends WorkForceActivity implements AddTimesheetsCallback {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be drawn on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @BindView(R.id.bottom_layout)
    LinearLayout approveRejectLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view_ts_jobs)
    RecyclerView createJobsRecyclerView;

    /**
     * Replaced by the delegate list from the static reply. It is read only when the timesheet
     * belongs to another employee.
     */
    List<DelegateTimesheet> deligatesData = new ArrayList<>();
    AppDict appdict;
    /**
     * Timesheet id used when no TimesheetBean extra was passed. It comes from the notification's
     * record id or from the "id" extra.
     */
    String timeSheetId;
    AlertDialog alert;
    LinearLayout breakTimerLayout;
    @BindView(R.id.ll_SignLayout)
    LinearLayout ll_SignLayout;
    TableLayout calendarTableLayout;
    TableLayout timerLayout;
    LinearLayout mainTimerLayout;
    private DrawerLayout drawer;
    TimesheetBean timesheet;
    Spinner spinnerEmployee;
    Spinner jobSpinner;
    @BindView(R.id.tv_job_title)
    TextView jobTitleTv;
    @BindView(R.id.jobs_frame_layout)
    FrameLayout jobsSpinnerFrameLayout;
    private RecyclerView mDatesRecyclerView;
    private TextView selectedDateTv;
    private TextView total_hours;
    private TextView jobStatus;
    private TextView selectDate;
    CustomizedDialog alertDialog;
    View selected;
    TextView timerBtn;
    WorkForceApplication workApplication;
    LinearLayout ll_sign;
    @BindView(R.id.attachmentTv)
    TextView attachmentTv;
    EditText editComments;
    ImageView imageTimeSheet;

    ImageView img_Sign;
    ImageView img_Sign1;
    TextView tv_EditSign;
    TextView et_TextSign;
    LinearLayout ll_sign1;
    ImageLoader imageLoader;
    @BindView(R.id.addition_info_edit_text)
    EditText additionalInfoEditText;
    RelativeLayout datesLayout;
    /**
     * Kept whole so the edit button can hand it and staticTimesheetResult to the application
     * object.
     */
    private TimesheetDetailResponseNew timeSheetDetailsReponse;
    private TimeSheetProperty timeSheetProperty;
    private StaticTimeSheetResult staticTimesheetResult;
    /**
     * Parsed from the static reply's defaultHours string. A non-numeric value throws inside that
     * branch's try block.
     */
    double defaultHoursPerProject;
    @BindView(R.id.employee_name_tv)
    TextView employeeNameTv;
    Handler handler;
    @BindView(R.id.addMore)
    TextView addMore;

    SimpleDateFormat appDateFormat;
    @BindView(R.id.row_employeeName)
    LinearLayout employeeSelectionLayout;
    View employeeRow;
    @BindView(R.id.timesheets_class_level1)
    TextView classLevel1;
    @BindView(R.id.timesheets_class_level2)
    TextView classLevel2;
    @BindView(R.id.timesheets_custom_label)
    TextView customLable;
    @BindView(R.id.timesheet_comment_daywise)
    EditText timeSheetDayComment;

    private TimeSheetNavigationViewHolder timeSheetNavigationViewHolder;

    /**
     * pagePosition and tabId are string codes that are only ever compared as literals.
     * setVariables uses them to decide whether the edit button shows, and
     * setTimeSheetNavigationViewUI uses them to decide whether the approve and reject bar shows.
     */
    String pagePosition;
    String tabId;
    WorkForceApplication application;
    String approverRole;

    private UserModuleNotification userNotificationObj;
    /**
     * One entry per date. The same list object is given to the dates adapter and copied for the
     * drawer totals, so it is cleared and refilled in place rather than replaced.
     */
    private List<TimeSheetDetail> timeSheetDetailList = new ArrayList<>();
    private String TAG = "test";

    /**
     * Bound to the main looper, so totals computed on the drawer's worker thread can be posted
     * back to touch views.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * finalBillableHours and finalTotalHours are written by the worker thread and read by the
     * runnable it posts. Their values are the sums from the most recent drawer opening.
     */
    private Float finalBillableHours;
    private Float finalTotalHours;
    /**
     * Starts at "1" and is overwritten only by a non-empty commentLevel in the "Details" reply.
     * "1" hides the day comment field, and the value is parsed to an int for the entries adapter.
     */
    private String commentLevel = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict = new AppDict(this);
        setContentView(R.layout.activity_add_timesheet_new);
        // Binding must come before getIntentData, because that method may hide
        // approveRejectLayout.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setActionBarDetail("Timesheet Details");
        application = (WorkForceApplication)getApplication();
        tabLayout.setVisibility(View.GONE);
        // The order matters. getIntentData sets pagePosition and tabId, which setVariables
        // compares. setVariables assigns drawer and workApplication, which setNavigationView and
        // loadTimesheetDetail use. setNavigationView then shows the info button that setVariables
        // hid.
        getIntentData();
        setVariables();
        setNavigationView();
        setRecyclerLayoutManager();
        loadTimesheetDetail();


    }

    /**
     * A notification extra takes priority. Without one, the id and tabId come from plain intent
     * extras and pagePosition keeps its "pageposition" extra.
     */
    private void getIntentData() {
        timesheet = (TimesheetBean) getIntent().getSerializableExtra("timesheet");
        pagePosition = getIntent().getStringExtra("pageposition");
        approverRole = getIntent().getStringExtra("approver");
        userNotificationObj = (UserModuleNotification) getIntent().getSerializableExtra("userModuleNotification");
        if (userNotificationObj != null) {
            timeSheetId = userNotificationObj.getRecordId();
            // When isApprover is "0", the bar is hidden and the codes become "12"/"3". Otherwise
            // they become "11"/"2", which is exactly the pair that setTimeSheetNavigationViewUI
            // needs to show the approve and reject bar.
            if (userNotificationObj.getIsApprover().equalsIgnoreCase("0")) {
                approveRejectLayout.setVisibility(View.GONE);
                tabId = "12";
                pagePosition = "3";
            } else {
                tabId = "11";
                pagePosition = "2";
            }

        } else {
            timeSheetId = getIntent().getStringExtra("id");
            tabId = getIntent().getStringExtra("tabId");
        }
    }


    /**
     * Requests the detail record. It runs from onCreate and again when the edit screen returns
     * RESULT_OK. The "Details" title makes onPostExecute parse the reply as a
     * TimesheetDetailResponseNew.
     */
    public void loadTimesheetDetail() {
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        nameValuePairs.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        // An id from the TimesheetBean is preferred over timeSheetId. Appending "" turns that
        // numeric-or-object id into the string the map needs.
        if (timesheet != null) {
            nameValuePairs.put("timesheet_id", timesheet.getTimesheetId() + "");
        } else {
            nameValuePairs.put("timesheet_id", timeSheetId);
        }


        // If building or starting the task throws, the exception is only printed, no reply arrives
        // and the screen stays unfilled.
        try {
            StaticTimeSheetDetails staticTimesheet = new StaticTimeSheetDetails(this, appdict.TIMESHEET_DETAIL_URL_NEW, nameValuePairs, null);
            staticTimesheet.setTitle("Details");
            staticTimesheet.execute();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Vertical list of the selected date's entries, with 8-unit vertical spacing and a bordered
     * divider. Nested scrolling is turned off so the list does not scroll on its own inside its
     * parent.
     */
    private void setRecyclerLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        createJobsRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(8));
        createJobsRecyclerView.setLayoutManager(layoutManager);
        createJobsRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.all_sides_border)));
        createJobsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Update Timesheet Details in Navigation View
     */
    private void setNavigationView() {
        // drawer is only non-null after setVariables, which is why onCreate calls that method
        // first.
        NavigationView navigationView = drawer.findViewById(R.id.add_timesheet_navigation_view);
        timeSheetNavigationViewHolder = new TimeSheetNavigationViewHolder(navigationView);
        actionBarInfo.setVisibility(View.VISIBLE);

        actionBarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is locked closed against swiping, so this button is the only way to
                // open or close it.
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

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Billable hours in the drawer come from the server's property value. Total,
                // standard, time-off, overtime and non-billable hours are computed locally from
                // the dates list.
                if (timeSheetProperty != null) {
                    timeSheetNavigationViewHolder.totalBillableHours.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetProperty.getTotalBillableHours())));
                }
                // Totals are recomputed on a worker thread each time the drawer opens, over a copy
                // of the list taken here on the main thread. calculateTotalHours also writes into
                // each TimeSheetDetail of that copy while it runs.
                final List<TimeSheetDetail> detailSnapshot = new ArrayList<>(timeSheetDetailList);
                Thread t1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 1. Add timesheet Task values
                         * 2. Update billable hours
                         * 3. Update the calculated total, billable, standard, timeoff hours in Navigation view
                         */
                        Float mTotalHours = (float) 0.0;
                        Float mBillableHours = (float) 0.0;
                        Float mTotalStandardHours = (float) 0.0;
                        Float mOvertimeHours = (float) 0.0;
                        Float mTimeOffHours = (float) 0.0;

                        // Each date contributes its own map of five sums. For example, two dates
                        // with totals of 8 and 2 give a grand total of 10.
                        for (TimeSheetDetail timeSheetDetail1 : detailSnapshot) {
                            HashMap<String, Float> timesheetValues = calculateTotalHours(timeSheetDetail1);
                            mTotalHours = mTotalHours + timesheetValues.get("total");
                            mBillableHours = mBillableHours + timesheetValues.get("billable");
                            mTotalStandardHours = mTotalStandardHours + timesheetValues.get("standard");
                            mOvertimeHours = mOvertimeHours + timesheetValues.get("overTime");
                            mTimeOffHours = mTimeOffHours + timesheetValues.get("timeOff");
                        }
                        // These writes happen on the worker thread. The posted runnable reads the
                        // fields only after the loop has finished.
                        finalTotalHours = mTotalHours;
                        finalBillableHours = mBillableHours;
                        final Float finalStandardHours = mTotalStandardHours;
                        final Float finalTimeOff = mTimeOffHours;
                        final Float finalOverTime = mOvertimeHours;
                        // All view updates are posted to the main thread, because the worker
                        // thread must not touch views.
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                timeSheetNavigationViewHolder.totalHours.setText(appdict.hrsToHHMM(finalTotalHours));
                                timeSheetNavigationViewHolder.totalStandardHours.setText(appdict.hrsToHHMM(finalStandardHours));
                                timeSheetNavigationViewHolder.timeOff.setText(appdict.hrsToHHMM(finalTimeOff));
                                timeSheetNavigationViewHolder.overTime.setText(appdict.hrsToHHMM(finalOverTime));
                                // Non-billable time is total minus the locally computed billable
                                // sum. For example, a total of 10 and a billable sum of 6 pass 4
                                // to hrsToHHMM.
                                timeSheetNavigationViewHolder.totalNonBillableHours.setText(appdict.hrsToHHMM(finalTotalHours - finalBillableHours));
                            }
                        });
                    }
                });
                t1.start();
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
     * Sums one date's task hours into five buckets, keyed "total", "billable", "standard",
     * "timeOff" and "overTime". The date's leave status chooses which buckets a task can feed.
     * Blank hours strings are skipped, while non-blank non-numeric hours, or a non-numeric
     * classification identification, throw NumberFormatException out to the caller.
     */
    private HashMap<String, Float> calculateTotalHours(TimeSheetDetail timeSheetDetail) {
        HashMap<String, Float> map = new HashMap<>();
        Float mTotalHours = (float) 0.0;
        Float mBillableHours = (float) 0.0;
        Float mTotalStandardHours = (float) 0.0;
        Float mOvertimeHours = (float) 0.0;
        Float mTimeOffHours = (float) 0.0;
        // A leave status of "1" adds the date's leave value to time off. Its task hours are still
        // counted in the total further down.
        if (timeSheetDetail.getLeaveStatus().equals("1")) {
            mTimeOffHours = mTimeOffHours + Float.parseFloat(timeSheetDetail.getLeave());
        }
        for (Classification classification : timeSheetDetail.getClassification()){
            int classNameIdentification = Integer.parseInt(classification.getIdentification());
            for (TimesheetTask task : classification.getTasks()) {
            // Status "2" counts each task at half its hours as standard time; for example, "8"
            // adds 4. Status "0" sorts each task by category and identification. Any other status
            // adds nothing in this switch.
            switch (timeSheetDetail.getLeaveStatus()) {
                case "2":
                    if (!task.getHours().equalsIgnoreCase(""))
                        mTotalStandardHours = mTotalStandardHours + Float.parseFloat(task.getHours()) / 2;
                    break;
                case "0":
                    // Category "1" marks billable time. This test is independent of the
                    // identification checks, so one task can count as both billable and standard.
                    if (task.getCategory().equals("1")) {
                        if (!task.getHours().equalsIgnoreCase(""))
                            mBillableHours = mBillableHours + Float.parseFloat(task.getHours());
                    }
                    // Identification 1 feeds standard time, 2 feeds time off and 3 feeds overtime.
                    // Other identifications add only to the total.
                    if (classNameIdentification == 1) {
                        if (!task.getHours().equalsIgnoreCase(""))
                            mTotalStandardHours = mTotalStandardHours + Float.parseFloat(task.getHours());
                    }
                    if (classNameIdentification == 2) {
                        if (!task.getHours().equalsIgnoreCase("") && !timeSheetDetail.getLeaveStatus().equals("1")) {
                            mTimeOffHours = mTimeOffHours + Float.parseFloat(task.getHours());
                        }
                    }
                    if (classNameIdentification == 3) {
                        if (!task.getHours().equalsIgnoreCase("")) {
                            mOvertimeHours = mOvertimeHours + Float.parseFloat(task.getHours());
                        }
                    }
                    break;
            }
            // Every task with non-blank hours adds to the total whatever the leave status. For
            // example, with status "0" and tasks "4" (category "1", identification 1) and "2"
            // (identification 3), the total is 6, billable 4, standard 4 and overtime 2.
            if (!task.getHours().equalsIgnoreCase("")) {
                mTotalHours = mTotalHours + Float.parseFloat(task.getHours());
            }
        }}
        map.put("total", mTotalHours);
        map.put("billable", mBillableHours);
        map.put("standard", mTotalStandardHours);
        map.put("timeOff", mTimeOffHours);
        map.put("overTime", mOvertimeHours);
        // Writes the billable sum back into the date as a string, such as "4.0". On the drawer
        // path, this object is shared with timeSheetDetailList.
        timeSheetDetail.setHour(String.valueOf(mBillableHours));
        return map;
    }

    /**
     * Fills the status, date, day comment and class value for one date, then rebuilds the entries
     * list. It reads timeSheetProperty without a null check, so it relies on a "Details" reply
     * having been parsed.
     */
    @Override
    public void onTimesheetDateSelected(TimeSheetDetail timeSheetDetail, int position) {
        timeSheetNavigationViewHolder.timesheetStatus.setText(getJobStatus(timeSheetDetail.getStatus()));
        jobStatus.setText(getJobStatus(timeSheetDetail.getStatus()));

        selectedDateTv.setText(AppDict.formatTimesheetSelectedDate(timeSheetDetail.getDate()));

        // The day comment field is made visible and filled only when the date has a comment and
        // the comment level is "2". Otherwise the field is left as it was.
        if (!TextUtils.isEmpty(timeSheetDetail.getDaywiseComment())) {
            if (timeSheetProperty.getCommentLevel().equals("2")) {
                timeSheetDayComment.setVisibility(View.VISIBLE);
                timeSheetDayComment.setText(timeSheetDetail.getDaywiseComment());
            }
        }

        // Level-2 classification is per date, unlike the level-1 value in the header. It shows
        // only when classStatus is "1" and classLevel is "2".
        if (!TextUtils.isEmpty(timeSheetProperty.getClassStatus()) && timeSheetProperty.getClassStatus().equals("1")
                && timeSheetProperty.getClassLevel().equalsIgnoreCase("2")) {
            classLevel2.setEnabled(false);
            classLevel2.setVisibility(View.VISIBLE);
            classLevel2.setText(timeSheetDetail.getClassValue());
        } else {
            classLevel2.setVisibility(View.GONE);
        }


        // Set Adapter for Selected Date Timesheet Entries
        setClassificationAdapter(timeSheetDetail);

    }

    @OnClick(R.id.attachmentTv)
    public void onAttachmentClicked(TextView textView) {
        // The null check covers taps made before the detail reply arrives.
        if (timeSheetProperty != null && !TextUtils.isEmpty(timeSheetProperty.getAttachments())) {
            appdict.setAttachmentTV(timeSheetProperty.getAttachments(), timeSheetProperty.getOriginalAttachment());
        } else {
            appdict.showAlert(ViewTimeSheetDetailsNew.this, "Alert", "No Attachment Found");
        }
    }


    /**
     * Looks up the views that are not bound by annotation, disables the inputs and wires the edit
     * and signature actions. It needs pagePosition and tabId from getIntentData.
     */
    public void setVariables() {
        drawer = findViewById(R.id.drawer_layout);
        jobsSpinnerFrameLayout.setVisibility(View.GONE);
        jobTitleTv.setVisibility(View.VISIBLE);
        jobTitleTv.setEnabled(false);
        timeSheetDayComment.setEnabled(false);
        // Locking the drawer closed stops the user from swiping it open, while the info button's
        // openDrawer call still works.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        workApplication = (WorkForceApplication) getApplication();
        spinnerEmployee = (Spinner) findViewById(R.id.spinner_Employee);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        jobStatus = findViewById(R.id.status);
        jobSpinner = findViewById(R.id.spinner_jobs);

        selectDate = findViewById(R.id.selectDate);
        total_hours = findViewById(R.id.total_hours);
        selectedDateTv = findViewById(R.id.selected_date);
        mDatesRecyclerView = findViewById(R.id.recycler_view);
        imageTimeSheet = (ImageView) findViewById(R.id.image_timeSheet);
        img_Sign = (ImageView) findViewById(R.id.img_Sign);
        calendarTableLayout = findViewById(R.id.datesTable);
        editComments = (EditText) findViewById(R.id.edit_comments);
        timerBtn = findViewById(R.id.timer_btn);
        datesLayout = findViewById(R.id.dates_layout);

        timerLayout = findViewById(R.id.timer_layout);
        mainTimerLayout = findViewById(R.id.main_timer_layout);
        breakTimerLayout = findViewById(R.id.break_timer_layout);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        employeeRow = findViewById(R.id.row_employeeName);

        handler = new Handler();
        addMore.setVisibility(View.GONE);

        appDateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());
        // The edit button appears only when pagePosition is "2" or "4" and tabId is "12".
        if ((pagePosition.equals("2") || pagePosition.equals("4")) && tabId.equals("12")) {
            actionBarEditBtn.setVisibility(View.VISIBLE);
            actionBarEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the current response objects on the application object so they are
                    // available after EditTimeSheetDetailsNew starts. Request code 101 is matched
                    // in onActivityResult.
                    application.settimeSheetDetailsReponse(null);
                    application.setstaticTimesheetResult(null);

                    application.settimeSheetDetailsReponse(timeSheetDetailsReponse);
                    application.setstaticTimesheetResult(staticTimesheetResult);
                    Intent intent = new Intent(ViewTimeSheetDetailsNew.this, EditTimeSheetDetailsNew.class);
                    startActivityForResult(intent, 101);
                }
            });
        }
        additionalInfoEditText.setEnabled(false);
        actionBarInfo.setVisibility(View.GONE);


        // The signature row opens a popup with a larger copy of the stored signature.
        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shonwSignOptns();
            }
        });
    }

    /**
     * Builds a dialog from popup_sign_picker with its edit option hidden, and decodes the stored
     * signature into it when one exists.
     */
    private void shonwSignOptns() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater factory = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = factory.inflate(R.layout.popup_sign_picker, null);
        builder.setView(convertView);

        tv_EditSign = (TextView) convertView.findViewById(R.id.tv_EditSign);
        tv_EditSign.setVisibility(View.GONE);
        ll_sign1 = (LinearLayout) convertView.findViewById(R.id.ll_sign1);
        img_Sign1 = (ImageView) convertView.findViewById(R.id.img_Sign1);
        AlertDialog dialog = builder.create();
        try {
            if (!timeSheetProperty.getSign_data().equalsIgnoreCase("")) {
                String imgString = timeSheetProperty.getSign_data();
                // Keeps only the text after the first comma, dropping any data-URI style prefix.
                // With no comma, indexOf returns -1 and substring(0) keeps the whole string.
                String base64Image = imgString.substring(imgString.indexOf(",") + 1);
                byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap decodedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                img_Sign1.setImageBitmap(decodedImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();

    }

    /**
     * Chained only after a successful "Details" reply. It sends the company id under the literal
     * key "companyid" rather than AppDict.KEY_COMPANY_ID, and the "loadStaticDetails" title routes
     * its reply.
     */
    public void loadStaticTimeSheetDetails() {
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        nameValuePairs.put("companyid", workApplication.getCompanyId());
        try {
            StaticTimeSheetDetails staticDetails = new StaticTimeSheetDetails(this, appdict.STATIC_TIMESHEET_URL, nameValuePairs, null);
            staticDetails.setTitle("loadStaticDetails");
            staticDetails.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called after a successful decision. Hiding the bar means no second approve or reject can be
     * sent from this screen.
     */
    public void setViewsApprove(String status) {
        approveRejectLayout.setVisibility(View.GONE);
        timeSheetNavigationViewHolder.timesheetStatus.setText(status);
        jobStatus.setText(status);
    }

    /*Setting Start Date and End  Date*/
    private void setStartendDate() {
        // Server dates are expected as MM/dd/yyyy with an English locale. Only the part before the
        // first comma of each formatted date is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        try {
            Date startdate = sdf.parse(timeSheetProperty.getFromDate());
            Date enddate = sdf.parse(timeSheetProperty.getToDate());

            String startdt = AppDict.formatDateSuffixTimesheet(startdate).split(",")[0];
            String enddt = AppDict.formatDateSuffixTimesheet(enddate).split(",")[0];
            selectDate.setText(startdt + " - " + enddt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectDate.setEnabled(false);

    }

    /**
     * set the classification adapter for Timesheet entries<br/>
     * {@link ViewTimesheetsDetailsAdapter} is used for this list.
     *
     * @param timeSheetDetail- single date timesheet dataset.
     */
    private void setClassificationAdapter(TimeSheetDetail timeSheetDetail) {
        // commentLevel must be an integer string; it defaults to "1" when the reply gives none.
        ViewTimesheetsDetailsAdapter adapter = new ViewTimesheetsDetailsAdapter(this, timeSheetDetail.getClassification(), Integer.parseInt(commentLevel), appdict, timeSheetDetail);
        createJobsRecyclerView.setAdapter(adapter);
    }

    /**
     * Set Timesheet Details UI in Navigation View
     * <br/> Add timesheet Jobname, ClientName and start-end date
     */
    private void setTimeSheetNavigationViewUI() {
        timeSheetNavigationViewHolder.jobName.setText(timeSheetProperty.getJobTitle());
        timeSheetNavigationViewHolder.companyName.setText(timeSheetProperty.getClient());
        // The start date is cut at its first comma, but the end date is shown as formatted in
        // full.
        timeSheetNavigationViewHolder.startEndTime.setText(AppDict.formatTSNavigationStartEndDate(timeSheetProperty.getFromDate()).split(",")[0]
                + " - " + AppDict.formatTSNavigationStartEndDate(timeSheetProperty.getToDate()));
        // The bar shows only for the "2"/"11" pair; every other combination hides it.
        if (pagePosition.equals("2") && tabId.equals("11")) {
            approveRejectLayout.setVisibility(View.VISIBLE);
        } else {
            approveRejectLayout.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.btn_approve_layout, R.id.btn_reject_layout})
    public void changeStatus(View v) {
        // Approve is sent at once with status "3" and an empty comment. Reject first opens the
        // comment dialog. Both pass the current user id as the approver value.
        if (v.getId() == R.id.btn_approve_layout) {
                if (timesheet != null) {
                    approveTimesheet("Approve", timesheet.getTimesheetId() + "", "3", "", workApplication.getUserId_2());
                } else {
                    approveTimesheet("Approve", timeSheetId + "", "3", "", workApplication.getUserId_2());
                }
        } else if (v.getId() == R.id.btn_reject_layout) {
            if (timesheet != null) {
                showMessage(this, "Reject", timesheet.getTimesheetId() + "", workApplication.getUserId_2());
            } else {
                showMessage(this, "Reject", timeSheetId + "", workApplication.getUserId_2());
            }

        }
    }


    /**
     * Initialise the dates list adapter of the timesheet detail page
     */

    private void setDatesRecyclerAdapter() {
        // The horizontal SpanningLinearLayoutManager lays out the dates strip. A new adapter over
        // the shared list is created on each "Details" reply.
        RecyclerView.LayoutManager layoutManager = new SpanningLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mDatesRecyclerView.setLayoutManager(layoutManager);
        ViewTimesheetDatesRecyclerAdapter adapter = new ViewTimesheetDatesRecyclerAdapter(this, timeSheetDetailList, appdict, timeSheetProperty);
        mDatesRecyclerView.setAdapter(adapter);

    }

    /**
     * Receives String events posted on EventBus and shows each one as a long toast on the main
     * thread. Events arrive only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleError(String message) {
        appdict.showMessage(message, Toast.LENGTH_LONG);
    }


    @Override
    public void onStart() {
        super.onStart();

        EventBus bus = EventBus.getDefault();
        bus.register(this);

    }

    @Override
    protected void onStop() {

        // Unregistered before super.onStop, matching the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen launched with code 101 triggers a reload.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadTimesheetDetail();
        }
    }


    /**
     * Sends a decision, using the title as the reply branch ("Approve" or "Reject"). It reads
     * timeSheetProperty for the employee id, so it needs a parsed detail reply. The approverRole
     * parameter shadows the field of the same name, and both callers pass the user id.
     */
    public void approveTimesheet(final String forTitle, String timesheetId, final String status, String comments, String approverRole) {
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();

        nameValuePairs.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        nameValuePairs.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        nameValuePairs.put("timesheet_id", timesheetId);
        nameValuePairs.put("employeeid", timeSheetProperty.getEmployeeId());
        nameValuePairs.put("approver", approverRole + "");
        nameValuePairs.put("status", status);
        nameValuePairs.put("comments", comments);

        try {
            StaticTimeSheetDetails staticTimesheet = new StaticTimeSheetDetails(this, AppDict.TAKE_TIMESHEET_DECISION_URL, nameValuePairs, null);
            staticTimesheet.setTitle(forTitle);
            staticTimesheet.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Comment dialog whose OK label is the title. Only the "Reject" title acts: a blank or
     * whitespace-only comment shows "Required" and keeps the dialog open, and a non-blank comment
     * sends status "4" and closes it.
     */
    public void showMessage(Context cnt, final String title, final String timesheetId, final String uId) {

        alertDialog = new CustomizedDialog(cnt, R.layout.popup_comments);
        final EditText commentsedt = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView btnok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btncancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        btnok.setText(title);

        btncancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        btnok.setOnClickListener(v -> {
            if (title.equals("Reject")) {
                if (commentsedt.getText().toString().trim().equals("")) {
                    commentsedt.setError("Required");
                } else {
                    approveTimesheet("Reject", timesheetId, "4", commentsedt.getText().toString(), workApplication.getUserId_2());
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();

    }


    /////Static Timesheet Details Service
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        String titleHeader;

        private StaticTimeSheetDetails(Context context, String url,
                                      HashMap<String, String> nameValuePair, ArrayList<FileDetailsBean> files) {
            super(context, url, nameValuePair, files);
        }

        @Override
        public void setProgressBarVisibility(boolean visible) {
            super.setProgressBarVisibility(visible);
        }

        public void setTitle(String detailsTitle) {
            this.titleHeader = detailsTitle;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            /*Parsing Timesheet Details*/

            if (titleHeader.equalsIgnoreCase("Details")) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    Gson gson = new Gson();
                    timeSheetDetailsReponse = gson.fromJson(jsonObject.toString(), TimesheetDetailResponseNew.class);
                    WorkForceBean workForceBean = timeSheetDetailsReponse.getResult();
                    timeSheetProperty = timeSheetDetailsReponse.getProperty();
                    // The list is emptied before the status check, so a reply whose status is not
                    // 1 leaves no dates in timeSheetDetailList.
                    timeSheetDetailList.clear();


                    if (!TextUtils.isEmpty(timeSheetProperty.getCommentLevel())) {
                        commentLevel = timeSheetProperty.getCommentLevel();
                    }


                    // Everything below, including the chained static request, runs only when
                    // responseStatus is 1.
                    if (workForceBean.getResponseStatus() == 1) {
                        timeSheetDetailList.addAll(timeSheetDetailsReponse.getTimes());

                        if(commentLevel.equals("1")) {
                            timeSheetDayComment.setVisibility(View.GONE);
                        }else{
                            timeSheetDayComment.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(timeSheetProperty.getOriginalAttachment())) {
                            attachmentTv.setText(timeSheetProperty.getOriginalAttachment());
                        } else {
                            attachmentTv.setText("Attachment N/A");
                        }

                        // The signature area shows only when digital signing is "1". The image is
                        // decoded the same way as in the popup, and decoding errors are only
                        // printed.
                        if(timeSheetProperty.getTs_digital_sign_enable().equalsIgnoreCase("1")){
                            try {
                                ll_SignLayout.setVisibility(View.VISIBLE);
                                ll_sign.setVisibility(View.VISIBLE);
                                if (!timeSheetProperty.getSign_data().equalsIgnoreCase("")) {
                                    String imgString = timeSheetProperty.getSign_data();
                                    String base64Image = imgString.substring(imgString.indexOf(",") + 1);
                                    byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
                                    Bitmap decodedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    img_Sign.setImageBitmap(decodedImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            ll_SignLayout.setVisibility(View.GONE);
                        }

                        // The level-1 classification value belongs to the whole timesheet and sits
                        // in the header. Level 2 is set per date in onTimesheetDateSelected.
                        if (!TextUtils.isEmpty(timeSheetProperty.getClassStatus()) && timeSheetProperty.getClassStatus().equals("1")
                                && timeSheetProperty.getClassLevel().equalsIgnoreCase("1")) {
                            classLevel1.setEnabled(false);
                            classLevel1.setVisibility(View.VISIBLE);
                            classLevel1.setText(timeSheetProperty.getClassValue());
                        } else {
                            classLevel1.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(timeSheetProperty.getCustomStatus()) && timeSheetProperty.getCustomStatus().equals("1")) {
                            customLable.setVisibility(View.VISIBLE);
                            customLable.setEnabled(false);
                            customLable.setHint(timeSheetProperty.getCustomLabel());
                            customLable.setText(timeSheetProperty.getCustomValue());
                        } else {
                            customLable.setVisibility(View.GONE);
                        }

                        additionalInfoEditText.setText(TextUtils.isEmpty(timeSheetProperty.getComments()) ? "N/A" : timeSheetProperty.getComments());

                        jobTitleTv.setText(timeSheetProperty.getJob());
                        // Header total comes from the server's totalHours, with " Hrs" appended. A
                        // non-numeric value throws and is caught below.
                        total_hours.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetProperty.getTotalHours())) + " Hrs");


                        // setDatesRecyclerAdapter needs both the refilled list and
                        // timeSheetProperty. The static request is started last, once those are in
                        // place.
                        setStartendDate();

                        setDatesRecyclerAdapter();

                        setTimeSheetNavigationViewUI();
                        loadStaticTimeSheetDetails();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting Details", Toast.LENGTH_LONG);
                }
            } else if (titleHeader.equalsIgnoreCase("loadStaticDetails")) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    Gson gson = new Gson();
                    TimeSheetDelegate staticDetailsObj = gson.fromJson(jsonObject.toString(), TimeSheetDelegate.class);
                    staticTimesheetResult = staticDetailsObj.result;

                    // Only the own-employee check and the delegate lookup fill jobsList here. The
                    // list is a local and is not kept after this branch.
                    if (staticTimesheetResult.responseStatus == 1) {
                        employeeNameTv.setVisibility(View.GONE);
                        List<Jobs> jobsList = new ArrayList<>();
                        // For the user's own timesheet, the user's own jobs are used. Otherwise,
                        // the jobs of the first delegate whose id matches the timesheet's employee
                        // are used, and the employee name is shown.
                        if (timeSheetProperty.getEmployeeId().equals(workApplication.getUserId_2())) {
                            jobsList.addAll(staticTimesheetResult.timesheet.job);
                        } else {
                            employeeNameTv.setVisibility(View.VISIBLE);
                            employeeNameTv.setText(timeSheetProperty.getEmployeeName());
                            deligatesData = staticTimesheetResult.delegate;
                            if (deligatesData.size() > 0) {

                                for (int i = 0; i < deligatesData.size(); i++) {
                                    if (deligatesData.get(i).getDeligateId().equals(timeSheetProperty.getEmployeeId())) {
                                        jobsList.addAll(deligatesData.get(i).getDeligateJobs());
                                        break;
                                    }
                                }
                            }
                        }

                        if (jobsList.size() < 0) {
                            Jobs jobs = new Jobs();
                            jobs.setJobId("0");
                            jobs.setJobName("No jobs available");
                            jobsList.add(0, jobs);
                        }
                        defaultHoursPerProject = Double.parseDouble(staticTimesheetResult.defaultHours);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting jobs", Toast.LENGTH_LONG);
                }

            } else if (titleHeader.equals("Approve")) {
                try {

                    JSONObject jsonObject = new JSONObject(results);
                    Gson gson = new Gson();
                    ResultData resultBean = null;
                    resultBean = gson.fromJson(jsonObject.toString(), ResultData.class);
                    // On status 1, the bar is hidden and the status reads "Approved". Otherwise,
                    // the server message goes to the static AppDict.showMessage overload with this
                    // activity.
                    if (resultBean.getResult().getResponseStatus() == 1) {

                        setViewsApprove("Approved");
                        appdict.showMessage(resultBean.getResult().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        AppDict.showMessage(ViewTimeSheetDetailsNew.this, resultBean.getResult().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error Approving Timesheet", Toast.LENGTH_LONG);
                }

            } else if (titleHeader.equals("Reject")) {
                try {

                    JSONObject jsonObject = new JSONObject(results);
                    Gson gson = new Gson();
                    ResultData resultBean = null;
                    resultBean = gson.fromJson(jsonObject.toString(), ResultData.class);
                    // Same handling as Approve, with "Rejected" as the status text.
                    if (resultBean.getResult().getResponseStatus() == 1) {
                        setViewsApprove("Rejected");
                        appdict.showMessage(resultBean.getResult().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        AppDict.showMessage(ViewTimeSheetDetailsNew.this, resultBean.getResult().getMessage());
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    appdict.showMessage("Error Rejecting Timesheet", Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to the launching screen, whether or not anything
        // changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * get the job status accordingly timesheet api<br/>
     * if job status in approve layout update in navigation view and layout text view
     *
     * @param status
     * @return jobStatus
     */

    private String getJobStatus(int status) {
        String jobStatus = "-";
        switch (status) {
            case 0:/** timesheet -- Open*/
                jobStatus = "Open";
                break;

            case 1:/** Timesheet - Draft*/
                jobStatus = "Draft";
                break;

            case 2:/** Timesheet Submitted*/
                jobStatus = "Submitted";
                break;

            case 3:/** Timesheet approved*/
                jobStatus = "Approved";
                break;

            case 4:/** Timesheet rejected*/
                jobStatus = "Rejected";
                break;
        }
        return jobStatus;
    }

    @Override
    public void onTaskTimeChanged(float hours, int position) {

    }

    @Override
    public void refreshDatesAdapters() {
        // DO Nothing
    }

    @Override
    public void onTaskBillableChanged(String isBillable, int position) {
        // Do Nothing
    }

    /**
     * Drawer header views, bound with ButterKnife.bind(this, view) on the NavigationView. The
     * fields are package-private so the binding class can assign and clear them directly.
     */
    class TimeSheetNavigationViewHolder {

        TimeSheetNavigationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.job_name)
        TextView jobName;
        @BindView(R.id.start_end_time)
        TextView startEndTime;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.timesheet_status)
        TextView timesheetStatus;
        @BindView(R.id.submit_timesheet)
        TextView submitTimeSheet;
        @BindView(R.id.total_billable_hours)
        TextView totalBillableHours;
        @BindView(R.id.total_hours)
        TextView totalHours;
        @BindView(R.id.total_std_hours)
        TextView totalStandardHours;
        @BindView(R.id.non_billable_hours)
        TextView totalNonBillableHours;
        @BindView(R.id.overtime)
        TextView overTime;
        @BindView(R.id.timeoff)
        TextView timeOff;
    }
}
