/*
 * Shows one timesheet's details and lets an approver approve or reject it, or an employee open it
 * for editing. The launch extras (a timesheet bean, a module notification, or a plain id with a
 * tab id) fix the timesheet id and decide which action-bar buttons appear. Each onResume posts
 * that id to the server through TimeSheetDetailTask, and the task's swipe type routes the reply. A
 * "Details" reply fills the summary rows, a seven-column day grid and the activity log, and stores
 * the loaded detail that approval and editing later need. Approve and reject post a decision,
 * status 3 or 4, through the same task and hide the decision buttons when the server reports
 * success.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garledor.app.workforce.models.ActivitiesBean;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetDetailBean;
import com.garledor.app.workforce.models.TimeSheetTaskType;
import com.garledor.app.workforce.models.TimeSheetType;
import com.garledor.app.workforce.models.TimesheetBean;
import com.garledor.app.workforce.models.TimesheetDetailResponse;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is spread over these fields and filled in stages: launch extras in getIntentData,
 * views in initViews, and server data in TimeSheetDetailTask.onPostExecute.
 */
public class OldTimesheetDetailActivity extends WorkForceActivity {
    AppDict appdict;
    TextView empName, tvDates;
    LayoutInflater inflater;
    TimesheetBean timesheet;
    TableLayout calendarTableLayout;
    WorkForceApplication workApplication;
    CustomizedDialog alertDialog;
    /**
     * Together with tabId, this decides the buttons in initViews: page "2" with tab "11" shows
     * approve and reject, and page "2" or "4" with tab "12" shows edit.
     */
    String pagePosition;
    String attachmentName;
    String approverRole;
    LinearLayout timeSheetsAddLayout, activitiesAddLayout;
    RelativeLayout headerLayoutTimeSheet, headerLayoutActivities;
    ImageView ivCollapseTimeSheet, ivCollapseActivities;
    TableLayout timeSheetDetailLayout;
    /**
     * Result block of the last detail reply; it is stored even when its status is not 1.
     */
    WorkForceBean responseValue;
    Calendar startCalender;
    Calendar endCalender;
    /**
     * Rebuilt on every showCalendar call, holding the hours label of each drawn day in grid order.
     */
    ArrayList<TextView> allCalendarTextViews;
    /**
     * Count of Saturdays plus Sundays among the successfully parsed dates of the last drawn grid.
     */
    int totalWeekendDays = 0;
    /**
     * Used as the request id only when no TimesheetBean came with the intent; the bean's id takes
     * precedence everywhere.
     */
    String timeSheetId;
    String tabId;
    private UserModuleNotification userNotificationObj;

