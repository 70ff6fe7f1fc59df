/*
 * Runs a chat screen where typed or spoken queries go to an ai.api agent, and the agent's replies
 * drive a leave application made through Retrofit calls. Typed text goes through sendRequest on an
 * AsyncTask and spoken text through the AIButton; both reach onResult on the UI thread. onResult
 * posts the reply and, when the speech contains "Please wait.", fetches the leave types. Picking a
 * type reads the dates from the last agent result, asks the server which dates in that range
 * apply, checks them against the balance and posts the application. The last result, the chosen
 * leave id, the dates and the server's date array are kept in fields, and each step reads what the
 * one before it stored, so the steps must run in that order.
 */
package com.garledor.app.workforce.chat;

import ai.api.AIServiceException;
import ai.api.PartialResultsListener;
import ai.api.RequestExtras;
import ai.api.android.AIConfiguration;
import ai.api.android.AIDataService;
import ai.api.model.AIError;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Metadata;
import ai.api.ui.AIButton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.LeaveDeligates;
import com.garledor.app.workforce.models.LeaveTypeBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.StaticLeaveResult;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements AIButtonListener so that voice results, errors and cancels arrive in the same
 * onResult, onError and onCancelled that typed queries use.
 */
public class ChatActivity extends BaseActivity implements ChatFragment.OnListFragmentInteractionListener, AIButton.AIButtonListener {

    private static final String TAG = ChatActivity.class.getName();
    /**
     * Created with the activity on the main thread, so runnables posted to it, such as partial
     * speech results, run on the UI thread.
     */
    private final Handler handler = new Handler();
    private ChatFragment chatFragment;
    private Context mContext;
    private Activity mActivity;
    private ImageButton ibSend;
    private EditText etUserQuery;
    private AIButton btn_ai_micButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the parsed reply of the static leave types call; leaveTypes and defaultHours are taken
     * from it.
     */
    StaticLeaveResult staticLeaveResult;
    private Double defaultHours;
    Double NumofDays = 0.0;
    Double NumofHours = 0.0;
    /**
     * Read once from the login info in onCreate; the value 2 makes getTotalLeaveDates send and sum
     * hours for each date.
     */
    private int leaveCalculation;
    /**
     * numOfDaysApplied is the day count of the latest date check, with a half day counted as 0.5.
     * testDates is set to 1 when dates are rejected, and the next onResult resets it to 0 after
     * reporting the rejection.
     */
    double numOfDaysApplied = 0, testDates = 0;
    /**
     * Date entries from the last total-dates reply; they are passed to setHalfDayLayout and read
     * again by getTotalLeaveDates when the application is built.
     */
    JSONArray datesArray;
    Boolean canApply = true;
    int availLeave = 0;
    double availableLeaves = 0, maxLeaves = 0;

    /**
     * Set by sendRequest; when testDates is 1, onResult appends " Please change the Dates" to it,
     * so the rejection reason reaches the chat.
     */
    String resMsg = "";
    static TextView txt_DialogComments, txt_DialogHeader;
    static TextView btn_Dialog_ok;

    private AIDataService aiDataService;

    /**
     * Starts as "HY", but onResult clears it on every reply and sets it only from the reply's
     * metadata, so null means the reply had no intent name.
     */
    private String intentName = "HY";

    private String leaveId = "";
    private String fromDate = "", toDate = "";

    /**
     * Result of the last agent reply. selctTypeDialog reads its Date-Time parameter and
     * applyForLeave its Reason, so both use whichever reply came last.
     */
    ai.api.model.Result result;
    /**
     * Indexed by the position picked in the leave type dialog, which also indexes the names and
     * ids built from this list.
     */
    List<LeaveTypeBean> leaveTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        mContext = this;
        mActivity = this;

        iUtterenceCompleted = this;
        // Must run before the AIButton is configured below, because it looks up btn_ai_micButton;
        // it also loads the chat fragment that the chat helpers write to.
        initialize();

