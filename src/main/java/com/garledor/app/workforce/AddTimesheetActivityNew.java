/*
 * Screen for entering and submitting timesheet hours against a job, either for the signed-in user
 * or on behalf of a delegated employee. onCreate loads jobs and delegates from the server; picking
 * a job requests its classifications and tasks, and the EventBus reply to that request loads the
 * filled days for the chosen range into the static timeSheetDetailList and
 * classificationSpinnerList. The date strip and the per-day job adapters then read and edit those
 * lists through the AddTimesheetsCallback methods. Opening the right-hand drawer totals the hours
 * on a worker thread, and the drawer's submit button runs the validation chain before
 * buildSubmitRequestObject and addTimesheetToWeb send the days, the signature fields and any
 * attachment. Signature dialogs leave their image in bitmap and base64String, the attachment
 * picker fills imageUpload and imageFileName, and a server-side work timer is polled on handler
 * every ten seconds while it runs.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garledor.app.workforce.adapters.AddTimesheetDatesRecyclerAdapter;
import com.garledor.app.workforce.adapters.AddTimesheetJobCreateAdapter;
import com.garledor.app.workforce.adapters.FontSpinnerAdapter;
import com.garledor.app.workforce.adapters.JobSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimeSheetEmployeeListSpinnerAdapter;
import com.garledor.app.workforce.callback.AddTimesheetsCallback;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.events.TimeSheetEvents;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.Classification;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.DelegateTimesheet;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.FilledTimesResultBean;
import com.garledor.app.workforce.models.Jobs;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StaticTimeSheetResult;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetDetailBean;
import com.garledor.app.workforce.models.TimeSheetProperty;
import com.garledor.app.workforce.models.TimeSheetType;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.DividerItemDecoration;
import com.garledor.app.workforce.utils.ImageUtil;
import com.garledor.app.workforce.utils.SpanningLinearLayoutManager;
import com.garledor.app.workforce.utils.VerticalSpaceItemDecoration;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("SetTextI18n")
public class AddTimesheetActivityNew extends WorkForceActivity implements AddTimesheetsCallback, DatePickerDialog.OnDateSetListener {
    static {
        // Turns on vector drawables from resources for AppCompat views. The setting applies to the
        // whole process and runs once, when the class is first loaded, before any layout of this
        // screen is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * One list of classification choices per day, kept at the same index as that day in
     * timeSheetDetailList and rebuilt by filledTimesheetResponse. Being static, it outlives this
     * activity instance and is shared by every instance, so each reload and each tab change clears
     * it first.
     */
    public static List<List<TimesheetClassification>> classificationSpinnerList = new ArrayList<>();
    /**
     * The days of the selected range as the server returned them, in order. Adapters, callbacks
     * and the drawer totals all address a day by its index here. The list is static and so shared
     * with any other instance of this screen. On submit only days whose status is not 2 are sent.
     */
    public static List<TimeSheetDetail> timeSheetDetailList = new ArrayList<>();
    private TextView selectDate;
    private TextView selectedDateTv;
    private LinearLayout byDatesLayout;
    private TextView freqStartDate;
    private TextView freqEndDate;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    Spinner jobSpinner;
    private TextView jobStatus;
    @BindView(R.id.addMore)
    TextView addMore;
    private TextView total_hours;

    private TextView tv_SignOptions;
    private TextView tv_EditSign;
    private EditText timesheetsClass1;
    private EditText timesheetsClass2;
    private EditText timesheetsCustomLabel;
    @BindView(R.id.timesheet_comment_daywise)
    EditText timeSheetCommentDaywise;
    @BindView(R.id.addition_info_edit_text)
    EditText additionInfoEditText;
    @BindView(R.id.attachmentTv)
    TextView attachmentTv;
    @BindView(R.id.ll_SignLayout)
    LinearLayout ll_SignLayout;
    @BindView(R.id.spinner_Employee)
    Spinner spinnerEmployee;

    private LinearLayout ll_sign;
    private LinearLayout ll_sign1;
    LinearLayout ll_applyCancel;
    private LinearLayout ll_dimen;
    private EditText et_TextSign;
    TextView tv_Apply;
    TextView tv_Cancel;

    RadioGroup radioGroup;
    TextView txt_Sign;
    TextView txt_DigitalSign;

    private static final String IMAGE_DIRECTORY_NAME = "Timesheet Pics";
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    /**
     * Static attachment path that is only read by the end_time check in onClick, where it must be
     * empty, along with imagePath, for the missing-attachment message to show.
     */
    private static String path = "";
    GestureOverlayView gestureView;
    TableLayout calendarTableLayout;
    View employeeRow;
    ArrayList<TextView> allCalendarTextViews;
    /**
     * Request code for the document picker. onActivityResult handles this code itself and hands
     * every other OK result to the image picker library.
     */
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    /**
     * Request codes that checkPermissions passes with the camera and storage requests.
     * onRequestPermissionsResult matches them to resume the attachment option the user chose.
     */
    final int CAMERA_PERMISSIONS_REQUEST = 1;
    final int STORAGE_PERMISSIONS_REQUEST = 2;
    /**
     * Request codes for a signature photo taken from the gallery or from the camera.
     * onActivityResult turns either result into the signature bitmap.
     */
    private final int PICK_IMAGE = 12345;
    private final int TAKE_PICTURE = 6352;
    /**
     * Handler on the main looper. The worker threads in the drawer and hours callbacks use it to
     * post their text updates back to the UI thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the signature pad's touch listener and reset each time a signature dialog opens. Done
     * accepts a drawn signature only once this is true, so an untouched pad cannot produce an
     * empty image.
     */
    public boolean gestureTouch = false;
    /**
     * Signature fields sent with the timesheet in addTimesheetToWeb. They are filled from the
     * server in filledTimesheetResponse, changed by the signature dialogs and finalised in
     * submitTimesheetclicked, where sign_data becomes a data URL wrapped around base64String.
     */
    String sign_co_ordinates = "";
    String sign_data = "";
    String sign_font_family = "";
    String sign_font_size = "";
    String sign_in_text = "";
    String sign_original_file = "";
    String sign_type = "";
    /**
     * Sent as ts_add_edit_flag. Every signature action sets it to "1".
     */
    String ts_add_edit_flag = "1";
    String ts_digital_sign_enable = "";
    String ts_digital_sign_mandatory = "";
    String ts_sign_id = "";
    /**
     * Current signature mode in the dialogs. "1" is text typed in a chosen font, "2" is drawn on
     * the gesture pad, and "3" is a photo from the camera or gallery, set in onActivityResult.
     * Done and Clear branch on it.
     */
    String XId = "0";
    /**
     * Which attachment option was chosen last. imagePickerCallback reads them to decide how to
     * name the file, and the storage permission result reads them to resume the gallery or the
     * document picker.
     */
    boolean IsCamera = false;
    boolean IsDoc = false;
    /**
     * Android SDK level as text, filled only while READ_PHONE_STATE is granted and sent as part of
     * sign_device_version.
     */
    private String deviceVersion = "";
    /**
     * Set when the user confirms ending the timer. The saveTimer response clears it when the
     * server answers with status 1.
     */
    boolean isEnd;
    /**
     * Timesheet passed in the "data" extra; a non-null value means edit mode.
     * buildSubmitRequestObject creates it when absent and fills it, and addTimesheetToWeb reads
     * every request field from it.
     */
    TimeSheetDetailBean tsData;
    String imagePath = "";
    String doc_path = "";
    /**
     * Local path of the attachment to upload and the file name sent for it. A non-empty
     * imageUpload makes addTimesheetToWeb attach a file and satisfies the attachment-required
     * check on submit.
     */
    String imageUpload = "";
    String imageFileName = "";
    /**
     * Set from the job's cycle id in onJobSelected: "1" makes isDaily true and "6" makes isByDates
     * true. Both change which day the date pickers open on and their upper bound. isByDates also
     * skips the already-submitted check when days load.
     */
    boolean isByDates;
    boolean isDaily;
    boolean isEditMode;
    /**
     * Delegated employees from the static load. A "Select Employee" entry is inserted at index 0
     * when any exist, so spinner positions and list indexes match.
     */
    List<DelegateTimesheet> deligatesData = new ArrayList<>();
    /**
     * Totals computed while the calendar table is built in showCustomCalendar.
     */
    double totalHoursCount = 0.0;
    int totalWeekendDays = 0;
    /**
     * One empty comment slot per calendar day, appended in showCustomCalendar.
     */
    List<String> commentsOfDay = new ArrayList<>();
    /**
     * Position last chosen in the employee spinner. loadFilledTimeSheetDetails uses it as the
     * index into deligatesData for emp_id. Position 0 is the placeholder whose id is "0".
     */
    int jobPosition = 0;
    boolean jobFirstTime = true;
    /**
     * Makes employeeSelectedListener ignore the first selection event it receives after the flag
     * is set, such as the one for the spinner's initial item, rather than treat it as a user
     * choice.
     */
    boolean employeeFirstTime = true;
    /**
     * Tells onDateSet whether the picker was opened for the start of a by-dates range
     * (startDateMethod) or for its end (endDateMethod).
     */
    boolean isStartDate = true;
    /**
     * Current signature image. The dialogs, the camera and gallery results and the server's saved
     * signature all write it, and it is encoded into base64String when applied.
     */
    Bitmap bitmap;
    ImageView img_Sign;
    ImageView img_Sign1;
    ImageLoader imageLoader;
    /**
     * The view whose EditText the time filter marks with an error.
     */
    View selected;
    /**
     * Work and break durations of the server timer, split into hours, minutes and seconds by the
     * getTimer response. showEndTimeDialog turns hrs and mins into decimal hours.
     */
    int hrs = 0;
    int mins = 0;
    int secs = 0;
    int hrsBreak = 0;
    int minsBreak = 0;
    int secsBreak = 0;

    /**
     * Job and employee ids used by the timer requests. jobId first comes from the intent and is
     * replaced by onJobSelected.
     */
    String jobId;
    String empId;
    /**
     * Range sent to the server as yyyy-MM-dd. It comes from the intent, then from the job's
     * frequency dates, the frequency response or the date picker.
     */
    String startDateYMD;
    String endDateYMD;
    /**
     * Date of the day last tapped in the date strip. The class and comment watchers use it to find
     * the day they write to.
     */
    private String selectedTimesheetDate;
    /**
     * Settings for the loaded range, taken from the filled-days response. They are null until that
     * response has arrived, and nearly every later step reads them.
     */
    private TimeSheetProperty timesheetProperties;
    /**
     * Totals set by the drawer's worker thread each time the drawer opens, and read by submit and
     * buildSubmitRequestObject. They stay null until the drawer has opened once.
     */
    private Float finalTotalHours;
    private Float finalBillableHours;
    /**
     * Hours entered on holiday or weekend days, split by billable category. They are recomputed on
     * each drawer opening and checked against the allow settings on submit.
     */
    private Float holidayBillableHours = 0.0f;
    private Float holidayNonBillableHours = 0.0f;
    /**
     * Signature image as Base64 text with no data URL prefix. submitTimesheetclicked prepends
     * "data:image/png;base64," to build sign_data.
     */
    private String base64String = "";
    /**
     * Copied from the job's task flag and passed to each per-day job adapter.
     */
    private boolean isTaskEnabled = false;

    /**
     * Polls the server timer. Each run calls getTimer, then posts itself again ten seconds later
     * on handler. stopTimer and the end-timer dialog remove it, and the getTimer response removes
     * it and posts it again.
     */
    public Runnable getTimerThread = new Runnable() {
        @Override
        public void run() {
            getTimer();
            handler.postDelayed(this, 10000);
        }
    };
    /**
     * dateTimeFormat parses the server's timer times; ymdFormat parses day dates while the
     * calendar is built.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String timer = "0";
    /**
     * Keys under which showEndTimeDialog stores the timed hours in the first day's hours and tasks
     * maps.
     */
    String taskIdforDailyTimer, classificationIdForDailyTimer;
    CustomizedDialog alertDialog;
    AlertDialog alert;
    @BindView(R.id.recycler_view)
    public RecyclerView mDatesRecyclerView;
    @BindView(R.id.recycler_view_ts_jobs)
    RecyclerView createJobsRecyclerView;
    @BindView(R.id.row_employeeName)
    LinearLayout employeeLayout;


    boolean shouldValidateTimer;
    /**
     * The text "null" stands for no break reason. saveTimer sends breakReason only when it differs
     * from that text, then resets it.
     */
    String breakReason = "null";
    boolean isTimerRunning;
    /**
     * Requirements copied from the selected job in onJobSelected and checked by
     * submitTimesheetclicked.
     */
    boolean isAttachmentRequired = false;
    boolean isAdditionalInfoRequired = false;
    ImagePicker.Callback imagePickerCallback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {

            imageUpload = imageUri.toString().replace("file://", "");

            File file = new File(imageUpload);
            if (IsCamera) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imageFileName = "timesheet_" + timeStamp + ".jpg";

                // The new file sits in the same folder as the picked one; the path up to its last
                // "/" is the parent folder.
                File newFile = new File(file.getPath().substring(0, file.getPath().lastIndexOf("/")), imageFileName);

                file.renameTo(newFile);

                // The upload path follows the renamed file. The label shows its new name:
                // "timesheet_", then a yyyyMMdd_HHmmss timestamp, then ".jpg".
                imageUpload = newFile.getPath();

                attachmentTv.setText(newFile.getName());

            } else if (!IsDoc) {
                // Document picks are not handled here. onActivityResult sets their path and name
                // from the document picker result.
                imageFileName = file.getName();
                attachmentTv.setText(file.getName());
            }
        }
    };

    // Accepts only a time of day in HH:MM form while it is typed
    InputFilter filter = new InputFilter() {
        // Builds the full text that the edit would produce and checks it character by character
        // against the HH:MM pattern, up to 24:00. Returning null accepts the typed text and
        // returning "" drops it. Once the hour is complete, the filter returns the digit followed
        // by ":", so the separator is typed for the user.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, which is always let through.
            if (source.length() == 0) {
                return null;
            }
            // Takes the text before the edit point, then the inserted characters, then the text
            // after the replaced range. Typing "5" at the end of "1" gives "15".
            String result = "" + dest.toString().substring(0, dstart);
            result = result + source.toString().substring(start, end);
            result = result + dest.toString().substring(dend, dest.length());
            // When the existing text starts with ":", the checked text gets a zero hour in front,
            // so ":3" with a "5" added is checked as "0:35".
            if (dest.toString().startsWith(":")) {
                result = result.replace(":", "0:");
            }
            // HH:MM has five characters, so anything longer is rejected.
            if (result.length() > 5) {
                return "";
            }
            boolean valid = true;
            // The first hour digit may only be 0, 1 or 2.
            if (result.length() > 0) {
                char hourTens = result.charAt(0);
                valid = hourTens >= '0' && hourTens <= '2' && !Character.isLetter(hourTens);
            }
            // After a leading 2 the second digit may be 0 to 4, so "24" passes and "25" fails.
            // After 0 or 1 any digit is allowed.
            if (result.length() > 1) {
                char hourUnits = result.charAt(1);
                if (result.charAt(0) == '2') {
                    valid &= hourUnits >= '0' && hourUnits <= '4' && !Character.isLetter(hourUnits);
                } else {
                    valid &= hourUnits >= '0' && hourUnits <= '9' && !Character.isLetter(hourUnits);
                }
                // After a valid two-digit hour with no colon yet, the typed digit is replaced by
                // itself plus ":", so typing "9" after "0" leaves "09:".
                if (valid && !result.contains(":")) {
                    return hourUnits + ":";
                }
            }
            // Once five characters are present, the third one must be the colon.
            if (result.length() == 5) {
                char separator = result.charAt(2);
                valid &= separator == ':' && !Character.isLetter(separator);
            }
            // The tens digit of the minutes may be 0 to 5, or only 0 after hour 24. So "24:3" is
            // refused while "23:5" passes.
            if (result.length() > 3) {
                char minuteTens = result.charAt(3);
                if (result.charAt(0) == '2' && result.charAt(1) == '4') {
                    valid &= minuteTens == '0' && !Character.isLetter(minuteTens);
                } else {
                    valid &= minuteTens >= '0' && minuteTens <= '5' && !Character.isLetter(minuteTens);
                }
            }
            // The units digit of the minutes may be any digit, but only 0 after hour 24, which
            // makes "24:00" the largest accepted time.
            if (result.length() > 4) {
                char minuteUnits = result.charAt(4);
                if (result.charAt(0) == '2' && result.charAt(1) == '4') {
                    valid &= minuteUnits == '0' && !Character.isLetter(minuteUnits);
                } else {
                    valid &= minuteUnits >= '0' && minuteUnits <= '9' && !Character.isLetter(minuteUnits);
                }
            }
            // Marks the field held in selected as invalid; the rejected text is dropped by
            // returning "".
            if (!valid) {
                ((EditText) selected.findViewById(selected.getId())).setError("Invalid");
            }
            return valid ? null : "";
        }
    };
    SimpleDateFormat appDateFormat;
    WorkForceApplication workApplication;
    AppDict appdict;

    /**
     * Totals one day's hours by category and returns them under "total", "billable", "standard",
     * "timeOff" and "overTime". The day's leave status picks the rule. "0" splits task hours by
     * task category and classification identification. "2" adds half of each task to standard
     * only. "1" counts the day's leave value as time off. Every task adds to the total. As a side
     * effect, the day's hour is overwritten with its billable hours.
     */
    private HashMap<String, Float> calculateTotalHours(TimeSheetDetail timeSheetDetail) {

        HashMap<String, Float> hours = new HashMap<>();
        Float totalHours = 0.0f, billableHours = 0.0f, standardHours = 0.0f, overTimeHours = 0.0f, timeOffHours = 0.0f;
        //calculated Time Off Day Hours
        if (timeSheetDetail.getLeaveStatus().equals("1"))
            timeOffHours += Float.parseFloat(timeSheetDetail.getLeave());


        // Example for status "0": a classification with identification 1 holding one task of "8"
        // hours in category "1" adds 8 to total, billable and standard. With identification 3, the
        // 8 goes to overtime instead of standard.
        for (Classification timesheetClassification : timeSheetDetail.getClassification()) {
            // The identification must be numeric text; any other text makes parseInt throw.
            int timesheetClassificationIdentification = Integer.parseInt(timesheetClassification.getIdentification());
            for (TimesheetTask timesheetTask : timesheetClassification.getTasks()) {
                switch (timeSheetDetail.getLeaveStatus()){
                    // Half-day leave: a task of "8" hours adds 4 to standard and still 8 to total,
                    // with nothing billable.
                    case "2":
                        standardHours += (Float.parseFloat(timesheetTask.getHours()) / 2);
                        break;
                    case "0":
                        //calculate Billable Hours
                        if (timesheetTask.getCategory().equals("1"))
                            billableHours += Float.parseFloat(timesheetTask.getHours());

                        //calculate Standard Hours
                        if (timesheetClassificationIdentification == 1)
                            standardHours += Float.parseFloat(timesheetTask.getHours());

                        //calculate timeoff Hours
                        if (timesheetClassificationIdentification == 2 && !timeSheetDetail.getLeaveStatus().equals("1"))
                            timeOffHours += Float.parseFloat(timesheetTask.getHours());

                        //calculate overTime Hours
                        if (timesheetClassificationIdentification == 3)
                            overTimeHours += Float.parseFloat(timesheetTask.getHours());

                        break;
                    default:
                        break;
                }
                //calculate total Hours
                totalHours += Float.parseFloat(timesheetTask.getHours());
            }
        }

        hours.put("total", totalHours);
        hours.put("billable", billableHours);
        hours.put("standard", standardHours);
        hours.put("timeOff", timeOffHours);
        hours.put("overTime", overTimeHours);

        // Stores the billable sum back on the day, so after any drawer total the day's hour holds
        // its billable hours.
        timeSheetDetail.setHour(String.valueOf(billableHours));
        return hours;
    }

    /**
     * Sets up the screen in a fixed order. Views are bound and AppDict is created before
     * setVariables, because setVariables uses AppDict and creates workApplication. setVariables
     * runs before loadStaticTimeSheetDetails, which reads the user and company ids from
     * workApplication.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_timesheet_new);
        ButterKnife.bind(this);

        appdict = new AppDict(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Edit mode is decided only by whether the "data" extra is present.
        tsData = (TimeSheetDetailBean) getIntent().getSerializableExtra("data");
        jobId = getIntent().getStringExtra("jobId");
        startDateYMD = getIntent().getStringExtra("startDate");
        endDateYMD = getIntent().getStringExtra("endDate");
        // The job arrives as JSON text in "jobModel" and is decoded with Gson. It becomes the only
        // real entry of the job spinner once the static data loads.
        selectedJob = new Gson().fromJson(getIntent().getStringExtra("jobModel"), Jobs.class);


        isEditMode = tsData != null;

        setActionBarDetail("Add Timesheet");
        setUpTabLayout();
        setRecyclerLayoutManager();
        setVariables();
        setNavigationView();

        loadStaticTimeSheetDetails();

        // Asks for phone-state permission with request code 101. The permission result and
        // onResume then record the SDK level for the signature fields.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);

    }

    /**
     * Adds the Self and Behalf tabs. Switching to either tab discards the loaded range: it resets
     * the labels and the attachment, clears both static lists, drops the job adapter, rebuilds an
     * empty date strip and then runs the tab's own setup.
     */
    private void setUpTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Self"));
        tabLayout.addTab(tabLayout.newTab().setText("Behalf"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:

                        byDatesLayout.setVisibility(View.GONE);
                        selectDate.setVisibility(View.VISIBLE);
                        selectDate.setText("Select Date");
                        selectedDateTv.setText("-");
                        total_hours.setText("-");
                        jobStatus.setText("-");
                        actionBarInfo.setVisibility(View.GONE);

                        imageUpload = "";
                        timesheetsCustomLabel.setText("");
                        timesheetsCustomLabel.setVisibility(View.GONE);
                        timesheetsClass2.setVisibility(View.GONE);
                        attachmentTv.setText("Select Attachment");
                        additionInfoEditText.setText("");
                        // Clearing the shared day list before setDatesRecyclerAdapter leaves the
                        // rebuilt strip empty.
                        timeSheetDetailList.clear();

                        // The job adapter is dropped only if one exists, which is the case after a
                        // day has been tapped.
                        if (timesheetJobCreateAdapter != null) {
                            classificationSpinnerList.clear();
                            timesheetJobCreateAdapter.removeAllItems();
                            timesheetJobCreateAdapter = null;
                        }
                        setDatesRecyclerAdapter();
                        selfTabSelected();
                        break;
                    default:
                        byDatesLayout.setVisibility(View.GONE);
                        selectDate.setVisibility(View.VISIBLE);
                        selectDate.setText("Select Date");
                        selectedDateTv.setText("-");
                        total_hours.setText("-");
                        jobStatus.setText("-");
                        actionBarInfo.setVisibility(View.GONE);

                        imageUpload = "";
                        timesheetsCustomLabel.setText("");
                        timesheetsCustomLabel.setVisibility(View.GONE);
                        timesheetsClass2.setVisibility(View.GONE);
                        attachmentTv.setText("Select Attachment");
                        additionInfoEditText.setText("");

                        timeSheetDetailList.clear();

                        if (timesheetJobCreateAdapter != null) {
                            classificationSpinnerList.clear();
                            timesheetJobCreateAdapter.removeAllItems();
                            timesheetJobCreateAdapter = null;
                        }
                        setDatesRecyclerAdapter();
                        behalfTabSelected();
                        break;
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
     * Shows the employee row and empties the job spinner. Jobs reappear only when an employee is
     * picked, through employeeSelectedListener. Resetting employeeFirstTime makes that listener
     * skip the first selection event after the new adapter is set.
     */
    private void behalfTabSelected() {
        employeeLayout.setVisibility(View.VISIBLE);
        isSelf = false;
        jobFirstTime = true;
        employeeFirstTime = true;
        jobsSpinnerAdapter.setNewData(new ArrayList<>());
        timesheetsClass2.getText().clear();

        employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(AddTimesheetActivityNew.this, R.layout.spinner_row, deligatesData);
        spinnerEmployee.setAdapter(employeeAdapter);
        employeeAdapter.notifyDataSetChanged();


    }

    /**
     * Hides the employee row, sets isSelf back to true and refills the job spinner with the jobs
     * of the static result.
     */
    private void selfTabSelected() {
        if (employeeLayout.getVisibility() == View.VISIBLE)
            employeeLayout.setVisibility(View.GONE);

        isSelf = true;

        List<Jobs> job = staticTimesheetResult.timesheet.job;

        jobsSpinnerAdapter.setNewData(job);
        timesheetsClass2.getText().clear();
    }

    /**
     * Configures the per-day classification list as vertical, spaced and bordered. Change
     * animations are off so that notifyItemChanged, used when a task's billable flag changes,
     * redraws the row in place. Nested scrolling is off so the list scrolls with its parent.
     */
    private void setRecyclerLayoutManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        createJobsRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(8));
        createJobsRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) createJobsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        createJobsRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.all_sides_border)));

        createJobsRecyclerView.setNestedScrollingEnabled(false);

    }

    private DrawerLayout drawer;

    /**
     * Binds the drawer views, makes the action bar info button toggle the drawer on the end side,
     * and recomputes the totals each time the drawer opens.
     */
    private void setNavigationView() {
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = drawer.findViewById(R.id.add_timesheet_navigation_view);
        timeSheetNavigationViewHolder = new TimeSheetNavigationViewHolder(navigationView);
        actionBarInfo.setOnClickListener(v -> {
            AppDict.hideSoftKeyboard(this);
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
        });
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // The worker thread iterates a copy of the list, so changes the UI thread makes to
                // the shared list do not disturb the loop. The day objects themselves are still
                // shared.
                final List<TimeSheetDetail> days = new ArrayList<>(timeSheetDetailList);
                new Thread(() -> {
                    // The holiday totals are reset here because they are only summed in this pass
                    // and would otherwise grow with each opening.
                    holidayBillableHours = 0f;
                    holidayNonBillableHours = 0f;
                    Float totalHours = 0.0f, billableHours = 0.0f, standardHours = 0.0f, overTimeHours = 0.0f, timeOffHours = 0.0f;

                    // Adds up each day's map from calculateTotalHours. For two days of 8 billable
                    // and 6 non-billable hours, the total is 14 and billable is 8, and the drawer
                    // shows 6 non-billable as total minus billable.
                    for (TimeSheetDetail timesheetdetail : days) {
                        HashMap hash = calculateTotalHours(timesheetdetail);
                        totalHours += (Float) hash.get("total");
                        billableHours += (Float) hash.get("billable");
                        standardHours += (Float) hash.get("standard");
                        overTimeHours += (Float) hash.get("overTime");
                        timeOffHours += (Float) hash.get("timeOff");
                    }
                    // Hours entered on holidays and weekends, split by billable category
                    for (int tsdetaillist = 0; tsdetaillist < days.size(); tsdetaillist++) {
                        // A day counts when its holiday flag or its weekend flag is "1". Each of
                        // its tasks then goes to the billable total when the task category is "1",
                        // and to the non-billable total otherwise.
                        if ((days.get(tsdetaillist).getIsHoliday().equalsIgnoreCase("1")) || (days.get(tsdetaillist).getIsWeekend().equalsIgnoreCase("1"))) {
                            for (int tsclssificationlist = 0; tsclssificationlist < days.get(tsdetaillist).getClassification().size(); tsclssificationlist++) {
                                for (int tsTasklist = 0; tsTasklist < days.get(tsdetaillist).getClassification().get(tsclssificationlist).getTasks().size(); tsTasklist++) {
                                    if ((!days.get(tsdetaillist).getClassification().get(tsclssificationlist).getTasks().get(tsTasklist).getCategory().equals("1"))) {
                                        holidayNonBillableHours = holidayNonBillableHours + Float.valueOf(days.get(tsdetaillist).getClassification().get(tsclssificationlist).getTasks().get(tsTasklist).getHours());
                                    } else {
                                        holidayBillableHours = holidayBillableHours + Float.valueOf(days.get(tsdetaillist).getClassification().get(tsclssificationlist).getTasks().get(tsTasklist).getHours());
                                    }
                                }
                            }
                        }
                    }
                    // These two are kept in fields for submit; the other totals are only shown.
                    finalTotalHours = totalHours;
                    finalBillableHours = billableHours;
                    Float finalStandardHours = standardHours;
                    Float finalTimeOffHours = timeOffHours;
                    Float finalOverTimeHours = overTimeHours;

                    // Views may only be changed on the UI thread, so the text updates are posted
                    // back through mainThreadHandler.
                    mainThreadHandler.post(() -> {
                        timeSheetNavigationViewHolder.totalHours.setText(appdict.hrsToHHMM(finalTotalHours.floatValue()));
                        timeSheetNavigationViewHolder.totalStandardHours.setText(appdict.hrsToHHMM(finalStandardHours.floatValue()));
                        timeSheetNavigationViewHolder.totalBillableHours.setText(appdict.hrsToHHMM(finalBillableHours.floatValue()));
                        timeSheetNavigationViewHolder.timeOff.setText(appdict.hrsToHHMM(finalTimeOffHours.floatValue()));
                        timeSheetNavigationViewHolder.overTime.setText(appdict.hrsToHHMM(finalOverTimeHours.floatValue()));
                        timeSheetNavigationViewHolder.totalNonBillableHours.setText(appdict.hrsToHHMM(finalTotalHours.floatValue() - finalBillableHours.floatValue()));

                    });
                }).start();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Fills tsData from the current selection, the form fields and the drawer totals, then submits
     * with button type 2. When the total is exactly zero it asks for confirmation first. The
     * employee is the signed-in user on the Self tab and the chosen delegate otherwise.
     */
    private void buildSubmitRequestObject() {
        if (tsData == null)
            tsData = new TimeSheetDetailBean();

        tsData.setJobId(selectedJob.getJobId());
        if (isSelf) {
            tsData.setEmployeeId(workApplication.getUserId_2());
        } else {
            // Takes the delegate straight from the employee spinner; position 0 is the "Select
            // Employee" entry with id "0".
            DelegateTimesheet timesheet = ((DelegateTimesheet) spinnerEmployee.getSelectedItem());
            tsData.setEmployeeId(timesheet.getDeligateId());
        }
        // The class value defaults to the level-2 field. The level-1 field replaces it below when
        // class status is "1" and class level is "1".
        tsData.setClassValue(timesheetsClass2.getText().toString().trim());
        tsData.setComments(additionInfoEditText.getText().toString().trim());
        tsData.setCompanyId(workApplication.getCompanyId());
        tsData.setFromDate(startDateYMD);
        tsData.setToDate(endDateYMD);
        tsData.setTotalHour(finalTotalHours);
        tsData.setTotalBillableHours(String.valueOf(finalBillableHours));
        tsData.setFrequency(selectedJob.getCycle());
        tsData.setApproverIds(selectedJob.getApproverIds());
        tsData.setApprovers(selectedJob.getApprovers());
        tsData.setReportingManager(staticTimesheetResult.timesheet.getReportManagerName());

        if (timesheetProperties.getClassStatus().equals("1") && timesheetProperties.getClassLevel().equals("1"))
            tsData.setClassValue(timesheetsClass1.getText().toString().trim());

        if (timesheetProperties.getCustomStatus().equals("1"))
            tsData.setCustomValue(timesheetsCustomLabel.getText().toString().trim());

        // finalTotalHours was copied into tsData above, so this tests the drawer total; 0 hours
        // goes through the confirmation dialog instead of being sent.
        if (tsData.getTotalHour() == 0.0f) {
            showMessage("The total hours are 0 \n do you want to submit with 0 hours ?");
        } else {
            addTimesheetToWeb(2);
        }


    }

    /**
     * Zero-hours confirmation. Submit closes the dialog and sends the timesheet with button type
     * 2; Cancel only closes it, and nothing is sent.
     */
    public void showMessage(String msg) {
        CustomizedDialog customizeDialog = new CustomizedDialog(this, R.layout.popup_msg);
        customizeDialog.setCancelable(false);
        TextView dialog_message = customizeDialog.findViewById(R.id.label_tags);
        dialog_message.setText(msg);
        TextView dialog_ok = customizeDialog.findViewById(R.id.btn_Dialog_ok);
        TextView dialog_cancel = customizeDialog.findViewById(R.id.btn_3);
        dialog_ok.setText("Submit");
        dialog_cancel.setText("Cancel");
        dialog_cancel.setVisibility(View.VISIBLE);
        dialog_cancel.setOnClickListener(view -> customizeDialog.dismiss());
        dialog_ok.setOnClickListener(v -> {
            customizeDialog.dismiss();
            addTimesheetToWeb(2);

        });
        customizeDialog.show();
    }

    /**
     * Click handler for the two range-end labels, the single date label, Add More and the
     * attachment label. All of them need a job first, because the pickers read the job's dates.
     */
    @OnClick({R.id.startdate, R.id.enddate, R.id.selectDate, R.id.addMore, R.id.attachmentTv})
    public void onSelectDate(View view) {

        AppDict.hideSoftKeyboard(this);

        if (selectedJob == null) {
            appdict.showAlert(this, "Alert", "Please Select Job First");
            return;
        }

        switch (view.getId()) {
            case R.id.startdate:
            case R.id.selectDate:
                startDateMethod();
                break;
            case R.id.enddate:
                endDateMethod();
                break;
            case R.id.addMore:

                // Adds a classification row to the job adapter of the selected day. The adapter
                // exists only once a day has been tapped, through setCreateJobAdapter.
                timesheetJobCreateAdapter.addItem("1");

                break;
            case R.id.attachmentTv:
                openFilePicker();
                break;
        }
    }

    /**
     * Called by the date strip when a day is tapped. selectedTimesheetDate is set before the class
     * and comment fields are filled, because filling them fires their watchers, which write the
     * text back to the day found by that date. With this order the values land on the day they
     * came from.
     */
    @Override
    public void onTimesheetDateSelected(TimeSheetDetail timeSheetDetail, int timeSheetIndex) {
        timeSheetDetailList.indexOf(timeSheetDetail);
        selectedTimesheetDate = timeSheetDetail.getDate();
        // The per-day class field is used only when classes are on at level "2"; level "1" keeps a
        // single value for the whole sheet.
        if (timesheetProperties.getClassStatus().equals("1") && timesheetProperties.getClassLevel().equals("2")) {
            timesheetsClass2.setText(TextUtils.isEmpty(timeSheetDetail.getClassValue()) ? "" : timeSheetDetail.getClassValue());
        }
        if (commentLevel.equals("2")) {
            timeSheetCommentDaywise.setText(TextUtils.isEmpty(timeSheetDetail.getDaywiseComment()) ? "" : timeSheetDetail.getDaywiseComment());
        }
        // The status number becomes a label through getJobStatus and is shown both in the form and
        // in the drawer.
        String jobstatustxt = getJobStatus(timeSheetDetail.getStatus());

        jobStatus.setText("" + jobstatustxt);
        timeSheetNavigationViewHolder.timesheetStatus.setText(getJobStatus(timeSheetDetail.getStatus()));
        selectedDateTv.setText(AppDict.formatTimesheetSelectedDate(timeSheetDetail.getDate()));
        // A failure while building the day's adapter is printed, and the previous adapter stays in
        // the list.
        try {
            setCreateJobAdapter(timeSheetDetail, timeSheetIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Called by the job adapter when a task's hours change. The day's task total is stored in
     * bNobHours and its cell is refreshed with a payload. A worker thread then applies the 24-hour
     * cap to every day and posts the sum of all bNobHours as the header total.
     */
    @Override
    public void onTaskTimeChanged(float totalTaskHours, int timesheetDateSelectedIndex) {
        timeSheetDetailList.get(timesheetDateSelectedIndex).setbNobHours(String.valueOf(totalTaskHours));
        datesRecyclerAdapter.notifyItemChanged(timesheetDateSelectedIndex, totalTaskHours);
        final List<TimeSheetDetail> days = new ArrayList<>(timeSheetDetailList);
        new Thread(() -> {
            Double submitedHours = 0.0;
            float totalBillableHours = 0;
            for (TimeSheetDetail timeSheetDetailQ : days) {
                submitedHours = Double.parseDouble(timeSheetDetailQ.getSubmitted_hours());
                // With more than 24 hours not allowed and some hours already submitted, a day with
                // more than 16 and fewer than 25 submitted hours may take only what is left of 24.
                // For example, 20 submitted gives an hour of "4.0". With 16 or fewer, or 25 and
                // over, the hour stays as it was.
                if (timesheetProperties.getAllow_more_than_24_hrs().equalsIgnoreCase("0") && submitedHours > 0) {
                    if (submitedHours > 16) {
                        if (submitedHours < 25) {
                            timeSheetDetailQ.setHour(String.valueOf(24 - submitedHours));
                        } else {
                            timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                        }
                    } else {
                        timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                    }
                } else {
                    timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                }
                // The header total is the sum of the task totals, not of the capped hours.
                totalBillableHours += Float.parseFloat(timeSheetDetailQ.getbNobHours());
            }
            float totalBillableHoursFinal = totalBillableHours;
            mainThreadHandler.post(() -> total_hours.setText(appdict.hrsToHHMM(totalBillableHoursFinal) + " Hrs"));
        }).start();
    }

    /**
     * Redraws the changed classification row so that its billable state shows.
     */
    @Override
    public void onTaskBillableChanged(String isChecked, int parentPosition) {
        timesheetJobCreateAdapter.notifyItemChanged(parentPosition);
    }

    /**
     * Receives the picked date and turns it into the range to load. A cycle id found in "4,2,5"
     * asks the server for the period that contains the date. Cycle "6" builds the range from two
     * separate picks. Any other cycle loads the picked day as both start and end.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        Calendar c = Calendar.getInstance();
        // DatePicker months start at 0, the same as Calendar months, so they pass straight
        // through.
        c.set(year, month, dayOfMonth);

        // Locale.ENGLISH keeps the digits ASCII for the server, whatever the device locale is.
        String dateInYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());

        // contains is a substring test on the text "4,2,5", so "2" matches and "1" does not.
        if ("4,2,5".contains(selectedJob.getCycleId())) {
            getFrequency(dateInYMD);
        } else if (selectedJob.getCycleId().equals("6")) {
            // The first pick sets the start and shows "To Date" for the end. The second pick sets
            // the end and loads the range.
            if (isStartDate) {
                startDateYMD = dateInYMD;
                freqStartDate.setText(AppDict.formatTimesheetSelectedDate(dateInYMD).split(",")[0]);
                freqEndDate.setText("To Date");
            } else {
                endDateYMD = dateInYMD;
                freqEndDate.setText(AppDict.formatTimesheetSelectedDate(dateInYMD).split(",")[0]);
                loadFilledTimeSheetDetails();
            }
        } else {
            startDateYMD = endDateYMD = dateInYMD;
            loadFilledTimeSheetDetails();
        }
    }
    /////////////////////////Handling image picking///////////////////

    private ImagePicker imagePicker = new ImagePicker();

    /**
     * Shows the attachment source dialog. Each option checks its permission first. When the
     * permission is missing, checkPermissions starts the request and returns false, and
     * onRequestPermissionsResult later resumes the same option using IsCamera and IsDoc. The
     * application is flagged before another app is opened, and the flag is cleared when no app can
     * take the request.
     */
    public void openFilePicker() {
        imagePicker.setTitle("Pick File");
        imagePicker.setCropImage(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_image_picker, null);
        builder.setView(layout);

        fromCamera = (TextView) layout.findViewById(R.id.txt_capture_image);
        fromSdcard = (TextView) layout.findViewById(R.id.txt_image_picker);
        docFromSdcard = (TextView) layout.findViewById(R.id.txt_doc_picker);
        docFromSdcard.setVisibility(View.VISIBLE);
        TextView txt_cancel = (TextView) layout.findViewById(R.id.txt_cancel);
        alert = builder.create();

        //LISTENER

        View.OnClickListener internalOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.txt_capture_image:
                        try {
                            // IsCamera is set before the permission check, so the permission
                            // result knows a camera pick was wanted.
                            IsCamera = true;
                            if (!checkPermissions(Manifest.permission.CAMERA))
                                return;
                            alert.cancel();
                            application.setAppResumeFromExternalApp(true);
                            imagePicker.startCamera(AddTimesheetActivityNew.this, imagePickerCallback);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_image_picker: {
                        // Gallery pick: both flags are cleared, so the callback keeps the picked
                        // file's own name.
                        IsCamera = false;
                        IsDoc = false;
                        if (!checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE))
                            return;
                        alert.cancel();

                        application.setAppResumeFromExternalApp(true);
                        imagePicker.startGallery(AddTimesheetActivityNew.this, imagePickerCallback);
                        break;
                    }
                    case R.id.txt_doc_picker: {
                        IsCamera = false;
                        IsDoc = true;
                        if (!checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE))
                            return;
                        boolean canReadExternalPermission = (PermissionChecker.checkSelfPermission(AddTimesheetActivityNew.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                        if (canReadExternalPermission) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photoPickerIntent.setType("*/*");

                            try {
                                application.setAppResumeFromExternalApp(true);
                                startActivityForResult(photoPickerIntent, PICK_DOC_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException e) {
                                // With no app that can pick files, the flag is cleared again and
                                // the error is logged; the dialog still closes below.
                                application.setAppResumeFromExternalApp(false);
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        }
                        break;
                    }
                    case R.id.txt_cancel:
                        alert.cancel();
                        break;
                }
            }
        };
        fromCamera.setOnClickListener(internalOnClickListener);
        fromSdcard.setOnClickListener(internalOnClickListener);
        docFromSdcard.setOnClickListener(internalOnClickListener);
        txt_cancel.setOnClickListener(internalOnClickListener);
        alert.show();

    }

    TextView fromCamera, fromSdcard, docFromSdcard;

    /**
     * Returns true when the permission is already granted. Otherwise it starts the request, with
     * CAMERA_PERMISSIONS_REQUEST for the camera and STORAGE_PERMISSIONS_REQUEST for any other
     * permission, and returns false so the caller stops until the result arrives.
     */
    public boolean checkPermissions(String permission) {
        boolean isPermitted = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            isPermitted = false;
            if (permission.equals(Manifest.permission.CAMERA))
                ActivityCompat.requestPermissions(this, new String[]{permission}, CAMERA_PERMISSIONS_REQUEST);
            else
                ActivityCompat.requestPermissions(this, new String[]{permission}, STORAGE_PERMISSIONS_REQUEST);
        }
        return isPermitted;
    }

    /**
     * Resumes whatever asked for a permission. REQUEST_CAMERA_ACCESS_PERMISSION comes from the
     * signature camera, CAMERA_PERMISSIONS_REQUEST and STORAGE_PERMISSIONS_REQUEST come from the
     * attachment dialog, and 101 comes from the phone-state request in onCreate. An empty grant
     * array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImageFromCamera();
                }
                break;
            case CAMERA_PERMISSIONS_REQUEST:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    break;
                try {
                    alert.cancel();
                    imagePicker.startCamera(AddTimesheetActivityNew.this, imagePickerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST:
                // Storage results matter only for gallery and document picks. When
                // shouldShowRequestPermissionRationale returns false, as after a permanent denial,
                // the labels point the user to the system settings. After a grant, the chosen
                // picker opens and the labels return to normal.
                if (!IsCamera) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fromSdcard.setText("Gallery(Grant Permission from settings)");
                        docFromSdcard.setText("Documents(Grant Permission from settings)");
                    }
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // IsDoc chooses between the any-file picker and the image gallery.
                        if (IsDoc) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photoPickerIntent.setType("*/*");
                            try {
                                startActivityForResult(photoPickerIntent, PICK_DOC_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException e) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");

                            }
                            alert.cancel();

                        } else {
                            alert.cancel();
                            imagePicker.startGallery(AddTimesheetActivityNew.this, imagePickerCallback);
                        }
                        fromSdcard.setText("From SD Card");

                        docFromSdcard.setText("Documents From SD Card");
                    }
                }
                break;
            // Phone-state grant: the SDK level is recorded for the signature device field.
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    deviceVersion = "" + Build.VERSION.SDK_INT;
                }
                break;
        }
    }

