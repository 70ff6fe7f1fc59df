/*
 * Runs a live work timer for one job's timesheet and saves each start, stop and edit to the
 * server. onCreate decodes a TimerTimesheet from the launching intent's JSON and asks
 * TimeSheetEvents for pay classifications and tasks. The reply arrives over EventBus in
 * onClassificationsResponse, which fills both spinners and the row list and may start a timer on
 * its own. Starting, stopping and row edits from onItemChanged all set shared fields (row_id,
 * timer_id, type, classification, task, comment, location) and then call loadSaveTimer, whose
 * reply replaces the row list. Save and Submit call submitTimer, gated by the x flag, while
 * isTimerRunning decides whether those buttons are enabled.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.ClassificationsSpinnerAdapter;
import com.garledor.app.workforce.adapters.ClassificationsTaskSpinnerAdapter;
import com.garledor.app.workforce.adapters.MainRecyclerAdapter;
import com.garledor.app.workforce.callback.AddTimesheetsCallbackNew;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.events.TimeSheetEvents;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StartTimer;
import com.garledor.app.workforce.models.Time;
import com.garledor.app.workforce.models.TimerList;
import com.garledor.app.workforce.models.TimerTimesheet;
import com.garledor.app.workforce.models.TimesheetClassification;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.LocationActivity;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.PinnedHeaderListViewNew;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Implements AddTimesheetsCallbackNew so that edits made to a listed row come back through
 * onItemChanged and are saved at once.
 */
