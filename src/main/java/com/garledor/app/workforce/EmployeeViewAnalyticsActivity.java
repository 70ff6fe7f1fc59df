/*
 * Shows analytics for the one employee passed in the launching intent: a utilization pie chart, a
 * billing bar graph with period filters, or a timeline list. Each side-menu or filter click picks
 * a report type, and loadEmpReports builds the request parameters and runs an EmployeeReportTask.
 * That task's onPostExecute switches which views are visible and hands the returned JSON to
 * drawPieChart, drawBarGraph or drawTimeLine. The billing period is read from whichever filter
 * button is selected when the request is built. Custom dates live in startDateYMD and endDateYMD,
 * filled by the date pickers of the custom dialog, while mActiveViewId and previousBtn remember
 * the current menu item and the last confirmed filter.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.androidgraphs.GraphViewGroup;
import com.garledor.app.workforce.adapters.TimeLineAdapter;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.EmployeeUserDetail;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.TimeLineModel;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CircularImageView;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.FlowLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the menu and filter buttons through its onClick override, and as
 * the pie chart's value-selection listener.
 */
public class EmployeeViewAnalyticsActivity extends WorkForceActivity implements OnChartValueSelectedListener {

	PieChart pieChart;
	BarChart barChart;
	ListView timeLineListView;
	private DrawerLayout mDrawerLayout;

	TextView utilizationBtn, employeeTimeLineBtn, billingInfoBtn,
			analyticsTitle, threeMonthsBtn, sixMonthsBtn, oneYearBtn,
			customDatesBtn, editStartDate, editEndDate;
	protected CircularImageView employeeImage;
	protected TextView employeeName, employeeDOB, employeeRole, employeeEmail;
	public ImageLoader imageLoader;
	EmployeeUserDetail userDetail;
	LinearLayout contentLayout;
	private AppDict appdict;
	// bar graph view
	private GraphViewGroup barGraphView;
	LayoutInflater inflater;
	private ViewGroup legendsLayout;
	private ViewGroup scrollView;
	private LinearLayout graphLayout;
	WorkForceApplication workApplication;
	private List<TimeLineModel> list;

	/**
	 * Sixteen-entry palette for the billing legend swatches, indexed in order of the x labels by
	 * addLegends.
	 */
	public static int[] colorsArray = { Color.parseColor("#0D65B3"),
			Color.parseColor("#e8521e"), Color.parseColor("#f1c306"),
			Color.parseColor("#03a182"), Color.parseColor("#32b6db"),
			Color.parseColor("#a956e1"), Color.parseColor("#66d41d"),
			Color.parseColor("#636363"), Color.parseColor("#fd7d00"),
			Color.parseColor("#286b9f"), Color.parseColor("#a05c9f"),
			Color.parseColor("#6156d2"), Color.parseColor("#e6b236"),
			Color.parseColor("#e65f98"), Color.parseColor("#a64149"),
			Color.parseColor("#4c1999") };

