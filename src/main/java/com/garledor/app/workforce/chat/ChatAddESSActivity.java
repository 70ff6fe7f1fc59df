/*
 * Runs a chat screen where the user builds a new ESS request by talking to an ai.api agent, either
 * by typing or through the voice button. Each user reply goes through sendRequest to the agent on
 * a background task, and onResult reads the agent's spoken prompt to decide what happens next: a
 * group picker, a type picker, a submit, or just an app message. The group list is fetched in
 * onCreate, and the type list is fetched only after a group is chosen, because it sends the chosen
 * ess_group_id. The chosen group and type ids and the last agent result are kept in fields until
 * submitRequest posts them together as a multipart request. The server's reply message then
 * appears in the chat.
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
import android.support.design.widget.Snackbar;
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
import com.garledor.app.workforce.models.SimpleDataBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChatAddESSActivity extends BaseActivity implements ChatFragment.OnListFragmentInteractionListener,
        AIButton.AIButtonListener {

    private static final String TAG = ChatAddESSActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in loadFragment, which initialize calls; every user and app bubble goes through it,
     * so no message can be added before initialize has run.
     */
    private ChatFragment chatFragment;
    private Context mContext;
    private Activity mActivity;
    private ImageButton ibSend;
    private AIButton btn_ai_micButton;
    private EditText etUserQuery;
    /**
     * Made on the main thread when the activity is constructed; the partial voice results are
     * posted through it so the chat update runs on that thread.
     */
    private final Handler handler = new Handler();
    private AIDataService aiDataService;
    /**
     * Holds the second argument of the latest sendRequest call; showResponseAlert passes its
     * dialog message here, and the other callers pass an empty string.
     */
    String resMsg = "";
    /**
     * showResponseAlert reassigns these three on every call, so they refer only to the views of
     * the latest alert it built.
     */
    static TextView btn_Dialog_ok;
    static TextView txt_DialogHeader;
    static TextView txt_DialogComments;
    /**
     * The latest agent result stored by onResult; submitRequest reads its Description parameter,
     * so a submit only works once a result carrying that parameter has arrived.
     */
    ai.api.model.Result result;
    /**
     * The agent's latest fulfillment text; selctSelectionDialog also uses it as its dialog title.
     */
    String speech = "";
    AppDict appDict;
    /**
     * Filled in step with typelist, one identification_no per type, and cleared with it on each
     * type response.
     */
    List<String> identification_num = new ArrayList<>();
    /**
     * onResult sets this to null and then to the metadata intent name when there is one;
     * onCompleted restarts listening only while it is non-null and not "quit intent".
     */
    private String intentName = "HY";
    /**
     * Both ids start empty and are set only by tapping a picker entry; if the user never picks
     * one, the empty value is sent as it is.
     */
    private String ess_group_id = "", ess_type_id = "", essTypesResponse;
    /**
     * Each list is cleared before it is refilled from a response, so a repeated fetch replaces the
     * entries instead of adding duplicates.
     */
    ArrayList<SimpleDataBean> grouplist, typelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The bind must follow setContentView, because the toolbar view only exists after the
        // layout is inflated.
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // Set before initialize, because loadFragment hands this listener to the new ChatFragment.
        iUtterenceCompleted = this;
        appDict = new AppDict(this);
        grouplist = new ArrayList<>();
        typelist = new ArrayList<>();
        initialize();
        // An empty employee id makes the request use the signed-in user's id; the group list is
        // fetched here so it is ready when the agent later asks for a group.
        setRequestGroupSpinner("");
        // English and the system speech recognizer; the service URL is set to the ChatWebservices
        // path under AppDict.IMAGE_URL, so agent queries go to that server.
        final AIConfiguration config = new AIConfiguration("YOUR_CLIENT_ACCESS_TOKEN",
                ai.api.AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
        config.setServiceUrl(AppDict.IMAGE_URL + "ChatWebservices/");
        config.setRecognizerStartSound(getResources().openRawResourceFd(R.raw.test_start));
        config.setRecognizerStopSound(getResources().openRawResourceFd(R.raw.test_stop));
        config.setRecognizerCancelSound(getResources().openRawResourceFd(R.raw.test_cancel));
        btn_ai_micButton.initialize(config);
        btn_ai_micButton.setResultsListener(this);
        // The mic button and this data service share one config, so typed and spoken queries reach
        // the same endpoint.
        aiDataService = new AIDataService(this, config);
        btn_ai_micButton.setPartialResultsListener(new PartialResultsListener() {
            @Override
            public void onPartialResults(final List<String> results) {
                // Only the first hypothesis is used; each non-empty partial result adds its own
                // user bubble rather than replacing an earlier one.
                final String result = results.get(0);
                if (!TextUtils.isEmpty(result)) {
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
     * The input box is cleared and the message is echoed as a user bubble before the empty check,
     * so an empty message still shows a bubble and then ends in onError without any network call.
     */
    private void sendRequest(final String message, String resMsg) {
        this.resMsg = resMsg;
        etUserQuery.setText("");
        addNewUserChat(message);
        if (TextUtils.isEmpty(message)) {
            onError(new AIError(getString(R.string.non_empty_query)));
            return;
        }
        // The agent call is a blocking network request, so it runs in doInBackground and the
        // outcome comes back on the main thread in onPostExecute.
        new AsyncTask<String, Void, AIResponse>() {
            private AIError aiError;

            @Override
            protected AIResponse doInBackground(final String... params) {
                final AIRequest request = new AIRequest();
                String query = params[0];
                Log.e("Query", "" + request);
                // An empty query leaves the request without a query text.
                if (!TextUtils.isEmpty(query)) {
                    request.setQuery(query);
                }
                try {
                    return aiDataService.request(request, (RequestExtras) null);
                } catch (final AIServiceException e) {
                    // The exception is kept in the task so that onPostExecute, which only receives
                    // the null response, can pass it on to onError.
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
        }.execute(message);
    }

    /**
     * The fragment receives the text under request_message and the sender under message_type; this
     * method and addNewAppChat differ only in that tag.
     */
    private void addNewUserChat(String request_message) {
        Bundle bundle = new Bundle();
        bundle.putString("request_message", request_message);
        bundle.putString("message_type", "message_type_user");
        chatFragment.addNewChatMessage(bundle);
    }

    public void addNewAppChat(String app_message) {
        Bundle bundle = new Bundle();
        bundle.putString("request_message", app_message);
        bundle.putString("message_type", "message_type_app");
        chatFragment.addNewChatMessage(bundle);
    }

    /**
     * Wires the views, the title "Add Request" and the send button, and loads the chat fragment
     * before anything can add a bubble to it.
     */
    private void initialize() {
        ibSend = findViewById(R.id.ib_send);
        etUserQuery = findViewById(R.id.et_query);
        btn_ai_micButton = (AIButton) findViewById(R.id.btn_ai_micButton);
        FloatingActionButton fab = findViewById(R.id.fab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView ivActionbarRight = findViewById(R.id.btn_actionbar_right);
        ivActionbarRight.setVisibility(View.GONE);
        setActionBar("Add Request", false);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        loadFragment();
        ibSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = etUserQuery.getText().toString();
                // Empty input shows a toast instead of sending; whitespace-only text does not
                // equal "" and is still sent.
                if (message != null && !message.equals("")) {
                    sendRequest(message, "");
                } else {
                    Toast.makeText(ChatAddESSActivity.this, "Text the message", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // If text-to-speech is already set up, the welcome note is posted now; if not,
        // TTSInitialized posts it later.
        if (app.isTTInitialized()) {
            adapterAdded();
        }
    }

    private void loadFragment() {
        chatFragment = ChatFragment.newInstance(1, iUtterenceCompleted);
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        {
            fragmentTransaction.replace(R.id.container_body, chatFragment);
            // Because the chat fragment is on the back stack, super.onBackPressed pops it, and
            // onBackPressed then has to finish the activity itself.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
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
                // Cleared first, so a result without metadata leaves it null and the block at the
                // end restarts listening.
                intentName = null;
                response.getStatus();
                result = response.getResult();
                final HashMap<String, JsonElement> parameters = result.getParameters();
                speech = result.getFulfillment().getSpeech();
                // String.valueOf turns a missing Description into the text "null" and a present
                // one into its JSON text with quotes, so contains is a substring test; for
                // example, a Description of Exit gives "\"Exit\"", which matches.
                String REASON = String.valueOf(parameters.get("Description"));
                if (speech != null && !speech.isEmpty()) {
                    // The agent's prompt decides which picker to show or whether to submit
                    if (speech.contains("What is the RequestGroup?")) {
                        addNewAppChat(speech);
                        selctSelectionDialog();
                    } else if (speech.contains("What is the RequestType?")) {
                        addNewAppChat(speech);
                        setOnRequestTypeSpinner();
                    } else if (REASON.contains("Exit")) {
                        return;
                    } else if (speech.contains("Please Wait...")) {
                        submitRequest();
                    } else {
                        addNewAppChat(speech);
                    }
                    Log.e("REASON", REASON + "\n" + speech);
                } else {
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
                if (intentName == null) {
                    btn_ai_micButton.startListening();
                }
            }
        });
    }

    @Override
    public void onError(final AIError error) {
        // The error itself is not passed on; MyAsyncTask gets only the tag and a fixed string
        // resource.
        new MyAsyncTask().execute(TAG, getString(R.string.on_error));
    }

    @Override
    public void onCancelled() {
        new MyAsyncTask().execute(TAG, getString(R.string.on_cancelled));
    }

    @Override
    protected void onPause() {
        // The mic is paused before super.onPause and resumed before super.onResume, together with
        // an audio permission check.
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
        // The counterpart of the isTTInitialized check in initialize: when text-to-speech becomes
        // ready later, the welcome note is posted here instead.
        adapterAdded();
    }

    @Override
    public void onCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null case is left to onResult, which restarts listening itself, so the two
                // paths do not both start it.
                if (intentName != null && !intentName.equals("quit intent")) {
                    btn_ai_micButton.getAIService().startListening();
                }
            }
        });
    }

    public void adapterAdded() {
        // The welcome note is posted 200 ms later on a handler bound to the calling thread's
        // looper, rather than added right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addNewAppChat(getString(R.string.welcome_note));
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // "Exit" is sent to the agent so the conversation ends on its side, and the mic is paused
        // before the activity finishes.
        sendRequest("Exit", "");
        btn_ai_micButton.pause();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button ends the chat in the same way as the back key, but without
        // popping the fragment first.
        if (item.getItemId() == android.R.id.home) {
            sendRequest("Exit", "");
            btn_ai_micButton.pause();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a dialog that cannot be cancelled, with the third button hidden; with status 1,
     * pressing OK sets RESULT_OK and sends "Add Ess" to start a new request. Both calls in
     * submitRequest pass 1.
     */
    public void showResponseMessage(String message, int responsestatus) {
        final CustomizedDialog dialog = new CustomizedDialog(ChatAddESSActivity.this, R.layout.popup_msg);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.label_tags)).setText(message);
        // This local shadows the static field of the same name, which is left unchanged.
        TextView btn_Dialog_ok = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_3 = (TextView) dialog.findViewById(R.id.btn_3);
        btn_3.setVisibility(View.GONE);
        btn_Dialog_ok.setOnClickListener(view -> {
            dialog.dismiss();
            if (responsestatus == 1) {
                setResult(RESULT_OK);
                sendRequest("Add Ess", "");
            }
        });
        dialog.show();
    }

    /**
     * Pressing OK sends "Add Ess" with the alert's message stored as resMsg; any exception while
     * building the dialog is only printed.
     */
    public void showResponseAlert(Context context, String title, String message) {
        try {
            final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
            alertDialog.show();
            txt_DialogComments = (TextView) alertDialog.findViewById(R.id.label_tags);
            txt_DialogHeader = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
            txt_DialogHeader.setVisibility(View.VISIBLE);
            txt_DialogHeader.setText(title);
            txt_DialogComments.setText(message);
            btn_Dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
            alertDialog.show();
            btn_Dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest("Add Ess", message);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRequestGroupSpinner(String empId) {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // The signed-in user's id goes under both the user-id key and emp_id unless an employee id
        // is given.
        requestMap.put(AppDict.KEY_USER_ID, app.getUserId_2());
        requestMap.put("company_id", app.getCompanyId());
        if (empId.equals("")) {
            requestMap.put("emp_id", app.getUserId_2());
        } else {
            requestMap.put("emp_id", empId);
        }
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_GROUPS, requestMap).enqueue(new CustomRetrofitCallback<ResponseBody>(ChatAddESSActivity.this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // A response without a body throws here and is caught, so it shows the same
                    // parse-error toast as malformed JSON.
                    essGroupResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Only responsestatus 1 fills grouplist with id and name pairs; any other status leaves it
     * empty, and the group picker then never appears.
     */
    private void essGroupResponse(String string) throws Exception {
        JSONObject jsonObject = new JSONObject(string);
        grouplist.clear();
        List<String> ess = new ArrayList<>();
        if (jsonObject.getInt("responsestatus") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() == 0) {
                ess.add("No Request Group Found");
            } else {
                ess.add("Select Here");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleDataBean bean = new SimpleDataBean();
                bean.id = jsonArray.getJSONObject(i).getString("id");
                bean.name = jsonArray.getJSONObject(i).getString("name");
                ess.add(bean.name);
                grouplist.add(bean);
            }
        } else {
            ess.add("No Request Group Found");
        }
    }

    /**
     * Names and ids are built in parallel, so the tapped index picks both; for example, with one
     * entry of id "4" and name "Leave", tapping it sets ess_group_id to "4" and sends "Leave" to
     * the agent as the user's reply.
     */
    private void selctessGroupDialog(List<SimpleDataBean> bean) {
        final ArrayList<String> leaveName = new ArrayList<>();
        final ArrayList<String> leaveIds = new ArrayList<>();
        for (final SimpleDataBean item : bean) {
            leaveName.add(item.getName());
            leaveIds.add(String.valueOf(item.getId()));
        }
        final String items[] = leaveName.toArray(new String[leaveName.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Select Request Group");
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ess_group_id = leaveIds.get(id);
                sendRequest(leaveName.get(id).toString(), "");
            }
        });
        // An empty list shows no dialog, so the user has to type the group instead.
        if (bean.size() > 0) {
            builder.show();
        }
    }

    /**
     * Asks how the group will be given; only "Select From List" opens the group picker, while
     * "Manual Enter" just closes the dialog so the user can type the answer.
     */
    private void selctSelectionDialog() {
        final ArrayList<String> leaveName = new ArrayList<>();
        leaveName.add("Select From List");
        leaveName.add("Manual Enter");
        final String items[] = leaveName.toArray(new String[leaveName.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(speech);
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (leaveName.get(id).toString().equalsIgnoreCase("Select From List")) {
                    selctessGroupDialog(grouplist);
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the ess_group_id chosen earlier as group_id, so it has to run after a group pick; when
     * the agent asks for the type before a group was picked, an empty group_id is sent.
     */
    public void setOnRequestTypeSpinner() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(AppDict.KEY_USER_ID, app.getUserId_2());
        requestMap.put("company_id", app.getCompanyId());
        requestMap.put("emp_id", app.getUserId_2());
        requestMap.put("group_id", ess_group_id);
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_TYPES, requestMap).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // The raw reply is kept in the field before parsing, so it stays available
                    // even if parsing throws.
                    essTypesResponse = response.body().string();
                    essTypesResponse(essTypesResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * The type picker is opened even when the status is not 1; the list is then empty and
     * selctessGroupTypeDialog shows nothing.
     */
    private void essTypesResponse(String string) throws Exception {
        JSONObject jsonObject = new JSONObject(string);
        typelist.clear();
        identification_num.clear();
        List<String> ess = new ArrayList<>();
        ess.add("Select Here");
        if (jsonObject.getInt("responsestatus") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleDataBean bean = new SimpleDataBean();
                bean.id = jsonArray.getJSONObject(i).getString("id");
                bean.name = jsonArray.getJSONObject(i).getString("name");
                // identification_no is required for each entry; a type without it throws, and the
                // whole response is reported as a parse error.
                bean.identificationNo = jsonArray.getJSONObject(i).getString("identification_no");
                identification_num.add(jsonArray.getJSONObject(i).getString("identification_no"));
                typelist.add(bean);
                ess.add(bean.name);
            }
        }
        selctessGroupTypeDialog(typelist);
    }

    /**
     * Works like the group picker, but the tap sets ess_type_id and sends the type's name to the
     * agent.
     */
    private void selctessGroupTypeDialog(List<SimpleDataBean> bean) {
        final ArrayList<String> leaveName = new ArrayList<>();
        final ArrayList<String> leaveIds = new ArrayList<>();
        for (final SimpleDataBean item : bean) {
            leaveName.add(item.getName());
            leaveIds.add(String.valueOf(item.getId()));
        }
        final String items[] = leaveName.toArray(new String[leaveName.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Select Request Type");
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ess_type_id = leaveIds.get(id);
                sendRequest(leaveName.get(id).toString(), "");
            }
        });
        if (bean.size() > 0) {
            builder.show();
        }
    }

    /**
     * Sends the signed-in user, company, chosen group and type ids, and status "1" as multipart
     * parts, and passes null for the file under the uploaded_file part name.
     */
    public void submitRequest() {
        HashMap<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put(AppDict.KEY_USER_ID, appDict.createRequestPartFromString(app.getUserId_2()));
        paramMap.put("company_id", appDict.createRequestPartFromString(app.getCompanyId()));
        paramMap.put("ess_group_id", appDict.createRequestPartFromString(ess_group_id));
        paramMap.put("ess_type_id", appDict.createRequestPartFromString(ess_type_id));
        paramMap.put("emp_id", appDict.createRequestPartFromString(app.getUserId_2()));
        paramMap.put("status", appDict.createRequestPartFromString("1"));
        // The description as the user typed it, without the quotes of its JSON text.
        paramMap.put("description", appDict.createRequestPartFromString(result.getParameters().get("Description").getAsString()));
        RetrofitRestClient.getRetrofitApi().addEssRequest(appDict.ESS_SAVE_REQUEST,
                paramMap, appDict.createFilePart(null, "uploaded_file"))
                .enqueue(new CustomRetrofitCallback<ResponseBody>(ChatAddESSActivity.this) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The server's message becomes the next app bubble; a reply that cannot be
                        // parsed opens the response dialog, whose OK restarts the flow.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            addNewAppChat(jsonObject.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showResponseMessage("Error Adding New Ess Request", 1);
                        }
                        // Unlike the other callbacks, the base handler runs after the reply is
                        // handled here.
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // A network failure also passes status 1, so dismissing the dialog sends
                        // "Add Ess" and starts a new request.
                        showResponseMessage(getResources().getString(R.string.data_parse_error), 1);
                        super.onFailure(call, t);
                    }
                });
    }
}
