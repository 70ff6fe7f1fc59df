/*
 * Lets a user fill in and submit a timesheet for one job, either for themself or for a delegate
 * employee, or edit a record passed in the intent. On startup it either fetches the job and
 * delegate lists or fills the form from the passed record. Picking a job and a date range then
 * fetches the per-day entries into the shared details list. Those entries are drawn as a grid of
 * day cells, and each cell opens an hours editor that writes back into details and the running
 * total. For a job whose cycle sets isDaily, and whose start day matches today, a start/break/end
 * timer counts locally on a Handler while its state is saved to and polled from the server; ending
 * it submits the day. Each request in this class goes through the inner StaticTimeSheetDetails
 * task, and its title string picks the branch of onPostExecute that parses the reply and drives
 * the next step.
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.JobSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimeSheetEmployeeListSpinnerAdapter;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.DelegateTimesheet;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.FilledTimesResultBean;
import com.garledor.app.workforce.models.Jobs;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StaticTimeSheetResult;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.TimeSheetDetail;
import com.garledor.app.workforce.models.TimeSheetDetailBean;
import com.garledor.app.workforce.models.TimeSheetTaskType;
import com.garledor.app.workforce.models.TimeSheetType;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFEditTextNormal;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class OldTimeSheetActivity extends WorkForceActivity {
    /**
     * selfBtn and behalfBtn switch between filling one's own timesheet and a delegate's.
     * disableSelectionBtns detaches both once a submission reply arrives, so the mode can't change
     * after submitting.
     */
    View selfBtn;
    /**
     * Set by the touch listener of every hours field in the day editor, so the shared hh:mm
     * InputFilter knows which field should show its "Invalid" error.
     */
    View selected;
    View behalfBtn;
    /**
     * The image picker dialog, kept as a field so the permission callback can close it after it
     * launches the camera or a picker.
     */
    AlertDialog alert;
    CustomizedDialog alertDialog;
    private TextView btnSubmit;
    ImageLoader imageLoader;
    AppDict appdict;
    /**
     * delegateTimeSheet holds the whole parsed static reply. Outside edit mode, its result also
     * supplies the default hours that showCustomCalendar writes into new days.
     */
    TimeSheetDelegate delegateTimeSheet;
    StaticTimeSheetResult staticTimesheetResult;
    FilledTimesResultBean timeResult;
    JobSpinnerAdapter adapter;
    TimeSheetEmployeeListSpinnerAdapter employeeAdapter;
    /**
     * Path of a gallery image; the empty string means none was picked, and the attachment checks
     * test it together with path.
     */
    String imagePath = "";
    /**
     * Static because getOutputMediaFile is static. It holds the absolute path of the camera output
     * file, which onActivityResult reads back when the capture returns.
     */
    private static String path = "";
    static String reportType;
    /**
     * Path of a picked document. onActivityResult also copies it into imageUpload, which is the
     * value actually uploaded.
     */
    String doc_path = "";
    /**
     * The three request codes tell onActivityResult which picker is returning: camera capture,
     * gallery image or any document.
     */
    final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 50;
    final int PICK_FILE_RESULT_CODE = 100;
    final int PICK_DOC_FILE_RESULT_CODE = 150;

    WorkForceApplication workApplication;
    List<Jobs> jobs;
    TimeSheetDetailBean tsData;
    /**
     * True when the intent carried a record. It changes where default hours come from, which day
     * statuses stay editable, which rows are submitted and where job and employee ids are taken
     * from.
     */
    boolean isEditMode;
    /**
     * True for one's own timesheet, false for a delegate's. It picks the job list (static jobs or
     * the selected delegate's jobs) and the ids that are sent.
     */
    private boolean isSelf = true;
    SimpleDateFormat appDateFormat;

    private TextView editEndDate, editClient, dateRangeLabel;
    private TextView editTimeFrequency, editReportManager;
    private TextView editTotalHrs;
    /**
     * String form of the total that is sent as total_working_hours. It may hold hh:mm text from
     * the total field or a plain decimal from the day editor; addTimesheetToWeb converts the hh:mm
     * form before sending.
     */
    String EditTotalHrs;
    EditText editComments;
    /**
     * imageUpload is the local file path sent as uploaded_file. imageFileName is the server-side
     * name built by imageConversion; it stays empty for non-image documents.
     */
    String imageUpload = "";
    String imageFileName = "";
    Spinner jobSpinner, spinnerEmployee;
    View employeeRow;
    private TextView editStartDate;

    ImageView imageTimeSheet;
    Handler handler;
    Jobs selectedJob;

    /**
     * The selected range. setDateWise and setEditTimeSheetData replace them with fresh instances,
     * so don't hold references to them elsewhere.
     */
    private Calendar startCalender, endCalender;
    /**
     * The range as yyyy-MM-dd strings. These are sent as from_date and to_date, and the "freq"
     * reply overwrites them with the server's period bounds.
     */
    String startDateYMD;
    String endDateYMD;

    private Calendar todayCalendar;
    Uri fileUri = null;
    TableLayout calendarTableLayout;
    ArrayList<TextView> allCalendarTextViews;
    /**
     * isTimerRunning tells a status-2 getTimer reply whether a local timer was running and must be
     * stopped with a notice.
     */
    boolean firstTimeInEndDate = true, isTimerRunning;

    /**
     * Delegate employees. Index 0 is the "Select Employee" placeholder once the static reply is
     * loaded, and each delegate's job list gains a placeholder job at index 0 on the first behalf
     * selection.
     */
    List<DelegateTimesheet> deligatesData = new ArrayList<>();
    String empId;
    String jobId;
    /**
     * Running total of day hours shown in the total field. showCustomCalendar rebuilds it from
     * scratch, and each confirmed day edit adjusts it by the change in that day's billable hours.
     */
    double totalHoursCount = 0;
    int totalWeekendDays = 0;
    List<String> totalDates;
    /**
     * Holds one empty string per day drawn in the calendar, indexed by the day's position.
     */
    List<String> commentsOfDay = new ArrayList<>();
    /**
     * Index of the chosen delegate in deligatesData. Position 0 is the placeholder, for which job
     * selection sets no employee or job id.
     */
    int jobPosition = 0;
    /**
     * jobFirstTime and employeeFirstTime mark the first spinner callbacks. addingDummyFirstTimeJob
     * makes the delegate placeholder jobs get inserted only once. isDaily and isByDates come from
     * the selected job's cycle id, and isEnd marks that the pending saveTimer reply should trigger
     * a submission.
     */
    boolean jobFirstTime = true, isDaily, isEnd, employeeFirstTime = true, isByDates, addingDummyFirstTimeJob = true;
    TextView timerBtn, docFromSdcard;
    final String dialogTag = "CALDROID_DIALOG_FRAGMENT";
    TableLayout timerLayout;
    boolean isStartDate = true;
    RelativeLayout datesLayout;
    TextView tvStartTime, tvEndTime, tvHrs, tvMins, tvSecs, tvStartBreak, tvPauseBreak, tvHrsBreak, tvMinsBreak,
            tvSecsBreak;
    LinearLayout mainTimerLayout, breakTimerLayout;
    /**
     * Main timer counters advanced once a second by updateSecs, which carries into updateMins and
     * updateHrs; the getTimer reply resets them from server values.
     */
    int hrs = 0, mins = 0, secs = 0;
    /**
     * Break timer counters, advanced the same way by updateBreakSecs.
     */
    int hrsBreak = 0, minsBreak = 0, secsBreak = 0;
    /**
     * dateTimeFormat parses the server's current_time and out_time in the timer reply, and
     * ymdFormat reads and writes the yyyy-MM-dd dates used in requests and day records.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()), ymdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * timer is sent with each submission and is "1" only for the one made when the timer ends. The
     * two ids name the classification and task entries of the day that showEndTimeDialog
     * overwrites with the timed hours.
     */
    String timer = "0", classificationIdForDailyTimer, taskIdforDailyTimer;
    /**
     * expiredDate hides the timer, dates and submit button in validateTimer. IsCamera and IsDoc
     * route the storage permission result to the right picker, or to none. shouldValidateTimer is
     * set on the first pause so that resumes recheck the timer.
     */
    boolean expiredDate = false, IsCamera = false, IsDoc = false, shouldValidateTimer;
    double defaultHoursPerProject;
    /**
     * The literal string "null" is the no-reason sentinel; saveTimer sends breakReason only when
     * it differs from that string and then resets it.
     */
    String breakReason = "null";
    /**
     * Set from the job flags at submit time or from the edit record; they gate submission on
     * having an attachment or comments.
     */
    boolean isAttachmentRequired = false, isCommentRequired = false;
    /**
     * Request codes for the runtime permission dialogs; checkPermissions picks
     * CAMERA_PERMISSIONS_REQUEST for the camera and STORAGE_PERMISSIONS_REQUEST for anything else.
     */
    final int CAMERA_PERMISSIONS_REQUEST = 1, STORAGE_PERMISSIONS_REQUEST = 2;
    /**
     * The identification-1 classification field of the most recently opened day editor. Task
     * totals are written into it, so it belongs to whichever dialog was built last.
     */
    EditText stdEditText = null;
    TextView fromCamera,fromSdcard;
    private String TAG = "test2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict=new AppDict(this);
        setContentView(R.layout.activity_time_sheet_design_type1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A serialized record under "data" means edit mode; without it the screen starts a new
        // timesheet.
        tsData = (TimeSheetDetailBean) getIntent().getSerializableExtra("data");
        isEditMode = tsData != null;
        if (!isEditMode)
            setActionBar("Add Timesheet", false);
        else
            setActionBar("Edit Timesheet", false);
        // The inherited home control is hidden on this screen.
        actionBarHome.setVisibility(View.GONE);
        // setVariables binds views and then starts either the static load or the edit fill, so it
        // must run after setContentView.
        setVariables();
    }


    public void callImagePicker() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_image_picker, null);
        builder.setView(view);
        fromCamera = view.findViewById(R.id.txt_capture_image);
        fromSdcard = view.findViewById(R.id.txt_image_picker);
        docFromSdcard = view.findViewById(R.id.txt_doc_picker);

        // The document option is hidden in the layout by default and shown here.
        docFromSdcard.setVisibility(View.VISIBLE);

        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after a permanent denial, so with no grant the labels point users to settings in either
        // case.
        boolean rationaleCamera = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        boolean rationaleStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean isCameraPermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == 0;
        boolean isReadPermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0;

        // Only the labels change here; the click handlers below still request the permission when
        // tapped.
        if (!rationaleCamera && !isCameraPermissionGranted) {
            fromCamera.setText("From Camera(Grant Permission from settings)");
        }

        if (!rationaleStorage && !isReadPermissionGranted) {
            fromSdcard.setText("From SD Card(Grant Permission from settings)");
            docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");

        }
        TextView txt_cancel = view.findViewById(R.id.txt_cancel);
        alert = builder.create();
        // One listener serves all four options, switching on the tapped view's id.
        View.OnClickListener onClickListener = (v) -> {
            switch (v.getId()) {
                case R.id.txt_capture_image:
                    IsCamera = true;
                    // The permission is requested first and then checked at once. If it is already
                    // granted the camera starts here; otherwise onRequestPermissionsResult starts
                    // it after the user grants it.
                    checkPermissions(Manifest.permission.CAMERA);
                    boolean permissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == 0;
                    if (permissionGranted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Creating the output file also stores its absolute path in the static
                        // path field, which the capture result later reads.
                        fileUri = getOutputMediaFileUri(1);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                        alert.cancel();
                    }
                    break;
                case R.id.txt_image_picker:
                    // Clearing IsCamera and IsDoc makes a later storage grant open the gallery
                    // picker in onRequestPermissionsResult.
                    IsCamera = false;
                    IsDoc = false;
                    checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean permissionGranted1 = PermissionChecker.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
                    if (permissionGranted1) {
                        // The gallery picker reads images from external media; a missing handler
                        // only logs, and the dialog still closes.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        try {
                            startActivityForResult(intent, PICK_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException e) {
                            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                        }
                        alert.cancel();
                    }
                    break;
                case R.id.txt_doc_picker:
                    IsCamera = false;
                    // IsDoc makes a later storage grant open the document picker instead of the
                    // gallery.
                    IsDoc = true;
                    checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean permissionGranted2 = PermissionChecker.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
                    if (permissionGranted2) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("*/*");
                        try {
                            startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException e) {
                            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                        }
                        alert.cancel();
                    }
                    break;
                case R.id.txt_cancel:
                    alert.cancel();
                    break;
                default:
                    break;
            }
        };
        fromCamera.setOnClickListener(onClickListener);
        fromSdcard.setOnClickListener(onClickListener);
        docFromSdcard.setOnClickListener(onClickListener);
        txt_cancel.setOnClickListener(onClickListener);
        alert.show();
    }

    public void checkPermissions(String permission) {

        // Asks only when the permission is not yet granted. Each request carries a single
        // permission, so the result has at most one grant entry.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            int REQUESTCODE;

            // Any permission other than CAMERA is reported under the storage request code.
            if (permission.equals(Manifest.permission.CAMERA)) {
                REQUESTCODE = CAMERA_PERMISSIONS_REQUEST;
            } else {
                REQUESTCODE = STORAGE_PERMISSIONS_REQUEST;
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUESTCODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST:
                // After a denial with no rationale to show, the label is switched to the settings
                // hint.
                boolean rationaleCamera = ActivityCompat.
                        shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (!rationaleCamera) {
                    fromCamera.setText("From Camera(Grant Permission from settings)");
                }
                // On a grant, the camera is opened straight away so the user doesn't have to tap
                // the option again.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    fileUri = getOutputMediaFileUri(1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                    alert.cancel();
                    fromCamera.setText("From Camera");
                }
                break;

            case STORAGE_PERMISSIONS_REQUEST:
                // IsCamera is true when the storage request came from the dialog shown after a
                // camera capture; in that case nothing is launched.
                if (!IsCamera) {
                    boolean rationaleStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!rationaleStorage) {
                        fromSdcard.setText("From SD Card(Grant Permission from settings)");
                        docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");
                    }
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // IsDoc, set by the tapped option, picks the document picker over the
                        // gallery.
                        if (IsDoc) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("*/*");
                            try {
                                startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException e) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            try {
                                startActivityForResult(intent, PICK_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException e) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        }
                        // After a grant, the labels go back to their plain text.
                        fromSdcard.setText("From SD Card");
                        docFromSdcard.setText("Documents From SD Card");
                    }
                }
                break;
        }
    }


    /**
     * Confirms ending the running timer. On OK it stops all three Handler runnables and writes the
     * elapsed hours into the first day record. It then saves timer state "2" with isEnd set, so
     * the saveTimer reply submits the timesheet.
     */
    public void showEndTimeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_comments, null);
        builder.setView(view);
        view.findViewById(R.id.label_tags).setVisibility(View.GONE);
        TextView txt_DialogHeader = view.findViewById(R.id.tv_confirm_msg);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_Dialog_ok = view.findViewById(R.id.btn_Dialog_ok);
        txt_DialogHeader.setVisibility(View.VISIBLE);
        txt_DialogHeader.setText("Are you sure you want to end the timer ?");
        final AlertDialog alert = builder.create();
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_Dialog_ok:
                        // All three runnables are removed so neither counter keeps ticking and
                        // polling stops.
                        handler.removeCallbacks(updateTimerThread);
                        handler.removeCallbacks(updateBreakTimerThread);
                        handler.removeCallbacks(getTimerThread);
                        isTimerRunning = false;
                        disableTimer();
                        // Seconds are dropped. For example, 2 hours and 30 minutes gives h = 2 +
                        // 30/60 = 2.5.
                        float h = hrs + (((float) mins) / 60);
                        editTotalHrs.setText(appdict.hrsToHHMM(h));
                        EditTotalHrs = editTotalHrs.getText().toString();
                        // The timed day is assumed to be the single entry loaded for a daily job,
                        // so details must be loaded and non-empty.
                        details.get(0).setHour("" + h);
                        details.get(0).setTotalHrs("" + h);
                        // The timed hours replace the classification chosen in the
                        // filledTimesheets reply; the task entry is updated only if that reply
                        // found a category-1 task.
                        details.get(0).getHours().put(classificationIdForDailyTimer, "" + h);
                        if (taskIdforDailyTimer != null) {
                            details.get(0).getTasks().put(taskIdforDailyTimer, "" + h);
                        }
                        // isEnd makes the saveTimer reply call addTimesheetToWeb with timer "1".
                        isEnd = true;
                        saveTimer("2");
                        alert.cancel();
                        break;
                    case R.id.btn_cancel:
                        alert.cancel();
                        break;
                    case R.id.txt_cancel:
                        alert.cancel();
                        break;


                    default:
                        break;
                }

            }
        };
        btn_cancel.setOnClickListener(onClickListener);
        btn_Dialog_ok.setOnClickListener(onClickListener);
        alert.show();
    }

    public Uri getOutputMediaFileUri(int mediaType) {
        // Wraps the new output file in a content Uri through the FileProvider authority
        // "<package>.fileprovider". The camera app writes to that Uri, and the static path field
        // records where the file lives on disk.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", getOutputMediaFile(mediaType));
    }

    public void setVariables() {
        workApplication = (WorkForceApplication) getApplication();
        spinnerEmployee = findViewById(R.id.spinner_Employee);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!appdict.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        selfBtn = findViewById(R.id.btn_self);
        behalfBtn = findViewById(R.id.btn_behalf);
        dateRangeLabel = findViewById(R.id.dateRangeLabel);

        editStartDate = findViewById(R.id.edit_from);
        editEndDate = findViewById(R.id.edit_to);

        imageTimeSheet = findViewById(R.id.image_timeSheet);

        editTotalHrs = findViewById(R.id.edit_total_hrs);
        calendarTableLayout = findViewById(R.id.datesTable);

        editReportManager = findViewById(R.id.edit_reportManager);
        editTimeFrequency = findViewById(R.id.edit_timesheetFrequency);

        editComments = findViewById(R.id.edit_comments);
        btnSubmit = findViewById(R.id.btn_Submit);
        jobSpinner = findViewById(R.id.spinner_job);
        editClient = findViewById(R.id.edit_client);

        timerBtn = findViewById(R.id.timer_btn);
        datesLayout = findViewById(R.id.dates_layout);
        timerLayout = findViewById(R.id.timer_layout);
        tvHrs = findViewById(R.id.tv_hours);
        tvMins = findViewById(R.id.tv_mins);
        tvSecs = findViewById(R.id.tv_secs);
        tvHrsBreak = findViewById(R.id.tv_hours_break);
        tvMinsBreak = findViewById(R.id.tv_mins_break);
        tvSecsBreak = findViewById(R.id.tv_secs_break);

        tvStartTime = findViewById(R.id.start_time);
        tvEndTime = findViewById(R.id.end_time);
        tvStartBreak = findViewById(R.id.start_break);
        tvPauseBreak = findViewById(R.id.pause_break);

        mainTimerLayout = findViewById(R.id.main_timer_layout);
        breakTimerLayout = findViewById(R.id.break_timer_layout);

        employeeRow = findViewById(R.id.row_employeeName);

        handler = new Handler();

        // The display format comes from the application's date format setting and is used for
        // every date shown in the fields.
        appDateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());

        // The activity itself is the click handler; onClick switches on the view id.
        selfBtn.setOnClickListener(this);
        behalfBtn.setOnClickListener(this);

        editStartDate.setOnClickListener(this);
        imageTimeSheet.setOnClickListener(this);

        startCalender = Calendar.getInstance();
        btnSubmit.setOnClickListener(this);

        endCalender = Calendar.getInstance();

        todayCalendar = Calendar.getInstance();

        // Spinner listeners are attached before any adapter is set, so the first adapter
        // assignment already reaches them.
        spinnerEmployee.setOnItemSelectedListener(employeeSelectedListener);
        jobSpinner.setOnItemSelectedListener(jobSelectedListener);

        // A new timesheet starts by fetching jobs and delegates; edit mode fills everything from
        // the passed record instead.
        if (!isEditMode)
            loadStaticTimeSheetDetails();
        else
            setEditTimeSheetData();
    }

    /**
     * Fills the form from the record being edited. The job becomes read-only text and the start
     * date can't be picked. The per-day details are rebuilt from the record's days and the
     * calendar is drawn from them.
     */
    private void setEditTimeSheetData() {
        editReportManager.setText(tsData.getApprovers());
        editComments.setText(tsData.getComments());
        editTimeFrequency.setText(tsData.getFrequency());

        editStartDate.setText(tsData.getFromDate());
        editEndDate.setText(tsData.getToDate());
        editTotalHrs.setText(appdict.hrsToHHMM(tsData.getTotalHour()));
        EditTotalHrs = editTotalHrs.getText().toString();
        ((View) jobSpinner.getParent()).setVisibility(View.GONE);
        editClient.setVisibility(View.VISIBLE);
        editClient.setText(tsData.getJob());
        editStartDate.setOnClickListener(null);
        startCalender = Calendar.getInstance();
        endCalender = Calendar.getInstance();
        appDateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());
        try {
            // Dates in the record are in the app display format. If parsing fails, the calendars
            // keep the current time and the yyyy-MM-dd strings below become today.
            startCalender.setTime(appDateFormat.parse(tsData.getFromDate()));
            endCalender.setTime(appDateFormat.parse(tsData.getToDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        startDateYMD = ymdFormat.format(startCalender.getTime());
        endDateYMD = ymdFormat.format(endCalender.getTime());
        imageLoader = new ImageLoader(this);
        imagePath = "";
        // The original file name decides the preview: .png or .jpg loads the stored attachment
        // from IMAGE_URL, any other name shows a file icon, and an empty name shows the camera
        // icon.
        String rootPath = tsData.getOriginalName();
        if (!rootPath.equals("")) {
            if (rootPath.endsWith(".png") || rootPath.endsWith(".jpg")) {
                String name = tsData.getAttachments();
                imageLoader.displayImage(AppDict.IMAGE_URL + name, imageTimeSheet);
            } else
                imageTimeSheet.setImageResource(R.drawable.file_img_icon);
        } else {
            imageTimeSheet.setImageResource(R.drawable.camera_icon);
        }
        // A record owned by someone other than the signed-in user is edited in behalf mode, with
        // the employee shown as fixed text instead of a spinner.
        if (!tsData.getEmployeeId().equals(workApplication.getUserId_2())) {
            isSelf = false;
            employeeRow.setVisibility(View.VISIBLE);
            TextView editEmp = findViewById(R.id.edit_employee);
            ((TextView) findViewById(R.id.label_employee)).setText("Timesheets Of");
            editEmp.setText(tsData.getEmployeeName());
            ((View) spinnerEmployee.getParent()).setVisibility(View.GONE);
            editEmp.setVisibility(View.VISIBLE);
        }

        // details must stay parallel to the record's day list, because showCustomCalendar indexes
        // both with the same position.
        details = new ArrayList<TimeSheetDetail>();
        TimeSheetDetail detail;
        for (TimeSheetDetail det : tsData.getTimeSheetDetailsBeanList()) {
            detail = new TimeSheetDetail();

            detail.setDate(det.getDate());
            detail.setHour("" + det.getHour());
            detail.setTotalHrs("" + det.getTotalHrs());
            detail.setStatus(det.getStatus());
            detail.setLeave(det.getLeave());
            // Only active classifications get an hours entry, keyed by id as a string; tasks are
            // copied without a filter.
            for (int i = 0; i < det.getTimeSheetTypes().size(); i++) {
                if (det.getTimeSheetTypes().get(i).getActive() == 1)
                    detail.getHours().put("" + det.getTimeSheetTypes().get(i).getId(), "" + det.getTimeSheetTypes().get(i).getHour());
            }
            for (int i = 0; i < det.getTimeSheetTaskTypes().size(); i++) {
                detail.getTasks().put("" + det.getTimeSheetTaskTypes().get(i).getId(), "" + det.getTimeSheetTaskTypes().get(i).getHour());
            }
            details.add(detail);

        }

        if (tsData.getIsAttachmentReq() == 1)
            isAttachmentRequired = true;
        if (tsData.getIsCommentsReq() == 1)
            isCommentRequired = true;

        // Drawing the calendar also recomputes the total from each day's hour.
        showCustomCalendar(tsData.getTimeSheetDetailsBeanList());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the attachment preview opens the camera, gallery and document chooser.
            case R.id.image_timeSheet:
                callImagePicker();
                break;
            case R.id.timer_btn:
                // The timer button toggles between the date grid and the timer panel.
                if (datesLayout.getVisibility() == View.VISIBLE)
                    showTimer();
                else
                    showCalendar();
                break;
            // Starting the timer begins the one-second counter and a ten-second server poll,
            // removes any running break tick, and saves timer state "1".
            case R.id.start_time:
                isTimerRunning = true;
                enableMainTimer();
                handler.removeCallbacks(updateBreakTimerThread);
                handler.postDelayed(updateTimerThread, 1000);
                handler.postDelayed(getTimerThread, 10000);
                tvStartTime.setEnabled(false);
                tvEndTime.setEnabled(true);
                tvStartBreak.setEnabled(true);
                tvPauseBreak.setEnabled(false);
                saveTimer("1");
                break;
            case R.id.end_time:
                // Ending the timer is blocked when the job requires an attachment and neither a
                // gallery image nor a camera path is set.
                boolean attachmentReq = false;
                if (selectedJob != null)
                    if (selectedJob.getIsAttachmentRequired().equals("1"))
                        attachmentReq = true;
                if (imagePath.equals("") && path.equals("") && attachmentReq) {
                    appdict.showMessage("Add timesheet attachment", 2);
                    return;
                }
                showEndTimeDialog();
                break;
            case R.id.start_break:
                // The break starts only after the reason dialog is answered; see showMessage1.
                showMessage1("Reason For Time Break");
                break;
            case R.id.pause_break:
                // Resuming from a break swaps the break tick for the main tick and saves timer
                // state "4"; the poll runnable is not reposted here.
                enableMainTimer();
                handler.removeCallbacks(updateBreakTimerThread);
                handler.postDelayed(updateTimerThread, 1000);
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                tvStartBreak.setEnabled(true);
                tvPauseBreak.setEnabled(false);
                saveTimer("4");
                break;
            case R.id.btn_self:
                // Switching to self mode reloads the static job list and the own report manager,
                // and draws an empty calendar, which also resets the total.
                isSelf = true;
                jobFirstTime = true;
                adapter = new JobSpinnerAdapter(this, R.layout.spinner_row, staticTimesheetResult.timesheet.job);
                jobSpinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                this.editReportManager.setText(staticTimesheetResult.timesheet.getReportManagerName());
                showCustomCalendar(new ArrayList<TimeSheetDetail>(0));
                employeeRow.setVisibility(View.GONE);

                behalfBtn.setSelected(false);
                selfBtn.setSelected(true);
                break;
            case R.id.btn_behalf:
                // Switching to behalf mode rebinds the delegate spinner and clears the report
                // manager until an employee is chosen.
                isSelf = false;
                jobFirstTime = true;
                employeeFirstTime = true;
                employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(this, R.layout.spinner_row, deligatesData);
                spinnerEmployee.setAdapter(employeeAdapter);
                editReportManager.setText("");
                employeeAdapter.notifyDataSetChanged();

                showCustomCalendar(new ArrayList<TimeSheetDetail>(0));
                employeeRow.setVisibility(View.VISIBLE);

                behalfBtn.setSelected(true);
                selfBtn.setSelected(false);
                break;

            case R.id.chooseFrom://fall through
            case R.id.edit_from:
                // Dates can be picked only after a job is chosen, because the picker bounds and
                // the cycle come from selectedJob.
                if (selectedJob != null) {
                    try {
                        startDateMethod();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.choose_to:
            case R.id.edit_to:
                // The end date is clickable only for jobs where isByDates is set;
                // jobSelectedListener detaches the listener otherwise.
                if (selectedJob != null) {
                    try {
                        endDateMethod();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_Submit:
                // Job flags can turn the attachment and comment requirements on; they are never
                // turned back off here.
                if (selectedJob != null) {
                    if (selectedJob.getIsAttachmentRequired().equals("1"))
                        isAttachmentRequired = true;
                    if (selectedJob.getIsAdditionalInfoCheck() == 1)
                        isCommentRequired = true;
                }
                // The hh:mm total is made parseable by replacing the colon. For example, "00:00"
                // becomes "00.00", parses to 0, and stops the submission.
                String totalHrs = editTotalHrs.getText().toString().replace(":", ".");
                // Checks run in order and stop at the first failure: job, start date, end date,
                // non-zero total, attachment, then comments.
                if (isSelf) {
                    if (jobSpinner.getSelectedItemPosition() == 0) {
                        appdict.showMessage("Select a Job", 2);
                        return;
                    }
                    if (editStartDate.getText().length() == 0) {
                        editStartDate.setError("Select Start Date");
                        return;
                    }
                    if (editEndDate.getText().length() == 0) {
                        editEndDate.setError("Select End Date");
                        return;
                    }
                    // A zero total is reported as already submitted, since fully submitted days
                    // are drawn without editable hours.
                    if (Double.parseDouble(totalHrs) == 0) {
                        AppDict.showMessage(this, "Already submitted timesheet for this date");
                        return;
                    }
                    if (imagePath.equals("") && path.equals("") && isAttachmentRequired) {
                        appdict.showMessage("Add timesheet attachment", 2);
                        return;
                    }
                    if (isCommentRequired && editComments.getText().length() == 0) {
                        editComments.setError("Required");
                        return;
                    }
                    // Button type 2 is the only type sent from this screen, both here and after
                    // the timer ends.
                    addTimesheetToWeb(2);
                } else {
                    // Behalf mode first requires a real employee; position 0 is the placeholder.
                    if (spinnerEmployee.getSelectedItemPosition() == 0) {
                        appdict.showMessage("Select an Employee", 2);
                        return;
                    }
                    if (jobSpinner.getSelectedItemPosition() == 0) {
                        appdict.showMessage("Select a Job", 2);
                        return;
                    }
                    if (editStartDate.getText().length() == 0) {
                        editStartDate.setError("Select Start Date");
                        return;
                    }
                    if (editEndDate.getText().length() == 0) {
                        editEndDate.setError("Select End Date");
                        return;
                    }
                    if (Double.parseDouble(totalHrs) == 0) {
                        AppDict.showMessage(this, "Already submitted timesheet for this date");
                        return;
                    }
                    // In behalf mode a picked document also counts as an attachment.
                    if (imagePath.equals("") && path.equals("") && doc_path.equals("") && isAttachmentRequired) {
                        appdict.showMessage("Add timesheet attachment", 2);
                        return;
                    }
                    if (isCommentRequired && editComments.getText().length() == 0) {
                        editComments.setError("Required");
                        return;
                    }
                    addTimesheetToWeb(2);
                }
                break;

        }
    }

    /**
     * Ticks the main counter each second by reposting itself until it is removed from the Handler.
     */
    public Runnable updateTimerThread = new Runnable() {

        public void run() {
            updateSecs();
            handler.postDelayed(this, 1000);  // set time here to refresh textView
        }
    };
    /**
     * Ticks the break counter in the same way as the main one.
     */
    public Runnable updateBreakTimerThread = new Runnable() {

        public void run() {
            updateBreakSecs();
            handler.postDelayed(this, 1000);  // set time here to refresh textView
        }
    };

    /**
     * Adds one second and carries at 60. For example, 59 seconds becomes 0 and updateMins adds a
     * minute.
     */
    public void updateSecs() {
        if (secs < 59) {
            secs += 1;
            tvSecs.setText(secs + "");
        } else {
            secs = 0;
            tvSecs.setText(secs + "");
            updateMins();
        }
    }

    public void updateMins() {
        if (mins < 59) {
            mins += 1;
            tvMins.setText(mins + "");
        } else {
            mins = 0;
            tvMins.setText(mins + "");
            updateHrs();
        }
    }

    /**
     * Hours wrap from 23 back to 0 on the next carry.
     */
    public void updateHrs() {
        if (hrs < 23) {
            hrs += 1;
            tvHrs.setText(hrs + "");
        } else {
            hrs = 0;
            tvHrs.setText(hrs + "");
            handler.removeCallbacks(updateTimerThread);
        }
    }

    public void updateBreakSecs() {
        if (secsBreak < 59) {
            secsBreak += 1;
            tvSecsBreak.setText(secsBreak + "");
        } else {
            secsBreak = 0;
            tvSecsBreak.setText(secsBreak + "");
            updateBreakMins();
        }
    }

    public void updateBreakMins() {
        if (minsBreak < 59) {
            minsBreak += 1;
            tvMinsBreak.setText(minsBreak + "");
        } else {
            minsBreak = 0;
            tvMinsBreak.setText(minsBreak + "");

            updateBreakHrs();
        }
    }

    public void updateBreakHrs() {
        if (hrsBreak < 23) {
            hrsBreak += 1;
            tvHrsBreak.setText(hrsBreak + "");
        } else {

            hrsBreak = 0;
            tvHrsBreak.setText(hrsBreak + "");
            handler.removeCallbacks(updateBreakTimerThread);
        }
    }

    /**
     * Polls the server timer state every ten seconds while posted, so changes made on another
     * device show up here.
     */
    public Runnable getTimerThread = new Runnable() {

        public void run() {
            getTimer();
            handler.postDelayed(this, 10000);  // set time here to refresh textView
        }
    };


    /**
     * The timer panel replaces the date grid and hides the submit button, because ending the timer
     * submits on its own.
     */
    public void showTimer() {
        datesLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);

    }

    public void showCalendar() {
        datesLayout.setVisibility(View.VISIBLE);
        timerLayout.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    public void imageConversion(String imagePath) {
        imageFileName = "";
        imageUpload = imagePath;
        imageFileName = "Timesheet/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a previous attachment stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The capture branch runs only when the result intent is null and reads the
                    // photo from the static path set when its output file was made.
                    if (data == null) {
                        // A 100 px sample is decoded first and then cropped to a 100x100
                        // thumbnail; a failed decode leaves the preview unchanged.
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(reduceImageDimensions(path, 100), 100, 100);
                        imageConversion(path);
                        if (thumb != null)
                            imageTimeSheet.setImageBitmap(thumb);
                        // Without the storage grant, a dialog asks for it. IsCamera is set first
                        // so the grant opens no picker.
                        boolean checked2 = PermissionChecker.checkSelfPermission(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
                        if (!checked2) {
                            final CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
                            alertDialog.setCancelable(false);
                            TextView txt_DialogHeader = (TextView) alertDialog.findViewById(R.id.label_tags);
                            txt_DialogHeader.setText("To save camera Images , You need to give Storage Permission");
                            TextView btn_Dialog_ok_Hold = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
                            btn_Dialog_ok_Hold.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    IsCamera = true;
                                    checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

                                }
                            });
                            alertDialog.show();
                        }
                    }
                    break;
                case PICK_FILE_RESULT_CODE:
                    if (data == null)
                        return;
                    // The picked Uri is resolved to a file path through the media DATA column,
                    // since the upload reads a file path.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = "";
                        // moveToFirst's result isn't checked, so this expects the query to return
                        // at least one row.
                        imagePath = cursor.getString(columnIndex);
                        cursor.close();
                        imageConversion(imagePath);
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(reduceImageDimensions(imagePath, 100), 100, 100);
                        imageTimeSheet.setImageBitmap(thumb);
                    }
                    break;
                case PICK_DOC_FILE_RESULT_CODE:
                    if (data == null)
                        return;
                    Uri selectedDoc = data.getData();
                    String[] docFilePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor docCursor = getContentResolver().query(selectedDoc, docFilePathColumn, null, null, null);
                    if (docCursor != null) {
                        docCursor.moveToFirst();
                        int columnIndex = docCursor.getColumnIndex(docFilePathColumn[0]);
                        doc_path = "";
                        doc_path = docCursor.getString(columnIndex);
                        docCursor.close();
                        imageUpload = doc_path;
                        // Only .png and .jpg documents get a thumbnail and an upload name. Other
                        // files keep the previous imageFileName and show a file icon.
                        if (doc_path.endsWith(".png") || doc_path.endsWith(".jpg")) {
                            imageConversion(doc_path);

                            Bitmap thumb = ThumbnailUtils.extractThumbnail(reduceImageDimensions(doc_path, 100), 100, 100);
                            imageTimeSheet.setImageBitmap(thumb);
                        } else {
                            imageTimeSheet.setImageResource(R.drawable.file_img_icon);
                        }
                    } else {
                        // A null cursor clears imageUpload, so nothing is uploaded.
                        imageUpload = "";
                    }

                    break;
            }
        }
    }

    /**
     * Redraws the calendar grid from the given day list and recomputes the total. Along the way it
     * rewrites the hours and tasks of the matching details entries with defaults for unsaved days.
     * result and details must be in the same order, since both are indexed by i.
     */
    private void showCustomCalendar(ArrayList<TimeSheetDetail> result) {
        // A null list leaves the current grid as it is, but an empty list clears it and sets the
        // total to zero.
        if (result == null)
            return;
        commentsOfDay = new ArrayList<>();
        totalDates = new ArrayList<>();
        calendarTableLayout.setVisibility(View.VISIBLE);
        calendarTableLayout.removeAllViews();

        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER;
        rowParams.setMargins(0, appdict.dpToPx(6), 0, appdict.dpToPx(6));

        TableRow.LayoutParams newComponentLayout = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        newComponentLayout.gravity = Gravity.CENTER;
        newComponentLayout.setMargins(appdict.dpToPx(1), appdict.dpToPx(1), appdict.dpToPx(1), appdict.dpToPx(1));
        TableRow tableRow = null;
        Calendar thisDate;
        LayoutInflater inflater;
        LinearLayout vLayout;
        TextView tvDay;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allCalendarTextViews = new ArrayList<TextView>();
        int index = 0, offset = 0;
        int sunWidth = 0, satWidth = 0;
        totalHoursCount = 0;
        // Each day becomes one cell. A new row is started every seven cells, so rows follow list
        // order and are not aligned to weekdays.
        for (int i = 0; i < result.size(); i++) {
            TimeSheetDetail detail = result.get(i);
            thisDate = getCalendarFromString(detail.getDate());
            if (thisDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                sunWidth++;
            if (thisDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                satWidth++;
            if ((index % 7) == 0) {
                tableRow = new TableRow(this);
                tableRow.setLayoutParams(rowParams);
                calendarTableLayout.addView(tableRow);
            }

            // The day key is padded to yyyy-MM-dd. For example, month 3 becomes "03" and day 7
            // becomes "07".
            int year_Id = thisDate.get(Calendar.YEAR);
            int month_Id = thisDate.get(Calendar.MONTH) + 1;
            int date_Id = thisDate.get(Calendar.DAY_OF_MONTH);
            String month_Id_str = "" + month_Id, date_Id_str = "" + date_Id;
            if (month_Id < 10)
                month_Id_str = "0" + month_Id;
            if (date_Id < 10)
                date_Id_str = "0" + date_Id;
            String date = year_Id + "-" + month_Id_str + "-" + date_Id_str;
            totalDates.add(date);

            vLayout = (LinearLayout) inflater.inflate(R.layout.calendar_item_layout, tableRow, false);
            vLayout.setLayoutParams(newComponentLayout);
            TextView tvdate = vLayout.findViewById(R.id.headerTv);
            tvdate.setLayoutParams(newComponentLayout);
            tvDay = vLayout.findViewById(R.id.bodyTv);
            boolean isWeekend = true;
            // Weekend and weekday labels are built the same way; only the isWeekend flag differs,
            // and it picks the background for unsaved days.
            if (thisDate.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && thisDate.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                tvdate.setText(getDay(thisDate.get(Calendar.DAY_OF_WEEK)) + "\n" + AppDict.getDate(thisDate.getTimeInMillis(), "MMM dd"));
                isWeekend = false;
            } else {
                tvdate.setText(getDay(thisDate.get(Calendar.DAY_OF_WEEK)) + "\n" + AppDict.getDate(thisDate.getTimeInMillis(), "MMM dd"));
                isWeekend = true;
            }
            // Status picks the cell background; status 0 uses the weekend or draft look depending
            // on the day.
            switch (detail.getStatus()) {
                case 0:
                    if (isWeekend)
                        vLayout.setBackgroundResource(R.drawable.ts_weekend_calendar_icon);
                    else
                        vLayout.setBackgroundResource(R.drawable.ts_draft_calendar_icon);
                    break;
                case 1: //saved
                    vLayout.setBackgroundResource(R.drawable.ts_draft_calendar_icon);
                    break;
                case 2://Submitted
                    vLayout.setBackgroundResource(R.drawable.ts_submitted_calendar_icon);
                    break;
                case 3://Approved
                    vLayout.setBackgroundResource(R.drawable.ts_approved_calendar_icon);
                    break;
                case 4://Rejected
                    vLayout.setBackgroundResource(R.drawable.ts_rejected_calendar_icon);
                    break;
            }


            // Any leave value other than "0" overrides the status background.
            if (!detail.getLeave().equals("0")) {
                vLayout.setBackgroundResource(R.drawable.ts_purple_calendar_icon);
            }

            Date tsDate = null;
            try {
                // The date is read from details, not result; tsDate stays null if parsing fails.
                tsDate = ymdFormat.parse(details.get(i).getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // defHrs carries the default hours given to an identification-1 classification on an
            // ordinary unsaved day. It is then used to prefill the first category-1 task.
            String defHrs = "0.0";
            for (TimeSheetType type : detail.getTimeSheetTypes()) {
                if (type.getActive() == 1) {
                    // On an unsaved working day with no leave, identification-1 classifications
                    // get the default hours (from the edit record or the static reply) and the
                    // others get 0.0.
                    if (details.get(i).getStatus() == 0 && details.get(i).getLeave().equals("0") && !appdict.isWeekend(tsDate)) {
                        if (type.getIdentification() == 1) {
                            if (isEditMode)
                                details.get(i).getHours().put("" + type.getId(), tsData.getDefaultHours());
                            else
                                details.get(i).getHours().put("" + type.getId(), delegateTimeSheet.result.defaultHours);
                            defHrs = details.get(i).getHours().get(type.getId());
                        } else
                            details.get(i).getHours().put("" + type.getId(), "0.0");

                    } else if (details.get(i).getStatus() == 0 && !details.get(i).getLeave().equals("0")) {
                        if (type.getIdentification() == 2) {
                            switch (details.get(i).getLeave()) {
                                case "1":
                                    if (isEditMode)
                                        details.get(i).getHours().put("" + type.getId(), tsData.getDefaultHours());
                                    else
                                        details.get(i).getHours().put("" + type.getId(), delegateTimeSheet.result.defaultHours);
                                    break;
                                case "2":
                                    if (isEditMode)
                                        details.get(i).getHours().put("" + type.getId(), "" + Float.parseFloat(tsData.getDefaultHours()) / 2);
                                    else
                                        details.get(i).getHours().put("" + type.getId(), "" + Float.parseFloat(delegateTimeSheet.result.defaultHours) / 2);
                                    break;
                            }
                        } else {
                            // Other classifications on a leave day: leave "1" zeroes them, and
                            // otherwise only the daily timer's classification gets half the
                            // default hours.
                            if (details.get(i).getLeave().equals("1"))
                                details.get(i).getHours().put("" + type.getId(), "0.0");
                            else if (classificationIdForDailyTimer.equals(type.getId()))
                                details.get(i).getHours().put("" + type.getId(), "" + Float.parseFloat(delegateTimeSheet.result.defaultHours) / 2);
                        }
                    } else if (details.get(i).getStatus() != 0)
                        details.get(i).getHours().put(type.getId(), "" + type.getHour());
                }
            }

            // For an unsaved day, only the first category-1 task is prefilled, with defHrs.
            if (detail.getTimeSheetTaskTypes().size() > 0 && detail.getStatus() == 0) {
                boolean stdTaskfound = false;
                for (int t = 0; t < detail.getTimeSheetTaskTypes().size() && !stdTaskfound; t++) {
                    if (detail.getTimeSheetTaskTypes().get(t).getCategory() == 1) {
                        details.get(i).getTasks().put("" + detail.getTimeSheetTaskTypes().get(t).getId(), defHrs);
                        stdTaskfound = true;
                    }
                }
            }


            // Outside edit mode, days with status 0, 1 or 4 are editable. Edit mode also allows
            // status 2.
            boolean isEditable = true;
            if ((detail.getStatus() != 0 && detail.getStatus() != 1 && detail.getStatus() != 4) && !isEditMode)
                isEditable = false;
            if (isEditMode)
                if (detail.getStatus() != 0 && detail.getStatus() != 1 && detail.getStatus() != 4 && detail.getStatus() != 2)
                    isEditable = false;

            // The editable flag, the day's types and tasks and its index ride on the cell as view
            // tags for calendarClickListener.
            vLayout.setTag(R.string.result_is_editable, isEditable);

            // A new leave day shows half its hour for leave "2" and zero otherwise. Only that half
            // is added to the total.
            if (!detail.getLeave().equals("0") && !isEditMode && detail.getStatus() == 0) {
                float h = 0.0f;
                if (details.get(i).getLeave().equals("2")) {
                    totalHoursCount += (Float.parseFloat(detail.getHour()) / 2);
                    h += Float.parseFloat(detail.getHour()) / 2;
                }
                tvDay.setText(appdict.hrsToHHMM(h));
            } else {
                // Every other day adds its full hour to the total and shows it as hh:mm.
                totalHoursCount += Double.parseDouble(detail.getHour());
                tvDay.setText(appdict.hrsToHHMM(Double.parseDouble(detail.getHour())));
            }
            vLayout.setTag(R.string.label_timesheet_sub_times, detail.getTimeSheetTypes());
            vLayout.setTag(R.string.label_timesheet_task, detail.getTimeSheetTaskTypes());
            vLayout.setTag(R.string.result_timesheet_index, i);
            vLayout.setOnClickListener(calendarClickListener);
            // Each day text view gets its grid index as its view id.
            tvDay.setId(index);
            tvDay.setTag(thisDate.get(Calendar.DAY_OF_WEEK));
            tvDay.setLayoutParams(newComponentLayout);

            tvDay.setTag(R.string.label_timesheet_status, detail.getStatus());
            allCalendarTextViews.add(tvDay);
            index++;
            if (tableRow != null)
                tableRow.addView(vLayout, (index - 1) % 7);


            // setTag without a key overwrites nothing above, because those tags are stored under
            // resource keys; this plain tag holds the day's position.
            vLayout.setTag(offset);
            commentsOfDay.add(offset, "");
            offset++;


        }

        // Saturdays and Sundays are counted as the days are drawn.
        totalWeekendDays = sunWidth + satWidth;
        // The fresh total replaces any earlier one, and EditTotalHrs keeps the hh:mm text until an
        // edit or the submit converts it.
        editTotalHrs.setText(appdict.hrsToHHMM(totalHoursCount));
        EditTotalHrs = editTotalHrs.getText().toString();


    }


    /**
     * Opens the hours editor for a tapped day cell. It builds one hh:mm row per active
     * classification and one per task, and on OK checks the 24-hour limits. It then writes the
     * values into details and updates the day cell and the total by the change in billable hours.
     */
    View.OnClickListener calendarClickListener = new View.OnClickListener() {
        float totalTimeSpent = 0;
        // clickedDayTime is the day's hours before editing; OK subtracts it so the total gains
        // only the difference.
        float clickedDayTime = 0;

        @Override
        public void onClick(View v) {

            if (editTotalHrs.getText().toString().equals("")) {
                totalTimeSpent = 0;
            } else {
                totalTimeSpent = appdict.hhmmToHrs(editTotalHrs.getText().toString());
            }
            final ArrayList<TimeSheetType> subTimes = (ArrayList<TimeSheetType>) v.getTag(R.string.label_timesheet_sub_times);
            final ArrayList<TimeSheetTaskType> task = (ArrayList<TimeSheetTaskType>) v.getTag(R.string.label_timesheet_task);
            // These tags were set in showCustomCalendar; index points into details.
            int index = (Integer) v.getTag(R.string.result_timesheet_index);
            boolean isEditable = (Boolean) v.getTag(R.string.result_is_editable);
            final TimeSheetDetail detail = details.get(index);
            Integer.parseInt(detail.getLeave());
            final LinearLayout vLayout = (LinearLayout) v;
            // The second child of the cell is the hours text view.
            final TextView tvDay = (TextView) vLayout.getChildAt(1);//to access the day hrs
            String h = tvDay.getText().toString();

            if (tvDay.getText().toString().equals("")) {
                clickedDayTime = 0;
            } else {
                clickedDayTime = appdict.hhmmToHrs(h);
            }

            LayoutInflater inflater = LayoutInflater.from(OldTimeSheetActivity.this);
            final View promptsView = inflater.inflate(R.layout.calendercustomdialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OldTimeSheetActivity.this);
            alertDialogBuilder.setView(promptsView);
            final ViewGroup formLayout = (ViewGroup) promptsView.findViewById(R.id.editFieldsFormLayout);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
            LinearLayout.LayoutParams lp3 = null;
            lp2.setMargins(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
            lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp3.setMargins(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
            lp3.gravity = Gravity.CENTER;

            // The layout's single-hours field is removed, so every row below is built dynamically.
            formLayout.removeView(promptsView.findViewById(R.id.editSingleHours));
            if (subTimes.size() > 0) {
                for (TimeSheetType subTime : subTimes) {
                    // Inactive classifications get no row, matching details, which has no hours
                    // entry for them.
                    if (subTime.getActive() == 1) {
                        LinearLayout Layout = new LinearLayout(OldTimeSheetActivity.this);
                        Layout.setOrientation(LinearLayout.HORIZONTAL);
                        Layout.setLayoutParams(lp1);

                        WFTextViewNormal tv = new WFTextViewNormal(OldTimeSheetActivity.this);
                        tv.setLayoutParams(lp2);
                        tv.setText(subTime.getName());
                        tv.setTextColor(Color.parseColor("#145488"));

                        WFEditTextNormal time = new WFEditTextNormal(OldTimeSheetActivity.this);
                        time.setHint("hh:mm");
                        // This input type shows a text keyboard, and the shared filter and a
                        // five-character limit shape the hh:mm text.
                        time.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        time.setPadding(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
                        time.setBackgroundResource(R.drawable.editbox);
                        time.setLayoutParams(lp2);
                        time.setTextColor(Color.parseColor("#145488"));
                        // The field id is the classification id. OK writes back into details using
                        // that id, and the tags mark the row's identification, category and kind.
                        time.setId(Integer.parseInt(subTime.getId()));
                        time.setTag(R.string.result_timesheet_identification, "" + subTime.getIdentification());
                        time.setTag(R.string.label_timesheet_category, "" + subTime.getCategory());
                        time.setTag(R.string.result_timesheet_cell_type, "classification");
                        if (subTime.getIdentification() == 1)
                            stdEditText = time;
                        // Non-editable days and identification-2 rows on leave days lose their key
                        // listener, so they can't be typed into.
                        if (!isEditable)
                            time.setKeyListener(null);

                        if (!detail.getLeave().equals("0")) {
                            if (subTime.getIdentification() == 2) {
                                time.setKeyListener(null);
                            }
                        }
                        // Each active classification is expected to have an entry in the day's
                        // hours map. A stored "8:30"-style value is normalized to a decimal before
                        // formatting.
                        String hrs = detail.getHours().get("" + subTime.getId());
                        hrs = hrs.replace(":", ".");
                        time.setText(appdict.hrsToHHMM(Double.parseDouble(hrs)));

                        time.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
                        time.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                selected = v;
                                return false;
                            }
                        });

                        ImageView dollar = new ImageView(OldTimeSheetActivity.this);
                        dollar.setLayoutParams(lp3);
                        if (subTime.getCategory() == 1)//billable
                            dollar.setImageResource(R.drawable.dollar_icon);
                        else
                            dollar.setImageResource(R.drawable.transparent);
                        Layout.addView(tv);
                        Layout.addView(time);
                        Layout.addView(dollar);

                        // The identification-1 row is shown when its stdStatus is 1, and hidden
                        // when the day has tasks, whose sum replaces it.
                        if (subTime.getIdentification() == 1) {
                            if (subTime.getStdStatus() == 1) {
                                Layout.setVisibility(View.VISIBLE);
                            } else if (task.size() > 0) {
                                Layout.setVisibility(View.GONE);
                            }
                        }
                        formLayout.addView(Layout);


                    }
                }
            }
            // Category-1 task fields are collected here; their sum is copied into the standard
            // classification field.
            final ArrayList<EditText> tasksEditText = new ArrayList<>();
            boolean isStandardTaskAbsent = false;
            if (task.size() > 0) {

                for (final TimeSheetTaskType taskNew : task) {
                    LinearLayout Layout = new LinearLayout(OldTimeSheetActivity.this);
                    Layout.setOrientation(LinearLayout.HORIZONTAL);
                    Layout.setLayoutParams(lp1);

                    WFTextViewNormal tv = new WFTextViewNormal(OldTimeSheetActivity.this);
                    tv.setLayoutParams(lp2);
                    tv.setText(taskNew.getName());
                    tv.setTextColor(Color.parseColor("#145488"));

                    WFEditTextNormal taskText = new WFEditTextNormal(OldTimeSheetActivity.this);
                    taskText.setHint("hh:mm");
                    taskText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    taskText.setPadding(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
                    taskText.setBackgroundResource(R.drawable.editbox);
                    taskText.setLayoutParams(lp2);
                    taskText.setTextColor(Color.parseColor("#145488"));
                    taskText.setId(Integer.parseInt(taskNew.getId()));
                    taskText.setTag(R.string.label_timesheet_category, "" + taskNew.getCategory());
                    taskText.setTag(R.string.result_timesheet_cell_type, "task");
                    if (!isEditable)
                        taskText.setKeyListener(null);

                    String hrs = null;
                    // A task with no stored hours shows 00:00.
                    try {
                        hrs = details.get(index).getTasks().get("" + taskNew.getId());
                        hrs = hrs.replace(":", ".");
                        hrs = appdict.hrsToHHMM(Double.parseDouble(hrs));
                        taskText.setText(hrs);
                    } catch (NullPointerException ex) {
                        hrs = "00:00";
                        taskText.setText(hrs);
                        ex.printStackTrace();
                    }
                    taskText.setText(hrs);
                    if (taskNew.getCategory() == 1) {
                        isStandardTaskAbsent = true;
                        tasksEditText.add(taskText);
                        // For an unsaved day, the first category-1 task starts with the standard
                        // classification's value.
                        if (tasksEditText.indexOf(taskText) == 0 && detail.getStatus() == 0)
                            tasksEditText.get(0).setText(stdEditText.getText());
                    }
                    taskText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // When a task field loses focus, the category-1 task fields are summed
                            // into the standard field. Fields that aren't five characters long are
                            // flagged and left out; for example, "02:30" and "01:15" give 03:45.
                            if (!hasFocus) {
                                double totalHours = 0;
                                for (EditText editText : tasksEditText) {
                                    String text = editText.getText().toString();
                                    if (text.length() == 5)
                                        totalHours += (double) appdict.hhmmToHrs(text);
                                    else
                                        editText.setError("Invalid Time format");
                                }
                                if (tasksEditText.size() > 0) {
                                    stdEditText.setText(appdict.hrsToHHMM(totalHours));
                                }
                            }
                        }
                    });
                    taskText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
                    taskText.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            selected = v;
                            return false;
                        }
                    });

                    ImageView dollar = new ImageView(OldTimeSheetActivity.this);
                    dollar.setLayoutParams(lp3);
                    if (taskNew.getCategory() == 1)//billable
                        dollar.setImageResource(R.drawable.dollar_icon);
                    else
                        dollar.setImageResource(R.drawable.transparent);

                    Layout.addView(tv);
                    Layout.addView(taskText);
                    Layout.addView(dollar);

                    formLayout.addView(Layout);
                }//task loop
            }//task size check
            // With no category-1 task, the standard row is shown. With one, the standard field
            // becomes read-only because its value is the task sum.
            if(!isStandardTaskAbsent) {
                ((View) stdEditText.getParent()).setVisibility(View.VISIBLE);
            } else if(stdEditText !=null){//if standard task available.we need to make timesheet to be non editable.
                stdEditText.setKeyListener(null);
            }

            final View btnOk = promptsView.findViewById(R.id.btn_ok);
            final View btnCancel = promptsView.findViewById(R.id.btn_alertcancel);
            // Read-only days hide OK and turn Cancel into the only button.
            if (!isEditable) {
                btnOk.setVisibility(View.GONE);
                ((TextView) btnCancel).setText("OK");

            }
            final AlertDialog alertDialog = alertDialogBuilder.create();
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task sum is applied to the standard field before the limits are checked,
                    // so the check sees the updated value.
                    int formLayout_count = formLayout.getChildCount();
                    double totalHours = 0;
                    View subTimeView;
                    for (EditText editText : tasksEditText) {
                        String text = editText.getText().toString();
                        if (text.length() == 5)
                            totalHours += (double) appdict.hhmmToHrs(text);
                        else
                            editText.setError("Invalid Time format");
                    }
                    if (tasksEditText.size() > 0) {
                        stdEditText.setText(appdict.hrsToHHMM(totalHours));
                    }
                    // billableHours sums the billable classifications except identification 2, and allClassificationHours sums
                    // every classification. For example, 8 h billable standard and 2 h
                    // non-billable give billableHours = 8 and allClassificationHours = 10. Either one above 24 blocks saving.
                    float billableHours = 0.0f, allClassificationHours = 0.0f;
                    for (int i = 0; i < formLayout_count; i++) {
                        ViewGroup child = (ViewGroup) formLayout.getChildAt(i);
                        subTimeView = child.getChildAt(1);
                        // Each row keeps its input field as its second child; rows without one are
                        // skipped.
                        if (!(subTimeView instanceof EditText))
                            continue;
                        if (subTimeView.getTag(R.string.result_timesheet_cell_type).equals("classification")) {
                            String hours = ((EditText) subTimeView).getText().toString();
                            if (!hours.equals("")) {//ignoring edittexts if it is empty instead of setting it to zero
                                if (!subTimeView.getTag(R.string.result_timesheet_identification).equals("2"))//not include attend sub times into calculation
                                    if (subTimeView.getTag(R.string.label_timesheet_category).equals("1"))//calculate only billable hours like day hours should show
                                        billableHours += appdict.hhmmToHrs(hours);
                                allClassificationHours += appdict.hhmmToHrs(hours);
                            }
                        }
                    }
                    TextView errorText = promptsView.findViewById(R.id.errorText);
                    // Nothing is written while either sum is over 24; the dialog stays open with
                    // the error shown.
                    if (billableHours > 24 || allClassificationHours > 24) {
                        errorText.setText("Time spent must be less than 24 Hrs");
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        errorText.setVisibility(View.GONE);
                        // Every field is written back under its id into the hours or tasks map, as
                        // decimal hours.
                        for (int i = 0; i < formLayout_count; i++) {
                            ViewGroup child = (ViewGroup) formLayout.getChildAt(i);
                            subTimeView = child.getChildAt(1);
                            if (!(subTimeView instanceof EditText))
                                continue;
                            String hours = ((EditText) subTimeView).getText().toString();
                            if (subTimeView.getTag(R.string.result_timesheet_cell_type).equals("classification"))
                                details.get(index).getHours().put("" + subTimeView.getId(), "" + appdict.hhmmToHrs(hours));
                            else
                                details.get(index).getTasks().put("" + subTimeView.getId(), "" + appdict.hhmmToHrs(hours));
                            // The day's hours become billableHours, the billable total, not allClassificationHours.
                            details.get(index).setHour("" + billableHours);
                            details.get(index).setTotalHrs("" + billableHours);
                        }


                        // The total changes by the difference. For example, a total of 40, a day
                        // of 8 and a new billable 6 give 38.
                        totalHoursCount += (billableHours - clickedDayTime);
                        EditTotalHrs = "" + totalHoursCount;
                        editTotalHrs.setText(appdict.hrsToHHMM(totalHoursCount));
                        tvDay.setText(appdict.hrsToHHMM(billableHours));
                        alertDialog.cancel();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog.show();

        }
    };

    // hh:mm input restriction
    InputFilter filter = new InputFilter() {
        // Accepts or rejects each edit of an hh:mm field by checking the text the edit would
        // produce. Typing 0, 8, 3, 0 into an empty field gives "0", then "08:" (the colon is added
        // automatically), then "08:3", then "08:30". Hours run from 00 to 24, and 24 allows only
        // ":00".
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Deletions always pass.
            if (source.length() == 0)
                return null;// deleting, can be anything
            // modifying
            String result = dest.toString().substring(0, dstart)
                    + source.toString().substring(start, end)
                    + dest.toString().substring(dend, dest.length());
            // Only when the current text starts with a colon are colons in the result turned into
            // "0:".
            if ((dest.toString()).startsWith(":"))
                result = result.replace(":", "0:");
            // Longer than five characters is rejected outright.
            if (result.length() > 5)
                return "";

            boolean keepOriginal = true;
            if (result.length() > 0)
                keepOriginal = (result.charAt(0) < '0' || result.charAt(0) > '2' || Character.isLetter(result
                        .charAt(0))) ? false : true;// first hour digit accepts 0 to 2

            if (result.length() > 1) {
                char sChar = result.charAt(1);
                // When the first hour digit is '2', the second may be 0 to 4; otherwise any digit
                // 0 to 9 is allowed.
                if (result.charAt(0) == 50)
                    keepOriginal &= (sChar < '0' || sChar > '4' || Character.isLetter(sChar)) ? false : true; // after 2 only 0 to 4 can be accepted
                else
                    keepOriginal &= (sChar < '0' || sChar > '9' || Character.isLetter(sChar)) ? false : true; // after any other first digit 0 to 9 can be accepted
                // A valid second hour digit with no colon yet is replaced by that digit plus ":".
                // This is how the separator appears without the user typing it.
                if (keepOriginal && !result.contains(":"))
                    return sChar + ":";
            }

            if (result.length() == 5) {
                char sChar = result.charAt(2);
                keepOriginal &= (sChar != ':' || Character.isLetter(sChar)) ? false : true; // at 3 rd place only : can be accepted
            }

            if (result.length() > 3) {
                char min_3 = result.charAt(3);  // minutes first digit accepts 0 to 5
                char first = result.charAt(0);
                char second = result.charAt(1);
                // For 24 hours, the first minute digit must be 0; otherwise it may be 0 to 5.
                if (first == 50 && second == 52) {  // 24 hrs
                    keepOriginal &= (min_3 != '0' || Character.isLetter(min_3)) ? false : true; // minute can accept only 0 in case of 24 hrs
                } else {
                    keepOriginal &= (min_3 < '0' || min_3 > '5' || Character.isLetter(min_3)) ? false : true; // minute first digit can accept only 0 to 5
                }
            }

            if (result.length() > 4) {
                char minSecond = result.charAt(4);  // minutes second digit only accepts 0 to 9
                char first = result.charAt(0);
                char second = result.charAt(1);
                if (first == 50 && second == 52) {  // 24 hrs
                    keepOriginal &= (minSecond != '0' || Character.isLetter(minSecond)) ? false : true; // minute can accept only 0 in case of 24 hrs
                } else {
                    keepOriginal &= (minSecond < '0' || minSecond > '9' || Character.isLetter(minSecond)) ? false : true; // minute can accept only 0 to 9
                }
            }
            // A rejection marks the field last touched, which the row touch listeners record in
            // selected.
            if (!keepOriginal) {
                EditText e = (EditText) selected.
                        findViewById(selected.getId());
                e.setError("Invalid");
            }
            // Returning null keeps the edit, and "" drops it.
            return keepOriginal ? null : "";
        }
    };

    /**
     * Reacts to a job choice: it stops any timer and resets the date UI for the job's cycle. It
     * then stores the ids and selectedJob, fills the date range for cycles that have one, loads
     * the filled days when both dates are set, and rechecks the timer. Position 0 is the
     * placeholder and only clears jobFirstTime.
     */
    AdapterView.OnItemSelectedListener jobSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) // placeholder item selected
            {
                jobFirstTime = false;
            } else {
                jobFirstTime = false;
                // The timer is tied to one job, so it stops before switching.
                stopTimer();
                btnSubmit.setVisibility(View.VISIBLE);
                showCalendar();
                isDaily = false;
                isByDates = false;
                dateRangeLabel.setText("Select Date Range");
                if (isSelf) {
                    // A job without a cycle id can't be used. The spinner goes back to the
                    // placeholder and submit is hidden.
                    if (TextUtils.isEmpty(staticTimesheetResult.timesheet.job.get(position).getCycleId())) {
                        AppDict.showMessage(OldTimeSheetActivity.this, "This Job is not available at this moment\nplease try selecting other job");
                        jobSpinner.setSelection(0);
                        btnSubmit.setVisibility(View.GONE);
                        return;
                    }

                    // This is a substring test on the list string. For a matching cycle id, the
                    // end date is hidden and a single date is asked for.
                    if ("1,5,4,2".contains(staticTimesheetResult.timesheet.job.get(position).getCycleId())) {
                        editEndDate.setVisibility(View.GONE);
                        dateRangeLabel.setText("Select Date");
                    }

                    // Cycle "1" sets isDaily, which enables the timer check. Cycle "6" sets
                    // isByDates and shows the end date, so both ends are picked by hand.
                    if (staticTimesheetResult.timesheet.job.get(position).getCycleId().equals("1"))
                        isDaily = true;
                    else if (staticTimesheetResult.timesheet.job.get(position).getCycleId().equals("6")) {
                        isByDates = true;
                        editEndDate.setVisibility(View.VISIBLE);
                    }

                    try {
                        // A job whose end date is before today sets expiredDate, which hides the
                        // timer, dates and submit in validateTimer. If parsing fails, the previous
                        // value is kept.
                        expiredDate = todayCalendar.getTime().
                                after(ymdFormat.parse(staticTimesheetResult.timesheet.job.get(position).getJobEndDate()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    empId = workApplication.getUserId_2();
                    jobId = staticTimesheetResult.timesheet.job.get(position).getJobId();
                    selectedJob = staticTimesheetResult.timesheet.job.get(position);
                    editTimeFrequency.setText(staticTimesheetResult.timesheet.job.get(position).getCycle());
                    if (!staticTimesheetResult.timesheet.job.get(position).getApprovers().trim().
                            equals(""))
                        editReportManager.setText(staticTimesheetResult.timesheet.job.get(position).getApprovers());
                    else
                        editReportManager.setText("-");
                    // Cycles with a frequency period fill both date fields from it. A by-dates job
                    // starts with an empty grid.
                    if (!isByDates)
                        setDateWise(staticTimesheetResult.timesheet.job.get(position).getFreqStartDate(), staticTimesheetResult.timesheet.job.get(position).getFreqEndDate());
                    else
                        calendarTableLayout.removeAllViews();
                } else {
                    // Behalf mode reads the job from the selected delegate's list, which holds a
                    // placeholder at index 0 so spinner positions match.
                    if (deligatesData.get(jobPosition).getDeligateJobs().get(position).getCycleId().equals("1"))
                        isDaily = true;
                    else if (deligatesData.get(jobPosition).getDeligateJobs().get(position).getCycleId().equals("6"))
                        isByDates = true;

                    try {
                        expiredDate = todayCalendar.getTime().
                                after(ymdFormat.parse(deligatesData.get(jobPosition).getDeligateJobs().get(position).getJobEndDate()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // With the placeholder employee, the cycle flags are set but no ids or dates
                    // are.
                    if (jobPosition != 0) {
                        empId = deligatesData.get(jobPosition).getDeligateId();
                        jobId = deligatesData.get(jobPosition).getDeligateJobs().get(position).getJobId();
                        selectedJob = deligatesData.get(jobPosition).getDeligateJobs().get(position);
                        editTimeFrequency.setText(deligatesData.get(jobPosition).getDeligateJobs().get(position).getCycle());
                        editReportManager.setText(deligatesData.get(jobPosition).getDeligateJobs().get(position).getApprovers());
                        if (!isByDates)
                            setDateWise(deligatesData.get(jobPosition).getDeligateJobs().get(position).getFreqStartDate(), deligatesData.get(jobPosition).getDeligateJobs().get(position).getFreqEndDate());
                        else
                            calendarTableLayout.removeAllViews();
                    }
                }
                // Both dates are filled only after setDateWise for a period-based job, which
                // triggers the load. For a by-dates job the fields are cleared instead.
                if (jobSpinner.getSelectedItemPosition() > 0 && !editStartDate.getText().toString().equals("") && !editEndDate.getText().toString().equals("")) {
                    if (!isByDates)
                        loadFilledTimeSheetDetails();
                    else {
                        editEndDate.setText("");
                        editStartDate.setText("");
                    }
                }
                validateTimer();
                // Only by-dates jobs make the end date clickable.
                if (isByDates)
                    editEndDate.setOnClickListener(OldTimeSheetActivity.this);
                else
                    editEndDate.setOnClickListener(null);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Reacts to a delegate choice. The first callback rebinds the delegate adapter and clears the
     * job spinner. Later callbacks in behalf mode load the chosen delegate's jobs into the job
     * spinner.
     */
    AdapterView.OnItemSelectedListener employeeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (employeeFirstTime) {
                employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(OldTimeSheetActivity.this, R.layout.spinner_row, deligatesData);
                spinnerEmployee.setAdapter(employeeAdapter);
                jobSpinner.setAdapter(null);
                adapter.notifyDataSetChanged();
                employeeFirstTime = false;

            } else {
                if (!isSelf) {
                    // Each delegate's job list gets a placeholder at index 0 exactly once: "Select
                    // a Job", or "No jobs available" when the list is empty.
                    if (addingDummyFirstTimeJob) {
                        Jobs jobNew;
                        jobNew = new Jobs();
                        jobNew.setJobId("0");
                        jobNew.setJobName("Select a Job");

                        for (int i = 0; i < deligatesData.size(); i++) {
                            if (deligatesData.get(i).getDeligateJobs().size() > 0) {
                                deligatesData.get(i).getDeligateJobs().add(0, jobNew);
                            } else {
                                Jobs noJob = new Jobs();
                                noJob.setJobId("0");
                                noJob.setJobName("No jobs available");
                                deligatesData.get(i).getDeligateJobs().add(0, noJob);
                            }
                        }
                        addingDummyFirstTimeJob = false;
                    }

                    jobPosition = position;
                    adapter = new JobSpinnerAdapter(OldTimeSheetActivity.this, R.layout.spinner_row, deligatesData.get(position).getDeligateJobs());
                    editReportManager.setText(deligatesData.get(position).getDeligateReportManager());
                    jobSpinner.setAdapter(adapter);
                    // A size of two means one real job after the placeholder, so it is selected
                    // automatically; otherwise the placeholder is selected and the grid is
                    // cleared.
                    if (deligatesData.get(position).getDeligateJobs().size() == 2) {//a single job besides the placeholder
                        jobSpinner.setSelection(1);
                    } else {
                        jobSpinner.setSelection(0);
                        calendarTableLayout.removeAllViewsInLayout();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Builds a GMT calendar from a yyyy-MM-dd string. Year is characters 0 to 3, month 5 to 6 and
     * day from 8 on, and the month is made zero-based for Calendar. The input must have at least
     * ten characters, or substring throws.
     */
    public Calendar getCalendarFromString(String dateInString) {

        int month = Integer.parseInt(dateInString.substring(5, 7));
        int day_Date = Integer.parseInt(dateInString.substring(8));
        int year = Integer.parseInt(dateInString.substring(0, 4));

        Calendar mydate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        mydate.set(year, month - 1, day_Date);
        mydate.set(Calendar.HOUR, 0);
        mydate.set(Calendar.MINUTE, 0);
        mydate.set(Calendar.SECOND, 0);

        return mydate;

    }

    /**
     * Opens a date picker starting at today in GMT and limited to the job's start and end dates. A
     * pick sets the start date. A by-dates job clears the end date; other jobs ask the server for
     * the period around the start date. The pick is then passed to onDateSelectionDone.
     */
    public void startDateMethod() throws ParseException {
        isStartDate = true;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year1, monthOfYear, dayOfMonth);

            editStartDate.setError(null);
            startDateYMD = ymdFormat.format(newDate.getTime());
            startCalender.setTime(newDate.getTime());
            firstTimeInEndDate = true;
            if (isByDates) {
                editEndDate.setText("");
                editStartDate.setText(appDateFormat.format(newDate.getTime()));
            } else
                getFrequency(startDateYMD);

            try {
                onDateSelectionDone(newDate);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }, year, month, day);
        if (selectedJob != null) {
            // Job dates are yyyy-MM-dd. A parse failure throws ParseException out to onClick,
            // where it is logged and no picker appears.
            Date min = ymdFormat.parse(selectedJob.getJobStartDate());
            Date max = ymdFormat.parse(selectedJob.getJobEndDate());
            dialog.getDatePicker().setMinDate(min.getTime());
            dialog.getDatePicker().setMaxDate(max.getTime());

        }
        dialog.show();
    }

    /**
     * Opens a date picker for the end of a by-dates range. Its minimum is the chosen start date,
     * so startDateYMD must already be set, and its maximum is the job end date.
     */
    public void endDateMethod() throws Exception {
        isStartDate = false;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year1, monthOfYear, dayOfMonth);
            endDateYMD = ymdFormat.format(newDate.getTime());
            endCalender.setTime(newDate.getTime());
            editEndDate.setText(appDateFormat.format(newDate.getTime()));
            try {
                onDateSelectionDone(newDate);
            } catch (Exception e1) {
                e1.printStackTrace();
            }


        }, year, month, day);
        if (selectedJob != null) {
            Date min = ymdFormat.parse(startDateYMD);
            Date max = ymdFormat.parse(selectedJob.getJobEndDate());
            dialog.getDatePicker().setMinDate(min.getTime());
            dialog.getDatePicker().setMaxDate(max.getTime());

        }
        dialog.show();

    }

    /**
     * Applies a picked date according to the job's cycle, then sets expiredDate from the range
     * end, fills the date fields and rechecks the timer.
     */
    private void onDateSelectionDone(Calendar c) throws ParseException {
        String date = ymdFormat.format(c.getTime());
        // Cycles found in "4,2,5" ask the server for the period; its reply replaces both range
        // ends and loads the days.
        if ("4,2,5".contains(selectedJob.getCycleId()))
            getFrequency(date);
        else if (selectedJob.getCycleId().equals("6")) {
            if (isStartDate) {
                startDateYMD = date;
            } else {
                endDateYMD = date;
                loadFilledTimeSheetDetails();
            }
        } else {
            startDateYMD = date;
            endDateYMD = date;
            loadFilledTimeSheetDetails();
        }
        expiredDate = ymdFormat.parse(endDateYMD).after(ymdFormat.parse(selectedJob.getJobEndDate()));
        setDateWise(startDateYMD, endDateYMD);
        validateTimer();
    }


    /**
     * Sets the range from two yyyy-MM-dd strings. It shows them in the display format and stores
     * the normalized strings. It also empties the grid, the total and the per-day comments, so a
     * later days load must redraw them.
     */
    public void setDateWise(String startDate, String endDate) {
        startCalender = Calendar.getInstance();
        endCalender = Calendar.getInstance();
        try {
            try {
                // If parsing fails, the calendars stay at the current time, so the stored strings
                // become today.
                startCalender.setTime(ymdFormat.parse(startDate));
                endCalender.setTime(ymdFormat.parse(endDate));
                editStartDate.setText(appDateFormat.format(startCalender.getTime()));
                editEndDate.setText(appDateFormat.format(endCalender.getTime()));
            } catch (ParseException e) {

                e.printStackTrace();
            }
            startDateYMD = ymdFormat.format(startCalender.getTime());
            endDateYMD = ymdFormat.format(endCalender.getTime());

            calendarTableLayout.removeAllViews();

            editTotalHrs.setText("");

            EditTotalHrs = editTotalHrs.getText().toString();
            commentsOfDay.clear();
            reportType = "date_wise";
            calendarTableLayout.removeAllViewsInLayout();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds and sends the submission. It fills user, company, frequency, manager and comment
     * fields, the total as decimal hours, the timer flag, the editable day rows as JSON, an
     * optional attachment, and the job and employee ids for the current mode. The reply arrives
     * under the "AddTimeSheet" title.
     */
    public void addTimesheetToWeb(int buttonType) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (isEditMode)
            map.put("ts_id", "" + tsData.getId());
        map.put("source_type", "_android");
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put("company_id", workApplication.getCompanyId());
        map.put("report_type", this.editTimeFrequency.getText().toString());
        map.put("reporting_manager", this.editReportManager.getText().toString());
        map.put("comments", this.editComments.getText().toString());
        map.put("frequency", this.editTimeFrequency.getText().toString());
        map.put("ts_button_type", "" + buttonType);
        // An hh:mm total is converted to decimal hours before sending; a total already in decimal
        // form is sent as it is.
        if (EditTotalHrs.contains(":"))
            EditTotalHrs = "" + appdict.hhmmToHrs(EditTotalHrs);
        map.put("total_working_hours", EditTotalHrs);
        map.put("timer", timer);
        Gson gson = new Gson();

        ArrayList<TimeSheetDetail> detailsNew = new ArrayList<>();
        for (TimeSheetDetail det : details) {
            // Only days with status 0, 1 or 4 are sent for a new timesheet; edit mode sends every
            // day.
            if (det.getStatus() == 0 || det.getStatus() == 1 || det.getStatus() == 4 || isEditMode)
                detailsNew.add(det);
        }
        // For period-based new timesheets, the range is the first and last sent day. By-dates jobs
        // and edits use the stored range, rebuilt from the calendars if never set.
        if (!isByDates & !isEditMode && detailsNew.size() > 0) {
            map.put("from_date", detailsNew.get(0).getDate());
            map.put("to_date", detailsNew.get(detailsNew.size() - 1).getDate());
        } else {
            if (startDateYMD == null) {
                startDateYMD = AppDict.getDate(startCalender.getTimeInMillis(), "yyyy-MM-dd");
                endDateYMD = AppDict.getDate(endCalender.getTimeInMillis(), "yyyy-MM-dd");
            }
            map.put("from_date", startDateYMD);
            map.put("to_date", endDateYMD);
        }

        String dataFiles = gson.toJson(detailsNew);
        Log.d(TAG, "addTimesheetToWeb: " + dataFiles);
        map.put("timesheet_details", dataFiles);

        ArrayList<FileDetailsBean> files = new ArrayList<FileDetailsBean>();
        FileDetailsBean bean = new FileDetailsBean();
        // The attachment is sent only when an upload path is set; its MIME type is guessed from
        // the upload name's ending.
        if (imageUpload != null && !imageUpload.trim().equals("")) {
            map.put("timesheet_filename", imageFileName);
            bean.setUploadKey("uploaded_file");
            bean.setFilepath(imageUpload);
            if (imageFileName.endsWith("jpg"))
                bean.setFiletype("image/*");
            else if (imageFileName.endsWith("txt") || imageFileName.endsWith("html"))
                bean.setFiletype("text/*");
            else
                bean.setFiletype("application/*");
            files.add(bean);
        }
        if (isSelf) {
            // The job id comes from the edit record or the selected row of the static job list;
            // the employee is the signed-in user.
            String jobId = isEditMode ? tsData.getJobId() : staticTimesheetResult.timesheet.job.
                    get(jobSpinner.getSelectedItemPosition()).getJobId();
            String empId = workApplication.getUserId_2();
            map.put("job_id", jobId);
            map.put("emp_id", empId);

        } else {
            String employeeId, jobId;
            if (isEditMode) {
                jobId = tsData.getJobId();
                employeeId = tsData.getEmployeeId();
            } else {
                // For a delegate, both ids come from the selected employee and the selected row of
                // that employee's job list.
                employeeId = deligatesData.get(jobPosition).getDeligateId();
                jobId = deligatesData.get(jobPosition).getDeligateJobs().get(jobSpinner.getSelectedItemPosition()).getJobId();
            }
            map.put("job_id", jobId);
            map.put("emp_id", employeeId);
        }

        StaticTimeSheetDetails addTimeSheetDetails = new StaticTimeSheetDetails(this, appdict.ADD_TIMESHEET_URL, map, files);
        addTimeSheetDetails.setTitle("AddTimeSheet");
        addTimeSheetDetails.execute();
    }

    /**
     * Per-day records for the shown range. They are rebuilt by the edit fill and by the
     * filledTimesheets reply, and they are edited by the day editor and by the timer's end. They
     * are sent on submit.
     */
    List<TimeSheetDetail> details;

    /**
     * Requests the job list, delegates and default hours; the reply is handled under
     * "loadStaticDetails".
     */
    public void loadStaticTimeSheetDetails() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put("companyid", workApplication.getCompanyId());
        try {

            StaticTimeSheetDetails fullTimeSheetDetails = new StaticTimeSheetDetails(this, appdict.STATIC_TIMESHEET_URL, map, null);
            fullTimeSheetDetails.setTitle("loadStaticDetails");
            fullTimeSheetDetails.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the period of the selected job that contains the given date; the "freq"
     * reply stores it and loads the days.
     */
    public void getFrequency(String startDate) {
        HashMap<String, String> map = new HashMap<>();

        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        map.put("job_id", selectedJob.getJobId() + "");
        map.put("from_date", startDate);
        try {
            StaticTimeSheetDetails freqDatesTask = new StaticTimeSheetDetails(this, appdict.GET_FREQ_DATES, map, null);
            freqDatesTask.setTitle("freq");
            freqDatesTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the day records of the selected job and employee for the stored range; the
     * "filledTimesheets" reply rebuilds details and the grid.
     */
    public void loadFilledTimeSheetDetails() {
        HashMap<String, String> map = new HashMap<>();

        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        if (isSelf) {
            // Self mode reads the job from the static list and behalf mode from the chosen
            // delegate's list; both are indexed by the job spinner position.
            map.put("job_id", staticTimesheetResult.timesheet.job.get(jobSpinner.getSelectedItemPosition()).getJobId());
            map.put("emp_id", workApplication.getUserId_2());
        } else {
            map.put("emp_id", deligatesData.get(jobPosition).getDeligateId());
            map.put("job_id", deligatesData.get(jobPosition).getDeligateJobs().get(jobSpinner.getSelectedItemPosition()).getJobId());
        }


        map.put("from_date", startDateYMD);
        map.put("to_date", endDateYMD);
        try {
            StaticTimeSheetDetails filledTimesheetsTask = new StaticTimeSheetDetails(this, appdict.GET_FILLED_TIMESHEET, map, null);
            filledTimesheetsTask.setTitle("filledTimesheets");
            filledTimesheetsTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the server timer state for the current employee and job without a progress bar,
     * since it also runs as the ten-second poll.
     */
    public void getTimer() {
        HashMap<String, String> map = new HashMap<>();

        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put("companyid", workApplication.getCompanyId());
        map.put("emp_id", empId);
        map.put("job_id", jobId);

        try {
            StaticTimeSheetDetails getTimerTask = new StaticTimeSheetDetails(this, appdict.GET_TIMER_URL, map, null);
            getTimerTask.setProgressBarVisibility(false);
            getTimerTask.setTitle("getTimer");
            getTimerTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a timer action for the current employee and job. This class sends "1" on start, "2" on
     * end, "3" on break start and "4" on resume.
     */
    public void saveTimer(String btnType) {
        HashMap<String, String> map = new HashMap<>();

        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put("companyid", workApplication.getCompanyId());
        map.put("emp_id", empId);
        map.put("job_id", jobId);
        map.put("btn_type", btnType);
        // The break reason goes only with a break start; it is cleared back to the "null" sentinel
        // once sent.
        if (btnType.equals("3") && !breakReason.equals("null")) {
            map.put("breakReason", breakReason);
            breakReason = "null";
        }

        try {
            StaticTimeSheetDetails saveTimerTask = new StaticTimeSheetDetails(this, appdict.SAVE_TIMER_URL, map, null);
            saveTimerTask.setProgressBarVisibility(false);
            saveTimerTask.setTitle("saveTimer");
            saveTimerTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the timer can show. An expired job hides timer, dates and submit. A daily
     * job whose start day of month equals today's in GMT asks the server for the timer state. Any
     * other case hides the timer and shows the date grid.
     */
    public void validateTimer() {
        if (expiredDate) {
            timerBtn.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
            datesLayout.setVisibility(View.GONE);//by dates
            btnSubmit.setVisibility(View.GONE);
            return;
        }
        // The buttons are reset to the idle pattern before the server reply may switch them.
        enableTimer();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        if (isDaily && startCalender.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {

            getTimer();
        } else {
            timerBtn.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
            datesLayout.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs a request through WorkForceTaskNew and handles the reply in the branch chosen by the
     * title set before execute.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        String titleHeader;

        private StaticTimeSheetDetails(Context context, String url, HashMap<String, String> map, ArrayList<FileDetailsBean> files) {
            super(context, url, map, files);
        }

        public void setProgressBarVisibility(boolean isVisible) {
            super.setProgressBarVisibility(isVisible);
        }

        public void setTitle(String header) {
            this.titleHeader = header;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String jsonString) {

            super.onPostExecute(jsonString);

            // The static reply sets up the job spinner with a placeholder, the delegate spinner
            // when delegates exist, and the default hours; any parse error shows a message.
            if (titleHeader.equalsIgnoreCase("loadStaticDetails")) {
                try {

                    JSONObject object = new JSONObject(jsonString);
                    Gson gson = new Gson();
                    delegateTimeSheet = gson.fromJson(object.toString(), TimeSheetDelegate.class);
                    staticTimesheetResult = delegateTimeSheet.result;
                    if (staticTimesheetResult.responseStatus == 1) {

                        jobs = staticTimesheetResult.timesheet.job;
                        Jobs job = new Jobs();
                        job.setJobId("0");
                        if (jobs.size() > 0)
                            job.setJobName("Select a Job");
                        else
                            job.setJobName("No jobs available");
                        // The placeholder at index 0 makes spinner positions match job list
                        // indexes; later code relies on that when it indexes with the spinner
                        // position.
                        jobs.add(0, job);
                        adapter = new JobSpinnerAdapter(OldTimeSheetActivity.this, R.layout.spinner_row, staticTimesheetResult.timesheet.job);
                        jobSpinner.setAdapter(adapter);

                        deligatesData = staticTimesheetResult.delegate;
                        // With delegates, a "Select Employee" placeholder is added, the
                        // self/behalf toggle is shown and self mode is entered as if tapped.
                        // Without delegates, the toggle is hidden.
                        if (deligatesData.size() > 0) {
                            deligatesData.add(0, new DelegateTimesheet("Select Employee", "0", "", new ArrayList<>()));
                            employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(OldTimeSheetActivity.this, R.layout.spinner_row, deligatesData);
                            spinnerEmployee.setAdapter(employeeAdapter);
                            ((View) selfBtn.getParent()).setVisibility(View.VISIBLE);

                            OldTimeSheetActivity.this.onClick(selfBtn);
                        } else
                            ((View) selfBtn.getParent()).setVisibility(View.GONE);

                        defaultHoursPerProject = Double.parseDouble(staticTimesheetResult.defaultHours);

                        // Two entries means a single real job after the placeholder, so it is
                        // selected straight away.
                        if (staticTimesheetResult.timesheet.job.size() == 2) {
                            jobSpinner.setSelection(1);
                            editReportManager.setText(staticTimesheetResult.timesheet.job.get(1).getApprovers());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }

            } else if (titleHeader.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Gson gson = new Gson();
                    // After a submission reply, self/behalf switching is disabled and the server
                    // message is shown with its status.
                    disableSelectionBtns();
                    ResultData data = gson.fromJson(jsonObject.toString(), ResultData.class);
                    appdict.showMessage(data.getResult().getMessage(), data.getResult().getResponseStatus());

                } catch (Exception e) {
                    appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }

            } else if (titleHeader.equalsIgnoreCase("filledTimesheets")) {
                try {

                    JSONObject object = new JSONObject(jsonString);
                    Gson gson = new Gson();
                    timeResult = gson.fromJson(object.toString(), FilledTimesResultBean.class);

                    // On success, the reply's days are copied into details and the grid is redrawn
                    // from them, keeping the two lists parallel by index.
                    if (timeResult.getResult().getResponseStatus().equals("1")) {
                        ArrayList<TimeSheetDetail> times = timeResult.getResult().getTimes();
                        details = new ArrayList<TimeSheetDetail>();
                        TimeSheetDetail detail;
                        String classificationType = null;
                        for (TimeSheetDetail det : times) {
                            detail = new TimeSheetDetail();
                            detail.setDate(det.getDate());
                            detail.setHour("" + det.getHour());
                            detail.setStatus(det.getStatus());
                            detail.setLeave(det.getLeave());

                            // Classifications are scanned from last to first, so for a daily job
                            // the id-1 classification nearest the end of the list becomes the
                            // timer's classification.
                            for (int i = det.getTimeSheetTypes().size() - 1; i >= 0; i--) {
                                if (isDaily && det.getTimeSheetTypes().get(i).getIdentification() == 1 && classificationType == null) {
                                    classificationType = det.getTimeSheetTypes().get(i).getId();
                                }
                                if (det.getTimeSheetTypes().get(i).getActive() == 1)
                                    detail.getHours().put("" + det.getTimeSheetTypes().get(i).getId(), "" + det.getTimeSheetTypes().get(i).getHour());
                            }
                            boolean taskFound = false;
                            // The first category-1 task of each day sets the timer's task id, so
                            // the last day processed decides it.
                            for (int i = 0; i < det.getTimeSheetTaskTypes().size(); i++) {
                                detail.getTasks().put("" + det.getTimeSheetTaskTypes().get(i).getId(), "" + det.getTimeSheetTaskTypes().get(i).getHour());
                                if (!taskFound && det.getTimeSheetTaskTypes().get(i).getCategory() == 1) {
                                    taskIdforDailyTimer = det.getTimeSheetTaskTypes().get(i).getId();
                                    taskFound = true;
                                }
                            }
                            details.add(detail);
                        }
                        if (isDaily)
                            if (times.size() > 0) {
                                if (times.get(0).getTimeSheetTypes().size() > 0)
                                    classificationIdForDailyTimer = classificationType;
                            }
                        showCustomCalendar(times);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (titleHeader.equalsIgnoreCase("freq")) {
                // The period reply replaces both range ends, then loads the days for that period.
                try {
                    JSONObject object = new JSONObject(jsonString);
                    startDateYMD = object.getJSONObject("timesheet").getString("start_date");
                    endDateYMD = object.getJSONObject("timesheet").getString("end_date");
                    loadFilledTimeSheetDetails();

                } catch (Exception e) {
                    appdict.showMessage("Error", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            } else if (titleHeader.equalsIgnoreCase("saveTimer")) {
                // Only the save that ended the timer leads to a submission: timer is "1" while
                // addTimesheetToWeb builds its request, then goes back to "0".
                if (isEnd)
                    try {
                        JSONObject object = new JSONObject(jsonString);
                        object = object.getJSONObject("result");
                        int status = object.getInt("responsestatus");
                        if (status == 1) {
                            timer = "1";
                            addTimesheetToWeb(2);
                            timer = "0";
                            isEnd = false;
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
            } else if (titleHeader.equalsIgnoreCase("getTimer")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject = jsonObject.getJSONObject("result");
                    // timerstatus 0 resets both counters with the timer idle. Status 1 resumes
                    // from the server's stored periods. Status 2 reports a timer ended elsewhere.
                    switch (jsonObject.getInt("timerstatus")) {
                        case 0:
                            timerBtn.setVisibility(View.VISIBLE);
                            try {
                                handler.removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(updateBreakTimerThread);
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
                            tvHrs.setText("0");
                            tvMins.setText("0");
                            tvSecs.setText("0");
                            tvHrsBreak.setText("0");
                            tvMinsBreak.setText("0");
                            tvSecsBreak.setText("0");
                            break;
                        case 1:
                            timerBtn.setVisibility(View.VISIBLE);
                            JSONObject timerObj = jsonObject.getJSONObject("timer_details");
                            String isActivePaused = timerObj.optString("timer_status");

                            // diff is the seconds elapsed between out_time and the server's
                            // current time, and it is added to whichever timer is active.
                            Date currentServer = dateTimeFormat.parse(timerObj.getString("current_time"));
                            Date outTime = dateTimeFormat.parse(timerObj.getString("out_time"));
                            long diff = ((currentServer.getTime() - outTime.getTime()) / 1000);
                            String timerPeriod[] = timerObj.getString("timer_period").split(":");
                            String breakPeriod[] = timerObj.getString("break_period").split(":");
                            int activeTimerHours = 0;
                            int activeTimerMinutes = 0;
                            int activeTimerSeconds = 0;
                            int activeBreakHours = 0;
                            int activeBreakMinutes = 0;
                            int activeBreakSeconds = 0;

                            // the elapsed server time goes to the main timer when it is active, otherwise to the break timer
                            if (isActivePaused.equals("1") || isActivePaused.equals("true")) {
                                // The elapsed seconds are split into hours, minutes and seconds.
                                // For example, a stored 01:20:50 plus 75 s gives 1 h, 21 m and 65
                                // s, which carries to 01:22:05. One carry step is enough while the
                                // stored parts are below 60.
                                activeTimerHours = Integer.parseInt(timerPeriod[0]) + ((int) diff / 3600);
                                activeTimerMinutes = Integer.parseInt(timerPeriod[1]) + ((int) diff % 3600) / 60;
                                activeTimerSeconds = Integer.parseInt(timerPeriod[2]) + ((int) diff % 3600) % 60;
                                activeBreakHours = Integer.parseInt(breakPeriod[0]);
                                activeBreakMinutes = Integer.parseInt(breakPeriod[1]);
                                activeBreakSeconds = Integer.parseInt(breakPeriod[2]);

                                if (activeTimerSeconds > 59) {
                                    activeTimerSeconds = activeTimerSeconds - 60;
                                    activeTimerMinutes = activeTimerMinutes + 1;
                                }
                                if (activeTimerMinutes > 59) {
                                    activeTimerMinutes = activeTimerMinutes - 60;
                                    activeTimerHours = activeTimerHours + 1;
                                }


                                hrs = activeTimerHours;
                                mins = activeTimerMinutes;
                                secs = activeTimerSeconds;
                                hrsBreak = activeBreakHours;
                                minsBreak = activeBreakMinutes;
                                secsBreak = activeBreakSeconds;
                                tvHrs.setText(hrs + "");
                                tvMins.setText(mins + "");
                                tvSecs.setText(secs + "");
                                tvHrsBreak.setText(hrsBreak + "");
                                tvMinsBreak.setText(minsBreak + "");
                                tvSecsBreak.setText(secsBreak + "");

                                try {
                                    handler.removeCallbacks(updateTimerThread);
                                    handler.removeCallbacks(updateBreakTimerThread);
                                    handler.removeCallbacks(getTimerThread);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Any earlier ticks are removed before the main tick and the poll
                                // are reposted, so only one of each runs.
                                handler.postDelayed(updateTimerThread, 1000);
                                handler.postDelayed(getTimerThread, 10000);
                                isTimerRunning = true;
                                enableMainTimer();
                            } else {
                                activeTimerHours = Integer.parseInt(timerPeriod[0]);
                                activeTimerMinutes = Integer.parseInt(timerPeriod[1]);
                                activeTimerSeconds = Integer.parseInt(timerPeriod[2]);
                                // When the timer isn't active, the elapsed seconds go to the break
                                // period instead, with the same carry.
                                activeBreakHours = Integer.parseInt(breakPeriod[0]) + ((int) diff / 3600);
                                activeBreakMinutes = Integer.parseInt(breakPeriod[1]) + ((int) diff % 3600) / 60;
                                activeBreakSeconds = Integer.parseInt(breakPeriod[2]) + ((int) diff % 3600) % 60;
                                if (activeBreakSeconds > 59) {
                                    activeBreakSeconds = activeBreakSeconds - 60;
                                    activeBreakMinutes = activeBreakMinutes + 1;
                                }
                                if (activeBreakMinutes > 59) {
                                    activeBreakMinutes = activeBreakMinutes - 60;
                                    activeBreakHours = activeBreakHours + 1;
                                }


                                hrs = activeTimerHours;
                                mins = activeTimerMinutes;
                                secs = activeTimerSeconds;
                                hrsBreak = activeBreakHours;
                                minsBreak = activeBreakMinutes;
                                secsBreak = activeBreakSeconds;
                                tvHrs.setText(hrs + "");
                                tvMins.setText(mins + "");
                                tvSecs.setText(secs + "");
                                tvHrsBreak.setText(hrsBreak + "");
                                tvMinsBreak.setText(minsBreak + "");
                                tvSecsBreak.setText(secsBreak + "");

                                try {
                                    handler.removeCallbacks(updateTimerThread);
                                    handler.removeCallbacks(updateBreakTimerThread);
                                    handler.removeCallbacks(getTimerThread);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                handler.postDelayed(updateBreakTimerThread, 1000);
                                handler.postDelayed(getTimerThread, 10000);
                                isTimerRunning = true;
                                enableBreakTimer();
                            }
                            break;

                        case 2:
                            // A status-2 reply while running locally means the timesheet was
                            // submitted elsewhere, so everything stops and the user is told.
                            if (isTimerRunning) {
                                handler.removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(updateBreakTimerThread);
                                handler.removeCallbacks(getTimerThread);
                                disableTimer();
                                isTimerRunning = false;
                                appdict.showMessage("Timesheet submitted from some other device.", Toast.LENGTH_LONG);
                            } else {
                                timerBtn.setVisibility(View.GONE);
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
     * Detaches both mode buttons so the mode can't change after a submission.
     */
    public void disableSelectionBtns() {
        selfBtn.setOnClickListener(null);
        behalfBtn.setOnClickListener(null);
    }

    /**
     * Greys out and disables every timer control, used once the timer ends.
     */
    public void disableTimer() {
        tvStartTime.setEnabled(false);
        tvEndTime.setEnabled(false);
        tvStartBreak.setEnabled(false);
        tvPauseBreak.setEnabled(false);
        tvStartTime.setAlpha(0.5f);
        tvEndTime.setAlpha(0.5f);
        tvStartBreak.setAlpha(0.5f);
        tvPauseBreak.setAlpha(0.5f);
        mainTimerLayout.setAlpha(0.5f);
        breakTimerLayout.setAlpha(0.5f);
    }

    /**
     * Idle pattern: only Start is enabled.
     */
    public void enableTimer() {
        tvStartTime.setEnabled(true);
        tvEndTime.setEnabled(false);
        tvStartBreak.setEnabled(false);
        tvPauseBreak.setEnabled(false);
        tvStartTime.setAlpha(1.0f);
        tvEndTime.setAlpha(0.5f);
        tvStartBreak.setAlpha(0.5f);
        tvPauseBreak.setAlpha(0.5f);
        mainTimerLayout.setAlpha(1.0f);
        breakTimerLayout.setAlpha(1.0f);
    }

    /**
     * Running pattern: End and Break are enabled, Start and Resume are not.
     */
    public void enableMainTimer() {
        breakTimerLayout.setAlpha(0.5f);
        mainTimerLayout.setAlpha(1.0f);
        tvStartTime.setAlpha(0.5f);
        tvEndTime.setAlpha(1.0f);
        tvStartBreak.setAlpha(1.0f);
        tvPauseBreak.setAlpha(0.5f);
        tvStartTime.setEnabled(false);
        tvEndTime.setEnabled(true);
        tvStartBreak.setEnabled(true);
        tvPauseBreak.setEnabled(false);
    }

    /**
     * Break pattern: End and Resume are enabled, Start and Break are not.
     */
    public void enableBreakTimer() {
        breakTimerLayout.setAlpha(1.0f);
        mainTimerLayout.setAlpha(0.5f);
        tvStartTime.setAlpha(0.5f);
        tvEndTime.setAlpha(1.0f);
        tvStartBreak.setAlpha(0.5f);
        tvPauseBreak.setAlpha(1.0f);
        tvStartTime.setEnabled(false);
        tvEndTime.setEnabled(true);
        tvStartBreak.setEnabled(false);
        tvPauseBreak.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the first pause, every resume rechecks the timer with the server.
        shouldValidateTimer = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldValidateTimer)
            validateTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagePath = "";
    }


    /**
     * Removes all three runnables and marks the timer stopped without changing the counters.
     */
    public void stopTimer() {
        handler.removeCallbacks(updateTimerThread);
        handler.removeCallbacks(updateBreakTimerThread);
        handler.removeCallbacks(getTimerThread);
        isTimerRunning = false;
    }

    // type 1 is an image, type 2 a video
    @SuppressLint("NewApi")
    private static File getOutputMediaFile(int type) {

        // Builds a timestamped file under the public Pictures directory in "Timesheet Pics",
        // creating the folder first. It returns null when the folder can't be made or the type is
        // neither 1 nor 2. It stores the chosen path in the static path field.
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME,
                        "Oops! Failed create "
                                + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        path = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    private static final String IMAGE_DIRECTORY_NAME = "Timesheet Pics";

    /**
     * Decodes an image file downsampled by the largest power of two that keeps both sides at least
     * requiredSize. For example, a 1600x1200 image with 100 gives scale 8 and about 200x150
     * pixels. It returns null when the file can't be read or memory runs out.
     */
    public static Bitmap reduceImageDimensions(String path, int requiredSize) {

        Bitmap b = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so no pixels are allocated.
            options.inJustDecodeBounds = true;

            try (FileInputStream boundsStream = new FileInputStream(f)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int scale = 1;
            // The scale doubles while half of each scaled side is still at least requiredSize.
            while (options.outWidth / scale / 2 >= requiredSize && options.outHeight / scale / 2 >= requiredSize) {
                scale *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            try (FileInputStream pixelStream = new FileInputStream(f)) {
                b = BitmapFactory.decodeStream(pixelStream, null, options2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
            // no thumbnail when memory runs out
        }
        return b;

    }

    /**
     * Shows the break reason dialog. OK with a reason starts the break tick and saves timer state
     * "3" with the reason. OK with an empty reason only shows a message and closes. Cancel starts
     * the break without a reason.
     */
    public void showMessage1(String msg) {
        alertDialog = new CustomizedDialog(this, R.layout.change_approval_amount);
        alertDialog.setCancelable(false);

        final TextView textView = alertDialog.findViewById(R.id.txt_DialogHeader);
        textView.setText(msg);

        final LinearLayout info = alertDialog.findViewById(R.id.information);
        info.setVisibility(View.GONE);

        final TextView label = alertDialog.findViewById(R.id.label_reason);
        label.setVisibility(View.GONE);

        final EditText reason = alertDialog.findViewById(R.id.reason);

        final Button btn_ok = alertDialog.findViewById(R.id.btn_ok);
        final Button btn_cancel = alertDialog.findViewById(R.id.btn_cancel);


        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty reason closes the dialog without starting the break, so the user must
                // tap Break again.
                if(reason.getText().toString().equals("")) {
                    AppDict.showMessage(OldTimeSheetActivity.this,"Add Reason For Time Break");
                    alertDialog.dismiss();
                }
                else {
                    // Starting a break swaps the main tick for the break tick; the poll keeps
                    // running.
                    enableBreakTimer();
                    handler.removeCallbacks(updateTimerThread);
                    handler.postDelayed(updateBreakTimerThread, 1000);
                    tvStartBreak.setEnabled(false);
                    tvStartTime.setEnabled(true);
                    tvPauseBreak.setEnabled(true);
                    tvEndTime.setEnabled(true);
                    breakReason = reason.getText().toString();
                    saveTimer("3");
                    alertDialog.dismiss();


                }
            }

        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enableBreakTimer();
                handler.removeCallbacks(updateTimerThread);
                handler.postDelayed(updateBreakTimerThread, 1000);
                tvStartBreak.setEnabled(false);
                tvStartTime.setEnabled(true);
                tvPauseBreak.setEnabled(true);
                tvEndTime.setEnabled(true);
                // Resetting to the "null" sentinel makes saveTimer send the break start without a
                // reason.
                breakReason = "null";
                saveTimer("3");
                alertDialog.dismiss();
            }
        });

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a Calendar day-of-week constant to its three-letter English label for the grid; any
     * other value gives an empty string.
     */
    public String getDay(int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                day = "Sun";
                break;
            case Calendar.MONDAY:
                day = "Mon";
                break;
            case Calendar.TUESDAY:
                day = "Tue";
                break;
            case Calendar.WEDNESDAY:
                day = "Wed";
                break;
            case Calendar.THURSDAY:
                day = "Thu";
                break;
            case Calendar.FRIDAY:
                day = "Fri";
                break;
            case Calendar.SATURDAY:
                day = "Sat";
                break;
        }
        return day;
    }
}
