/*
 * Shows a reports screen in which a side menu picks one of seven report entries. Each pick sends a
 * request carrying the user and company ids plus period, date and filter parameters, and the JSON
 * reply is drawn as a line chart, a bar graph, a pie chart or a set of summary figures. loadReport
 * records the chosen report in currentReport and starts an EmployeeReportTask tagged with that
 * key; the task's onPostExecute switches view visibility and calls the matching draw method.
 * Period buttons, the custom-date dialog and the two filter dialogs only change shared fields
 * (selected button, date strings, immigration choice, revenue type, section and sub id) and then
 * call loadReport(currentReport) again. At start, three name lookups fill the department, client
 * and vendor lists, which the revenue filter spinners and chart headings index with a one-position
 * offset for the leading "Select" entry.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.androidgraphs.GraphViewGroup;
import com.garledor.app.workforce.adapters.ReportsSpinnerAdapter;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.FlowLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsActivity extends WorkForceActivity implements OnChartValueSelectedListener {

    /**
     * Report keys are passed to loadReport, stored in currentReport and handed to the task, so
     * onPostExecute and the draw methods can branch on them. Most comparisons ignore case, and
     * each key is only ever compared against itself as declared here.
     */
    private static final String EMPLOYEE = "EMPLOYEES";
    private static final String IMMIGRATION = "IMMIGRATION";
    private static final String UTILIZATION = "UTILIZATION ";
    private static final String GENDER = "GENDER";
    private static final String REVENUE_DASHBOARD = "REVENUE DASHBOARDS";
    private static final String REVENUE_PROJECTION = "REVENUE PROJECTIONS";
    /**
     * Keys for the three name lookups started from onCreate; loadNames maps them to the type
     * values 1, 2 and 3.
     */
    private static final String CLIENT_NAMES = "CLIENT_NAMES";
    private static final String VENDOR_NAMES = "VENDOR_NAMES";
    private static final String DEPT_NAMES = "DEPT_NAMES";
    private static final String ANALYTICS = "ANALYTICS";

    /**
     * Sixteen colours used by index. Line datasets take i % length, and bar legends reset their
     * counter at length, so a seventeenth legend item reuses the first colour.
     */
    public static int[] colorsArray = new int[]{
            Color.parseColor("#0D65B3"),
            Color.parseColor("#e8521e"),
            Color.parseColor("#f1c306"),
            Color.parseColor("#03a182"),
            Color.parseColor("#32b6db"),
            Color.parseColor("#a956e1"),
            Color.parseColor("#66d41d"),
            Color.parseColor("#636363"),
            Color.parseColor("#fd7d00"),
            Color.parseColor("#286b9f"),
            Color.parseColor("#a05c9f"),
            Color.parseColor("#6156d2"),
            Color.parseColor("#e6b236"),
            Color.parseColor("#e65f98"),
            Color.parseColor("#a64149"),
            Color.parseColor("#4c1999")
    };

    /**
     * Side menu report entries and period buttons; onCreate routes every one of their clicks to
     * onClick.
     */
    TextView revenueProjection, revenueDashboard, employeeReport, immigrationReport, utilizationReport;
    TextView genderDashboard, analyticsReport, threeMonthsBtn, sixMonthsBtn, oneYearBtn, customDatesBtn;
    /**
     * Analytics summary figures, filled only by the ANALYTICS branch of onPostExecute.
     */
    TextView clientsCount, vendorsCount, netMargin, revenue, activeEmp, activeContractors, retention;

    PieChart pieChart;
    /**
     * Start and end dates as MM/dd/yyyy text, sent as start_date and end_date by most reports. The
     * date pickers set them, and the custom dialog's Cancel clears them to empty.
     */
    String startDateYMD, endDateYMD;
    LineChart lineChart;
    /**
     * analyticsLayout holds the summary figures and is hidden whenever a chart report or the
     * filter is opened; timeFilterGroup holds the period buttons and is hidden only for
     * utilization.
     */
    ViewGroup analyticsLayout, timeFilterGroup;
    BarChart barChart;
    public ImageLoader imageLoader;
    private DrawerLayout mDrawerLayout;
    private AppDict appdict;
    ActionBarDrawerToggle actionBarDrawerToggle;
    private GraphViewGroup barGraphView;
    private LinearLayout graphLayout;
    View filterBtn;
    /**
     * legendsLayout receives one legend item per bar label; scrollView wraps the bar graph area
     * and is shown only for bar graphs.
     */
    private ViewGroup legendsLayout, scrollView;
    TextView analyticsTitle;
    /**
     * Period code of the button selected before the custom dialog opened (1 three months, 2 six
     * months, 3 one year, 4 custom), used by the dialog's Cancel to restore that selection.
     */
    int previousBtn;
    /**
     * Dates the pickers open on; both start at the current time and then follow the last picked
     * date.
     */
    Calendar startCalender, endCalender;
    LinearLayout contentLayout;
    LayoutInflater inflater;
    TextView editStartDate, editEndDate;
    WorkForceApplication workApplication;
    /**
     * Id of the side menu entry shown as selected; resetSideMenu looks it up to clear its
     * highlight before highlighting the new entry.
     */
    private int mActiveViewId;
    /**
     * Set while the custom-date or filter dialog is open and cleared when it closes; the shown
     * code only writes these flags.
     */
    boolean showingCustomDialog = false;
    boolean showingFilterDialog = false;
    /**
     * startDate records which field was last opened for picking. immigrationSelected is 1 for the
     * H1B view and 2 for the green card view; it is sent as type and also picks the JSON array and
     * bar title.
     */
    boolean startDate = true;
    int immigrationSelected = 1;

    // Dates
    GregorianCalendar startSelectedDate, endSelectedDate;

    /**
     * Binds the views, locks phones to portrait, and routes every menu and period click to
     * onClick. One year is preselected and the analytics entry is marked active. It then requests
     * the analytics report and the department, client and vendor name lists, each as its own task.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict = new AppDict(this);
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.layout_reports_activity);
        setActionBarForReports();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarHome.setVisibility(View.VISIBLE);
        actionBarBack.setVisibility(View.VISIBLE);
        imageLoader = new ImageLoader(this);
        workApplication = (WorkForceApplication) getApplication();
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        employeeReport = (TextView) findViewById(R.id.rep_employee);
        revenueDashboard = (TextView) findViewById(R.id.rep_revenue_dashboards);
        revenueProjection = (TextView) findViewById(R.id.rep_revenue_projections);
        immigrationReport = (TextView) findViewById(R.id.rep_immigrations);
        utilizationReport = (TextView) findViewById(R.id.rep_utilization);
        genderDashboard = (TextView) findViewById(R.id.rep_gender);
        analyticsReport = (TextView) findViewById(R.id.rep_analytics);
        analyticsTitle = (TextView) findViewById(R.id.analyticsHeading);
        pieChart = (PieChart) findViewById(R.id.piechart);
        barChart = (BarChart) findViewById(R.id.barChart);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        timeFilterGroup = (ViewGroup) findViewById(R.id.headersLayout);
        scrollView = (ViewGroup) findViewById(R.id.scrollview);
        graphLayout = (LinearLayout) findViewById(R.id.graphLayout);

        // Setting Bar Graph size
        int height = getResources().getDisplayMetrics().heightPixels;
        // The graph area takes half the screen height: height * 2 / 4 in integer maths, so a
        // 1920-pixel screen gives 960 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 4);
        graphLayout.setLayoutParams(lp);

        legendsLayout = (FlowLayout) findViewById(R.id.legendsLayout);
        analyticsLayout = (ViewGroup) findViewById(R.id.analyticsLayout);
        threeMonthsBtn = (TextView) findViewById(R.id.btn_3_months);
        sixMonthsBtn = (TextView) findViewById(R.id.btn_6_months);
        oneYearBtn = (TextView) findViewById(R.id.btn_1_year);
        customDatesBtn = (TextView) findViewById(R.id.btn_custom);
        startCalender = Calendar.getInstance();
        endCalender = Calendar.getInstance();
        filterBtn = findViewById(R.id.btn_Filter);

        // Analytics Layout
        clientsCount = (TextView) findViewById(R.id.clients);
        vendorsCount = (TextView) findViewById(R.id.vendors);
        netMargin = (TextView) findViewById(R.id.netMargin);
        revenue = (TextView) findViewById(R.id.revenue);
        activeEmp = (TextView) findViewById(R.id.activeEmp);
        activeContractors = (TextView) findViewById(R.id.activeContractors);
        retention = (TextView) findViewById(R.id.retentionRate);

        // Setting on click
        employeeReport.setOnClickListener(this);
        revenueDashboard.setOnClickListener(this);
        revenueProjection.setOnClickListener(this);
        immigrationReport.setOnClickListener(this);
        utilizationReport.setOnClickListener(this);
        genderDashboard.setOnClickListener(this);
        analyticsReport.setOnClickListener(this);
        threeMonthsBtn.setOnClickListener(this);
        sixMonthsBtn.setOnClickListener(this);
        oneYearBtn.setOnClickListener(this);
        customDatesBtn.setOnClickListener(this);
        // One year is the default period, so getPeriod returns 3 for the first chart report a user
        // opens, while previousBtn is still 0.
        oneYearBtn.setSelected(true);
        filterBtn.setOnClickListener(this);

        // Setting Side Menu
        mActiveViewId = analyticsReport.getId();
        analyticsReport.setSelected(true);
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));

        // The home action toggles the drawer that slides in from the right edge.
        actionBarHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Loading analytics here sets currentReport before any click, so the period buttons and
        // filter button have a report to reload.
        loadReport(ANALYTICS);
        loadNames(DEPT_NAMES);
        loadNames(CLIENT_NAMES);
        loadNames(VENDOR_NAMES);
    }

    private String currentReport;

    /**
     * Requests one name list. The type parameter picks departments (1), clients (2) or vendors
     * (3), and any other forName sends no type. The task is tagged with forName so that
     * onPostExecute stores the reply in the matching JSONArray and display list.
     */
    public void loadNames(String forName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        if (forName.equalsIgnoreCase(DEPT_NAMES)) {
            params.put("type", "1");
        } else if (forName.equalsIgnoreCase(CLIENT_NAMES)) {
            params.put("type", "2");
        } else if (forName.equalsIgnoreCase(VENDOR_NAMES)) {
            params.put("type", "3");
        }

        String baseUrl = appdict.REP_GET_NAMES;
        try {
            EmployeeReportTask task = new EmployeeReportTask(ReportsActivity.this, baseUrl, params, null);
            task.taskFor(forName);
            task.setProgressBarVisibility(false);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request for one report and starts a task tagged with its key. The key is saved in
     * currentReport first, so the period buttons, custom dates and filters can call
     * loadReport(currentReport) to redraw the same report with new parameters. The period comes
     * from getPeriod, dates come from startDateYMD and endDateYMD, and the revenue reports add
     * their type, section and sub id fields.
     */
    public void loadReport(String url) {
        currentReport = url;
        HashMap<String, String> params = new HashMap<String, String>();
        String baseUrl = null;
        if (url.equals(EMPLOYEE)) {
            params.put("period", getPeriod() + "");
            params.put("start_date", startDateYMD);
            params.put("end_date", endDateYMD);
            baseUrl = appdict.REP_EMPLOYEE;
        } else if (url.equals(IMMIGRATION)) {
            params.put("period", getPeriod() + "");
            params.put("start_date", startDateYMD);
            params.put("end_date", endDateYMD);
            params.put("type", immigrationSelected + "");
            baseUrl = appdict.REP_IMMIGRATION;
        } else if (url.equalsIgnoreCase(UTILIZATION)) {
            params.put("period", getPeriod() + "");
            // Utilization sends empty dates and type 1, whatever dates are held; gender uses the
            // same endpoint with type 2 and the chosen dates.
            params.put("start_date", "");
            params.put("end_date", "");
            params.put("type", 1 + "");
            baseUrl = appdict.REP_UTILIZATION;
        } else if (url.equalsIgnoreCase(GENDER)) {
            params.put("period", getPeriod() + "");
            params.put("start_date", startDateYMD);
            params.put("end_date", endDateYMD);
            params.put("type", 2 + "");
            baseUrl = appdict.REP_UTILIZATION;
        } else if (url.equalsIgnoreCase(REVENUE_DASHBOARD)) {
            params.put("period", getPeriod() + "");
            params.put("start_date", startDateYMD);
            params.put("end_date", endDateYMD);
            params.put("revenue_type", rDashboardType + "");
            params.put("sec_type", rDashboardSection + "");
            // A sub id of 0 means no single department, client or vendor was chosen, so sec_id is
            // sent empty rather than as 0.
            if (rDashboardSubId != 0)
                params.put("sec_id", rDashboardSubId + "");
            else
                params.put("sec_id", "");
            baseUrl = appdict.REP_REVENUE_DASHBOARD;
        } else if (url.equalsIgnoreCase(REVENUE_PROJECTION)) {
            params.put("period", getPeriod() + "");
            params.put("start_date", startDateYMD);
            params.put("end_date", endDateYMD);
            params.put("revenue_type", rProjectionType + "");
            params.put("sec_type", rProjectionSection + "");
            if (rProjectionSubId != 0)
                params.put("sec_id", rProjectionSubId + "");
            else
                params.put("sec_id", "");
            baseUrl = appdict.REP_REVENUE_PROJECTIONS;
        } else if (url.equalsIgnoreCase("ANALYTICS")) {
            baseUrl = appdict.REP_ANALYTICS;
        }
        // These are added after the branch, so every report, analytics included, carries the user
        // and company ids.
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        try {
            EmployeeReportTask task = new EmployeeReportTask(ReportsActivity.this, baseUrl, params, null);
            task.taskFor(url);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * Holds the padded axis limits returned by getMaxNMinValues.
     */
    class MaxMin {
        float max, min;
    }

    /**
     * Finds the largest and smallest value across both series, then scales each by 5% so the lines
     * sit inside the axis. For example, values 10 and 40 give max 40 * 1.05 = 42 and min 10 * 0.95
     * = 9.5. A negative min of -20 becomes -21, a negative max of -5 becomes -4.75, and zero stays
     * zero. On an empty list, max stays -Float.MAX_VALUE and min stays Float.MAX_VALUE before
     * scaling.
     */
    private MaxMin getMaxNMinValues(List<Float> lineEntries) {
        MaxMin maxMin = new MaxMin();
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        float temp;
        for (float val : lineEntries) {
            temp = val;
            if (temp > max)
                max = temp;
            if (temp < min)
                min = temp;
        }
        // A positive max is multiplied by 1.05; any other max is multiplied by 0.95, which moves a
        // negative value toward zero and so still raises it.
        maxMin.max = max > 0 ? max * (1.05f) : max * (0.95f);
        if (min > 0)
            maxMin.min = min * (0.95f);
        else
            maxMin.min = min * (1.05f);
        return maxMin;
    }

    /**
     * Parses a line report reply and shows two series over the same rows: billable and
     * non-billable counts for EMPLOYEE, and revenue and net margin for the revenue reports. Every
     * value from both series goes into lineEntries, so one pair of left-axis limits covers both
     * lines; the right axis is hidden. The heading in analyticsTitle is also set here. If parsing
     * fails, the error is printed and setData is never reached, so the chart keeps its earlier
     * data.
     */
    private void drawLineChart(String result, String type) {

        lineChart.setOnChartValueSelectedListener(this);

        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerTapEnabled(true);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // Double-tap zoom and pinch zoom are off, while dragging and axis scaling stay on.
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getDescription().setEnabled(false);

        // set Styling
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);


        List<Float> lineEntries = new ArrayList<>();


        LineData data;

        lineChart.setPinchZoom(false);
        try {
            JSONObject jsonObject = new JSONObject(result);
            ArrayList<Entry> values1 = new ArrayList<Entry>();
            ArrayList<Entry> values2 = new ArrayList<Entry>();
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

            if (type.equalsIgnoreCase(EMPLOYEE)) {
                analyticsTitle.setText(type);
                // The employee reply is read from result.report, an array of rows with date,
                // Billable and non_billable fields, each read as an int.
                JSONArray dataArray = jsonObject.getJSONObject("result").getJSONArray("report");

                for (int i = 0; i < dataArray.length(); i++) {
                    dates.add(dataArray.getJSONObject(i).getString("date"));
                    // Each entry pairs a reading with its row index i, and each reading is also
                    // added to lineEntries for the axis limits.
                    values1.add(new Entry(dataArray.getJSONObject(i).getInt("Billable"), i));
                    values2.add(new Entry(dataArray.getJSONObject(i).getInt("non_billable"), i));
                    lineEntries.add(dataArray.getJSONObject(i).getInt("Billable") + 0f);
                    lineEntries.add(dataArray.getJSONObject(i).getInt("non_billable") + 0f);

                }
                // Two datasets are built, so index 0 takes the first colour in colorsArray and
                // index 1 the second.
                for (int i = 0; i < 2; i++) {
                    LineDataSet lineDataSet;

                    if (i == 0)
                        lineDataSet = new LineDataSet(values1, "Billable"); // add entries to dataset
                    else
                        lineDataSet = new LineDataSet(values2, "Non-Billable"); // add entries to dataset

                    lineDataSet.setLineWidth(2.5f);
                    lineDataSet.setCircleSize(4f);
                    int colorPosition = i % colorsArray.length;
                    lineDataSet.setColor(colorsArray[colorPosition]);
                    lineDataSet.setCircleColor(colorsArray[colorPosition]);
                    dataSets.add(lineDataSet);
                }
            } else if (type.equalsIgnoreCase(REVENUE_DASHBOARD) || type.equalsIgnoreCase(REVENUE_PROJECTION)) {
                JSONArray dataArray;
                // Type 1 groups by department, client or vendor and reads all_department; type 2
                // groups by employees and reads all_employee. Opening either revenue report from
                // the menu zeroes the other report's type, so this OR follows the type of the
                // report being shown.
                if (rDashboardType == 1 || (rProjectionType == 1)) {
                    dataArray = jsonObject.getJSONArray("all_department");

                    // In the heading, sections 0 (nothing filtered yet) and 1 both mean
                    // departments. A non-zero sub id appends the chosen name, found at
                    // selectedSubItem - 1 because every spinner list puts "Select" at position 0;
                    // for example, spinner position 3 reads deptNames element 2.
                    if (currentReport.equalsIgnoreCase(REVENUE_DASHBOARD)) {
                        if (rDashboardSection == 0 || rDashboardSection == 1) {
                            if (rDashboardSubId == 0) {
                                analyticsTitle.setText(type + " - " + "ALL DEPARTMENTS");
                            } else if (rDashboardSection == 1) {
                                analyticsTitle.setText(type + " - DEPARTMENT - " + deptNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("Department")
                                        .getString("name"));
                            }
                        } else if (rDashboardSection == 2) {
                            if (rDashboardSubId == 0) {
                                analyticsTitle.setText(type + " - ALL CLIENTS ");
                            } else {
                                analyticsTitle.setText(type + " - CLIENT - " + clientNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("ConfigClient")
                                        .getString("business_name"));
                            }
                        } else if (rDashboardSection == 3) {
                            if (rDashboardSubId == 0) {
                                analyticsTitle.setText(type + " - ALL VENDORS ");
                            } else {
                                analyticsTitle.setText(type + " - VENDOR - " + vendorNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("Vendor")
                                        .getString("business_name"));
                            }
                        }
                    }

                    // Same heading rules as the dashboard block above, driven by the projection
                    // fields.
                    if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                        if (rProjectionSection == 0 || rProjectionSection == 1) {
                            if (rProjectionSubId == 0) {
                                analyticsTitle.setText(type + " - " + "ALL DEPARTMENTS");
                            } else if (rProjectionSection == 1) {
                                analyticsTitle.setText(type + " - DEPARTMENT - " + deptNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("Department")
                                        .getString("name"));
                            }
                        } else if (rProjectionSection == 2) {
                            if (rProjectionSubId == 0) {
                                analyticsTitle.setText(type + " - ALL CLIENTS ");
                            } else {
                                analyticsTitle.setText(type + " - CLIENT - " + clientNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("ConfigClient")
                                        .getString("business_name"));
                            }
                        } else if (rProjectionSection == 3) {
                            if (rProjectionSubId == 0) {
                                analyticsTitle.setText(type + " - ALL VENDORS ");
                            } else {
                                analyticsTitle.setText(type + " - VENDOR - " + vendorNames
                                        .getJSONObject(selectedSubItem - 1)
                                        .getJSONObject("Vendor")
                                        .getString("business_name"));
                            }
                        }
                    }
                } else {
                    dataArray = jsonObject.getJSONArray("all_employee");
                    // In employee grouping, section 1 is all employees and section 2 is
                    // contractors, matching filter positions 4 and 5 minus 3.
                    int employeeSection = currentReport.equalsIgnoreCase(REVENUE_PROJECTION)
                            ? rProjectionSection : rDashboardSection;
                    if (employeeSection == 0 || employeeSection == 1) {
                        analyticsTitle.setText(type + " - " + "ALL EMPLOYEES");
                    } else if (employeeSection == 2) {
                        analyticsTitle.setText(type + " - " + "CONTRACTOR EMPLOYEES");
                    }
                }
                // Revenue rows carry date, revenue and "Net Margin", the last key written with a
                // space, each read as an int.
                for (int i = 0; i < dataArray.length(); i++) {
                    dates.add(dataArray.getJSONObject(i).getString("date"));
                    values1.add(new Entry(dataArray.getJSONObject(i).getInt("revenue"), i));
                    values2.add(new Entry(dataArray.getJSONObject(i).getInt("Net Margin"), i));
                    lineEntries.add(dataArray.getJSONObject(i).getInt("revenue") + 0f);
                    lineEntries.add(dataArray.getJSONObject(i).getInt("Net Margin") + 0f);
                }

                for (int i = 0; i < 2; i++) {
                    LineDataSet lineDataSet;

                    if (i == 0)
                        lineDataSet = new LineDataSet(values1, "Revenue"); // add entries to dataset
                    else
                        lineDataSet = new LineDataSet(values2, "Net Margin"); // add entries to dataset

                    lineDataSet.setLineWidth(2.5f);
                    lineDataSet.setCircleSize(4f);
                    int colorPosition = i % colorsArray.length;
                    lineDataSet.setColor(colorsArray[colorPosition]);
                    lineDataSet.setCircleColor(colorsArray[colorPosition]);
                    dataSets.add(lineDataSet);
                }
            }

            // The limits come from both series together. For example, revenue 100 and margin 20
            // give an axis max of 105 and a min of 19.
            MaxMin values = getMaxNMinValues(lineEntries);

            // get the left y-axis
            YAxis leftAxis = lineChart.getAxisLeft();

            //get the right y-axis and set its visibility to false
            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);

            // update the left-hand axis for the newly added dataset
            leftAxis.setAxisMaximum(values.max);
            leftAxis.setAxisMinimum(values.min);

            data = new LineData(dataSets);
            lineChart.setData(data);
            lineChart.invalidate();
            Legend l = lineChart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an immigration reply into status labels and counts, then passes them to the array
     * overload. immigrationSelected picks the h1b or green_card array as well as the bar title;
     * counts are read as ints and stored as floats.
     */
    private void drawBarGraph(String result, String type) {
        String[] xElements;
        float[] yElements;

        String title = null;
        if (type.equalsIgnoreCase(IMMIGRATION)) {
            // The title is set only for IMMIGRATION; any other type passes a null title on.
            if (immigrationSelected == 1)
                title = "  H1B";
            else
                title = " GREENCARD-LABOR /I-140";
        }

        analyticsTitle.setText(type);

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataArray;
            if (immigrationSelected == 1) {
                dataArray = jsonObject.getJSONArray("h1b");
            } else {
                dataArray = jsonObject.getJSONArray("green_card");
            }
            yElements = new float[dataArray.length()];
            xElements = new String[dataArray.length()];

            for (int i = 0; i < dataArray.length(); i++) {
                yElements[i] = dataArray.getJSONObject(i).getInt("count");
                xElements[i] = dataArray.getJSONObject(i).getString("status");
            }
            drawBarGraph(yElements, xElements, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a new GraphViewGroup into graphLayout, with one legend item per label. Null or empty
     * counts clear both areas and show the no-data text instead. The scroll container is made
     * visible first, so either outcome can be seen.
     */
    private void drawBarGraph(float[] yElements, String[] xElements, String title) {
        scrollView.setVisibility(View.VISIBLE);
        if (yElements == null || yElements.length <= 0) {
            legendsLayout.removeAllViewsInLayout();
            graphLayout.removeAllViewsInLayout();
            graphLayout.addView(appdict.getNoInfoTextView(getResources().getString(R.string.label_no_data)));
            return;
        } else {
            // The previous graph is removed because a new GraphViewGroup is built on every call.
            graphLayout.removeAllViews();
        }
        barGraphView = new GraphViewGroup(ReportsActivity.this);
        try {
            barGraphView.setGraphMargins(5, 10, 5, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        barGraphView.setXElements(xElements);
        barGraphView.setYElements(yElements);
        barGraphView.setTitle(title);
        barGraphView.init();
        graphLayout.addView(barGraphView);
        addLegends(xElements);
    }

    /**
     * Rebuilds the legend. Old items are removed first, even when the new labels are null or
     * empty, which leaves the legend blank. Each label then gets an inflated item whose colour
     * swatch takes colorsArray entries in order.
     */
    private void addLegends(String[] strings) {
        legendsLayout.removeAllViewsInLayout();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (strings == null || strings.length <= 0)
            return;
        int count = 0;
        for (String string : strings) {
            View legendItem = inflater.inflate(R.layout.legenditem, null);
            legendItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            legendItem.setId(1);
            legendItem.setTag(string);
            legendsLayout.addView(legendItem);
            TextView title = (TextView) legendItem.findViewById(R.id.txtLegend);
            View colorView = legendItem.findViewById(R.id.viewLegend);
            // The counter is reset before it is used rather than after, so with 18 labels, items
            // 17 and 18 take colours 0 and 1.
            if (count == colorsArray.length) {
                count = 0;
            }
            colorView.setBackgroundColor(colorsArray[count]);
            title.setText(string);
            count++;
        }
    }

    /**
     * Shows a two-slice donut: billable and bench for UTILIZATION, and male and female for GENDER,
     * read as doubles from result.utilization or result.gender. Raw values are drawn rather than
     * percentages, and highlights are cleared once new data is set. The animation and legend
     * styling run after the try block, so they apply even when parsing fails.
     */
    private void drawPieChart(String result, String type) {
        pieChart.setHoleColor(ContextCompat.getColor(this, android.R.color.transparent));
        pieChart.setHoleRadius(50f);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setOnChartValueSelectedListener(this);

        try {
            JSONObject jsonObject = new JSONObject(result);
            List<String> xElements = new ArrayList<>();
            List<PieEntry> yElements = new ArrayList<>();

            if (type.equalsIgnoreCase(UTILIZATION)) {
                JSONObject object = jsonObject.getJSONObject("result").getJSONObject("utilization");
                xElements.add("Billable");
                xElements.add("Bench");
                // Each slice takes its value as a float, with its position 0 or 1 passed alongside
                // it.
                yElements.add(new PieEntry((float) object.getDouble("billable"), 0));
                yElements.add(new PieEntry((float) object.getDouble("bench"), 1));
            } else if (type.equalsIgnoreCase(GENDER)) {
                JSONObject object = jsonObject.getJSONObject("result").getJSONObject("gender");
                xElements.add("Male");
                xElements.add("Female");
                yElements.add(new PieEntry((float) object.getDouble("male"), 0));
                yElements.add(new PieEntry((float) object.getDouble("female"), 1));
            }

            PieDataSet dataSet = new PieDataSet(yElements, "");
            dataSet.setSliceSpace(1f);
            ArrayList<Integer> colors = new ArrayList<Integer>();

            // Three colours are given for two slices; the slices take the first two in order.
            colors.add(Color.parseColor("#8cc251"));
            colors.add(Color.parseColor("#42abe0"));
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            pieChart.setData(data);
            pieChart.highlightValues(null);
            pieChart.invalidate();
            analyticsTitle.setText(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pieChart.animateXY(1500, 1500);


        // Legends
        Legend l = pieChart.getLegend();
        l.setTextSize(18f);
        l.setFormSize(12f);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    /**
     * Central click handler for the menu, period buttons and filter button. Menu entries other
     * than analytics hide the summary panel, reset the period to one year and load their report.
     * Period buttons change the selection and reload currentReport, while the custom button opens
     * the date dialog instead of loading.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rep_employee:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                loadReport(EMPLOYEE);
                break;
            // Opening the revenue dashboard starts at type 1, section 0 and no sub item. It also
            // zeroes every projection field, so drawLineChart's type check reads dashboard state
            // only.
            case R.id.rep_revenue_dashboards:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                rDashboardType = 1;
                rDashboardSection = 0;
                rDashboardSubId = 0;
                rProjectionType = 0;
                rProjectionSection = 0;
                rProjectionSubId = 0;
                selectedSubItem = 0;
                loadReport(REVENUE_DASHBOARD);
                break;
            // Mirror of the dashboard case: projection starts at type 1 and every dashboard field
            // is zeroed.
            case R.id.rep_revenue_projections:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                rProjectionType = 1;
                rProjectionSection = 0;
                rProjectionSubId = 0;
                rDashboardType = 0;
                rDashboardSection = 0;
                rDashboardSubId = 0;
                selectedSubItem = 0;
                loadReport(REVENUE_PROJECTION);
                break;
            case R.id.rep_immigrations:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                loadReport(IMMIGRATION);
                break;
            case R.id.rep_utilization:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                loadReport(UTILIZATION);
                break;
            case R.id.rep_gender:
                analyticsLayout.setVisibility(View.GONE);
                resetButtons();
                resetSideMenu(v);
                oneYearBtn.setSelected(true);
                loadReport(GENDER);
                break;
            // Analytics leaves the period buttons as they are and shows the summary panel instead
            // of a chart.
            case R.id.rep_analytics:
                resetSideMenu(v);
                analyticsLayout.setVisibility(View.VISIBLE);
                loadReport(ANALYTICS);
                break;
            case R.id.btn_3_months:
                resetButtons();
                threeMonthsBtn.setSelected(true);
                loadReport(currentReport);
                // previousBtn uses getPeriod's codes, so the custom dialog's Cancel can restore
                // this choice.
                previousBtn = 1;
                break;
            case R.id.btn_6_months:
                resetButtons();
                sixMonthsBtn.setSelected(true);
                loadReport(currentReport);
                previousBtn = 2;
                break;
            case R.id.btn_1_year:
                resetButtons();
                oneYearBtn.setSelected(true);
                loadReport(currentReport);
                previousBtn = 3;
                break;
            case R.id.btn_custom:
                // Read before resetButtons, because afterwards only the custom button is selected
                // and getPeriod would return 4.
                previousBtn = getPeriod();
                resetButtons();
                customDatesBtn.setSelected(true);
                displayCustomReports(this);
                break;
            // The filter opens the radio dialog for immigration and the spinner dialog for either
            // revenue report; for any other report it only hides the summary panel.
            case R.id.btn_Filter:
                analyticsLayout.setVisibility(View.GONE);
                if (currentReport.equalsIgnoreCase(IMMIGRATION)) {
                    applyRadioFilter();
                } else if (currentReport.equalsIgnoreCase(REVENUE_DASHBOARD) || (currentReport.equalsIgnoreCase(REVENUE_PROJECTION))) {
                    applyRevenueFilter();
                }
                break;
        }
    }

    /**
     * Spinner positions: 0 is a placeholder, 1 to 3 select sections 1 to 3 of type 1, and 4 and 5
     * select sections 1 and 2 of type 2.
     */
    String[] revenueTypes = {"Select ", "Departments", "Clients", "Vendor", "Employees", "Contractors"};
    /**
     * Display lists built from the name replies, each starting with "Select", so spinner position
     * p maps to JSON index p - 1. They stay null until the matching lookup finishes.
     */
    List<String> depts, clients, vendors;

    /**
     * Opens the revenue filter. spinner1 chooses the grouping, and spinner2, shown only for
     * positions 1 to 3, chooses one department, client or vendor from the loaded lists. Submit
     * turns the positions into a type, section and sub id for whichever revenue report is current,
     * reloads it and closes the dialog; Cancel only closes it.
     */
    private void applyRevenueFilter() {
        showingFilterDialog = true;
        final CustomizedDialog customizedDialog = new CustomizedDialog(this, R.layout.popup_filter_revenue);
        ReportsSpinnerAdapter typeAdapter = new ReportsSpinnerAdapter(this, android.R.layout.simple_spinner_item, Arrays.asList(revenueTypes));
        final Spinner spinner1 = (Spinner) customizedDialog.findViewById(R.id.spiner_1);
        final Spinner spinner2 = (Spinner) customizedDialog.findViewById(R.id.spiner_2);
        spinner2.setVisibility(View.GONE);
        final TextView submitBtn = (TextView) customizedDialog.findViewById(R.id.btn_submit);
        TextView cancelBtn = (TextView) customizedDialog.findViewById(R.id.btn_cancel);
        spinner1.setAdapter(typeAdapter);

        // Preselects the saved choice by reversing the submit mapping: type 2 adds 3 to the
        // section, so contractors (type 2, section 2) reopens at position 5. Section 0 leaves the
        // placeholder selected.
        if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION) && (rProjectionSection != 0)) {
            if (rProjectionType == 2) {
                spinner1.setSelection(rProjectionSection + 3);
            } else
                spinner1.setSelection(rProjectionSection);
        } else if (rDashboardSection != 0) {
            if (rDashboardType == 2) {
                spinner1.setSelection(rDashboardSection + 3);
            } else
                spinner1.setSelection(rDashboardSection);
        }

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // The placeholder and the two employee groupings need no second choice, so
                // spinner2 is hidden for them.
                if (pos == 0 || pos >= 4) {
                    spinner2.setVisibility(View.GONE);
                } else {
                    spinner2.setVisibility(View.VISIBLE);
                    if (pos == 1) {
                        ReportsSpinnerAdapter itemsAdapter =
                                new ReportsSpinnerAdapter(ReportsActivity.this, android.R.layout.simple_spinner_item, depts);
                        spinner2.setAdapter(itemsAdapter);
                        // The previous sub item is restored only if it is non-zero and within this
                        // list's size, because the single selectedSubItem is shared by all three
                        // lists.
                        if (selectedSubItem != 0)
                            if (selectedSubItem < depts.size())
                                spinner2.setSelection(selectedSubItem);
                    } else if (pos == 2) {
                        ReportsSpinnerAdapter itemsAdapter =
                                new ReportsSpinnerAdapter(ReportsActivity.this, android.R.layout.simple_spinner_item, clients);
                        spinner2.setAdapter(itemsAdapter);
                        if (selectedSubItem != 0)
                            if (selectedSubItem < clients.size())
                                spinner2.setSelection(selectedSubItem);
                    } else if (pos == 3) {
                        ReportsSpinnerAdapter itemsAdapter =
                                new ReportsSpinnerAdapter(ReportsActivity.this, android.R.layout.simple_spinner_item, vendors);
                        spinner2.setAdapter(itemsAdapter);
                        if (selectedSubItem != 0)
                            if (selectedSubItem < vendors.size())
                                spinner2.setSelection(selectedSubItem);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        customizedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingFilterDialog = false;
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the placeholder is selected, Submit does nothing and the dialog stays
                // open.
                if (spinner1.getSelectedItemPosition() != 0) {
                    switch (spinner1.getSelectedItemPosition()) {
                        case 1:
                            if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                                rProjectionType = 1;
                                rProjectionSection = 1;
                                // The sub id is the id inside the JSON element at position - 1;
                                // position 0 ("Select") gives sub id 0, meaning no single
                                // department.
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rProjectionSubId = selectedSubItem > 0 ? deptNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("Department")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                rDashboardType = 1;
                                rDashboardSection = 1;
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rDashboardSubId = selectedSubItem > 0 ? deptNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("Department")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case 2:
                            if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                                rProjectionType = 1;
                                rProjectionSection = 2;
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rProjectionSubId = selectedSubItem > 0 ? clientNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("ConfigClient")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                rDashboardType = 1;
                                rDashboardSection = 2;
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rDashboardSubId = selectedSubItem > 0 ? clientNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("ConfigClient")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {

                                }
                            }
                            break;

                        case 3:
                            if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                                rProjectionType = 1;
                                rProjectionSection = 3;
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rProjectionSubId = selectedSubItem > 0 ? vendorNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("Vendor")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {
                                }
                            } else {
                                rDashboardType = 1;
                                rDashboardSection = 3;
                                selectedSubItem = spinner2.getSelectedItemPosition();
                                try {
                                    rDashboardSubId = selectedSubItem > 0 ? vendorNames.getJSONObject(selectedSubItem - 1)
                                            .getJSONObject("Vendor")
                                            .getInt("id") : 0;
                                } catch (JSONException e) {
                                }
                            }
                            break;

                        // The employee groupings set type 2 and a section equal to position - 3.
                        case 4:
                            if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                                rProjectionType = 2;
                                rProjectionSection = 1;
                            } else {
                                rDashboardType = 2;
                                rDashboardSection = 1;
                            }
                            break;

                        case 5:
                            if (currentReport.equalsIgnoreCase(REVENUE_PROJECTION)) {
                                rProjectionType = 2;
                                rProjectionSection = 2;
                            } else {
                                rDashboardType = 2;
                                rDashboardSection = 2;
                            }
                            break;
                    }
                    // The reload reads the fields just assigned, so they must be set before this
                    // call.
                    loadReport(currentReport);
                    customizedDialog.dismiss();
                    showingFilterDialog = false;
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizedDialog.dismiss();
                showingFilterDialog = false;
            }
        });
        customizedDialog.show();
    }

    /**
     * Offers two radio choices for the immigration report. Checking one stores 1 or 2 in
     * immigrationSelected, reloads the report and closes the dialog at once, with no submit step.
     */
    private void applyRadioFilter() {

        showingFilterDialog = true;
        final CustomizedDialog customizedDialog = new CustomizedDialog(this, R.layout.popup_reports_chooser);
        customizedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingFilterDialog = false;
            }
        });
        RadioGroup radioGroup = (RadioGroup) customizedDialog.findViewById(R.id.radioGroup);
        RadioButton radioButton1 = (RadioButton) customizedDialog.findViewById(R.id.radio_1);
        RadioButton radioButton2 = (RadioButton) customizedDialog.findViewById(R.id.radio_2);

        if (currentReport.equalsIgnoreCase(IMMIGRATION)) {
            radioButton1.setText("H1B");
            radioButton2.setText("GREENCARD-LABOR /I-140");
            // The saved choice is checked before the listener is attached, so preselecting it does
            // not trigger a reload.
            if (immigrationSelected == 1)
                radioButton1.setChecked(true);
            else
                radioButton2.setChecked(true);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.radio_1:
                            immigrationSelected = 1;
                            break;
                        case R.id.radio_2:
                            immigrationSelected = 2;
                            break;
                    }
                    loadReport(currentReport);
                    customizedDialog.dismiss();
                }
            });
        }

        customizedDialog.show();
    }

    /**
     * Moves the highlight from the previously active menu entry to v, records v's id for the next
     * call, and closes all drawers.
     */
    private void resetSideMenu(View v) {
        TextView activeView = (TextView) findViewById(mActiveViewId);
        activeView.setSelected(false);
        v.setSelected(true);
        mActiveViewId = v.getId();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Clears all four period buttons; callers then select one, since getPeriod reads whichever is
     * selected.
     */
    private void resetButtons() {
        threeMonthsBtn.setSelected(false);
        sixMonthsBtn.setSelected(false);
        oneYearBtn.setSelected(false);
        customDatesBtn.setSelected(false);
    }

    /**
     * Returns 0 when no period button is selected. A cancelled custom dialog restores the button
     * that was selected when it opened, so this is not expected.
     */
    private int getPeriod() {
        // The buttons are checked in a fixed order, so if several are selected the earliest match
        // wins: three months, then six months, then one year, and custom last.
        int period = 0;
        if (threeMonthsBtn.isSelected()) {
            period = 1;
        } else if (sixMonthsBtn.isSelected()) {
            period = 2;
        } else if (oneYearBtn.isSelected()) {
            period = 3;
        } else if (customDatesBtn.isSelected()) {
            period = 4;
        }
        return period;
    }

    /**
     * Opens the custom date dialog prefilled with the current date strings. Because it cannot be
     * cancelled by back or an outside touch, it closes only through Save or Cancel, so one of
     * their handlers always runs. Save requires both fields and reloads currentReport. Cancel
     * clears both dates and re-selects the button that was active before.
     */
    public void displayCustomReports(Context context) {
        showingCustomDialog = true;
        final CustomizedDialog customizedDialog = new CustomizedDialog(context, R.layout.popup_custom_reports);
        customizedDialog.setCancelable(false);

        editStartDate = (TextView) customizedDialog.findViewById(R.id.edit_start_date);
        editEndDate = (TextView) customizedDialog.findViewById(R.id.edit_end_date);
        TextView saveBtn = (TextView) customizedDialog.findViewById(R.id.btn_save);
        TextView cancelBtn = (TextView) customizedDialog.findViewById(R.id.btn_cancel);

        editStartDate.setText(startDateYMD);
        editEndDate.setText(endDateYMD);


        editStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = true;
                startDateMethod();
            }
        });

        editEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date can be picked only once the start field shows text.
                if (!editStartDate.getText().toString().trim().equals("")) {
                    startDate = false;
                    endDateMethod();
                } else
                    Toast.makeText(getApplicationContext(), "Choose Start date first", Toast.LENGTH_SHORT).show();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editStartDate.getText().toString().equals("")) {
                    editStartDate.setError("Required");
                } else if (editEndDate.getText().toString().equals("")) {
                    editEndDate.setError("Required");
                } else {
                    // Custom is already the selected period from onClick, so loadReport sends
                    // period 4 with the dates picked in this dialog.
                    showingCustomDialog = false;

                    loadReport(currentReport);
                    customizedDialog.dismiss();
                    previousBtn = 4;
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customDatesBtn stays selected after Cancel, but getPeriod checks it last, so a
                // restored three-month, six-month or one-year button decides the period.
                startDateYMD = "";
                endDateYMD = "";
                showingCustomDialog = false;
                customizedDialog.dismiss();
                if (previousBtn == 1) {
                    threeMonthsBtn.setSelected(true);
                } else if (previousBtn == 2) {
                    sixMonthsBtn.setSelected(true);
                } else if (previousBtn == 3) {
                    oneYearBtn.setSelected(true);
                } else if (previousBtn == 4) {
                    customDatesBtn.setSelected(true);
                }
            }
        });

        customizedDialog.show();
    }

    /**
     * Opens a date picker on startCalender's date. When a day is picked, it is stored in
     * startSelectedDate and written to startDateYMD and the field as MM/dd/yyyy. startCalender
     * then moves to that day, so the next opening starts there.
     */
    public void startDateMethod() {
        // Kept in step with the text field when the picker opens, and set again when a date is
        // picked.
        startDateYMD = editStartDate.getText().toString();
        final Calendar compareCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = startCalender.get(Calendar.YEAR);
        int month = startCalender.get(Calendar.MONTH);
        int dayOfMonth = startCalender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(ReportsActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, so +1 gives the displayed month and -1
                // restores the zero-based value for Calendar. For example, month index 2 and day 5
                // become "03" and "05".
                monthOfYear = monthOfYear + 1;

                startSelectedDate = new GregorianCalendar(selectedYear, monthOfYear - 1, dayOfMonth);
                compareCalendar.add(Calendar.DAY_OF_MONTH, -1);
                String month1 = "" + monthOfYear;
                String daym = "" + dayOfMonth;
                if (monthOfYear < 10) {
                    month1 = "0" + monthOfYear;
                }
                if (dayOfMonth < 10) {
                    daym = "0" + dayOfMonth;
                }
                startDateYMD = month1 + "/" + daym + "/" + selectedYear;
                editStartDate.setText(month1 + "/" + daym + "/" + selectedYear);
                startCalender.set(selectedYear, monthOfYear - 1, dayOfMonth);

            }
        }, year, month, dayOfMonth);
        dialog.setTitle("Select date");
        dialog.show();
    }

    /**
     * Opens a date picker for the end day, but only when the start field has text. A pick is kept
     * only if it falls strictly after startSelectedDate, so choosing the start day itself shows
     * the toast instead. An accepted day is formatted like the start date into endDateYMD and the
     * field, and endCalender moves to it.
     */
    public void endDateMethod() {
        if (!editStartDate.getText().toString().trim().equals("")) {
            int year = endCalender.get(Calendar.YEAR);
            int month = endCalender.get(Calendar.MONTH);
            int dayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(ReportsActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                    monthOfYear = monthOfYear + 1;
                    endSelectedDate = new GregorianCalendar(selectedYear, monthOfYear - 1, dayOfMonth);
                    if (endSelectedDate.after(startSelectedDate)) {
                        String month = "" + monthOfYear;
                        String day = "" + dayOfMonth;
                        if (monthOfYear < 10) {
                            month = "0" + monthOfYear;
                        }
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        }
                        endDateYMD = "";
                        endDateYMD = month + "/" + day + "/" + selectedYear;
                        editEndDate.setText(month + "/" + day + "/" + selectedYear);
                        endCalender.set(selectedYear, monthOfYear - 1, dayOfMonth);
                    } else {
                        Toast.makeText(getApplicationContext(), "End Date cannot be before Start Date", Toast.LENGTH_SHORT).show();
                    }
                }
            }, year, month, dayOfMonth);
            dialog.setTitle("Select date");
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), "Choose Start Date first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Revenue filter state, one set per revenue report. Type 1 groups by department, client or
     * vendor and type 2 by employees; section is the group within the type, 0 until a filter is
     * applied. The sub id is the chosen item's JSON id, 0 for none. selectedSubItem is that item's
     * spinner position and is shared by both reports.
     */
    int rProjectionType, rProjectionSection, rProjectionSubId, selectedSubItem;
    int rDashboardType, rDashboardSection, rDashboardSubId;
    /**
     * Raw name arrays from the lookups, indexed at spinner position - 1 for headings and sub ids.
     */
    JSONArray clientNames, vendorNames, deptNames;

    /**
     * Chart taps are received, but no action is taken beyond returning early on a null entry.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

    }

    /**
     * Network task whose reply handling depends on taskName. taskFor must be called before
     * execute, since onPostExecute branches on taskName; a null name throws inside the try block
     * and is only printed.
     */
    class EmployeeReportTask extends WorkForceTaskNew {
        String taskName;

        public EmployeeReportTask(Context context, String baseUrl, HashMap<String, String> params, ArrayList<FileDetailsBean> files) {
            super(context, baseUrl, params, files);
        }

        public void taskFor(String name) {
            taskName = name;
        }

        /**
         * Runs once the request finishes. Report keys set which of the pie, line, bar and scroll
         * views, the period buttons and the filter button are visible, then call the draw method.
         * Name keys fill a JSONArray and a display list that starts with "Select", and ANALYTICS
         * fills the summary figures. Any parse error is printed and the rest of that branch is
         * skipped.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (taskName.equalsIgnoreCase(EMPLOYEE)) {
                    pieChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    // Employee shows the period buttons but hides the filter button, since onClick
                    // offers no filter for this report.
                    timeFilterGroup.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    drawLineChart(result, taskName);
                    filterBtn.setVisibility(View.GONE);
                } else if (taskName.equalsIgnoreCase(IMMIGRATION)) {
                    pieChart.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    timeFilterGroup.setVisibility(View.VISIBLE);
                    drawBarGraph(result, taskName);
                    filterBtn.setVisibility(View.VISIBLE);
                } else if (taskName.equalsIgnoreCase(UTILIZATION)) {
                    pieChart.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    // Utilization hides the period buttons; its request also sends empty dates.
                    timeFilterGroup.setVisibility(View.GONE);
                    drawPieChart(result, taskName);
                    filterBtn.setVisibility(View.GONE);
                } else if (taskName.equalsIgnoreCase(GENDER)) {
                    pieChart.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lineChart.setVisibility(View.GONE);
                    timeFilterGroup.setVisibility(View.VISIBLE);
                    drawPieChart(result, taskName);
                    filterBtn.setVisibility(View.GONE);
                } else if (taskName.equalsIgnoreCase(REVENUE_DASHBOARD)) {
                    pieChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    timeFilterGroup.setVisibility(View.VISIBLE);
                    drawLineChart(result, taskName);
                    filterBtn.setVisibility(View.VISIBLE);
                } else if (taskName.equalsIgnoreCase(REVENUE_PROJECTION)) {
                    pieChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    timeFilterGroup.setVisibility(View.VISIBLE);
                    drawLineChart(result, taskName);
                    filterBtn.setVisibility(View.VISIBLE);
                } else if (taskName.equalsIgnoreCase(DEPT_NAMES)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each display list starts with "Select", so its positions line up with the
                    // JSON array shifted by one.
                    deptNames = jsonObject.getJSONArray("result");
                    if (deptNames != null) {
                        depts = new ArrayList<String>();
                        depts.add("Select");
                        for (int i = 0; i < deptNames.length(); i++) {
                            depts.add(deptNames.getJSONObject(i).getJSONObject("Department").getString("name"));
                        }
                    }
                } else if (taskName.equalsIgnoreCase(CLIENT_NAMES)) {
                    JSONObject jsonObject = new JSONObject(result);
                    clientNames = jsonObject.getJSONArray("result");
                    if (clientNames != null) {
                        clients = new ArrayList<String>();
                        clients.add("Select");
                        for (int i = 0; i < clientNames.length(); i++) {
                            clients.add(clientNames.getJSONObject(i).getJSONObject("ConfigClient").getString("business_name"));
                        }
                    }
                } else if (taskName.equalsIgnoreCase(VENDOR_NAMES)) {
                    JSONObject jsonObject = new JSONObject(result);
                    vendorNames = jsonObject.getJSONArray("result");
                    if (vendorNames != null) {
                        vendors = new ArrayList<String>();
                        vendors.add("Select");
                        for (int i = 0; i < vendorNames.length(); i++) {
                            vendors.add(vendorNames.getJSONObject(i).getJSONObject("Vendor").getString("business_name"));
                        }
                    }
                } else if (taskName.equalsIgnoreCase(ANALYTICS)) {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject finalObject = jsonObject.getJSONObject("result");
                    // The figures are read as ints; retention gets a percent sign and the money
                    // values a dollar prefix.
                    clientsCount.setText(finalObject.getInt("client") + "");
                    vendorsCount.setText(finalObject.getInt("vendor") + "");
                    retention.setText(finalObject.getInt("retention_rate") + "%");
                    activeEmp.setText(finalObject.getInt("active_employee") + "");
                    activeContractors.setText(finalObject.getInt("active_contractors") + "");
                    revenue.setText("$" + finalObject.getInt("revenue"));
                    netMargin.setText("$" + finalObject.getInt("margin"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