    /**
     * Stays null until a detail reply has been parsed; approveTimesheet sends nothing while it is
     * null, and the edit button passes it on as is.
     */
    TimeSheetDetailBean timeSheetDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timesheet_details);
        setActionBarDetail("Timesheet Details");
        appdict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // Must run before initViews, which reads pagePosition and tabId to choose the action-bar
        // buttons.
        getIntentData();
        initViews();
    }

    /**
     * Reads the launch extras; a notification, when present, overrides the page and tab values, so
     * pagePosition from the intent is discarded in that case.
     */
    private void getIntentData() {
        timesheet = (TimesheetBean) getIntent().getSerializableExtra("timesheet");
        pagePosition = getIntent().getStringExtra("pageposition");
        approverRole = getIntent().getStringExtra("approver");
        userNotificationObj = (UserModuleNotification) getIntent().getSerializableExtra("userModuleNotification");
        if (userNotificationObj != null) {
            timeSheetId = userNotificationObj.getRecordId();
            // An approver notification maps to tab "11" on page "2", which shows approve and
            // reject; any other value maps to tab "12" on page "3", which matches neither button
            // rule in initViews.
            if (userNotificationObj.getIsApprover().equalsIgnoreCase("1")) {
                tabId = "11";
                pagePosition = "2";
            } else {
                tabId = "12";
                pagePosition = "3";
            }
        } else {
            // Without a notification, both the id and the tab come straight from the extras, and
            // pagePosition keeps the value read above.
            timeSheetId = getIntent().getStringExtra("id");
            tabId = getIntent().getStringExtra("tabId");
        }
    }


    /**
     * initialize the views
     */
    private void initViews() {
        empName = findViewById(R.id.text_empName);
        tvDates = findViewById(R.id.text_dates);
        headerLayoutTimeSheet = findViewById(R.id.personalHeaderLayout);
        calendarTableLayout = findViewById(R.id.datesTable);
        headerLayoutActivities = findViewById(R.id.personalHeaderLayoutActivities);
        timeSheetsAddLayout = findViewById(R.id.timesheets_add_layout);
        activitiesAddLayout = findViewById(R.id.activities_add_layout);
        ivCollapseTimeSheet = findViewById(R.id.collapseImageView);
        ivCollapseActivities = findViewById(R.id.collapseImageViewActivities);
        timeSheetDetailLayout = findViewById(R.id.tableLayout);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        startCalender = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        endCalender = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());

        // Phones are locked to portrait; tablets keep whatever orientation the system allows.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This first header listener toggles timeSheetDetailLayout; setTimesheets later replaces
        // it with one that toggles timeSheetsAddLayout instead.
        headerLayoutTimeSheet.setOnClickListener(timesheetHeaderClickListener);

        if (pagePosition.equals("2")) {
            if (tabId.equals("11")) {
                actionBarApprove.setVisibility(View.VISIBLE);
                actionBarReject.setVisibility(View.VISIBLE);
                actionBarApprove.setOnClickListener(this);
                actionBarReject.setOnClickListener(this);
            }
        }

        // Edit needs tab "12" together with page "2" or "4"; for example, a launch with page "4"
        // and tab "11" shows no action buttons at all.
        if (pagePosition.equals("2") || pagePosition.equals("4")) {
            if (tabId.equals("12")) {
                actionBarEditBtn.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched on every resume, so returning from the edit screen reloads the
        // server copy and redraws all sections.
        loadTimesheetDetail();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The view ids are the action-bar buttons made visible in initViews; super.onClick runs
        // first for the shared action-bar handling.
        switch (view.getId()) {

            case R.id.btn_approve:
                if (timesheet != null) {
                    // Status "3" marks approval and needs no comment; the id comes from the bean
                    // when present, otherwise from the intent or notification.
                    approveTimesheet("Approve", "" + timesheet.getTimesheetId(), "3", "", workApplication.getUserId_2());
                } else {
                    approveTimesheet("Approve", "" + timeSheetId, "3", "", workApplication.getUserId_2());
                }

                break;

            case R.id.btn_reject:
                if (timesheet != null) {
                    // Rejection first opens the comment dialog; the request is sent from that
                    // dialog only after a non-blank comment is entered.
                    showMessage(this, "Reject", "" + timesheet.getTimesheetId(), workApplication.getUserId_2());
                } else {
                    showMessage(this, "Reject", "" + timeSheetId, workApplication.getUserId_2());
                }
                break;

            case R.id.btn_edit:

                Intent intent = new Intent(this, OldTimeSheetActivity.class);
                // Hands over the detail loaded by the last "Details" reply, which is null if no
                // reply has been parsed yet.
                intent.putExtra("data", timeSheetDetail);
                startActivity(intent);

                break;
        }

    }


    /**
     * show all the calendar dates on calender view
     *
     * @param timeSheetDetailsBeanList list of timesheets
     */
    private void showCalendar(ArrayList<TimeSheetDetail> timeSheetDetailsBeanList) {
        // Clears earlier cells first, because each detail reload calls this method again.
        calendarTableLayout.setVisibility(View.VISIBLE);
        calendarTableLayout.removeAllViews();

        TableRow.LayoutParams trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        trParams.gravity = Gravity.CENTER;
        trParams.setMargins(0, 8, 0, 8);

        TableRow.LayoutParams calenderViewParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        calenderViewParams.gravity = Gravity.CENTER;
        calenderViewParams.setMargins(1, 1, 1, 1);

        TableRow tableRow = null;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allCalendarTextViews = new ArrayList<>();

        Calendar calendar;
        int count = 0, foundSaturday = 0, foundSunday = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Each entry becomes one cell, laid out left to right seven per row in list order; for
        // example, 10 entries give a full row of 7 and a second row of 3.
        for (int i = 0; i < timeSheetDetailsBeanList.size(); i++) {
            try {
                calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                // Dates must be in yyyy-MM-dd form; an entry that fails to parse is skipped
                // without advancing count, so the next valid entry takes its cell.
                calendar.setTime(simpleDateFormat.parse(timeSheetDetailsBeanList.get(i).getDate()));

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    foundSunday++;
                }

                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    foundSaturday++;
                }

                // A new row starts at counts 0, 7, 14 and so on, so the grid columns follow list
                // position and not the day of the week.
                if (count % 7 == 0) {
                    tableRow = new TableRow(this);
                    tableRow.setLayoutParams(trParams);
                    calendarTableLayout.addView(tableRow);
                }

                View child = layoutInflater.inflate(R.layout.calendar_item_layout, null);
                child.setLayoutParams(calenderViewParams);
                TextView tvHeader = child.findViewById(R.id.headerTv);
                tvHeader.setLayoutParams(calenderViewParams);
                TextView tvBody = child.findViewById(R.id.bodyTv);

                //color codes to distinct between calendars
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    child.setBackgroundResource(R.drawable.ts_weekend_calendar_icon);
                } else {
                    child.setBackgroundResource(R.drawable.ts_submitted_calendar_icon);
                }

                //color code if date has leave
                if (!timeSheetDetailsBeanList.get(i).getLeave().equals("0")) {
                    child.setBackgroundResource(R.drawable.ts_purple_calendar_icon);
                }

                // The header shows the short day name and month-day, for example "Mon\nJan 05".
                tvHeader.setText("" + getDay(calendar.get(Calendar.DAY_OF_WEEK)) + "\n" + getDate(calendar.getTimeInMillis(), "MMM dd"));
                // The hour string is parsed as a decimal number of hours and shown in HH:MM form
                // by AppDict.hrsToHHMM.
                tvBody.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetDetailsBeanList.get(i).getHour())));
                tvBody.setLayoutParams(calenderViewParams);
                // The tag carries the whole day entry so calenderClickListener can build its
                // dialog without another lookup.
                child.setTag(R.string.result_timesheet, timeSheetDetailsBeanList.get(i));
                child.setOnClickListener(calenderClickListener);
                allCalendarTextViews.add(tvBody);


                // Inserts at count % 7, which equals the number of cells already in the current
                // row, so each cell is appended.
                tableRow.addView(child, count % 7);
                count++;
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Only parsed dates are counted, since a parse failure jumps to the catch before the later
        // steps.
        totalWeekendDays = (foundSaturday + foundSunday);
    }


    /**
     * get date from calender
     * @param timeInMilliSeconds calendar time in milliseconds
     * @param dateFormat date format
     * @return type string
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(long timeInMilliSeconds, String dateFormat) {
        // Formats in the device's default time zone and locale with the given pattern; for
        // example, pattern "MMM dd" gives "Jan 05".
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(timeInMilliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * shows the hours of a date when the user clicks on it in the calendar
     */
    View.OnClickListener calenderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the day entry stored by showCalendar and builds a read-only dialog with one
            // row per time type and per task type.
            final TimeSheetDetail model = (TimeSheetDetail) v.getTag(R.string.result_timesheet);
            View layout = LayoutInflater.from(OldTimesheetDetailActivity.this).inflate(R.layout.calendercustomdialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(OldTimesheetDetailActivity.this);
            builder.setView(layout);

            ViewGroup container = layout.findViewById(R.id.editFieldsFormLayout);
            LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 4f);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            taskParams.setMargins(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
            imageParams.setMargins(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
            imageParams.gravity = Gravity.CENTER;

            // The single-hours field of the shared dialog layout is removed, because this dialog
            // only lists hours.
            container.removeView(layout.findViewById(R.id.editSingleHours));

            LinearLayout layoutTemp = null;
            // Rows with identification 1 and standard status 0 are added hidden, and the last such
            // row is remembered so it can be revealed below.
            if (model.getTimeSheetTypes().size() > 0) {
                layoutTemp = null;
                for (TimeSheetType timeSheetTypeObj : model.getTimeSheetTypes()) {
                    // Create the simple task type info row.
                    LinearLayout row = new LinearLayout(OldTimesheetDetailActivity.this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(editTextParams);
                    WFTextViewNormal tvTaskType = new WFTextViewNormal(OldTimesheetDetailActivity.this);
                    tvTaskType.setLayoutParams(taskParams);
                    tvTaskType.setText(timeSheetTypeObj.getName());
                    tvTaskType.setTextColor(0xff145488);
                    WFTextViewNormal tvTime = new WFTextViewNormal(OldTimesheetDetailActivity.this);
                    tvTime.setPadding(10, 10, 10, 10);
                    tvTime.setBackgroundResource(R.drawable.editbox);
                    tvTime.setLayoutParams(taskParams);
                    tvTime.setTextColor(0xff145488);
                    tvTime.setText(appdict.hrsToHHMM(timeSheetTypeObj.getHour()));
                    ImageView ivDollar = new ImageView(OldTimesheetDetailActivity.this);
                    ivDollar.setLayoutParams(imageParams);
                    if (timeSheetTypeObj.getCategory() == 1) {
                        ivDollar.setImageResource(R.drawable.dollar_icon);
                    } else {
                        ivDollar.setImageResource(R.drawable.transparent);
                    }

                    row.addView(tvTaskType);
                    row.addView(tvTime);
                    row.addView(ivDollar);

                    // The row is still added to the container; it is only hidden until the check
                    // after the task loop.
                    if (timeSheetTypeObj.getIdentification() == 1 && timeSheetTypeObj.getStdStatus() == 0) {
                        row.setVisibility(View.GONE);
                        layoutTemp = row;
                    }
                    container.addView(row);
                }
            }

            boolean found = false;
            if (model.getTimeSheetTaskTypes().size() > 0) {
                for (TimeSheetTaskType timeSheetTaskTypeObj : model.getTimeSheetTaskTypes()) {
                    // Create the simple task type info row.
                    LinearLayout row = new LinearLayout(OldTimesheetDetailActivity.this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(editTextParams);
                    WFTextViewNormal tvTaskType = new WFTextViewNormal(OldTimesheetDetailActivity.this);
                    tvTaskType.setLayoutParams(taskParams);
                    tvTaskType.setText(timeSheetTaskTypeObj.getName());
                    tvTaskType.setTextColor(0xff145488);
                    WFTextViewNormal tvTime = new WFTextViewNormal(OldTimesheetDetailActivity.this);
                    tvTime.setPadding(10, 10, 10, 10);
                    tvTime.setBackgroundResource(R.drawable.editbox);
                    tvTime.setLayoutParams(taskParams);
                    tvTime.setTextColor(0xff145488);
                    tvTime.setText(appdict.hrsToHHMM(timeSheetTaskTypeObj.getHour()));
                    ImageView ivDollar = new ImageView(OldTimesheetDetailActivity.this);
                    ivDollar.setLayoutParams(imageParams);
                    // Category 1 shows the dollar icon and sets found, which keeps the hidden
                    // time-type row hidden.
                    if (timeSheetTaskTypeObj.getCategory() == 1) {
                        ivDollar.setImageResource(R.drawable.dollar_icon);
                        if (!found) {
                            found = true;
                        }
                    } else {
                        ivDollar.setImageResource(R.drawable.transparent);
                    }

                    row.addView(tvTaskType);
                    row.addView(tvTime);
                    row.addView(ivDollar);
                    container.addView(row);
                }
            }
            // The remembered row is shown only when no task type has category 1; for example,
            // tasks with categories 2 and 3 reveal it, while one category 1 task keeps it hidden.
            if (!found && layoutTemp != null) {
                layoutTemp.setVisibility(View.VISIBLE);
            }

            ((TextView) layout.findViewById(R.id.textView1)).setText("Detail for " + model.getDate());
            // With the OK button hidden, the cancel button is relabelled "OK" and only closes the
            // dialog.
            layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            TextView tvCancel = layout.findViewById(R.id.btn_alertcancel);

            tvCancel.setText("OK");

            final AlertDialog dialog = builder.create();
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    };


    /**
     * sends the approve or reject decision for a timesheet to the server
     */
    public void approveTimesheet(String swipe, String timeSheetId, String status, String commants, String userId) {

        // Builds the decision request; swipe names the onPostExecute branch that handles the
        // reply, and status is "3" to approve or "4" to reject.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        map.put("timesheet_id", timeSheetId);
        // timeSheetDetail must already be loaded; until then nothing is sent.
        if (timeSheetDetail == null) {
            return;
        }
        // The employee id comes from the loaded detail, which is why the method returns before
        // this point while no detail has been loaded.
        map.put("employeeid", timeSheetDetail.getEmployeeId());
        map.put("approver",  "" + userId);
        map.put("status", status);
        map.put("comments", commants);
        try {
            // Any exception raised while creating or starting the task is printed and the request
            // is dropped, with no message to the user.
            TimeSheetDetailTask timesheetDetailTask = new TimeSheetDetailTask(this, AppDict.TAKE_TIMESHEET_DECISION_URL, map, null);
            timesheetDetailTask.setSwipeType(swipe);
            timesheetDetailTask.execute();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * calls the service to get timesheet details and set data on views
     */
    public void loadTimesheetDetail() {

        // Builds the detail request from the user, the company and the timesheet id, taking the
        // bean's id when a bean was passed in.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        if (timesheet != null) {
            map.put("timesheet_id", "" + timesheet.getTimesheetId());
        } else {
            map.put("timesheet_id", timeSheetId);
        }
        try {
            TimeSheetDetailTask timesheetDetailTask = new TimeSheetDetailTask(this, appdict.TIMESHEET_DETAIL_URL, map, null);
            // Any swipe type other than "Approve" or "Reject" reaches the detail branch of
            // onPostExecute; "Details" selects it here.
            timesheetDetailTask.setSwipeType("Details");
            timesheetDetailTask.execute();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * call TimeSheetDetailTask to pull data from server
     */
    class TimeSheetDetailTask extends WorkForceTaskNew {

        /**
         * Must be set before execute, because onPostExecute compares it without a null check.
         */
        String swipeType;

        public TimeSheetDetailTask(Context context, String url, HashMap<String, String> params, ArrayList<FileDetailsBean> uplodingFile) {
            super(context, url, params, uplodingFile);
        }

        public void setSwipeType(String swiptype) {
            this.swipeType = swiptype;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Approve and Reject parse the same ResultData shape and react the same way: status 1
            // hides both decision buttons, and the server message is shown either way.
            if (swipeType.equals("Approve")) {

                try {
                    JSONObject jObject = new JSONObject(response);
                    ResultData value = new Gson().fromJson(jObject.toString(), ResultData.class);
                    if (value.getResult().getResponseStatus() == 1) {
                        setViewsApprove();
                    }
                    AppDict.showMessage(OldTimesheetDetailActivity.this, value.getResult().getMessage());

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            } else if (swipeType.equals("Reject")) {

                try {
                    JSONObject jObject = new JSONObject(response);
                    ResultData value = new Gson().fromJson(jObject.toString(), ResultData.class);
                    if (value.getResult().getResponseStatus() == 1) {
                        setViewsApprove();
                    }
                    AppDict.showMessage(OldTimesheetDetailActivity.this, value.getResult().getMessage());
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            } else {

                // The detail branch stores the result and the timesheet before checking the
                // status, so timeSheetDetail is set even on a non-success reply.
                try {
                    JSONObject jObject = new JSONObject(response);
                    TimesheetDetailResponse value = new Gson().fromJson(jObject.toString(), TimesheetDetailResponse.class);
                    responseValue = value.getResult();
                    timeSheetDetail = value.getTimesheet();
                    // Only a status of 1 updates the views; any other value leaves the earlier
                    // content in place.
                    if (responseValue.getResponseStatus() == 1) {
                        empName.setVisibility(View.VISIBLE);
                        empName.setText(timeSheetDetail.getEmployeeName());
                        tvDates.setText(timeSheetDetail.getFromDate() + " to " + timeSheetDetail.getToDate());
                        // The summary rows are drawn before the dates are parsed, so a date format
                        // mismatch still leaves them on screen.
                        setTimesheets(timeSheetDetail);

                        // The header dates are parsed with the app's configured date format, not
                        // the yyyy-MM-dd form used by the grid entries.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(workApplication.getDateFormat());

                        String str2 = timeSheetDetail.getToDate();
                        String str1 = timeSheetDetail.getFromDate();

                        Date endDate = simpleDateFormat.parse(str2);
                        Date startDate = simpleDateFormat.parse(str1);

                        startCalender.setTime(startDate);
                        endCalender.setTime(endDate);

                        // The grid is drawn only for a non-empty day list, so an empty list keeps
                        // the grid from the previous load.
                        if (value.getTimesheet().getTimeSheetDetailsBeanList() != null && value.getTimesheet().getTimeSheetDetailsBeanList().size() > 0)
                            showCalendar(value.getTimesheet().getTimeSheetDetailsBeanList());

                        // An exception in any earlier step jumps to the catch, so the activities
                        // section is then not refreshed.
                        setActivities(value.getActivitiesBeans());
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }


    /**
     * custom view alert dialog to take comments from user on approve and reject time sheet
     *
     * @param context     context of activity
     * @param approveType type either approve or reject time sheet
     */
    public void showMessage(Context context, final String approveType, final String id, final String useridNew) {

        // The dialog collects a comment; its confirm button is labelled with approveType, and only
        // "Reject" sends a request from it.
        alertDialog = new CustomizedDialog(context, R.layout.popup_comments);
        final EditText messageTV = alertDialog.findViewById(R.id.label_tags);
        TextView btn_ok = alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_cancel = alertDialog.findViewById(R.id.btn_cancel);

        btn_ok.setText(approveType);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveType.equals("Reject")) {
                    // A blank or whitespace-only comment marks the field as required and keeps the
                    // dialog open; otherwise the untrimmed text is sent with status "4".
                    if (messageTV.getText().toString().trim().equals("")) {
                        messageTV.setError("Required");
                    } else {
                        approveTimesheet("Reject", id, "4", messageTV.getText().toString(), workApplication.getUserId_2());
                        alertDialog.dismiss();
                    }
                }
            }
        });
        alertDialog.show();
    }


    /**
     * after approval api calling hidden approve and reject buttons
     */
    public void setViewsApprove() {
        // INVISIBLE keeps the space the buttons took in the action bar while hiding them; used
        // after a successful approve or reject.
        actionBarApprove.setVisibility(View.INVISIBLE);
        actionBarReject.setVisibility(View.INVISIBLE);
    }


    /**
     * setTimeSheets view to dynamically show all data in views ( model data injected to list and loop through list to show all data views )
     *
     * @param timesheetDetailBean timesheet details to show
     */
    private void setTimesheets(TimeSheetDetailBean timesheetDetailBean) {

        // LinkedHashMap keeps insertion order, so drawRows lays out the rows in the order they are
        // put here.
        LinkedHashMap<String, String> timeSheetDetailMap = new LinkedHashMap<>();
        timeSheetDetailMap.put("Job", timesheetDetailBean.getJob());
        timeSheetDetailMap.put("Approver", timesheetDetailBean.getApprovers());
        timeSheetDetailMap.put("From Date", timesheetDetailBean.getFromDate());
        timeSheetDetailMap.put("To Date", timesheetDetailBean.getToDate());

        //////////////////// to display the total hours //////////////////////////////
        Float hours = timesheetDetailBean.getTotalWorkingHours();       //7.4
        int iPart = (int) (1.0f * hours);                                   //7
        float fltPart = hours - iPart;                                  //0.4000
        float fltToDecimal = 60 * fltPart;                                // 24
        // The minutes are rounded to two decimals for the check below; for 7.999 hours, 0.999
        // times 60 gives "59.94", which has a dot, so min becomes Math.round(59.94) = 60.
        String decimal = new DecimalFormat("#.##").format(fltToDecimal);
        int min;
        if (decimal.contains(".")) {
            min = Math.round(fltToDecimal);
        } else {
            min = Integer.parseInt(decimal);
        }
        // A rounded 60 minutes carries into the hour; for example, 7.999 becomes hour 8 with
        // minutes "0", which shows as "8:00".
        if (min == 60) {
            iPart++;
            min = 0;
            decimal = "0";
        }

        String totalHours;
        // The branches pad single-digit minutes with a zero; for example, 7.05 hours gives about
        // 3.0 minutes, formatted "3", so the text is "7:03", while 7.5 hours gives "7:30".
        if (min < 10 && !decimal.contains(".")) {
            totalHours = "" + iPart + ":0" + decimal;
        } else if (min < 10 && decimal.contains(".")) {
            totalHours = "" + iPart + ":0" + min;
        } else if (min >= 10 && decimal.contains(".")) {
            totalHours = "" + iPart + ":" + min;
        } else {
            totalHours = "" + iPart + ":" + decimal;
        }
        ////////////////////////// end to display total hours ///////////////////////////////////////


        timeSheetDetailMap.put("Total Hours", totalHours);
        timeSheetDetailMap.put("Comments", timesheetDetailBean.getComments());
        // The check uses the parameter but the split reads the timeSheetDetail field;
        // onPostExecute passes that same field in, so both hold one object.
        if (timesheetDetailBean.getAttachments() != null && !timesheetDetailBean.getAttachments().equals("")) {

            String attachment = timeSheetDetail.getAttachments();
            String originalName = timesheetDetailBean.getOriginalName();
            // The path is split at its last slash; for example, "docs/ts/file.pdf" gives the name
            // "file.pdf" and the prefix "docs/ts/", and a path with no slash gives the whole
            // string as the name with an empty prefix.
            attachmentName = attachment.substring(attachment.lastIndexOf("/") + 1, attachment.length());
            String url = attachment.substring(0, attachment.lastIndexOf("/") + 1);

            // The attachment value joins prefix, stored name and original name with commas, in
            // that order.
            timeSheetDetailMap.put("Attachment", url + "," + attachmentName + "," + originalName);
        }

        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.down_accordian_bg_white);
        // AppDict.drawRows turns each map entry into a row inside the new container, which then
        // replaces any previous summary.
        appdict.drawRows(timeSheetDetailMap, container);
        timeSheetsAddLayout.removeAllViews();
        timeSheetsAddLayout.addView(container);

        // The summary starts expanded, so the collapse icon starts in its selected state.
        ivCollapseTimeSheet.setSelected(true);

        // Replaces the listener set in initViews; from now on the header toggles the summary rows
        // and the icon state together.
        headerLayoutTimeSheet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (timeSheetsAddLayout.getVisibility() == View.VISIBLE) {
                    timeSheetsAddLayout.setVisibility(View.GONE);
                    ivCollapseTimeSheet.setSelected(false);

                } else {
                    timeSheetsAddLayout.setVisibility(View.VISIBLE);
                    ivCollapseTimeSheet.setSelected(true);

                }

            }
        });

    }


    /**
     * set activities on dynamically by looping over the list
     *
     * @param activities list of activities
     */
    private void setActivities(List<ActivitiesBean> activities) {
        // Cleared first so that repeated loads do not stack activity rows.
        activitiesAddLayout.removeAllViews();
        if (activities != null) {
            if (activities.size() > 0) {
                for (int i = 0; i < activities.size(); i++) {
                    ActivitiesBean activityLogObj = activities.get(i);
                    View view = inflater.inflate(R.layout.activity_log_details, null);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);

                    RelativeLayout parentLayout = view.findViewById(R.id.activity_row_layout);
                    TextView tvActName = view.findViewById(R.id.text_act_log_desc);
                    TextView tvActDate = view.findViewById(R.id.text_act_log_date);

                    // Rows alternate backgrounds, white at even positions and pink at odd ones,
                    // starting with white at index 0.
                    if (i % 2 == 0) {
                        parentLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
                    } else {
                        parentLayout.setBackgroundResource(R.drawable.down_accordian_bg_pink);
                    }

                    // Descriptions are rendered as HTML, while the date text is shown as received.
                    tvActName.setText(Html.fromHtml(activityLogObj.getDescription()));
                    tvActDate.setText(activityLogObj.getDatetime());

                    activitiesAddLayout.addView(view);
                }
            } else {
                // A null list and an empty list both show the same no-information text.
                activitiesAddLayout.addView(appdict.getNoInfoTextView());
            }
        } else {
            activitiesAddLayout.addView(appdict.getNoInfoTextView());
        }
        // The activity section always starts collapsed after a load, even if the user had expanded
        // it before the reload.
        activitiesAddLayout.setVisibility(View.GONE);

        headerLayoutActivities.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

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
     * Installed by initViews and in effect until setTimesheets replaces the header listener after
     * the first successful detail load.
     */
    View.OnClickListener timesheetHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (timeSheetDetailLayout != null) {
                if (timeSheetDetailLayout.getVisibility() == View.VISIBLE) {
                    timeSheetDetailLayout.setVisibility(View.GONE);
                    ivCollapseTimeSheet.setSelected(false);
                } else {
                    timeSheetDetailLayout.setVisibility(View.VISIBLE);
                    ivCollapseTimeSheet.setSelected(true);
                }
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so the launching screen receives that result on every
        // back press.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    /**
     * get days from index this index to "Sun" to "Sat"
     * @param index current day index
     * @return day
     */
    public String getDay(int index) {
        String day = "";
        // Indexes follow Calendar.DAY_OF_WEEK, where 1 is SUNDAY and 7 is SATURDAY; any other
        // value falls through the switch.
        switch (index) {
            case 1:
                day = "Sun";
                break;

            case 2:
                day = "Mon";
                break;

            case 3:
                day = "Tue";
                break;

            case 4:
                day = "Wed";
                break;

            case 5:
                day = "Thu";
                break;

            case 6:
                day = "Fri";
                break;

            case 7:
                day = "Sat";
                break;
        }

        // Returns an empty string for an index outside 1 to 7.
        return day;
    }

}