        // One configuration serves both the mic button and aiDataService, so spoken and typed
        // queries go to the same service URL.
        final AIConfiguration config = new AIConfiguration("YOUR_CLIENT_ACCESS_TOKEN",
                AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
        config.setServiceUrl(AppDict.IMAGE_URL + "ChatWebservices/");

        config.setRecognizerStartSound(getResources().openRawResourceFd(R.raw.test_start));
        config.setRecognizerStopSound(getResources().openRawResourceFd(R.raw.test_stop));
        config.setRecognizerCancelSound(getResources().openRawResourceFd(R.raw.test_cancel));

        leaveCalculation = app.getLoginInfo().getLeavePermission().getLeaveCalculation();

        btn_ai_micButton.initialize(config);
        btn_ai_micButton.setResultsListener(this);

        // Used only by sendRequest, for typed queries.
        aiDataService = new AIDataService(this, config);

        btn_ai_micButton.setPartialResultsListener(new PartialResultsListener() {

            @Override
            public void onPartialResults(final List<String> results) {
                // Only the first hypothesis is shown, and empty text is skipped so that no blank
                // bubble is added.
                final String result = results.get(0);
                if (!TextUtils.isEmpty(result)) {
                    // The listener may be called off the UI thread, so the chat update is posted
                    // to the main-thread handler.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            addNewUserChat(result);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Posts the query as a user message, sends it to the agent and routes the reply to onResult or
     * onError. resp_msg is kept in resMsg for the next onResult, which shows it when testDates is
     * 1.
     */
    private void sendRequest(final String query, final String resp_msg) {
        resMsg = resp_msg;

        etUserQuery.setText("");

        addNewUserChat(query);

        // The query bubble is added before this check, so an empty query still shows an empty user
        // message before the error path runs.
        if (TextUtils.isEmpty(query)) {
            onError(new AIError(getString(R.string.non_empty_query)));
            return;
        }

        // The request must not run on the UI thread: doInBackground makes it, and onPostExecute,
        // which runs on the UI thread, passes on the outcome.
        new AsyncTask<String, Void, AIResponse>() {

            private AIError aiError;

            @Override
            protected AIResponse doInBackground(final String... params) {

                final AIRequest request = new AIRequest();
                String query = params[0];
                Log.e("Query", "" + request);

                if (!TextUtils.isEmpty(query)) {

                    request.setQuery(query);
                }

                try {
                    RequestExtras requestExtras = null;
                    return aiDataService.request(request, requestExtras);
                } catch (final AIServiceException e) {
                    aiError = new AIError(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final AIResponse response) {
                if (response != null) {
                    onResult(response);
                    Log.e("Response", "" + response);
                } else {
                    onError(aiError);
                }
            }
        }.execute(query);
    }

    /**
     * Both chat helpers pass a Bundle with the text under request_message and the sender under
     * message_type: this one uses message_type_user and addNewAppChat uses message_type_app.
     * chatFragment must already be set by loadFragment.
     */
    private void addNewUserChat(String req_msg) {
        final Bundle requestOptions = new Bundle();

        requestOptions.putString("request_message", req_msg);
        requestOptions.putString("message_type", "message_type_user");

        chatFragment.addNewChatMessage(requestOptions);
    }

    public void addNewAppChat(String resp_msg) {
        final Bundle requestOptions = new Bundle();

        requestOptions.putString("request_message", resp_msg);
        requestOptions.putString("message_type", "message_type_app");

        chatFragment.addNewChatMessage(requestOptions);
    }

    /**
     * Looks up the views, loads the chat fragment and wires the send button. The welcome note is
     * added now if app.isTTInitialized() is true; otherwise TTSInitialized adds it later.
     */
    private void initialize() {

        ibSend = (ImageButton) findViewById(R.id.ib_send);
        etUserQuery = (EditText) findViewById(R.id.et_query);
        btn_ai_micButton = (AIButton) findViewById(R.id.btn_ai_micButton);
        FloatingActionButton fabAddLeave = (FloatingActionButton) findViewById(R.id.fab);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView btn_actionbar_right = (ImageView) findViewById(R.id.btn_actionbar_right);
        btn_actionbar_right.setVisibility(View.GONE);

        setActionBar("Add Leave", false);

        loadFragment();

        ibSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = etUserQuery.getText().toString();
                // Whitespace-only text is not equal to "", so it is still sent.
                if (message != null && !message.equals("")) {
                    sendRequest(message, "");
                } else {
                    Toast.makeText(ChatActivity.this, "Text the message", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (app.isTTInitialized()) {
            adapterAdded();
        }

    }

    private void loadFragment() {
        // The fragment gets iUtterenceCompleted, which onCreate sets to this activity before
        // initialize runs.
        chatFragment = ChatFragment.newInstance(1, iUtterenceCompleted);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, chatFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(final AIResponse response) {
        // Both sendRequest's onPostExecute and the AIButton call this method; runOnUiThread makes
        // the chat and dialog updates run on the UI thread either way.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Cleared first, so that a reply without metadata leaves it null and listening
                // restarts at the end.
                intentName = null;
                response.getStatus();

                result = response.getResult();
                // Get parameters
                HashMap<String, JsonElement> parameters = result.getParameters();

                final String speech = result.getFulfillment().getSpeech();
                if (speech != null && !speech.isEmpty()) {

                    // testDates 1 means dates were rejected since the last reply. The saved reason
                    // replaces the agent's speech once, and then the flag is reset.
                    if (testDates == 1) {

                        addNewAppChat(resMsg + " Please change the Dates");
                        testDates = 0;
                    } else {
                        addNewAppChat(speech);
                    }

                    // String.valueOf gives the parameter's JSON text with its quotes, or "null"
                    // when the parameter is missing; contains still finds "Exit" inside the
                    // quotes.
                    final String reason = String.valueOf(parameters.get("Reason"));
                    Log.e("REASON", "" + reason);
                    // Returning here also skips the metadata read and the restart of listening
                    // below. intentName stays null, so onCompleted does not restart listening
                    // either, and an exit reply ends the voice loop.
                    if (reason.contains("Exit")) {
                        return;
                    } else if (speech.contains("Please wait.")) {
                        showLeaveTypes();

                    }

                } else {
                    // An empty speech posts the error text, but the metadata is still read and
                    // listening may still restart.
                    addNewAppChat(getString(R.string.error_message));
                }

                final Metadata metadata = result.getMetadata();
                if (metadata != null) {
                    intentName = metadata.getIntentName();
                }

                if (parameters != null && !parameters.isEmpty()) {
                    for (final Map.Entry<String, JsonElement> entry : parameters.entrySet()) {
                        Log.i(TAG, String.format("%s: %s", entry.getKey(), entry.getValue().toString()));
                    }
                }

                // Listening resumes here only when there is no intent name; otherwise onCompleted
                // decides, honouring the quit intent.
                if (intentName == null)
                    btn_ai_micButton.startListening();
            }

        });
    }


    private void showLeaveTypes() {

         getLeaveTypes();
    }


    @Override
    public void onError(final AIError error) {
        new MyAsyncTask().execute(TAG, getString(R.string.on_error));
    }

    @Override
    public void onCancelled() {

        new MyAsyncTask().execute(TAG, getString(R.string.on_cancelled));
    }

    @Override
    protected void onPause() {
        // The mic is paused before super.onPause and resumed before the permission check in
        // onResume, so recognition stops while the screen is hidden.
        btn_ai_micButton.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        btn_ai_micButton.resume();
        checkAudioRecordPermission();

        super.onResume();
    }

    @Override
    public void onListFragmentInteraction(ChatModel item) {

    }

    @Override
    public void TTSInitialized() {
        adapterAdded();
    }

    @Override
    public void onCompleted() {

        // Listening restarts here only for replies whose intent name is set and is not "quit
        // intent"; replies without an intent name restart it in onResult instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (intentName != null && !intentName.equals("quit intent")) {
                    btn_ai_micButton.getAIService().startListening();

                }
            }
        });

    }

    public void adapterAdded() {

        // commit() in loadFragment is asynchronous, so the 200 ms delay gives the fragment time to
        // attach before the welcome note is added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addNewAppChat(getString(R.string.welcome_note));
            }
        }, 200);

    }

