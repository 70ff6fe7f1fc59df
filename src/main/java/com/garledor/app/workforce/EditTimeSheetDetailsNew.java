/*
 * Lets the user edit an existing timesheet and resubmit it. onCreate takes the timesheet response
 * and the static job and delegate data from the application object, then asks TimeSheetEvents for
 * classifications. When the EventBus delivers them, displayTimesheetDetail fills the static
 * per-day lists that the date strip and the per-day job adapter share. Totals are summed on worker
 * threads and posted back to the main thread. Signature dialogs and attachment pickers set fields
 * such as sign_type, base64String and imageUpload. The drawer's submit button checks those fields,
 * builds a parameter map and posts it through StaticTimeSheetDetails.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.adapters.FontSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimeSheetEmployeeListSpinnerAdapter;
import com.garledor.app.workforce.adapters.TimesheetJobCreateAdapter;
import com.garledor.app.workforce.adapters.ViewTimesheetDatesRecyclerAdapter;
import com.garledor.app.workforce.callback.AddTimesheetsCallback;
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
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetDetailResponseNew;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.DividerItemDecoration;
import com.garledor.app.workforce.utils.ImageUtil;
import com.garledor.app.workforce.utils.SpanningLinearLayoutManager;
import com.garledor.app.workforce.utils.VerticalSpaceItemDecoration;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The adapters call back into the AddTimesheetsCallback methods when a date is picked or a task's
 * hours or billable flag change. Those callbacks keep the static day list, the date strip and the
 * running total in step.
 */
@SuppressLint("SetTextI18n")
public class EditTimeSheetDetailsNew extends WorkForceActivity implements AddTimesheetsCallback {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources work through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds one TimeSheetDetail per day, in the order the response lists them. Because the list is
     * static it outlives any one activity instance, so onCreate clears it before it is refilled.
     * The adapters receive this same list and edit it in place, and submit serializes the whole
     * list as the "times" parameter.
     */
    public static List<TimeSheetDetail> timeSheetDetailList = new ArrayList<>();


    /**
     * Built by Lists.partition in chunks of seven days. Guava's partition returns views over
     * timeSheetDetailList, not copies.
     */
    public static List<List<TimeSheetDetail>> partitionedTimesList;
    /**
     * One list of classification choices per day. It is appended in the same loop as
     * timeSheetDetailList, so index i in both lists refers to the same day.
     */
    public static List<List<TimesheetClassification>> classificationSpinnerListList = new ArrayList<>();
    Spinner spinnerEmployee;
    @BindView(R.id.addMore)
    TextView addMore;
    private LinearLayout byDatesLayout;
    RelativeLayout datesLayout;
    LinearLayout mainTimerLayout;
    TableLayout timerLayout;
    LinearLayout breakTimerLayout;
    @BindView(R.id.row_employeeName)
    LinearLayout employeeSelectionLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    AppDict appdict;
    WorkForceApplication application;
    Jobs selectedJob;
    private TextView total_hours;
    @BindView(R.id.recycler_view_ts_jobs)
    RecyclerView createJobsRecyclerView;
    @BindView(R.id.timesheet_comment_daywise)
    EditText timeSheetComment;
    @BindView(R.id.attachmentTv)
    TextView attachmentTv;
    @BindView(R.id.addition_info_edit_text)
    EditText additionInfoEditText;
    @BindView(R.id.timesheets_custom_label)
    EditText timesheetsCustomLabel;
    @BindView(R.id.view_attachment)
    ImageView viewAttachment;
    @BindView(R.id.timesheets_class_level1)
    EditText timesheetsClass1;
    @BindView(R.id.timesheets_class_level2)
    EditText timesheetsClass2;
    @BindView(R.id.attachment_layout)
    RelativeLayout attachmentLayout;
    @BindView(R.id.ll_SignLayout)
    LinearLayout ll_SignLayout;
    WorkForceApplication workApplication;
    TextView fromCamera, fromSdcard, docFromSdcard;
    /**
     * finalTotalHours and finalBillableHours are written by the totals thread that onDrawerOpened
     * starts. Submit reads them after joining that thread.
     */
    private Float finalTotalHours;
    private Float finalBillableHours;
    /**
     * These are reset to zero and summed again on every drawer open. They count only hours on days
     * flagged as holiday or weekend, split by task category "1" versus any other category.
     */
    private Float holidayBillableHours = 0f;
    private Float holidayNonBillableHours = 0f;
    /**
     * The most recent totals thread. submitTimesheetclicked joins it, so the holiday and total
     * fields it reads come from a finished pass.
     */
    private Thread totalsThread;
    String startDateYMD, endDateYMD;
    View behalfBtn;
    View selfBtn;
    View selected;
    CustomizedDialog alertDialog;
    ImageLoader imageLoader;
    Handler handler;
    Bitmap bitmap;
    ImageView img_Sign, img_Sign1;
    private LinearLayout ll_sign, ll_sign1;
    LinearLayout ll_applyCancel;
    private TextView tv_SignOptions, tv_EditSign, selectDate;
    TextView tv_Apply, tv_Cancel;
    View employeeRow;
    Spinner jobSpinner, spinner_fontSize, spinner_fontfamily;
    TextView timerBtn;
    private TextView DoneButton, ClearButton, ClearsignButton;
    GestureOverlayView gestureView;
    public boolean gestureTouch = false;
    RadioGroup radioGroup;
    SimpleDateFormat appDateFormat;
    private TextView jobStatus;
    AlertDialog alert;
    private RecyclerView mDatesRecyclerView;
    /**
     * Bound to the main looper. The worker threads use it to post text changes, because views may
     * only be touched on the main thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    FilledTimesResultBean timeResult;
    TimeSheetDetailBean tsData;
    private TextView selectedDateTv;
    private ViewTimesheetDatesRecyclerAdapter datesRecyclerAdapter;
    EditText editComments;
    private DrawerLayout drawer;
    private TimeSheetNavigationViewHolder timeSheetNavigationViewHolder;

    private TimesheetJobCreateAdapter timesheetJobCreateAdapter;
    /**
     * Defaults to "1" and is replaced in displayTimesheetDetail by the property's comment level
     * when that value is not empty.
     */
    private String commentLevel = "1";

    private TimeSheetProperty timeSheetProperty;
    private TimesheetDetailResponseNew timeSheetResponseNew;
    private boolean isTaskEnabled;
    private ClassificationResponse classificationResponse;
    TimeSheetEmployeeListSpinnerAdapter employeeAdapter;
    List<DelegateTimesheet> deligatesData = new ArrayList<>();
    private StaticTimeSheetResult staticTimesheetResult;
    private List<Jobs> jobsList;

    double defaultHoursPerProject;
    /**
     * CAMERA_PERMISSIONS_REQUEST and STORAGE_PERMISSIONS_REQUEST are the codes checkPermissions
     * passes. onRequestPermissionsResult uses them to relaunch the matching picker.
     */
    final int CAMERA_PERMISSIONS_REQUEST = 1;
    final int STORAGE_PERMISSIONS_REQUEST = 2;
    /**
     * Attachment request codes, matched by the switch in onActivityResult. The signature images
     * use PICK_IMAGE and TAKE_PICTURE, which have different values, so the two flows never catch
     * each other's results.
     */
    final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 50;
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    final int PICK_FILE_RESULT_CODE = 100, PICK_DOC_FILE_RESULT_CODE = 150;
    /**
     * imageUpload is the local path of a newly picked attachment; an empty value means no new
     * file, so submit sends no file part. imageFileName is the upload name that imageConversion
     * builds.
     */
    String imageUpload = "", imagePath = "", doc_path = "", imageFileName = "";
    /**
     * Set by imageConversion. When true, submit also sends the server's previous attachment name
     * as "Prev_doc".
     */
    boolean isUpdateFile = false;
    /**
     * IsCamera and IsDoc record which picker option was tapped. The permission callback reads them
     * to know what to launch once the permission is granted.
     */
    boolean IsCamera = false, IsDoc = false;
    Uri fileUri = null;
    private static final String IMAGE_DIRECTORY_NAME = "Timesheet Pics";
    /**
     * Static path of the last file made by getOutputMediaFile. The camera result reads it, because
     * a capture written to EXTRA_OUTPUT can return a null intent.
     */
    private static String path = "";

    /**
     * Both flags are set in displayTimesheetDetail. Submit reads them to refuse an empty
     * additional-info field or a missing attachment.
     */
    boolean isAttachmentRequired = false;
    boolean isAdditionalInfoRequired = false;

