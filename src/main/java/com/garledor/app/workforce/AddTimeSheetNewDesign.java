/*
 * Lets an employee record a timer-based timesheet. The user picks a placement from a spinner
 * filled by the static timesheet request, and onJobSelected hands non-timer placements to
 * AddTimesheetActivityNew. For timer placements it fetches classifications and tasks (returned
 * through EventBus to onClassificationsResponse), time zones and the current timer timesheet.
 * Starting, resuming and stopping a timer all go through loadSaveTimer, whose reply in
 * loadTimerTimesheetDataResponse1 rebuilds timerLists, records the running row and starts Handler
 * loops that repaint tv_Timer and tv_Time. Save and Submit post the timesheet and any attachment
 * through StaticTimeSheetDetails1, which closes the screen once the reply parses. The static
 * showTimerList and isTimerRunning, together with isFirst and x, carry the view state between the
 * placement form and the timer list.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.adapters.ClassificationsSpinnerAdapter;
import com.garledor.app.workforce.adapters.ClassificationsTaskSpinnerAdapter;
import com.garledor.app.workforce.adapters.CountrySpinnerAdapter;
import com.garledor.app.workforce.adapters.JobSpinnerAdapter;
import com.garledor.app.workforce.adapters.MainRecyclerAdapter;
import com.garledor.app.workforce.adapters.StateSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimeSheetEmployeeListSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimeZoneSpinnerAdapter;
import com.garledor.app.workforce.callback.AddTimesheetsCallback;
import com.garledor.app.workforce.callback.AddTimesheetsCallbackNew;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.events.TimeSheetEvents;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.CountryList;
import com.garledor.app.workforce.models.DelegateTimesheet;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.FilledTimesResultBean;
import com.garledor.app.workforce.models.Jobs;
import com.garledor.app.workforce.models.LoadCountryModel;
import com.garledor.app.workforce.models.LoadStateModel;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StartTimer;
import com.garledor.app.workforce.models.StateList;
import com.garledor.app.workforce.models.StaticTimeSheetResult;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeZoneResult;
import com.garledor.app.workforce.models.TimerList;
import com.garledor.app.workforce.models.TimerTimesheet;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.GoogleService;
import com.garledor.app.workforce.utils.LocationActivity;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.PinnedHeaderListViewNew;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Of the callback methods this class implements, onItemChanged has a body and reposts the edited
 * row through loadSaveTimer. onDateSet, onTimesheetDateSelected, onTaskTimeChanged,
 * onTaskBillableChanged and refreshDatesAdapters are empty, so those events change nothing here.
 */
public class AddTimeSheetNewDesign extends LocationActivity implements AddTimesheetsCallback, AddTimesheetsCallbackNew, DatePickerDialog.OnDateSetListener {

    private static final String TAG = AddTimeSheetNewDesign.class.getSimpleName();

    TableLayout calendarTableLayout;

    ArrayList<TextView> allCalendarTextViews;

    /**
     * Time zone list from loadTimeZones. It is null until that reply parses, and
     * setTimezonespinner refuses the Other choice while it is null.
     */
    TimeZoneResult timeZoneResult;