    @Override
    public void onBackPressed() {
        // The Exit query is sent after super.onBackPressed, and its AsyncTask may finish after
        // finish() below; pausing the mic stops any further speech input.
        super.onBackPressed();
        sendRequest("Exit", "");
        btn_ai_micButton.pause();
        this.finish();
    }

    /**
     * Fetches the leave types for this user and company; the parsed list feeds the selection
     * dialog. An exception while parsing is caught and reported through showMessage.
     */
    public void getLeaveTypes() {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("userid", app.getUserId_2());
        mParam.put("companyid", app.getCompanyId());

        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.GET_STATIC_LEAVETYPES_URL, mParam).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    staticLeaveResultResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("Something went wrong\nPlease try again later", 1);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Screen code 1 makes the dialog's OK button set RESULT_OK and send "Apply Leave", which
     * restarts the flow.
     */
    private void handleError(Throwable t) {
        t.printStackTrace();
        showResponseMessage("Something went wrong\nPlease try again later", 1);
    }


    private void staticLeaveResultResponse(Response<ResponseBody> response) throws Exception {

        // body().string() reads the whole body once. When there are no delegates, a single "No
        // Leaves Available" entry is used so that the dialog still opens.
        staticLeaveResult = new Gson().fromJson(response.body().string(), StaticLeaveResult.class);
        LeaveDeligates deleg = staticLeaveResult.getResult().getUserLeaveTypes();
        defaultHours = staticLeaveResult.getResult().getDefaultWorkingHours();

        if (deleg != null) {
            leaveTypes = staticLeaveResult.getResult().getUserLeaveTypes().getLeaveType();
        } else {
            leaveTypes = new ArrayList<>();
            leaveTypes.add(new LeaveTypeBean("No Leaves Available"));
        }
        selctTypeDialog(leaveTypes);
    }