	/**
	 * Wires the views and listeners, shows the employee header, sets the default filter and menu
	 * selection, then requests the utilization report as the first screen.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appdict = new AppDict(this);
		if (savedInstanceState != null)
			mActiveViewId = savedInstanceState
					.getInt(STATE_ACTIVE_VIEW_ID);
		// Phones are locked to portrait; tablets keep whatever orientation the system gives.
		if (!appdict.isTablet())
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_employee_tab_analytics_activity);
		setActionBarForEmployeeAnalyticsView();
		actionBarHome.setVisibility(View.GONE);
		actionBarDetailBack.setVisibility(View.VISIBLE);
		actionBarDetailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		actionBarDrawerToggle = new ActionBarDrawerToggle(this,
				mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer);
		mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
		// Syncing after the listener is set makes the toolbar's drawer indicator match the
		// drawer's current open or closed state.
		actionBarDrawerToggle.syncState();
		imageLoader = new ImageLoader(this);
		// The employee must be supplied under "EMPLOYEE", since setEmployeeBasicDetails and
		// loadEmpReports read its fields without a null check.
		userDetail = (EmployeeUserDetail) getIntent().getSerializableExtra(
				"EMPLOYEE");
		workApplication = (WorkForceApplication) getApplication();
		
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		analyticsTitle = (TextView) findViewById(R.id.analyticsHeading);

		utilizationBtn = (TextView) findViewById(R.id.detail_utilization);
		employeeTimeLineBtn = (TextView) findViewById(R.id.detail_time_line);
		billingInfoBtn = (TextView) findViewById(R.id.detail_billing);
		utilizationBtn.setOnClickListener(this);
		employeeTimeLineBtn.setOnClickListener(this);
		billingInfoBtn.setOnClickListener(this);

		pieChart = (PieChart) findViewById(R.id.piechart);
		barChart = (BarChart) findViewById(R.id.barChart);
		timeLineListView = (ListView) findViewById(R.id.timeLineList);
		timeFilterGroup = (ViewGroup) findViewById(R.id.headersLayout);
		scrollView = (ViewGroup) findViewById(R.id.scrollview);

		graphLayout = (LinearLayout) findViewById(R.id.graphLayout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screen_height = dm.heightPixels;
		// The graph area gets half the screen height, e.g. 1920 pixels tall gives 1920 * 2 / 4 =
		// 960.
		graphLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screen_height * 2 / 4));

		legendsLayout = (FlowLayout) findViewById(R.id.legendsLayout);

		threeMonthsBtn = (TextView) findViewById(R.id.btn_3_months);
		sixMonthsBtn = (TextView) findViewById(R.id.btn_6_months);
		oneYearBtn = (TextView) findViewById(R.id.btn_1_year);
		customDatesBtn = (TextView) findViewById(R.id.btn_custom);
		threeMonthsBtn.setOnClickListener(this);
		sixMonthsBtn.setOnClickListener(this);
		oneYearBtn.setOnClickListener(this);
		customDatesBtn.setOnClickListener(this);
		// The three-months button starts selected and previousBtn starts at its code 1, so
		// getPeriod and the cancel path in the custom dialog agree from the start.
		threeMonthsBtn.setSelected(true);
		previousBtn = 1;
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// resetSideMenu later looks up this id to deselect the previous item, so it must hold a
		// real view id before the first menu click.
		mActiveViewId = utilizationBtn.getId();
		setEmployeeBasicDetails(userDetail);
		utilizationBtn.setSelected(true);
		// Both calendars start at the current date, so the first date pickers open on today and
		// later ones on the last date picked.
		startCalender = Calendar.getInstance();
		endCalender = Calendar.getInstance();
		
		loadEmpReports("utilization");
	}

	/**
	 * Maps the report type to a URL, adding period and date range only for "billing"; any unknown
	 * type falls through to the utilization report. Every request carries the user id, company id
	 * and the employee id.
	 */
	public void loadEmpReports(String reportType) {
		HashMap<String, String> param = new HashMap<String, String>();
		String url = null;
		if (reportType.equals("timeline")) {
			url = appdict.EMPLOYEE_TIME_LINE_REPORT;
		} else if (reportType.equals("billing")) {
			// getPeriod reads the filter buttons' selected state at this moment, so callers must
			// update the selection before calling this.
			param.put("period", "" + getPeriod());
			param.put("start_date", startDateYMD);
			param.put("end_date", endDateYMD);
			url = appdict.EMPLOYEE_BILLING_REPORT;
		} else {
			url = appdict.EMPLOYEE_UTILIZATION_REPORT;
		}		
		param.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
		param.put("companyid", workApplication.getCompanyId());
		param.put("employee_id", "" + userDetail.id);
		try {
			EmployeeReportTask employeeReportTask = new EmployeeReportTask(
					EmployeeViewAnalyticsActivity.this, url, param, null);
			// The name must be set before execute, because onPostExecute uses it to choose which
			// view to draw.
			employeeReportTask.taskFor(reportType);
			employeeReportTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For pie slices getData returns the 0 or 1 attached in drawPieChart, so the log shows which
	 * slice was tapped.
	 */
	@Override
	public void onValueSelected(Entry e, Highlight h) {
		Log.i("VAL SELECTED",
				"Value: " + e.getData() + ", xIndex: " + e.getX()
						+ ", DataSet index: " + h.getDataSetIndex());
	}

	@Override
	public void onNothingSelected() {
		Log.i("PieChart", "nothing selected");
	}

	/**
	 * Parses result.billinginformation into parallel arrays, amount as the bar height and name as
	 * the label at the same index, then draws them.
	 */
	private void drawBarGraph(String jsonData,String title) {
		analyticsTitle.setText(title);
		JSONObject obj = null;
		try {
			obj = new JSONObject(jsonData);
			JSONArray billinginfoArray = obj.getJSONObject("result")
					.getJSONArray("billinginformation");
			float[] yaxis = new float[billinginfoArray.length()];
			String[] xaxis = new String[billinginfoArray.length()];
			for (int i = 0; i < billinginfoArray.length(); i++) {
				yaxis[i] = billinginfoArray.getJSONObject(i).getInt("amount");
				xaxis[i] = billinginfoArray.getJSONObject(i).getString("name");
			}
			// The inner graph gets an empty title because the heading view above already shows the
			// report title.
			drawBarGraph(yaxis, xaxis, "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Replaces whatever is in graphLayout with a new GraphViewGroup and rebuilds the legend. A
	 * null or empty y array shows the no-info text instead.
	 */
	private void drawBarGraph(float[] yaxis, String[] xaxis, String title) {
		scrollView.setVisibility(View.VISIBLE);
		// On empty data both the legend and the graph area are cleared, so nothing from an earlier
		// period is left on screen.
		if (yaxis == null || yaxis.length <= 0) {
			legendsLayout.removeAllViewsInLayout();
			graphLayout.removeAllViewsInLayout();
			graphLayout.addView(appdict.getNoInfoTextView());
		} else {
			graphLayout.removeAllViews();
			barGraphView = new GraphViewGroup(
					EmployeeViewAnalyticsActivity.this);
			try {
				barGraphView.setGraphMargins(5f, 10f, 5f, 3f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			barGraphView.setXElements(xaxis);
			barGraphView.setYElements(yaxis);
			barGraphView.setTitle(title);
			barGraphView.init();
			graphLayout.addView(barGraphView);

			addLegends(xaxis);
		}
	}

	/**
	 * Inflates one legend row per label, each holding a colored swatch and the label text, into
	 * the flow layout, after clearing earlier rows.
	 */
	private void addLegends(String[] legends) {
		legendsLayout.removeAllViewsInLayout();
		LayoutInflater mInflater2 = (LayoutInflater) EmployeeViewAnalyticsActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (legends != null && legends.length > 0) {
			int index = 0;
			for (String l : legends) {
				View legendItem = mInflater2.inflate(R.layout.legenditem, null);
				legendItem.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				legendItem.setId(1);
				legendItem.setTag(l);
				legendsLayout.addView(legendItem);
				TextView legendLabel;
				View legendSwatch;
				legendLabel = (TextView) legendItem.findViewById(R.id.txtLegend);
				legendSwatch = legendItem.findViewById(R.id.viewLegend);
				// The palette index goes back to zero when it reaches this value, before the
				// swatch color is read.
				if (index == (colorsArray.length - 1)) {
					index = 0;
				}
				legendSwatch.setBackgroundColor(colorsArray[index]);
				legendLabel.setText(l);
				index = index + 1;
			}
		}
	}

	/**
	 * Reads timeline.date and turns each entry into a TimeLineModel with its startDate, a calendar
	 * icon and its headline, then shows the list through TimeLineAdapter.
	 */
	private void drawTimeLine(String jsonData) {
		JSONObject obj = null;
		analyticsTitle.setText("EMPLOYEE TIME LINE");
		try {
			obj = new JSONObject(jsonData);
			JSONArray timeLineArray = obj.getJSONObject("timeline")
					.getJSONArray("date");

			list = new ArrayList<TimeLineModel>();

			for (int i = 0; i < timeLineArray.length(); i++) {
				
				int index = 0;
				// The icon rotates through three drawables by position, e.g. entry 4 gives 4 % 3 =
				// 1 and so calendar_icon2.
				if (i % 3 == index) {
					index = R.drawable.calendar_icon1;
				} else {
					if (i % 3 == 1) {
						index = R.drawable.calendar_icon2;
					} else if (i % 3 == 2) {
						index = R.drawable.calendar_icon3;
					}
				}
				list.add(new TimeLineModel(timeLineArray.getJSONObject(i)
						.getString("startDate"), index, timeLineArray
						.getJSONObject(i).getString("headline")));
				adapter = new TimeLineAdapter(EmployeeViewAnalyticsActivity.this, list);
				timeLineListView.setAdapter(adapter);

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Styles the pie as a ring with a transparent centre, then fills it with two slices from
	 * result.utilization: billable and non_billable.
	 */
	private void drawPieChart(String jsonData) {
		pieChart.setHoleColor(ContextCompat.getColor(this,android.R.color.transparent));

		pieChart.setHoleRadius(50f);

		pieChart.getDescription().setEnabled(false);
		pieChart.setDrawCenterText(true);

		pieChart.setDrawHoleEnabled(true);

		pieChart.setRotationAngle(0);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(false);

		pieChart.setOnChartValueSelectedListener(this);

		// change data into chart

		JSONObject obj = null;
		try {
			obj = new JSONObject(jsonData);

			JSONObject utilization = obj.getJSONObject("result").getJSONObject(
					"utilization");

			ArrayList<String> xVals = new ArrayList<String>();
			xVals.add("Billable");
			xVals.add("Non-Billable");

			ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

			double billableUtilized = utilization.getDouble("billable");
			double nonBillableUtilized = utilization.getDouble("non_billable");

			// The int passed here becomes the entry's data object, 0 for billable and 1 for
			// non-billable, which onValueSelected logs.
			yVals1.add(new PieEntry((float) billableUtilized, 0));
			yVals1.add(new PieEntry((float) nonBillableUtilized, 1));

			PieDataSet dataSet = new PieDataSet(yVals1,"");
			dataSet.setSliceSpace(1f);

			ArrayList<Integer> colors = new ArrayList<Integer>();

			colors.add(Color.parseColor("#8cc251"));
			colors.add(Color.parseColor("#42abe0"));
			colors.add(ColorTemplate.getHoloBlue());

			dataSet.setColors(colors);

			PieData data = new PieData(dataSet);

			pieChart.setData(data);

			// undo all highlights
			pieChart.highlightValues(null);

			pieChart.invalidate();
			
			analyticsTitle.setText("UTILIZATION REPORT");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The animation and legend settings run after the try block, so they apply even when the
		// JSON could not be parsed.
		pieChart.animateXY(1500, 1500);

		Legend l = pieChart.getLegend();
		l.setTextSize(18f);
		l.setFormSize(12f);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
	}

	/**
	 * Fills the profile header, showing name and role and hiding date of birth and email.
	 */
	private void setEmployeeBasicDetails(EmployeeUserDetail userDetail) {
		employeeName = (TextView) findViewById(R.id.employee_name);
		employeeDOB = (TextView) findViewById(R.id.employee_dob);
		employeeRole = (TextView) findViewById(R.id.employee_role);
		employeeEmail = (TextView) findViewById(R.id.employee_email);

		employeeImage = (CircularImageView) findViewById(R.id.image_employee);
		TextView imageHolder = (TextView) findViewById(R.id.image_employee_text);
		employeeName.setVisibility(View.VISIBLE);
		employeeDOB.setVisibility(View.GONE);
		employeeRole.setVisibility(View.VISIBLE);
		employeeEmail.setVisibility(View.GONE);
		employeeImage.setVisibility(View.VISIBLE);
		// A null, empty or whitespace-only image value counts as no image. In that case the text
		// holder shows the initials on a circular background instead of a loaded picture.
		if (userDetail.image != null && !userDetail.image.trim().equals("")) {
			imageLoader.displayImage(AppDict.IMAGE_URL + "" + userDetail.image,
					employeeImage);
			imageHolder.setText(null);
			imageHolder.setBackgroundResource(0);
		} else {
			employeeImage.setImageBitmap(null);
			imageHolder.setText(AppDict.getInitials(userDetail.name));
			imageHolder.setBackgroundResource(R.drawable.circular_bg);
			imageHolder.setVisibility(View.VISIBLE);
		}
		appdict.setTextToTextView(employeeName, userDetail.name);
		appdict.setTextToTextView(employeeRole, userDetail.role);
	}

	/**
	 * Menu items switch the report and the highlighted item. Period buttons move the selection and
	 * reload billing. The custom button only opens the date dialog.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detail_utilization:
			resetSideMenu(v);
			loadEmpReports("utilization");
			break;
		case R.id.detail_time_line:
			resetSideMenu(v);
			loadEmpReports("timeline");
			break;
		case R.id.detail_billing:
			resetSideMenu(v);
			loadEmpReports("billing");
			break;
		case R.id.btn_3_months:
			// Buttons are reset and the new one selected before loading, because loadEmpReports
			// gets the period from the selected button. previousBtn is updated after so a later
			// cancel can restore this choice.
			resetButtons();
			threeMonthsBtn.setSelected(true);
			loadEmpReports("billing");
			previousBtn = 1;
			// 3 Months data
			break;
		case R.id.btn_6_months:
			resetButtons();
			sixMonthsBtn.setSelected(true);
			loadEmpReports("billing");
			previousBtn = 2;
			// 6 Months data
			break;
		case R.id.btn_1_year:
			resetButtons();
			oneYearBtn.setSelected(true);
			loadEmpReports("billing");
			previousBtn = 3;
			// 1 year data
			break;
		case R.id.btn_custom:
			// displaying custom date Dialog and inputting the dates required
			resetButtons();
			customDatesBtn.setSelected(true);
			// No report is loaded here. Billing is reloaded only when the dialog's save button
			// succeeds.
			displayCustomReports(this);

			break;
		default:
			break;
		}
	}

	/**
	 * Builds the custom date-range dialog. The two date fields open pickers that write
	 * startDateYMD and endDateYMD. Save requires both fields and reloads billing with period 4.
	 * Cancel clears the dates and restores the previously confirmed filter button.
	 */
	public void displayCustomReports(Context context) {
		showingCustomDialog = true;
		// dialog built from the popup_custom_reports layout
		final CustomizedDialog customCalenderReportsDialog = new CustomizedDialog(
				context, R.layout.popup_custom_reports);
		// Not cancelable, so the dialog closes only through save or cancel, which both reset
		// showingCustomDialog.
		customCalenderReportsDialog.setCancelable(false);
		editStartDate = (TextView) customCalenderReportsDialog
				.findViewById(R.id.edit_start_date);
		editEndDate = (TextView) customCalenderReportsDialog
				.findViewById(R.id.edit_end_date);
		TextView save = (TextView) customCalenderReportsDialog
				.findViewById(R.id.btn_save);
		TextView cancel = (TextView) customCalenderReportsDialog
				.findViewById(R.id.btn_cancel);
		// invoking the date picker when clicked on the date fields.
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
				// The end date can only be chosen once the start field has text.
				if (!editStartDate.getText().toString().trim().equals("")) {
					startDate = false;
					endDateMethod();
				} else {
					Toast.makeText(getApplicationContext(),
							"Choose Start date first", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be filled; an empty one gets an inline "Required" error and the
				// dialog stays open.
				if (editStartDate.getText().toString().equals("")) {
					editStartDate.setError("Required");
				} else if (editEndDate.getText().toString().equals("")) {
					editEndDate.setError("Required");
				} else {
					showingCustomDialog = false;
					loadEmpReports("billing");
					customCalenderReportsDialog.dismiss();
					previousBtn = 4;
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears the stored range and reselects the button recorded in previousBtn,
				// e.g. 2 reselects the six-months button.
				startDateYMD = "";
				endDateYMD = "";
				showingCustomDialog = false;
				customCalenderReportsDialog.dismiss();
				resetButtons();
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
		customCalenderReportsDialog.show();
	}

	/**
	 * Hold the picked start and end days so endDateMethod can compare them.
	 */
	GregorianCalendar startSelectedDate;
	GregorianCalendar endSelectedDate;

	/**
	 * Clears the stored start date and opens a picker at startCalender. On confirm it records the
	 * chosen day and writes it as MM/DD/YYYY to both startDateYMD and the start field.
	 */
	public void startDateMethod() {
		startDateYMD = "";
		final Calendar compareCalendar = Calendar.getInstance(
				TimeZone.getTimeZone("GMT"), Locale.getDefault());

		int year = startCalender.get(Calendar.YEAR);
		int month = startCalender.get(Calendar.MONTH);
		int day = startCalender.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based, so it is raised by one for display and
						// lowered again for the calendars; a picked month index of 2 shows as
						// "03".
						monthOfYear = monthOfYear + 1;
						startSelectedDate = new GregorianCalendar(year,
								monthOfYear - 1, dayOfMonth);
						compareCalendar.add(Calendar.DAY_OF_MONTH, -1);
						String mnth = "";
						if (monthOfYear < 10) {
							mnth = "0" + monthOfYear;
						} else {
							mnth = "" + monthOfYear;
						}
						String dy = "";
						if (dayOfMonth < 10) {
							dy = "0" + dayOfMonth;
						} else {
							dy = "" + dayOfMonth;
						}
						// Month and day are zero-padded to two digits, e.g. month 3 and day 7 give
						// "03/07/" followed by the year.
						startDateYMD = mnth + "/" + dy + "/" + year;

						editStartDate.setText(mnth + "/" + dy + "/" + year);
						// Storing the pick makes the next start picker open on this date.
						startCalender.set(year, monthOfYear - 1, dayOfMonth);
					}
				}, year, month, day);
		dialog.setTitle("Select date");
		dialog.show();
	}

	/**
	 * Opens a picker at endCalender once a start date is shown. A day strictly after
	 * startSelectedDate is stored as MM/DD/YYYY in endDateYMD and the end field; any other day
	 * only shows a toast.
	 */
	public void endDateMethod() {
		if (!editStartDate.getText().toString().trim().equals("")) {
			int year = endCalender.get(Calendar.YEAR);
			int month = endCalender.get(Calendar.MONTH);
			int day = endCalender.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							monthOfYear = monthOfYear + 1;
							endSelectedDate = new GregorianCalendar(year,
									monthOfYear - 1, dayOfMonth);

							// after() is strict, so an end day equal to the start day is rejected.
							if (endSelectedDate.after(startSelectedDate)) {
								String mnth = "";
								if (monthOfYear < 10) {
									mnth = "0" + monthOfYear;
								} else {
									mnth = "" + monthOfYear;
								}
								String dy = "";
								if (dayOfMonth < 10) {
									dy = "0" + dayOfMonth;
								} else {
									dy = "" + dayOfMonth;
								}
								endDateYMD = "";
								endDateYMD = mnth + "/" + dy + "/" + year;
								editEndDate.setText(mnth + "/" + dy + "/"
										+ year);
								endCalender.set(year, monthOfYear - 1,
										dayOfMonth);

							} else {
								Toast.makeText(getApplicationContext(),
										"End Date cannot be before Start Date",
										Toast.LENGTH_SHORT).show();
							}
						}
					}, year, month, day);
			dialog.setTitle("Select date");
			dialog.show();
		} else {
			Toast.makeText(getApplicationContext(),
					"Choose Start Date first", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves the selected state from the item at mActiveViewId to the clicked view, records the new
	 * id and closes the drawer.
	 */
	private void resetSideMenu(View v) {
		TextView activeView = (TextView) findViewById(mActiveViewId);
		activeView.setSelected(false);
		v.setSelected(true);
		mActiveViewId = v.getId();
		mDrawerLayout.closeDrawers();
	}

	private void resetButtons() {
		threeMonthsBtn.setSelected(false);
		sixMonthsBtn.setSelected(false);
		oneYearBtn.setSelected(false);
		customDatesBtn.setSelected(false);
	}

	/**
	 * Turns the selected filter button into the period code sent with billing requests: 1 three
	 * months, 2 six months, 3 one year, 4 custom, 0 if none is selected.
	 */
	private int getPeriod() {
		if (threeMonthsBtn.isSelected())
			return 1;
		if (sixMonthsBtn.isSelected())
			return 2;
		if (oneYearBtn.isSelected())
			return 3;
		if (customDatesBtn.isSelected())
			return 4;
		return 0;
	}

	ActionBarDrawerToggle actionBarDrawerToggle;
	boolean showingCustomDialog = false;
	ViewGroup timeFilterGroup;
	String startDateYMD, endDateYMD;
	/**
	 * The filter code (1 to 4, as in getPeriod) last confirmed by a period button or a saved
	 * custom range, used to restore the selection when the custom dialog is cancelled.
	 */
	int previousBtn;
	Calendar startCalender, endCalender;
	boolean startDate = true;
	TimeLineAdapter adapter;
	/**
	 * Bundle key under which onCreate looks for a saved active menu item id.
	 */
	private static final String STATE_ACTIVE_VIEW_ID = "net.simonvt.menudrawer.samples.WindowSample.activeViewId";
	private static final String STATE_MENU_DRAWER = "net.simonvt.menudrawer.samples.WindowSample.menuDrawer";
	private int mActiveViewId;
	
	/**
	 * Network task for one report. The name set with taskFor decides how onPostExecute shows the
	 * response.
	 */
	class EmployeeReportTask extends WorkForceTaskNew {

		String taskName;

		public EmployeeReportTask(Context context, String url,
				HashMap<String, String> parameters,
				ArrayList<FileDetailsBean> multipartEntity) {
			super(context, url, parameters, multipartEntity);
		}

		public void taskFor(String name) {
			this.taskName = name;
		}

		/**
		 * Shows the view group for the finished report and hides the others, then draws the
		 * response. The barChart view stays hidden in every case, since billing is drawn by a
		 * GraphViewGroup inside the scroll view. Any exception from drawing is caught and printed.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (taskName.equalsIgnoreCase("utilization")) {
					pieChart.setVisibility(View.VISIBLE);
					barChart.setVisibility(View.GONE);
					timeFilterGroup.setVisibility(View.GONE);
					timeLineListView.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					drawPieChart(result);
				} else if (taskName.equalsIgnoreCase("billing")) {
					pieChart.setVisibility(View.GONE);
					timeFilterGroup.setVisibility(View.VISIBLE);
					barChart.setVisibility(View.GONE);
					timeLineListView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
			
					drawBarGraph(result, "BILLING REPORT");
					
				} else if (taskName.equalsIgnoreCase("timeline")) {

					pieChart.setVisibility(View.GONE);
					barChart.setVisibility(View.GONE);
					timeFilterGroup.setVisibility(View.GONE);
					timeLineListView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					drawTimeLine(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