    static {
        // Runs once when the class is loaded, before any instance exists, so vector drawables
        // referenced from resources can be shown through the compat widgets on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.btn_actionbar_right)
    ImageView btn_actionbar_right;

    @BindView(R.id.switchCompanyBtn)
    ImageView switchCompanyBtn;
    /**
     * Bound by findViewById in onCreate rather than by annotation. Its click handler mirrors
     * onBackPressed.
     */
    ImageView actionBarBack;

    @BindView(R.id.expense_btn_info)
    ImageView actionBarInfo;

    @BindView(R.id.tv_Attachment)
    TextView attachmentTv;

    Spinner spinner_Task;

    CountrySpinnerAdapter countrySpinnerAdapter;
    StateSpinnerAdapter stateSpinnerAdapter;
    Spinner spinner_classifications;

    Spinner jobSpinner;
    TimeSheetEmployeeListSpinnerAdapter employeeAdapter;
    JobSpinnerAdapter jobsSpinnerAdapter;
    ClassificationsSpinnerAdapter classificationsSpinnerAdapter;

    ClassificationsTaskSpinnerAdapter taskSpinnerAdapter;

    /**
     * Classification rows for the classification spinner. Once onClassificationsResponse has
     * filled the list, a placeholder with id "0" sits at index 0. Because the list is static, it
     * keeps its contents across instances of this screen until the next response clears and
     * refills it.
     */
    public static List<TimesheetClassification> classificationSpinnerList = new ArrayList<>();

    /**
     * Task rows for the task spinner, cleared and refilled from the same response as the
     * classifications. Unlike that list, it gets no placeholder row. It is static, so it outlives
     * the activity instance.
     */
    public static List<TimesheetTask> timesheetTaskList = new ArrayList<>();

    View employeeRow;
    View selected;

    /**
     * Created in setNavigationView from the drawer's navigation view. It is null until a placement
     * is selected.
     */
    private TimeSheetNavigationViewHolder timeSheetNavigationViewHolder;

    /**
     * Last reply of the timer timesheet request. Most timer code reads its result (time zone,
     * timer id, rows, custom properties), so those paths assume loadTimerTimesheetDataResponse has
     * already run.
     */
    TimerTimesheet timerTimesheet;

    public String bestProvider;

    private DrawerLayout drawer;

    @BindView(R.id.ll_updateworklocation)
    public LinearLayout ll_updateworklocation;

    @BindView(R.id.ll_updatereportingmngr)
    public LinearLayout ll_updatereportingmngr;

    @BindView(R.id.ll_ApproxLocation)
    LinearLayout ll_ApproxLocation;

    @BindView(R.id.ll_ApproxLocationBottom)
    LinearLayout ll_ApproxLocationBottom;

    @BindView(R.id.et_workmail)
    public EditText et_workmail;

    @BindView(R.id.et_workphone)
    public EditText et_workphone;

    @BindView(R.id.et_Address1)
    public EditText et_Address1;

    @BindView(R.id.et_City)
    public EditText et_City;

    @BindView(R.id.et_Zipcode)
    public EditText et_Zipcode;

    @BindView(R.id.spinner_state)
    public Spinner spinner_state;

    @BindView(R.id.spinner_country)
    public Spinner spinner_country;

    @BindView(R.id.tv_SaveWorkLocation)
    public TextView tv_SaveWorkLocation;

    @BindView(R.id.ll_addUpdateworklocation)
    public LinearLayout ll_addUpdateworklocation;

    @BindView(R.id.ll_addUpdateReportmanger)
    public LinearLayout ll_addUpdateReportmanger;

    @BindView(R.id.et_ReportmangerName)
    public EditText et_ReportmangerName;

    @BindView(R.id.et_Reportmangermail)
    public EditText et_Reportmangermail;

    @BindView(R.id.tv_SaveManager)
    public TextView tv_SaveManager;

    @BindView(R.id.et_ReportmangerMobile)
    public EditText et_ReportmangerMobile;

    @BindView(R.id.tv_CancelManager)
    public TextView tv_CancelManager;

    @BindView(R.id.tv_CancelWorkLocation)
    public TextView tv_CancelWorkLocation;

    @BindView(R.id.tv_customlabel)
    TextView tv_customlabel;

    @BindView(R.id.edit_comment)
    public EditText edit_comment;

    @BindView(R.id.timesheets_location)
    EditText timesheets_location;

    ExpandableListView expListView;

    PinnedHeaderListViewNew mListView;

    TextView tv_header, lblListHeader, screenTitle, img_Submitt, img_Save, img_Logout, edit_from,
            tv_status, tv_StartTime, tv_StartTimer, tv_StopTimer, tv_Timer, tv_Time, tv_Location, tv_Attachment1;

    /**
     * Static so that the static closeDetailLayout can change their visibility. They hold the views
     * of the most recently created instance.
     */
    static TextView lblListHeader1, tv_stop_icon;

    /**
     * Which layout is shown: "0" for the placement form, "1" for the timer list. The toggle
     * handlers flip it, and the return-to-form paths set it to "0". Because it is static, a new
     * instance of this screen starts from whatever value the previous one left.
     */
    static String showTimerList = "0";

    @BindView(R.id.topCardView)
    CardView topCardView;
    @BindView(R.id.carview_bottom)
    CardView carview_bottom;

    /**
     * Comment and location fields of the timer detail panel. edit_comment1 feeds the timer row
     * comment, and tv_Location1 supplies the stop location.
     */
    EditText edit_comment1, tv_Location1;

    @BindView(R.id.ll_firstlayout)
    LinearLayout ll_firstlayout;

    @BindView(R.id.ll_secondLayout)
    LinearLayout ll_secondLayout;

    LinearLayout itemView, itemView1, ll_Logout, ll_Submit, ll_Save;

    /**
     * Collapsible panel holding the timer details. It is static so closeDetailLayout can reach it.
     */
    static LinearLayout detailsDisplayLayout;

    LocationManager locationManager;

    @BindView(R.id.add_timer)
    ImageView add_timer;

    RecyclerView mainRecyclerView;
    ScrollView mScrollView;
    TextView tvLogin;

    TextView tv_showdialog;

    CustomizedDialog alertDialog;

    ImageLoader imageLoader;

    /**
     * Flips between the form and the timer list. Entering the list sets isFirst to 1, so back
     * press and the back arrow return to the form instead of leaving the screen. Unlike the two
     * dialog toggles below, it leaves Save, Submit and Logout as they are.
     */
    @OnClick(R.id.add_timer)
    public void add_timer() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            toggleDetailsVisibility1();
            lblListHeader.setText(jobName);
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);
            carview_bottom.setVisibility(View.VISIBLE);
            isFirst = 1;
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);
            carview_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Same flip as add_timer, but it also hides Save and Submit while the list is shown, and shows
     * Logout only when no timer is running. Returning to the form shows Save and Submit again and
     * hides Logout.
     */
    @OnClick(R.id.switchCompanyBtn)
    public void tv_showdialog1() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            toggleDetailsVisibility1();
            lblListHeader.setText(jobName);
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);
            carview_bottom.setVisibility(View.VISIBLE);
            isFirst = 1;
            ll_Save.setVisibility(View.GONE);
            ll_Submit.setVisibility(View.GONE);
            if (isTimerRunning) {
                ll_Logout.setVisibility(View.GONE);
            } else {
                ll_Logout.setVisibility(View.VISIBLE);
            }
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);
            carview_bottom.setVisibility(View.GONE);
            ll_Save.setVisibility(View.VISIBLE);
            ll_Submit.setVisibility(View.VISIBLE);
            ll_Logout.setVisibility(View.GONE);
        }
    }

    /**
     * Identical in effect to tv_showdialog1, wired to the tv_showdialog view.
     */
    @OnClick(R.id.tv_showdialog)
    public void tv_showdialog() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            toggleDetailsVisibility1();
            lblListHeader.setText(jobName);
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);
            carview_bottom.setVisibility(View.VISIBLE);
            isFirst = 1;
            ll_Save.setVisibility(View.GONE);
            ll_Submit.setVisibility(View.GONE);
            if (isTimerRunning) {
                ll_Logout.setVisibility(View.GONE);
            } else {
                ll_Logout.setVisibility(View.VISIBLE);
            }
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);
            carview_bottom.setVisibility(View.GONE);
            ll_Save.setVisibility(View.VISIBLE);
            ll_Submit.setVisibility(View.VISIBLE);
            ll_Logout.setVisibility(View.GONE);
        }
    }

    /**
     * Same flip as add_timer, for the right action bar button. showTimerListView hides this button
     * once the list is opened from a load.
     */
    @OnClick(R.id.btn_actionbar_right)
    public void btn_actionbar_rightView() {
        if (showTimerList.equalsIgnoreCase("0")) {
            showTimerList = "1";
            toggleDetailsVisibility1();
            lblListHeader.setText(jobName);
            ll_firstlayout.setVisibility(View.GONE);
            ll_secondLayout.setVisibility(View.VISIBLE);
            carview_bottom.setVisibility(View.VISIBLE);
            isFirst = 1;
        } else {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);
            carview_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Source of the user id (getUserId_2) and the company id sent with each request below.
     */
    WorkForceApplication workApplication;
    boolean isEnd;

    Context mContext;

    TimeSheetDelegate delegateTimeSheet;
    StaticTimeSheetResult staticTimesheetResult;

    Handler handler;
    /**
     * Placement context set in onJobSelected. empId is the user id, jobId the placement, and
     * startDateYMD and endDateYMD the current period, sent as from_date and to_date.
     */
    String empId, jobId, startDateYMD, endDateYMD;
    public String selectedCountry, selectedState;
    private boolean isFutureDatesEnabled;
    /**
     * onJobSelected resets both flags to false, then sets isDaily for cycle id "1" and isByDates
     * for cycle id "6".
     */
    boolean isDaily, isEditMode;
    boolean isByDates;
    boolean shouldValidateTimer;
    /**
     * Start times of timer rows, parsed as HH:mm:ss on the epoch day. calOutDate is the row
     * resumed by startTimer("1"), and calOutDate1 is the row flagged current in setAdapter. The
     * tick runnables subtract them from the current wall-clock time.
     */
    Date calOutDate, calOutDate1;
    Date totalHours;
    List<String> totalDates;

    /**
     * datenew1 holds today as yyyy-MM-dd once a timer placement is chosen. stop_row_id is the id
     * of the row the server flags as current in a save reply, and stopTimer sends it as the row to
     * close. It stays "0" until such a reply arrives.
     */
    String jobName, latitude, longitude, datenew1 = "", stop_row_id = "0";
    /**
     * Parsed reply kept from the last timer timesheet or time zone response.
     */
    JSONObject jsonObj;
    /**
     * Time zone identifier and its id, taken from the timer timesheet or from the Other list.
     * timeZone is sent as start_timezone with each timer save.
     */
    String timeZone = "", timeZoneId = "";

    Jobs selectedJob;
    FilledTimesResultBean timeResult;
    TimerTask timerTask;
    Timer timerTime;

    /**
     * Delegates appended from the static timesheet reply.
     */
    List<DelegateTimesheet> deligatesData = new ArrayList<>();
    /**
     * Parsed from the reply's defaultHours. A non-numeric value throws inside the surrounding try,
     * so the job spinner listener set after it is not attached.
     */
    double defaultHoursPerProject;

    double totalHoursCount = 0.0;
    SimpleDateFormat appDateFormat;

    /**
     * "1" when the employee keeps the company zone, "0" when a zone is chosen from the Other list.
     * It is sent as timezone_type.
     */
    String timezoneType = "";

    /**
     * Taken from the selected placement. submitTimer refuses to post while a required comment or
     * attachment is missing.
     */
    boolean isAttachmentRequired = false, isAdditionalInfoRequired = false;
    private boolean isTaskEnabled = false;

    int totalWeekendDays = 0;

    private List<Jobs> jobsList = new ArrayList<>();
    private List<StateList> stateLists = new ArrayList<>();
    private ClassificationResponse classificationResponse;
    List<String> commentsOfDay = new ArrayList<>();
    List<String> setTimeZoneList = new ArrayList<>();
    List<String> timeZoneList = new ArrayList<>();
    String ts_task_mandatory = "";
    String breakReason = "null";
    int jobPosition = 0;
    /**
     * type is the action sent to the save timer endpoint: "1" starts or resumes a row, "2" stops
     * it. loadTimerTimesheetDataResponse1 reads it again to choose its follow-up. The
     * classification and task fields hold the current selection, where category "1" means
     * billable.
     */
    String type = "", classification_id = "", classification_category = "";
    /**
     * location is the address sent with the next save. logIn_Location keeps the address captured
     * at a fresh start and goes out as location on submit. latlong is "latitude,longitude", for
     * example "12.5,77.25", or empty when no fix is known.
     */
    String task_id = "", task_category = "", location = "", logIn_Location = "", latlong = "";

    boolean jobFirstTime = true;
    boolean employeeFirstTime = true;
    boolean isStartDate = true;

    /**
     * Comment sent with timer saves, refreshed from edit_comment1 on start and stop.
     */
    String comment = "";

    public Criteria criteria;

    /**
     * Path resolved from the document picker before it is copied into imageUpload.
     */
    String imagePath = "", doc_path = "";
    /**
     * Polling loop for getTimer: each run requests the timer state and reposts itself on handler
     * 10000 ms later. The getTimer reply removes it when the timer is idle or was submitted
     * elsewhere, and reschedules it while a timer runs.
     */
    public Runnable getTimerThread = new Runnable() {

        @Override
        public void run() {
            getTimer();
            handler.postDelayed(this, 10000L);
        }
    };

    /**
     * Ignores the placeholder row with job id "0" at index 0, so only a real placement reaches
     * onJobSelected.
     */
    AdapterView.OnItemSelectedListener jobSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!jobsList.get(position).getJobId().equals("0")) {
                onJobSelected(jobsList.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Skips rows whose id is "0". A real country stores its id and loads that country's states.
     */
    AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!loadCountryModel.getCountryList().get(position).getId().equals("0")) {
                onCountrySelected(loadCountryModel.getCountryList().get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Skips rows whose id is "0". A real state only records its id.
     */
    AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!stateLists.get(position).getId().equals("0")) {
                onStateSelected(stateLists.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Parses the current_time and out_time values of the getTimer reply. The seconds between them
     * are added to the running period.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String timer = "0";
    /**
     * Last successful save timer reply. stopTimer reads its timer id, so a stop needs a prior
     * start or resume to have been answered.
     */
    StartTimer startTimer;
    AppDict appdict;

    /**
     * Elapsed milliseconds read by getTimerText.
     */
    Double time = 0.0;
    boolean timerStarted = false;

    public double latitude1, longitude1;
    /**
     * True while a timer row is open. Because it is static, it carries over to a new instance and
     * is readable by closeDetailLayout. It decides whether the stop icon and compact header show
     * and whether Logout, Save and Submit are usable.
     */
    static boolean isTimerRunning;
    /**
     * Country list reply. countrySelectedListener indexes into it by spinner position, so the
     * adapter must be built over this same list.
     */
    LoadCountryModel loadCountryModel;
    LoadStateModel loadStateModel;
    /**
     * Picker for camera and gallery images. Its results come back through the default case of
     * onActivityResult and then imagePickerCallback.
     */
    private ImagePicker imagePicker = new ImagePicker();
    LocationActivity locationActivity;
    AlertDialog alert;

    /**
     * Record which picker option was last chosen. imagePickerCallback and the storage permission
     * result branch on them to decide how to continue.
     */
    boolean IsCamera = false;
    boolean IsDoc = false;
    TextView fromCamera, fromSdcard, docFromSdcard;
    /**
     * Request code for the document picker. onActivityResult handles this code itself, ignores
     * 1000, and passes any other code to imagePicker.
     */
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    private static final int REQUEST_LOCATION = 1;

    ImagePicker.Callback imagePickerCallback = new ImagePicker.Callback() {

        @Override
        public void onPickImage(Uri imageUri) {
            imageUpload = imageUri.toString().replace("file://", "");
            File file = new File(imageUpload);
            if (IsCamera) {
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imageFileName = "timesheet_" + timestamp + ".jpg";
                File to = new File(file.getPath().substring(0, file.getPath().lastIndexOf("/")), imageFileName);
                file.renameTo(to);
                imageUpload = to.getPath();
                attachmentTv.setText(to.getName());
            } else {
                if (!IsDoc) {
                    imageFileName = file.getName();
                    attachmentTv.setText(file.getName());
                }
            }
        }

    };

    /**
     * isbillable is "1" when the last chosen classification or task has category "1", otherwise
     * "0".
     */
    String isbillable = "", time_zone = "";

    /**
     * row_id is the timer row the next save targets ("0" for a new row). timer_id is the timer
     * sent with saves, and timer_id_submit the timer sent with the final save or submit. Both ids
     * are refreshed from each successful timer reply.
     */
    String row_id = "0", timer_id = "", timer_id_submit = "";

    /**
     * Copied from the timer timesheet properties just before submit and sent unchanged.
     */
    String class_status, class_level, class_value, custom_status_pdf, class_status_pdf, custom_label, custom_label_key;
    List<TimerList> runtimerLists = new ArrayList<>();

    /**
     * Time elapsed since the first row's start, computed in showTimerListView when the loaded
     * timer is still running.
     */
    int hours, min, sec;

    /**
     * Closed rows summed into hours, minutes and seconds by setAdapter and
     * loadTimerTimesheetDataResponse1. mUpdateTimeTaskGlobal rewrites them from sumSecs, and
     * mUpdateTimeTaskGlobal1 adds them to the running row.
     */
    int hours1, min1, sec1;
    int hours12, min12, sec12;
    /**
     * Location flag of the selected placement (1 enables it), passed on to the list adapter.
     */
    int isLocationEnable;

    int days12;
    String custom_value, custom_status;
    /**
     * imageUpload is the local path posted as the attachment; empty means no attachment.
     * imageFileName is the name whose ending decides the file type at submit.
     */
    String imageUpload = "", imageFileName = "", imageUpload1 = "", imageFileName1 = "";
    int days, days1;
    String commentsmain = "";
    /**
     * Set to 1 once the picker is opened from the attachment dialog. After that, picked file names
     * are also written into that dialog's tv_Attachment1.
     */
    int dialogAttach = 0;

    /**
     * Registers for EventBus so onClassificationsResponse receives classification replies. It is
     * paired with the unregister in onStop, so a reply posted while the screen is stopped does not
     * reach it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * While the timer list is open (isFirst is 1), back returns to the form, shows Save and
     * Submit, hides Logout and resets isFirst. Otherwise the screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (isFirst == 1) {
            showTimerList = "0";
            ll_firstlayout.setVisibility(View.VISIBLE);
            ll_secondLayout.setVisibility(View.GONE);
            carview_bottom.setVisibility(View.GONE);
            ll_Save.setVisibility(View.VISIBLE);
            ll_Submit.setVisibility(View.VISIBLE);
            ll_Logout.setVisibility(View.GONE);
            isFirst = 0;

        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the @BindView fields and @OnClick
        // methods are looked up in the inflated layout.
        setContentView(R.layout.activity_add_timesheet_newdesign);
        ButterKnife.bind(this);
        appdict = new AppDict(this);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        workApplication = (WorkForceApplication) getApplication();
        mContext = this;
        locationActivity = new LocationActivity();
        add_timer.setVisibility(View.GONE);

        jobSpinner = (Spinner) findViewById(R.id.spinner_jobs);
        tvLogin = (TextView) findViewById(R.id.login);
        tv_showdialog = (TextView) findViewById(R.id.tv_showdialog);
        edit_from = (TextView) findViewById(R.id.edit_from);
        tv_Location = (TextView) findViewById(R.id.tv_Location);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        mListView = (PinnedHeaderListViewNew) findViewById(R.id.list_view);
        tv_header = (TextView) findViewById(R.id.tv_header);
        actionBarBack = (ImageView) findViewById(R.id.btn_actionbar_left);
        img_Submitt = (TextView) findViewById(R.id.img_Submitt);
        img_Save = (TextView) findViewById(R.id.img_Save);
        img_Logout = (TextView) findViewById(R.id.img_Logout);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_StartTime = (TextView) findViewById(R.id.tv_StartTime);
        tv_StartTimer = (TextView) findViewById(R.id.tv_StartTimer);
        tv_StopTimer = (TextView) findViewById(R.id.tv_StopTimer);
        tv_stop_icon = (TextView) findViewById(R.id.tv_stop_icon);
        lblListHeader1 = (TextView) findViewById(R.id.lblListHeader1);
        tv_Timer = (TextView) findViewById(R.id.tv_Timer);
        tv_Time = (TextView) findViewById(R.id.tv_Time);
        screenTitle = (TextView) findViewById(R.id.txt_actionbar_title);
        lblListHeader = (TextView) findViewById(R.id.lblListHeader);
        tv_Location1 = (EditText) findViewById(R.id.tv_Location1);
        edit_comment1 = (EditText) findViewById(R.id.edit_comment1);
        spinner_classifications = (Spinner) findViewById(R.id.spinner_jobs1);
        spinner_Task = (Spinner) findViewById(R.id.spinner_task);
        detailsDisplayLayout = (LinearLayout) findViewById(R.id.expense_expand_layout);
        itemView = (LinearLayout) findViewById(R.id.llmain);
        itemView1 = (LinearLayout) findViewById(R.id.lblListHeader2111);
        ll_Logout = (LinearLayout) findViewById(R.id.ll_Logout);
        ll_Save = (LinearLayout) findViewById(R.id.ll_Save);
        ll_Submit = (LinearLayout) findViewById(R.id.ll_Submit);
        // Initial form state: Save, Submit and Logout stay hidden until a placement is selected,
        // and the compact timer header stays hidden until a timer runs.
        screenTitle.setText("Add Timesheet");
        lblListHeader.setText(jobName);
        tv_StartTimer.setVisibility(View.VISIBLE);
        lblListHeader1.setVisibility(View.GONE);
        ll_Save.setVisibility(View.GONE);
        ll_Submit.setVisibility(View.GONE);
        ll_Logout.setVisibility(View.GONE);
        setActionBarDetail("Add Timesheet");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Stops the user from swiping the drawer open. The info button set up in setNavigationView
        // opens and closes it in code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Starts the chain: the static timesheet reply fills the placement spinner, and choosing a
        // placement there triggers all further loading.
        loadStaticTimeSheetDetails();

        ll_updateworklocation.setVisibility(View.GONE);
        ll_updatereportingmngr.setVisibility(View.GONE);
        // Wires the work location and reporting manager panels. Both start collapsed.
        toggleDetailsVisibility();

        // The back arrow behaves like onBackPressed. Inside the lambda, super refers to the
        // activity's superclass, so the else branch bypasses this class's onBackPressed override.
        actionBarBack.setOnClickListener(view -> {
            if (isFirst == 1) {
                showTimerList = "0";
                ll_firstlayout.setVisibility(View.VISIBLE);
                ll_secondLayout.setVisibility(View.GONE);
                carview_bottom.setVisibility(View.GONE);
                ll_Save.setVisibility(View.VISIBLE);
                ll_Submit.setVisibility(View.VISIBLE);
                ll_Logout.setVisibility(View.GONE);
                isFirst = 0;

            } else {
                super.onBackPressed();
            }

        });

        // Stopping needs checkmin of at least 1, meaning one whole minute counted by the running
        // tick loop, and a non-empty comment. After stopTimer, x is set to 1 so Save, Submit and
        // Logout respond.
        tv_StopTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkmin >= 1) {
                    comment = edit_comment1.getText().toString();

                    if (comment.equalsIgnoreCase("")) {
                        appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Comment is required");
                    } else {
                        stopTimer();
                        x = 1;
                    }
                } else {
                    showMessage1("You have to log atleast one minute to stop the timer.", 1);
                }
            }
        });

        // Same checks as tv_StopTimer, for the stop icon in the compact header.
        tv_stop_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkmin >= 1) {

                    comment = edit_comment1.getText().toString();
                    if (comment.equalsIgnoreCase("")) {
                        appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Comment is required");
                    } else {
                        stopTimer();
                        x = 1;
                    }
                } else {
                    showMessage1("You have to log atleast one minute to stop the timer.", 1);
                }
            }
        });

        // A start needs a real classification, so an empty id or the placeholder id "0" is
        // rejected. The button swap here is repeated inside startTimer.
        tv_StartTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classification_id.equalsIgnoreCase("") || classification_id.equalsIgnoreCase("0")) {
                    showMessage1("Please select Pay Classifications", 1);
                } else {
                    tv_StartTimer.setVisibility(View.GONE);
                    tv_StopTimer.setVisibility(View.VISIBLE);
                    startTimer("0");
                }
            }
        });

        // Save posts the timesheet with type "1". Nothing happens while x is 0, that is, before
        // any timer row exists or a timer was stopped. The ll_Save wrapper below repeats this.
        img_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    submitTimer("1");
                }
            }
        });
        ll_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    submitTimer("1");
                }
            }
        });
        // Submit posts with type "2" under the same x guard, and the ll_Submit wrapper repeats it.
        img_Submitt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    submitTimer("2");
                }
            }
        });
        ll_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    submitTimer("2");
                }
            }
        });

        // Logout only shows the reminder dialog. Pressing OK returns to the form, where Save and
        // Submit can be used.
        img_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    showMessageAndReturnToForm("Timer for the day shall be stopped, please select save or submit timesheet", 1);
                }
            }
        });
        ll_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x == 1) {
                    showMessageAndReturnToForm("Timer for the day shall be stopped, please select save or submit timesheet", 1);
                }
            }
        });
    }

    /**
     * Two exclusive panels: opening the work location panel collapses the reporting manager panel,
     * and the reverse. The new visibility is chosen from the current one, a 200 ms ChangeBounds
     * transition animates the change, and setActivated mirrors the expanded state on the header.
     */
    private void toggleDetailsVisibility() {

        ll_addUpdateworklocation.setVisibility(View.GONE);
        ll_addUpdateReportmanger.setVisibility(View.GONE);

        ll_updateworklocation.setOnClickListener(view -> {
            ll_addUpdateReportmanger.setVisibility(View.GONE);

            boolean isExpanded = ll_addUpdateworklocation.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);
            if (isExpanded) {
                ll_addUpdateworklocation.setVisibility(View.VISIBLE);
            } else {
                ll_addUpdateworklocation.setVisibility(View.GONE);
            }

            TransitionManager.beginDelayedTransition(ll_updateworklocation, transition);

            ll_updateworklocation.setActivated(isExpanded);

        });

        ll_updatereportingmngr.setOnClickListener(view -> {
            ll_addUpdateworklocation.setVisibility(View.GONE);

            boolean isExpanded = ll_addUpdateReportmanger.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);
            if (isExpanded) {
                ll_addUpdateReportmanger.setVisibility(View.VISIBLE);
            } else {
                ll_addUpdateReportmanger.setVisibility(View.GONE);
            }

            TransitionManager.beginDelayedTransition(ll_updatereportingmngr, transition);

            ll_updatereportingmngr.setActivated(isExpanded);
        });
    }

    /**
     * The attachment label opens the shared file picker, and the picked name is later written back
     * into this label.
     */
    @OnClick(R.id.tv_Attachment)
    public void openfileextra() {
        openFilePicker();
    }

    /**
     * Login opens the timer list with status 0, which starts a new timer when none is running.
     */
    @OnClick(R.id.login)
    public void login() {
        showTimerListView(0);
    }

    /**
     * Dialog that asks for an attachment and additional information, then opens
     * AddTimeSheetTimerActivity with the timer timesheet as JSON plus the placement, attachment
     * and comment. A pick made from its attachment label sets dialogAttach, so onActivityResult
     * fills tv_Attachment1.
     */
    private void showEmailShare() {
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.attachment_comment_alert);
        alertDialog.show();
        alertDialog.setCancelable(false);
        EditText edit_comment1 = (EditText) alertDialog.findViewById(R.id.edit_comment1);
        tv_Attachment1 = (TextView) alertDialog.findViewById(R.id.tv_Attachment1);

        TextView btn_cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        TextView btn_Next = (TextView) alertDialog.findViewById(R.id.btn_save);
        btn_Next.setText("Next");

        tv_Attachment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
                dialogAttach = 1;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tv_Attachment1 stays empty until onActivityResult or imageConversion writes a
                // picked name into it, so this check passes only after a pick.
                if (tv_Attachment1.getText().toString().equalsIgnoreCase("")) {
                    appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Attachment is required");
                    return;
                }
                if (edit_comment1.getText().toString().equalsIgnoreCase("")) {
                    appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Additional Information is mandatory");
                    return;
                }

                Intent intent = new Intent(AddTimeSheetNewDesign.this, AddTimeSheetTimerActivity.class);
                comment = edit_comment1.getText().toString();
                intent.putExtra("timerTimesheet", new Gson().toJson(timerTimesheet));
                intent.putExtra("jobId", jobId);
                intent.putExtra("jobName", jobName);
                intent.putExtra("imageFileName", imageFileName);
                intent.putExtra("imageUpload", imageUpload);
                intent.putExtra("comment", comment);
                intent.putExtra("isAdditionalInfoRequired", isAdditionalInfoRequired);
                intent.putExtra("isAttachmentRequired", isAttachmentRequired);
                // Reads the time zone from the loaded timer timesheet, so this dialog assumes
                // loadTimerTimesheetDataResponse has run.
                intent.putExtra("time_zone", "" + timerTimesheet.getResult().getTimezone());
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shown when the timer timesheet has no time zone. The first spinner offers "Company Time
     * Zone" (index 0) and "Other" (index 1), and each choice rebuilds the second spinner through
     * setTimezonespinner. A Spinner reports its initial selection after layout, so the company
     * zone is applied as soon as the dialog shows.
     */
    private void showTimezonedialog() {
        setTimeZoneList.clear();
        setTimeZoneList.add("Company Time Zone");
        setTimeZoneList.add("Other");
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.timezone_alert);
        alertDialog.show();
        alertDialog.setCancelable(false);
        Spinner spinner_settimezone = (Spinner) alertDialog.findViewById(R.id.spinner_settimezone);
        Spinner spinner_timezone = (Spinner) alertDialog.findViewById(R.id.spinner_timezone);
        TextView txt_DialogHeader = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
        TextView btn_cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        TextView btn_save = (TextView) alertDialog.findViewById(R.id.btn_save);
        ArrayAdapter setTimezoneArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, setTimeZoneList);
        setTimezoneArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_settimezone.setAdapter(setTimezoneArrayAdapter);
        spinner_settimezone.setSelection(0);
        spinner_settimezone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 0) {
                    timeZoneList.clear();
                    timeZoneList.add(timerTimesheet.getResult().getCompany_timezone());
                    setTimezonespinner(spinner_timezone, 1);
                } else {
                    setTimezonespinner(spinner_timezone, 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        btn_save.setText("Save");
        txt_DialogHeader.setText("Set Employee Time Zone");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed from the save reply, not here, so it stays open while
                // the request runs.
                saveEmpTimeZone(alertDialog);
            }
        });
    }

    /**
     * Posts the chosen timezone_type and timezone_id for the current employee and company. Any
     * HTTP reply dismisses the dialog without reading the body. A failed request leaves the dialog
     * open and shows an error.
     */
    private void saveEmpTimeZone(CustomizedDialog alertDialog) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("emp_id", workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());
        fields.put("timezone_type", timezoneType);
        fields.put("timezone_id", timeZoneId);
        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.SAVE_EMP_TIMEZONE, fields).enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * userSelection 1 lists timeZoneList (the single company zone) and sets timezoneType to "1".
     * Any other value lists timeZoneResult's zones; when the user picks one, its identifier and id
     * are stored with timezoneType "0". If the zone list has not loaded, it shows an error and
     * returns.
     */
    private void setTimezonespinner(Spinner spinnerView, int userSelection) {
        if (userSelection == 1) {
            ArrayAdapter timeZoneArraySpinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timeZoneList);
            timeZoneArraySpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerView.setAdapter(timeZoneArraySpinner);
            spinnerView.setSelection(0);
            timezoneType = "1";
        } else {
            if (timeZoneResult == null) {
                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                return;
            }
            spinnerView.setAdapter(new TimeZoneSpinnerAdapter(AddTimeSheetNewDesign.this, R.layout.spinner_row, timeZoneResult.getTimeZone()));
            spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                    timezoneType = "0";
                    timeZone = timeZoneResult.getTimeZone().get(position).getTimezoneIdentifiers();
                    timeZoneId = timeZoneResult.getTimeZone().get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Opens the timer timesheet layout as a dialog stretched to the full window.
     */
    private void showTimerTimesheet() {
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.activity_timertimesheet);
        alertDialog.show();
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Requests the placements and delegates for the current user and company. The body goes to
     * loadStaticTimesheetDataResponse; a missing body or a parse failure shows the generic error.
     */
    public void loadStaticTimeSheetDetails() {

        HashMap<String, String> fields = new HashMap<>();
        fields.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());

        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.STATIC_TIMESHEET_URL, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            loadStaticTimesheetDataResponse(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * Fetches all countries for the work location panel. It is called when the timer timesheet
     * marks the work location as mandatory.
     */
    public void loadCountryList() {

        RetrofitRestClient.getRetrofitApi().loadCountry(appdict.GET_COUNTRY_URL).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            loadCountryResponse(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * Fetches the states of selectedCountry, posting it as countryId to the same URL the country
     * list uses.
     */
    public void loadStateList() {

        HashMap<String, String> fields = new HashMap<>();
        fields.put("countryId", selectedCountry);

        RetrofitRestClient.getRetrofitApi().loadState(appdict.GET_COUNTRY_URL, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            loadStateResponse(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * On responseStatus 1, the placements are appended to jobsList with a placeholder of id "0" at
     * index 0. The placeholder reads "Select Placement" when real placements exist and "No
     * Placement available" when none do. The listener is attached last, so any exception on the
     * way, including a non-numeric defaultHours, is logged and leaves the spinner without a
     * listener.
     */
    private void loadStaticTimesheetDataResponse(String response) throws org.json.JSONException {

        try {
            JSONObject jsonObj = new JSONObject(response);
            delegateTimeSheet = new Gson().fromJson(jsonObj.toString(), TimeSheetDelegate.class);
            staticTimesheetResult = delegateTimeSheet.result;

            if (staticTimesheetResult.responseStatus == 1) {
                jobsList.addAll(staticTimesheetResult.timesheet.job);
                if (jobsList.size() > 0) {
                    Jobs jobModel = new Jobs();
                    jobModel.setJobId("0");
                    jobModel.setJobName("Select Placement");
                    jobsList.add(0, jobModel);
                } else {
                    Jobs jobModel = new Jobs();
                    jobModel.setJobId("0");
                    jobModel.setJobName("No Placement available");
                    jobsList.add(0, jobModel);
                }
                jobsSpinnerAdapter = new JobSpinnerAdapter(this, R.layout.spinner_row, jobsList);
                jobSpinner.setAdapter(jobsSpinnerAdapter);

                deligatesData.addAll(staticTimesheetResult.delegate);
                deligatesData.size();
                defaultHoursPerProject = Double.parseDouble(staticTimesheetResult.defaultHours);
                jobSpinner.setOnItemSelectedListener(jobSelectedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the country adapter over loadCountryModel's list, which the selection listener
     * indexes, so both stay in step. Parse errors are logged and leave the spinner as it was.
     */
    private void loadCountryResponse(String response) throws JSONException {

        try {
            JSONObject jsonObj = new JSONObject(response);
            loadCountryModel = new Gson().fromJson(jsonObj.toString(), LoadCountryModel.class);
            countrySpinnerAdapter = new CountrySpinnerAdapter(this, R.layout.spinner_row, loadCountryModel.getCountryList());
            spinner_country.setAdapter(countrySpinnerAdapter);
            spinner_country.setOnItemSelectedListener(countrySelectedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getStateList returns a list of lists, and the first inner list is used. An empty outer list
     * throws and is caught, leaving the state spinner as it was.
     */
    private void loadStateResponse(String response) throws JSONException {

        try {
            JSONObject jsonObj = new JSONObject(response);
            loadStateModel = new Gson().fromJson(jsonObj.toString(), LoadStateModel.class);

            stateLists = loadStateModel.getStateList().get(0);
            stateSpinnerAdapter = new StateSpinnerAdapter(this, R.layout.spinner_row, stateLists);
            spinner_state.setAdapter(stateSpinnerAdapter);
            spinner_state.setOnItemSelectedListener(stateSelectedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the placement's flags into fields, shows Save and Submit, sets the location panels
     * and period text, then branches. A timer placement (is_timecard 0, timesheet_timer 1) loads
     * classifications, time zones and the timer timesheet. Another non time clock placement opens
     * AddTimesheetActivityNew and finishes this screen. A time clock placement (is_timecard not 0)
     * only shows a message.
     */
    private void onJobSelected(Jobs selectedJob) {
        jobFirstTime = false;
        this.selectedJob = selectedJob;

        // Flags arrive as "1"/"0" strings, except the additional info check, which is an int
        // compared with 1.
        isAttachmentRequired = selectedJob.getIsAttachmentRequired().equals("1");
        isTaskEnabled = selectedJob.getIsTaskEnabled().equals("1");
        ts_task_mandatory = selectedJob.getTs_task_mandatory();
        isAdditionalInfoRequired = selectedJob.getAdditionalInfoCheck() == 1;
        isFutureDatesEnabled = selectedJob.getFultureTsEnabled().equals("1");
        isDaily = false;
        isByDates = false;

        setNavigationView(selectedJob);
        ll_Save.setVisibility(View.VISIBLE);
        ll_Submit.setVisibility(View.VISIBLE);
        // Cycle id "1" marks a daily cycle and "6" a by-dates cycle; other ids leave both flags
        // false.
        if (selectedJob.getCycleId().equals("1")) {
            isDaily = true;
        } else if (selectedJob.getCycleId().equals("6")) {
            isByDates = true;
        }
        empId = workApplication.getUserId_2();
        jobId = selectedJob.getJobId();

        jobName = selectedJob.getJobName();
        startDateYMD = this.selectedJob.getFreqStartDate();
        endDateYMD = this.selectedJob.getFreqEndDate();
        String userid = workApplication.getUserId_2();

        isLocationEnable = selectedJob.getLocation_enable();

        // checkPermissions1 comes from LocationActivity. Any exception it throws is swallowed, so
        // the location panels below still update.
        if (selectedJob.getLocation_enable() == 1) {

            try {
                checkPermissions1();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ll_ApproxLocation.setVisibility(View.VISIBLE);
            ll_ApproxLocationBottom.setVisibility(View.VISIBLE);
        } else {
            ll_ApproxLocation.setVisibility(View.GONE);
            ll_ApproxLocationBottom.setVisibility(View.GONE);
        }

        // The period is shown as its start and end dates joined by " - ".
        edit_from.setText(selectedJob.getFreqStartDate() + " - " + selectedJob.getFreqEndDate());

        if (selectedJob.getIs_timecard() == 0) {

            if (selectedJob.getTimesheet_timer() == 1) {

                Calendar calendar = Calendar.getInstance();

                try {
                    // Both parses serve only as checks. If the placement's current_date is not
                    // yyyy-MM-dd, the ParseException skips the three requests below.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    datenew1 = sdf.format(calendar.getTime());
                    sdf.parse(datenew1);
                    sdf.parse(selectedJob.getCurrent_date());

                    // The three requests are posted with the same 1000 ms delay on the main looper
                    // and run in the order queued: classifications (answered through EventBus),
                    // time zones, then the timer timesheet.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    new TimeSheetEvents(AddTimeSheetNewDesign.this).getClassificationsTasks(userid, workApplication.getCompanyId(), AddTimeSheetNewDesign.this.selectedJob.getJobId());
                                }
                            }, 1000

                    );
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    loadTimeZones();
                                }
                            }, 1000

                    );

                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    loadTimerTimeSheet();

                                }
                            }, 1000

                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Placements without a timer are handled by AddTimesheetActivityNew, which
                // receives the job id, the period and the whole job as JSON. This screen then
                // finishes and leaves the back stack.
                Intent i = new Intent(this, AddTimesheetActivityNew.class);
                i.putExtra("jobId", jobId);
                i.putExtra("startDate", startDateYMD);
                i.putExtra("endDate", endDateYMD);
                i.putExtra("jobModel", new Gson().toJson(selectedJob));
                startActivity(i);
                finish();
            }
        } else {
            appdict.showMessage("This Placement Format is Time clock", Toast.LENGTH_LONG);
        }
    }

    /**
     * Requests the timer timesheet of the selected placement for the current period; from_date and
     * to_date are the period's start and end.
     */
    public void loadTimerTimeSheet() {

        HashMap<String, String> fields = new HashMap<>();
        fields.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        fields.put("emp_id", workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());
        fields.put("from_date", startDateYMD);
        fields.put("to_date", endDateYMD);
        fields.put("job_id", jobId);

        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.GET_TIMER_TIMESHEET_URL, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            loadTimerTimesheetDataResponse(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * Loads the zone list used by the Other choice in the time zone dialog. On failure,
     * timeZoneResult stays null.
     */
    public void loadTimeZones() {

        RetrofitRestClient.getRetrofitApi().getTimezones(appdict.GET_TIME_ZONES).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {

                            jsonObj = new JSONObject(response.body().string());
                            Gson gson = new Gson();
                            timeZoneResult = gson.fromJson(jsonObj.toString(), TimeZoneResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * On responsestatus 1, sets the custom label and submit timer id. It shows the work location
     * and reporting manager panels unless their mandatory flag is "0", loading countries for the
     * first. It reads the address 4 s later when location is enabled, asks for a time zone when
     * none is stored, and opens the timer list when any timer rows exist.
     */
    private void loadTimerTimesheetDataResponse(String response) throws org.json.JSONException {

        try {
            jsonObj = new JSONObject(response);

            timerTimesheet = new Gson().fromJson(jsonObj.toString(), TimerTimesheet.class);

            // Any status other than 1 shows the server message and leaves the form as it is.
            if (timerTimesheet.getResult().getResponsestatus() == 1) {

                tv_customlabel.setText("" + timerTimesheet.getResult().getProperties().getCustomLabel());
                timer_id_submit = String.valueOf(timerTimesheet.getResult().getTimmerId());

                if (timerTimesheet.getResult().getWorklocationMandatory().equalsIgnoreCase("0")) {
                    ll_updateworklocation.setVisibility(View.GONE);
                } else {
                    loadCountryList();
                    ll_updateworklocation.setVisibility(View.VISIBLE);
                }

                if (timerTimesheet.getResult().getReportingManagerMandatory().equalsIgnoreCase("0")) {
                    ll_updatereportingmngr.setVisibility(View.GONE);
                } else {
                    ll_updatereportingmngr.setVisibility(View.VISIBLE);
                }
                if (!timerTimesheet.getResult().getLocationEnable().equalsIgnoreCase("0")) {
                    try {

                        // getLatLongs runs after 4000 ms and uses whatever latitude2 and
                        // longitude2 hold then. With no fix yet, the location text stays
                        // unchanged.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getLatLongs();
                                    }
                                },
                                4000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // An empty stored zone asks the user for one. Otherwise the stored zone and its id
                // are used for timer saves.
                if (timerTimesheet.getResult().getTimezone().equalsIgnoreCase("")) {
                    showTimezonedialog();
                } else {
                    timeZone = timerTimesheet.getResult().getTimezone();
                    timeZoneId = timerTimesheet.getResult().getTimezone_id();
                }

                // Existing rows open the list directly with status 1, which does not start a new
                // timer. With no rows, the Login button is shown so the user can start one.
                if (timerTimesheet.getResult().getTimerList().size() > 0) {
                    tvLogin.setVisibility(View.GONE);
                    showTimerListView(1);
                } else {
                    tvLogin.setVisibility(View.VISIBLE);
                }
            } else {
                appdict.showMessage(timerTimesheet.getResult().getMessage(), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the timer list and shows today's date as MM-dd-yyyy. A timer still running on
     * the server is resumed through startTimer("1") after its comment, classification and task are
     * restored. Otherwise status 0 starts a fresh timer. When rows exist, they are listed, x
     * becomes 1 and tv_StartTime shows the current time in the timesheet zone each second.
     */
    private void showTimerListView(int status) {
        toggleDetailsVisibility1();
        lblListHeader.setText(jobName);
        ll_firstlayout.setVisibility(View.GONE);
        tv_showdialog.setVisibility(View.GONE);
        ll_secondLayout.setVisibility(View.VISIBLE);
        carview_bottom.setVisibility(View.VISIBLE);
        topCardView.setVisibility(View.VISIBLE);
        btn_actionbar_right.setVisibility(View.GONE);
        switchCompanyBtn.setVisibility(View.VISIBLE);
        tv_Time.setVisibility(View.VISIBLE);
        ll_Save.setVisibility(View.GONE);
        ll_Submit.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);

        // Locked so the placement cannot change while its timer list is open.
        jobSpinner.setEnabled(false);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String currentTime = dateFormat.format(Calendar.getInstance().getTime());
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText("" + currentTime);

        if (isTimerRunning) {
            ll_Logout.setVisibility(View.GONE);
        } else {
            ll_Logout.setVisibility(View.VISIBLE);
        }

        isFirst = 1;

        // The resumed row is the first time entry of the first timer list entry.
        if (timerTimesheet.getResult().getTimerRunningStatus() == true) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                Date date;
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                String intime = timeFormat.format(new Date());
                date = simpleDateFormat.parse(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartTime());

                // Both times are parsed as HH:mm:ss on the same day, so a start before midnight
                // gives a negative difference, and one day is added. Example: start 23:50:00, now
                // 00:10:00 gives -85200000 ms; plus 86400000 that is 1200000 ms, i.e. 0 h 20 min 0
                // s. days is therefore 0 here.
                long difference = simpleDateFormat.parse(intime).getTime() - date.getTime();
                if (difference < 0) {
                    difference += 1000 * 60 * 60 * 24;
                }
                days = (int) (difference / (1000 * 60 * 60 * 24));
                hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                sec = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;
                Log.i("log_tag", "Hours: " + hours + ", Mins: " + min + ", Secs: " + sec);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Restoring the detail fields is best effort. A failure here is logged, and the resume
            // still proceeds.
            try {
                edit_comment1.setText(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getUserComments());
                lblListHeader1.setText(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getClassificationName());
                setClassificationType(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getClassificationId());
                setTaskType(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getTaskId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            startTimer("1");
        } else {
            itemView.setVisibility(View.VISIBLE);
            if (status == 0) {
                startTimer("0");
            }

            // x follows whether rows exist; at 0, Save, Submit and Logout stay inert.
            if (timerTimesheet.getResult().getTimerList().size() == 0) {
                x = 0;
                tv_status.setVisibility(View.GONE);

            } else {
                x = 1;
                timerLists.clear();
                timerLists = timerTimesheet.getResult().getTimerList();
                tv_status.setVisibility(View.VISIBLE);
                setAdapter(timerLists);

                // Earlier clock callbacks are removed first so a single one-second clock loop runs
                // on someHandler.
                someHandler.removeCallbacksAndMessages(null);
                someHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String dateFormat = "HH:mm:ss";

                        SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
                        // The clock shows wall time in the timesheet's time zone, not the
                        // device's.
                        timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                        String intime = timeFormat.format(new Date());
                        tv_StartTime.setText(intime);
                        someHandler.postDelayed(this, 1000);
                    }
                }, 10);
            }
        }

        // After a start or resume isTimerRunning is already true, so Logout hides and the Save,
        // Submit and Logout text buttons stay disabled until the timer stops.
        if (isTimerRunning) {
            ll_Logout.setVisibility(View.GONE);
            img_Logout.setEnabled(false);
            img_Submitt.setEnabled(false);
            img_Save.setEnabled(false);
        } else {
            ll_Logout.setVisibility(View.VISIBLE);
            img_Logout.setEnabled(true);
            img_Submitt.setEnabled(true);
            img_Save.setEnabled(true);
        }

        try {
            // Fills tv_Location from the latest coordinates 2 s after the list opens.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            getLatLongs();
                        }
                    },
                    2000
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the stored coordinates into tv_Location; y holds latitude and x longitude.
     * Empty coordinates leave the text unchanged, and a parse error is logged.
     */
    private void getLatLongs() {
        try {
            if (!latitude2.equalsIgnoreCase("") && !longitude2.equalsIgnoreCase("")) {

                double y = Double.parseDouble(latitude2);
                double x = Double.parseDouble(longitude2);

                tv_Location.setText(getCompleteAddressString(y, x));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open the system location settings. "No" just closes the dialog.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * True when the GPS provider is switched on in system settings.
     */
    public static boolean checkGPSStatus(Context context) {

        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns the first Geocoder match with each address line followed by a newline, so lines "A"
     * and "B" give "A\nB\n". A null list gives an empty string. An empty list makes get(0) throw,
     * which is caught like any lookup failure and also gives an empty string.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.w("My Current address", strReturnedAddress.toString());
            } else {
                Log.w("My Current address", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current address", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Binds the drawer's navigation view and makes the info button toggle the end drawer. Each
     * time the drawer opens, the job details are written into it, with "N/A" for empty values.
     * Each call adds a further drawer listener. Errors during setup are logged.
     */
    private void setNavigationView(Jobs jobModel) {
        try {
            NavigationView navigationView = (NavigationView) drawer.findViewById(R.id.add_timesheet_navigation_view);
            timeSheetNavigationViewHolder = new TimeSheetNavigationViewHolder(navigationView);
            actionBarInfo.setVisibility(View.VISIBLE);
            actionBarInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(GravityCompat.END)) {
                        drawer.closeDrawer(GravityCompat.END);
                    } else {
                        drawer.openDrawer(GravityCompat.END);
                    }
                }
            });
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View view, float v) {
                }

                @Override
                public void onDrawerOpened(View view) {
                    timeSheetNavigationViewHolder.tv_Client.setText(TextUtils.isEmpty(jobModel.getClient()) ? "N/A" : jobModel.getClient());
                    timeSheetNavigationViewHolder.tv_EndClient.setText(TextUtils.isEmpty(jobModel.getEndclient()) ? "N/A" : jobModel.getEndclient());
                    timeSheetNavigationViewHolder.tv_JobStartDate.setText(TextUtils.isEmpty(jobModel.getJobStartDate()) ? "N/A" : jobModel.getJobStartDate());
                    timeSheetNavigationViewHolder.tv_JobEndDate.setText(TextUtils.isEmpty(jobModel.getJobEndDate()) ? "N/A" : jobModel.getJobEndDate());
                    timeSheetNavigationViewHolder.tv_Project.setText(TextUtils.isEmpty(jobModel.getProject()) ? "N/A" : jobModel.getProject());
                    timeSheetNavigationViewHolder.tv_Approvers.setText(TextUtils.isEmpty(jobModel.getApprovers()) ? "N/A" : jobModel.getApprovers());
                }

                @Override
                public void onDrawerClosed(View view) {
                }

                @Override
                public void onDrawerStateChanged(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location receiver is registered here and unregistered in onPause, so fixes broadcast
     * while the screen is in the foreground reach broadcastReceiver.
     */
    @Override
    public void onResume() {
        registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);

    }

    /**
     * Stops the one-second clock loop on someHandler when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        someHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives a location from GoogleService and stores it in LocationActivity's static latitude2
     * and longitude2, which the address lookups read. It then stops the service on each broadcast
     * received.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Store the location sent by the service and stop it
            LocationActivity.latitude2 = intent.getStringExtra("latutide");
            LocationActivity.longitude2 = intent.getStringExtra("longitude");

            Intent intentService = new Intent(getApplicationContext(), GoogleService.class);
            stopService(intentService);
        }
    };

    /**
     * Dialog with camera, gallery, document and cancel options. Each option first checks its
     * permission. When the permission is missing, the request is made, the dialog stays open and
     * onRequestPermissionsResult continues the action. Camera and gallery go through imagePicker;
     * documents go through a GET_CONTENT intent with PICK_DOC_FILE_RESULT_CODE.
     */
    public void openFilePicker() {

        imagePicker.setTitle("Pick File");
        imagePicker.setCropImage(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.popup_image_picker, null);
        builder.setView(v);

        fromCamera = (TextView) v.findViewById(R.id.txt_capture_image);
        fromSdcard = (TextView) v.findViewById(R.id.txt_image_picker);
        docFromSdcard = (TextView) v.findViewById(R.id.txt_doc_picker);
        docFromSdcard.setVisibility(View.VISIBLE);
        TextView cancel = (TextView) v.findViewById(R.id.txt_cancel);
        alert = builder.create();

        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.txt_capture_image: {
                    try {
                        // IsCamera is set before the permission check, because imagePickerCallback
                        // and the storage permission result branch on it.
                        IsCamera = true;
                        if (!checkPermissions(Manifest.permission.CAMERA)) {
                            return;
                        }

                        alert.cancel();
                        // setAppResumeFromExternalApp(true) is set on the application object
                        // before another app is opened. The document branch clears it again when
                        // no app can take the intent.
                        workApplication.setAppResumeFromExternalApp(true);
                        imagePicker.startCamera(this, imagePickerCallback);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case R.id.txt_image_picker: {
                    IsCamera = false;
                    IsDoc = false;
                    if (!checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        return;
                    }

                    alert.cancel();
                    workApplication.setAppResumeFromExternalApp(true);
                    imagePicker.startGallery(this, imagePickerCallback);
                }
                break;

                case R.id.txt_doc_picker: {
                    IsCamera = false;
                    IsDoc = true;
                    if (!checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        return;
                    }

                    boolean storagePermission = PermissionChecker.checkSelfPermission(AddTimeSheetNewDesign.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
                    if (storagePermission) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("*/*");
                        try {
                            workApplication.setAppResumeFromExternalApp(true);
                            startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException ex) {
                            workApplication.setAppResumeFromExternalApp(false);
                            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                        }
                        alert.cancel();
                    }
                }
                break;

                case R.id.txt_cancel:
                    alert.cancel();
                    break;
            }

        };

        fromCamera.setOnClickListener(clickListener);
        fromSdcard.setOnClickListener(clickListener);
        docFromSdcard.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        alert.show();

    }

    /**
     * Request codes passed by checkPermissions and switched on in onRequestPermissionsResult.
     */
    final int CAMERA_PERMISSIONS_REQUEST = 1;
    final int STORAGE_PERMISSIONS_REQUEST = 2;

    /**
     * A granted camera permission starts the camera straight away, and a denied one does nothing.
     * For storage, when no rationale is to be shown, the gallery and document labels change to
     * point to settings. A grant then opens the document picker or the gallery according to IsDoc
     * and restores the labels.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    break;
                try {
                    alert.cancel();
                    imagePicker.startCamera(this, imagePickerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST: {
                if (!IsCamera) {
                    // shouldShowRequestPermissionRationale is also false when the permission was
                    // just granted. In that case, the labels set here are restored a few lines
                    // below.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fromSdcard.setText("Gallery(Grant Permission from settings)");
                        docFromSdcard.setText("Documents(Grant Permission from settings)");
                    }

                    if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        if (IsDoc) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("*/*");
                            try {
                                startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException ex) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        } else {
                            alert.cancel();
                            imagePicker.startGallery(this, imagePickerCallback);
                        }
                        fromSdcard.setText("From SD Card");
                        docFromSdcard.setText("Documents From SD Card");
                    }
                }
            }
            break;
        }
    }

    /**
     * Returns true when the permission is held. Otherwise it requests the permission with the
     * camera or storage request code, chosen by permission name, and returns false so the caller
     * stops; the action resumes from onRequestPermissionsResult.
     */
    public boolean checkPermissions(String type) {
        if (ContextCompat.checkSelfPermission(this, type) != PackageManager.PERMISSION_GRANTED) {
            if (type.equals(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{type}, CAMERA_PERMISSIONS_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{type}, STORAGE_PERMISSIONS_REQUEST);
            }
            return false;
        }
        return true;
    }

    /**
     * Only RESULT_OK results are handled. Document picks are resolved to a local path and named
     * here. Request code 1000 is ignored, and any other code goes to imagePicker, which reports
     * back through imagePickerCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_DOC_FILE_RESULT_CODE:
                    if (intent == null) {
                        return;
                    }
                    // File URIs use their path as given. Content URIs are copied to a local
                    // file through getDriveFile.
                    if ("file".equals(intent.getData().getScheme())) {
                        doc_path = intent.getData().getPath();
                    } else {
                        doc_path = getDriveFile(intent);
                    }
                    // getDriveFile returns null on any failure. doc_path is reset to empty, and
                    // the previous attachment, if any, stays in imageUpload.
                    if (doc_path == null) {
                        doc_path = "";
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        break;
                    }
                    imageUpload = doc_path;

                    // The ending check is case-sensitive. Names ending ".png" or ".jpg" go through
                    // imageConversion, while "photo.JPG" or "report.pdf" keep their own names; for
                    // example "/dir/report.pdf" gives imageFileName "report.pdf".
                    if (doc_path.endsWith(".png") || doc_path.endsWith(".jpg")) {
                        imageConversion(doc_path);
                    } else {
                        imageFileName = imageUpload.substring(imageUpload.lastIndexOf("/") + 1, imageUpload.length());
                        attachmentTv.setText(imageUpload.substring(imageUpload.lastIndexOf("/") + 1, imageUpload.length()));

                        if (dialogAttach == 1) {
                            tv_Attachment1.setText(imageUpload.substring(imageUpload.lastIndexOf("/") + 1, imageUpload.length()));
                        }

                    }

                    break;

                case 1000:
                    break;

                default:
                    imagePicker.onActivityResult(this, requestCode, resultCode, intent);
                    break;
            }
        }
    }

    /**
     * The label shows the real file name, but imageFileName becomes a generated "timesgeet_" plus
     * yyyyMMdd_HHmmss plus ".jpg" name, so submitTimer types the attachment as an image. For
     * example, "/dir/scan.png" is shown as "scan.png" and sent with file type image.
     */
    public void imageConversion(String imageuri) {
        imageFileName = "";
        imageUpload = imageuri;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        imageFileName = "timesgeet_" + timestamp + ".jpg";

        attachmentTv.setText(imageuri.substring(imageuri.lastIndexOf("/") + 1, imageuri.length()));
        if (dialogAttach == 1) {
            tv_Attachment1.setText(imageuri.substring(imageuri.lastIndexOf("/") + 1, imageuri.length()));
        }
    }

    /**
     * Copies the content URI's data into AppDict.DOWNLOAD_FILE_DESTINATION under the provider's
     * display name and returns the new path, or null on any failure. The cursor and both streams
     * are closed in the finally block whichever way the method exits.
     */
    private String getDriveFile(Intent data) {
        Cursor returnCursor = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // copy file and send new file path
            Uri returnUri = data.getData();
            returnCursor = getContentResolver().query(returnUri, null, null, null, null);
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            inputStream = getContentResolver().openInputStream(returnUri);

            // Keeping only the last path element of the display name drops any folders it
            // contains.
            String name = new File(returnCursor.getString(nameIndex)).getName();
            String newFilePath = AppDict.DOWNLOAD_FILE_DESTINATION + File.separator + name;
            File file = new File(newFilePath);
            File baseDir = new File(AppDict.DOWNLOAD_FILE_DESTINATION).getCanonicalFile();
            File parentDir = file.getCanonicalFile().getParentFile();
            // Rejects a name that is empty, or whose canonical parent is not the destination
            // folder itself, such as "..". The SecurityException is caught below, and null is
            // returned.
            if (name.isEmpty() || parentDir == null || !parentDir.equals(baseDir)) {
                throw new SecurityException("Invalid file name: " + name);
            }
            // createNewFile leaves an existing file in place, and the stream opened next truncates
            // it, so a file with the same display name is overwritten.
            file.createNewFile();

            outputStream = new FileOutputStream(newFilePath);
            int read;

            // Copies in 1 MiB chunks until read returns -1 at the end of the stream.
            final byte[] buffers = new byte[1024 * 1024];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return newFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return null;
    }

    /**
     * Closes the stream if present and logs any exception instead of throwing, so cleanup in
     * finally does not replace the method's result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 while no timer rows exist; 1 after rows load or a stop is accepted locally. It gates Save,
     * Submit and Logout.
     */
    int x = 0;

    /**
     * type "1" saves and "2" submits. The required comment and attachment are checked first. Then
     * the custom properties, stop location and ids are collected and posted, with at most one
     * attachment, through StaticTimeSheetDetails1, whose reply closes the screen.
     */
    private void submitTimer(String type) {
        commentsmain = edit_comment.getText().toString();

        if (isAdditionalInfoRequired) {
            if (TextUtils.isEmpty(commentsmain)) {
                appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Additional Information is mandatory");
                return;
            }
        }

        if (isAttachmentRequired) {
            if (TextUtils.isEmpty(imageUpload)) {
                appdict.showAlert(AddTimeSheetNewDesign.this, "Error", "Attachment is required");
                return;
            }
        }

        // These properties come from the timer timesheet reply, so submit requires it to have
        // loaded.
        custom_status = timerTimesheet.getResult().getProperties().getCustomStatus();
        custom_value = timesheets_location.getText().toString();
        class_status = timerTimesheet.getResult().getProperties().getClassStatus();
        class_level = timerTimesheet.getResult().getProperties().getClassLevel();
        class_value = timerTimesheet.getResult().getProperties().getClassValue();
        custom_status_pdf = timerTimesheet.getResult().getProperties().getCustomStatusPdf();
        class_status_pdf = timerTimesheet.getResult().getProperties().getClassStatusPdf();
        custom_label = timerTimesheet.getResult().getProperties().getCustomLabel();
        custom_label_key = timerTimesheet.getResult().getProperties().getCustom_label_key();

        // The local location is the address at submit time, sent as out_location. The start
        // address goes out as location from logIn_Location.
        String location = "";
        if (!latitude2.equalsIgnoreCase("") && !longitude2.equalsIgnoreCase("")) {

            double latitude = Double.parseDouble(latitude2);
            double longitude = Double.parseDouble(longitude2);
            location = getCompleteAddressString(latitude, longitude);
            latlong = latitude + "," + longitude;

        }

        HashMap<String, String> fields = new HashMap<>();
        fields.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        fields.put("emp_id", workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());
        fields.put("timer_id", timer_id_submit);
        fields.put("type", type);
        fields.put("job_id", jobId);
        fields.put("comments", commentsmain);
        fields.put("custom_status", custom_status);
        fields.put("custom_value", custom_value);
        fields.put("class_status", class_status);
        fields.put("class_level", class_level);
        fields.put("class_value", class_value);
        fields.put("custom_status_pdf", custom_status_pdf);
        fields.put("class_status_pdf", class_status_pdf);
        fields.put("custom_label", custom_label);
        fields.put("out_location", location);
        fields.put("out_latlong", latlong);
        fields.put("custom_label_key", custom_label_key);
        fields.put("location", logIn_Location);

        ArrayList<FileDetailsBean> timesheetFilesList = new ArrayList<>();

        FileDetailsBean bean = new FileDetailsBean();

        // An empty imageUpload sends no file entry.
        if (!TextUtils.isEmpty(imageUpload)) {
            bean.setUploadKey("ts_attachment_data");
            bean.setFilepath(imageUpload);

            // The file type follows imageFileName. Camera, gallery and .png/.jpg picks set it. A
            // document of another type sets it to its own file name.
            if (imageFileName.endsWith("jpg")) {
                bean.setFiletype("image");
            } else if (imageFileName.endsWith("txt") || (imageFileName.endsWith("html"))) {
                bean.setFiletype("text");

            } else {
                bean.setFiletype("application");
            }
            timesheetFilesList.add(bean);
        }

        StaticTimeSheetDetails1 submitTimesheet = new StaticTimeSheetDetails1(AddTimeSheetNewDesign.this, appdict.SUBMIT_TIMERTIMESHEET, fields, timesheetFilesList);
        submitTimesheet.setTitle("AddTimeSheet");
        submitTimesheet.execute();
    }

    /**
     * Message dialog in which iconvalue 1 hides Cancel. OK also collapses the timer detail panel
     * through closeDetailLayout.
     */
    public void showMessage1(String status, int iconvalue) {
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView label_tags = (TextView) alertDialog.findViewById(R.id.label_tags);
        label_tags.setText(status);
        TextView btn_Dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_3 = (TextView) alertDialog.findViewById(R.id.btn_3);
        btn_3.setText("Cancel");
        if (iconvalue == 1) {
            btn_3.setVisibility(View.GONE);
        } else {
            btn_3.setVisibility(View.VISIBLE);
        }
        btn_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_Dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
                closeDetailLayout();
            }
        });
        alertDialog.show();
    }

    /**
     * Like showMessage1, but OK also returns to the form: it hides the timer list and bottom card,
     * shows Save and Submit, and hides Logout.
     */
    public void showMessageAndReturnToForm(String status, int iconvalue) {
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView label_tags = (TextView) alertDialog.findViewById(R.id.label_tags);
        label_tags.setText(status);
        TextView btn_Dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_3 = (TextView) alertDialog.findViewById(R.id.btn_3);
        btn_3.setText("Cancel");
        if (iconvalue == 1) {
            btn_3.setVisibility(View.GONE);
        } else {
            btn_3.setVisibility(View.VISIBLE);
        }
        btn_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_Dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
                closeDetailLayout();
                showTimerList = "0";
                ll_firstlayout.setVisibility(View.VISIBLE);
                ll_secondLayout.setVisibility(View.GONE);
                carview_bottom.setVisibility(View.GONE);
                ll_Save.setVisibility(View.VISIBLE);
                ll_Submit.setVisibility(View.VISIBLE);
                ll_Logout.setVisibility(View.GONE);
            }
        });
        alertDialog.show();
    }

    /**
     * Collapses the details panel, and shows the compact header with the stop icon only while a
     * timer is running. It is static, so it acts on the static views of the latest instance.
     */
    public static void closeDetailLayout() {

        detailsDisplayLayout.setVisibility(View.GONE);
        if (isTimerRunning) {
            tv_stop_icon.setVisibility(View.VISIBLE);
            lblListHeader1.setVisibility(View.VISIBLE);
        } else {
            tv_stop_icon.setVisibility(View.GONE);
            lblListHeader1.setVisibility(View.GONE);
        }
    }

    /**
     * Category "1" marks the classification billable; any other category makes it non-billable.
     */
    private void onClassificationSelected(TimesheetClassification opClassificationModel) {
        classification_id = opClassificationModel.getId();
        classification_category = opClassificationModel.getCategory();
        lblListHeader1.setText("" + opClassificationModel.getName());
        if (classification_category.equalsIgnoreCase("1")) {
            isbillable = "1";
        } else {
            isbillable = "0";
        }
    }

    /**
     * A task with an empty id leaves isbillable as the classification set it. Otherwise the task's
     * category decides, so the last selection made wins.
     */
    private void onTaskSelected(TimesheetTask opTaskModel) {
        task_id = opTaskModel.getTaskId();
        task_category = opTaskModel.getCategory();
        if (!task_id.equalsIgnoreCase("")) {
            if (task_category.equalsIgnoreCase("1")) {
                isbillable = "1";
            } else {
                isbillable = "0";
            }
        }

    }

    /**
     * Index of the classification flagged is_default "1", used as the spinner's starting position.
     * When several rows are flagged, the last one wins.
     */
    int selectedCountry1 = 0;

    /**
     * Listener for the classification spinner; it skips the placeholder id "0".
     */
    AdapterView.OnItemSelectedListener jobSelectedListener1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!classificationSpinnerList.get(position).getId().equals("0")) {
                onClassificationSelected(classificationSpinnerList.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Listener for the task spinner; it skips rows with task id "0".
     */
    AdapterView.OnItemSelectedListener taskSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!timesheetTaskList.get(position).getTaskId().equals("0")) {
                onTaskSelected(timesheetTaskList.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * Row edits arrive through this callback. The values replace the current timer selection and
     * are posted with loadSaveTimer(0). With timerstart 0 the reply starts no tick loop, and when
     * type is "1" it marks the timer as not running.
     */
    @Override
    public void onItemChanged(String classification_id, String task_id, String location, String comment, String row_id, String type, String classification_category, String task_category, String timer_id, String isbillable) {

        this.classification_id = classification_id;
        this.task_id = task_id;
        this.location = location;
        this.comment = comment;

        this.row_id = row_id;
        this.type = type;
        this.classification_category = classification_category;
        this.task_category = task_category;
        this.timer_id = timer_id;
        this.isbillable = isbillable;
        loadSaveTimer(0);
    }

    @Override
    public void onTimesheetDateSelected(TimeSheetDetail timesheetDate, int id) {

    }

    @Override
    public void onTaskTimeChanged(float totalHrs, int d) {

    }

    @Override
    public void onTaskBillableChanged(String billable, int d) {

    }

    @Override
    public void refreshDatesAdapters() {

    }

    public void disableSelectionBtns() {

    }

    /**
     * Holds the drawer's job detail views, bound by ButterKnife against the navigation view passed
     * in.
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

    /**
     * Work and break periods from the getTimer reply, reset to zero when the timer is idle.
     */
    int hrs = 0, mins = 0, secs = 0, hrsBreak = 0, minsBreak = 0, secsBreak = 0;

    /**
     * Rebuilds the classification spinner over the static list and selects the row whose id
     * matches. If several rows match, the last is selected; with no match, the spinner keeps
     * position 0. The listener set afterwards updates the id, category and billable flag on each
     * pick.
     */
    private void setClassificationType(String classification_id) throws Exception {

        ClassificationsSpinnerAdapter classificationsAdapter = new ClassificationsSpinnerAdapter(AddTimeSheetNewDesign.this, R.layout.spinner_row, classificationSpinnerList);
        spinner_classifications.setAdapter(classificationsAdapter);
        for (int j = 0; j < classificationSpinnerList.size(); j++) {
            String selectedId = classificationSpinnerList.get(j).getId();
            if (selectedId.equals(classification_id)) {
                spinner_classifications.setSelection(j);
                spinner_classifications.setTag(selectedId);
            }
        }
        spinner_classifications.setEnabled(true);
        spinner_classifications.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    AddTimeSheetNewDesign.this.classification_id = classificationSpinnerList.get(position).getId();
                    classification_category = classificationSpinnerList.get(position).getCategory();
                    if (classification_category.equalsIgnoreCase("1")) {
                        isbillable = "1";
                    } else {
                        isbillable = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same as setClassificationType, for the task spinner and keyed on task id. An empty task id
     * leaves isbillable unchanged.
     */
    private void setTaskType(String task_id) {

        ClassificationsTaskSpinnerAdapter taskAdapter = new ClassificationsTaskSpinnerAdapter(AddTimeSheetNewDesign.this, R.layout.spinner_row, timesheetTaskList);
        spinner_Task.setAdapter(taskAdapter);
        for (int j = 0; j < timesheetTaskList.size(); j++) {
            String selectedId = timesheetTaskList.get(j).getTaskId();
            if (selectedId.equals(task_id)) {
                spinner_Task.setSelection(j);
                spinner_Task.setTag(selectedId);
            }
        }
        spinner_Task.setEnabled(true);
        spinner_Task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    AddTimeSheetNewDesign.this.task_id = timesheetTaskList.get(position).getTaskId();
                    task_category = timesheetTaskList.get(position).getCategory();
                    if (!AddTimeSheetNewDesign.this.task_id.equalsIgnoreCase("")) {
                        if (task_category.equalsIgnoreCase("1")) {
                            isbillable = "1";
                        } else {
                            isbillable = "0";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. Refills both static lists and adds the
     * classification placeholder at index 0. Takes the last is_default "1" row as the current
     * classification and billable flag, then rebuilds both spinners with the default preselected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassificationsResponse(ClassificationResponse classificationResponse) {
        this.classificationResponse = classificationResponse;

        classificationSpinnerList.clear();
        timesheetTaskList.clear();

        classificationSpinnerList.addAll(this.classificationResponse.getTimesheetClassifications());
        timesheetTaskList.addAll(this.classificationResponse.getTimesheetTasks());

        // The placeholder reads "Select Classification" when real rows exist and "No
        // classification available" when none do.
        if (classificationSpinnerList.size() > 0) {
            TimesheetClassification classification = new TimesheetClassification();
            classification.setId("0");
            classification.setIs_default("0");
            classification.setName("Select Classification");
            classificationSpinnerList.add(0, classification);
        } else {
            TimesheetClassification classification = new TimesheetClassification();
            classification.setId("0");
            classification.setName("No classification available");
            classificationSpinnerList.add(0, classification);
        }

        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            if (classificationSpinnerList.get(i).getIs_default().equalsIgnoreCase("1")) {
                selectedCountry1 = i;
                classification_id = classificationSpinnerList.get(i).getId();
                this.classification_category = classificationSpinnerList.get(i).getCategory();
                if (this.classification_category.equalsIgnoreCase("1")) {
                    isbillable = "1";
                } else {
                    isbillable = "0";
                }
            }
        }

        classificationsSpinnerAdapter = new ClassificationsSpinnerAdapter(this, R.layout.spinner_row, classificationSpinnerList);
        spinner_classifications.setAdapter(classificationsSpinnerAdapter);
        spinner_classifications.setSelection(selectedCountry1);
        spinner_classifications.setOnItemSelectedListener(jobSelectedListener1);

        // The task spinner gets no default selection here.
        taskSpinnerAdapter = new ClassificationsTaskSpinnerAdapter(this, R.layout.spinner_row, timesheetTaskList);
        spinner_Task.setAdapter(taskSpinnerAdapter);
        spinner_Task.setOnItemSelectedListener(taskSelectedListener);
    }

    /**
     * Rebinds the timer list. Rows flagged as the current timer are removed from the data, and
     * their start is kept in calOutDate1; j is stepped back so the row that shifts into slot j is
     * not skipped. Closed rows are summed in milliseconds into sumSecs1 and split into days1,
     * hours1, min1 and sec1. Example: 09:00:00–10:30:00 and 11:00:00–11:15:00 sum to 6300 s, so
     * tv_Time shows "01:45".
     */
    private void setAdapter(List<TimerList> data) {
        new ArrayList<>().clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(AddTimeSheetNewDesign.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecyclerView = (RecyclerView) findViewById(R.id.mainRecyclerView);
        mScrollView = (ScrollView) findViewById(R.id.mScrollview);
        mainRecyclerView.setLayoutManager(layoutManager);
        sumSecs1 = 0;
        // After this line, timerLists refers to the timer timesheet's list, whatever list was
        // passed in.
        timerLists = timerTimesheet.getResult().getTimerList();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getTime().size(); j++) {
                if (data.get(i).getTime().get(j).getCurrentTimer() == 1) {
                    try {
                        // HH is the 24 hour format (0-23)
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                        // Only the current row's start is parsed in the timesheet time zone.
                        // Closed rows below are parsed in the default zone, which leaves the
                        // difference between their start and end unchanged.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                        calOutDate1 = simpleDateFormat.parse(data.get(i).getTime().get(j).getStartTime());
                        data.get(i).getTime().remove(j);
                        j--;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // HH is the 24 hour format (0-23)
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                        Date calOutDate = null;
                        calOutDate = simpleDateFormat.parse(data.get(i).getTime().get(j).getStartTime());
                        long secs = (simpleDateFormat.parse(data.get(i).getTime().get(j).getEndTime()).getTime() - calOutDate.getTime()) / 1000;

                        sumSecs1 += secs * 1000;
                        days1 = (int) (sumSecs1 / (1000 * 60 * 60 * 24));
                        hours1 = (int) ((sumSecs1 - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
                        min1 = (int) (sumSecs1 - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);
                        sec1 = (int) (sumSecs1 - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1) - (1000 * 60 * min1)) / 1000;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        tv_Time.setVisibility(View.VISIBLE);
        // Shows the closed rows' total as hh:mm.
        tv_Time.setText(String.format("%02d", hours1) + ":" + String.format("%02d", min1));
        // The adapter receives the rows, the timer id, 0 and the placement's location flag.
        MainRecyclerAdapter mainRecyclerAdapter = new MainRecyclerAdapter(AddTimeSheetNewDesign.this, data, timerTimesheet.getResult().getTimmerId(), 0, isLocationEnable);

        mainRecyclerView.setAdapter(mainRecyclerAdapter);
    }

    public List<TimerList> timerLists = new ArrayList<>();

    /**
     * Posts the current row selection to the save timer endpoint. timerstart tells the reply
     * handler what to do: 1 starts the fresh-start tick loops, 2 the resume loops, and 0 neither.
     */
    public void loadSaveTimer(int timerstart) {

        HashMap<String, String> fields = new HashMap<>();
        fields.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        fields.put("emp_id", workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());
        fields.put("row_id", row_id);
        fields.put("timer_id", timer_id);
        fields.put("type", type);
        fields.put("job_id", jobId);

        fields.put("classification_id", classification_id);
        fields.put("classification_category", classification_category);
        fields.put("task_id", task_id);
        fields.put("task_category", task_category);

        fields.put("comment", comment);
        fields.put("location", location);
        fields.put("latlong", latlong);
        fields.put("is_billable", isbillable);
        fields.put("start_timezone", timeZone);

        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.SAVE_TIMER, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            loadTimerTimesheetDataResponse1(response.body().string(), timerstart);
                        } catch (Exception e) {
                            e.printStackTrace();
                            appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * A "0" status shows the server message and closes the screen with RESULT_OK. Otherwise the
     * reply replaces timerLists and the timer ids and records the current row in stop_row_id. For
     * type "1" it starts the tick loops for a fresh start (1) or a resume (2). For type "2" it
     * resets the detail panel and restarts the one-second clock. The list is rebound in both
     * cases.
     */
    private void loadTimerTimesheetDataResponse1(String response, int timerStart2) throws org.json.JSONException {

        JSONObject jsonObj = new JSONObject(response);
        Gson gson = new Gson();

        // getString returns the status as text even when the JSON holds a number, so 0 and "0"
        // both match.
        if (jsonObj.getJSONObject("result").getString("responsestatus").equalsIgnoreCase("0")) {
            Toast.makeText(this, "" + jsonObj.getJSONObject("result").getString("message"), Toast.LENGTH_LONG).show();
            ((Activity) mContext).setResult(RESULT_OK);
            ((Activity) mContext).finish();
        } else {

            startTimer = gson.fromJson(jsonObj.toString(), StartTimer.class);

            // If several rows are flagged current, the last one's id is kept.
            for (int i = 0; i < startTimer.getResult().getTimerList().size(); i++) {
                for (int j = 0; j < startTimer.getResult().getTimerList().get(i).getTime().size(); j++) {
                    if (startTimer.getResult().getTimerList().get(i).getTime().get(j).getCurrentTimer() == 1) {
                        stop_row_id = startTimer.getResult().getTimerList().get(i).getTime().get(j).getId();
                    }
                }
            }
            timerLists.clear();
            timerLists.addAll(startTimer.getResult().getTimerList());
            timer_id = startTimer.getResult().getTimmerId();
            timer_id_submit = String.valueOf(startTimer.getResult().getTimmerId());

            if (type.equalsIgnoreCase("1")) {
                tv_stop_icon.setVisibility(View.VISIBLE);
                lblListHeader1.setVisibility(View.VISIBLE);
                ll_Logout.setVisibility(View.GONE);

                // Fresh start: tv_Timer counts from startTime via updateTimerThread. tv_Time
                // counts up via updateTimerThreadX from sumSecs, the closed rows' total in
                // milliseconds.
                if (timerStart2 == 1) {
                    String dateFormat = "HH:mm:ss";
                    SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
                    timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                    String intime = timeFormat.format(new Date());
                    tv_StartTime.setText(intime);
                    startTime = SystemClock.uptimeMillis();
                    tv_Time.setVisibility(View.VISIBLE);
                    sumSecs = 0;
                    diffMillSecs = 0;

                    // Current rows are skipped, so only closed rows feed sumSecs.
                    for (int i = 0; i < timerLists.size(); i++) {
                        for (int j = 0; j < timerLists.get(i).getTime().size(); j++) {
                            if (timerLists.get(i).getTime().get(j).getCurrentTimer() != 1) {
                                try {
                                    // HH is the 24 hour format (0-23)
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                    Date calOutDate = null;
                                    calOutDate = simpleDateFormat.parse(timerLists.get(i).getTime().get(j).getStartTime());
                                    long secs = (simpleDateFormat.parse(timerLists.get(i).getTime().get(j).getEndTime()).getTime() - calOutDate.getTime()) / 1000;

                                    sumSecs += secs * 1000;
                                    days1 = (int) (sumSecs / (1000 * 60 * 60 * 24));
                                    hours1 = (int) ((sumSecs - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
                                    min1 = (int) (sumSecs - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);
                                    sec1 = (int) (sumSecs - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1) - (1000 * 60 * min1)) / 1000;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    // Both loops start at once, with no delay.
                    customHandler.postDelayed(updateTimerThread, 0);
                    customHandlerX.postDelayed(updateTimerThreadX, 0);
                    isTimerRunning = true;

                } else if (timerStart2 == 2) {
                    String dateFormat = "HH:mm:ss";
                    SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
                    timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                    String intime = timeFormat.format(new Date());
                    tv_StartTime.setText(intime);
                    startTime = SystemClock.uptimeMillis();
                    sumSecs = 0;
                    diffMillSecs = 0;
                    for (int i = 0; i < timerLists.size(); i++) {
                        for (int j = 0; j < timerLists.get(i).getTime().size(); j++) {
                            if (timerLists.get(i).getTime().get(j).getCurrentTimer() == 1) {
                                SimpleDateFormat timeFormat1 = new SimpleDateFormat(dateFormat);
                                timeFormat1.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                                // The current time is formatted in the timesheet zone and parsed
                                // back in the default zone, the same zone calOutDate was parsed
                                // in. The difference is therefore the wall-clock gap in the
                                // timesheet zone.
                                String currentTime = timeFormat1.format(new Date());
                                SimpleDateFormat timeFormat3 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                                try {
                                    diffMillSecs = timeFormat3.parse(currentTime).getTime() - calOutDate.getTime();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // HH is the 24 hour format (0-23)
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                    Date calOutDate = simpleDateFormat.parse(timerLists.get(i).getTime().get(j).getStartTime());
                                    long secs = (simpleDateFormat.parse(timerLists.get(i).getTime().get(j).getEndTime()).getTime() - calOutDate.getTime()) / 1000;

                                    sumSecs += secs * 1000;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    tv_Time.setVisibility(View.VISIBLE);
                    lblListHeader1.setVisibility(View.GONE);
                    tv_stop_icon.setVisibility(View.GONE);
                    isTimerRunning = true;

                    // sumSecs now holds the closed rows plus the running row, in milliseconds.
                    this.sumSecs += diffMillSecs;
                    int days = (int) (sumSecs / (1000 * 60 * 60 * 24));
                    long remaining = sumSecs - (1000 * 60 * 60 * 24 * days);
                    int hours = (int) (remaining / (1000 * 60 * 60));
                    int min = (int) ((sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60));
                    int sec = (int) (sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;

                    String hrs = hours + ":" + min + ":" + sec;
                    customHandler1.postDelayed(mUpdateTimeTaskGlobal, 0);
                    customHandlerX.postDelayed(updateTimerThreadX, 0);

                    if (isTimerRunning) {
                        lblListHeader1.setVisibility(View.VISIBLE);
                        tv_stop_icon.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With timerstart 0 and type "1", the timer is marked as not running and no
                    // loop starts.
                    isTimerRunning = false;
                }
            }

            setAdapter(timerLists);
            // After a stop, the detail fields are reset to the default classification and the
            // one-second clock restarts on someHandler.
            if (type.equalsIgnoreCase("2")) {
                itemView.setVisibility(View.VISIBLE);
                detailsDisplayLayout.setVisibility(View.GONE);
                cleardetailText();
                someHandler.removeCallbacksAndMessages(null);
                someHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String dateFormat = "HH:mm:ss";

                        SimpleDateFormat timeFormat = new SimpleDateFormat(dateFormat);
                        timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                        String intime = timeFormat.format(new Date());
                        tv_StartTime.setText(intime);
                        someHandler.postDelayed(this, 1000);
                    }
                }, 10);
            }
        }
    }

    private void setTimer(final long sumSecs) {
        Handler someHandler = new Handler();
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                int days = (int) (sumSecs / (1000 * 60 * 60 * 24));
                long remaining = sumSecs - (1000 * 60 * 60 * 24 * days);
                int hours = (int) (remaining / (1000 * 60 * 60));
                int min = (int) ((sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60));
                int sec = (int) (sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;

                String hrs = hours + ":" + min + ":" + sec;
            }
        }, 1000);
    }

    /**
     * Converts time, in milliseconds, to hours, minutes and seconds within one day; anything over
     * 24 h wraps. Example: 3725000 ms gives 1 h 2 min 5 s, printed "01 : 02 : 05".
     */
    private String getTimerText() {
        int remainingMs = (int) Math.round(time);

        remainingMs %= 86400000;
        int hours = remainingMs / 3600000;

        remainingMs %= 3600000;
        int minutes = remainingMs / 60000;

        remainingMs %= 60000;
        int seconds = remainingMs / 1000;

        return formatTime(seconds, minutes, hours);
    }

    /**
     * Printed as "hh : mm : ss".
     */
    private String formatTime(int seconds, int minutes, int hours) {
        // %02d pads to at least two digits, so 5 prints as 05 while 123 stays 123.
        return String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds);
    }

    /**
     * Resets the detail panel after a stop: the timer text returns to 00:00:00, both spinners and
     * the comment are cleared, Logout shows and the compact header hides. The classification
     * returns to the last is_default "1" row with its billable flag; with no default, the
     * classification id stays empty.
     */
    private void cleardetailText() {
        tv_Timer.setText("00:00:00");
        spinner_classifications.setSelection(0);
        spinner_classifications.setTag(0);
        spinner_Task.setSelection(0);
        spinner_Task.setTag(0);
        edit_comment1.setText("");

        classification_id = "";
        ll_Logout.setVisibility(View.VISIBLE);

        tv_stop_icon.setVisibility(View.GONE);
        lblListHeader1.setVisibility(View.GONE);
        task_id = "";
        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            if (classificationSpinnerList.get(i).getIs_default().equalsIgnoreCase("1")) {
                selectedCountry1 = i;
                classification_id = classificationSpinnerList.get(i).getId();
                this.classification_category = classificationSpinnerList.get(i).getCategory();
                if (this.classification_category.equalsIgnoreCase("1")) {
                    isbillable = "1";
                } else {
                    isbillable = "0";
                }
            }
        }

        classificationsSpinnerAdapter = new ClassificationsSpinnerAdapter(this, R.layout.spinner_row, classificationSpinnerList);
        spinner_classifications.setAdapter(classificationsSpinnerAdapter);
        spinner_classifications.setSelection(selectedCountry1);
        spinner_classifications.setOnItemSelectedListener(jobSelectedListener1);

    }

    String stopTime;

    /**
     * Marks the timer running and disables Logout, Submit and Save first. timerstatus "0" opens a
     * new row. Any other value resumes the first row of the loaded timer timesheet, keeping its
     * comment, start location, ids and start time (in calOutDate), and calls loadSaveTimer(2).
     */
    private void startTimer(String timerstatus) {
        isTimerRunning = true;
        img_Logout.setEnabled(false);
        img_Submitt.setEnabled(false);
        img_Save.setEnabled(false);

        if (timerstatus.equalsIgnoreCase("0")) {
            comment = edit_comment1.getText().toString();

            try {

                // With no fix, location and latlong are both sent empty.
                if (!latitude2.equalsIgnoreCase("") && !longitude2.equalsIgnoreCase("")) {

                    double latitude = Double.parseDouble(latitude2);
                    double longitude = Double.parseDouble(longitude2);
                    location = getCompleteAddressString(latitude, longitude);
                    logIn_Location = location;
                    latlong = latitude + "," + longitude;
                    tv_Location1.setText("" + location);
                } else {
                    latlong = "";
                    location = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Ids of "0" ask the server for a new row, and type "1" starts it.
            timer_id = "0";
            row_id = "0";
            type = "1";
            tv_StartTimer.setVisibility(View.GONE);
            tv_StopTimer.setVisibility(View.VISIBLE);
            loadSaveTimer(1);
        } else {

            // The resumed row's values are sent back unchanged, with type "1".
            comment = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getUserComments();
            location = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartLocation();
            timer_id = String.valueOf(timerTimesheet.getResult().getTimmerId());
            row_id = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getId();
            try {
                // HH is the 24 hour format (0-23)
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                calOutDate = sdf.parse(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            type = "1";

            tv_StartTimer.setVisibility(View.GONE);
            tv_StopTimer.setVisibility(View.VISIBLE);
            loadSaveTimer(2);

        }
    }

    /**
     * Captures the stop address, marks the timer stopped, re-enables the buttons, and posts type
     * "2" for the row in stop_row_id. It reads the timer id from the last save reply, so a start
     * or resume must have been answered first.
     */
    private void stopTimer() {
        try {

            if (!latitude2.equalsIgnoreCase("") && !longitude2.equalsIgnoreCase("")) {

                double latitude = Double.parseDouble(latitude2);
                double longitude = Double.parseDouble(longitude2);
                location = getCompleteAddressString(latitude, longitude);
                latlong = latitude + "," + longitude;
                tv_Location1.setText("" + location);
            } else {
                latlong = "";
                location = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        comment = edit_comment1.getText().toString();
        isTimerRunning = false;
        img_Logout.setEnabled(true);
        ll_Logout.setVisibility(View.VISIBLE);
        img_Submitt.setEnabled(true);
        img_Save.setEnabled(true);
        // All four tick loops are removed, whichever of them were started.
        customHandlerX.removeCallbacks(updateTimerThreadX);
        customHandler.removeCallbacks(updateTimerThread);
        customHandler1.removeCallbacks(mUpdateTimeTaskGlobal);
        customHandler12.removeCallbacks(mUpdateTimeTaskGlobal1);
        stopTime = tv_Timer.getText().toString();
        // The location sent is whatever tv_Location1 shows, which is the address just looked up
        // when a fix exists.
        location = tv_Location1.getText().toString();
        timer_id = startTimer.getResult().getTimmerId();

        row_id = stop_row_id;
        type = "2";
        tv_StartTimer.setVisibility(View.VISIBLE);
        tv_StopTimer.setVisibility(View.GONE);
        loadSaveTimer(0);

    }

    /**
     * The first call collapses the detail panel and shows the compact header according to
     * isTimerRunning; later calls skip that step. Each call sets the header click listener, which
     * expands the panel (hiding the compact header and rebinding the list) or collapses it again.
     */
    private void toggleDetailsVisibility1() {
        if (firstTime) {
            detailsDisplayLayout.setVisibility(View.GONE);
            if (isTimerRunning) {
                tv_stop_icon.setVisibility(View.VISIBLE);
                lblListHeader1.setVisibility(View.VISIBLE);
            } else {
                tv_stop_icon.setVisibility(View.GONE);
                lblListHeader1.setVisibility(View.GONE);
            }
            firstTime = false;
        }

        itemView1.setOnClickListener(view -> {

            boolean isExpanded = detailsDisplayLayout.getVisibility() == View.GONE;
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200);
            if (isExpanded) {
                detailsDisplayLayout.setVisibility(View.VISIBLE);
                tv_stop_icon.setVisibility(View.GONE);
                lblListHeader1.setVisibility(View.GONE);
                setAdapter(timerLists);

            } else {
                detailsDisplayLayout.setVisibility(View.GONE);
                if (isTimerRunning) {
                    tv_stop_icon.setVisibility(View.VISIBLE);
                    lblListHeader1.setVisibility(View.VISIBLE);
                } else {
                    tv_stop_icon.setVisibility(View.GONE);
                    lblListHeader1.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean firstTime = true;
    /**
     * Uptime in ms when a fresh timer started. updateTimerThread measures tv_Timer from it.
     */
    private long startTime = 0;
    long timeSwapBuff = 0L;
    long timeInMilliseconds = 0L;
    long updatedTime = 0L;

    /**
     * Loop for tv_Time: prints sumSecs as h:mm:ss, then adds 1000 ms each second. Example: sumSecs
     * 3661000 prints "1:01:01".
     */
    private Handler customHandlerX = new Handler();
    private Runnable updateTimerThreadX = new Runnable() {
        @Override
        public void run() {

            int days = (int) (sumSecs / (1000 * 60 * 60 * 24));
            final long remaining1 = sumSecs - (1000 * 60 * 60 * 24 * days);
            int hours = (int) (remaining1 / (1000 * 60 * 60));
            int min = (int) ((sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60));
            int sec = (int) (sumSecs - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;

            String hrs = hours + ":" + min + ":" + sec;

            tv_Time.setText(hours + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec));

            sumSecs = sumSecs + 1000;
            customHandlerX.postDelayed(this, 1000);

        }
    };

    private Handler customHandler = new Handler();

    /**
     * Fresh-start loop for tv_Timer: elapsed uptime since startTime, split into hours, minutes and
     * seconds. Example: 125000 ms gives "0:02:05" and checkmin 2. It reposts itself with no delay,
     * so it runs as often as the main thread reaches it until stopTimer removes it.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs % 3600 / 60;
            int hours = secs / 3600;
            secs = secs % 60;

            int secs1 = (int) (sumSecs / 1000);
            int mins1 = secs % 3600 / 60;
            int hours1 = secs / 3600;
            secs1 = secs1 % 60;
            int milliseconds = (int) (updatedTime % 1000);
            // checkmin counts all the minutes the timer has run. The stop buttons require it to
            // be at least 1.
            checkmin = hours * 60 + mins;
            tv_Timer.setText(hours + ":" + String.format("%02d", mins) + ":" + String.format("%02d", secs));
            customHandler.postDelayed(this, 0);
        }
    };

    private Handler customHandler1 = new Handler();

    /**
     * Resume loop for tv_Timer: seconds from calOutDate to the current wall-clock time in the
     * timesheet zone, adding a day when the start lies before midnight. Example: start 22:30:00,
     * now 01:15:30 gives -76470 s; plus 86400 that is 9930 s, shown as "2:45:30". It also rewrites
     * hours1, min1 and sec1 from sumSecs, and reposts with no delay.
     */
    private Runnable mUpdateTimeTaskGlobal = new Runnable() {
        @Override
        public void run() {

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
            String intime1 = timeFormat.format(new Date());
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            try {
                long secs = (simpleDateFormat1.parse(intime1).getTime() - calOutDate.getTime()) / 1000;
                if (secs < 0) {
                    secs += 24 * 60 * 60;
                }
                int runningHours = (int) secs / 3600;
                int runningMins = (int) (secs % 3600) / 60;
                int runningSecs = (int) (secs % 3600) % 60;
                if (runningSecs > 59) {
                    runningSecs = runningSecs - 60;
                    runningMins++;
                }
                if (runningMins > 59) {
                    runningMins = runningMins - 60;
                    runningHours++;
                }

                int hours = (int) sumSecs / 3600;
                int mins = (int) (sumSecs % 3600) / 60;
                if ((int) (sumSecs % 3600) % 60 > 59) {
                    mins++;
                }
                days1 = (int) (sumSecs / (1000 * 60 * 60 * 24));
                hours1 = (int) ((sumSecs - (1000 * 60 * 60 * 24 * days1)) / (1000 * 60 * 60));
                min1 = (int) (sumSecs - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1)) / (1000 * 60);
                sec1 = (int) (sumSecs - (1000 * 60 * 60 * 24 * days1) - (1000 * 60 * 60 * hours1) - (1000 * 60 * min1)) / 1000;

                // The stop buttons read all the minutes the resumed row has run here, just as
                // updateTimerThread sets them for a fresh start.
                checkmin = runningHours * 60 + runningMins;
                tv_Timer.setText(runningHours + ":" + String.format("%02d", runningMins) + ":" + String.format("%02d", runningSecs));
                customHandler1.postDelayed(this, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 1 while the timer list is open through one of its entry points, which makes back return to
     * the form. It is reset to 0 there.
     */
    int isFirst = 0;
    /**
     * Whole minutes the running row has lasted, written by the tick loops. The stop buttons
     * require at least 1.
     */
    int checkmin;
    /**
     * someHandler runs the one-second wall-clock display on tv_StartTime. Its callbacks are
     * cleared before each restart and in onDestroy.
     */
    final Handler someHandler = new Handler();
    final Handler someHandler1 = new Handler();
    /**
     * Shows the day's total on tv_Time: the time since calOutDate1 (the current row's start) plus
     * the closed total in hours1, min1 and sec1, carrying seconds and minutes. Example: 0:40:30
     * running plus 1:25:45 closed gives 1:65:75, carried to 2:06:15.
     */
    private Runnable mUpdateTimeTaskGlobal1 = new Runnable() {
        @Override
        public void run() {

            try {

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                timeFormat.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
                String intime1 = timeFormat.format(new Date());
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                try {
                    long secs = (simpleDateFormat1.parse(intime1).getTime() - calOutDate1.getTime()) / 1000;
                    int totalHours = (int) secs / 3600;
                    int totalMins = (int) (secs % 3600) / 60;
                    int totalSecs = (int) (secs % 3600) % 60;
                    totalHours = totalHours + hours1;
                    totalMins = totalMins + min1;
                    totalSecs = totalSecs + sec1;
                    if (totalSecs > 59) {
                        totalSecs = totalSecs - 60;
                        totalMins++;
                    }
                    if (totalMins > 59) {
                        totalMins = totalMins - 60;
                        totalHours++;
                    }

                    tv_Time.setText(totalHours + ":" + String.format("%02d", totalMins) + ":" + String.format("%02d", totalSecs));
                    customHandler12.postDelayed(this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    private Handler customHandler12 = new Handler();
    /**
     * Millisecond totals: sumSecs is the closed rows plus any running time, and diffMillSecs is
     * the resumed row's running time.
     */
    long sumSecs = 0, diffMillSecs = 0;

    /**
     * Closed rows' total in ms, rebuilt by each setAdapter call.
     */
    long sumSecs1 = 0;

    /**
     * Countdown display: whole days are removed from the remaining time, and the rest is printed
     * through formatTime. Example: 90061000 ms (one day plus 3661000 ms) prints "01 : 01 : 01".
     */
    public class MyCount extends CountDownTimer {

        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long remaining = millisUntilFinished - (int) (millisUntilFinished / 86400000L) * 86400000;
            int hours = (int) (remaining / 3600000L);
            long remainingMinutes = remaining - 3600000 * hours;
            int minutes = (int) remainingMinutes / 60000;
            int seconds = (int) (remainingMinutes - 60000 * minutes) / 1000;
            tv_Time.setText(formatTime(seconds, minutes, hours));
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Turns CountDownTimer's remaining milliseconds into elapsed seconds for onTick(int), ticking
     * every 1000 ms. Example: a duration of 10000 ms with 7000 ms left gives 3.
     */
    public abstract class CountUpTimer extends CountDownTimer {
        private final long duration;
        private static final long INTERVAL_MS = 1000;

        protected CountUpTimer(long durationMs) {
            super(durationMs, INTERVAL_MS);
            this.duration = durationMs;
        }

        @Override
        public void onFinish() {
            onTick(duration / INTERVAL_MS);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int elapsed = (int) ((duration - millisUntilFinished) / INTERVAL_MS);
            onTick(elapsed);
        }

        public abstract void onTick(int elapsedSeconds);

    }

    /**
     * Asks for the timer state of this employee and placement without a progress bar. The reply is
     * handled in StaticTimeSheetDetails under the getTimer title.
     */
    public void getTimer() {

        HashMap<String, String> fields = new HashMap<>();
        fields.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        fields.put("companyid", workApplication.getCompanyId());
        fields.put("emp_id", empId);
        fields.put("job_id", jobId);
        try {

            StaticTimeSheetDetails getTimerTask = new StaticTimeSheetDetails(this, appdict.GET_TIMER_URL, fields, null);
            getTimerTask.setProgressBarVisibility(false);
            getTimerTask.setTitle("getTimer");
            getTimerTask.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the work location fields with the chosen country and state ids. A status of 1 shows
     * the message without Cancel, then clears and collapses the panel. Any other status shows the
     * message with Cancel and keeps the input.
     */
    @OnClick(R.id.tv_SaveWorkLocation)
    public void saveWorkLocation() {
        String workmail = et_workmail.getText().toString();
        String phonenumber = et_workphone.getText().toString();
        String Address = et_Address1.getText().toString();
        String City = et_City.getText().toString();
        String Zipcode = et_Zipcode.getText().toString();

        HashMap<String, String> fields = new HashMap<>();
        fields.put("company_id", workApplication.getCompanyId());
        fields.put("job_id", jobId);
        fields.put("workloc_email", workmail);
        fields.put("workloc_phone", phonenumber);
        fields.put("workloc_add1", Address);
        fields.put("workloc_city", City);
        fields.put("workloc_country", selectedCountry);
        fields.put("workloc_state", selectedState);
        fields.put("workloc_zipcode", Zipcode);

        RetrofitRestClient.getRetrofitApi().saveWorkLocation(appdict.SAVE_WORKLOCATION_URL, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getJSONObject("result").getInt("responsestatus") == 1) {

                                showMessage(jsonObject.getJSONObject("result").getString("message"), 1);
                                clearWorklocation("1");

                            } else {

                                showMessage(jsonObject.getJSONObject("result").getString("message"), 0);

                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                            }
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });

    }

    /**
     * Posts the reporting manager's name, mobile and email. The reply is handled as in
     * saveWorkLocation, and success clears the manager panel.
     */
    @OnClick(R.id.tv_SaveManager)
    public void saveManagerDetails() {
        String managerName = et_ReportmangerName.getText().toString();
        String managerEmail = et_Reportmangermail.getText().toString();
        String managerNumber = et_ReportmangerMobile.getText().toString();

        HashMap<String, String> fields = new HashMap<>();
        fields.put("company_id", workApplication.getCompanyId());
        fields.put("job_id", jobId);
        fields.put("reporting_manager_name", managerName);
        fields.put("reporting_manager_mobile", managerNumber);
        fields.put("reporting_manager_email", managerEmail);

        RetrofitRestClient.getRetrofitApi().saveUpdateReportingManager(appdict.SAVE_REPORTINGMANAGER_URL, fields).
                enqueue(new CustomRetrofitCallback<okhttp3.ResponseBody>(AddTimeSheetNewDesign.this) {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getJSONObject("result").getInt("responsestatus") == 1) {

                                showMessage(jsonObject.getJSONObject("result").getString("message"), 1);
                                clearWorklocation("2");

                            } else {

                                showMessage(jsonObject.getJSONObject("result").getString("message"), 0);

                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                            }
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        t.printStackTrace();
                        appdict.showMessage("Error getting data", Toast.LENGTH_LONG);

                    }
                });
    }

    /**
     * "1" clears and collapses the work location panel; any other value clears and collapses the
     * reporting manager panel.
     */
    private void clearWorklocation(String id) {

        if (id.equalsIgnoreCase("1")) {
            et_workmail.setText("");
            et_workphone.setText("");
            et_Address1.setText("");
            et_City.setText("");
            et_Zipcode.setText("");
            ll_addUpdateworklocation.setVisibility(View.GONE);
        } else {
            et_ReportmangerName.setText("");
            et_Reportmangermail.setText("");
            et_ReportmangerMobile.setText("");
            ll_addUpdateReportmanger.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_CancelWorkLocation)
    public void cancelWorkLocation() {

        clearWorklocation("1");
    }

    @OnClick(R.id.tv_CancelManager)
    public void cancelManagerDetails() {

        clearWorklocation("2");
    }

    /**
     * A new country triggers a state request. selectedState keeps its old value until a state is
     * picked from the new list.
     */
    private void onCountrySelected(CountryList countryList) {
        selectedCountry = countryList.getId();
        loadStateList();
    }

    private void onStateSelected(StateList stateList) {
        selectedState = stateList.getId();
    }

    /**
     * Plain message dialog in which iconvalue 1 hides Cancel; either button just dismisses it.
     */
    public void showMessage(String status, int iconvalue) {
        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView label_tags = (TextView) alertDialog.findViewById(R.id.label_tags);
        label_tags.setText(status);
        TextView btn_Dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_3 = (TextView) alertDialog.findViewById(R.id.btn_3);
        btn_3.setText("Cancel");
        if (iconvalue == 1) {
            btn_3.setVisibility(View.GONE);
        } else {
            btn_3.setVisibility(View.VISIBLE);
        }
        btn_3.setOnClickListener(view -> alertDialog.dismiss());
        btn_Dialog_ok.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Background request whose reply is dispatched on Title_Macker: "AddTimeSheet", "saveTimer" or
     * "getTimer". setTitle must be called before the task finishes, because onPostExecute reads
     * the title without a null check.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        String Title_Macker;

        private StaticTimeSheetDetails(Context context, String url, HashMap<String, String> fields, ArrayList<FileDetailsBean> fileDetailsBeanArrayList) {
            super(context, url, fields, fileDetailsBeanArrayList);
        }

        @Override
        public void setProgressBarVisibility(boolean b) {
            super.setProgressBarVisibility(b);
        }

        public void setTitle(String title1) {
            Title_Macker = title1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // AddTimeSheet reply: the server message is shown after the selection-button hook
            // runs. A parse failure shows a submit error.
            if (Title_Macker.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject jsonobj = new JSONObject(s);
                    disableSelectionBtns();

                    Gson ad = new Gson();
                    ResultData root = ad.fromJson(jsonobj.toString(), ResultData.class);

                    appdict.showMessage(root.getResult().getMessage(), root.getResult().getResponseStatus());
                } catch (Exception e) {
                    appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);

                    e.printStackTrace();
                }

            } else if (Title_Macker.equalsIgnoreCase("saveTimer")) {
                // saveTimer reply while isEnd is set: a status of 1 leaves timer at "0" and clears
                // isEnd.
                if (isEnd) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getJSONObject("result").getInt("responsestatus");
                        if (status == 1) {
                            timer = "1";
                            timer = "0";
                            isEnd = false;
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else if (Title_Macker.equalsIgnoreCase("getTimer")) {
                try {
                    JSONObject jObj = new JSONObject(s),
                            resultObj = jObj.getJSONObject("result");
                    // timerstatus 0 stops polling and zeroes both periods. 1 recomputes the
                    // periods and keeps polling. 2 stops polling and warns the user only if this
                    // screen believed a timer was running.
                    int timerStatus1 = resultObj.getInt("timerstatus");

                    switch (timerStatus1) {
                        case 0:
                            try {
                                handler.removeCallbacks(getTimerThread);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hrs = 0;
                            mins = 0;
                            secs = 0;
                            hrsBreak = 0;
                            minsBreak = 0;
                            secsBreak = 0;

                            break;
                        case 1: {
                            JSONObject timerDetailsObj = resultObj.getJSONObject("timer_details");
                            String break_status1 = timerDetailsObj.optString("timer_status");
                            Date date1 = dateTimeFormat.parse(timerDetailsObj.getString("current_time"))
                                    , date2 = dateTimeFormat.parse(timerDetailsObj.getString("out_time"));
                            // Seconds between out_time and the server's current_time. They are
                            // added to the work period while the timer runs and to the break
                            // period otherwise.
                            long secondsDiff = (date1.getTime() - date2.getTime()) / 1000;

                            String timerStr = timerDetailsObj.getString("timer_period")
                                    , breakStr = timerDetailsObj.getString("break_period");

                            // Periods arrive as "H:M:S", and a value without three parts throws
                            // and is caught below. Example: timer_period "01:50:40" plus 600 s
                            // gives 1 h 60 min 40 s, carried to 2 h 0 min 40 s.
                            String[] timerSplit = timerStr.split(":");
                            String[] breakSplit = breakStr.split(":");

                            int timerHrs, timerMins, timerSecs, breakHrs, breakMins, breakSecs;

                            if (break_status1.equals("1") || break_status1.equals("true")) {
                                // Timer running: elapsed time goes to the work period
                                timerHrs = Integer.parseInt(timerSplit[0]) + (int) secondsDiff / 3600;
                                timerMins = Integer.parseInt(timerSplit[1]) + (int) (secondsDiff % 3600) / 60;
                                timerSecs = Integer.parseInt(timerSplit[2]) + (int) (secondsDiff % 3600) % 60;

                                breakHrs = Integer.parseInt(breakSplit[0]);
                                breakMins = Integer.parseInt(breakSplit[1]);
                                breakSecs = Integer.parseInt(breakSplit[2]);

                                if (timerSecs > 59) {
                                    timerSecs = timerSecs - 60;
                                    timerMins++;
                                }
                                if (timerMins > 59) {
                                    timerMins = timerMins - 60;
                                    timerHrs++;
                                }
                            } else {
                                // On break: elapsed time goes to the break period
                                breakHrs = Integer.parseInt(breakSplit[0]) + (int) secondsDiff / 3600;
                                breakMins = Integer.parseInt(breakSplit[1]) + (int) (secondsDiff % 3600) / 60;
                                breakSecs = Integer.parseInt(breakSplit[2]) + (int) (secondsDiff % 3600) % 60;

                                timerHrs = Integer.parseInt(timerSplit[0]);
                                timerMins = Integer.parseInt(timerSplit[1]);
                                timerSecs = Integer.parseInt(timerSplit[2]);

                                if (breakSecs > 59) {
                                    breakSecs = breakSecs - 60;
                                    breakMins++;
                                }
                                if (breakMins > 59) {
                                    breakMins = breakMins - 60;
                                    breakHrs++;
                                }
                            }
                            hrs = timerHrs;
                            mins = timerMins;
                            secs = timerSecs;
                            hrsBreak = breakHrs;
                            minsBreak = breakMins;
                            secsBreak = breakSecs;
                            try {
                                handler.removeCallbacks(getTimerThread);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Polls again in 10 s while the timer runs.
                            handler.postDelayed(getTimerThread, 10000L);
                            isTimerRunning = true;
                            break;
                        }
                        // A submitted status matters only when this screen thinks a timer is
                        // running; then polling stops and the user is told.
                        case 2:
                            if (isTimerRunning) {
                                handler.removeCallbacks(getTimerThread);
                                isTimerRunning = false;
                                appdict.showMessage("Timesheet submitted from some other device.", Toast.LENGTH_LONG);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Submit request started by submitTimer. A parseable reply shows the server message and closes
     * the screen with RESULT_OK. An unparseable one shows a submit error and keeps the screen
     * open.
     */
    private class StaticTimeSheetDetails1 extends WorkForceTaskNew {
        String Title_Macker;

        private StaticTimeSheetDetails1(Context context, String url, HashMap<String, String> fields, ArrayList<FileDetailsBean> fileDetailsBeanArrayList) {
            super(context, url, fields, fileDetailsBeanArrayList);
            // Logs the posted fields and the file list at debug level.
            Log.d("SUBMIT DATA", "Params: " + fields + "\n File " + fileDetailsBeanArrayList);
            Log.d("FILES", " File " + fileDetailsBeanArrayList);
        }

        @Override
        public void setProgressBarVisibility(boolean b) {
            super.setProgressBarVisibility(b);
        }

        public void setTitle(String title1) {
            Title_Macker = title1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Only the AddTimeSheet title is handled; other titles get no follow-up.
            if (Title_Macker.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject jsonobj = new JSONObject(s);

                    Gson ad = new Gson();
                    ResultData root = ad.fromJson(jsonobj.toString(), ResultData.class);

                    Toast.makeText(AddTimeSheetNewDesign.this, "" + root.getResult().getMessage(), Toast.LENGTH_LONG).show();
                    ((Activity) mContext).setResult(RESULT_OK);
                    ((Activity) mContext).finish();
                } catch (Exception e) {
                    appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);

                    e.printStackTrace();
                }

            }
        }
    }

}