    private void selctTypeDialog(List<LeaveTypeBean> list) {
        // leaveName and leaveIds are built in the same order, so the clicked position indexes both
        // of them and leaveTypes alike.
        List<String> leaveName = new ArrayList<>();
        List<String> leaveIds = new ArrayList<>();
        for (LeaveTypeBean item : list) {
            leaveName.add(item.getLeaveType());
            leaveIds.add(String.valueOf(item.getLeaveTypeId()));
        }
        final String[] listItems = leaveName.toArray(new String[leaveName.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);

        builder.setTitle("Select Leave Type");
        // Not cancelable, so the dialog closes only when an item is chosen.
        builder.setCancelable(false);
        builder.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {

                leaveId = leaveIds.get(position);
                try {
                    // The Date-Time parameter of the last agent result is parsed as a JSON object.
                    // A missing parameter gives the text "null", which fails to parse and is
                    // caught below.
                    JSONObject augmentationData = new JSONObject(String.valueOf(result.getParameters().get("Date-Time")));
                    if (augmentationData.has("date-time")) {
                        fromDate = String.valueOf(augmentationData.get("date-time"));
                        toDate = String.valueOf(augmentationData.get("date-time"));
                    }
                    // date-period is checked after date-time, so it wins when both are present; a
                    // period "A/B" gives fromDate A and toDate B.
                    if (augmentationData.has("date-period")) {
                        String dateObj = String.valueOf(augmentationData.get("date-period"));
                        String[] are = dateObj.split("/");
                        fromDate = are[0];
                        toDate = are[1];
                    }

                    // The total-dates call runs only when both dates and a leave id are known;
                    // otherwise only the chosen name is posted below.
                    if (!fromDate.equals("") && !toDate.equals("") && !leaveId.equals("")) {
                        getTotalDates(position);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Posted at once, before the asynchronous date call answers, so the chosen name
                // appears before any server reply.
                addNewUserChat(leaveName.get(position));

            }
        });

        if (list.size() > 0)
            builder.show();
    }

    /**
     * Called from applicableDatesForLeave once the dates have passed the checks; it rebuilds the
     * date list and counts, then posts the application.
     */
    public void applyForLeave(int pos) throws Exception {
        Log.e("DATE", "" + fromDate + "\n" + toDate);
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("userid", app.getUserId_2());
        mParam.put("companyid", app.getCompanyId());

        Gson gson = new Gson();

        // Also resets and refills NumofDays and NumofHours, so it must run before those values are
        // put in the map.
        ArrayList<HalfdayBean> dates = getTotalLeaveDates();
        if (dates == null) {
            return;
        }
        // Gson writes each HalfdayBean under its serialized names. By default it leaves out null
        // fields, such as applied_hours when hours are not tracked.
        String datesList = gson.toJson(dates);
        mParam.put("leave_dates", "" + datesList);
        mParam.put("number_of_days", "" + NumofDays);
        mParam.put("number_of_hours", "" + NumofHours);
        mParam.put("employeeid", app.getUserId_2());
        mParam.put("isManual", "0");
        mParam.put("leavetypeid", "" + leaveId);
        mParam.put("fromdate", fromDate);
        mParam.put("todate", toDate);
        // The reason as the user typed it, without the quotes of its JSON text.
        mParam.put("reason", result.getParameters().get("Reason").getAsString());

        Log.e("PAERAMS", "" + mParam.toString());
        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.APPLY_LEAVE_URL, mParam).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    handleApplyLeaveResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the dialog with code 1, whose OK button restarts the
                    // flow.
                    showResponseMessage("Something went wrong\nPlease try again later", 1);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    private void handleApplyLeaveResponse(Response<ResponseBody> response) throws Exception {
        // If the reply has no result object, getMessage below throws, and the caller catches the
        // exception.
        ResultData resltData = new Gson().fromJson(response.body().string(), ResultData.class);
        Log.e("RESOPNSE LEAVE", "" + resltData.toString());

        // Every status posts the server message to the chat.
        addNewAppChat(resltData.getResult().getMessage());
    }

    /**
     * One entry of the leave_dates JSON sent by applyForLeave. isHalfday is "1" for a half day and
     * "0" for a full day; hoursApplied is set only when leaveCalculation is 2.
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
     * Asks the server which dates from fromDate to toDate can be taken for the chosen leave; the
     * position is passed through so the reply is checked against that leave type.
     */
    public void getTotalDates(final int position) {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("userid", app.getUserId_2());
        mParam.put("companyid", app.getCompanyId());
        mParam.put("fromdate", fromDate);
        mParam.put("todate", toDate);
        mParam.put("LeaveId", leaveId);

        RetrofitRestClient.getRetrofitApi().leaveModuleRequests(appdict.GET_TOTAL_DATES, mParam).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // applicableDatesForLeave catches its own exceptions, so this callback needs no
                // try block.
                applicableDatesForLeave(response, position);
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleError(t);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Counts the applicable days in the reply, rejects the dates when none remain or the limits
     * are exceeded, and otherwise applies. For example, statuses "0", "1", "1" give
     * numOfDaysApplied 2.0.
     */
    private void applicableDatesForLeave(Response<ResponseBody> response, int position) {


        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            JSONObject resultObj = jsonObject.getJSONObject("result");
            datesArray = resultObj.getJSONArray("leave_dates");

            // Both counters are reset because the fields still hold the previous attempt's values.
            numOfDaysApplied = 0;
            NumofHours = 0.0;
            Log.e("DATES", "" + jsonObject.toString());
            // "0" is a full day, "1" a half day
            for (int i = 0; i < datesArray.length(); i++) {
                try {
                    JSONObject obj = datesArray.getJSONObject(i);
                    if (obj.getString("leave_status").equals("0")) {
                        numOfDaysApplied = numOfDaysApplied + 1;
                    } else if (obj.getString("leave_status").equals("1")) {
                        numOfDaysApplied = numOfDaysApplied + 0.5;
                    }

                } catch (Exception e) {
                    // A malformed entry is skipped, so the other dates are still counted.
                    e.printStackTrace();
                }
            }

            // When every date is a holiday or already used, testDates is set. After OK in the
            // alert sends "Apply Leave", the next reply shows this reason and asks for new dates.
            if (numOfDaysApplied == 0) {
                testDates = 1;
                showResponseAlert(ChatActivity.this, "WorkForce",
                        "Selected Dates are Holidays/Already Used.");
                return;
            } else {

                // The balance and maximum limits are checked only when getIsLop() is 0; other
                // leave types go straight to the application.
                if (leaveTypes.get(position).getIsLop() == 0) {
                    if (checkAvailableLeaves(position))
                        setHalfDayLayout(datesArray);
                    else
                        return;
                } else {
                    setHalfDayLayout(datesArray);
                }

            }

            try {
                applyForLeave(position);
            } catch (Exception e) {
                e.printStackTrace();
                // The request is built and sent from here only when the checks above pass.
                // Any exception is caught and shown with screen code 1, whose OK button
                // restarts the flow with "Apply Leave".
                showMessage("Something went wrong\n Please try again later",
                        1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Something went wrong\nPlease try again later", 1);
        }
    }

    /**
     * Shows an alert and returns false when the balance or the maximum is exceeded; an empty
     * string for either value skips that check. For example, available "2.5" with 3 days applied
     * fails, while maximum "5" with 5 days passes because the test is strictly greater. Reaching
     * the end returns true, since canApply was reset at the start.
     */
    public boolean checkAvailableLeaves(int position) {
        canApply = true;
        availLeave = 0;
        availableLeaves = 0;
        maxLeaves = 0;
        if (!leaveTypes.get(position).getAvailable().equals("")) {
            availableLeaves = Double.parseDouble(leaveTypes.get(position)
                    .getAvailable());
            // The balance is compared as given; availLeave keeps only its whole-day part.
            availLeave = (int) availableLeaves;
            if (availableLeaves < numOfDaysApplied) {
                testDates = 1;
                showResponseAlert(ChatActivity.this, "WorkForce",
                        "You don't seem to have sufficient Leave Balance, please change the from date and to date accordingly");
                return false;
            }
        }
        if (!leaveTypes.get(position).getMaxLeavesCan().equals("")) {
            maxLeaves = Double.parseDouble(leaveTypes.get(position)
                    .getMaxLeavesCan());
            // The maximum is enforced whatever the available balance.
            if (numOfDaysApplied > maxLeaves) {
                testDates = 1;
                showResponseAlert(ChatActivity.this,
                        "WorkForce",
                        "You can apply maximum" + (int) maxLeaves
                                + "Leaves only");
                return false;
            }
        }
        return canApply;
    }

    /**
     * For each date with status "0" or "1", parses leave_date as yyyy-MM-dd and formats its week
     * day name. A date that fails to parse is printed and skipped, so one bad entry does not stop
     * the loop.
     */
    public void setHalfDayLayout(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject LObj = data.getJSONObject(i);
                String leave_status = LObj.getString("leave_status");
                if (leave_status.equals("0") || leave_status.equals("1")) {
                    String weekDay;
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    SimpleDateFormat fmt = new SimpleDateFormat(
                            app.getDateFormat(),
                            Locale.getDefault());
                    try {
                        Date startDate = null;
                        try {

                            String leavedate = LObj
                                    .getString("leave_date");
                            startDate = dateFormat
                                    .parse(leavedate);

                            weekDay = (String) android.text.format.DateFormat
                                    .format("EEEE", startDate);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds NumofDays and NumofHours from datesArray on each call. Status "0" counts 1 and "1"
     * counts 0.5, as in applicableDatesForLeave; other dates (holidays, weekends, dates already
     * used) are not sent. For example, statuses "0", "1", "2" give 1.5.
     */
    public ArrayList<HalfdayBean> getTotalLeaveDates() throws Exception {
        // Reset here because applyForLeave sends these fields straight after this call.
        NumofDays = 0.0;
        NumofHours = 0.0;

        ArrayList<HalfdayBean> halfdays = new ArrayList<>();

        int length = datesArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject LObj = datesArray.getJSONObject(i);
            // Any status other than "0" or "1" is skipped, so it adds nothing to the counts.
            if (!LObj.getString("leave_status").equals("0") && !LObj.getString("leave_status").equals("1")) {
                continue;
            }
            HalfdayBean bean = new HalfdayBean();

            bean.leave_date = LObj.getString("leave_date");

            if (LObj.getString("leave_status").equals("1")) {
                bean.isHalfday = "1";
                NumofDays += 0.5;
            } else {
                bean.isHalfday = "0";
                NumofDays += 1;
            }

            // Hours are sent and summed only when leaveCalculation is 2; otherwise NumofHours
            // stays 0.0 and hoursApplied stays null.
            if (leaveCalculation == 2) {
                bean.hoursApplied = String.valueOf(appdict.hhmmToHrs(LObj.getString("available_hours")));
                NumofHours += appdict.hhmmToHrs(LObj.getString("available_hours"));
            }
            halfdays.add(bean);

        }
        return halfdays;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way as back: an Exit query, then the
        // mic paused, then finish().
        if (item.getItemId() == android.R.id.home) {
            sendRequest("Exit", "");
            btn_ai_micButton.pause();
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Showing the status in a dialog
     */
    public void showResponseMessage(String message, int screenCode) {
        // Not cancelable, so only the OK button closes it; the third button is hidden.
        final CustomizedDialog dialog = new CustomizedDialog(ChatActivity.this, R.layout.popup_msg);
        dialog.setCancelable(false);
        TextView txt_label_tags = (TextView) dialog.findViewById(R.id.label_tags);
        txt_label_tags.setText(message);
        TextView btn_Dialog_ok = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_3 = (TextView) dialog.findViewById(R.id.btn_3);
        btn_3.setVisibility(View.GONE);
        btn_Dialog_ok.setOnClickListener(v -> {
            dialog.dismiss();

            // Only screen code 1 reports RESULT_OK and restarts the flow with "Apply Leave"; any
            // other code just closes the dialog.
            if (screenCode == 1) {
                setResult(RESULT_OK);
                sendRequest("Apply Leave", "");
            }
        });
        dialog.show();
    }

    /**
     * Shows a header and a text in the message popup. Its OK button sends "Apply Leave" with the
     * comments as resMsg, and the next onResult shows that text when testDates is 1.
     */
    public void showResponseAlert(final Context context, String Header,
                                  final String comments) {

        try {

            final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
            alertDialog.show();
            // The views go into static fields, so each alert overwrites the ones stored by the
            // last alert.
            txt_DialogComments = (TextView) alertDialog
                    .findViewById(R.id.label_tags);
            txt_DialogHeader = (TextView) alertDialog
                    .findViewById(R.id.txt_DialogHeader);
            txt_DialogHeader.setVisibility(View.VISIBLE);
            txt_DialogHeader.setText(Header);
            txt_DialogComments.setText(comments);
            btn_Dialog_ok = (TextView) alertDialog
                    .findViewById(R.id.btn_Dialog_ok);
            alertDialog.show();

            btn_Dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resMsg is set as soon as sendRequest is called, so the reason is in place
                    // before the reply arrives.
                    sendRequest("Apply Leave", comments);
                    alertDialog.dismiss();

                }
            });
        } catch (Exception e) {
            // A failure while building the dialog is only printed, so no alert appears and no
            // follow-up request is sent.
            e.printStackTrace();
        }
    }

}