/////////end///////////

    public void showEndTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_comments, null);
        builder.setView(layout);
        TextView tv_Hint = layout.findViewById(R.id.label_tags);
        TextView tv_confirmMsg = layout.findViewById(R.id.tv_confirm_msg);
        TextView btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView btn_Dialog_ok = (TextView) layout.findViewById(R.id.btn_Dialog_ok);
        tv_Hint.setVisibility(View.GONE);
        tv_confirmMsg.setVisibility(View.VISIBLE);
        tv_confirmMsg.setText("Are you sure you want to end the timer ?");
        final AlertDialog alert = builder.create();
        View.OnClickListener internalOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.btn_cancel:
                        alert.cancel();
                        break;
                    case R.id.btn_Dialog_ok:
                        handler.removeCallbacks(getTimerThread);
                        isTimerRunning = false;

                        float totalHrsWorked = hrs + (mins / (float) 60);
                        timeSheetDetailList.get(0).setHour(totalHrsWorked + "");
                        timeSheetDetailList.get(0).getHours().put(classificationIdForDailyTimer, totalHrsWorked + "");
                        if (taskIdforDailyTimer != null)
                            timeSheetDetailList.get(0).getTasks().put(taskIdforDailyTimer, totalHrsWorked + "");
                        // isEnd tells the saveTimer response that this call ended the timer.
                        isEnd = true;
                        saveTimer("2");

                        alert.cancel();
                        break;

                    case R.id.txt_cancel:
                        alert.cancel();
                        break;
                }
            }
        };
        btn_cancel.setOnClickListener(internalOnClickListener);
        btn_Dialog_ok.setOnClickListener(internalOnClickListener);
        alert.show();
    }

    /**
     * Finishes the setup that ButterKnife does not cover. It looks up the remaining views and
     * locks portrait unless AppDict reports a tablet. It creates the timer handler, builds the
     * date format from the app setting, hooks up the class watcher and the two signature triggers,
     * and lists the system fonts for text signatures.
     */
    public void setVariables() {

        workApplication = (WorkForceApplication) getApplication();
        if (!appdict.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.employee_name_tv).setVisibility(View.GONE);

        jobStatus = findViewById(R.id.status);
        jobSpinner = findViewById(R.id.spinner_jobs);
        freqStartDate = (TextView) this.findViewById(R.id.startdate);
        freqEndDate = (TextView) findViewById(R.id.enddate);
        selectDate = (TextView) this.findViewById(R.id.selectDate);
        byDatesLayout = findViewById(R.id.byDatesLayout);
        ll_sign = findViewById(R.id.ll_sign);

        img_Sign = findViewById(R.id.img_Sign);
        total_hours = (TextView) findViewById(R.id.total_hours);
        selectedDateTv = (TextView) findViewById(R.id.selected_date);
        calendarTableLayout = (TableLayout) findViewById(R.id.datesTable);
        timesheetsClass1 = findViewById(R.id.timesheets_class_level1);
        timesheetsClass2 = findViewById(R.id.timesheets_class_level2);
        timesheetsCustomLabel = findViewById(R.id.timesheets_custom_label);
        tv_SignOptions = findViewById(R.id.tv_SignOptions);
        employeeRow = findViewById(R.id.row_employeeName);
        // Created during onCreate, so the Handler uses the main looper and the timer runnable runs
        // on the UI thread.
        handler = new Handler();

        appDateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());
        timesheetsClass2.addTextChangedListener(textWatcherForClass);

        tv_SignOptions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDigitalSigndialog1();
            }
        });
        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDigitalSigndialog1();

            }
        });

        // Collects the names of .ttf files in /system/fonts without the extension, so "Name.ttf"
        // becomes "Name". The text signature later rebuilds the path from that name.
        fontNames.clear();
        File dir = new File("/system/fonts/");
        File[] files = dir.listFiles();
        for (File file : files) {
            String s = file.getName();
            if (s.endsWith(".ttf")) {
                fontNames.add(s.subSequence(0, s.lastIndexOf(".ttf")).toString());
            }
        }


    }

    private void shonwSignOptns() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_sign_picker, null);
        builder.setView(layout);

        tv_EditSign = layout.findViewById(R.id.tv_EditSign);
        ll_sign1 = layout.findViewById(R.id.ll_sign1);
        img_Sign1 = layout.findViewById(R.id.img_Sign1);
        radioGroup = layout.findViewById(R.id.radioGroup);
        ll_applyCancel = layout.findViewById(R.id.ll_applyCancel);
        tv_Apply = layout.findViewById(R.id.tv_Apply);
        tv_Cancel = layout.findViewById(R.id.tv_Cancel);
        final AlertDialog alert = builder.create();

        try {
            if (ts_add_edit_flag.equalsIgnoreCase("0")) {
                String images = timesheetProperties.getSign_data();

                if (images.equalsIgnoreCase("")) {
                    tv_EditSign.setVisibility(View.GONE);
                    ll_sign1.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    tv_EditSign.setVisibility(View.VISIBLE);
                    ll_sign1.setVisibility(View.VISIBLE);
                    ll_applyCancel.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);


                    base64String = images.substring(images.indexOf(",") + 1);
                    byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);

                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    img_Sign1.setImageBitmap(bitmap);

                }
            } else {
                byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                img_Sign1.setImageBitmap(bitmap);
                ll_applyCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        XId = "2";
                        showDigitalSigndialog(XId);
                        ll_sign.setVisibility(View.VISIBLE);
                        break;
                    case R.id.txt_Sign:
                        ll_sign.setVisibility(View.VISIBLE);

                        XId = "1";
                        showDigitalSigndialog(XId);

                        sign_font_family = "";
                        sign_font_size = "";
                        break;
                    case R.id.txt_capture_image:
                        try {
                            ImageFromCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_image_picker:
                        getImageFromGallery();
                        break;
                }
            }
        });


        View.OnClickListener internalOnClickListener = v -> {
            switch (v.getId()) {

                case R.id.tv_EditSign:
                    ts_add_edit_flag = "1";
                    XId = "2";
                    showDigitalSigndialog(XId);
                    break;
                case R.id.tv_Apply:
                    img_Sign.setImageBitmap(bitmap);
                    base64String = ImageUtil.convert(bitmap);
                    alert.cancel();
                    ts_add_edit_flag = "1";
                    break;
                case R.id.tv_Cancel:
                    alert.cancel();
                    break;
            }
        };
        tv_EditSign.setOnClickListener(internalOnClickListener);
        tv_Apply.setOnClickListener(internalOnClickListener);
        tv_Cancel.setOnClickListener(internalOnClickListener);
        alert.show();
    }

    private void showDigitalSigndialog(String signMode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_digitalsign_picker, null);
        builder.setView(layout);

        et_TextSign = layout.findViewById(R.id.et_TextSign);
        ll_dimen = layout.findViewById(R.id.ll_dimen);
        gestureView = layout.findViewById(R.id.signaturePad);
        ClearsignButton = layout.findViewById(R.id.ClearsignButton);
        DoneButton = layout.findViewById(R.id.DoneButton);
        ClearButton = layout.findViewById(R.id.ClearButton);
        spinner_fontSize = layout.findViewById(R.id.spinner_fontSize);
        spinner_fontfamily = layout.findViewById(R.id.spinner_fontfamily);
        radioGroup = layout.findViewById(R.id.radioGroup);
        RadioButton btn_DigitalSign = layout.findViewById(R.id.txt_DigitalSign);
        RadioButton btn_Sign = layout.findViewById(R.id.txt_Sign);
        RadioButton btn_capture_image = layout.findViewById(R.id.txt_capture_image);
        RadioButton btn_image_picker = layout.findViewById(R.id.txt_image_picker);
        final AlertDialog alert = builder.create();
        gestureTouch = false;
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureTouch = true;
                return false;
            }
        });
        if (signMode.equalsIgnoreCase("1")) {

            et_TextSign.setVisibility(View.VISIBLE);
            ll_dimen.setVisibility(View.VISIBLE);
            gestureView.setVisibility(View.GONE);
            ClearsignButton.setVisibility(View.GONE);
            btn_Sign.setChecked(true);
            final List<String> fontList1 = new ArrayList<>(Arrays.asList(fontList));

            final ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item, fontList1);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_row);
            spinner_fontSize.setAdapter(spinnerArrayAdapter1);
            fontNames.subList(10, fontNames.size()).clear();
            FontSpinnerAdapter spinnerArrayAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames);
            spinner_fontfamily.setAdapter(spinnerArrayAdapter);
            spinner_fontfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    sign_font_family = fontNames.get(position);
                    et_TextSign.setTypeface(Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinner_fontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    sign_font_size = fontList1.get(position);
                    et_TextSign.setTextSize(Float.parseFloat(sign_font_size));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            btn_DigitalSign.setChecked(true);

            ll_dimen.setVisibility(View.GONE);
            et_TextSign.setVisibility(View.GONE);
            gestureView.setVisibility(View.VISIBLE);
            ClearsignButton.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        XId = "2";
                        ll_dimen.setVisibility(View.GONE);
                        et_TextSign.setVisibility(View.GONE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.txt_Sign:
                        sign_font_family = "";
                        sign_font_size = "";
                        setTextSign();
                        XId = "1";
                        break;
                    case R.id.txt_capture_image:
                        try {
                            ImageFromCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_image_picker:
                        getImageFromGallery();
                        break;
                }
            }
        });


        View.OnClickListener internalOnClickListener = v -> {

            switch (v.getId()) {
                case R.id.DoneButton:
                    if (XId.equalsIgnoreCase("1")) {
                        sign_in_text = et_TextSign.getText().toString();
                        if (!sign_in_text.equalsIgnoreCase("")) {
                            ll_sign.setVisibility(View.VISIBLE);
                            bitmap = textAsBitmap(sign_in_text);
                            img_Sign1.setImageBitmap(textAsBitmap(sign_in_text));
                            ll_applyCancel.setVisibility(View.VISIBLE);
                            ll_sign1.setVisibility(View.VISIBLE);
                            ts_add_edit_flag = "1";
                            sign_type = "2";
                            alert.cancel();
                        } else {
                            et_TextSign.setError("Enter sign text");
                            Toast.makeText(this,
                                    "Please Enter the signature text", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        try {
                            if (gestureTouch) {
                                gestureView.buildDrawingCache();
                                bitmap = Bitmap.createBitmap(gestureView.getDrawingCache());
                                img_Sign1.setImageBitmap(bitmap);
                                sign_type = "1";
                                ts_add_edit_flag = "1";
                                gestureView.invalidate();
                                gestureView.clear(true);
                                gestureView.clearAnimation();
                                gestureView.cancelClearAnimation();
                                ll_applyCancel.setVisibility(View.VISIBLE);
                                ll_sign1.setVisibility(View.VISIBLE);
                                alert.cancel();

                            } else {
                                Toast.makeText(this, "Please draw the signature", Toast.LENGTH_LONG).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.ClearsignButton:
                    try {

                        ts_add_edit_flag = "1";
                        gestureView.invalidate();
                        gestureView.clear(true);
                        gestureView.clearAnimation();
                        gestureView.cancelClearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.ClearButton:
                    if (XId.equalsIgnoreCase("1")) {
                        et_TextSign.setText("");
                        ts_add_edit_flag = "1";
                        alert.cancel();
                    } else {
                        try {
                            ts_add_edit_flag = "1";
                            gestureView.invalidate();
                            gestureView.clear(true);
                            gestureView.clearAnimation();
                            gestureView.cancelClearAnimation();
                            alert.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        };
        DoneButton.setOnClickListener(internalOnClickListener);
        ClearButton.setOnClickListener(internalOnClickListener);
        ClearsignButton.setOnClickListener(internalOnClickListener);
        alert.show();
    }

    /**
     * Signature dialog opened from the signature label and the signature area. With no signature
     * yet it starts in drawing mode; with one it shows the existing image and an Edit button. Done
     * stores the result of the current mode on the main screen's image and in base64String. Clear
     * empties the text or the pad and closes. Edit returns to drawing mode.
     */
    private void showDigitalSigndialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_digitalsign_picker, null);
        builder.setView(layout);

        et_TextSign = layout.findViewById(R.id.et_TextSign);
        tv_EditSign = layout.findViewById(R.id.tv_EditSign);
        ll_sign1 = layout.findViewById(R.id.ll_sign1);
        img_Sign1 = layout.findViewById(R.id.img_Sign1);
        ll_dimen = layout.findViewById(R.id.ll_dimen);
        gestureView = layout.findViewById(R.id.signaturePad);
        ClearsignButton = layout.findViewById(R.id.ClearsignButton);
        DoneButton = layout.findViewById(R.id.DoneButton);
        ClearButton = layout.findViewById(R.id.ClearButton);
        spinner_fontSize = layout.findViewById(R.id.spinner_fontSize);
        spinner_fontfamily = layout.findViewById(R.id.spinner_fontfamily);
        radioGroup = layout.findViewById(R.id.radioGroup);
        RadioButton btn_DigitalSign = layout.findViewById(R.id.txt_DigitalSign);
        RadioButton btn_Sign = layout.findViewById(R.id.txt_Sign);
        RadioButton btn_capture_image = layout.findViewById(R.id.txt_capture_image);
        RadioButton btn_image_picker = layout.findViewById(R.id.txt_image_picker);
        RadioButton btn_image_upload = layout.findViewById(R.id.txt_image_Upload);
        final AlertDialog alert = builder.create();
        // Reset on every opening, so a touch in an earlier dialog does not count.
        gestureTouch = false;
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureTouch = true;
                return false;
            }
        });
        String picture_to_image = base64String;
        String type = timesheetProperties.getSign_type();
        // An empty base64String means no signature has been made or loaded yet.
        if (picture_to_image.equalsIgnoreCase("")) {
            tv_EditSign.setVisibility(View.GONE);
            ll_sign1.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            btn_DigitalSign.setChecked(true);
            gestureView.setVisibility(View.VISIBLE);
            ClearsignButton.setVisibility(View.VISIBLE);
            XId = "2";
        } else {
            tv_EditSign.setVisibility(View.VISIBLE);
            ll_sign1.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);

            // Keeps only the text after the first comma, which drops a data URL prefix. Without a
            // comma, indexOf gives -1 and the whole text is kept.
            base64String = picture_to_image.substring(picture_to_image.indexOf(",") + 1);
            byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);

            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            img_Sign1.setImageBitmap(bitmap);
            XId = type;
        }
        // Switching the mode radio changes XId and the visible input. Text mode resets the font
        // and size and rebuilds the font spinners. Camera and gallery start their requests and
        // hide the inputs, and their results arrive in onActivityResult.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        XId = "2";
                        ll_dimen.setVisibility(View.GONE);
                        et_TextSign.setVisibility(View.GONE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        break;
                    case R.id.txt_Sign:
                        sign_font_family = "";
                        sign_font_size = "";
                        setTextSign();
                        XId = "1";
                        break;
                    case R.id.txt_capture_image:
                        try {
                            ImageFromCamera();
                            ll_dimen.setVisibility(View.GONE);
                            et_TextSign.setVisibility(View.GONE);
                            gestureView.setVisibility(View.GONE);
                            ClearsignButton.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_image_picker:
                        getImageFromGallery();
                        ll_dimen.setVisibility(View.GONE);
                        et_TextSign.setVisibility(View.GONE);
                        gestureView.setVisibility(View.GONE);
                        ClearsignButton.setVisibility(View.GONE);
                        break;
                }
            }
        });


        View.OnClickListener internalOnClickListener = v -> {

            switch (v.getId()) {
                case R.id.DoneButton:
                    // Text mode needs non-empty text. The text is drawn into a bitmap in the
                    // chosen font and size, shown on the main screen and encoded into
                    // base64String, and sign_type becomes "2".
                    if (XId.equalsIgnoreCase("1")) {
                        sign_in_text = et_TextSign.getText().toString();
                        if (!sign_in_text.equalsIgnoreCase("")) {
                            ll_sign.setVisibility(View.VISIBLE);
                            bitmap = textAsBitmap(sign_in_text);
                            img_Sign.setImageBitmap(textAsBitmap(sign_in_text));
                            base64String = ImageUtil.convert(bitmap);
                            ll_sign1.setVisibility(View.VISIBLE);
                            ts_add_edit_flag = "1";
                            sign_type = "2";
                            alert.cancel();
                        } else {
                            et_TextSign.setError("Enter sign text");
                            Toast.makeText(this,
                                    "Please Enter the signature text", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else if (XId.equalsIgnoreCase("2")) {
                        try {
                            // Drawing mode accepts only a pad that was touched. The pad's drawing
                            // cache becomes the signature, sign_type becomes "1", and the pad is
                            // cleared before the dialog closes.
                            if (gestureTouch) {
                                gestureView.buildDrawingCache();
                                bitmap = Bitmap.createBitmap(gestureView.getDrawingCache());
                                img_Sign.setImageBitmap(bitmap);
                                base64String = ImageUtil.convert(bitmap);
                                sign_type = "1";
                                ts_add_edit_flag = "1";
                                gestureView.invalidate();
                                gestureView.clear(true);
                                gestureView.clearAnimation();
                                gestureView.cancelClearAnimation();
                                ll_sign1.setVisibility(View.VISIBLE);
                                alert.cancel();

                            } else {
                                Toast.makeText(this, "Please draw the signature", Toast.LENGTH_LONG).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Image mode: the bitmap set by the camera or gallery result is shown and
                        // encoded as the signature.
                        img_Sign.setImageBitmap(bitmap);
                        base64String = ImageUtil.convert(bitmap);
                        alert.cancel();
                        ts_add_edit_flag = "1";

                    }
                    break;
                case R.id.ClearsignButton:
                    try {
                        ts_add_edit_flag = "1";
                        gestureView.invalidate();
                        gestureView.clear(true);
                        gestureView.clearAnimation();
                        gestureView.cancelClearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.ClearButton:
                    if (XId.equalsIgnoreCase("1")) {
                        et_TextSign.setText("");
                        ts_add_edit_flag = "1";
                        alert.cancel();
                    } else if (XId.equalsIgnoreCase("2")) {
                        try {
                            ts_add_edit_flag = "1";
                            gestureView.invalidate();
                            gestureView.clear(true);
                            gestureView.clearAnimation();
                            gestureView.cancelClearAnimation();
                            alert.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alert.cancel();
                    }
                    break;
                // Edit switches back to drawing mode and hides the current image.
                case R.id.tv_EditSign:
                    try {

                        radioGroup.setVisibility(View.VISIBLE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        ll_sign1.setVisibility(View.GONE);
                        tv_EditSign.setVisibility(View.GONE);
                        btn_DigitalSign.setChecked(true);
                        XId = "2";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        };
        tv_EditSign.setOnClickListener(internalOnClickListener);
        DoneButton.setOnClickListener(internalOnClickListener);
        ClearButton.setOnClickListener(internalOnClickListener);
        ClearsignButton.setOnClickListener(internalOnClickListener);
        alert.show();
    }

    /**
     * Switches the dialog to text mode and builds the font spinners. The size spinner lists
     * fontList. The family spinner lists fontNames after it has been cut to its first ten entries,
     * and that cut changes the shared list. Each selection stores its value for textAsBitmap and
     * previews it in the text field, loading the font from /system/fonts.
     */
    private void setTextSign() {
        et_TextSign.setVisibility(View.VISIBLE);
        ll_dimen.setVisibility(View.VISIBLE);
        gestureView.setVisibility(View.GONE);
        ClearsignButton.setVisibility(View.GONE);

        final List<String> fontList1 = new ArrayList<>(Arrays.asList(fontList));
        final ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, fontList1);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_row);
        spinner_fontSize.setAdapter(spinnerArrayAdapter1);
        fontNames.subList(10, fontNames.size()).clear();
        FontSpinnerAdapter spinnerArrayAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames);
        spinner_fontfamily.setAdapter(spinnerArrayAdapter);
        spinner_fontfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sign_font_family = fontNames.get(position);
                et_TextSign.setTypeface(Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_fontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sign_font_size = fontList1.get(position);
                et_TextSign.setTextSize(Float.parseFloat(sign_font_size));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Font sizes offered for a text signature, used both for the preview and for the Paint in
     * textAsBitmap.
     */
    String[] fontList = {"26", "28", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52"};
    ArrayList<String> fontNames = new ArrayList<>();
    TextView ClearsignButton, ClearButton;
    TextView DoneButton;
    Spinner spinner_fontfamily, spinner_fontSize;

    /**
     * Draws the text in black onto a bitmap just large enough to hold it. It needs sign_font_size
     * and sign_font_family, which the text-mode spinners set. The width is the measured text
     * width, rounded; the height is the ascent plus the descent. With an ascent of -30, a descent
     * of 8 and a width of 120.3, the bitmap is 120 by 38 and the text sits on baseline 30.
     */
    public Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Float.parseFloat(sign_font_size));


        Typeface myTypeface = Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf");


        // Apply the Typeface to the Paint
        paint.setTypeface(myTypeface);

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent is negative, so its negation is the distance from the top of the bitmap to the
        // baseline.
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Signature photo. From Android M on, the camera permission is asked at run time with
     * REQUEST_CAMERA_ACCESS_PERMISSION, and the grant calls getImageFromCamera. Earlier versions
     * go straight to the camera.
     */
    private void ImageFromCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_ACCESS_PERMISSION);
            } else {
                getImageFromCamera();
            }
        } else {
            getImageFromCamera();
        }
    }

    /**
     * Opens the camera app only when one can handle the intent. With no output file given, the
     * result carries a small bitmap in the "data" extra, which is read under TAKE_PICTURE.
     */
    private void getImageFromCamera() {

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            application.setAppResumeFromExternalApp(true);
            startActivityForResult(pictureIntent, TAKE_PICTURE);
        }
    }

    /**
     * Opens a chooser for image content; the picked image is read under PICK_IMAGE.
     */
    private void getImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (intent.resolveActivity(getPackageManager()) != null) {
            application.setAppResumeFromExternalApp(true);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        }
    }

    /**
     * Keeps the level-2 class field in step with the day last tapped; attached in setVariables.
     */
    private TextWatcher textWatcherForClass = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (timeSheetDetailList.isEmpty())
                return;
            // Finds the selected day with a probe that carries only the date, so indexOf must
            // match days by date. A miss returns -1, and nothing is stored.
            TimeSheetDetail selectedTimesheetDaySelectedTasks = new TimeSheetDetail();
            selectedTimesheetDaySelectedTasks.setDate(selectedTimesheetDate);
            int selectedIndex = timeSheetDetailList.indexOf(selectedTimesheetDaySelectedTasks);
            if (selectedIndex < 0)
                return;
            timeSheetDetailList.get(selectedIndex).setClassValue(timesheetsClass2.getText().toString().trim());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    };

    /**
     * Keeps the day-wise comment field in step with the day last tapped, finding the day with the
     * same date probe as the class watcher.
     */
    @OnTextChanged(R.id.timesheet_comment_daywise)
    public void onTimesheetCommentsChanged() {
        if (timeSheetDetailList.isEmpty())
            return;
        TimeSheetDetail selectedTimesheetDaySelectedTasks = new TimeSheetDetail();
        selectedTimesheetDaySelectedTasks.setDate(selectedTimesheetDate);
        int selectedIndex = timeSheetDetailList.indexOf(selectedTimesheetDaySelectedTasks);
        if (selectedIndex < 0)
            return;
        timeSheetDetailList.get(selectedIndex).setDaywiseComment(timeSheetCommentDaywise.getText().toString().trim());
    }

    /**
     * Click handler that runs after the base activity's own handling. The Self and Behalf buttons
     * reset the job and employee spinners and empty the calendar table. The date labels need a
     * selected job. end_time refuses to end the timer while the job requires an attachment and
     * none is set.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_self:
                isSelf = true;
                jobFirstTime = true;

                jobsSpinnerAdapter = new JobSpinnerAdapter(this, R.layout.spinner_row, jobsList);
                jobSpinner.setAdapter(jobsSpinnerAdapter);
                jobsSpinnerAdapter.notifyDataSetChanged();
                // An empty list clears the calendar table.
                showCustomCalendar(new ArrayList<>(0));

                employeeRow.setVisibility(View.GONE);
                break;
            case R.id.btn_behalf:
                isSelf = false;
                jobFirstTime = true;
                employeeFirstTime = true;

                employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(AddTimesheetActivityNew.this, R.layout.spinner_row, deligatesData);
                spinnerEmployee.setAdapter(employeeAdapter);
                employeeAdapter.notifyDataSetChanged();

                showCustomCalendar(new ArrayList<>(0));
                employeeRow.setVisibility(View.VISIBLE);
                break;
            case R.id.start_break:
                showMessage1("Reason For Time Break");
                break;
            case R.id.image_timeSheet:
                openFilePicker();
                break;
            case R.id.edit_from:
            case R.id.chooseFrom:
                if (selectedJob != null) {
                    startDateMethod();
                }
                break;
            case R.id.edit_to:
            case R.id.choose_to:
                if (selectedJob != null) {
                    endDateMethod();
                }
                break;
            case R.id.end_time:
                boolean isAttchmntReq = false;
                if (selectedJob != null) {
                    isAttchmntReq = selectedJob.getIsAttachmentRequired().equals("1");
                }
                if (imagePath.equals("") && path.equals("") && isAttchmntReq) {
                    appdict.showMessage("Add timesheet attachment", 2);
                    return;
                }
                showEndTimeDialog();
                break;
        }
    }

    /**
     * Uses the picked image file as the attachment. The label shows its last path segment, and the
     * upload name is "timesgeet_" plus a yyyyMMdd_HHmmss timestamp and ".jpg", whatever the file's
     * own extension is. For "/dir/photo.png" the label reads "photo.png".
     */
    public void imageConversion(String imagePath) {
        imageFileName = "";
        imageUpload = imagePath;
        imageFileName = "timesgeet_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        attachmentTv.setText(imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length()));
    }

    /**
     * Handles the results of the signature image requests and the attachment pickers. Gallery and
     * camera results for the signature set bitmap, set the mode and sign_type to "3", and record
     * the time. Then, for any OK result, a document pick is copied or read here, and every other
     * result goes to the image picker library, which calls imagePickerCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    final Uri imageUri1 = data.getData();
                    // The gallery result is a content URI, so it is read through the content
                    // resolver. The stream is closed even when decoding fails.
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri1);
                    try {
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    } finally {
                        if (imageStream != null)
                            imageStream.close();
                    }

                    ll_sign1.setVisibility(View.VISIBLE);
                    img_Sign1.setImageBitmap(bitmap);
                    sign_type = "3";
                    XId = "3";
                    // Text such as "capture on " followed by the current time in yyyy-MM-dd HH:mm
                    // a form, sent as sign_original_file.
                    sign_original_file = "capture on " + new SimpleDateFormat("yyyy-MM-dd HH:mm a").format(new Date()).toString();
                    ts_add_edit_flag = "1";


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                bitmap = (Bitmap) data.getExtras().get("data");
                ll_sign1.setVisibility(View.VISIBLE);
                img_Sign1.setImageBitmap(bitmap);
                sign_type = "3";
                XId = "3";
                sign_original_file = "capture on " + new SimpleDateFormat("yyyy-MM-dd HH:mm a").format(new Date()).toString();
                ts_add_edit_flag = "1";
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode != PICK_DOC_FILE_RESULT_CODE) {
                imagePicker.onActivityResult(this, requestCode, resultCode, data);
            } else {
                // A cancelled or empty pick leaves the attachment unchanged.
                if (data == null) return;
                // Content URIs are first copied to a local file, since their URI path is not a
                // readable file path. File URIs use their path as is.
                if ("file".equals(data.getData().getScheme())) {
                    doc_path = data.getData().getPath();
                } else {
                    doc_path = getDriveFile(data);
                }
                // getDriveFile returns null when the copy failed.
                if (doc_path == null) {
                    appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                    return;
                }
                imageUpload = doc_path;
                // Images ending in ".png" or ".jpg" get a timestamped upload name. Other files
                // keep their own name for both the upload and the label.
                if (doc_path.endsWith(".png") || doc_path.endsWith(".jpg")) {
                    imageConversion(doc_path);
                } else {
                    imageFileName = imageUpload.substring(imageUpload.lastIndexOf("/") + 1, imageUpload.length());
                    attachmentTv.setText(imageUpload.substring(imageUpload.lastIndexOf("/") + 1, imageUpload.length()));
                }
            }
        }

    }

    /**
     * Copies the content behind the picked URI into AppDict.DOWNLOAD_FILE_DESTINATION under its
     * display name and returns the new path, or null when any step throws. The cursor is closed
     * even when reading the name fails. The output stream is closed before the input stream, each
     * in its own finally block.
     */
    private String getDriveFile(Intent data) {

        try {
            String destinationPath;
            InputStream input;

            Uri uri = data.getData();
            Cursor returnCursor = this.getContentResolver().query(uri, null, null, null, null);
            /*
             * Get the column index of the display name in the Cursor,
             * move to the first row in the Cursor and read the name.
             */
            String name;
            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                // Keep only the last path segment so the name cannot leave the download folder
                name = new File(returnCursor.getString(nameIndex)).getName();
            } finally {
                returnCursor.close();
            }
            destinationPath = AppDict.DOWNLOAD_FILE_DESTINATION + File.separator + name;
            File file = new File(destinationPath);
            // A file with the same name is overwritten: createNewFile does nothing when the file
            // exists, and FileOutputStream truncates it.
            file.createNewFile();

            input = this.getContentResolver().openInputStream(uri);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(destinationPath);
                // 8 × 128 × 1024 = 1,048,576 bytes, a 1 MiB copy buffer.
                final int bufferSize = 8 * 128 * 1024;
                int read = 0;
                byte[] bytes = new byte[bufferSize];
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                output.flush();
            } finally {
                try {
                    if (output != null)
                        output.close();
                } finally {
                    if (input != null)
                        input.close();
                }
            }
            return destinationPath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * "1" keeps one comment for the whole sheet. "2", set from the loaded properties, shows a
     * comment field for each day.
     */
    private String commentLevel = "1";

    /**
     * Rebuilds the calendar table from the given days, seven cells per row, and fills default
     * hours into the matching days of timeSheetDetailList. Both lists are read with the same
     * index, so the given list must line up with timeSheetDetailList day by day. An empty list
     * just clears the table.
     */
    private void showCustomCalendar(ArrayList<TimeSheetDetail> timeSheetDetailData) {

        if (timeSheetDetailData != null) {
            commentsOfDay = new ArrayList<>();
            totalDates = new ArrayList<>();
            calendarTableLayout.setVisibility(View.VISIBLE);
            calendarTableLayout.removeAllViews();
            TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableParams.gravity = Gravity.CENTER;
            tableParams.setMargins(0, appdict.dpToPx(6), 0, appdict.dpToPx(6));
            TableRow.LayoutParams itemParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            itemParams.gravity = Gravity.CENTER;
            itemParams.setMargins(appdict.dpToPx(1),
                    appdict.dpToPx(1), appdict.dpToPx(1), appdict.dpToPx(1));
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            allCalendarTextViews = new ArrayList<>();
            int rowCounter = 0;
            totalHoursCount = 0.00;
            TableRow currentRow = null;
            View view = null;
            int sundayCounter = 0, saturdayCounter = 0;
            // th and timesheetindex advance together, so the index tag stored on each cell equals
            // the cell's position.
            for (int th = 0, timesheetindex = 0; th < timeSheetDetailData.size(); th++, timesheetindex++) {
                TimeSheetDetail timesheetDetail = timeSheetDetailData.get(th);
                Calendar cal = getCalendarFromString(timesheetDetail.getDate());
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundayCounter++;

                }
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    saturdayCounter++;
                }
                // A new row starts every seventh cell, so ten days give one row of seven and one
                // of three.
                final int position = rowCounter % 7;
                if (position == 0) {
                    currentRow = new TableRow(AddTimesheetActivityNew.this);
                    currentRow.setLayoutParams(tableParams);
                    calendarTableLayout.addView(currentRow);
                }
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int date = cal.get(Calendar.DAY_OF_MONTH);
                // Month and day are padded to two digits, so a Calendar month of 2 and a day of 5
                // give "03" and "05".
                String monthStr = (month + 1 < 10) ? "0" + (month + 1) : "" + (month + 1);
                String dateStr = (date < 10) ? "0" + date : "" + date;
                String yearMonthDate = year + "-" + monthStr + "-" + dateStr;
                totalDates.add(yearMonthDate);
                view = vi.inflate(R.layout.calendar_item_layout, currentRow, false);
                view.setLayoutParams(itemParams);

                TextView sundayTextView = (TextView) view.findViewById(R.id.headerTv);
                sundayTextView.setLayoutParams(itemParams);
                TextView additionalTextView = (TextView) view.findViewById(R.id.bodyTv);
                boolean isWeekend = false;

                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sundayTextView.setText(getDay(cal.get(Calendar.DAY_OF_WEEK)) + '\n' +
                            String.valueOf(AppDict.getDate(cal.getTimeInMillis(), "MMM dd")));
                    isWeekend = true;
                } else {
                    sundayTextView.setText(getDay(cal.get(Calendar.DAY_OF_WEEK)) + '\n' +
                            String.valueOf(AppDict.getDate(cal.getTimeInMillis(), "MMM dd")));
                }
                // The status picks the cell background, with open weekend days drawn differently
                // from open weekdays. Any leave value other than "0" then replaces the background.
                switch (timesheetDetail.getStatus()) {
                    case 0:
                        if (isWeekend) {
                            view.setBackgroundResource(R.drawable.ts_weekend_calendar_icon);
                        } else {
                            view.setBackgroundResource(R.drawable.ts_draft_calendar_icon);
                        }
                        break;
                    case 1:
                        view.setBackgroundResource(R.drawable.ts_draft_calendar_icon);
                        break;
                    case 2:
                        view.setBackgroundResource(R.drawable.ts_submitted_calendar_icon);
                        break;
                    case 3:
                        view.setBackgroundResource(R.drawable.ts_approved_calendar_icon);
                        break;
                    case 4:
                        view.setBackgroundResource(R.drawable.ts_rejected_calendar_icon);
                }
                if (!timesheetDetail.getLeave().equals("0")) {
                    view.setBackgroundResource(R.drawable.ts_purple_calendar_icon);
                }

                Date date1 = null;
                try {
                    date1 = ymdFormat.parse(timeSheetDetailList.get(th).getDate());
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                String dayWiseHours = "0.0";
                // Applies to each active hour type on an open day with no leave that is not a
                // weekend. The type with identification 1 gets the default hours, from tsData in
                // edit mode or from the static result otherwise, and every other type gets "0.0".
                // That default becomes dayWiseHours.
                for (TimeSheetType timesheetSubtimeObj : timesheetDetail.getTimeSheetTypes()) {
                    if (timesheetSubtimeObj.getActive() == 1) {
                        if (timeSheetDetailList.get(th).getStatus() == 0 && timeSheetDetailList.get(th).getLeave().equals("0") && !appdict.isWeekend(date1)) {
                            if (timesheetSubtimeObj.getIdentification() == 1) {
                                if (isEditMode) {
                                    timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", tsData.getDefaultHours());
                                } else {
                                    timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", delegateTimeSheet.result.defaultHours);
                                }
                                dayWiseHours = timeSheetDetailList.get(th).getHours().get(timesheetSubtimeObj.getId());
                            } else {
                                timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", "0.0");
                            }
                        } else if (timeSheetDetailList.get(th).getStatus() == 0 && !timeSheetDetailList.get(th).getLeave().equals("0")) {
                            // On open leave days, the identification 2 type gets the full default
                            // for leave "1" and half of it for leave "2", so a default of "8"
                            // gives "4.0".
                            if (timesheetSubtimeObj.getIdentification() == 2) {
                                switch (timeSheetDetailList.get(th).getLeave()) {
                                    case "1":
                                        if (isEditMode) {
                                            timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", tsData.getDefaultHours());
                                        } else {
                                            timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", delegateTimeSheet.result.defaultHours);
                                        }
                                        break;
                                    case "2":
                                        if (isEditMode) {
                                            timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", "" + (Float.parseFloat(tsData.getDefaultHours()) / 2));
                                        } else {
                                            timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", "" + (Float.parseFloat(delegateTimeSheet.result.defaultHours) / 2));
                                        }
                                        break;
                                }
                            } else if (timeSheetDetailList.get(th).getLeave().equals("1")) {
                                timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", "0.0");
                            } else if (classificationIdForDailyTimer.equals(timesheetSubtimeObj.getId())) {
                                timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId() + "", "" + (Float.parseFloat(delegateTimeSheet.result.defaultHours) / 2));
                            }
                        } else if (timeSheetDetailList.get(th).getStatus() != 0) {
                            // Days that are no longer open keep the hours the server returned for
                            // each type.
                            timeSheetDetailList.get(th).getHours().put(timesheetSubtimeObj.getId(), "" + timesheetSubtimeObj.getHour());
                        }
                    }

                }
                // Only the first task with category 1 receives the day's default hours; the flag
                // ends the loop at that task.
                if (timesheetDetail.getTimeSheetTaskTypes().size() > 0 && timesheetDetail.getStatus() == 0) {
                    boolean eligibleTaskPresent = false;
                    for (int taskiterator = 0; taskiterator < timesheetDetail.getTimeSheetTaskTypes().size() && !eligibleTaskPresent; taskiterator++) {
                        if (timesheetDetail.getTimeSheetTaskTypes().get(taskiterator).getCategory() == 1) {
                            timeSheetDetailList.get(th).getTasks().put(timesheetDetail.getTimeSheetTaskTypes().get(taskiterator).getId() + "", dayWiseHours);
                            eligibleTaskPresent = true;
                        }
                    }
                }
                // Open, draft and rejected days are editable, and in edit mode submitted days are
                // editable too. The result is kept as a view tag.
                boolean isTimesheetEdit = timesheetDetail.getStatus() == 0 || timesheetDetail.getStatus() == 1 || timesheetDetail.getStatus() == 4;
                if (isTimesheetEdit || (isEditMode && (timesheetDetail.getStatus() == 2 || timesheetDetail.getStatus() == 0 || timesheetDetail.getStatus() == 1 || timesheetDetail.getStatus() == 4))) {
                    view.setTag(R.string.result_is_editable, true);

                } else {
                    view.setTag(R.string.result_is_editable, false);
                }
                float timesheetLeaveHours = 0;
                // In add mode an open leave day shows only its leave share. Leave "2" with an hour
                // of "8" adds 4 to the total and shows those 4 hours, while full leave shows 0.
                if (!timesheetDetail.getLeave().equals("0") && !isEditMode && timesheetDetail.getStatus() == 0) {
                    if (timeSheetDetailList.get(th).getLeave().equals("2")) {
                        totalHoursCount += (Float.parseFloat(timesheetDetail.getHour()) / 2);
                        timesheetLeaveHours += (Float.parseFloat(timesheetDetail.getHour()) / 2);
                    }
                    additionalTextView.setText(appdict.hrsToHHMM(timesheetLeaveHours));
                } else {
                    totalHoursCount += Double.parseDouble(timesheetDetail.getHour());
                    additionalTextView.setText(appdict.hrsToHHMM(Double.parseDouble(timesheetDetail.getHour())));
                }
                view.setTag(R.string.label_timesheet_sub_times, timesheetDetail.getTimeSheetTypes());
                view.setTag(R.string.label_timesheet_task, timesheetDetail.getTimeSheetTaskTypes());
                // Keyed tags carry the types, the tasks and the index on the cell; the plain tag
                // set later holds the index again.
                view.setTag(R.string.result_timesheet_index, timesheetindex);
                additionalTextView.setId(rowCounter);
                additionalTextView.setTag(cal.get(Calendar.DAY_OF_WEEK));
                additionalTextView.setLayoutParams(itemParams);
                additionalTextView.setTag(R.string.label_timesheet_status, timesheetDetail.getStatus());
                allCalendarTextViews.add(additionalTextView);
                rowCounter++;
                if (currentRow != null) {
                    currentRow.addView(view, position);
                }
                view.setTag(th);
                commentsOfDay.add(th, "");
            }
            // The weekend count is the number of Saturdays plus the number of Sundays in the
            // range.
            totalWeekendDays = sundayCounter + saturdayCounter;
        }
    }

    /**
     * Reads a yyyy-MM-dd text by position: characters 0–3 are the year, 5–6 the month and 8 onward
     * the day. The month is made 0-based for Calendar, and the calendar uses GMT.
     */
    public Calendar getCalendarFromString(String date) {

        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8));
        int year = Integer.parseInt(date.substring(0, 4));

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        cal.set(year, month - 1, day);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal;
    }

    /**
     * Opens the picker for the start of the range, never earlier than the job's start date. Daily
     * and by-dates jobs open on the current start and, without future dates, stop at today. Other
     * jobs open on today and, without future dates, stop at the job's frequency end date; with
     * future dates, the job's end date is the limit.
     */
    public void startDateMethod() {
        isStartDate = true;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date myDate = date.parse(selectedJob.getJobStartDate());
            Date myDateEnd = date.parse(selectedJob.getJobEndDate());
            final Calendar cal = Calendar.getInstance();
            DatePickerDialog dialog = null;
            if(isByDates || isDaily){
                // Any parse failure of the job dates or the range dates is printed, and no picker
                // opens.
                cal.setTime(date.parse(startDateYMD));
                dialog = new DatePickerDialog(this, AddTimesheetActivityNew.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                if(!isFutureDatesEnabled){
                    myDateEnd = Calendar.getInstance().getTime();
                }
            }else {
                if (!isFutureDatesEnabled)
                    myDateEnd = date.parse(selectedJob.getFreqEndDate());

                dialog = new DatePickerDialog(this,
                        AddTimesheetActivityNew.this, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

            }
            dialog.getDatePicker().setMinDate(myDate.getTime());
            dialog.getDatePicker().setMaxDate(myDateEnd.getTime());
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker for the end of the range, never before the current start. The upper limit
     * is the job's end date, or today for daily and by-dates jobs when future dates are off.
     */
    public void endDateMethod() {
        isStartDate = false;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date myDate = date.parse(startDateYMD);
            Date myDateEnd = date.parse(selectedJob.getJobEndDate());
            final Calendar cal = Calendar.getInstance();
            DatePickerDialog dialog = null;
            if(isByDates || isDaily){
                cal.setTime(date.parse(endDateYMD));
                dialog = new DatePickerDialog(this, AddTimesheetActivityNew.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                if(!isFutureDatesEnabled){
                    myDateEnd = Calendar.getInstance().getTime();
                }
            }else {
                dialog = new DatePickerDialog(this,
                        AddTimesheetActivityNew.this, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

            }
            dialog.getDatePicker().setMinDate(myDate.getTime());
            dialog.getDatePicker().setMaxDate(myDateEnd.getTime());
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the timesheet through StaticTimeSheetDetails. The request is built from tsData, the
     * loaded properties and the signature fields, with the days as URL-encoded JSON and an
     * optional attachment, and submit becomes ts_button_type. Days with status 2 are left out; if
     * none remain, nothing is sent. The server's answer is shown in onPostExecute under
     * "AddTimeSheet".
     */
    public void addTimesheetToWeb(int submit) {

        HashMap<String, String> params = new HashMap<>();
        params.put("source_type", "_android");
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("report_type", tsData.getFrequency());
        params.put("approver_ids", tsData.getApproverIds());
        params.put("approvers", tsData.getApprovers());
        params.put("total_hours", String.valueOf(tsData.getTotalHour()));
        params.put("total_billable_hours", tsData.getTotalBillableHours());
        params.put("reporting_manager", tsData.getReportingManager());
        params.put("comments", TextUtils.isEmpty(tsData.getComments()) ? "" : tsData.getComments());
        params.put("frequency", tsData.getFrequency());
        params.put("ts_button_type", "" + submit);
        params.put("from_date", tsData.getFromDate());
        params.put("to_date", tsData.getToDate());

        params.put("actual_ts_start_date", tsData.getFromDate());
        params.put("actual_ts_end_date", tsData.getToDate());
        params.put("class_status", timesheetProperties.getClassStatus());
        params.put("class_level", timesheetProperties.getClassLevel());
        params.put("class_value", tsData.getClassValue());
        params.put("custom_status", timesheetProperties.getCustomStatus());
        params.put("custom_label", timesheetProperties.getCustomLabel());
        params.put("custom_value", timesheetsCustomLabel.getText().toString().trim());
        params.put("comment_level", timesheetProperties.getCommentLevel());
        params.put("currency_sign", timesheetProperties.getCurrencySign());
        params.put("class_status_pdf", timesheetProperties.getClassStatusPdf());
        params.put("custom_status_pdf", timesheetProperties.getCustomStatusPdf());
        params.put("total_working_hours", String.valueOf(tsData.getTotalHour()));


        params.put("job_id", tsData.getJobId());
        params.put("emp_id", tsData.getEmployeeId());
        //////Signature////////
        params.put("sign_co_ordinates", timesheetProperties.getSign_co_ordinates());
        params.put("ts_digital_sign_enable", timesheetProperties.getTs_digital_sign_enable());
        params.put("ts_digital_sign_mandatory", timesheetProperties.getTs_digital_sign_mandatory());
        params.put("sign_data", sign_data);
        params.put("sign_font_family", sign_font_family);
        params.put("sign_font_size", sign_font_size);
        params.put("sign_in_text", sign_in_text);
        params.put("sign_original_file", sign_original_file);
        params.put("sign_type", sign_type);
        params.put("ts_sign_id", ts_sign_id);
        params.put("ts_add_edit_flag", ts_add_edit_flag);
        params.put("sign_source_type", "2");
        PackageInfo pinfo = null;
        String appName = "";
        try {
            // The app's version name comes from the package info. deviceVersion may still be empty
            // if phone-state permission was never granted.
            pinfo = WorkForceApplication.getApp().getPackageManager().getPackageInfo(WorkForceApplication.getApp().getPackageName(), 0);
            params.put("sign_app_version", "Android app version " + pinfo.versionName);
            params.put("sign_device_version", "Android device version " + deviceVersion);
            appName = pinfo.packageName;
            Log.e("Deviceandappversion", deviceVersion + "\n" + appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        List<TimeSheetDetail> blankList = new ArrayList<>();
        // Status 2 is "Submitted" in getJobStatus, so days that are already submitted are not sent
        // again.
        for (TimeSheetDetail detail : timeSheetDetailList) {
            if (detail.getStatus() != 2)
                blankList.add(detail);
        }
        if (blankList.isEmpty()) {
            appdict.showAlert(this, "Ooops!", "Timesheets are submitted for selected dates");
            return;
        }
        String list = gson.toJson(blankList);

        logLargeString(list.toString());
        try {
            // The day list is URL-encoded as UTF-8; the raw JSON is used only if that encoding is
            // unsupported.
            params.put("times", URLEncoder.encode(list, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params.put("times", list);
        }
        ArrayList<FileDetailsBean> filesList = new ArrayList<>();

        FileDetailsBean fileBean = new FileDetailsBean();

        // The file type follows the end of the upload name: "jpg" gives image, "txt" or "html"
        // gives text, and anything else, such as "scan.pdf", gives application.
        if (!TextUtils.isEmpty(imageUpload)) {
            params.put("timesheet_filename", imageFileName);
            fileBean.setUploadKey("uploaded_file");
            fileBean.setFilepath(imageUpload);
            if (imageFileName.endsWith("jpg"))
                fileBean.setFiletype("image");
            else if (imageFileName.endsWith("txt") || imageFileName.endsWith("html"))
                fileBean.setFiletype("text");
            else
                fileBean.setFiletype("application");
            filesList.add(fileBean);
        }

        logLargeString1(params.toString());
        StaticTimeSheetDetails addTimesheetTask = new StaticTimeSheetDetails(this
                , appdict.ADD_TIMESHEET_URL_NEW, params, filesList);

        addTimesheetTask.setTitle("AddTimeSheet");
        addTimesheetTask.execute();
    }

    private String TAG = "test4";

    /**
     * Logs the text in pieces of at most 3000 characters by recursing on the rest, so a
     * 7000-character text becomes entries of 3000, 3000 and 1000.
     */
    public void logLargeString(String str) {

        if (str.length() > 3000) {
            Log.i(TAG, str.substring(0, 3000));
            logLargeString(str.substring(3000));
        } else {
            Log.i(TAG, str); // continuation
        }
    }

    /**
     * Same splitting as logLargeString under another tag; used for the request parameters.
     */
    public void logLargeString1(String str) {

        if (str.length() > 3000) {
            Log.i("%%%%%", str.substring(0, 3000));
            logLargeString1(str.substring(3000));
        } else {
            Log.i("%%%%%", str); // continuation
        }
    }

    private AddTimesheetDatesRecyclerAdapter datesRecyclerAdapter;
    /**
     * Adapter of the tapped day. It is null until a day is tapped, and again after a tab change.
     */
    private AddTimesheetJobCreateAdapter timesheetJobCreateAdapter;
    private TimeSheetNavigationViewHolder timeSheetNavigationViewHolder;
    TimeSheetEmployeeListSpinnerAdapter employeeAdapter;
    JobSpinnerAdapter jobsSpinnerAdapter;
    Handler handler;
    /**
     * Job chosen in the spinner, or passed in the intent. Most requests and date limits read its
     * fields.
     */
    Jobs selectedJob;
    /**
     * True on the Self tab. Decides whether the signed-in user or the chosen delegate is the
     * employee.
     */
    private boolean isSelf = true;
    /**
     * Contents of the job spinner: the placeholder at index 0, followed by the intent's job.
     */
    private List<Jobs> jobsList = new ArrayList<>();
    /**
     * Classifications and tasks for the selected job, set by onClassificationsResponse, whose
     * arrival triggers a day load. filledTimesheetResponse uses their first entries to fill days
     * that have none.
     */
    private ClassificationResponse classificationResponse;

    /**
     * Requests the static data with the user and company ids. The body is parsed in
     * loadStaticTimesheetDataResponse, and any failure to read or parse it shows "Error getting
     * data".
     */
    public void loadStaticTimeSheetDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());

        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.STATIC_TIMESHEET_URL, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    loadStaticTimesheetDataResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * staticTimesheetResult is the result part of delegateTimeSheet; timeResult holds the last
     * filled-days response.
     */
    StaticTimeSheetResult staticTimesheetResult;
    FilledTimesResultBean timeResult;
    TimeSheetDelegate delegateTimeSheet;
    double defaultHoursPerProject;
    private boolean isFutureDatesEnabled;

    /**
     * Asks the server for the period that contains fromDate for the selected job.
     * frequencyResponse stores that period's start and end and loads its days.
     */
    public void getFrequency(String fromDate) {


        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put("job_id", selectedJob.getJobId());
        params.put("from_date", fromDate);


        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.GET_FREQ_DATES, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    frequencyResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Loads the days from startDateYMD to endDateYMD for the selected job, for the signed-in user
     * or for the delegate at jobPosition, and hands the body to filledTimesheetResponse.
     */
    public void loadFilledTimeSheetDetails() {


        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        if (isSelf) {
            params.put("job_id", jobId);
            params.put("emp_id", workApplication.getUserId_2());
        } else {
            params.put("emp_id", deligatesData.get(jobPosition).getDeligateId());
            Jobs job1 = ((Jobs) jobSpinner.getSelectedItem());
            params.put("job_id", jobId);

        }

        params.put("from_date", startDateYMD);
        params.put("to_date", endDateYMD);

        RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.GET_FILLED_TIMESHEET_NEW, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    filledTimesheetResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                AddTimesheetActivityNew.this.appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Reads the server timer for empId and jobId without a progress bar. The answer is handled in
     * onPostExecute under "getTimer".
     */
    public void getTimer() {

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        params.put("emp_id", empId);
        params.put("job_id", jobId);
        try {
            StaticTimeSheetDetails getTimer = new StaticTimeSheetDetails(this, appdict.GET_TIMER_URL, params, null);
            getTimer.setProgressBarVisibility(false);
            getTimer.setTitle("getTimer");
            getTimer.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a timer action as btn_type, without a progress bar. "2" is sent when the timer is
     * ended and "3" from the break dialog. A break reason goes with "3" only when one was entered,
     * and is then reset so it is not sent twice.
     */
    public void saveTimer(String buttonType) {

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        params.put("emp_id", empId);
        params.put("job_id", jobId);
        params.put("btn_type", buttonType);
        if (buttonType.equals("3")) {
            if (!breakReason.equals("null")) {
                params.put("breakReason", breakReason);
                breakReason = "null";
            }
        }

        try {
            StaticTimeSheetDetails saveTimer = new StaticTimeSheetDetails(this, appdict.SAVE_TIMER_URL, params, null);
            saveTimer.setProgressBarVisibility(false);
            saveTimer.setTitle("saveTimer");
            saveTimer.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In Behalf mode the picked employee's jobs fill the job spinner, and the position is kept for
     * loading. The first event after employeeFirstTime is set is skipped.
     */
    AdapterView.OnItemSelectedListener employeeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (employeeFirstTime) {
                employeeFirstTime = false;
            } else if (!isSelf) {
                List<Jobs> employeeJobs = deligatesData.get(position).getDeligateJobs();
                jobPosition = position;
                jobsSpinnerAdapter.setNewData(employeeJobs);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        shouldValidateTimer = true;

    }

    /**
     * Records the SDK level on each resume, once phone-state permission has been granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        deviceVersion = "" + Build.VERSION.SDK_INT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagePath = "";
    }


    /**
     * Stops the polling and marks the timer as stopped. onJobSelected calls it so that a new job
     * starts without polling.
     */
    public void stopTimer() {
        handler.removeCallbacks(getTimerThread);
        isTimerRunning = false;
    }

    /**
     * Request task whose title routes the answer in onPostExecute to the submit, saveTimer or
     * getTimer handling. setTitle must be called before execute, since onPostExecute reads the
     * title.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        String titleHeader;

        private StaticTimeSheetDetails(Context context, String url, HashMap<String, String> params, ArrayList<FileDetailsBean> files) {
            super(context, url, params, files);
            Log.d(TAG, "Params: " + params + "\n" + " File " + files);
            Log.d(TAG, " File " + files);
        }

        @Override
        public void setProgressBarVisibility(boolean visibility) {
            super.setProgressBarVisibility(visibility);
        }

        public void setTitle(String title) {
            titleHeader = title;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);

            if (titleHeader.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject object = new JSONObject(o);
                    // Submit answer: the server's message and response status are passed to
                    // showMessage, and any parse failure shows a fixed error instead.
                    disableSelectionBtns();
                    ResultData resultData = new Gson().fromJson(object.toString(), ResultData.class);
                    AddTimesheetActivityNew.this.appdict.showMessage(resultData.getResult().getMessage(), resultData.getResult().getResponseStatus());
                } catch (Exception e) {
                    AddTimesheetActivityNew.this.appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
            } else if (titleHeader.equalsIgnoreCase("saveTimer")) {
                // Only the answer to the end-timer call is inspected; status 1 clears isEnd.
                if (isEnd) {
                    try {
                        int status = new JSONObject(o).getJSONObject("result").getInt("responsestatus");

                        if (status == 1) {
                            timer = "1";
                            timer = "0";
                            isEnd = false;
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else if (titleHeader.equalsIgnoreCase("getTimer")) {
                JSONObject object;
                try {
                    object = new JSONObject(o);
                    JSONObject result = object.getJSONObject("result");
                    // timerstatus 1 means a timer exists: it is running when timer_status is "1"
                    // or "true", and on break otherwise. 0 means there is no timer, and 2 means
                    // the timesheet was submitted elsewhere.
                    switch (result.getInt("timerstatus")) {
                        case 1:
                            JSONObject timer_details = result.getJSONObject("timer_details");
                            String timerStatus = timer_details.optString("timer_status");
                            Date out_time = dateTimeFormat.parse(timer_details.getString("current_time"));
                            Date previous_out_time = dateTimeFormat.parse(timer_details.getString("out_time"));
                            // Time passed since the server last stored the timer, measured with
                            // the server's own current_time, so the device clock plays no part.
                            long elapsed_seconds = (out_time.getTime() - previous_out_time.getTime()) / 1000;
                            String timerTimer = timer_details.getString("timer_period");
                            String timerBreak = timer_details.getString("break_period");
                            String timer_elapsed[] = timerTimer.split(":");
                            String break_elapsed[] = timerBreak.split(":");
                            if (timerStatus.equals("1") || timerStatus.equals("true")) {
                                // Timer running: elapsed time goes to the work period
                                int h = (Integer.parseInt(timer_elapsed[0]) + (int) elapsed_seconds / 3600);
                                int m = (Integer.parseInt(timer_elapsed[1]) + (int) (elapsed_seconds % 3600) / 60);
                                int s = (Integer.parseInt(timer_elapsed[2]) + (int) (elapsed_seconds % 3600) % 60);
                                int h1 = Integer.parseInt(break_elapsed[0]);
                                int m1 = Integer.parseInt(break_elapsed[1]);
                                int s1 = Integer.parseInt(break_elapsed[2]);
                                // Seconds and minutes carry over once each. With timer_period
                                // "01:50:40" and 100 seconds passed, h=1, m=51 and s=80, which
                                // becomes 1:52:20.
                                if (s > 59) {
                                    s -= 60;
                                    m++;
                                }
                                if (m > 59) {
                                    m -= 60;
                                    h++;
                                }
                                AddTimesheetActivityNew.this.hrs = h;
                                AddTimesheetActivityNew.this.mins = m;
                                AddTimesheetActivityNew.this.secs = s;
                                AddTimesheetActivityNew.this.hrsBreak = h1;
                                AddTimesheetActivityNew.this.minsBreak = m1;
                                AddTimesheetActivityNew.this.secsBreak = s1;
                                try {
                                    handler.removeCallbacks(getTimerThread);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Pending polls are removed first and one new poll is posted, so
                                // answers do not stack extra polls.
                                handler.postDelayed(getTimerThread, 10000);
                                isTimerRunning = true;
                            } else {
                                // Timer on break: elapsed time goes to the break period
                                int h = (Integer.parseInt(break_elapsed[0]) + (int) elapsed_seconds / 3600);
                                int m = (Integer.parseInt(break_elapsed[1]) + (int) (elapsed_seconds % 3600) / 60);
                                int s = (Integer.parseInt(break_elapsed[2]) + (int) (elapsed_seconds % 3600) % 60);
                                int h1 = Integer.parseInt(timer_elapsed[0]);
                                int m1 = Integer.parseInt(timer_elapsed[1]);
                                int s1 = Integer.parseInt(timer_elapsed[2]);
                                if (s > 59) {
                                    s -= 60;
                                    m++;
                                }
                                if (m > 59) {
                                    m -= 60;
                                    h++;
                                }
                                AddTimesheetActivityNew.this.hrs = h1;
                                AddTimesheetActivityNew.this.mins = m1;
                                AddTimesheetActivityNew.this.secs = s1;
                                AddTimesheetActivityNew.this.hrsBreak = h;
                                AddTimesheetActivityNew.this.minsBreak = m;
                                AddTimesheetActivityNew.this.secsBreak = s;
                                try {
                                    handler.removeCallbacks(getTimerThread);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.postDelayed(getTimerThread, 10000);
                                isTimerRunning = true;
                            }
                            break;
                        // No timer: polling stops and both durations are set to zero.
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
                        case 2:
                            // Submitted elsewhere: a running timer is stopped and the user is told
                            // once; a stopped timer is left alone.
                            if (isTimerRunning) {
                                handler.removeCallbacks(getTimerThread);
                                isTimerRunning = false;
                                AddTimesheetActivityNew.this.appdict.showMessage("Timesheet submitted from some other device.", Toast.LENGTH_LONG);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Applies the filled-days response. It stores the properties, shows or hides submit depending
     * on whether both range ends fall within the job's dates, loads any saved signature, and sets
     * the class, comment and custom fields. With response status "1" it rebuilds both static
     * lists, adds placeholder classifications to days that have none, and caps hours where more
     * than 24 are not allowed. The classification part needs classificationResponse to be set.
     */
    private void filledTimesheetResponse(String jsonResponse) throws Exception {
        JSONObject obj = new JSONObject(jsonResponse);
        timeResult = new Gson().fromJson(obj.toString(), FilledTimesResultBean.class);//get bean class

        timesheetProperties = timeResult.getResult().getTimeSheetProperty();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        addMore.setVisibility(View.VISIBLE);
        // Submit shows only when both range ends are inside the job's dates. Otherwise the user is
        // told and Add More is hidden.
        if (isWithinRange(date.parse(startDateYMD)) && isWithinRange(date.parse(endDateYMD))) {
            timeSheetNavigationViewHolder.submitTimeSheet.setVisibility(View.VISIBLE);
        } else {
            timeSheetNavigationViewHolder.submitTimeSheet.setVisibility(View.GONE);
            appdict.showAlert(this, "Alert", "Selected dates are not within job start and end date\nPlease try Selecting other date(s)");
            addMore.setVisibility(View.GONE);
        }

        // Signature enabled: a saved signature is decoded from the text after the first comma into
        // the main image. For sign_type "2", its font, size and text are restored as well.
        if(timesheetProperties.getTs_digital_sign_enable().equalsIgnoreCase("1")){
            try {
                ll_SignLayout.setVisibility(View.VISIBLE);
                ll_sign.setVisibility(View.VISIBLE);
                sign_data=timesheetProperties.getSign_data();
                if(!timesheetProperties.getSign_data().equalsIgnoreCase("")){

                    String images=timesheetProperties.getSign_data();
                    sign_type=timesheetProperties.getSign_type();
                    base64String = images.substring(images.indexOf(",") + 1);
                    byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);

                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    img_Sign.setImageBitmap(bitmap);
                    ts_add_edit_flag="1";
                    sign_data=timesheetProperties.getSign_data();
                    if(sign_type.equalsIgnoreCase("2")){
                        sign_font_size=timesheetProperties.getSign_font_size();
                        sign_font_family=timesheetProperties.getSign_font_family();
                        sign_in_text=timesheetProperties.getSign_in_text();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            ll_SignLayout.setVisibility(View.GONE);

        }
        setClassLayout();
        // Cycle ids found in "4,2,1,5" show the range on one label. Other cycles show start and
        // end labels that can be picked separately.
        if ("4,2,1,5".contains(selectedJob.getCycleId())) {
            byDatesLayout.setVisibility(View.GONE);
            selectDate.setVisibility(View.VISIBLE);
            selectDate.setText(AppDict.formatTimesheetSelectedDate(startDateYMD).split(",")[0]
                    + " - " + AppDict.formatTimesheetSelectedDate(endDateYMD).split(",")[0]);
        } else {
            byDatesLayout.setVisibility(View.VISIBLE);
            selectDate.setVisibility(View.GONE);
            freqStartDate.setText(AppDict.formatTimesheetSelectedDate(startDateYMD).split(",")[0]);
            freqEndDate.setText(AppDict.formatTimesheetSelectedDate(endDateYMD).split(",")[0]);
        }

        // Unless the job is by-dates, a whole-sheet status of 3, 2 or 4 (Approved, Submitted or
        // Rejected in getJobStatus) tells the user the dates are taken. The day list and
        // classification rows are cleared, and submit and Add More are hidden.
        if(!isByDates){
            if("3,2,4".contains(timesheetProperties.getStatus())){
                appdict.showAlert(this,"Alert","Timesheets are submitted for the dates\nPlease try Selecting other date(s)");
                timeSheetDetailList.clear();
                timeSheetNavigationViewHolder.submitTimeSheet.setVisibility(View.GONE);
                setDatesRecyclerAdapter();
                if (timesheetJobCreateAdapter != null)
                    timesheetJobCreateAdapter.removeAllItems();
                selectedDateTv.setText("-");
                addMore.setVisibility(View.GONE);
            }
        }

        // An empty comment level keeps the previous one.
        if(!TextUtils.isEmpty(timesheetProperties.getCommentLevel())){
            commentLevel = timesheetProperties.getCommentLevel();
        }

        if (timeResult.getResult().getResponseStatus().equals("1")) {
            if (timesheetProperties.getCustomStatus().equals("1")) {
                timesheetsCustomLabel.setVisibility(View.VISIBLE);
                timesheetsCustomLabel.setHint(timesheetProperties.getCustomLabel());
            } else {
                timesheetsCustomLabel.setVisibility(View.GONE);
            }

            if (commentLevel.equals("2")) {
                timeSheetCommentDaywise.setVisibility(View.VISIBLE);
            } else {
                timeSheetCommentDaywise.setVisibility(View.GONE);
            }
            ArrayList<TimeSheetDetail> timeSheetDetailData = timeResult.getResult().getTimes();


            timeSheetDetailList.clear();
            classificationSpinnerList.clear();
            Double billableHours = 0.0;
            Double submited_hoursForDay=0.0;
            for (TimeSheetDetail timeSheetDetailQ : timeSheetDetailData) {
                // Same cap as in onTaskTimeChanged: with 18 hours already submitted and more than
                // 24 not allowed, the day's hour becomes "6.0".
                submited_hoursForDay=Double.parseDouble(timeSheetDetailQ.getSubmitted_hours());
                if(timesheetProperties.getAllow_more_than_24_hrs().equalsIgnoreCase("0")){// Allow more than 24 hours is no//
                    if(submited_hoursForDay>0){

                        if(submited_hoursForDay>16){
                            if( submited_hoursForDay<25 ) {
                                // remaining maximum hours for the day
                                timeSheetDetailQ.setHour(String.valueOf(24-submited_hoursForDay));
                            }
                            else{
                                timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                            }
                        }
                        else{
                            timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                        }
                    }
                    else{  // if submited hours is 0 then
                        timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                    }
                }
                else{// Allow more than 24 hours is yes//
                    timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());

                }
                // The header total here sums the capped day hours.
                billableHours += Double.parseDouble(timeSheetDetailQ.getHour());

                // A day with no classification gets one built from the first classification and
                // the first task of classificationResponse. It holds the day's task total, or 0 on
                // a holiday, and a "Select Task" placeholder task takes the classification's
                // category. Each classification with identification "2" is then added as selected,
                // holding the day's leave value.
                if (timeSheetDetailQ.getClassification().isEmpty()) {
                    // Add a sample empty classification
                    TimesheetClassification nonBClassification = classificationResponse.getTimesheetClassifications().get(0);
                    TimesheetTask nonBTask = classificationResponse.getTimesheetTasks().get(0);
                    Log.e("classificationResponse", "" + classificationResponse.toString());
                    if (timeSheetDetailQ.getLeaveStatus().equals("1"))
                        Float.parseFloat(timeSheetDetailQ.getHour());
                    Boolean isWeekend = false;
                    isWeekend = timeSheetDetailQ.getIsWeekend().equals("1") ? true : false;

                    Float bandNbTask;
                    if(timeSheetDetailQ.getIsHoliday().equals("1")){
                        bandNbTask=0f;// if timesheet is marked as holiday then b and nb task hours are 0
                    }else{
                        bandNbTask=Float.parseFloat(timeSheetDetailQ.getbNobHours() );
                    }

                    Classification classification = new Classification(nonBClassification.getId(), String.valueOf(bandNbTask),
                            "1", nonBClassification.getCategory(), nonBClassification.getIdentification(),
                            nonBClassification.getCategory());
                    classification.setName(nonBClassification.getName());
                    if (nonBTask.getTaskName().equalsIgnoreCase("Select Task")) {
                        classification.getTasks().add(new TimesheetTask(classification.getId(), nonBTask.getTaskId(),
                                classification.getCategory(), "", classification.getCategory(),
                                String.valueOf(bandNbTask),nonBTask.getTaskName()));
                    } else {
                        classification.getTasks().add(new TimesheetTask(classification.getId(), nonBTask.getTaskId(),
                                nonBTask.getCategory(), "", nonBTask.getCategory(),
                                String.valueOf(timeSheetDetailQ.getHour()),nonBTask.getTaskName()));
                    }
                    timeSheetDetailQ.getClassification().add(classification);
                    for (int classindex = 0; classindex < classificationResponse.getTimesheetClassifications().size(); classindex++) {
                        if (classificationResponse.getTimesheetClassifications().get(classindex).getIdentification().equalsIgnoreCase("2")) {
                            TimesheetClassification nonBClassification1 = classificationResponse.getTimesheetClassifications().get(classindex);
                            nonBClassification1.setSelected(true);
                            Classification classification1 = new Classification(nonBClassification1.getId(), timeSheetDetailQ.getLeave(),
                                    "1", nonBClassification1.getCategory(), nonBClassification1.getIdentification(),
                                    nonBClassification1.getCategory());
                            classification1.setSelected(true);
                            classification1.setName(nonBClassification1.getName());
                            classification1.getTasks().add(new TimesheetTask(classification1.getId(), "0",
                                    "2", "", "", timeSheetDetailQ.getLeave(),
                                    nonBClassification1.getName()));
                            timeSheetDetailQ.getClassification().add(classification1);

                        }
                    }
                }
                // Each day gets its own copy of the classification choices, with identification
                // "2" preselected, so a choice made on one day does not change another. The copy
                // sits at the same index as its day.
                ArrayList<TimesheetClassification> timesheetclassification = new ArrayList<>();
                for (TimesheetClassification timesheetClassification : classificationResponse.getTimesheetClassifications()) {
                    TimesheetClassification timesheetClassification1 = new TimesheetClassification
                            (timesheetClassification.getId(), timesheetClassification.getName()
                                    , timesheetClassification.getIdentification(), timesheetClassification.getDescription(),
                                    timesheetClassification.getCategory());
                    if (timesheetClassification1.getIdentification().equalsIgnoreCase("2")) {
                        timesheetClassification1.setSelected(true);
                    }
                    timesheetclassification.add(timesheetClassification1);
                }
                classificationSpinnerList.add(timesheetclassification);
                timeSheetDetailList.add(timeSheetDetailQ);
            }
            setTimeSheetNavigationViewUI();
            total_hours.setText(appdict.hrsToHHMM(billableHours.doubleValue()) + " Hrs");
            // Status 3 (Approved) makes the text fields read-only.
            timesheetsCustomLabel.setEnabled(!(Integer.parseInt(timesheetProperties.getStatus()) == 3));
            timeSheetCommentDaywise.setEnabled(!(Integer.parseInt(timesheetProperties.getStatus()) == 3));
            timesheetsClass1.setEnabled(!(Integer.parseInt(timesheetProperties.getStatus()) == 3));
            timesheetsClass2.setEnabled(!(Integer.parseInt(timesheetProperties.getStatus()) == 3));
            additionInfoEditText.setEnabled(!(Integer.parseInt(timesheetProperties.getStatus())==3));

            setDatesRecyclerAdapter();
        }

    }

    /**
     * Takes the period the server picked and loads its days.
     */
    private void frequencyResponse(String jsonResponse) throws JSONException {
        JSONObject frequency_obj = new JSONObject(jsonResponse);
        startDateYMD = frequency_obj.getJSONObject("timesheet").getString("start_date");
        endDateYMD = frequency_obj.getJSONObject("timesheet").getString("end_date");

        loadFilledTimeSheetDetails();
    }

    /**
     * Builds the job spinner from the passed job, with a "Select Job" entry at index 0, and
     * preselects the job matching jobId. It fills the delegates, with a "Select Employee" entry at
     * index 0, when any exist, and shows the tabs only in that case. Only response status 1 is
     * used.
     */
    private void loadStaticTimesheetDataResponse(String jsonResponse) throws JSONException {
        JSONObject obj = new JSONObject(jsonResponse);
        delegateTimeSheet = new Gson().fromJson(obj.toString(), TimeSheetDelegate.class);
        staticTimesheetResult = delegateTimeSheet.result;
        if (staticTimesheetResult.responseStatus == 1) {
            jobsList.add(selectedJob);
            if (jobsList.size() > 0) {
                Jobs job2 = new Jobs();
                job2.setJobId("0");
                job2.setJobName("Select Job");
                jobsList.add(0, job2);
            } else {
                Jobs job4 = new Jobs();
                job4.setJobId("0");
                job4.setJobName("No jobs available");
                jobsList.add(0, job4);
            }
            jobsSpinnerAdapter = new JobSpinnerAdapter(this, R.layout.spinner_row, jobsList);
            jobSpinner.setAdapter(jobsSpinnerAdapter);
            // Preselects the entry whose id matches jobId; with the placeholder at index 0, the
            // passed job sits at index 1.
            if (jobId != null && !jobId.equalsIgnoreCase("")) {
                for (int jobposition = 0; jobposition < jobsList.size(); jobposition++) {
                    if (jobsList.get(jobposition).getJobId().equalsIgnoreCase(jobId)) {
                        jobSpinner.setSelection(jobposition);
                    }
                }
                jobSpinner.setOnItemSelectedListener(jobSelectedListener);
            }
            // Delegates are only ever added to this list, here and in the placeholder insert
            // below.
            deligatesData.addAll(staticTimesheetResult.delegate);
            if (deligatesData.size() > 0) {
                tabLayout.setVisibility(View.VISIBLE);
                deligatesData.add(0, new DelegateTimesheet("Select Employee", "0", "", new ArrayList<>()));
                spinnerEmployee.setOnItemSelectedListener(employeeSelectedListener);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            defaultHoursPerProject = Double.parseDouble(staticTimesheetResult.defaultHours);
            jobSpinner.setOnItemSelectedListener(jobSelectedListener);
        }
    }

    /**
     * With classes on, level "1" shows the sheet-wide field and any other level shows the per-day
     * field. With classes off, both are hidden.
     */
    private void setClassLayout() {
        if (timesheetProperties.getClassStatus().equals("1")) {
            if (timesheetProperties.getClassLevel().equals("1")) {
                timesheetsClass1.setVisibility(View.VISIBLE);
                timesheetsClass2.setVisibility(View.GONE);
            } else {
                timesheetsClass1.setVisibility(View.GONE);
                timesheetsClass2.setVisibility(View.VISIBLE);
            }
        } else {
            timesheetsClass1.setVisibility(View.GONE);
            timesheetsClass2.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the drawer header with the job title, the client and the range.
     */
    private void setTimeSheetNavigationViewUI() {
        timeSheetNavigationViewHolder.jobName.setText(selectedJob.getJobTitle());
        timeSheetNavigationViewHolder.companyName.setText(selectedJob.getClient());
        timeSheetNavigationViewHolder.startEndTime.setText(AppDict.formatTimesheetSelectedDate(startDateYMD).split(",")[0] + " - " + AppDict.formatTimesheetSelectedDate(endDateYMD));
    }

    /**
     * Creates a new adapter for each tapped day and gives it the shared day list and the day's
     * index, so its callbacks can point back to the right day.
     */
    private void setCreateJobAdapter(TimeSheetDetail timeSheetDetail, int timeSheetIndex) {

        Log.e("Details List", timeSheetDetail.toString() + "%%%%");
        timesheetJobCreateAdapter = new AddTimesheetJobCreateAdapter(this,
                timeSheetDetail, timesheetProperties, appdict, classificationResponse, timeSheetDetailList, isTaskEnabled, timeSheetIndex);
        createJobsRecyclerView.setAdapter(timesheetJobCreateAdapter);
    }
    /**
     * Rebuilds the horizontal date strip over the shared day list; a new adapter is created each
     * time rather than the old one being notified.
     */
    private void setDatesRecyclerAdapter() {
        SpanningLinearLayoutManager layoutManager = new SpanningLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mDatesRecyclerView.setLayoutManager(layoutManager);
        datesRecyclerAdapter = new AddTimesheetDatesRecyclerAdapter(this, timeSheetDetailList, appdict, timesheetProperties);
        mDatesRecyclerView.setAdapter(datesRecyclerAdapter);
    }

    /**
     * Called by the adapters after broader changes. The date strip is redrawn at once, while the
     * 24-hour cap and the header total run on a worker thread, as in onTaskTimeChanged.
     */
    @Override
    public void refreshDatesAdapters() {
        final List<TimeSheetDetail> days = new ArrayList<>(timeSheetDetailList);
        new Thread(() -> {
            Double submited_hours=0.0;
            float totalBillableHours = 0;
            for (TimeSheetDetail timeSheetDetailQ : days) {
                submited_hours=Double.parseDouble(timeSheetDetailQ.getSubmitted_hours());
                if(timesheetProperties.getAllow_more_than_24_hrs().equalsIgnoreCase("0")){// Allow more than 24 hours is no//
                    if(submited_hours>0){

                        if(submited_hours>16){
                            if( submited_hours<25 ) {
                                // remaining maximum hours for the day
                                timeSheetDetailQ.setHour(String.valueOf(24-submited_hours));
                            }
                            else{
                                timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                            }
                        }
                        else{
                            timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                        }
                    }
                    else{  // if submited hours is 0 then
                        timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());
                    }
                }
                else{// Allow more than 24 hours is yes//
                    timeSheetDetailQ.setHour(timeSheetDetailQ.getHour());

                }
                totalBillableHours += Float.parseFloat(timeSheetDetailQ.getbNobHours());
            }

            float totalBillableHoursFinal = totalBillableHours;
            mainThreadHandler.post(() -> total_hours.setText(appdict.hrsToHHMM(totalBillableHoursFinal) + " Hrs"));
        }).start();
        datesRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the placeholder entry whose id is "0".
     */
    AdapterView.OnItemSelectedListener jobSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if (jobsList.get(position).getJobId().equals("0"))
                return;
            onJobSelected(jobsList.get(position));

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Makes job the selected one. It stops the timer, copies the job's attachment, task,
     * additional-info and future-date settings, sets the cycle flags and the range from its period
     * dates, and requests its classifications and tasks. The days load only when that reply
     * arrives in onClassificationsResponse, so on this path classificationResponse is set before
     * filledTimesheetResponse reads it.
     */
    private void onJobSelected(Jobs job) {
        actionBarInfo.setVisibility(View.VISIBLE);
        jobFirstTime = false;
        selectedJob = job;
        stopTimer();
        isAttachmentRequired = selectedJob.getIsAttachmentRequired().equals("1");
        isTaskEnabled= selectedJob.getIsTaskEnabled().equals("1");
        isAdditionalInfoRequired = selectedJob.getAdditionalInfoCheck() == 1;
        isFutureDatesEnabled = selectedJob.getFultureTsEnabled().equals("1");
        isByDates = false;
        isDaily = false;
        if(!TextUtils.isEmpty(selectedJob.getAdditionInfoLabel())) {
           additionInfoEditText.setHint(AppDict.setHtmlHint(selectedJob.getAdditionInfoLabel()));
        }


        if (selectedJob.getCycleId().equals("1")) {
            isDaily = true;
        } else if (selectedJob.getCycleId().equals("6")) {

            isByDates = true;
        }
        empId = workApplication.getUserId_2();
        jobId = selectedJob.getJobId();
        startDateYMD = selectedJob.getFreqStartDate();
        endDateYMD = selectedJob.getFreqEndDate();

        // On the Behalf tab, the employee comes from the employee spinner.
        String selectedEmpId = isSelf ? workApplication.getUserId_2()
                : ((DelegateTimesheet) spinnerEmployee.getSelectedItem()).getDeligateId();

        TimeSheetEvents events = new TimeSheetEvents(this);
        events.getClassificationsTasks(selectedEmpId, workApplication.getCompanyId(), selectedJob.getJobId());

    }

    /**
     * EventBus reply to the classification request, delivered on the UI thread while the screen is
     * registered between onStart and onStop. It stores the reply and loads the days.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassificationsResponse(ClassificationResponse classificationResponse) {
        this.classificationResponse = classificationResponse;
        loadFilledTimeSheetDetails();
    }

    /**
     * Any String posted on the bus is taken as an error text and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleError(String errorMessage) {
        appdict.showMessage(errorMessage, Toast.LENGTH_LONG);
    }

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
     * Break-reason dialog. OK with an empty reason only shows a message and closes. OK with text
     * keeps the reason and sends saveTimer("3") with it. Cancel clears the reason and still sends
     * saveTimer("3"), without one.
     */
    public void showMessage1(String title) {
        alertDialog = new CustomizedDialog(this, R.layout.change_approval_amount);
        alertDialog.setCancelable(false);
        final TextView dialog_TextHeader = alertDialog.findViewById(R.id.txt_DialogHeader);
        dialog_TextHeader.setText(title);
        LinearLayout informationLayout = alertDialog.findViewById(R.id.information);
        informationLayout.setVisibility(View.GONE);
        TextView reasonText = alertDialog.findViewById(R.id.label_reason);
        reasonText.setVisibility(View.GONE);
        final EditText editReason1 = alertDialog.findViewById(R.id.reason);
        final Button btn_Dialog_ok = alertDialog.findViewById(R.id.btn_ok);
        Button btn_Dialog_cancel = alertDialog.findViewById(R.id.btn_cancel);
        btn_Dialog_ok.setOnClickListener(view -> {
            if (editReason1.getText().toString().equals("")) {
                AppDict.showMessage(this, "Add Reason For Time Break");
                alertDialog.dismiss();
            } else {
                breakReason = editReason1.getText().toString();
                saveTimer("3");
                alertDialog.dismiss();
            }
        });
        btn_Dialog_cancel.setOnClickListener(view -> {
            breakReason = "null";
            saveTimer("3");
            alertDialog.dismiss();
        });
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back asks before leaving. Yes runs the superclass's default back handling; Cancel or a touch
     * outside keeps the screen.
     */
    private void confirmExitDialog() {

        CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView dialog_message = alertDialog.findViewById(R.id.label_tags);
        dialog_message.setText("Are you sure you want to discard changes?");
        TextView dialog_cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        dialog_cancel.setVisibility(View.VISIBLE);
        TextView dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        dialog_ok.setText("Yes");
        dialog_cancel.setText("Cancel");
        alertDialog.show();

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                AddTimesheetActivityNew.super.onBackPressed();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Back never leaves directly; it always goes through the discard confirmation.
     */
    @Override
    public void onBackPressed() {
        confirmExitDialog();
    }

    List<String> totalDates;

    /**
     * True when the date falls between the job's start and end dates, both ends included. False
     * when either job date cannot be parsed.
     */
    private boolean isWithinRange(Date testDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date startDate = sdf.parse(selectedJob.getJobStartDate());
            Date endDate = sdf.parse(selectedJob.getJobEndDate());
            return !testDate.before(startDate) && !testDate.after(endDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Submit warning. Type "1" shows Yes and No buttons, while other types leave the layout's
     * buttons as they are. The confirming button builds and sends the timesheet through
     * buildSubmitRequestObject.
     */
    public void showWarnigAlert(final Context context, String title,
                                String message, final String type) {
        try {
            final CustomizedDialog dialog = new CustomizedDialog(context, R.layout.popup_msg);
            dialog.show();
            TextView dialog_message = (TextView) dialog.findViewById(R.id.label_tags);
            TextView dialog_heading = (TextView) dialog.findViewById(R.id.txt_DialogHeader);
            dialog_heading.setVisibility(View.VISIBLE);
            dialog_heading.setText(title);
            dialog_message.setText(message);
            TextView dialog_ok = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
            TextView dialog_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
            dialog.show();
            if (type.equalsIgnoreCase("1")) {
                dialog_cancel.setVisibility(View.VISIBLE);
                dialog_ok.setText("Yes");
                dialog_cancel.setText("No");
            }

            dialog_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    buildSubmitRequestObject();
                    dialog.dismiss();
                }

            });
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps status numbers to labels; any other number gives "-".
     */
    private String getJobStatus(int status) {
        String statusName = "-";
        switch (status) {
            case 0:
                statusName = "Open";
                break;
            case 1:
                statusName = "Draft";
                break;
            case 2:
                statusName = "Submitted";
                break;
            case 3:
                statusName = "Approved";
                break;
            case 4:
                statusName = "Rejected";
                break;
        }
        return statusName;
    }

    public void disableSelectionBtns() {
    }

    /**
     * Maps Calendar day constants to three-letter names; any other value gives "".
     */
    public String getDay(int day) {

        String dayStr = "";
        switch (day) {
            case Calendar.MONDAY:
                dayStr = "Mon";
                break;
            case Calendar.TUESDAY:
                dayStr = "Tue";
                break;
            case Calendar.WEDNESDAY:
                dayStr = "Wed";
                break;
            case Calendar.THURSDAY:
                dayStr = "Thu";
                break;
            case Calendar.FRIDAY:
                dayStr = "Fri";
                break;
            case Calendar.SATURDAY:
                dayStr = "Sat";
                break;
            case Calendar.SUNDAY:
                dayStr = "Sun";
                break;
        }

        return dayStr;
    }

    /**
     * Views of the drawer, bound by ButterKnife to the NavigationView in the constructor, together
     * with the submit click handler.
     */
    class TimeSheetNavigationViewHolder {
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.job_name)
        TextView jobName;
        @BindView(R.id.overtime)
        TextView overTime;
        @BindView(R.id.start_end_time)
        TextView startEndTime;
        @BindView(R.id.submit_timesheet)
        TextView submitTimeSheet;
        @BindView(R.id.timeoff)
        TextView timeOff;
        @BindView(R.id.timesheet_status)
        TextView timesheetStatus;
        @BindView(R.id.total_billable_hours)
        TextView totalBillableHours;
        @BindView(R.id.total_hours)
        TextView totalHours;
        @BindView(R.id.non_billable_hours)
        TextView totalNonBillableHours;
        @BindView(R.id.total_std_hours)
        TextView totalStandardHours;

        TimeSheetNavigationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Submit button in the drawer. Checks run in this order and the first that fails stops the
         * submit: additional info, attachment, signature, holiday/weekend blocks, the contract hour
         * block, holiday/weekend warnings, then the contract hour warning. Hours come from
         * finalTotalHours and finalBillableHours, set when the drawer opened.
         */
        @OnClick(R.id.submit_timesheet)
        public void submitTimesheetclicked() {
            finalTotalHours.floatValue();
            finalBillableHours.floatValue();
            // Empty server values count as 0, so with no maximum set, any positive billable total
            // is over the limit.
            float soFarSubmittedHours;
            if (timesheetProperties.getPo_so_far_submitted_hrs().equalsIgnoreCase("")) {
                soFarSubmittedHours = 0f;
            } else {
                soFarSubmittedHours = Float.parseFloat(timesheetProperties.getPo_so_far_submitted_hrs());
            }
            float poMaxHours;
            if (timesheetProperties.getPo_max_hours().equalsIgnoreCase("")) {
                poMaxHours = 0f;
            } else {
                poMaxHours = Float.parseFloat(timesheetProperties.getPo_max_hours());
            }
            // Example: 10 billable hours now plus 35 submitted so far gives 45, which is over a
            // maximum of 40.
            float hoursAfterSubmit = finalBillableHours + soFarSubmittedHours;
            // sign_data is rebuilt from base64String as a PNG data URL for every signature type.
            // Drawn and image signatures also clear the font fields.
            if (sign_type.equalsIgnoreCase("1")) {
                sign_data = "data:image/png;base64," + base64String;
                sign_font_size = "";
                sign_font_family = "";
            } else if (sign_type.equalsIgnoreCase("2")) {
                sign_data = "data:image/png;base64," + base64String;
            } else if (sign_type.equalsIgnoreCase("3")) {
                sign_data = "data:image/png;base64," + base64String;
                sign_font_size = "";
                sign_font_family = "";
            }
            if (timesheetProperties.getSign_id().equalsIgnoreCase("")) {
                ts_sign_id = "";
            } else {
                ts_sign_id = timesheetProperties.getSign_id();
            }
            AppDict.hideSoftKeyboard(AddTimesheetActivityNew.this);
            // Submit sits in the open drawer, so this closes the drawer before any message shows.
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
            if (isAdditionalInfoRequired && TextUtils.isEmpty(additionInfoEditText.getText().toString().trim())) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error", "Additional Information is mandatory");
                return;
            }
            if (isAttachmentRequired && TextUtils.isEmpty(imageUpload)) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error", "Attachment is required");
                return;
            }
            if (timesheetProperties.getTs_digital_sign_mandatory().equalsIgnoreCase("1") && TextUtils.isEmpty(sign_data)) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error", "Signature is required");
                return;
            }
            if (holidayBillableHours > 0f && timesheetProperties.getAllow_billable_holidays_weekends().equalsIgnoreCase("2")) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error",
                        "You are not allowed to submit billable hours on a holiday or on a weekend. Please correct the issues and submit the timesheet again.");
                return;
            }
            if (holidayNonBillableHours > 0f && timesheetProperties.getAllow_non_billable_holidays_weekends().equalsIgnoreCase("2")) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error",
                        "You are not allowed to submit non-billable hours on a holiday or on a weekend. Please correct the issues and submit the timesheet again.");
                return;
            }
            // allow_po_ts "2" refuses when the total after submission passes the max; as a block it
            // comes before every warning.
            if (timesheetProperties.getAllow_po_ts().equalsIgnoreCase("2") && hoursAfterSubmit > poMaxHours) {
                appdict.showAlert(AddTimesheetActivityNew.this, "Error",
                        "You cannot submit the timesheet for the following reasons. \n\nYou are about to submit "
                                + String.valueOf(finalBillableHours)
                                + "  hours in the timesheet which is more than the total contract (submittable) hours for the job. \nSo far you have submitted "
                                + soFarSubmittedHours + " hours out of" + poMaxHours + "  contract hours and you have a balance of " + (poMaxHours - soFarSubmittedHours)
                                + " hours for submission. \n\nYou may adjust the balance available hours and submit the timesheet.");
                return;
            }
            // A warning returns here. Its OK button calls buildSubmitRequestObject directly, so
            // the checks below do not run once the user accepts.
            if (holidayNonBillableHours > 0f && timesheetProperties.getAllow_non_billable_holidays_weekends().equalsIgnoreCase("1")) {
                showWarnigAlert(AddTimesheetActivityNew.this, "Warning",
                        "You are about to submit non-billable hours on a holiday or on a weekend. Do you want to continue?", "0");
                return;
            }
            if (holidayBillableHours > 0f && timesheetProperties.getAllow_billable_holidays_weekends().equalsIgnoreCase("1")) {
                showWarnigAlert(AddTimesheetActivityNew.this, "Warning",
                        "You are about to submit billable hours on a holiday or on a weekend. Do you want to continue?", "0");
                return;
            }
            // allow_po_ts "1" warns and lets the user go on, while "2" above refuses. Both compare
            // the total after submission with the max.
            if (timesheetProperties.getAllow_po_ts().equalsIgnoreCase("1") && hoursAfterSubmit > poMaxHours) {
                showWarnigAlert(AddTimesheetActivityNew.this, "Warning",
                        "You are about to submit " + String.valueOf(finalBillableHours)
                                + "  hours in the timesheet which is more than the total contract (submittable) hours for the job. \nSo far you have submitted "
                                + soFarSubmittedHours + "  hours out of " + poMaxHours
                                + "  contract hours.\n\nDo you still wish to continue with timesheets submission? ", "1");
                return;
            }
            buildSubmitRequestObject();
        }
    }
}