public class AddTimeSheetTimerActivity extends LocationActivity implements AddTimesheetsCallbackNew {
    static {
        // Runs once when the class is loaded and turns on AppCompat vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    ImageView add_timer;
    TextView img_Logout, img_Save, img_Submitt, tv_StartTime, tv_Timer, tv_Time, tv_header;
    TextView tv_StartTimer, tv_StopTimer, tv_stop_icon;
    /**
     * These lists are static and shared by every instance. onClassificationsResponse clears and
     * refills them, and the spinner adapters and both selection listeners index into these same
     * lists, so a spinner position maps directly to a list index.
     */
    public static List<TimesheetClassification> classificationSpinnerList = new ArrayList<>();
    public static List<TimesheetTask> timesheetTaskList = new ArrayList<>();
    Spinner spinner_classifications, spinner_Task;
    EditText tv_Location, edit_comment;
    /**
     * Static so that closeDetailLayout can be static. It holds the view from the most recent
     * onCreate until that activity is destroyed.
     */
    static LinearLayout detailsDisplayLayout;
    LinearLayout itemView, itemView1;
    List<String> headerText = new ArrayList<>();
    AppDict appdict;
    public double latitude1, longitude1;
    WorkForceApplication workApplication;

    /**
     * Filled from the timesheet properties each time submitTimer runs, then sent unchanged in the
     * submit request.
     */
    String class_status, class_level, class_value, class_status_pdf, custom_status_pdf, custom_status, custom_value, custom_label;
    /**
     * When isLatlong is "1", loadSaveTimer sends an empty latlong. Only the resume branch of
     * startTimer sets it to "1", and it stays "1" for the rest of the activity's life.
     */
    String isLatlong = "0", isbillable = "", ts_task_mandatory = "", time_zone = "";
    //*************FOR SAVE/SUBMIT TIMESHEET*************
    String row_id = "0", timer_id = "", type = "";
    String classification_id = "", classification_category = "", task_id = "", task_category = "", comment = "", location = "", latlong = "";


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


    //-----------Location------------------------------
    LocationManager locationManager;
    public Criteria criteria;
    public String bestProvider;

    /**
     * Decoded in onCreate and dereferenced straight away through getResult(), so the
     * "timerTimesheet" extra has to hold valid JSON for the screen to open.
     */
    TimerTimesheet timerTimesheet;
    private ClassificationResponse classificationResponse;
    ClassificationsSpinnerAdapter classificationsSpinnerAdapter;
    ClassificationsTaskSpinnerAdapter taskSpinnerAdapter;
    ExpandableListView expListView;
    PinnedHeaderListViewNew mListView;

    RecyclerView mainRecyclerView;
    String jobId, jobName;
    TextView screenTitle, lblListHeader;
    /**
     * Holds the timer text read at the moment stopTimer runs.
     */
    String stopTime;
    int checkmin;
    /**
     * The last successful SAVE_TIMER reply. It stays null until loadTimerTimesheetDataResponse
     * stores one, and stopTimer refuses to act while it is null.
     */
    StartTimer startTimer;
    /**
     * Set only in onCreate from the resumed start time, and used there only for logging.
     */
    int days, hours, min, sec;
    /**
     * Gate for Save, Submit and Logout, which act only when x is 1. It is 1 after a stop or when
     * timer rows already exist, and 0 when the timesheet has no rows.
     */
    int x;
    String imageFileName = "";

    String commentsmain = "";
    String imageUpload = "";
    boolean isAttachmentRequired = false;

    boolean isAdditionalInfoRequired = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timertimesheet);
        appdict = new AppDict(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        workApplication = (WorkForceApplication) getApplication();
        timerTimesheet = new Gson().fromJson(getIntent().getStringExtra("timerTimesheet"), TimerTimesheet.class);
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        commentsmain = getIntent().getStringExtra("comment");
        imageFileName = getIntent().getStringExtra("imageFileName");
        imageUpload = getIntent().getStringExtra("imageUpload");
        ts_task_mandatory = getIntent().getStringExtra("ts_task_mandatory");
        time_zone = getIntent().getStringExtra("time_zone");
        isAdditionalInfoRequired = getIntent().getBooleanExtra("isAdditionalInfoRequired", false);
        isAttachmentRequired = getIntent().getBooleanExtra("isAttachmentRequired", false);
        setActionBarDetail("Add Timesheet");
        // Takes the server's timer id as the starting value. startTimer("0") and every save reply
        // can replace it later.
        timer_id=String.valueOf(timerTimesheet.getResult().getTimmerId());
        Log.e("TimesheetTime details2",""+imageFileName);

        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        mListView = (PinnedHeaderListViewNew) findViewById(R.id.list_view);

        tv_header = (TextView) findViewById(R.id.tv_header);
        img_Submitt = (TextView) findViewById(R.id.img_Submitt);
        img_Save = (TextView) findViewById(R.id.img_Save);
        img_Logout = (TextView) findViewById(R.id.img_Logout);
        tv_StartTime = (TextView) findViewById(R.id.tv_StartTime);
        tv_StartTimer = (TextView) findViewById(R.id.tv_StartTimer);
        tv_StopTimer = (TextView) findViewById(R.id.tv_StopTimer);
        tv_stop_icon = (TextView) findViewById(R.id.tv_stop_icon);
        tv_Timer = (TextView) findViewById(R.id.tv_Timer);
        tv_Time = (TextView) findViewById(R.id.tv_Time);
        screenTitle = (TextView) findViewById(R.id.txt_actionbar_title);
        lblListHeader = (TextView) findViewById(R.id.lblListHeader);
        tv_Location = (EditText) findViewById(R.id.tv_Location);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        add_timer = (ImageView) findViewById(R.id.add_timer);
        spinner_classifications = (Spinner) findViewById(R.id.spinner_jobs);
        spinner_Task = (Spinner) findViewById(R.id.spinner_task);
        detailsDisplayLayout = (LinearLayout) findViewById(R.id.expense_expand_layout);
        itemView = (LinearLayout) findViewById(R.id.llmain);
        itemView1 = (LinearLayout) findViewById(R.id.lblListHeader2111);
        screenTitle.setText("Add Timesheet");
        lblListHeader.setText(jobName);
        headerText.add("10 Oct, 2020");
        headerText.add("09 Oct, 2020");
        headerText.add("08 Oct, 2020");


        tv_StartTimer.setVisibility(View.VISIBLE);
        add_timer.setVisibility(View.GONE);
        // Stopping needs checkmin of at least 1, so a timer showing 0:00:59 cannot be stopped yet.
        // A successful stop sets x to 1, which unlocks Save and Submit.
        tv_StopTimer.setOnClickListener(v -> {
            if (checkmin >= 1) {
                stopTimer();
                x = 1;
            } else {
                showMessage("You have to log atleast one minute to stop the timer.", 1);
            }
        });
        // The stop icon does exactly what the stop text button does.
        tv_stop_icon.setOnClickListener(v -> {
            if (checkmin >= 1) {
                stopTimer();
                x = 1;
            } else {
                showMessage("You have to log atleast one minute to stop the timer.", 1);
            }
        });
        // Starting needs a real classification. An empty id means nothing was chosen, and "0" is
        // the placeholder row inserted by onClassificationsResponse.
        tv_StartTimer.setOnClickListener(v -> {
            if (!classification_id.equalsIgnoreCase("") && !classification_id.equalsIgnoreCase("0")) {
                tv_StartTimer.setVisibility(View.GONE);
                tv_StopTimer.setVisibility(View.VISIBLE);
                tv_stop_icon.setVisibility(View.VISIBLE);
                startTimer("0");
            } else {
                showMessage("Please select Pay Classifications", 1);
            }
        });
        // Save sends type "1" and Submit sends type "2". Both do nothing until x is 1.
        img_Save.setOnClickListener(v -> {
            if(x==1) {
                submitTimer("1");
            }
        });
        img_Submitt.setOnClickListener(v -> {
            if(x==1) {
                submitTimer("2");
            }
        });
        // Logout only shows a reminder and never ends the session here.
        img_Logout.setOnClickListener(v -> {
            if(x==1) {
                showMessage("Timer for the day shall be stopped, please select save or submit timesheet", 1);
            }
        });

        add_timer.setOnClickListener(v -> {
            itemView.setVisibility(View.VISIBLE);
            detailsDisplayLayout.setVisibility(View.VISIBLE);
        });

        // The classifications and tasks come back as a ClassificationResponse event, handled by
        // onClassificationsResponse.
        TimeSheetEvents timeSheetEvents = new TimeSheetEvents(this);
        timeSheetEvents.getClassificationsTasks(workApplication.getUserId_2(), workApplication.getCompanyId(), jobId);
        // When the server reports a running timer, the elapsed time is worked out from the first
        // row's start time and the current time, both as HH:mm:ss on the same day. For example,
        // start 09:15:00 and now 10:20:30 give 3,930,000 ms, so days 0, hours 1, min 5, sec 30.
        // These values are only logged, because mUpdateTimeTaskGlobal does the live counting after
        // startTimer("1").
        if(timerTimesheet.getResult().getTimerRunningStatus()){
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                String onlyDate1= new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                Date date1 = formatter.parse(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartTime());
                Date date2 = formatter.parse(onlyDate1);
                long difference = date2.getTime() - date1.getTime();
                days = (int) (difference / (1000 * 60 * 60 * 24));
                hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                sec = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;
                Log.i("log_tag", "Hours: " + hours + ", Mins: " + min + ", Secs: " + sec);

            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            startTimer("1");
        }else{
            add_timer.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
            // With no running timer, existing rows set x to 1 so the earlier entries can be saved
            // or submitted straight away.
            if (timerTimesheet.getResult().getTimerList().size() == 0) {
               x=0;
            } else {
                x=1;
            }
        }
        // Collapses the details panel on this first call and attaches the header click toggle.
        toggleDetailsVisibility();

        // isTimerRunning is true here only when the resume branch above has called startTimer.
        if(isTimerRunning){
            img_Logout.setEnabled(false);
            img_Submitt.setEnabled(false);
            img_Save.setEnabled(false);
        }else{
            img_Logout.setEnabled(true);
            img_Submitt.setEnabled(true);
            img_Save.setEnabled(true);
        }
try
{
    // Parsing the stored coordinate strings can throw on null or non-numeric text, and geocoding
    // can fail. The catch lets onCreate finish either way.
    getLatLongs();
}
catch (Exception e)
{
    e.printStackTrace();
}

    }

