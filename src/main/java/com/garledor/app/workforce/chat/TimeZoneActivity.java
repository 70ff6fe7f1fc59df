/*
 * Runs a chat screen where typed or spoken questions go to an api.ai agent, and each answer, or
 * the current time shown in a requested zone, appears as a bubble in a ChatFragment. Typed text
 * goes through sendRequest, which shows the user bubble and runs the query in a background
 * AsyncTask that hands the response to onResult. Voice input goes through the AIButton: partial
 * results become user bubbles and final results arrive at the same onResult. onResult posts the
 * reply on the UI thread and records the intent name, which onCompleted reads to decide whether
 * the microphone listens again. Errors and cancellations are only logged. initialize must create
 * the fragment before any bubble is added.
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
import ai.api.model.Result;
import ai.api.ui.AIButton;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneActivity extends BaseActivity implements
        ChatFragment.OnListFragmentInteractionListener, AIButton.AIButtonListener {

    private static final String TAG = TimeZoneActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImageButton ibSend;
    private EditText etUserQuery;
    private AIButton btn_ai_micButton;

    private AIDataService aiDataService;
    private final Handler handler = new Handler();
    /**
     * Replaced by each onResult with the agent's latest result.
     */
    Result result;
    private ChatFragment chatFragment;
    private Context mContext;
    private Activity mActivity;
    String resMsg = "";
    /**
     * Cleared to null at the start of every onResult and then set from the result metadata;
     * onCompleted restarts listening only when it is non-null and not "quit intent".
     */
    private String intentName = "HY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // Set before initialize, because loadFragment passes this listener to the new
        // ChatFragment.
        iUtterenceCompleted = this;
        initialize();

        // One configuration drives both the voice button and the text data service, so both send
        // requests to the same service URL built from AppDict.IMAGE_URL.
        final ai.api.android.AIConfiguration config = new ai.api.android.AIConfiguration(
                "YOUR_API_AI_CLIENT_ACCESS_TOKEN",
                ai.api.AIConfiguration.SupportedLanguages.English,
                ai.api.android.AIConfiguration.RecognitionEngine.System);
        config.setServiceUrl(AppDict.IMAGE_URL + "ChatWebservices/");

        // These raw sounds play when recognition starts, stops or is cancelled.
        config.setRecognizerStartSound(getResources().openRawResourceFd(
                R.raw.test_start));
        config.setRecognizerStopSound(getResources().openRawResourceFd(
                R.raw.test_stop));
        config.setRecognizerCancelSound(getResources().openRawResourceFd(
                R.raw.test_cancel));
        btn_ai_micButton.initialize(config);
        // Final voice results and failures come back to onResult, onError and onCancelled of this
        // activity.
        btn_ai_micButton.setResultsListener(this);

        // Init service
        aiDataService = new AIDataService(this, config);

        btn_ai_micButton.setPartialResultsListener(new PartialResultsListener() {
            @Override
            public void onPartialResults(final List<String> results) {
                // Only the first entry of the list is shown, and only when it is non-empty; it is
                // posted through the handler, created with the activity, so the fragment is
                // updated on that thread.
                final String parsialResult = results.get(0);
                if (!TextUtils.isEmpty(parsialResult)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            addNewUserChat(parsialResult);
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
     * Shows the query as a user bubble and clears the input before validating it, so an empty
     * query would still add an empty bubble before reaching onError; the click listener only
     * passes non-empty text.
     */
    private void sendRequest(String query_msg, String res_msge) {
        this.resMsg = res_msge;
        etUserQuery.setText("");
        addNewUserChat(query_msg);
        final String queryString = query_msg;

        if (TextUtils.isEmpty(queryString)) {
            onError(new AIError(getString(R.string.non_empty_query)));
            return;
        }

        // The network call runs off the main thread; the error is kept in a field because
        // doInBackground can only return the response.
        new AsyncTask<String, Void, AIResponse>() {
            private AIError aiError;

            @Override
            protected AIResponse doInBackground(final String... params) {
                final AIRequest request = new AIRequest();
                String query = params[0];
                Log.e("Query", request + "");

                if (!TextUtils.isEmpty(query))
                    request.setQuery(query);

                try {
                    // An AIServiceException gives a null response with aiError set, which
                    // onPostExecute routes to onError instead of onResult.
                    return aiDataService.request(request, (RequestExtras) null);
                } catch (final AIServiceException e) {
                    aiError = new AIError(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final AIResponse response) {
                if (response != null) {
                    onResult(response);
                    Log.e("Response", response + "");
                } else {
                    onError(aiError);
                }
            }
        }.execute(queryString);
    }

    /**
     * User and app bubbles are the same Bundle with keys request_message and message_type,
     * differing only in the type value.
     */
    private void addNewUserChat(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("request_message", data);
        bundle.putString("message_type", "message_type_user");
        chatFragment.addNewChatMessage(bundle);
    }

    public void addNewAppChat(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("request_message", data);
        bundle.putString("message_type", "message_type_app");
        chatFragment.addNewChatMessage(bundle);
    }

    /**
     * Must run after setContentView, since it looks up the views, and before any bubble is added,
     * since loadFragment creates the fragment they are written to.
     */
    private void initialize() {

        FloatingActionButton fab;
        ibSend = (ImageButton) findViewById(R.id.ib_send);
        etUserQuery = (EditText) findViewById(R.id.et_query);
        btn_ai_micButton = (AIButton) findViewById(R.id.btn_ai_micButton);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView ibBack = (ImageView) findViewById(R.id.btn_actionbar_right);
        ibBack.setVisibility(View.GONE);
        setActionBar("Time Zone", false);

        loadFragment();

        ibSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query_msg = etUserQuery.getText().toString();
                // getText().toString() does not return null here, so only an empty string gets the
                // toast; whitespace-only text is still sent.
                if (query_msg != null && !query_msg.equals(""))
                    sendRequest(query_msg, "");
                else
                    Toast.makeText(TimeZoneActivity.this, "Text the message", Toast.LENGTH_SHORT).show();
            }
        });

        // If text-to-speech is already ready, the welcome note is posted now; otherwise
        // TTSInitialized posts it later.
        if (app.isTTInitialized()) {
            adapterAdded();
        }
    }

    private void loadFragment() {
        // new instance of fragment
        chatFragment = ChatFragment.newInstance(1, iUtterenceCompleted);
        // The new fragment replaces whatever is in container_body.
        FragmentManager fragManager = getSupportFragmentManager();
        // start a fragment transaction
        FragmentTransaction transaction = fragManager.beginTransaction();
        // put the fragment into the container
        transaction.replace(R.id.container_body, chatFragment);
        // The transaction goes on the back stack, but onBackPressed finishes the activity right
        // after super, so one back press both pops it and closes the screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(final AIResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so that a result without metadata leaves it null, and listening
                // then restarts at the end of this run.
                intentName = null;
                response.getStatus();
                result = response.getResult();
                HashMap<String, JsonElement> params = result.getParameters();
                String speech = result.getFulfillment().getSpeech();
                if (speech != null && !speech.isEmpty()) {
                    Log.e("REASON", params + "");
                    Calendar now = Calendar.getInstance();
                    // Uses the default locale, the same pattern and locale formatDateToString
                    // parses with, so the round trip keeps the same instant.
                    DateFormat date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a Z");
                    String localTime = date.format(now.getTime());
                    Date currentTime = new Date();
                    TimeZone tz = now.getTimeZone();
                    // The parameter is read only when params exist, and a JSON null counts as
                    // absent.
                    JsonElement tzParam = params != null ? params.get("TimeZones") : null;
                    if (tzParam == null || tzParam.isJsonNull()) {
                        addNewAppChat(speech);
                    } else {
                        tz = TimeZone.getTimeZone(tzParam.getAsString());
                        // Without a "TimeZones" parameter the speech is shown instead. The
                        // device's current date and time, such as
                        // "2026-12-17 03:00:00 PM +0000" on a UTC device, is reparsed and then rendered
                        // in that zone. For "Asia/Kolkata" that gives "08:30:00 PM". TimeZone.getTimeZone
                        // turns an unknown ID into GMT.
                        addNewAppChat("" + formatDateToString("hh:mm:ss a", tzParam.getAsString(), localTime));
                    }
                } else {
                    // Null or empty speech shows the generic error message, even when a time zone
                    // was given.
                    addNewAppChat(getString(R.string.error_message));
                }
                Metadata metadata = result.getMetadata();
                if (metadata != null) {
                    intentName = metadata.getIntentName();
                }
                if (params != null && !params.isEmpty()) {
                    for (final Map.Entry<String, JsonElement> entry : params.entrySet()) {
                        // Each parameter is logged as "key: json" for debugging.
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

    @Override
    public void onError(final AIError error) {
        // Nothing is shown to the user; the error is only logged through MyAsyncTask with this
        // class name as tag. sendRequest also calls this directly on the main thread for an empty
        // query.
        new MyAsyncTask().execute(TAG, getString(R.string.on_error));
    }

    @Override
    public void onCancelled() {
        // A cancelled voice request is likewise only logged.
        new MyAsyncTask().execute(TAG, getString(R.string.on_cancelled));
    }

    @Override
    protected void onPause() {
        // The recognizer is paused before super so it stops while the screen is leaving the
        // foreground.
        btn_ai_micButton.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each time the screen returns, recognition is resumed and microphone permission is
        // checked again.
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

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null case is handled at the end of onResult, so for a given intent name only
                // one of the two paths starts listening, and "quit intent" stops the loop.
                if ((intentName != null) && !intentName.equals("quit intent"))
                    btn_ai_micButton.getAIService().startListening();
            }
        });

    }

    public void adapterAdded() {


        // This Handler uses the calling thread's looper, and the welcome note is added 200 ms
        // later rather than at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                addNewAppChat(getString(R.string.welcome_note));
            }
        }, 200);


    }

    @Override
    public void onBackPressed() {
        // super pops the fragment back stack entry; the recognizer is then paused and the activity
        // closed anyway.
        super.onBackPressed();
        btn_ai_micButton.pause();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar home button pauses the recognizer and closes the screen; the event is
            // still passed to super afterwards.
            case android.R.id.home:
                btn_ai_micButton.pause();
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * localTimeString must match "yyyy-MM-dd hh:mm:ss a Z" in the default locale. The result is
     * null if it cannot be parsed.
     */
    public String formatDateToString(String desired_format, String timeZone, String localTimeString) {
        // Parses the local time string back to a Date, then formats it with desired_format in the
        // given zone; for example, ("hh:mm:ss a", "  ", s) renders s in the device's zone.
        Date date = null;
        // Used only to get the device's default zone ID for the fallback.
        Calendar now = Calendar.getInstance();
        SimpleDateFormat localTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a Z", Locale.getDefault());
        try {
            // A ParseException is printed and leaves date null, so null is returned and onResult
            // then shows the text "null".
            date = localTimeFormat.parse(localTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null)
            return null;

        // The pattern is applied with the default locale, so the AM/PM marker follows the device
        // language.
        SimpleDateFormat data_format = new SimpleDateFormat(desired_format, Locale.getDefault());
        // Fall back to the device time zone when none is given
        data_format.setTimeZone(TimeZone.getTimeZone(
                (timeZone == null || timeZone.equalsIgnoreCase("") ||
                        timeZone.trim().equalsIgnoreCase("")) ? now.getTimeZone().getID() : timeZone));

        return data_format.format(date);
    }

}