    private boolean firstTime = true;
    private String TAG = "test4";
    /**
     * The current signature image as base64 with no data-URL header. Submit adds the
     * "data:image/png;base64," prefix when it builds sign_data.
     */
    private String base64String = "";
    private final int PICK_IMAGE = 12345;
    private final int TAKE_PICTURE = 6352;
    private EditText et_TextSign;
    private LinearLayout ll_dimen;
    ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Font sizes offered for a typed signature. They are kept as strings and later parsed with
     * Float.parseFloat by setTextSize and textAsBitmap.
     */
    String fontList[] = {"26", "28", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52"};
    String sign_font_family = "";
    String sign_font_size = "";
    String sign_in_text = "";
    /**
     * These signature fields are sent as parameters on submit. They start empty, and
     * displayTimesheetDetail fills them from the server's saved signature.
     */
    String ts_digital_sign_mandatory = "";
    String ts_digital_sign_enable = "";
    String sign_co_ordinates = "";
    String sign_type = "";
    String ts_sign_id = "";
    String sign_original_file = "";
    String sign_data = "";
    /**
     * "0" means the signature is the one loaded from the server or was cleared. Every path that
     * produces or applies a new signature image sets it to "1".
     */
    String ts_add_edit_flag = "0";
    /**
     * The signature dialog mode that Done acts on. The radio handlers set "1" for typed text and
     * "2" for a drawn pad, and onActivityResult sets "3" for an image from the gallery or camera.
     */
    String currentSignMode = "0";

    /**
     * Builds a timestamped path under the public Pictures folder in a "Timesheet Pics" subfolder,
     * creating the folder if needed. Type 1 gives IMG_<stamp>.jpg and type 2 gives
     * VID_<stamp>.mp4. Any other type, or a folder that cannot be created, returns null. Only the
     * path is made, not the file, and the path is also stored in the static field path.
     */
    @SuppressLint("NewApi")
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;

        // 1 = image, 2 = video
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

    public static Bitmap reduceImageDimensions(String imgPath, int minSideLength) {
        Bitmap scaledBitmap = null;
        try {
            // width of the image
            int lengthbmp;

            // Get bitmap from the the path
            File image = new File(imgPath);

            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // A decode with inJustDecodeBounds returns no bitmap; it only fills outWidth and
            // outHeight, so the image can be sized before any pixels are loaded.
            try (FileInputStream boundsStream = new FileInputStream(image)) {
                BitmapFactory.decodeStream(boundsStream, null,
                        boundsOptions);
            }
            lengthbmp = boundsOptions.outWidth;

            int sampleSize = 1;
            // Doubles the sample size while halving it again would still leave both sides at least
            // minSideLength. For a 4000x3000 image and minimum 100 the size goes 1, 2, 4, 8, 16.
            // At 16, 3000/16/2 is 93, below 100, so the loop stops and the decode is about
            // 250x187.
            while ((lengthbmp / sampleSize / 2 >= minSideLength)
                    && (boundsOptions.outHeight / sampleSize / 2 >= minSideLength)) {
                sampleSize *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;

            // A fresh stream is opened because the bounds pass has already read and closed the
            // first one.
            try (FileInputStream pixelStream = new FileInputStream(image)) {
                scaledBitmap = BitmapFactory.decodeStream(
                        pixelStream, null, decodeOptions);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            scaledBitmap = null;
        }

        return scaledBitmap;
    }

    /**
     * The order matters. Layout and ButterKnife binding come first because setVariables reads
     * bound views. timeSheetProperty must be set before setVariables, which reads attachment and
     * label settings from it. setNavigationView must run before setJobsList, which fills the
     * drawer header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_timesheet_new);
        ButterKnife.bind(this);

        appdict = new AppDict(EditTimeSheetDetailsNew.this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        application = (WorkForceApplication) getApplication();

        // Both objects come from the application object and are dereferenced directly, so the
        // screen that starts this activity must have stored them first.
        timeSheetResponseNew = application.gettimeSheetDetailsReponse();
        staticTimesheetResult = application.getstaticTimesheetResult();

        timeSheetProperty = timeSheetResponseNew.getProperty();

        setActionBarDetail("Edit Timesheet");
        tabLayout.setVisibility(View.GONE);
        // The list is static, so data from an earlier instance would otherwise still be in it when
        // displayTimesheetDetail appends.
        timeSheetDetailList.clear();
        setVariables();
        setNavigationView();


        setRecyclerLayoutManager();
        // Cleared here together with timeSheetDetailList so that the per-day indexes of the two
        // lists stay aligned.
        classificationSpinnerListList.clear();
        setJobsList();

        // The request is asynchronous. Its result reaches onClassificationsResponse, or a String
        // error reaches handleError, through the default EventBus, and nothing day-based is shown
        // until then.
        new TimeSheetEvents(this).getClassificationsTasks(timeSheetProperty.getEmployeeId(), workApplication.getCompanyId(), timeSheetProperty.getJobId());



        // Request code 101 is handled in onRequestPermissionsResult, where a grant fills
        // deviceVersion for the signature parameters.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
        }


    }

    /**
     * Picks the job list for the timesheet's owner. For the logged-in user it uses the user's own
     * jobs, adding a "No jobs available" placeholder with id "0" when there are none. For anyone
     * else it shows the employee row and takes that delegate's jobs. Both spinners are disabled,
     * because the employee and job of an existing timesheet are fixed here.
     */
    private void setJobsList() {
        employeeSelectionLayout.setVisibility(View.GONE);
        List<Jobs> jobs = new ArrayList<>();
        if (timeSheetProperty.getEmployeeId().equals(workApplication.getUserId_2())) {
            jobs.addAll(staticTimesheetResult.timesheet.job);
            if (jobs.size() == 0) {
                Jobs job = new Jobs();
                job.setJobId("0");
                job.setJobName("No jobs available");
                jobs.add(0, job);
            }
        } else {
            employeeSelectionLayout.setVisibility(View.VISIBLE);
            deligatesData = staticTimesheetResult.delegate;
            if (deligatesData.size() > 0) {
                employeeAdapter = new TimeSheetEmployeeListSpinnerAdapter(this, R.layout.spinner_row, deligatesData);
                spinnerEmployee.setAdapter(employeeAdapter);
                spinnerEmployee.setEnabled(false);
                // Stops at the first delegate whose id equals the timesheet's employee id. If none
                // matches, the job list stays empty.
                for (int i = 0; i < deligatesData.size(); i++) {
                    if (deligatesData.get(i).getDeligateId().equals(timeSheetProperty.getEmployeeId())) {
                        spinnerEmployee.setSelection(i);
                        jobs.addAll(deligatesData.get(i).getDeligateJobs());
                        break;
                    }
                }
            }
        }
        final ArrayAdapter<Jobs> adapter = new ArrayAdapter<>(this, R.layout.spinner_row, jobs);
        jobSpinner.setAdapter(adapter);
        jobSpinner.setEnabled(false);
        // There is no break, so when several jobs share the timesheet's job id the last one stays
        // selected. With no match the spinner keeps its default first item.
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getJobId().equals(timeSheetProperty.getJobId())) {
                jobSpinner.setSelection(i);
            }
        }
        // getSelectedItem returns null when the adapter is empty, which happens in the delegate
        // branch when no delegate matched.
        selectedJob = (Jobs) jobSpinner.getSelectedItem();
        setTimeSheetNavigationViewUI();
    }


    /**
     * Fills deviceVersion only when READ_PHONE_STATE is granted; otherwise it keeps its last
     * value, "" at first. It runs on every return to the screen, including after a permission
     * grant.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            deviceVersion = Build.VERSION.SDK_INT + "";
        }
    }

    private String deviceVersion = "";

    /**
     * Runs once classifications arrive. For each day it may add a Time Off classification, gives
     * the day its own copy of the classification choices, and appends the day to the shared list.
     * It then reads the timesheet-level settings (comments, class, attachment and signature) and
     * finally builds the date range label and the date strip.
     */
    public void displayTimesheetDetail() {
        for (TimeSheetDetail obj : timeSheetResponseNew.getTimes()) {
            if (obj.getLeaveStatus().equals("1")) {
                Classification classification = new Classification("0", "Time Off");
                TimesheetClassification timesheetClassification = new TimesheetClassification("0", "Time Off");
                // Relies on Classification's equals. A leave day that already carries a matching
                // entry is not given a second one.
                if (!obj.getClassification().contains(classification)) {
                    // The server's Time Off entry is found with indexOf and
                    // TimesheetClassification's equals. When the response has none, the leave day
                    // gets no Time Off classification.
                    int timeOffIndex = classificationResponse.getTimesheetClassifications().indexOf(timesheetClassification);
                    if (timeOffIndex != -1) {
                        TimesheetClassification timesheetClassification1 = classificationResponse.getTimesheetClassifications().get(timeOffIndex);
                        timesheetClassification1.setSelected(true);
                        Classification newClassification = new Classification(timesheetClassification1.getId(), obj.getLeave(), "1", timesheetClassification1.getCategory(), timesheetClassification1.getIdentification(), timesheetClassification1.getCategory());
                        newClassification.setSelected(true);
                        newClassification.setName(timesheetClassification1.getName());
                        // The new classification gets a single task that carries the day's leave
                        // hours, so calculateTotalHours and the job adapter see the leave as
                        // ordinary task hours.
                        newClassification.getTasks().add(new TimesheetTask(newClassification.getId(), "0", "2", "", "", obj.getLeave(), timesheetClassification1.getName()));
                        obj.getClassification().add(newClassification);
                    }
                }
            }

            // Each day gets fresh copies rather than shared objects, so marking a choice selected
            // on one day does not change any other day. Entries with identification "2" start
            // selected.
            List<TimesheetClassification> timesheets = new ArrayList<>();
            for (TimesheetClassification classification : classificationResponse.getTimesheetClassifications()) {
                TimesheetClassification timesheet = new TimesheetClassification(classification.getId(), classification.getName(), classification.getIdentification(), classification.getDescription(), classification.getCategory());
                if (timesheet.getIdentification().equalsIgnoreCase("2")) {
                    timesheet.setSelected(true);
                }
                timesheets.add(timesheet);
            }
            classificationSpinnerListList.add(timesheets);
            // Every day starts deselected; which day is active is decided later through
            // onTimesheetDateSelected.
            obj.setSelected(false);
            timeSheetDetailList.add(obj);

        }


        // The header total comes from the server's stored total, parsed with parseDouble. The
        // worker threads in onTaskTimeChanged and refreshDatesAdapters replace it once hours
        // change.
        total_hours.setText(appdict.hrsToHHMM(Double.parseDouble(timeSheetProperty.getTotalHours())) + " Hrs");
        // Splits the days into weeks for the job adapter. Fourteen days give two lists of seven;
        // ten days give a list of seven and a list of three.
        partitionedTimesList = Lists.partition(timeSheetDetailList, 7);
        commentLevel = TextUtils.isEmpty(timeSheetProperty.getCommentLevel()) ? "1" : timeSheetProperty.getCommentLevel();
        isTaskEnabled = timeSheetProperty.getTasksEnable().equals("1");

        // An attachment is demanded only when the check is "1" and the server does not already
        // hold one for this timesheet.
        isAttachmentRequired = timeSheetProperty.getAttachmentCheck().equals("1") && TextUtils.isEmpty(timeSheetProperty.getAttachments());

        isTaskEnabled = timeSheetProperty.getTasksEnable().equals("1");
        isAdditionalInfoRequired = timeSheetProperty.getAdditionalInfoCheck().equals("1");
        if (!TextUtils.isEmpty(timeSheetProperty.getComments())) {
            additionInfoEditText.setText(timeSheetProperty.getComments());
        } else {
            additionInfoEditText.setHint(timeSheetProperty.getAdditionalInfoLabel());
        }

        // Class level "1" is one read-only value for the whole timesheet. Level "2" is shown per
        // day in onTimesheetDateSelected.
        if (!TextUtils.isEmpty(timeSheetProperty.getClassStatus()) && timeSheetProperty.getClassStatus().equals("1") && timeSheetProperty.getClassLevel().equalsIgnoreCase("1")) {
            timesheetsClass1.setEnabled(false);
            timesheetsClass1.setVisibility(View.VISIBLE);
            timesheetsClass1.setText(timeSheetProperty.getClassValue());
        } else {
            timesheetsClass1.setVisibility(View.GONE);
        }


        if (timeSheetProperty.getTs_digital_sign_enable().equalsIgnoreCase("1")) {
            try {
                ll_SignLayout.setVisibility(View.VISIBLE);
                ll_sign.setVisibility(View.VISIBLE);
                sign_data = timeSheetProperty.getSign_data();
                if (!timeSheetProperty.getSign_data().equalsIgnoreCase("")) {
                    String pdf_data = timeSheetProperty.getSign_data();
                    sign_type = timeSheetProperty.getSign_type();
                    // Keeps only the text after the first comma, so a "data:image/png;base64,"
                    // header is dropped. With no comma, indexOf gives -1, the start index becomes
                    // 0 and the whole string is kept.
                    base64String = pdf_data.substring(pdf_data.indexOf(",") + 1);
                    byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    img_Sign.setImageBitmap(bitmap);
                    sign_data = timeSheetProperty.getSign_data();
                    // Marks the loaded signature as unchanged, so submit reports it as not edited
                    // unless a dialog later produces a new one.
                    ts_add_edit_flag = "0";
                    // Only a typed signature (type "2") carries font and text. They are kept so a
                    // resubmit without changes sends them back.
                    if (sign_type.equalsIgnoreCase("2")) {
                        sign_font_size = timeSheetProperty.getSign_font_size();
                        sign_font_family = timeSheetProperty.getSign_font_family();
                        sign_in_text = timeSheetProperty.getSign_in_text();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ll_SignLayout.setVisibility(View.GONE);
        }
        // These run last because the date strip adapter needs the fully filled day list.
        setStartendDate();
        setDatesRecyclerAdapter();
    }

    /**
     * Change animations are switched off so notifyItemChanged redraws a row in place without a
     * cross-fade. Nested scrolling is off so the list scrolls together with its outer container.
     */
    private void setRecyclerLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        createJobsRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(8));
        createJobsRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) createJobsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        createJobsRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.all_sides_border)));
        createJobsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * timesheetJobCreateAdapter is created by setClassificationAdapter when a date is selected;
     * addItem adds a row to that day's list.
     */
    @OnClick(R.id.addMore)
    public void addMore() {
        timesheetJobCreateAdapter.addItem();
    }

    /**
     * The drawer is locked closed in setVariables, so the info button toggles it from code. Each
     * time it opens, a worker thread recomputes the summary totals that submit relies on.
     */
    private void setNavigationView() {
        NavigationView navigationView = drawer.findViewById(R.id.add_timesheet_navigation_view);
        timeSheetNavigationViewHolder = new TimeSheetNavigationViewHolder(navigationView);
        actionBarInfo.setVisibility(View.VISIBLE);
        actionBarInfo.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            } else {
                drawer.openDrawer(GravityCompat.END);
            }
        });
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A new thread is started on every open. The holiday fields are reset first
                // because the thread adds to them. The thread reads the shared day list off the
                // main thread.
                totalsThread = new Thread(() -> {
                    holidayBillableHours = 0f;
                    holidayNonBillableHours = 0f;
                    // These locals shadow the fields of the same names; the fields are written
                    // only once, after both loops finish.
                    Float finalTotalHours = 0f, finalBillableHours = 0f, finalTotalStdHours = 0f, timeOff = 0f, overTime = 0f;
                    for (TimeSheetDetail obj : timeSheetDetailList) {
                        HashMap<String, Float> temp = calculateTotalHours(obj);
                        // Each day's map always holds all five keys, so the unboxing of temp.get
                        // never meets a missing key.
                        finalTotalHours = finalTotalHours + temp.get("total");
                        finalBillableHours = finalBillableHours + temp.get("billable");
                        finalTotalStdHours = finalTotalStdHours + temp.get("standard");
                        overTime = overTime + temp.get("overTime");
                        timeOff = timeOff + temp.get("timeOff");
                    }


                    // A second pass over holiday or weekend days splits their hours by task
                    // category. A weekend day with a 4-hour task in category "1" and a 2-hour task
                    // in another category adds 4 to billable and 2 to non-billable. Empty hour
                    // strings are skipped.
                    for (int i = 0; i < timeSheetDetailList.size(); i++) {
                        if (timeSheetDetailList.get(i).getIsHoliday().equalsIgnoreCase("1") || timeSheetDetailList.get(i).getIsWeekend().equalsIgnoreCase("1")) {
                            for (int j = 0; j < timeSheetDetailList.get(i).getClassification().size(); j++) {
                                for (int k = 0; k < timeSheetDetailList.get(i).getClassification().get(j).getTasks().size(); k++) {
                                    if (timeSheetDetailList.get(i).getClassification().get(j).getTasks().get(k).getHours().equalsIgnoreCase(""))
                                        continue;
                                    if (timeSheetDetailList.get(i).getClassification().get(j).getTasks().get(k).getCategory().equals("1")) {
                                        holidayBillableHours = holidayBillableHours + Float.valueOf(timeSheetDetailList.get(i).getClassification().get(j).getTasks().get(k).getHours());
                                    } else {
                                        holidayNonBillableHours = holidayNonBillableHours + Float.valueOf(timeSheetDetailList.get(i).getClassification().get(j).getTasks().get(k).getHours());
                                    }
                                }
                            }
                        }
                    }
                    // The fields are written before the UI post. submitTimesheetclicked joins this
                    // thread, so it reads these values fully written.
                    EditTimeSheetDetailsNew.this.finalTotalHours = finalTotalHours;
                    EditTimeSheetDetailsNew.this.finalBillableHours = finalBillableHours;
                    // Copied into effectively final locals so that the lambda posted to the main
                    // thread can capture them.
                    Float finalTotalStdHours1 = finalTotalStdHours;
                    Float finalTimeOff = timeOff;
                    Float finalOverTime = overTime;
                    mainThreadHandler.post(() -> {
                        timeSheetNavigationViewHolder.totalHours.setText(appdict.hrsToHHMM(EditTimeSheetDetailsNew.this.finalTotalHours.floatValue()));
                        timeSheetNavigationViewHolder.totalStandardHours.setText(appdict.hrsToHHMM(finalTotalStdHours1.floatValue()));
                        timeSheetNavigationViewHolder.totalBillableHours.setText(appdict.hrsToHHMM(EditTimeSheetDetailsNew.this.finalBillableHours.floatValue()));
                        timeSheetNavigationViewHolder.timeOff.setText(appdict.hrsToHHMM(finalTimeOff.floatValue()));
                        timeSheetNavigationViewHolder.overTime.setText(appdict.hrsToHHMM(finalOverTime.floatValue()));
                        // Non-billable is derived, not summed: a total of 40 with 32 billable
                        // shows 8.
                        timeSheetNavigationViewHolder.totalNonBillableHours.setText(appdict.hrsToHHMM(EditTimeSheetDetailsNew.this.finalTotalHours.floatValue() - EditTimeSheetDetailsNew.this.finalBillableHours.floatValue()));
                    });
                });
                totalsThread.start();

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
     * Sums one day by leave status. Under "0", category "1" tasks count as billable, and
     * identifications 1, 2 and 3 count as standard, time off and overtime. Under "2", standard
     * gets half of each task's hours. Under "1", only the leave hours go to time off. Every status
     * adds task hours to the total. A "0" day with one identification-1 classification holding 8
     * hours in category "1" and 1 hour in another category gives total 9, billable 8, standard 9.
     */
    private HashMap<String, Float> calculateTotalHours(TimeSheetDetail obj) {
        HashMap<String, Float> total = new HashMap<>();
        Float finalTotalHours = 0f, finalBillableHours = 0f, finalTotalStdHours = 0f, timeOff = 0f, overTime = 0f;

        if (obj.getLeaveStatus().equals("1")) {
            // The leave hours must parse as a float. A non-numeric value throws
            // NumberFormatException on the totals thread.
            timeOff = timeOff + Float.parseFloat(obj.getLeave());
        }
        for (Classification classification : obj.getClassification()) {
            // The identification is parsed once per classification; a non-numeric value throws
            // here.
            int identification = Integer.parseInt(classification.getIdentification());
            for (TimesheetTask task : classification.getTasks()) {
                switch (obj.getLeaveStatus()) {
                    case "0":
                        if (task.getCategory().equals("1")) {
                            if (!task.getHours().equalsIgnoreCase(""))
                                finalBillableHours = finalBillableHours + Float.parseFloat(task.getHours());
                        }
                        if (identification == 1) {
                            if (!task.getHours().equalsIgnoreCase(""))
                                finalTotalStdHours = finalTotalStdHours + Float.parseFloat(task.getHours());
                        }
                        if (identification == 2) {
                            if (!task.getHours().equalsIgnoreCase("") && !obj.getLeaveStatus().equals("1")) {
                                timeOff = timeOff + Float.parseFloat(task.getHours());
                            }
                        }
                        if (identification == 3) {
                            if (!task.getHours().equalsIgnoreCase(""))
                                overTime = overTime + Float.parseFloat(task.getHours());
                        }
                        break;
                    case "2":
                        if (!task.getHours().equalsIgnoreCase(""))
                            finalTotalStdHours = finalTotalStdHours + Float.parseFloat(task.getHours()) / 2;
                        break;
                }
                // Empty hour strings are skipped everywhere, so a blank task adds nothing to any
                // bucket.
                if (!task.getHours().equalsIgnoreCase(""))
                    finalTotalHours = finalTotalHours + Float.parseFloat(task.getHours());
            }
        }
        total.put("total", finalTotalHours);
        total.put("billable", finalBillableHours);
        total.put("standard", finalTotalStdHours);
        total.put("timeOff", timeOff);
        total.put("overTime", overTime);
        // Writes the day's total and billable hours back onto the day as Float strings, such as
        // "9.0". Those values are later serialized with the rest of the list on submit.
        obj.setbNobHours(String.valueOf(finalTotalHours));
        obj.setHour(String.valueOf(finalBillableHours));
        return total;
    }

    /**
     * Called by the date strip. The index is looked up with indexOf, which depends on
     * TimeSheetDetail's equals, rather than taken from the position argument. The method updates
     * both status labels and the level-2 class and day-wise comment fields, then builds a new job
     * adapter for the chosen day.
     */
    @Override
    public void onTimesheetDateSelected(TimeSheetDetail timeSheetDetail, int position) {
        int index = timeSheetDetailList.indexOf(timeSheetDetail);
        // getJobStatus turns the numeric status into a label, and the same label is shown in the
        // drawer.
        jobStatus.setText(getJobStatus(timeSheetDetail.getStatus()));
        timeSheetNavigationViewHolder.timesheetStatus.setText(getJobStatus(timeSheetDetail.getStatus()));
        selectedDateTv.setText(AppDict.formatTimesheetSelectedDate(timeSheetDetail.getDate()));

        if (!TextUtils.isEmpty(timeSheetProperty.getClassStatus()) && timeSheetProperty.getClassStatus().equals("1") && timeSheetProperty.getClassLevel().equalsIgnoreCase("2")) {
            timesheetsClass2.setEnabled(false);
            timesheetsClass2.setVisibility(View.VISIBLE);
            timesheetsClass2.setText(timeSheetDetail.getClassValue());
        } else {
            timesheetsClass2.setVisibility(View.GONE);
        }
        // The day-wise comment box appears only for comment level "2"; at any other level the
        // timesheet-wide additional info field holds the comment.
        if (!TextUtils.isEmpty(timeSheetProperty.getCommentLevel()) && timeSheetProperty.getCommentLevel().equals("2")) {
            timeSheetComment.setVisibility(View.VISIBLE);
            timeSheetComment.setText(timeSheetDetail.getDaywiseComment());
        } else {
            timeSheetComment.setVisibility(View.GONE);
        }
        // A new adapter is created on every selection. It receives the same static lists, so edits
        // made in it land in the shared day data.
        setClassificationAdapter(timeSheetDetail, index);
    }

    /**
     * Stores the changed day's total, refreshes that date cell with the hours as payload, then
     * recomputes the grand total on a worker thread. When more than 24 hours is not allowed, a day
     * whose submitted hours are above 16 and below 25 is set to 24 minus that value: 20 gives 4.0,
     * while 10 or 30 leave the day as it is.
     */
    @Override
    public void onTaskTimeChanged(float totalHours, int selectedDatePosition) {
        timeSheetDetailList.get(selectedDatePosition).setbNobHours(String.valueOf(totalHours));
        datesRecyclerAdapter.notifyItemChanged(selectedDatePosition, totalHours);
        new Thread(() -> {
            Double totalTime = 0.0;
            float totalh = 0f;
            for (TimeSheetDetail obj : timeSheetDetailList) {
                // The submitted hours must parse as a double; a non-numeric value throws on this
                // worker thread.
                Double previoustotalTime = Double.parseDouble(obj.getSubmitted_hours());
                if (timeSheetProperty.getAllow_more_than_24_hrs().equalsIgnoreCase("0")) {

                    if (previoustotalTime > 0 && previoustotalTime > 16) {
                        if (previoustotalTime < 25) {
                            obj.setbNobHours(String.valueOf(24 - previoustotalTime));
                        } else {
                            obj.setbNobHours(obj.getbNobHours());
                        }
                    } else {
                        obj.setbNobHours(obj.getbNobHours());
                    }
                } else {
                    obj.setbNobHours(obj.getbNobHours());
                }
                // The header total is the sum of every day's bNobHours, so each of those strings
                // must parse as a float.
                totalh = totalh + Float.parseFloat(obj.getbNobHours());
            }
            float finalTotalh = totalh;
            mainThreadHandler.post(() -> total_hours.setText(appdict.hrsToHHMM(finalTotalh) + " Hrs"));
        }).start();
    }

    /**
     * Redraws the row at the given position in the job list so that its billable display follows
     * the change.
     */
    @Override
    public void onTaskBillableChanged(String isBillable, int selectedDatePosition) {
        timesheetJobCreateAdapter.notifyItemChanged(selectedDatePosition);
    }

    /**
     * Does the same grand-total pass as onTaskTimeChanged. The date strip is redrawn at once on
     * the calling thread, before the worker finishes, so the two updates can land in either order.
     */
    @Override
    public void refreshDatesAdapters() {
        new Thread(() -> {
            Double totalTime = 0.0;
            float totalh = 0f;
            for (TimeSheetDetail obj : timeSheetDetailList) {
                Double previoustotalTime = Double.parseDouble(obj.getSubmitted_hours());
                if (timeSheetProperty.getAllow_more_than_24_hrs().equalsIgnoreCase("0")) {

                    if (previoustotalTime > 0 && previoustotalTime > 16) {
                        if (previoustotalTime < 25) {
                            obj.setbNobHours(String.valueOf(24 - previoustotalTime));
                        } else {
                            obj.setbNobHours(obj.getbNobHours());
                        }
                    } else {
                        obj.setbNobHours(obj.getbNobHours());
                    }
                } else {
                    obj.setbNobHours(obj.getbNobHours());
                }
                totalh = totalh + Float.parseFloat(obj.getbNobHours());
            }
            float finalTotalh = totalh;
            mainThreadHandler.post(() -> total_hours.setText(appdict.hrsToHHMM(finalTotalh) + " Hrs"));
        }).start();
        datesRecyclerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.attachmentTv)
    public void onAttachmentClicked(TextView textView) {
        openFilePicker();
    }

    /**
     * Shows only the attachment already stored on the server. A file picked in this session is not
     * viewable here, and with no stored file an alert is shown.
     */
    @OnClick(R.id.view_attachment)
    public void viewAttachment(View view) {
        if (!TextUtils.isEmpty(timeSheetProperty.getAttachments())) {
            appdict.setAttachmentTV(timeSheetProperty.getAttachments(), timeSheetProperty.getOriginalAttachment());
        } else {
            appdict.showAlert(this, "Alert", "No Attachment Found");
        }
    }

    /**
     * Offers three sources: camera, image gallery and any document. A label gets the "Grant
     * Permission from settings" suffix when the permission is not granted and no rationale would
     * be shown. That state covers both a permission never asked for and one denied with "don't ask
     * again".
     */
    public void openFilePicker() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Set our custom view content
        builder.setCancelable(true);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout1 = layoutInflater.inflate(R.layout.popup_image_picker, null);
        builder.setView(layout1);

        fromCamera = (TextView) layout1.findViewById(R.id.txt_capture_image);
        fromSdcard = (TextView) layout1.findViewById(R.id.txt_image_picker);
        docFromSdcard = (TextView) layout1.findViewById(R.id.txt_doc_picker);
        docFromSdcard.setVisibility(View.VISIBLE);
        boolean isCameraPermissionAccess = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        boolean isStoragePermissionAccess = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean isCameraPermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
        boolean isStoragePermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;

        if (!isCameraPermissionAccess && !isCameraPermissionGranted) {
            fromCamera.setText("From Camera(Grant Permission from settings)");
        }
        if (!isStoragePermissionAccess && !isStoragePermissionGranted) {
            fromSdcard.setText("From SD Card(Grant Permission from settings)");
            docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");
        }
        TextView cancel = (TextView) layout1.findViewById(R.id.txt_cancel);

        alert = builder.create();

        // Each option sets IsCamera and IsDoc first and then requests its permission. If the
        // permission is already granted it launches at once. Otherwise the launch happens later in
        // onRequestPermissionsResult, which reads those flags.
        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {

                case R.id.txt_capture_image:
                    IsCamera = true;
                    checkPermissions(Manifest.permission.CAMERA);
                    boolean isCamPermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
                    if (isCamPermissionGranted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture is written to this FileProvider URI, so the result may carry
                        // no data. onActivityResult then uses the static path filled during this
                        // call.
                        fileUri = getOutputMediaFileUri(1);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // Marks the app as leaving for another app before launching. It is reset
                        // to false when no activity can handle the intent, since nothing was left.
                        application.setAppResumeFromExternalApp(true);
                        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                        alert.cancel();
                    }
                    break;
                case R.id.txt_image_picker:
                    IsCamera = false;
                    IsDoc = false;
                    checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean isStoragePermGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
                    if (isStoragePermGranted) {

                        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        gallery.setType("image/*");
                        try {
                            application.setAppResumeFromExternalApp(true);
                            startActivityForResult(gallery, PICK_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException ex) {
                            application.setAppResumeFromExternalApp(false);
                            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                        }
                        alert.cancel();

                    }
                    break;
                case R.id.txt_doc_picker:
                    IsCamera = false;
                    IsDoc = true;
                    checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean isStoragePermsGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
                    if (isStoragePermsGranted) {

                        // setType clears the data URI given in the constructor, so the picker is a
                        // plain ACTION_GET_CONTENT for any MIME type.
                        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        gallery.setType("*/*");
                        try {
                            application.setAppResumeFromExternalApp(true);
                            startActivityForResult(gallery, PICK_DOC_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException ex) {
                            application.setAppResumeFromExternalApp(false);
                            Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                        }
                        alert.cancel();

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
     * Only asks; it does not wait for an answer. The camera gets code 1 and any other permission
     * gets code 2, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermissions(String permission) {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (permission.equals(Manifest.permission.CAMERA))
                ActivityCompat.requestPermissions(this, new String[]{permission}, CAMERA_PERMISSIONS_REQUEST);
            else
                ActivityCompat.requestPermissions(this, new String[]{permission}, STORAGE_PERMISSIONS_REQUEST);

        }
    }

    /**
     * Dispatches on request code: 101 fills deviceVersion, the camera code launches a capture, the
     * storage code launches a picker, and 5674 starts the signature camera. Each grant resets the
     * matching picker labels to their plain text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                        return;
                    deviceVersion = Build.VERSION.SDK_INT + "";
                }
                break;
            case CAMERA_PERMISSIONS_REQUEST:

                // After any camera answer, a false rationale means "don't ask again" was chosen or
                // the permission was granted. In the granted case the label is reset just below.
                boolean isCameraPermissionAccess = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (!isCameraPermissionAccess) {
                    fromCamera.setText("From Camera(Grant Permission from settings)");
                }
                //If permission is granted
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Makes a new timestamped output file for the capture started after the grant,
                    // which also updates the static path.
                    fileUri = getOutputMediaFileUri(1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                    alert.cancel();
                    fromCamera.setText("From Camera");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST:
                // When IsCamera is true the storage request came from the dialog shown after a
                // camera capture, so nothing is relaunched.
                if (!IsCamera) {
                    boolean isStoragePermissionAccess = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!isStoragePermissionAccess) {
                        fromSdcard.setText("From SD Card(Grant Permission from settings)");
                        docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");
                    }
                    //If permission is granted
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // IsDoc picks between the any-type document picker and the image gallery,
                        // matching the option the user tapped before the prompt.
                        if (IsDoc) {
                            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            gallery.setType("*/*");
                            try {
                                startActivityForResult(gallery, PICK_DOC_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException ex) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        } else {

                            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            gallery.setType("image/*");
                            try {
                                startActivityForResult(gallery, PICK_FILE_RESULT_CODE);
                            } catch (ActivityNotFoundException ex) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }

                            alert.cancel();
                        }
                        fromSdcard.setText("From SD Card");
                        docFromSdcard.setText("Documents From SD Card");
                    }
                }
                break;
            case REQUEST_CAMERA_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImageFromCamera();
                }
                break;
        }
    }

    /**
     * FileProvider needs a provider declared under the authority built here (package name plus
     * ".fileprovider") whose paths cover the public Pictures folder.
     */
    public Uri getOutputMediaFileUri(int type) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", getOutputMediaFile(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first two branches handle images chosen for the signature (PICK_IMAGE,
        // TAKE_PICTURE). They set sign_type and currentSignMode to "3" and mark the signature as edited. The
        // switch below handles attachments and has no case for these codes.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                final Uri imageUri = data.getData();

                // try-with-resources closes the content stream. decodeStream returns null for
                // content it cannot decode, leaving the preview empty.
                try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                }

                ll_sign1.setVisibility(View.VISIBLE);
                img_Sign1.setImageBitmap(bitmap);
                sign_type = "3";
                currentSignMode = "3";
                Date date = new Date();
                // sign_original_file records a "capture on" label with the current time, since a
                // picked or captured bitmap has no file name of its own to send.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
                sign_original_file = "capture on " + timeFormat.format(date).toString();
                ts_add_edit_flag = "1";
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // TAKE_PICTURE is launched without EXTRA_OUTPUT, so the camera returns a small
            // thumbnail in the "data" extra.
            bitmap = (Bitmap) extras.get("data");
            ll_sign1.setVisibility(View.VISIBLE);
            img_Sign1.setImageBitmap(bitmap);
            sign_type = "3";
            currentSignMode = "3";
            Date date = new Date();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
            sign_original_file = "capture on " + timeFormat.format(date).toString();
            ts_add_edit_flag = "1";

        }

        // Attachment results only. A cancelled picker or camera leaves imageUpload and the label
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                    // Only a null result intent is handled. That is what a camera writing to the
                    // EXTRA_OUTPUT file usually returns, and the file is then found through path.
                    if (data == null) {
                        Bitmap getImage = reduceImageDimensions(path, 100);
                        Bitmap scaledImage = ThumbnailUtils.extractThumbnail(getImage, 100, 100);
                        imageConversion(path);
                        // After a capture, a missing storage read permission brings up a dialog.
                        // Its OK button sets IsCamera so that the later grant does not relaunch a
                        // picker.
                        boolean isStoragePermissionGranted = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
                        if (!isStoragePermissionGranted) {
                            CustomizedDialog customizedDialog = new CustomizedDialog(this, R.layout.popup_msg);
                            customizedDialog.setCancelable(false);
                            ((TextView) customizedDialog.findViewById(R.id.label_tags))
                                    .setText("To save camera Images , You need to give Storage Permission");
                            ((TextView) customizedDialog.findViewById(R.id.btn_Dialog_ok))
                                    .setOnClickListener(v -> {
                                        customizedDialog.dismiss();
                                        IsCamera = true;
                                        checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    });
                            customizedDialog.show();

                        }
                    }
                    break;

                case PICK_FILE_RESULT_CODE:

                    if (data == null) {
                        return;
                    }
                    Uri selectedImage = data.getData();
                    // Turns the content URI into a file path with MediaStore's DATA column.
                    // Providers without that column give a null path, and the attachment is then
                    // left unchanged.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        imagePath = "";
                        imagePath = cursor.getString(0);
                        cursor.close();
                        if (imagePath == null)
                            break;
                        imageConversion(imagePath);
                        Bitmap getImage = reduceImageDimensions(imagePath, 100);
                        Bitmap scaledImage = ThumbnailUtils.extractThumbnail(getImage, 100, 100);
                    }
                    break;

                case PICK_DOC_FILE_RESULT_CODE:
                    if (data == null) {
                        return;
                    }
                    Uri selectedDoc = data.getData();
                    String[] docImagePath = {MediaStore.Images.Media.DATA};
                    Cursor imageDoc = getContentResolver().query(selectedDoc, docImagePath, null, null, null);
                    if (imageDoc != null) {
                        imageDoc.moveToFirst();
                        doc_path = "";
                        doc_path = imageDoc.getString(0);
                        imageDoc.close();
                        // The document path becomes the upload at once. A null path clears it, so
                        // submit sends no file.
                        imageUpload = doc_path;
                        // Only .png and .jpg documents are scaled. Other documents also go through
                        // imageConversion, and their upload name keeps their own extension.
                        if (doc_path == null) {
                            imageUpload = "";
                        } else if (doc_path.endsWith(".png") || doc_path.endsWith(".jpg")) {
                            imageConversion(doc_path);
                            Bitmap getImage = reduceImageDimensions(doc_path, 100);
                            Bitmap scaledImage = ThumbnailUtils.extractThumbnail(getImage, 100, 100);
                        } else {
                            imageConversion(doc_path);
                            String docName = doc_path.substring(doc_path.lastIndexOf("/") + 1);
                            // Swaps the ".jpg" that imageConversion put in the upload name for the
                            // document's own extension. "a/b/report.pdf" turns
                            // "Timesheet/<stamp>.jpg" into "Timesheet/<stamp>.pdf"; a name without
                            // a dot just loses ".jpg".
                            imageFileName = imageFileName.replace(".jpg", docName.contains(".") ? docName.substring(docName.lastIndexOf(".")) : "");
                        }
                    } else {
                        imageUpload = "";
                    }
                    break;
            }
        }
    }

    /**
     * Records the given path as the file to upload and names it "Timesheet/" plus a
     * second-resolution timestamp plus ".jpg". It shows the file name as the attachment label and
     * hides the view button, which only shows the server's attachment. It also sets isUpdateFile
     * so that submit sends Prev_doc.
     */
    public void imageConversion(String imagePath) {

        imageFileName = "";
        imageUpload = imagePath;

        imageFileName = "Timesheet/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        // Shows only the part after the last slash: "a/b/photo.png" is shown as "photo.png".
        attachmentTv.setText(imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length()));
        viewAttachment.setVisibility(View.GONE);
        isUpdateFile = true;
    }

    /**
     * Finds views, locks the drawer closed (it opens only from code), forces portrait on phones
     * and applies the attachment, additional-info and custom-label settings. It also wires the
     * signature area and collects system font names. It must run after timeSheetProperty and
     * appdict are set.
     */
    public void setVariables() {

        drawer = findViewById(R.id.drawer_layout);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        workApplication = (WorkForceApplication) getApplication();
        spinnerEmployee = (Spinner) findViewById(R.id.spinner_Employee);


        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        jobStatus = findViewById(R.id.status);
        jobSpinner = findViewById(R.id.spinner_jobs);
        selectDate = findViewById(R.id.selectDate);
        byDatesLayout = (LinearLayout) findViewById(R.id.byDatesLayout);
        total_hours = (TextView) findViewById(R.id.total_hours);
        selectedDateTv = (TextView) findViewById(R.id.selected_date);
        mDatesRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editComments = (EditText) findViewById(R.id.edit_comments);

        timerBtn = (TextView) findViewById(R.id.timer_btn);


        datesLayout = (RelativeLayout) findViewById(R.id.dates_layout);
        timerLayout = (TableLayout) findViewById(R.id.timer_layout);
        mainTimerLayout = (LinearLayout) findViewById(R.id.main_timer_layout);
        breakTimerLayout = (LinearLayout) findViewById(R.id.break_timer_layout);
        employeeRow = findViewById(R.id.row_employeeName);


        ll_sign = findViewById(R.id.ll_sign);
        img_Sign = findViewById(R.id.img_Sign);
        tv_SignOptions = findViewById(R.id.tv_SignOptions);


        handler = new Handler();
        appDateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());

        // The label shows the server's original file name, or "Select Attachment" when there is
        // none. The tag keeps the stored attachment value.
        attachmentTv.setText(TextUtils.isEmpty(timeSheetProperty.getOriginalAttachment()) ? "Select Attachment" : timeSheetProperty.getOriginalAttachment());

        if (!TextUtils.isEmpty(timeSheetProperty.getAttachments())) {
            attachmentTv.setTag(timeSheetProperty.getAttachments());
        }

        if (timeSheetProperty.getAdditionalInfoCheck() != null && timeSheetProperty.getAdditionalInfoCheck().equals("1")) {
            additionInfoEditText.setVisibility(View.VISIBLE);
        } else {
            additionInfoEditText.setVisibility(View.GONE);
        }

        if (timeSheetProperty.getCustomStatus() != null && timeSheetProperty.getCustomStatus().equals("1")) {
            timesheetsCustomLabel.setVisibility(View.VISIBLE);
            timesheetsCustomLabel.setHint(timeSheetProperty.getCustomLabel());
            timesheetsCustomLabel.setText(timeSheetProperty.getCustomValue());
        } else {
            timesheetsCustomLabel.setVisibility(View.GONE);
        }
        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDigitalSigndialog1();
            }
        });

        fontNames.clear();
        // Names in /system/fonts ending in ".ttf" are kept without the suffix, so "Foo-Bold.ttf"
        // becomes "Foo-Bold". listFiles gives no fixed order, so the list order can differ between
        // devices.
        File dir = new File("/system/fonts/");
        File[] array = dir.listFiles();

        for (File font : array) {
            String name = font.getName();
            if (name.endsWith(".ttf")) {
                fontNames.add(name.subSequence(0, name.lastIndexOf(".ttf")).toString());
            }
        }
    }

    /**
     * A signature picker dialog. While the signature is unedited ("0") it shows the server's image
     * with Apply and Cancel, or the source choices when there is none. Once edited, it decodes
     * base64String instead. Apply copies the preview bitmap to the main image and re-encodes it
     * into base64String.
     */
    private void shonwSignOptns() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout1 = layoutInflater.inflate(R.layout.popup_sign_picker, null);
        builder.setView(layout1);

        tv_EditSign = (TextView) layout1.findViewById(R.id.tv_EditSign);
        ll_sign1 = (LinearLayout) layout1.findViewById(R.id.ll_sign1);
        img_Sign1 = (ImageView) layout1.findViewById(R.id.img_Sign1);

        radioGroup = (RadioGroup) layout1.findViewById(R.id.radioGroup);

        ll_applyCancel = (LinearLayout) layout1.findViewById(R.id.ll_applyCancel);
        tv_Apply = (TextView) layout1.findViewById(R.id.tv_Apply);
        tv_Cancel = (TextView) layout1.findViewById(R.id.tv_Cancel);

        final AlertDialog alert = builder.create();

        try {

            // With the flag at "0", the server's stored signature is what gets previewed.
            if (ts_add_edit_flag.equalsIgnoreCase("0")) {
                String pdf_data = timeSheetProperty.getSign_data();
                if (pdf_data.equalsIgnoreCase("")) {
                    tv_EditSign.setVisibility(View.GONE);
                    ll_sign1.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    tv_EditSign.setVisibility(View.VISIBLE);
                    ll_sign1.setVisibility(View.VISIBLE);
                    ll_applyCancel.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    base64String = pdf_data.substring(pdf_data.indexOf(",") + 1);
                    byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    img_Sign1.setImageBitmap(bitmap);

                }
            } else {
                byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                img_Sign1.setImageBitmap(bitmap);
                ll_applyCancel.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        currentSignMode = "2";
                        showDigitalSigndialog(currentSignMode);
                        ll_sign.setVisibility(View.VISIBLE);
                        break;
                    case R.id.txt_Sign:
                        ll_sign.setVisibility(View.VISIBLE);
                        currentSignMode = "1";
                        showDigitalSigndialog(currentSignMode);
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

        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {

                case R.id.tv_EditSign:
                    currentSignMode = "2";
                    showDigitalSigndialog(currentSignMode);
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
        tv_EditSign.setOnClickListener(clickListener);
        tv_Apply.setOnClickListener(clickListener);
        tv_Cancel.setOnClickListener(clickListener);
        alert.show();
    }

    /**
     * A signature editor in typed mode (signMode "1") or drawn mode (any other value). Done puts
     * its result into img_Sign1, ll_sign1 and ll_applyCancel. shonwSignOptns assigns those fields,
     * so the preview lands in that dialog, where Apply commits it.
     */
    private void showDigitalSigndialog(final String signMode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View layout1 = layoutInflater.inflate(R.layout.popup_digitalsign_picker, null);
        builder.setView(layout1);


        et_TextSign = (EditText) layout1.findViewById(R.id.et_TextSign);
        ll_dimen = (LinearLayout) layout1.findViewById(R.id.ll_dimen);
        gestureView = (GestureOverlayView) layout1.findViewById(R.id.signaturePad);
        DoneButton = (TextView) layout1.findViewById(R.id.DoneButton);
        ClearButton = (TextView) layout1.findViewById(R.id.ClearButton);
        ClearsignButton = (TextView) layout1.findViewById(R.id.ClearsignButton);
        spinner_fontSize = (Spinner) layout1.findViewById(R.id.spinner_fontSize);
        spinner_fontfamily = (Spinner) layout1.findViewById(R.id.spinner_fontfamily);
        radioGroup = (RadioGroup) layout1.findViewById(R.id.radioGroup);

        RadioButton rbDigitalSign = (RadioButton) layout1.findViewById(R.id.txt_DigitalSign);
        RadioButton txt_Sign = (RadioButton) layout1.findViewById(R.id.txt_Sign);
        RadioButton capture_image = (RadioButton) layout1
                .findViewById(R.id.txt_capture_image);
        RadioButton image_picker = (RadioButton) layout1
                .findViewById(R.id.txt_image_picker);


        // Reset for each dialog. The touch listener sets it, and Done refuses to take an untouched
        // pad.
        gestureTouch = false;

        gestureView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureTouch = true;
                // Returning false leaves the touch unconsumed, so the overlay still draws the
                // stroke.
                return false;
            }
        });

        if (signMode.equalsIgnoreCase("1")) {
            et_TextSign.setVisibility(View.VISIBLE);
            ll_dimen.setVisibility(View.VISIBLE);
            gestureView.setVisibility(View.GONE);
            ClearsignButton.setVisibility(View.GONE);
            txt_Sign.setChecked(true);

            // A mutable copy of the size strings. The size listener maps a spinner position back
            // to a size through it.
            List<String> plantsList = new ArrayList<>(Arrays.asList(fontList));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item, plantsList);
            adapter.setDropDownViewResource(R.layout.spinner_row);
            spinner_fontSize.setAdapter(adapter);

            // Removes every font name after the first ten from the shared fontNames list itself,
            // so the shorter list stays in place for later dialogs.
            fontNames.subList(10, fontNames.size()).clear();

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item, fontNames);
            adapter1.setDropDownViewResource(R.layout.spinner_row);
            spinner_fontfamily.setAdapter(adapter1);

            FontSpinnerAdapter fontAdpter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames);
            spinner_fontfamily.setAdapter(fontAdpter);
            spinner_fontfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The typeface is loaded from the system font file of the chosen name, so the
                    // preview uses the same font that textAsBitmap later draws with.
                    sign_font_family = fontNames.get(position);
                    Typeface typeface = Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf");
                    et_TextSign.setTypeface(typeface);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spinner_fontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sign_font_size = plantsList.get(position);
                    // TextView.setTextSize(float) takes scaled pixels, so choosing "32" previews
                    // at 32 sp, while textAsBitmap uses the same number as raw pixels.
                    et_TextSign.setTextSize(Float.parseFloat(sign_font_size));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            rbDigitalSign.setChecked(true);
            ll_dimen.setVisibility(View.GONE);
            et_TextSign.setVisibility(View.GONE);
            gestureView.setVisibility(View.VISIBLE);
            ClearsignButton.setVisibility(View.VISIBLE);
        }

        final AlertDialog alert = builder.create();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        currentSignMode = "2";
                        ll_dimen.setVisibility(View.GONE);
                        et_TextSign.setVisibility(View.GONE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        break;

                    case R.id.txt_Sign:
                        currentSignMode = "1";
                        sign_font_family = "";
                        sign_font_size = "";
                        setTextSign();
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

        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.ClearsignButton:
                    try {
                        // Clearing the pad marks the signature as not edited.
                        ts_add_edit_flag = "0";
                        gestureView.invalidate();
                        gestureView.clear(true);
                        gestureView.clearAnimation();
                        gestureView.cancelClearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.DoneButton:
                    if (currentSignMode.equalsIgnoreCase("1")) {
                        sign_in_text = et_TextSign.getText().toString();
                        if (!sign_in_text.equalsIgnoreCase("")) {
                            ll_sign.setVisibility(View.VISIBLE);
                            // Renders the typed text with the chosen font and size. sign_type "2"
                            // marks a typed signature, which keeps its font fields on submit.
                            bitmap = textAsBitmap(sign_in_text);
                            img_Sign1.setImageBitmap(textAsBitmap(sign_in_text));
                            ts_add_edit_flag = "1";
                            sign_type = "2";
                            ll_applyCancel.setVisibility(View.VISIBLE);
                            ll_sign1.setVisibility(View.VISIBLE);
                            alert.cancel();
                        } else {
                            et_TextSign.setError("Enter sign text");
                            Toast.makeText(this, "Please Enter the signature text", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            // A stroke must have touched the pad. The image is taken from the
                            // overlay's drawing cache, and sign_type "1" marks it as drawn.
                            if (gestureTouch == true) {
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
                case R.id.ClearButton:

                    if (currentSignMode.equalsIgnoreCase("1")) {
                        et_TextSign.setText("");
                        ts_add_edit_flag = "0";
                        alert.cancel();
                    } else {
                        try {
                            ts_add_edit_flag = "0";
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
        DoneButton.setOnClickListener(clickListener);
        ClearButton.setOnClickListener(clickListener);
        ClearsignButton.setOnClickListener(clickListener);
        alert.show();

    }

    /**
     * The signature dialog opened from ll_sign. base64String holds the current signature without a
     * data-URL header. If it is empty the dialog starts in drawing mode (currentSignMode "2"); otherwise the
     * existing image is shown and currentSignMode follows the server's sign type, a drawn one (server type
     * "1") opening in drawing mode (currentSignMode "2"). On Done, currentSignMode decides the path:
     * "1" renders the typed text, "2" takes the drawn pad, and any other value applies the current
     * bitmap. Each accepted path stores its result in base64String, which submit prefixes with a
     * data-URL header.
     */
    private void showDigitalSigndialog1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View layout1 = layoutInflater.inflate(R.layout.popup_digitalsign_picker, null);
        builder.setView(layout1);


        et_TextSign = (EditText) layout1.findViewById(R.id.et_TextSign);
        tv_EditSign = (TextView) layout1.findViewById(R.id.tv_EditSign);

        ll_sign1 = (LinearLayout) layout1.findViewById(R.id.ll_sign1);
        img_Sign1 = (ImageView) layout1.findViewById(R.id.img_Sign1);

        ll_dimen = (LinearLayout) layout1.findViewById(R.id.ll_dimen);
        gestureView = (GestureOverlayView) layout1.findViewById(R.id.signaturePad);
        ClearsignButton = (TextView) layout1.findViewById(R.id.ClearsignButton);
        DoneButton = (TextView) layout1.findViewById(R.id.DoneButton);
        ClearButton = (TextView) layout1.findViewById(R.id.ClearButton);

        spinner_fontSize = (Spinner) layout1.findViewById(R.id.spinner_fontSize);
        spinner_fontfamily = (Spinner) layout1.findViewById(R.id.spinner_fontfamily);
        radioGroup = (RadioGroup) layout1.findViewById(R.id.radioGroup);

        RadioButton rbDigitalSign = (RadioButton) layout1.findViewById(R.id.txt_DigitalSign);
        RadioButton txt_Sign = (RadioButton) layout1.findViewById(R.id.txt_Sign);
        RadioButton capture_image = (RadioButton) layout1
                .findViewById(R.id.txt_capture_image);
        RadioButton image_picker = (RadioButton) layout1
                .findViewById(R.id.txt_image_picker);
        RadioButton txt_image_Upload = (RadioButton) layout1
                .findViewById(R.id.txt_image_Upload);


        gestureTouch = false;

        gestureView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureTouch = true;
                return false;
            }
        });

        // The data comes from base64String, which any earlier Done may have replaced. The type
        // comes from the server property, not from later edits.
        String p_sign_data = base64String;
        String p_sign_type = timeSheetProperty.getSign_type();


        if (p_sign_data.equalsIgnoreCase("")) {
            tv_EditSign.setVisibility(View.GONE);
            ll_sign1.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            rbDigitalSign.setChecked(true);
            gestureView.setVisibility(View.VISIBLE);
            ClearsignButton.setVisibility(View.VISIBLE);
            currentSignMode = "2";

        } else {
            tv_EditSign.setVisibility(View.VISIBLE);
            ll_sign1.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            // base64String already has no header, so there is no comma: indexOf gives -1, the
            // start index is 0 and the string is kept whole.
            base64String = p_sign_data.substring(p_sign_data.indexOf(",") + 1);
            byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            img_Sign1.setImageBitmap(bitmap);
            // Maps the server type to a dialog mode. "1" becomes "2", "2" also stays "2" because
            // it is not "1", and "3" stays "3", which makes Done apply the current bitmap.
            currentSignMode = "1".equals(p_sign_type) ? "2" : p_sign_type;


        }

        final AlertDialog alert = builder.create();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.txt_DigitalSign:
                        currentSignMode = "2";
                        ll_dimen.setVisibility(View.GONE);
                        et_TextSign.setVisibility(View.GONE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        break;

                    // Switching to typed mode clears the font choices; setTextSign's spinners then
                    // fill them again.
                    case R.id.txt_Sign:

                        sign_font_family = "";
                        sign_font_size = "";
                        setTextSign();
                        currentSignMode = "1";

                        break;

                    // The captured image arrives later in onActivityResult, which sets currentSignMode to "3"
                    // and the bitmap that Done uses.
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

        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.ClearsignButton:
                    try {
                        ts_add_edit_flag = "0";
                        gestureView.invalidate();
                        gestureView.clear(true);
                        gestureView.clearAnimation();
                        gestureView.cancelClearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.DoneButton:
                    if (currentSignMode.equalsIgnoreCase("1")) {
                        sign_in_text = et_TextSign.getText().toString();
                        if (!sign_in_text.equalsIgnoreCase("")) {
                            // Unlike showDigitalSigndialog, this path writes straight to the main
                            // img_Sign and base64String, so the signature is committed without a
                            // separate Apply.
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
                            Toast.makeText(this, "Please Enter the signature text", Toast.LENGTH_LONG).show();
                        }
                    } else if (currentSignMode.equalsIgnoreCase("2")) {

                        try {
                            if (gestureTouch == true) {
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
                        // Reached for currentSignMode "3" after a gallery or camera image came in through
                        // onActivityResult, or for a server sign type other than "1" and "2". The
                        // current bitmap is applied as it is.
                        img_Sign.setImageBitmap(bitmap);
                        // The bitmap is whatever was loaded last: the decoded server image, or an
                        // image delivered by onActivityResult.
                        base64String = ImageUtil.convert(bitmap);
                        alert.cancel();
                        ts_add_edit_flag = "1";
                    }
                    break;
                case R.id.ClearButton:

                    if (currentSignMode.equalsIgnoreCase("1")) {
                        et_TextSign.setText("");
                        ts_add_edit_flag = "0";
                        alert.cancel();
                    } else if (currentSignMode.equalsIgnoreCase("2")) {
                        try {
                            ts_add_edit_flag = "0";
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
                // Leaves the existing preview and reopens the drawing pad in mode "2", with the
                // source choices visible again.
                case R.id.tv_EditSign:
                    try {
                        radioGroup.setVisibility(View.VISIBLE);
                        gestureView.setVisibility(View.VISIBLE);
                        ClearsignButton.setVisibility(View.VISIBLE);
                        ll_sign1.setVisibility(View.GONE);
                        tv_EditSign.setVisibility(View.GONE);
                        rbDigitalSign.setChecked(true);
                        currentSignMode = "2";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        };
        tv_EditSign.setOnClickListener(clickListener);
        DoneButton.setOnClickListener(clickListener);
        ClearButton.setOnClickListener(clickListener);
        ClearsignButton.setOnClickListener(clickListener);
        alert.show();
    }

    /**
     * Shows the text input and font controls and fills both spinners. A Spinner reports its
     * initial selection through onItemSelected once laid out, which fills sign_font_size and
     * sign_font_family before textAsBitmap parses them. Like the dialog above, it trims the shared
     * fontNames list to ten entries.
     */
    private void setTextSign() {
        et_TextSign.setVisibility(View.VISIBLE);
        ll_dimen.setVisibility(View.VISIBLE);
        gestureView.setVisibility(View.GONE);
        ClearsignButton.setVisibility(View.GONE);

        List<String> plantsList = new ArrayList<>(Arrays.asList(fontList));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, plantsList);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        spinner_fontSize.setAdapter(adapter);

        fontNames.subList(10, fontNames.size()).clear();

        FontSpinnerAdapter fontAdpter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames);
        spinner_fontfamily.setAdapter(fontAdpter);
        spinner_fontfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sign_font_family = fontNames.get(position);
                Typeface typeface = Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf");
                et_TextSign.setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_fontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sign_font_size = plantsList.get(position);
                et_TextSign.setTextSize(Float.parseFloat(sign_font_size));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Draws the text in black on a transparent bitmap sized to fit it exactly. sign_font_size must
     * parse as a float, and sign_font_family must name a file under /system/fonts.
     */
    public Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Float.parseFloat(sign_font_size));
        Typeface typeface = Typeface.createFromFile("/system/fonts/" + sign_font_family + ".ttf");
        paint.setTypeface(typeface);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent is negative above the baseline, so negating it puts the baseline low enough for
        // the tallest glyphs. With ascent -30 and descent 8 the baseline is 30 and the height is
        // 38 after rounding.
        float baseline = -paint.ascent();
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }


    /**
     * On Android M and later, a missing camera permission is requested with 5674;
     * onRequestPermissionsResult then calls getImageFromCamera on a grant. Earlier versions launch
     * directly.
     */
    private void ImageFromCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);
                return;
            }
        }
        getImageFromCamera();

    }

    /**
     * Launches only when some activity resolves the capture intent; otherwise nothing happens. The
     * result returns under TAKE_PICTURE.
     */
    private void getImageFromCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(getPackageManager()) != null) {
            application.setAppResumeFromExternalApp(true);
            startActivityForResult(camera, TAKE_PICTURE);
        }
    }

    /**
     * Uses a chooser over ACTION_GET_CONTENT for images. If nothing resolves, no chooser appears,
     * and the result comes back under PICK_IMAGE.
     */
    private void getImageFromGallery() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        if (galleryIntent.resolveActivity(getPackageManager()) != null) {
            application.setAppResumeFromExternalApp(true);
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), PICK_IMAGE);
        }
    }


    /**
     * Copies the form into tsData and submits with button type 2. The level-2 class field is read
     * first and is overwritten by the level-1 field when the class level is "1". The totals come
     * from the last totals thread.
     */
    private void buildSubmitRequestObject() {
        if (tsData == null) {
            tsData = new TimeSheetDetailBean();
        }
        tsData.setClassValue(timesheetsClass2.getText().toString().trim());
        tsData.setCompanyId(workApplication.getCompanyId());

        tsData.setTotalHour(finalTotalHours);
        tsData.setComments(additionInfoEditText.getText().toString().trim());
        // String.valueOf on a Float keeps the decimal, so 32 billable hours are sent as "32.0".
        tsData.setTotalBillableHours(String.valueOf(finalBillableHours));
        tsData.setReportingManager(staticTimesheetResult.timesheet.getReportManagerName());
        if (timeSheetProperty.getClassStatus().equals("1") && timeSheetProperty.getClassLevel().equals("1")) {
            tsData.setClassValue(timesheetsClass1.getText().toString().trim());
        }
        if (timeSheetProperty.getCustomStatus().equals("1")) {
            tsData.setCustomValue(timesheetsCustomLabel.getText().toString().trim());
        }

        addTimesheetToWeb(2);

    }

    /**
     * Builds the form parameters, adds the day list as URL-encoded JSON and at most one
     * attachment, then starts the upload task titled "AddTimeSheet". The server's reply arrives in
     * StaticTimeSheetDetails.onPostExecute.
     */
    public void addTimesheetToWeb(int btnType) {


        HashMap<String, String> params = new HashMap<>();

        params.put("source_type", "_android");
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("report_type", timeSheetProperty.getFrequency());
        params.put("reporting_manager", tsData.getReportingManager());
        params.put("comments", TextUtils.isEmpty(tsData.getComments()) ? "" : tsData.getComments());
        params.put("frequency", timeSheetProperty.getFrequency());
        params.put("ts_button_type", "" + btnType);


        // The same from and to dates are sent both as the report range and as the actual start and
        // end.
        params.put("from_date", AppDict.formatSubmitTimesheetDates(timeSheetProperty.getFromDate()));
        params.put("to_date", AppDict.formatSubmitTimesheetDates(timeSheetProperty.getToDate()));
        params.put("actual_ts_start_date", AppDict.formatSubmitTimesheetDates(timeSheetProperty.getFromDate()));
        params.put("actual_ts_end_date", AppDict.formatSubmitTimesheetDates(timeSheetProperty.getToDate()));
        params.put("total_hours", String.valueOf(tsData.getTotalHour()));
        params.put("total_billable_hours", String.valueOf(tsData.getTotalBillableHours()));

        params.put("class_status", timeSheetProperty.getClassStatus());
        params.put("class_level", timeSheetProperty.getClassLevel());
        params.put("class_value", tsData.getClassValue());
        params.put("custom_status", timeSheetProperty.getCustomStatus());
        params.put("custom_label", timeSheetProperty.getCustomLabel());
        // Read straight from the field, whatever the custom status is.
        params.put("custom_value", timesheetsCustomLabel.getText().toString().trim());

        params.put("comment_level", timeSheetProperty.getCommentLevel());
        params.put("currency_sign", timeSheetProperty.getCurrencySign());
        params.put("class_status_pdf", timeSheetProperty.getClassStatusPdf());
        params.put("custom_status_pdf", timeSheetProperty.getCustomStatusPdf());

        params.put("total_working_hours", String.valueOf(tsData.getTotalHour()));

        params.put("ts_id", timeSheetProperty.getId());
        params.put("job_id", timeSheetProperty.getJobId());
        params.put("emp_id", timeSheetProperty.getEmployeeId());
        params.put("sign_co_ordinates", timeSheetProperty.getSign_co_ordinates());
        params.put("ts_digital_sign_enable", timeSheetProperty.getTs_digital_sign_enable());
        params.put("ts_digital_sign_mandatory", timeSheetProperty.getTs_digital_sign_mandatory());
        // submitTimesheetclicked rebuilds sign_data and ts_sign_id before its checks run, so these
        // reflect the latest signature.
        params.put("sign_data", sign_data);
        params.put("sign_font_family", sign_font_family);
        params.put("sign_font_size", sign_font_size);
        params.put("sign_in_text", sign_in_text);
        params.put("sign_original_file", sign_original_file);
        params.put("sign_type", sign_type);
        params.put("ts_sign_id", ts_sign_id);
        params.put("ts_add_edit_flag", ts_add_edit_flag);
        params.put("sign_source_type", "2");

        try {
            // If the package lookup fails, both version parameters are left out and the request
            // still goes.
            PackageInfo pInfo = WorkForceApplication.getApp().getPackageManager().getPackageInfo(WorkForceApplication.getApp().getPackageName(), 0);
            String app_version = "Android app version " + pInfo.versionName;
            String device_version = "Android device version " + deviceVersion;

            params.put("sign_app_version", app_version);
            params.put("sign_device_version", device_version);


            Log.e("Deviceandappversion", deviceVersion + "\n" + pInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (isUpdateFile) {
            params.put("Prev_doc", "" + timeSheetProperty.getOriginalAttachment());
        }


        // Serializes the whole static day list, including edits made in the adapters and the day
        // totals written by calculateTotalHours.
        final String makeString = new Gson().toJson(timeSheetDetailList);
        Log.d(TAG, "addTimesheetToWeb: " + params);
        try {
            // UTF-8 is a charset every Java platform must support, so the raw fallback is not
            // expected in practice.
            String encodedValue = URLEncoder.encode(makeString, "UTF-8");
            params.put("times", encodedValue);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params.put("times", makeString);
        }
        ArrayList<FileDetailsBean> fileDetails = new ArrayList<>();

        FileDetailsBean fileDetailBean = new FileDetailsBean();

        // With no new file there is no file part and no timesheet_filename; the server keeps what
        // it has.
        if (!TextUtils.isEmpty(imageUpload)) {
            params.put("timesheet_filename", imageFileName);
            fileDetailBean.setUploadKey("uploaded_file");
            fileDetailBean.setFilepath(imageUpload);
            // The type follows the upload name, which ends in ".jpg" for images and keeps the
            // extension of any other document.
            if (imageFileName.endsWith("jpg")) {
                fileDetailBean.setFiletype("image");
            } else if (imageFileName.endsWith("txt") || imageFileName.endsWith("html")) {
                fileDetailBean.setFiletype("text");
            } else {
                // A ".pdf" upload name, for example, matches neither test above and is sent as
                // "application".
                fileDetailBean.setFiletype("application");
            }
            fileDetails.add(fileDetailBean);
        }

        StaticTimeSheetDetails mTask = new StaticTimeSheetDetails(this, appdict.ADD_TIMESHEET_URL_NEW, params, fileDetails);
        mTask.setTitle("AddTimeSheet");
        mTask.execute();
    }

    /**
     * Splits long text into 3000-character log lines by recursion, since one log line is
     * length-limited. 7000 characters log as 3000, 3000 and 1000.
     */
    public void logLargeString(String content) {
        if (content.length() > 3000) {
            Log.i(TAG, content.substring(0, 3000));
            logLargeString(content.substring(3000));
        } else {
            Log.i(TAG, content);
        }
    }


    /**
     * Upload task whose onPostExecute branches on the title set before execute. addTimesheetToWeb
     * uses the "AddTimeSheet" title.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        String title;


        private StaticTimeSheetDetails(Context ctx, String url,
                                       HashMap<String, String> params, ArrayList<FileDetailsBean> imagePath) {
            super(ctx, url, params, imagePath);
        }

        @Override
        public void setProgressBarVisibility(boolean visibility) {
            super.setProgressBarVisibility(visibility);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The title must be set before execute; onPostExecute compares it without a null
            // check.
            if (title.equalsIgnoreCase("loadStaticDetails")) {
                try {
                    JSONObject jobObject;
                    jobObject = new JSONObject(result);
                    TimeSheetDelegate delegateData = new Gson().fromJson(jobObject.toString(), TimeSheetDelegate.class);

                    StaticTimeSheetResult staticResult = delegateData.result;
                    // A responseStatus of 1 means success. The job spinner is then rebuilt from
                    // the returned jobs, and the default hours per project are parsed.
                    if (staticResult.responseStatus == 1) {
                        jobsList = staticResult.timesheet.job;

                        if (jobsList.size() < 0) {
                            Jobs job = new Jobs();
                            job.setJobId("0");
                            job.setJobName("No jobs available");
                            jobsList.add(0, job);
                        }

                        final ArrayAdapter<Jobs> adapter = new ArrayAdapter<>(EditTimeSheetDetailsNew.this, android.R.layout.simple_spinner_dropdown_item, jobsList);
                        jobSpinner.setAdapter(adapter);
                        jobSpinner.setEnabled(false);
                        for (int i = 0; i < jobsList.size(); i++) {
                            if (jobsList.get(i).getJobId().equals(timeSheetProperty.getJobId())) {
                                jobSpinner.setSelection(i);
                            }
                        }


                        // parseDouble failures fall into the catch below and show "Error getting
                        // jobs".
                        defaultHoursPerProject = Double.parseDouble(staticResult.defaultHours);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EditTimeSheetDetailsNew.this.appdict.showMessage("Error getting jobs", Toast.LENGTH_LONG);
                }
            } else if (title.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject JsonObject;
                    JsonObject = new JSONObject(result);
                    ResultData data = new Gson().fromJson(JsonObject.toString(), ResultData.class);
                    // Passes the server's message and status to showMessage; status 1 closes the
                    // screen with RESULT_OK.
                    EditTimeSheetDetailsNew.this.showMessage(data.getResult().getMessage(), data.getResult().getResponseStatus());
                } catch (Exception e) {
                    // Any JSON or model error shows a generic failure while the screen stays open.
                    EditTimeSheetDetailsNew.this.appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Parses the property dates as MM/dd/yyyy in English and shows, for each date, the text before
     * the first comma of its formatted form, joined by " - ". A parse failure is only logged and
     * leaves the label as it was. The label is disabled either way.
     */
    private void setStartendDate() {
        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        try {
            String str[] = AppDict.formatDateSuffixTimesheet(spf.parse(timeSheetProperty.getFromDate())).split(",");
            String str1[] = AppDict.formatDateSuffixTimesheet(spf.parse(timeSheetProperty.getToDate())).split(",");
            selectDate.setText(str[0] + " - " + str1[0]);

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        selectDate.setEnabled(false);
    }

    /**
     * Gives the adapter the shared day, classification and week lists, so rows it edits change the
     * same objects that are summed and submitted.
     */
    private void setClassificationAdapter(TimeSheetDetail obj, int index) {
        timesheetJobCreateAdapter = new TimesheetJobCreateAdapter(this, obj, timeSheetProperty, appdict, classificationResponse, timeSheetDetailList, isTaskEnabled, index, classificationSpinnerListList, partitionedTimesList);
        createJobsRecyclerView.setAdapter(timesheetJobCreateAdapter);
    }

    /**
     * A horizontal spanning layout for the date strip. The adapter gets the shared day list, so
     * notifyItemChanged calls show the updated day values.
     */
    private void setDatesRecyclerAdapter() {
        final SpanningLinearLayoutManager mLinearLayoutManager =
                new SpanningLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mDatesRecyclerView.setLayoutManager(mLinearLayoutManager);
        datesRecyclerAdapter = new ViewTimesheetDatesRecyclerAdapter(this, timeSheetDetailList, appdict, timeSheetProperty);
        mDatesRecyclerView.setAdapter(datesRecyclerAdapter);
    }

    /**
     * The drawer header shows the start date's text up to its first comma, then the full formatted
     * end date.
     */
    private void setTimeSheetNavigationViewUI() {
        timeSheetNavigationViewHolder.jobName.setText(timeSheetProperty.getJobTitle());
        timeSheetNavigationViewHolder.companyName.setText(timeSheetProperty.getClient());
        timeSheetNavigationViewHolder.startEndTime.setText(AppDict.formatTSNavigationStartEndDate(timeSheetProperty.getFromDate()).split(",")[0] + " - " + AppDict.formatTSNavigationStartEndDate(timeSheetProperty.getToDate()));
    }

    /**
     * Marks any classification named "Time Off" (case-insensitive) as selected, keeps the response
     * and then builds the day data. displayTimesheetDetail appends to the static lists, which
     * onCreate has cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassificationsResponse(ClassificationResponse classificationResponse) {

        for (TimesheetClassification classification : classificationResponse.getTimesheetClassifications()) {
            if (classification.getName().equalsIgnoreCase("Time Off")) {
                classification.setSelected(true);
            }
        }

        this.classificationResponse = classificationResponse;
        displayTimesheetDetail();

    }

    /**
     * The default bus routes every posted String event to this subscriber while it is registered,
     * and shows it as a toast-length message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleError(String error) {
        appdict.showMessage(error, Toast.LENGTH_LONG);
    }

    /**
     * Registered only between onStart and onStop. Non-sticky events posted outside that window are
     * not delivered to this screen.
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
     * A one-button message dialog that cannot be dismissed by tapping outside. Status 1 sets
     * RESULT_OK and closes the activity after OK; any other status only dismisses the dialog.
     */
    public void showMessage(String message, int status) {
        final CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        ((TextView) alertDialog.findViewById(R.id.label_tags)).setText(message);
        TextView okButton = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView thirdButton = (TextView) alertDialog.findViewById(R.id.btn_3);
        thirdButton.setText("Cancel");
        thirdButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (status == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * A warning dialog whose OK button submits through buildSubmitRequestObject. With showCancel
     * "1" the buttons read Yes and No; otherwise the cancel button keeps its layout visibility and
     * only OK is relabelled by nothing.
     */
    public void showWarnigAlert(Context context, String header, String message, String showCancel) {
        try {
            final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
            alertDialog.show();
            TextView messageText = (TextView) alertDialog.findViewById(R.id.label_tags);
            TextView headerText = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(header);
            messageText.setText(message);
            TextView okButton = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
            TextView cancelButton = (TextView) alertDialog.findViewById(R.id.btn_cancel);
            alertDialog.show();
            if (showCancel.equalsIgnoreCase("1")) {
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setText("Yes");
                cancelButton.setText("No");
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildSubmitRequestObject();
                    alertDialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps statuses 0 to 4 to labels, so 2 gives "Submitted". Any other value gives "-".
     */
    private String getJobStatus(int status) {
        String jobStatus = "-";
        switch (status) {
            case 0:
                jobStatus = "Open";
                break;
            case 1:
                jobStatus = "Draft";
                break;
            case 2:
                jobStatus = "Submitted";
                break;
            case 3:
                jobStatus = "Approved";
                break;
            case 4:
                jobStatus = "Rejected";
                break;
        }
        return jobStatus;
    }


    /**
     * Binds the drawer's summary views with ButterKnife and makes the submit button visible. The
     * totals thread in setNavigationView fills its fields.
     */
    class TimeSheetNavigationViewHolder {

        @BindView(R.id.job_name)
        TextView jobName;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.start_end_time)
        TextView startEndTime;
        @BindView(R.id.total_hours)
        TextView totalHours;
        @BindView(R.id.total_billable_hours)
        TextView totalBillableHours;
        @BindView(R.id.total_std_hours)
        TextView totalStandardHours;
        @BindView(R.id.non_billable_hours)
        TextView totalNonBillableHours;
        @BindView(R.id.timeoff)
        TextView timeOff;
        @BindView(R.id.overtime)
        TextView overTime;
        @BindView(R.id.submit_timesheet)
        TextView submitTimeSheet;
        @BindView(R.id.timesheet_status)
        TextView timesheetStatus;


        TimeSheetNavigationViewHolder(View timeSheetNavigationViewHolder) {
            ButterKnife.bind(this, timeSheetNavigationViewHolder);
            submitTimeSheet.setVisibility(View.VISIBLE);
        }


        /**
         * Runs the submit checks in a fixed order and stops at the first one that applies. The
         * order is: missing additional info, missing attachment, missing signature, billable then
         * non-billable holiday or weekend hours when forbidden ("2"), the contract hours limit when
         * it refuses ("2"), non-billable then billable holiday or weekend hours when only warned
         * ("1"), and last the contract hours warning ("1"). Warnings go through
         * showWarnigAlert, whose OK button submits; errors only show an alert.
         */
        @OnClick(R.id.submit_timesheet)
        public void submitTimesheetclicked() {

            // Waits for the totals of the last drawer open, blocking the main thread until that
            // thread ends. The holiday and total fields read below come from it.
            if (totalsThread != null) {
                try {
                    totalsThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            float jobTotalHours = finalTotalHours;
            float jobTotalBillableHours = finalBillableHours;
            float poSoFarHours = 0, poMexHours = 0;



            // An empty value for hours submitted so far or for maximum contract hours counts as 0.
            if (EditTimeSheetDetailsNew.this.timeSheetProperty.getPo_so_far_submitted_hrs().equalsIgnoreCase(""))
                poSoFarHours = 0;
            else
                poSoFarHours = Float.parseFloat(EditTimeSheetDetailsNew.this.timeSheetProperty.getPo_so_far_submitted_hrs());


            if (EditTimeSheetDetailsNew.this.timeSheetProperty.getPo_max_hours().equalsIgnoreCase(""))
                poMexHours = 0;
            else
                poMexHours = Float.parseFloat(EditTimeSheetDetailsNew.this.timeSheetProperty.getPo_max_hours());

            // Contract use including this timesheet. With 90 hours so far, 20 billable now and a
            // maximum of 100, the sum is 110. That is over the limit: refused when allow_po_ts is
            // "2", a warning when it is "1".
            float pototalSubIncludingBillableHr=(poSoFarHours+finalBillableHours);


            // Signature types "1", "2" and "3" rebuild sign_data with a PNG data-URL header around
            // base64String. Types "1" and "3" also clear the font fields, which only a typed
            // signature uses. Any other type keeps the sign_data loaded from the server.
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
            // An empty server sign id is sent as empty; otherwise the existing id is sent back.
            if (timeSheetProperty.getSign_id().equalsIgnoreCase(""))
                ts_sign_id = "";
            else
                ts_sign_id = timeSheetProperty.getSign_id();


            if (EditTimeSheetDetailsNew.this.drawer.isDrawerOpen(GravityCompat.END)) {
                EditTimeSheetDetailsNew.this.drawer.closeDrawer(GravityCompat.END);
            } else {
                EditTimeSheetDetailsNew.this.drawer.openDrawer(GravityCompat.END);
            }

            if (EditTimeSheetDetailsNew.this.drawer.isDrawerOpen(GravityCompat.END)) {
                EditTimeSheetDetailsNew.this.drawer.closeDrawer(GravityCompat.END);
            } else {
                EditTimeSheetDetailsNew.this.drawer.openDrawer(GravityCompat.END);
            }
            if (isAdditionalInfoRequired && TextUtils.isEmpty(additionInfoEditText.getText().toString().trim())) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "Additional Information is mandatory");
            } else if (isAttachmentRequired && TextUtils.isEmpty(imageUpload)) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "Attachment is required");
            } else if (timeSheetProperty.getTs_digital_sign_mandatory().equalsIgnoreCase("1") && TextUtils.isEmpty(sign_data)) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "Signature is required");
            } else if (holidayBillableHours > 0 && timeSheetProperty.getAllow_billable_holidays_weekends().equalsIgnoreCase("2")) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "You are not allowed to submit billable hours on a holiday or on a weekend. Please correct the issues and submit the timesheet again.");
            } else if (holidayNonBillableHours > 0 && timeSheetProperty.getAllow_non_billable_holidays_weekends().equalsIgnoreCase("2")) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "You are not allowed to submit non-billable hours on a holiday or on a weekend. Please correct the issues and submit the timesheet again.");
            } else if (timeSheetProperty.getAllow_po_ts().equalsIgnoreCase("2") && pototalSubIncludingBillableHr > poMexHours) {
                appdict.showAlert(EditTimeSheetDetailsNew.this, "Error", "You cannot submit the timesheet for the following reasons. \n\nYou are about to submit " +
                        String.valueOf(finalBillableHours) + "  hours in the timesheet which is more than the total contract (submittable) hours for the job. \nSo far you have submitted "
                        + poSoFarHours + " hours out of" + poMexHours + "  contract hours and you have a balance of " + (poMexHours - poSoFarHours) + " hours for submission. \n\n" +
                        "You may adjust the balance available hours and submit the timesheet.");
            } else if (holidayNonBillableHours > 0 && timeSheetProperty.getAllow_non_billable_holidays_weekends().equalsIgnoreCase("1")) {
                showWarnigAlert(EditTimeSheetDetailsNew.this, "Warning", "You are about to submit non-billable hours on a holiday or on a weekend. Do you want to continue?", "0");
            } else if (holidayBillableHours > 0 && timeSheetProperty.getAllow_billable_holidays_weekends().equalsIgnoreCase("1")) {
                showWarnigAlert(EditTimeSheetDetailsNew.this, "Warning", "You are about to submit billable hours on a holiday or on a weekend. Do you want to continue?", "0");
            } else if (timeSheetProperty.getAllow_po_ts().equalsIgnoreCase("1") && pototalSubIncludingBillableHr > poMexHours) {
                showWarnigAlert(EditTimeSheetDetailsNew.this, "Warning", "You are about to submit " + String.valueOf(finalBillableHours) + "  hours in the timesheet which is more than the total contract (submittable) hours for the job." +
                                " \nSo far you have submitted " +
                                poSoFarHours + "  hours out of " + poMexHours + "  contract hours.\n\nDo you still wish to continue with timesheets submission? ",
                        "1");
            } else {
                // No check applied, so the timesheet is submitted at once without a confirmation
                // dialog.
                buildSubmitRequestObject();
            }


        }
    }


}