    /**
     * Multipart task used by submitTimer. When it finishes, it parses the server reply as
     * ResultData and shows its message, passing the reply's response status as the dialog status.
     * setTitle must be called before execute, because onPostExecute compares titleHeader and would
     * fail on null.
     */
    private class StaticTimeSheetDetails extends WorkForceTaskNew {
        private StaticTimeSheetDetails(Context context, String taskRefName, HashMap<String, String> map, ArrayList<FileDetailsBean> uploadFiles) {
            super(context, taskRefName, map, uploadFiles);
            Log.d("SUBMIT DATA", "Params: " + map + "\n File " + uploadFiles);
            Log.d("FILES", " File " + uploadFiles);
        }

        String titleHeader;

        @Override
        public void setProgressBarVisibility(boolean visible) {
            super.setProgressBarVisibility(visible);
        }

        public void setTitle(String title) {
            this.titleHeader = title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the "AddTimeSheet" title is handled. Any parse failure, including a non-JSON
            // reply, shows a generic error instead.
            if (titleHeader.equalsIgnoreCase("AddTimeSheet")) {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    ResultData resultObject = new Gson().fromJson(responseObject.toString(), ResultData.class);
                    appdict.showMessage(resultObject.getResult().getMessage(), resultObject.getResult().getResponseStatus());
                } catch (Exception e) {
                    appdict.showMessage("Error while submitting Timesheet", Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the save or submit request: type1 is "1" for Save and "2" for Submit, and the display
     * properties are copied from the loaded timesheet. If imageUpload holds a path, one file is
     * attached under the key "uploaded_file" and its type is chosen from imageFileName's ending.
     * For example, "a.jpg" is sent as image, "a.txt" or "a.html" as text, and "a.pdf" or "a.png"
     * as application. Without a path, an empty file list is sent.
     */
    private void submitTimer(String type1) {

        custom_status=timerTimesheet.getResult().getProperties().getCustomStatus();
        custom_value=timerTimesheet.getResult().getProperties().getCustomValue();
        class_status=timerTimesheet.getResult().getProperties().getClassStatus();
        class_level=timerTimesheet.getResult().getProperties().getClassLevel();
        class_value=timerTimesheet.getResult().getProperties().getClassValue();
        custom_status_pdf=timerTimesheet.getResult().getProperties().getCustomStatusPdf();
        class_status_pdf=timerTimesheet.getResult().getProperties().getClassStatusPdf();
        custom_label=timerTimesheet.getResult().getProperties().getCustomLabel();


        HashMap<String, String> submit_timer = new HashMap<>();
        submit_timer.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        submit_timer.put("emp_id", workApplication.getUserId_2());
        submit_timer.put("companyid", workApplication.getCompanyId());
        submit_timer.put("timer_id", timer_id);
        submit_timer.put("type", type1);
        submit_timer.put("job_id", jobId);
        // Sends the comment passed in the intent, not the text in edit_comment.
        submit_timer.put("comments", commentsmain);

        submit_timer.put("custom_status", custom_status);
        submit_timer.put("custom_value", custom_value);
        submit_timer.put("class_status", class_status);
        submit_timer.put("class_level", class_level);
        submit_timer.put("class_value", class_value);
        submit_timer.put("custom_status_pdf", custom_status_pdf);
        submit_timer.put("class_status_pdf", class_status_pdf);
        submit_timer.put("custom_label", custom_label);

        ArrayList<FileDetailsBean> fileDetailBeanList = new ArrayList<FileDetailsBean>();

        FileDetailsBean fileDetailsBean = new FileDetailsBean();
        if (!TextUtils.isEmpty(imageUpload)) {
            submit_timer.put("ts_attachment_data", imageFileName);

            fileDetailsBean.setUploadKey("uploaded_file");
            fileDetailsBean.setFilepath(imageUpload);
            if(imageFileName.endsWith("jpg"))
            {
                fileDetailsBean.setFiletype("image");
            }
            else if(imageFileName.endsWith("txt")||imageFileName.endsWith("html"))
            {
                fileDetailsBean.setFiletype("text");
            }
            else
            {
                fileDetailsBean.setFiletype("application");
            }

            fileDetailBeanList.add(fileDetailsBean);

        }
        StaticTimeSheetDetails addTimeSheetMainEntry = new StaticTimeSheetDetails(AddTimeSheetTimerActivity.this, appdict.SUBMIT_TIMERTIMESHEET, submit_timer, fileDetailBeanList);
        addTimeSheetMainEntry.setTitle("AddTimeSheet");
        addTimeSheetMainEntry.execute();
    }

    /**
     * Shows a one-button dialog when status is 1. Any other status also shows a Cancel button that
     * only dismisses the dialog. OK always collapses the details panel as well.
     */
    public void showMessage(String message, int status) {
        final CustomizedDialog dialog = new CustomizedDialog(this, R.layout.popup_msg);
        dialog.setCancelable(false);
        // set the custom dialog components - text and buttons
        TextView text = (TextView) dialog.findViewById(R.id.label_tags);
        text.setText(message);
        TextView dialogButton = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_2 = (TextView) dialog.findViewById(R.id.btn_3);
        btn_2.setText("Cancel");
        if (status == 1) {
            btn_2.setVisibility(View.GONE);
        } else {
            btn_2.setVisibility(View.VISIBLE);
        }
        btn_2.setOnClickListener(v -> dialog.dismiss());
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
            closeDetailLayout();
        });
        dialog.show();
    }

    /**
     * The null check matters because onDestroy clears the static view, and this static method can
     * be called without a live activity.
     */
    public static void closeDetailLayout() {
        if (detailsDisplayLayout != null) {
            detailsDisplayLayout.setVisibility(View.GONE);
        }
    }

    private void onClassificationSelected(TimesheetClassification timesheetClassification) {
        classification_id = timesheetClassification.getId();
        classification_category = timesheetClassification.getCategory();
        Log.e("Default classific Id", "" + classification_id);
    }

    private void onTaskSelected(TimesheetTask tasks) {
        task_id = tasks.getTaskId();
        task_category = tasks.getCategory();
    }

    /**
     * Index of the default classification. The last entry flagged is_default "1" wins.
     */
    int selectedCountry1 = 0;
    AdapterView.OnItemSelectedListener jobSelectedListener1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // Picking the "0" placeholder is ignored, so the previous classification_id stays in
            // place rather than being cleared.
            if (!classificationSpinnerList.get(position).getId().equals("0")) {
                onClassificationSelected(classificationSpinnerList.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    AdapterView.OnItemSelectedListener taskSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // Same rule for tasks: a task id of "0" leaves task_id unchanged.
            if (!timesheetTaskList.get(position).getTaskId().equals("0")) {
                onTaskSelected(timesheetTaskList.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Delivered on the main thread after getClassificationsTasks. It rebuilds both static lists,
     * binds the current timer rows, and preselects the default classification. When no timer is
     * running and there are no rows yet, it starts a new timer as soon as a default classification
     * id is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassificationsResponse(ClassificationResponse classificationResponse) {
        this.classificationResponse = classificationResponse;

        classificationSpinnerList.clear();
        timesheetTaskList.clear();

        classificationSpinnerList.addAll(this.classificationResponse.getTimesheetClassifications());

        timesheetTaskList.addAll(this.classificationResponse.getTimesheetTasks());

        // Inserting at index 0 shifts every real classification down by one, so spinner positions
        // still match list indexes. Only the placeholder's label changes depending on whether the
        // server sent any classifications.
        if (classificationSpinnerList.size() > 0) {
            TimesheetClassification obj = new TimesheetClassification();
            obj.setId("0");
            obj.setIs_default("0");
            obj.setName("Select Classification");
            classificationSpinnerList.add(0, obj);
        } else {
            TimesheetClassification obj = new TimesheetClassification();
            obj.setId("0");
            obj.setName("No classification available");
            classificationSpinnerList.add(0, obj);
        }
        timerLists = new ArrayList<>();
        timerLists.addAll(timerTimesheet.getResult().getTimerList());

        setAdapter(timerLists);
        // Sets classification_id directly from the default entry, because the spinner listener is
        // only attached after the selection is made.
        for (int i = 0; i < classificationSpinnerList.size(); i++) {
            if (classificationSpinnerList.get(i).getIs_default().equalsIgnoreCase("1")) {
                selectedCountry1 = i;
                classification_id=classificationSpinnerList.get(i).getId();
                classification_category=classificationSpinnerList.get(i).getCategory();
                Log.e("classiifc List", classificationSpinnerList.get(i).getIs_default());
            }
        }
        classificationsSpinnerAdapter = new ClassificationsSpinnerAdapter(this, R.layout.spinner_row, classificationSpinnerList);

        spinner_classifications.setAdapter(classificationsSpinnerAdapter);
        spinner_classifications.setSelection(selectedCountry1);
        spinner_classifications.setOnItemSelectedListener(jobSelectedListener1);
        taskSpinnerAdapter = new ClassificationsTaskSpinnerAdapter(this, R.layout.spinner_row, timesheetTaskList);
        spinner_Task.setAdapter(taskSpinnerAdapter);
        spinner_Task.setOnItemSelectedListener(taskSelectedListener);
        if(!timerTimesheet.getResult().getTimerRunningStatus()){
            try {
                // An empty row list with a default classification starts a fresh timer
                // automatically. With no default, the user has to pick one and press Start.
                if (timerTimesheet.getResult().getTimerList().size() == 0) {
                    x=0;
                    if (!classification_id.equalsIgnoreCase("") && !classification_id.equalsIgnoreCase("0")) {
                        startTimer("0");
                    }
                } else {
                    x=1;
                }
            }catch (Exception e){e.printStackTrace();}

        }
    }
    public List<TimerList> timerLists = new ArrayList<>();

    /**
     * Creates a new layout manager and adapter on each call and binds the passed list. Afterwards
     * timerLists points at the list returned by the loaded timesheet's getter, not at the
     * argument.
     */
    private void setAdapter(List<TimerList> result ) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecyclerView = (RecyclerView) findViewById(R.id.mainRecyclerView);
        mainRecyclerView.setLayoutManager(linearLayoutManager);
        timerLists=timerTimesheet.getResult().getTimerList();

        MainRecyclerAdapter timerTimesheetAdapter = new MainRecyclerAdapter(this, result, timerTimesheet.getResult().getTimmerId(),0,1);
        mainRecyclerView.setAdapter(timerTimesheetAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still holds this activity's view, so a newer
        // instance's panel is not cut off.
        if (detailsDisplayLayout == findViewById(R.id.expense_expand_layout)) {
            detailsDisplayLayout = null;
        }
        super.onDestroy();
    }


    /**
     * Asks the user to enable GPS. "Yes" opens the system location settings, and "No" just closes
     * the dialog.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * True only when the GPS provider itself is on. Network-based location does not count.
     */
    public static boolean checkGPSStatus(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Does nothing when GPS is off or neither location permission is granted. Otherwise it uses
     * the last known fix, or registers this activity for updates at most once a second with no
     * minimum distance.
     */
    protected void getLocation11() {
        if (checkGPSStatus(this)) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            criteria = new Criteria();
            // String.valueOf turns a null provider into the text "null".
            bestProvider = String.valueOf(locationManager.getBestProvider(criteria, true)).toString();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                latitude1 = location.getLatitude();
                longitude1 = location.getLongitude();


                // Stored as "lat,long", for example 12.5 and 77.25 become "12.5,77.25".
                latlong = latitude1 + "," + longitude1;

                tv_Location.setText(getCompleteAddressString(latitude1, longitude1));

            } else {
                locationManager.requestLocationUpdates(bestProvider, 1000, 0, (LocationListener) this);
            }
        }
    }

    /**
     * Reverse-geocodes to the first match and joins all its address lines, each followed by a
     * newline, so lines A and B become "A\nB\n". An empty result list fails at get(0), and any
     * exception falls to the catch, which returns "".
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
     * Sends the shared request fields to SAVE_TIMER. latlong is rebuilt from latitude2 and
     * longitude2 unless isLatlong is "1". A successful reply is handled by
     * loadTimerTimesheetDataResponse, and both failures and bad replies show "Error getting data".
     */
    public void loadSaveTimer() {
        if (isLatlong.equalsIgnoreCase("1")) {
            latlong = "";
        } else {
            latlong = latitude2 + "," + longitude2;
        }
        HashMap<String, String> submit_timer = new HashMap<>();
        submit_timer.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        submit_timer.put("emp_id", workApplication.getUserId_2());
        submit_timer.put("companyid", workApplication.getCompanyId());
        submit_timer.put("row_id", row_id);
        submit_timer.put("timer_id", timer_id);
        submit_timer.put("type", type);
        submit_timer.put("job_id", jobId);
        submit_timer.put("classification_id", classification_id);
        submit_timer.put("classification_category", classification_category);
        submit_timer.put("task_id", task_id);
        submit_timer.put("task_category", task_category);
        submit_timer.put("comment", comment);
        submit_timer.put("location", location);
        submit_timer.put("latlong", latlong);
        submit_timer.put("is_billable", isbillable);
        submit_timer.put("time_zone", time_zone);

        Call<ResponseBody> loginProfileResponseCall = RetrofitRestClient.getRetrofitApi().timesheetModule(appdict.SAVE_TIMER, submit_timer);
        loginProfileResponseCall.enqueue(new CustomRetrofitCallback<ResponseBody>(AddTimeSheetTimerActivity.this) {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    // Retrofit gives a null body for unsuccessful HTTP codes, so that case also
                    // ends in the catch and shows the error message.
                    String profilePageResponse = response.body().string();
                    loadTimerTimesheetDataResponse(profilePageResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
                }
                // The base callback's onResponse runs only after this reply has been handled.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appdict.showMessage("Error getting data", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * A responsestatus of "0" only shows the server message and changes no state. Any other status
     * stores the reply in startTimer (which stopTimer needs), replaces the row list, adopts the
     * returned timer id and rebinds the list. After a stop (type "2") it also resets the form.
     */
    private void loadTimerTimesheetDataResponse(String response) throws JSONException {
        JSONObject timerTimesheetData = new JSONObject(response);
        Gson profileGson = new Gson();

        if (timerTimesheetData.getJSONObject("result").getString("responsestatus").equalsIgnoreCase("0")) {
            appdict.showMessage(timerTimesheetData.getJSONObject("result").getString("message"), Toast.LENGTH_LONG);
        } else {
            startTimer = profileGson.fromJson(timerTimesheetData.toString(), StartTimer.class);
            timerLists.clear();
            timerLists.addAll(startTimer.getResult().getTimerList());
            timer_id = startTimer.getResult().getTimmerId();
            setAdapter(timerLists);
            if (type.equalsIgnoreCase("2")) {
                itemView.setVisibility(View.VISIBLE);
                closeDetailLayout();
                cleardetailText();
            }
        }
    }

    /**
     * Sets the displays back to zero and the classification spinner back to its placeholder. The
     * placeholder is ignored by its listener, so classification_id has to be cleared here, which
     * means Start asks for a classification again.
     */
    private void cleardetailText() {
        tv_StartTime.setText("00:00:00");
        tv_Timer.setText("00:00:00");
        spinner_classifications.setSelection(0);
        spinner_classifications.setTag(0);
        spinner_Task.setSelection(0);
        spinner_Task.setTag(0);
        edit_comment.setText("");
        classification_id="";
        task_id="";
    }

    /**
     * startTime is the SystemClock.uptimeMillis baseline used by updateTimerThread. Nothing in
     * this class assigns timeSwapBuff after its 0 initializer, so updatedTime is simply the time
     * since startTime.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    private Handler customHandler1 = new Handler();


    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private boolean firstTime = true;
    boolean isTimerRunning = false;


    /**
     * Ticks a timer started on this screen. It reposts itself with zero delay, so it runs on every
     * pass of the main loop until stopTimer removes it. For example, 3,725,400 ms gives secs 3725,
     * which shows "1:02:05" with checkmin 62.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int hours = secs / 3600;
            int mins = (secs % 3600) / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            // checkmin holds the total minutes elapsed. The stop buttons read it.
            checkmin = (int) (updatedTime / 60000);

            tv_Timer.setText(hours + ":" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));
            customHandler.postDelayed(this, 0);
            isTimerRunning=true;
        }

    };

    /**
     * Ticks a resumed timer. It formats the current time in the server's zone as HH:mm:ss, then
     * subtracts the first row's start time with both parsed the same way. A negative difference
     * means midnight has passed and gets one day added: start 23:50:00 and now 00:10:00 give
     * -85200 + 86400 = 1200 s, shown as "0:20:00" with checkmin 20.
     */
    private Runnable mUpdateTimeTaskGlobal = new Runnable() {
        public void run() {

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
            String onlyDate= formatter.format(new Date());

            SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                Date date1 = formatter1.parse(onlyDate);
                Date date2 = formatter1.parse(timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartTime());
                long difference = (date1.getTime() - date2.getTime()) / 1000;
                if (difference < 0) {
                    difference += 24 * 60 * 60;
                }
                int hours = (int) (difference) / 3600;
                int minutes = (int) (difference % 3600) / 60;
                int seconds = (int) (difference % 3600) % 60;
                if (seconds > 59) {
                    seconds = seconds - 60;
                    minutes++;
                }
                if (minutes > 59) {
                    minutes = minutes - 60;
                    hours++;
                }

                checkmin = hours * 60 + minutes;
                tv_Timer.setText(hours + ":" + String.format("%02d", minutes)+ ":" + String.format("%02d", seconds));
                // Reposts with zero delay like updateTimerThread. stopTimer removes it.
                customHandler1.postDelayed(this, 0);
                isTimerRunning=true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    };




    /**
     * Status "0" starts a new timer: timer_id and row_id are "0", and the comment and location
     * come from the input fields. Status "1" resumes the server's running timer: the ids, comment
     * and location come from the first row's first time entry, and isLatlong is set so no
     * coordinates are sent. Both disable Save, Submit and Logout, pick a tick runnable, and save
     * at once with type "1".
     */
    private void startTimer(String status) {
        isTimerRunning=true;
        img_Logout.setEnabled(false);
        img_Submitt.setEnabled(false);
        img_Save.setEnabled(false);
        add_timer.setVisibility(View.GONE);
        if (status.equalsIgnoreCase("0")) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // The displayed start time uses the time zone reported by the server, not the
            // device's.
            formatter.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
            String onlyDate= formatter.format(new Date());

            tv_StartTime.setText(onlyDate);
            tv_Time.setText(onlyDate);
            // Only updateTimerThread reads this baseline.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);
            comment = edit_comment.getText().toString();
            location = tv_Location.getText().toString();
            timer_id = "0";
            row_id = "0";
            type = "1";
            tv_StartTimer.setVisibility(View.GONE);
            tv_StopTimer.setVisibility(View.VISIBLE);
            tv_stop_icon.setVisibility(View.VISIBLE);
            loadSaveTimer();
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone(timerTimesheet.getResult().getTimezone()));
            String onlyDate= formatter.format(new Date());

            tv_StartTime.setText(onlyDate);
            tv_Time.setText(onlyDate);
            // Also set in the resume branch, although mUpdateTimeTaskGlobal measures from the
            // server start time and does not read it.
            startTime = SystemClock.uptimeMillis();
            customHandler1.postDelayed(mUpdateTimeTaskGlobal, 0);
            comment = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getUserComments();
            location = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getStartLocation();
            timer_id =  String.valueOf(timerTimesheet.getResult().getTimmerId());
            row_id = timerTimesheet.getResult().getTimerList().get(0).getTime().get(0).getId();
            type = "1";
            isLatlong = "1";
            tv_StartTimer.setVisibility(View.GONE);
            tv_StopTimer.setVisibility(View.VISIBLE);
            tv_stop_icon.setVisibility(View.VISIBLE);
            loadSaveTimer();
        }
    }

    /**
     * Only shows a message while startTimer, the last successful SAVE_TIMER response, is null,
     * because the ids sent with type "2" are taken from its first entry. Both tick runnables are
     * removed, since either one may be the active one.
     */
    private void stopTimer() {
        if (startTimer == null) {
            showMessage("Timer has not started yet, please try again.", 1);
            return;
        }
        isTimerRunning=false;
        img_Logout.setEnabled(true);
        img_Submitt.setEnabled(true);
        img_Save.setEnabled(true);
        customHandler.removeCallbacks(updateTimerThread);
        customHandler1.removeCallbacks(mUpdateTimeTaskGlobal);
        // Keeps the displayed duration at the moment of stopping.
        stopTime = tv_Timer.getText().toString();
        comment = edit_comment.getText().toString();
        location = tv_Location.getText().toString();
        // The ids for the stop request come from the latest save reply, so the stop updates the
        // row that the start created.
        timer_id = startTimer.getResult().getTimmerId();
        row_id = startTimer.getResult().getTimerList().get(0).getTime().get(0).getId();
        type = "2";
        tv_StartTimer.setVisibility(View.VISIBLE);
        tv_StopTimer.setVisibility(View.GONE);
        tv_stop_icon.setVisibility(View.GONE);
        loadSaveTimer();
    }

    /**
     * The panel is hidden only on the first call. Each click on the header then flips it between
     * shown and hidden.
     */
    private void toggleDetailsVisibility() {
        if (firstTime) {
            detailsDisplayLayout.setVisibility(View.GONE);
            firstTime = false;
        }
        itemView1.setOnClickListener(view -> {
            boolean show = detailsDisplayLayout.getVisibility() == View.GONE;
            Transition transition = new ChangeBounds();
            transition.setDuration(200);
            if (show) {
                detailsDisplayLayout.setVisibility(View.VISIBLE);
            } else {
                detailsDisplayLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Overwrites every shared request field with the values reported for the edited row, then
     * saves immediately. isLatlong is left as it is, so whether coordinates are sent depends on
     * whether a resumed timer set it earlier.
     */
    @Override
    public void onItemChanged(String classification_ids, String task_ids, String location, String comment1, String row_ids, String types, String classification_categories, String task_categories,String timer_id_pass,String isbillable2) {
        classification_id=classification_ids;
        task_id=task_ids;
        this.location=location;
        comment=comment1;
        row_id=row_ids;
        type=types;
        classification_category=classification_categories;
        task_category=task_categories;
        timer_id=timer_id_pass;
        isbillable=isbillable2;
        loadSaveTimer();
    }
    /**
     * Parses latitude2 and longitude2 as decimal strings and shows the geocoded address in the
     * location field. Parse errors are thrown to onCreate's catch.
     */
    private void getLatLongs() {
        double latnew=Double.parseDouble(latitude2);
        double longnew=Double.parseDouble(longitude2);
        tv_Location.setText(getCompleteAddressString(latnew, longnew));

    }
}
