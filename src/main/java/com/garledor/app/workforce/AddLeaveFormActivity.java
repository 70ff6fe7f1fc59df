/*
 * Collects a leave application, either for the signed-in user (Self tab) or for an employee chosen
 * on the Behalf tab, and posts it to the server. onCreate requests the static leave data, and its
 * response fills the leave-type and employee spinners and sets the shared fields
 * staticLeaveResult, leaveTypes, empLeaveTypes and defaultHours. Once a start date, an end date
 * and a leave type are chosen, getTotalDates asks the server which dates in the range count.
 * applicableDatesForLeave totals them into numOfDaysApplied, checks the balance, and has
 * setHalfDayLayout build one row per counted date with either a half-day check box or an hours
 * field. The Apply click validates against those stored values, and applyForLeave reads the rows
 * back through getTotalLeaveDates to build the request, so a start date must be picked before an
 * end date and a date lookup must finish before applying.
 */
package com.garledor.app.workforce;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.LeaveListSpinnerAdapter;
import com.garledor.app.workforce.adapters.LeaveTypeSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.LeaveDeligates;
import com.garledor.app.workforce.models.LeaveTypeBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StaticLeaveResult;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnCheckedChangeListener so each half-day check box in the date rows can register the
 * activity itself and refresh the total. setOnClickListener(this) also compiles, so the parent
 * WorkForceActivity supplies the View.OnClickListener side, and onClick here overrides it.
 */
public class AddLeaveFormActivity extends WorkForceActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    AppDict appdict;
    WorkForceApplication workApplication;
    /**
     * True while the Self tab is active. It decides whether the selected type is read from
     * leaveTypes or empLeaveTypes, and which user id goes to getTotalDates and applyForLeave.
     */
    boolean isSelf = true;
    TextView editStartDate, editEndDate, btnApply, btnCancel;

    EditText editReason;
    Spinner spinnerEmployee, spinnerLeaveType;

    View employeeRow, halfDayLayout;
    /**
     * The picked dates at local midnight. On the first end-date pick after a start pick,
     * startSelectedDate is moved back one day so that Calendar.after also accepts an end date
     * equal to the start.
     */
    GregorianCalendar startSelectedDate, endSelectedDate;
    LinearLayout contentLayout;

    /* Date */
    Calendar startCalender, endCalender;
    /**
     * The chosen dates in yyyy-MM-dd form, as sent to the server in getTotalDates and
     * applyForLeave.
     */
    String startDateYMD, endDateYMD;
    LeaveTypeSpinnerAdapter leaveTypeAdapter;
    /**
     * Guards the one-day shift of startSelectedDate in endDateMethod. startDateMethod sets it back
     * to true, so the shift happens once per chosen start date.
     */
    boolean firstTimeInEndDate = true;
    CustomizedDialog alertDialog;
    StaticLeaveResult staticLeaveResult;
    /**
     * Backing lists for the leave-type spinner. Index 0 holds a placeholder bean, so the spinner's
     * selected position can be used directly as the list index.
     */
    List<LeaveTypeBean> leaveTypes, empLeaveTypes;
    List<LeaveDeligates> employeeData;
    LeaveListSpinnerAdapter employeeListSpinner;
    /**
     * Both are set by leaveTypeSelectedListener and sent to getTotalDates. An empty leaveId means
     * no type has been chosen yet, and endDateMethod skips the date lookup in that case.
     */
    String leaveId = "";
    String leaveAvailable = "";
    /**
     * Days counted from the server's date list: a status "0" date adds 1 and a status "1" date
     * adds 0.5.
     */
    double numOfDaysApplied = 0;
    Boolean canApply = true;
    int availLeave = 0;
    /**
     * Filled by checkAvailableLeaves from the selected type. A maxLeaves of 0 means no limit in
     * the Apply checks.
     */
    double availableLeaves = 0, maxLeaves = 0;
    int spinnerPosition = 0;
    /**
     * Totals rebuilt from the rows by getTotalLeaveDates and sent as number_of_days and
     * number_of_hours.
     */
    Double NumofDays=0.0,NumofHours=0.0;
    /**
     * regEx is static and is initialised when the class loads, before any instance field, so it is
     * already set here even though it is declared further down. The pattern takes an optional
     * leading hour digit, an hour of 0 to 24, a colon and two minute digits.
     */
    Pattern pattern = Pattern.compile(regEx);
    /**
     * Read from the login permissions. A value of 1 gives each row a half-day check box; any other
     * value shows an hours field instead, and 2 also makes getTotalLeaveDates validate and send
     * those hours.
     */
    private int leaveCalculation;
    private TextView totalLeaveDays;
    /**
     * Working hours in one day, taken from the static leave result. An hours entry equal to half
     * of this counts as a half day.
     */
    private Double defaultHours;
    private static String regEx = "([01]?[0-9]|2[0-4]):[0-5][0-9]";
    private String TAG = "test";
    // Accepts only an HH:MM time up to 24:00, inserting the colon after the hour digits
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // An empty source is a deletion, and returning null keeps it unchanged, so removing
        // characters is never blocked.
        if (source.length() == 0) return null;
        // Builds the text as it would read after this edit: the kept prefix of dest, the inserted
        // characters, and the kept suffix.
        String result = dest.toString().substring(0, dstart) +
                source.toString().substring(start, end) +
                dest.toString().substring(dend, dest.length());
        // When the current text starts with a colon, a 0 is put before the colon in the text being
        // checked. For example, typing 1 in front of ":30" checks "10:30" rather than "1:30". The
        // replacement only affects the checks below; what gets inserted is still the source or the
        // value returned.
        if (dest.toString().startsWith(":")&& result.contains(":")) {
            result = result.replace(":", "0:");
        }

        // Returning an empty string replaces the typed characters with nothing, which rejects the
        // edit.
        if (result.length() > 5) return "";
        // errorStatus starts true and is ANDed with each position check, so a single failing
        // character rejects the whole edit.
        boolean numbErrorStatus = false, letterErrorStatus = false, colonErrorStatus = false, errorStatus = true;
        if (result.length() > 0) {
            char first = result.charAt(0);
            // The first hour digit must be 0, 1 or 2.
            numbErrorStatus = !(first >= '0' && first <= '2') ? false : !Character.isLetter(first);
            errorStatus &= numbErrorStatus;
        }
        if (result.length() > 1) {
            char second = result.charAt(1);

            // After a leading 2 the second hour digit may only be 0 to 4; otherwise it may be 0 to
            // 9, so hours run from 00 to 24.
            if (result.charAt(0) == '2') {
                numbErrorStatus = !(second >= '0' && second <= '4') ? false : !Character.isLetter(second);
            } else
                numbErrorStatus = !(second >= '0' && second <= '9') ? false : !Character.isLetter(second);

            errorStatus &= numbErrorStatus;

            // Once two valid hour digits are present and there is no colon, the typed digit is
            // replaced by that digit plus a colon. For example, with "1" in the field, typing 3
            // inserts "3:" and the field reads "13:".
            if (errorStatus && !result.contains(":")) {
                return second + ":";
            }
        }
        // With a full five characters, the third character must be the colon.
        if (result.length() == 5) {
            char third = result.charAt(2);

            colonErrorStatus = third == ':' && !Character.isLetter(third);

            errorStatus &= colonErrorStatus;
        }

        // The first minute digit must be 0 to 5, or exactly 0 when the hour is 24.
        if (result.length() > 3) {
            char forth = result.charAt(3);
            char first = result.charAt(0);
            char second = result.charAt(1);
            if (first == '2' && second == '4')
                letterErrorStatus = (forth == '0') && !Character.isLetter(forth);
            else
                letterErrorStatus = (forth >= '0' && forth <= '5') && !Character.isLetter(forth);

            errorStatus &= letterErrorStatus;
        }
        // The last minute digit may be any digit, or only 0 after hour 24, so 24:00 is the only
        // accepted time in hour 24.
        if (result.length() > 4) {
            char fifth = result.charAt(4);
            char first = result.charAt(0);
            char second = result.charAt(1);

            if (first == '2' && second == '4')
                numbErrorStatus = (fifth == '0' && !Character.isLetter(fifth));
            else
                numbErrorStatus = (fifth >= '0' && fifth <= '9' && !Character.isLetter(fifth));


            errorStatus &= numbErrorStatus;

        }
        if (!errorStatus) {
            return "";
        }
        return null;
    };
    /**
     * Position 0 is the "Select Employee" placeholder and is ignored. Any other position reads
     * that delegate's leave types from staticLeaveResult at the same index as the spinner row.
     */
    AdapterView.OnItemSelectedListener employeeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                empLeaveTypes = new ArrayList<>();
                // Copies the types into a fresh list, so inserting the placeholder below only
                // changes empLeaveTypes.
                empLeaveTypes.addAll(staticLeaveResult.getResult().getDelegateLeaves().get(position).getLeaveType());
                LeaveTypeBean leaveType;
                if (empLeaveTypes.size() > 0)
                    leaveType = new LeaveTypeBean("Select Leave Type");
                else
                    leaveType = new LeaveTypeBean("No Leaves Available");
                // The placeholder at index 0 keeps spinner positions equal to list indexes, and
                // its text tells whether this employee has any leave types.
                empLeaveTypes.add(0, leaveType);
                leaveTypeAdapter = new LeaveTypeSpinnerAdapter(AddLeaveFormActivity.this.getApplicationContext(), R.layout.spinner_row, empLeaveTypes);
                spinnerLeaveType.setAdapter(leaveTypeAdapter);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Records the chosen type's id and available balance from the list that matches the current
     * tab, then repeats the date lookup so the rows and the balance check follow the new type.
     */
    AdapterView.OnItemSelectedListener leaveTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                spinnerPosition = position;
                if (isSelf) {
                    leaveId = leaveTypes.get(position).getLeaveTypeId() + "";
                    leaveAvailable = leaveTypes.get(position).getAvailable();
                } else {
                    leaveId = empLeaveTypes.get(position).getLeaveTypeId() + "";
                    leaveAvailable = empLeaveTypes.get(position).getAvailable();
                }
                if (!editStartDate.getText().equals("") && !editEndDate.getText().equals("")) {
                    getTotalDates();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_new);
        ButterKnife.bind(this);
        appdict = new AppDict(this);
        setActionBar("Add Leave", false);
        actionBarHome.setVisibility(View.GONE);
        workApplication = ((WorkForceApplication) getApplication());
        leaveCalculation = workApplication.getLoginInfo().getLeavePermission().getLeaveCalculation();
        initViews();
        // Both calendars start at today in GMT and only seed the initial day shown by the date
        // pickers.
        startCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        endCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        // Phones are locked to portrait; tablets may rotate.
        if (!appdict.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getLeaveTypes();
    }

    private void initViews() {
        spinnerEmployee = (Spinner) findViewById(R.id.spinner_Employee);
        spinnerLeaveType = (Spinner) findViewById(R.id.spinner_LeaveType);
        editStartDate = (TextView) findViewById(R.id.edit_from);
        editEndDate = (TextView) findViewById(R.id.edit_to);
        editReason = (EditText) findViewById(R.id.edit_reason);
        btnApply = (TextView) findViewById(R.id.btn_Apply);
        btnCancel = (TextView) findViewById(R.id.btn_Cancel);
        employeeRow = findViewById(R.id.row_employeeName);
        halfDayLayout = findViewById(R.id.halfday_layout);
        totalLeaveDays = (TextView) findViewById(R.id.totalLeaveDays);
        contentLayout = (LinearLayout) findViewById(R.id.expandableLayout);
        // These views are routed to onClick.
        btnApply.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        spinnerEmployee.getSelectedItemId();
        editStartDate.setOnClickListener(this);
        editEndDate.setOnClickListener(this);
        // Each spinner gets its own listener; the employee one rebuilds the leave-type spinner.
        spinnerEmployee.setOnItemSelectedListener(employeeSelectedListener);
        spinnerLeaveType.setOnItemSelectedListener(leaveTypeSelectedListener);
        setUpTabLayout();
    }

    private void setUpTabLayout() {
        // Tab position 0 is Self and 1 is Behalf; onTabSelected maps the tab by position.
        // Reselecting the current tab does nothing.
        tabLayout.addTab(tabLayout.newTab().setText("Self"));
        tabLayout.addTab(tabLayout.newTab().setText("Behalf"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    selfTabSelected();

                } else {
                    behalfTabSelected();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * One entry of the leave_dates JSON built by applyForLeave. Gson uses the SerializedName keys,
     * so hoursApplied goes out as applied_hours.
     */
    public class HalfdayBean {
        @SerializedName("leave_date")
        public String leave_date;
        @SerializedName("isHalfday")
        public String isHalfday;
        @SerializedName("applied_hours")
        public String hoursApplied;
    }

    /**
     * Opens a picker at the last chosen start date. Picking a date clears any end date, stores
     * both the display and the yyyy-MM-dd forms, and removes the date rows, because an earlier
     * date lookup no longer matches the range.
     */
    public void startDateMethod() {
        startDateYMD = "";
        final Calendar todayCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = startCalender.get(Calendar.YEAR);
        int month = startCalender.get(Calendar.MONTH);
        int day = startCalender.get(Calendar.DAY_OF_MONTH);
        // DatePickerDialog gives a 0-based month. It is raised by one for the text and lowered
        // again for GregorianCalendar and Calendar.set.
        DatePickerDialog dialog = new DatePickerDialog(AddLeaveFormActivity.this, (datePicker, year1, month1, day1) -> {
            month1 = month1 + 1;
            // A new start date invalidates the end date, which then has to be picked again.
            if (endSelectedDate != null) {
                editEndDate.setText("");
                endSelectedDate = null;
            }
            startSelectedDate = new GregorianCalendar(year1, month1 - 1, day1);
            todayCalendar.add(Calendar.DAY_OF_MONTH, -1);
            StringBuilder bFrom = new StringBuilder("");
            StringBuilder bFromYMD = new StringBuilder("");
            // Builds a zero-padded month/day/year text; for example, month 3 and day 5 give
            // "03/05/" followed by the year.
            if (month1 < 10)
                bFrom.append("0").append(month1);
            else
                bFrom.append(month1);

            if (day1 < 10)
                bFrom.append("/0").append(day1).append("/").append(year1);
            else
                bFrom.append("/").append(day1).append("/").append(year1);

            if (month1 < 10)
                bFromYMD.append("0").append(month1);
            else
                bFromYMD.append(month1);

            if (day1 < 10)
                bFromYMD.append("-0").append(day1).append("-").append(year1);
            else
                bFromYMD.append("-").append(day1).append("-").append(year1);

            // bFromYMD is month-day-year with dashes; splitting it and reordering the parts gives
            // year-month-day, so "03-05-" plus the year becomes the year plus "-03-05".
            String bb[] = bFromYMD.toString().split("-");
            startDateYMD = bb[2] + "-" + bb[0] + "-" + bb[1];
            // The displayed text follows the app's date format setting. A format other than these
            // two leaves the field text as it was.
            if (workApplication.getDateFormat().equalsIgnoreCase("mm/dd/yyyy")) {
                editStartDate.setText(bFrom.toString());
            } else if (workApplication.getDateFormat().equalsIgnoreCase("dd/mm/yyyy")) {
                // For day/month/year, the first two parts of the month/day/year text are swapped.
                String b[] = bFrom.toString().split("/");
                bFrom = new StringBuilder("");
                bFrom.append(b[1]).append("/").append(b[0]).append("/").append(b[2]);
                editStartDate.setText(bFrom.toString());
            }
            // Remembers the pick so the next start picker opens on it.
            startCalender.set(year1, month1 - 1, day1);
            // Re-arms the one-day shift for the next end-date pick.
            firstTimeInEndDate = true;
            contentLayout.removeAllViewsInLayout();
            halfDayLayout.setVisibility(View.GONE);
        }, year, month, day);
        dialog.show();
    }

    /**
     * Requires a start date. On the first call after a start pick, startSelectedDate moves back
     * one day, so the after() test below also accepts the same day: with a start on day 10 the
     * reference becomes day 9, and an end on day 10 passes.
     */
    public void endDateMethod() {
        if (!editStartDate.getText().toString().trim().equals("")) {
            if (firstTimeInEndDate) {
                startSelectedDate.add(Calendar.DATE, -1);
                firstTimeInEndDate = false;
            }
            int year = endCalender.get(Calendar.YEAR);
            int month = endCalender.get(Calendar.MONTH);
            int day = endCalender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(AddLeaveFormActivity.this, (datePicker, year1, month1, day1) -> {
                // The old end text is cleared before the check. endSelectedDate is replaced even
                // when the pick is then rejected.
                if (endSelectedDate != null) {
                    editEndDate.setText("");
                }
                month1 = month1 + 1;
                endSelectedDate = new GregorianCalendar(year1, month1 - 1, day1);
                // Compared against the shifted start, so an end equal to the chosen start is
                // accepted and only an earlier day is refused.
                if (endSelectedDate.after(startSelectedDate)) {
                    StringBuilder bFrom = new StringBuilder("");
                    StringBuilder bFromYMD = new StringBuilder("");

                    if (month1 < 10)
                        bFrom.append("0").append(month1);
                    else
                        bFrom.append(month1);

                    if (day1 < 10)
                        bFrom.append("/0").append(day1).append("/").append(year1);
                    else
                        bFrom.append("/").append(day1).append("/").append(year1);


                    if (month1 < 10)
                        bFromYMD.append("0").append(month1);
                    else
                        bFromYMD.append(month1);

                    if (day1 < 10)
                        bFromYMD.append("-0").append(day1).append("-").append(year1);
                    else
                        bFromYMD.append("-").append(day1).append("-").append(year1);
                    // Same reordering as for the start: month-day-year becomes year-month-day for
                    // the server.
                    endDateYMD = "";
                    String bb[] = bFromYMD.toString().split("-");
                    endDateYMD = bb[2] + "-" + bb[0] + "-" + bb[1];

                    if (workApplication.getDateFormat().equalsIgnoreCase("mm/dd/yyyy")) {
                        editEndDate.setText(bFrom.toString());
                    } else if (workApplication.getDateFormat().equalsIgnoreCase("dd/mm/yyyy")) {
                        String b[] = bFrom.toString().split("/");
                        bFrom = new StringBuilder("");
                        bFrom.append(b[1]).append("/").append(b[0]).append("/").append(b[2]);
                        editEndDate.setText(bFrom.toString());
                    }
                    // Remembers the pick so the next end picker opens on it.
                    endCalender.set(year1, month1 - 1, day1);
                    // The date lookup runs only once a leave type is chosen, because getTotalDates
                    // sends leaveId.
                    if (!editStartDate.getText().equals("") && !editEndDate.getText().equals("") && !leaveId.equals("")) {
                        getTotalDates();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "End Date cannot be before Start Date", Toast.LENGTH_SHORT).show();
                }
            }, year, month, day);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), "Choose Start Date first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the date rows from the server's leave_dates. Only dates with status "0" or "1" get
     * a row, and the other statuses are skipped. Each row is tagged with its JSON object.
     * calculateLeaveDays and getTotalLeaveDates later read that tag and the row's children at
     * indexes 2 and 3, so they depend on the child order of halfday_leave_items.
     */
    public void setHalfDayLayout(JSONArray jResponse) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLayout.removeAllViewsInLayout();
        for (int i = 0; i < jResponse.length(); i++) {
            try {
                JSONObject dateObj = jResponse.getJSONObject(i);
                // The half-day area becomes visible as soon as one date qualifies; with none it
                // keeps its previous visibility.
                if (dateObj.getString("leave_status").equals("0") || dateObj.getString("leave_status").equals("1")){
                    halfDayLayout.setVisibility(View.VISIBLE);
                } else {
                    continue;
                }

                // Inflated without a parent and added below. The row's root must be a
                // RelativeLayout, because the later readers only count RelativeLayout children.
                View view = mInflater.inflate(R.layout.halfday_leave_items, null);
                TextView leaveDate = ((TextView) view.findViewById(R.id.leaveDate));
                TextView leaveDay = ((TextView) view.findViewById(R.id.leaveDay));

                // The server date is yyyy-MM-dd. It is shown in the app's date format with its
                // weekday name; if parsing fails, the raw text is shown with an empty weekday.
                DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat df = new SimpleDateFormat(application.getDateFormat(), Locale.getDefault());
                String date = "";
                try {
                    Date date1 = sourceFormat.parse(dateObj.getString("leave_date"));
                    date = (String) android.text.format.DateFormat.format("EEEE", date1);
                    leaveDate.setText(df.format(date1));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    leaveDate.setText(dateObj.getString("leave_date"));
                }

                leaveDate.setContentDescription("date");
                leaveDay.setText(date);
                leaveDay.setContentDescription("day");
                // The JSON object stays on the row so the later counting and request building can
                // read leave_status and leave_date.
                view.setTag(dateObj);
                contentLayout.addView(view);

                CheckBox checkBox = ((CheckBox) view.findViewById(R.id.check_halfleave));
                EditText hoursApplied = ((EditText) view.findViewById(R.id.hoursApplied));
                // Day-based mode shows only the check box, and hides it entirely when the static
                // result's half-day permission is not 1.
                if (leaveCalculation == 1) {

                    checkBox.setVisibility(View.VISIBLE);
                    hoursApplied.setVisibility(View.GONE);
                    if (staticLeaveResult.getResult().getHalfDayPermission() == 1) {
                        checkBox.setContentDescription("checkBox");

                        // Status "1" means only half of that date can be taken, so the box starts
                        // ticked and locked. The tag records 1 or 0 for that case.
                        if (dateObj.getString("leave_status").equals("1")) {
                            checkBox.setChecked(true);
                            checkBox.setEnabled(false);
                            checkBox.setTag(1);
                        } else {
                            checkBox.setTag(0);
                        }
                        // The listener is attached after setChecked, so pre-ticking a box does not
                        // trigger a recount; the total is shown once after the loop.
                        checkBox.setOnCheckedChangeListener(this);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                }else {
                    try {
                        checkBox.setVisibility(View.GONE);
                        hoursApplied.setVisibility(View.VISIBLE);
                        hoursApplied.setEnabled(true);
                        // The time filter runs together with a five-character limit, and the field
                        // starts with the date's available_hours.
                        hoursApplied.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
                        hoursApplied.setText(dateObj.getString("available_hours"));
                        // Added after setText, so the initial value does not go through the
                        // checks.
                        hoursApplied.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    // Only a complete time that matches the pattern is checked;
                                    // partial input is left alone.
                                    if (pattern.matcher(s.toString()).matches()) {
                                        // Both values are hours as returned by hhmmToHrs.
                                        Double allowedHrs = (double) appdict.hhmmToHrs(dateObj.getString("available_hours"));
                                        double enteredHrs = appdict.hhmmToHrs(s.toString());
                                        // The entry must equal the full day or half of it. With
                                        // defaultHours 8, an entry of 8 or 4 passes and 6 is
                                        // reset: to the date's allowed hours when its status is
                                        // "1", otherwise to the full 8.
                                        if (enteredHrs != defaultHours && enteredHrs != defaultHours / 2) {
                                            if (dateObj.getString("leave_status").equals("1")) {
                                                appdict.showAlert(AddLeaveFormActivity.this,"Error",allowedHrs+" Hours are allowed for this date");
                                                // setText from afterTextChanged calls this watcher
                                                // again with the corrected text.
                                                hoursApplied.setText(appdict.hrsToHHMM(allowedHrs));
                                            } else {
                                                appdict.showAlert(AddLeaveFormActivity.this,"Error","Either "+String.valueOf(defaultHours)+" or "+(defaultHours/2)+" Hours are allowed");
                                                hoursApplied.setText(appdict.hrsToHHMM(defaultHours));
                                            }
                                        } else if (enteredHrs > allowedHrs) {
                                            appdict.showAlert(AddLeaveFormActivity.this,"Error","It Seems 4 Hours leave is applied already, you can add 4 Hours of leave only");
                                            hoursApplied.setText(appdict.hrsToHHMM(allowedHrs));
                                        } else {
                                            displayTotalLeavesTv();
                                        }
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Shows the total once, after every row has been built.
        displayTotalLeavesTv();
    }

    /**
     * Any check-box change recounts the rows and refreshes the total.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        displayTotalLeavesTv();
    }

    /**
     * A total ending in 5 is shown with its half, and any other total loses its fraction: 2.5
     * shows as 2.5 and 3.0 shows as 3. Any exception shows an error through showMessage with
     * status 1, which closes the activity once OK is pressed.
     */
    private void displayTotalLeavesTv() {
        try {
            String leaveDays = String.valueOf(calculateLeaveDays());
            // The last character is compared as a char code, so "2.5" ends in '5' and "3.0" does
            // not.
            int lastset = leaveDays.charAt(leaveDays.length() - 1);

            if (lastset == '5') {
                totalLeaveDays.setText("Total Leaves : " + calculateLeaveDays() + " Day(s)");
            } else {
                String wholeDays = leaveDays.substring(0, leaveDays.indexOf('.'));
                totalLeaveDays.setText("Total Leaves : " + wholeDays + " Day(s)");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showMessage("Something went wrong\n Please try again later", 1);

        }
    }

    // Counts in half days: a half-day leave adds 1, a full-day leave adds 2
    private double calculateLeaveDays() throws Exception {
        int leavecount = 0;
        // Only RelativeLayout children are treated as date rows; any other child of contentLayout
        // is skipped.
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                JSONObject jsonObject = (JSONObject) view.getTag();
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // Relies on the row layout putting the check box at index 2 and the hours field at
                // index 3.
                CheckBox checkBox = (CheckBox) relativeLayout.getChildAt(2);
                EditText hoursApplied = (EditText) relativeLayout.getChildAt(3);
                // A row counts as a half day if the server allows only half, if its box is ticked,
                // or, outside day-based mode, if its hours equal half of defaultHours. Three rows
                // with one ticked box give 2 + 2 + 1 = 5 half days, which returns 2.5.
                if (jsonObject.getString("leave_status").equals("1") || checkBox.isChecked() || (leaveCalculation != 1 && appdict.hhmmToHrs(hoursApplied.getText().toString()) == defaultHours / 2)) {
                    leavecount = leavecount + 1;
                } else {
                    leavecount = leavecount + 2;
                }
            }
        }

        return (double) leavecount / 2;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_from:
            case R.id.chooseFrom:
                startDateMethod();
                break;
            case R.id.edit_to:
            case R.id.choose_to:
                endDateMethod();
                break;

            case R.id.btn_self:
                selfTabSelected();
                break;

            case R.id.btn_behalf:
                behalfTabSelected();
                break;

            case R.id.btn_Cancel:
                finish();
                break;

            case R.id.btn_Apply:
                // The checks run in this order and stop at the first failure. The balance checks
                // reuse numOfDaysApplied, availableLeaves and maxLeaves from the last date lookup.
                if (isSelf) {
                    if (editStartDate.getText().toString().trim().equals(""))
                        editStartDate.setError("Required");
                    else if (editEndDate.getText().toString().trim().equals(""))
                        editEndDate.setError("Required");
                    else if (spinnerLeaveType.getSelectedItemId() == 0)
                        appdict.showMessage("Select Leave type", 2);
                    else if (editReason.getText().toString().trim().equals(""))
                        editReason.setError("Required");
                    else if (!endCalender.after(startSelectedDate))
                        appdict.showMessage("End Date cannot be before Start Date", 2);
                    else if (numOfDaysApplied == 0)
                        appdict.showAlert(this, "WorkForce", "Selected Dates are Holidays/Already Used.");
                    else if ((availableLeaves < numOfDaysApplied) && leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsLop() == 0)
                        appdict.showAlert(this, "WorkForce",
                                "You don't seem to sufficient Leave Balance, please change the from date and to date accordingly");
                    else if (maxLeaves > 0 && numOfDaysApplied > maxLeaves)
                        appdict.showAlert(this, "WorkForce", "You can apply maximum" + (int) maxLeaves + "Leaves only");
                    else if (!canApply) {
                        appdict.showMessage("You don't seem to sufficient Leave Balance, please change the from date and to date accordingly", 2);
                    } else {
                        try {
                            // applyForLeave can throw while reading the rows; the failure is shown
                            // and the activity closes after OK.
                            applyForLeave();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            showMessage("Something went wrong\n Please try again later", 1);
                        }
                    }
                } else {
                    // The Behalf checks start with the employee, then follow the same order as the
                    // Self ones, using empLeaveTypes for the type lookup.
                    if (spinnerEmployee.getSelectedItemPosition() == 0)
                        appdict.showMessage("Select an Employee", 2);
                    else if (editStartDate.getText().toString().trim().equals(""))
                        editStartDate.setError("Required");
                    else if (editEndDate.getText().toString().trim().equals(""))
                        editEndDate.setError("Required");
                    else if (spinnerLeaveType.getSelectedItemId() == 0)
                        appdict.showMessage("Select Leave type", 2);
                    else if (editReason.getText().toString().trim().equals(""))
                        editReason.setError("Required");
                    else if (!endCalender.after(startSelectedDate))
                        appdict.showMessage("End Date cannot be before Start Date", 2);
                    else if (numOfDaysApplied == 0)
                        appdict.showAlert(this, "WorkForce", "Selected Dates are Holidays/Already Used.");
                    else if ((availableLeaves < numOfDaysApplied) && empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsLop() == 0)
                        appdict.showAlert(this, "WorkForce", "You don't seem to sufficient Leave Balance, please change the from date and to date accordingly");
                    else if (maxLeaves > 0 && numOfDaysApplied > maxLeaves)
                        appdict.showAlert(this, "WorkForce", "You can apply maximum" + (int) maxLeaves + "Leaves only");
                    else if (!canApply) {
                        appdict.showMessage("You don't seem to sufficient Leave Balance, please change the from date and to date accordingly", 2);
                    } else {
                        try {
                            applyForLeave();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            showMessage("Something went wrong\n Please try again later", 1);
                        }

                    }

                }

                break;
        }
    }

    /**
     * Switches to Behalf mode. It clears the rows, sets a new adapter on the employee spinner, and
     * leaves the leave-type spinner with only a "Select Employee First" placeholder until an
     * employee is chosen. It also shows Apply again if the Self tab had hidden it.
     */
    private void behalfTabSelected() {
        isSelf = false;
        contentLayout.removeAllViewsInLayout();
        halfDayLayout.setVisibility(View.GONE);
        employeeListSpinner = new LeaveListSpinnerAdapter(getApplicationContext(), R.layout.spinner_row, employeeData);
        spinnerEmployee.setAdapter(employeeListSpinner);
        employeeRow.setVisibility(View.VISIBLE);
        if (btnApply.getVisibility() == View.INVISIBLE) {
            btnApply.setVisibility(View.VISIBLE);
        }
        empLeaveTypes = new ArrayList<>();
        LeaveTypeBean leaveType = new LeaveTypeBean("Select Employee First");
        empLeaveTypes.add(0, leaveType);
        leaveTypeAdapter = new LeaveTypeSpinnerAdapter(getApplicationContext(), R.layout.spinner_row, empLeaveTypes);
        spinnerLeaveType.setAdapter(leaveTypeAdapter);
    }

    /**
     * Switches to Self mode, clears the rows and reloads the leave-type spinner from the static
     * result. Apply is hidden when that list has a single entry.
     */
    private void selfTabSelected() {
        isSelf = true;
        contentLayout.removeAllViewsInLayout();
        halfDayLayout.setVisibility(View.GONE);
        leaveTypes = staticLeaveResult.getResult().getUserLeaveTypes().getLeaveType();
        if (leaveTypes != null) {
            leaveTypeAdapter = new LeaveTypeSpinnerAdapter(getApplicationContext(), R.layout.spinner_row, leaveTypes);
            spinnerLeaveType.setAdapter(leaveTypeAdapter);
            if(leaveTypes.size()==1){
                btnApply.setVisibility(View.INVISIBLE);
            }
        }
        employeeRow.setVisibility(View.GONE);
        contentLayout.removeAllViewsInLayout();
        halfDayLayout.setVisibility(View.GONE);
    }

    /**
     * getTotalLeaveDates runs first because it rebuilds NumofDays and NumofHours, which are sent
     * below. A null result means a row failed validation and its message is already shown, so
     * nothing is sent.
     */
    public void applyForLeave() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        Gson gson = new Gson();
        ArrayList<HalfdayBean> listhalfdaybeans = getTotalLeaveDates();
        if (listhalfdaybeans == null) return;
        params.put("leave_dates", gson.toJson(listhalfdaybeans));
        params.put("number_of_days", NumofDays + "");
        params.put("number_of_hours",NumofHours+"");

        if (isSelf) {
            params.put("employeeid", workApplication.getUserId_2());
            // isManual is sent only when the selected type's flag is 1, and is left out otherwise.
            if (leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsManual() ==1) {
                params.put("isManual", leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsManual() + "");
            }
        } else {
            // For Behalf, the employee id and the leave type id both come from the spinner
            // adapters' getItemId.
            params.put("employeeid", spinnerEmployee.getSelectedItemId() + "");
            if (empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsManual() == 1) {
                params.put("isManual", empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsManual() + "");
            }
        }
        params.put("leavetypeid", spinnerLeaveType.getSelectedItemId() + "");
        // Both dates go out in the yyyy-MM-dd form built by the pickers.
        params.put("fromdate", startDateYMD);
        params.put("todate", endDateYMD);
        params.put("reason", editReason.getText().toString());
        Log.e("PAERAMS", "" + params.toString());
        // The reply is handled before the callback's own onResponse runs; a handling error shows a
        // message with status 1.
        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.APPLY_LEAVE_URL, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AddLeaveFormActivity.this.handleApplyLeaveResponse(response);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    AddLeaveFormActivity.this.showMessage("Something went wrong\nPlease try again later", 1);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AddLeaveFormActivity.this.handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Shows the server's message. A responsestatus of 1 closes the activity with RESULT_OK once OK
     * is pressed.
     */
    private void handleApplyLeaveResponse(Response<ResponseBody> response) throws Exception {
        Gson gson = new Gson();
        ResultData resultData = gson.fromJson(response.body().string(), ResultData.class);
        showMessage(resultData.getResult().getMessage(), resultData.getResult().getResponseStatus());
    }

    /**
     * Network failures log the throwable and show a message with status 1, which also closes the
     * activity after OK.
     */
    private void handleError(Throwable t) {
        ThrowableExtension.printStackTrace(t);
        showMessage("Something went wrong\nPlease try again later", 1);
    }

    /**
     * Builds one HalfdayBean per date row and rebuilds NumofDays in steps of 0.5 or 1. In hours
     * mode 2, an empty or malformed time returns null at that row with a message, leaving the
     * totals only partly counted.
     */
    public ArrayList<HalfdayBean> getTotalLeaveDates() throws Exception {
        NumofDays = 0.0;
        NumofHours = 0.0;
        ArrayList<HalfdayBean> list = new ArrayList<>();
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                JSONObject jsonObject = (JSONObject) view.getTag();
                RelativeLayout relativeLayout = (RelativeLayout) view;
                CheckBox checkBox = (CheckBox) relativeLayout.getChildAt(2);
                EditText hoursApplied = (EditText) relativeLayout.getChildAt(3);
                HalfdayBean halfdayBean = new HalfdayBean();
                halfdayBean.leave_date = jsonObject.getString("leave_date");
                // The same half-day rule as calculateLeaveDays, so the total shown on screen and
                // the number_of_days sent agree.
                if (jsonObject.getString("leave_status").equals("1") || checkBox.isChecked() || (leaveCalculation != 1 && appdict.hhmmToHrs(hoursApplied.getText().toString()) == defaultHours / 2)) {
                    halfdayBean.isHalfday = "1";
                    NumofDays = NumofDays + 0.5;
                } else {
                    halfdayBean.isHalfday = "0";
                    NumofDays = NumofDays + 1;
                }
                // Only mode 2 fills hoursApplied. Otherwise the field stays null, and Gson leaves
                // null fields out by default.
                if (leaveCalculation == 2) {
                    if (TextUtils.isEmpty(hoursApplied.getText().toString())) {
                        AppDict.showMessage(this, "Empty hours not allowed");
                        return null;
                    }
                    if (!pattern.matcher(hoursApplied.getText().toString()).matches()) {
                        AppDict.showMessage(this, "Invalid hours");
                        return null;
                    }
                    halfdayBean.hoursApplied = String.valueOf(appdict.hhmmToHrs(hoursApplied.getText().toString()));
                    NumofHours = NumofHours + appdict.hhmmToHrs(hoursApplied.getText().toString());
                }
                list.add(halfdayBean);
            }
        }

        return list;
    }

    /**
     * Requested from onCreate; the reply fills the spinners in staticLeaveResultResponse.
     */
    public void getLeaveTypes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());

        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.GET_STATIC_LEAVETYPES_URL, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AddLeaveFormActivity.this.staticLeaveResultResponse(response);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    AddLeaveFormActivity.this.showMessage("Something went wrong\nPlease try again later", 1);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AddLeaveFormActivity.this.handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Parses the static result and takes defaultHours from it. It adds a placeholder at index 0 of
     * the user's leave types and hides Apply when there are no types. Employees get a placeholder
     * with id "0". The tabs are hidden when there are no delegates, and otherwise shown with the
     * Self tab applied.
     */
    private void staticLeaveResultResponse(Response<ResponseBody> response) throws Exception {
        Gson gson = new Gson();
        staticLeaveResult = gson.fromJson(response.body().string(), StaticLeaveResult.class);
        LeaveDeligates leaveDeligates = staticLeaveResult.getResult().getUserLeaveTypes();
        defaultHours=staticLeaveResult.getResult().getDefaultWorkingHours();
        if (leaveDeligates != null) {
            leaveTypes = staticLeaveResult.getResult().getUserLeaveTypes().getLeaveType();
            if (leaveTypes != null){
                if(leaveTypes.size()>0){
                 LeaveTypeBean bean=new LeaveTypeBean("Select Leave Type");
                 leaveTypes.add(0,bean);
                }else {
                    LeaveTypeBean bean=new LeaveTypeBean("No Leaves Available");
                    leaveTypes.add(0,bean);
                    btnApply.setVisibility(View.INVISIBLE);
                }
            }
        }else {
            leaveTypes = new ArrayList<>();
            leaveTypes.add(new LeaveTypeBean("No Leaves Available"));
            btnApply.setVisibility(View.INVISIBLE);
        }
        leaveTypeAdapter = new LeaveTypeSpinnerAdapter(getApplicationContext(), R.layout.spinner_row, leaveTypes);
        spinnerLeaveType.setAdapter(leaveTypeAdapter);
        // Better to add a check in case you're support older devices
        spinnerLeaveType.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spinnerLeaveType.setDropDownVerticalOffset(spinnerLeaveType.getHeight());
            }
        });
        employeeData = staticLeaveResult.getResult().getDelegateLeaves();

        if (employeeData==null||employeeData.size()<=0) {
            tabLayout.setVisibility(View.GONE);
        }else {
            employeeData.add(0, new LeaveDeligates("0", "Select Employee"));
            employeeListSpinner = new LeaveListSpinnerAdapter(getApplicationContext(), R.layout.spinner_row, employeeData);
            spinnerEmployee.setAdapter(employeeListSpinner);
            tabLayout.setVisibility(View.VISIBLE);
            // Applies the Self mode state once the tabs are shown.
            selfTabSelected();
        }
    }

    /**
     * Resets the stored balance values, then reads the selected type's available balance and
     * maximum from the list for the current tab. Empty strings skip a check. With available "2.5"
     * and 3 days applied it alerts and returns false; with maximum "5" and 6 days applied it does
     * the same. A failed balance check returns before maxLeaves is read, so maxLeaves stays 0.
     */
    public boolean checkAvailableLeaves() {
        canApply = true;
        availLeave = 0;
        availableLeaves = 0;
        maxLeaves = 0;
        if (isSelf) {
            if (!leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getAvailable().equals("")) {
                availableLeaves = Double.parseDouble(leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getAvailable());
                // The balance is compared as is, so an available value of 2.5 allows 2.5 days
                // applied.
                availLeave = (int) availableLeaves;
                if (availableLeaves < numOfDaysApplied) {
                    appdict.showAlert(this, "WorkForce", "You don't seem to have sufficient Leave Balance, please change the from date and to date accordingly");
                    return false;
                }
            }
            if (!leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getMaxLeavesCan().equals("")) {
                maxLeaves = Double.parseDouble(leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getMaxLeavesCan());
                if (numOfDaysApplied > maxLeaves) {
                    appdict.showAlert(this, "WorkForce", "You can apply maximum" + (int) maxLeaves + "Leaves only");
                    return false;
                }
            }
        } else {
            if (!empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getAvailable().equals("")) {
                availableLeaves = Double.parseDouble(empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getAvailable());
                availLeave = (int) availableLeaves;
                if (availableLeaves < numOfDaysApplied) {
                    appdict.showAlert(this, "WorkForce", "You don't seem to have sufficient Leave Balance, please change the from date and to date accordingly");
                    return false;
                }
            }
            if (!empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getMaxLeavesCan().equals("")) {
                maxLeaves = Double.parseDouble(empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getMaxLeavesCan());
                if (numOfDaysApplied > maxLeaves) {
                    appdict.showAlert(this, "WorkForce", "You can apply maximum" + (int) maxLeaves + "Leaves only");
                    return false;
                }
            }
        }
        return canApply;
    }

    /**
     * Asks the server which dates in the range can be taken for the chosen type. The user id is
     * the signed-in user on Self or the selected employee's id on Behalf, and the current balance
     * goes along as available.
     */
    public void getTotalDates() {
        HashMap<String, String> params = new HashMap<>();
        if (isSelf) {
            params.put("userid", workApplication.getUserId_2());
        } else {
            params.put("userid", spinnerEmployee.getSelectedItemId() + "");
        }
        params.put("companyid", workApplication.getCompanyId());
        params.put("fromdate", startDateYMD);
        params.put("todate", endDateYMD);
        params.put("LeaveId", leaveId);
        params.put("available", leaveAvailable);
        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.GET_TOTAL_DATES, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AddLeaveFormActivity.this.applicableDatesForLeave(response);
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AddLeaveFormActivity.this.handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * With responsestatus 1, counts leave_dates: status "0" adds 1, "1" adds 0.5 and any other
     * status adds nothing, so "0", "1", "2" give 1.5. A total of 0 shows the holidays alert.
     * Otherwise, types with getIsLop() 0 build rows only if checkAvailableLeaves passes, and other
     * types build rows at once. Any other responsestatus shows the server's message.
     */
    private void applicableDatesForLeave(Response<ResponseBody> response) {
        try {
            JSONObject respObj = new JSONObject(response.body().string());
            JSONObject result = respObj.getJSONObject("result");
            if (result.getInt("responsestatus") == 1) {
                JSONArray dates = respObj.getJSONObject("result").getJSONArray("leave_dates");
                numOfDaysApplied = 0;
                // Only checkAvailableLeaves sets a maximum again, so a loss-of-pay type keeps none.
                maxLeaves = 0;
                // NumofHours is reset here and rebuilt by getTotalLeaveDates when applying.
                NumofHours = 0.0;
                for (int i = 0; i < dates.length(); i++) {
                    try {
                        JSONObject jsn = dates.getJSONObject(i);
                        if (jsn.getString("leave_status").equals("0")) {
                            numOfDaysApplied = numOfDaysApplied + 1;
                        } else if (jsn.getString("leave_status").equals("1")) {
                            numOfDaysApplied= numOfDaysApplied + 0.5;
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                if (numOfDaysApplied == 0) {
                    appdict.showAlert(this, "WorkForce", "Selected Dates are Holidays/Already Used.");
                } else {
                    if (isSelf) {
                        if ((leaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsLop() == 0)) {
                            if (checkAvailableLeaves()) {
                                setHalfDayLayout(dates);
                            } else {
                                contentLayout.removeAllViewsInLayout();
                                halfDayLayout.setVisibility(View.GONE);
                            }
                        } else {
                            setHalfDayLayout(dates);
                        }
                    } else {
                        if ((empLeaveTypes.get(spinnerLeaveType.getSelectedItemPosition()).getIsLop() == 0)) {
                            if (checkAvailableLeaves()) {
                                setHalfDayLayout(dates);
                            } else {
                                contentLayout.removeAllViewsInLayout();
                                halfDayLayout.setVisibility(View.GONE);
                            }
                        } else {
                            setHalfDayLayout(dates);
                        }
                    }
                }

            } else {
                String message = respObj.getJSONObject("result").getString("message");
                appdict.showAlert(this, "WorkForce", message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showMessage("Something went wrong\nPlease try again later", 1);
        }
    }

    /**
     * Shows a non-cancelable message with only an OK button. A status of 1 sets RESULT_OK and
     * finishes the activity when OK is pressed; any other status just closes the dialog.
     */
    public void showMessage(String msg, final int status) {
        CustomizedDialog dialog = new CustomizedDialog(this, R.layout.popup_msg);
        dialog.setCancelable(false);
        TextView message = (TextView) dialog.findViewById(R.id.label_tags);
        message.setText(msg);
        final TextView btnOK = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        final TextView btnCan = (TextView) dialog.findViewById(R.id.btn_3);
        btnCan.setVisibility(View.GONE);
        btnOK.setOnClickListener(v -> {
            dialog.dismiss();
            if (status == 1) {
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }
}
