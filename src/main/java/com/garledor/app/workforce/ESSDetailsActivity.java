/*
 * Shows one self-service request fetched from the server, lists its activity history, and lets the
 * user reply, change its status, escalate it, move it to another request group, or approve or
 * reject it. onCreate reads the "id" and "tab_id" extras and calls getESSDetails. The parsed
 * result is kept in essDetailsResponse, which most later handlers read, and essDetailsResponse()
 * then fills the header, attachment, description and activity list. Each action button opens one
 * sliding form whose two spinners change meaning per action, with selectedAction recording which
 * action is open. submitRequest turns the form, and any file chosen through the camera, gallery or
 * document picker, into a multipart upload; on success, OK on the result dialog reloads the
 * details.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.adapters.EssActivitiesAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.SimpleDataBean;
import com.garledor.app.workforce.models.ess.Activity;
import com.garledor.app.workforce.models.ess.AvailableStatus;
import com.garledor.app.workforce.models.ess.Details;
import com.garledor.app.workforce.models.ess.EssDetailsResponse;
import com.garledor.app.workforce.models.ess.ShowOptions;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.utils.FileUtils;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFEditTextNormal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fields such as application, alertDialog, actionBarBack and actionBarHome are not declared here,
 * so they come from WorkForceActivity.
 */
public class ESSDetailsActivity extends WorkForceActivity{
    /**
     * Shown in place of the activity list when the response has no activities, and hidden
     * otherwise, by setActivities.
     */
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.request_no)
    TextView requestNo;
    @BindView(R.id.requestBy)
    TextView requestBy;
    @BindView(R.id.requestGroup)
    TextView requestGroup;
    @BindView(R.id.requestType)
    TextView requestType;
    @BindView(R.id.essStatus)
    TextView essStatus;
    /**
     * Closes the action form through slideDown in onClick, without clearing what was typed.
     */
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    /**
     * The request description, collapsed to 2 lines or expanded to 6 by the show-more toggle set
     * up in onCreate.
     */
    @BindView(R.id.text_desc)
    TextView textDesc;
    /**
     * The toggle's own label holds the expand state: text containing "more" means it is collapsed
     * now.
     */
    @BindView(R.id.btn_more)
    TextView showMoreBtn;
    @BindView(R.id.activitiesRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The four action buttons get their fill colour in onCreate, and showActionsByPermission sets
     * which of them are visible.
     */
    @BindView(R.id.reply)
    TextView reply;
    @BindView(R.id.changeStatus)
    TextView changeStatus;
    @BindView(R.id.escalate)
    TextView escalate;
    @BindView(R.id.changeRequestGroup)
    TextView changeRequestGroup;
    /**
     * Bar holding the action buttons. slideUp hides it while the form is open and slideDown shows
     * it again; showActionsByPermission and essDetailsResponse() may hide it.
     */
    @BindView(R.id.bottomLayout)
    LinearLayout bottomActionLayout;
    /**
     * The request id from the launching intent's "id" extra. It is sent with each details reload
     * and passed to the edit screen.
     */
    String request_id;
    /**
     * The last parsed details response, replaced on every reload. Permissions, the details id, the
     * requester id, statuses and approvers are all read from it, so the action handlers need a
     * completed load first.
     */
    private EssDetailsResponse essDetailsResponse;
    private EssActivitiesAdapter mAdapter;
    LayoutInflater inflater;
    LinearLayout activitiesAddLayout, personalAddLayout;
    RelativeLayout headerLayoutPersonal, headerLayoutActivities;
    WorkForceApplication workApplication;
    AppDict appDict;
    /**
     * The overlay holding the action form. onBackPressed checks whether it is visible to decide
     * between closing the form and leaving the screen.
     */
    @BindView(R.id.parentLayoutEssAction)
    RelativeLayout parentLayoutEssAction;
    /**
     * Title of the action form, copied from the text of the button that opened it.
     */
    @BindView(R.id.label)
    TextView formLabel;
    @BindView(R.id.replyText)
    WFEditTextNormal replyText;
    @BindView(R.id.attachment)
    TextView attachmentTv;
    /**
     * Shared first spinner. It holds AvailableStatus items for change-status, and SimpleDataBean
     * items for escalate users and request groups. submitRequest casts the selected item to the
     * matching type for each action, so the adapter and selectedAction must stay in step.
     */
    @BindView(R.id.spinner_status)
    Spinner spinnerStatus;
    @BindView(R.id.labelStatus)
    TextView labelStatus;
    /**
     * Shared second spinner: approvers for reply and change-status, request types for a group
     * change. Index 0 is always a placeholder with id "-1" in those lists.
     */
    @BindView(R.id.spinner_Assignedto)
    Spinner spinnerAssignedto;
    @BindView(R.id.labelAssignTo)
    TextView labelAssignTo;
    @BindView(R.id.assignToLayout)
    LinearLayout assignToLayout;
    @BindView(R.id.statusLayout)
    LinearLayout statusLayout;
    @BindView(R.id.attachmentName)
    TextView attachmentName;
    /**
     * Attachment to upload with the next action. It is null when no file is picked, and
     * onViewClicked resets it each time the form opens.
     */
    private Uri fileUri;
    @BindView(R.id.attachment_layout)
    RelativeLayout attachmentLayout;
    @BindView(R.id.ess_attachment_layout)
    LinearLayout essAttachmentLayout;
    @BindView(R.id.approveRejectToolbarLayout)
    LinearLayout approveRejectLayout;

    ImageView ivCollapsepersonal;
    /**
     * One of the four ESS_ACTION_* values, set by onViewClicked. It is sent as request_type and
     * picks the branch in submitRequest; it stays null until a form has been opened.
     */
    private String selectedAction;
    /**
     * Request code used when the document picker asks for storage permission. Since it is not 101,
     * onRequestPermissionsResult passes its result on to imagePicker.
     */
    final int STORAGE_PERMISSIONS_REQUEST = 12;
    /**
     * Request code used by checkStoragePermission for the gallery path. onRequestPermissionsResult
     * handles it itself.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSIONS = 101;
    /**
     * Request code for the document picker. onActivityResult handles this code itself and passes
     * every other code to imagePicker.
     */
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    /**
     * These four values are sent verbatim as the request_type part and are compared
     * case-insensitively in submitRequest.
     */
    private final String ESS_ACTION_REPLY = "reply";
    private final String ESS_ACTION_CHANGE_STATUS = "change-status";
    private final String ESS_ACTION_ESCALATE = "escalate";
    private final String ESS_ACTION_REQUEST_GROUP = "change-request-group";
    /**
     * From the "tab_id" extra. It is sent with the details request, and only the value "1" lets
     * the assign rows appear in the reply and change-status forms.
     */
    private String tabId;
    boolean showProgress = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run right after setContentView, before any bound view is touched,
        // and appDict must exist before initRecyclerView hands it to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essdetails_new);
        ButterKnife.bind(this);
        appDict=new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        setActionBar("Request Details", false);
        actionBarBack.setOnClickListener(v -> finish());
        actionBarHome.setImageResource(R.drawable.timesheet_editbtn);
        ((GradientDrawable)reply.getBackground()).setColor(Color.parseColor("#28db78"));
        ((GradientDrawable)changeStatus.getBackground()).setColor(Color.parseColor("#0968d2"));
        ((GradientDrawable)escalate.getBackground()).setColor(Color.parseColor("#098889"));
        ((GradientDrawable)changeRequestGroup.getBackground()).setColor(Color.parseColor("#df7300"));
        headerLayoutActivities = (RelativeLayout) findViewById(R.id.personalHeaderLayoutActivities);
        headerLayoutPersonal = (RelativeLayout) findViewById(R.id.personalHeaderLayout);
        activitiesAddLayout = (LinearLayout) findViewById(R.id.activities_add_layout);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        personalAddLayout = (LinearLayout) findViewById(R.id.timesheets_add_layout);
        ivCollapsepersonal = (ImageView) findViewById(R.id.collapseImageView);
        // Hidden right after its icon is set. Its click listener would open AddESSRequest in edit
        // mode ("type" true) for the same request id.
        actionBarHome.setVisibility(View.GONE);
        // getExtras() is null when the intent has no extras, so the launcher must supply both "id"
        // and "tab_id".
        request_id = getIntent().getExtras().getString("id");
        tabId=getIntent().getExtras().getString("tab_id");
        actionBarHome.setOnClickListener(v -> {
            Intent i = new Intent(ESSDetailsActivity.this, AddESSRequest.class);
            i.putExtra("type", true);
            i.putExtra("id", request_id);
            startActivity(i);
        });
        // Lets the description scroll inside its line limit instead of being cut off.
        textDesc.setMovementMethod(new ScrollingMovementMethod());
        showMoreBtn.setOnClickListener(v -> {
            try{
               // A label containing "more" means it is collapsed: expand to 6 lines and switch the
               // label to "Show less". "Show less" does not contain "more", so the next tap takes
               // the else branch.
               if(showMoreBtn.getText().toString().contains("more")){
                textDesc.setMaxLines(6);
                ((TextView)v).setText("Show less");
                ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            }else{
                textDesc.setMaxLines(2);
                // Scrolls back to the first line so the collapsed view shows the start of the
                // text. getLayout() can be null before the first layout; that exception lands in
                // the catch below.
                textDesc.scrollTo(0, textDesc.getLayout().getLineTop(0));
                ((TextView)v).setText("Show more");
                ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            }}catch (Exception e){
                e.printStackTrace();
            }

         });
        // The adapter must exist before the first response arrives, because setActivities only
        // swaps its data.
        initRecyclerView();
        getESSDetails();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, replacing the whole list after a reload does not play change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new EssActivitiesAdapter(this,appDict);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads or reloads the request. It runs from onCreate, after a successful approve or reject,
     * and from OK on a successful action's dialog.
     */
    public void getESSDetails() {
        final HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("request_id", request_id);
        params.put("tab_id",tabId);
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_DETAILS, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(ESSDetailsActivity.this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once, so it is turned into a string and parsed
                    // straight into the shared response field. A null body or bad JSON falls into
                    // the catch.
                    essDetailsResponse = new Gson().fromJson(response.body().string(), EssDetailsResponse.class);
                    // Escalation users are fetched only on success, with the progress flag false.
                    // The call reads the details id, so it must come after essDetailsResponse is
                    // assigned.
                    if (essDetailsResponse.getResponsestatus() == 1) getEscalateUsers(false);
                    // Rendering runs whatever the status is, because essDetailsResponse() itself
                    // shows the server message when responsestatus is not 1.
                    essDetailsResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

            }
        });
    }

    /**
     * Approve and reject both open the confirm dialog and differ only in the status code passed:
     * "1" to approve, "2" to reject.
     */
    @Override
    @OnClick({R.id.approveBtn,R.id.rejectBtn, R.id.form_btn_save, R.id.attachmentBtn, R.id.closeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.approveBtn:
                showApproveRejectDialog(this,"1");
                break;
            case R.id.rejectBtn:
                showApproveRejectDialog(this,"2");
                break;
            case R.id.form_btn_save:
                submitRequest();
                break;
            case R.id.attachmentBtn:
                showChoosePicDialog();
                break;
            case R.id.closeBtn:
                slideDown();
                break;
        }
    }

    /**
     * Sends the decision code ("1" or "2") for the id taken from the loaded details rather than
     * from request_id. On responsestatus 1 it reloads the screen; otherwise it shows the server
     * message.
     */
    private void confirmEssRequest(String status){
        final HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, application.getUserId_2());
        params.put("company_id", application.getCompanyId());
        params.put("request_id",String.valueOf(essDetailsResponse.getDetails().getId()));
        params.put("status",status);

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().essUpdateRequest(appDict.ESS_CONFIRM_REQUEST, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = new JSONObject(response.body().string());
                    Log.d("test", "onResponse: "+responseJson);
                    if (responseJson.getInt("responsestatus") == 1){
                        getESSDetails();
                    } else {
                        // The server's responsestatus is passed as the second argument of
                        // showMessage.
                        appDict.showMessage(responseJson.getString("message"), responseJson.getInt("responsestatus"));
                     }
                } catch (Exception e) {
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the multipart parts for the open action. user, company, request id, trimmed
     * description and request_type are always sent; the rest depends on selectedAction. A failed
     * check returns before slideDown, so the form stays open with what was entered.
     */
    private void submitRequest() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, appDict.createRequestPartFromString(application.getUserId_2()));
        params.put("company_id", appDict.createRequestPartFromString(application.getCompanyId()));
        params.put("request_id",appDict.createRequestPartFromString(String.valueOf(essDetailsResponse.getDetails().getId())));
        params.put("description",appDict.createRequestPartFromString(replyText.getText().toString().trim()));
        params.put("request_type",appDict.createRequestPartFromString(selectedAction));
        if(selectedAction.equalsIgnoreCase(ESS_ACTION_CHANGE_STATUS)){
            // The placeholder id -1 only appears when the server sent no statuses ("No Status"),
            // so in that case change-status can never be submitted. When statuses exist, the first
            // real one is preselected.
            if(((AvailableStatus)spinnerStatus.getSelectedItem()).getId()==-1){
                AppDict.showMessage(this,"Please Select Status");
                return;
            }
            params.put("status",appDict.createRequestPartFromString(String.valueOf(((AvailableStatus)spinnerStatus.getSelectedItem()).getId())));
            // action_taken_by carries the chosen approver only when the viewer is not the
            // requester and a real approver, not the "-1" placeholder, is selected. Otherwise an
            // empty part is sent, so the key is always present. For example, a requester changing
            // their own status always sends "".
            if(!essDetailsResponse.getDetails().getRequestedUserId().equals(application.getUserId_2()) &&
                    !(((SimpleDataBean)spinnerAssignedto.getSelectedItem()).id).equals("-1")) {
                params.put("action_taken_by", appDict.createRequestPartFromString(((SimpleDataBean) spinnerAssignedto.getSelectedItem()).id));
            }else {
                params.put("action_taken_by", appDict.createRequestPartFromString(""));
            }
        }else if(selectedAction.equalsIgnoreCase(ESS_ACTION_REPLY)){
            // A hidden assign row still has its adapter set by setDataforReply, with the "-1"
            // placeholder selected, so this falls through to an empty assign_to.
            if(essDetailsResponse.getPermission().isAssign() && !(((SimpleDataBean)spinnerAssignedto.getSelectedItem()).id).equals("-1")) {
                params.put("assign_to", appDict.createRequestPartFromString(((SimpleDataBean) spinnerAssignedto.getSelectedItem()).id));
            }else{
                params.put("assign_to", appDict.createRequestPartFromString(""));
            }
        }else if(selectedAction.equalsIgnoreCase(ESS_ACTION_ESCALATE)){
            // The escalate spinner has no placeholder, so the first user is preselected. The
            // selection is null only when escalateUsersList is empty.
            if(spinnerStatus.getSelectedItem()==null){
                AppDict.showMessage(this,"Please Select User");
                return;
            }
            params.put("escalate",appDict.createRequestPartFromString(((SimpleDataBean)spinnerStatus.getSelectedItem()).id));
        } else if(selectedAction.equalsIgnoreCase(ESS_ACTION_REQUEST_GROUP)){
            // Both spinners start on a "-1" placeholder, so a group and a type must each be picked
            // before the request is sent.
            if(((SimpleDataBean)spinnerStatus.getSelectedItem()).id.equals("-1")){
                AppDict.showMessage(this,"Please Select Group");
                return;
            }
            if(((SimpleDataBean)spinnerAssignedto.getSelectedItem()).id.equals("-1")){
                AppDict.showMessage(this,"Please Select Group");
                return;
            }
            // The group id goes under "group" and the request type id under "type".
            params.put("group",appDict.createRequestPartFromString(((SimpleDataBean)spinnerStatus.getSelectedItem()).id));
            params.put("type",appDict.createRequestPartFromString(((SimpleDataBean)spinnerAssignedto.getSelectedItem()).id));
        }
        // The form closes before the upload starts. Its fields are only cleared the next time
        // onViewClicked opens a form.
        slideDown();
        // fileUri is null unless a file was picked after the form was opened, since onViewClicked
        // resets it.
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().addEssAction(appDict.ESS_UPDATE_REQUEST_DETAILS, params
                ,appDict.createFilePart(fileUri,"attachment"));
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if(jsonObject.getInt("responsestatus") == 1) {
                        // On success the activity's own showMessage is used with status 1: a
                        // dialog with only OK, which reloads the details. Failures show the server
                        // message instead.
                        ESSDetailsActivity.this.showMessage(jsonObject.getString("message"), 1);
                    } else {
                        appDict.showMessage(jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                }
                catch (Exception e){e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Resets the shared form state first: status row hidden, assign and attachment rows shown,
     * text, fileUri and file name cleared. This keeps nothing over from an earlier action. Each
     * branch then sets labels and visibility, records selectedAction, slides the form up and fills
     * the spinners.
     */
    @OnClick({R.id.changeStatus, R.id.reply, R.id.changeRequestGroup, R.id.escalate})
    public void onViewClicked(View view) {
        statusLayout.setVisibility(View.GONE);
        assignToLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(View.VISIBLE);
        replyText.getText().clear();
        fileUri=null;
        attachmentName.setText("");
        switch (view.getId()) {
            case R.id.reply:
                labelAssignTo.setText("Assign To");
                // The assign row is shown only with the assign permission on tab "1". Example: tab
                // "2" with the permission still hides it.
                assignToLayout.setVisibility(essDetailsResponse.getPermission().isAssign() && tabId.equals("1") ? View.VISIBLE : View.GONE);
                formLabel.setText(((TextView)view).getText().toString());
                selectedAction = ESS_ACTION_REPLY;
                slideUp();
                setDataforReply();
                break;
            case R.id.changeStatus:
                labelStatus.setText("Status");
                labelAssignTo.setText("Action Taken By");
                // "Action Taken By" is shown only when the viewer is not the requester, has the
                // assign permission, and is on tab "1". This matches the check that submitRequest
                // makes for action_taken_by.
                if(!essDetailsResponse.getDetails().getRequestedUserId().equals(application.getUserId_2())
                        && essDetailsResponse.getPermission().isAssign() && tabId.equals("1"))
                    assignToLayout.setVisibility(View.VISIBLE);
                else
                    assignToLayout.setVisibility(View.GONE);
                formLabel.setText(((TextView)view).getText().toString());
                statusLayout.setVisibility(View.VISIBLE);
                selectedAction = ESS_ACTION_CHANGE_STATUS;
                slideUp();
                setChangeStatusData();
                break;
            case R.id.changeRequestGroup:
                statusLayout.setVisibility(View.VISIBLE);
                labelStatus.setText("Request Group");
                labelAssignTo.setText("Request Type");
                formLabel.setText(((TextView)view).getText().toString());
                selectedAction = ESS_ACTION_REQUEST_GROUP;
                slideUp();
                // Groups load asynchronously after the form is already visible. Request types are
                // fetched later, once a real group is selected in setChangeReqGroupData.
                getRequestGroups();
                break;
            case R.id.escalate:
                labelStatus.setText("Escalate");
                statusLayout.setVisibility(View.VISIBLE);
                assignToLayout.setVisibility(View.GONE);
                formLabel.setText(((TextView)view).getText().toString());
                // Escalation sends no file. The attachment row is hidden, and fileUri was already
                // cleared above.
                attachmentLayout.setVisibility(View.GONE);
                selectedAction = ESS_ACTION_ESCALATE;
                slideUp();
                setEscalateData();
        }
    }

    /**
     * Refreshes escalateUsersList in place (clear, then addAll), so any adapter that
     * setEscalateData builds over the same list sees the new users. The parameter is passed to the
     * callback; getESSDetails passes false.
     */
    private void getEscalateUsers(boolean showProgress){
        final HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, application.getUserId_2());
        params.put("company_id", application.getCompanyId());
        params.put("request_id", String.valueOf(essDetailsResponse.getDetails().getId()));

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_ESCALATE_USERS_LIST, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = new JSONObject(response.body().string());
                    if (responseJson.getInt("responsestatus") == 1){
                        Type listType = new TypeToken<ArrayList<SimpleDataBean>>(){}.getType();
                        // Users arrive as a JSON array under "users" and are read into
                        // SimpleDataBean items through a TypeToken, since the generic list type is
                        // erased at runtime.
                        ArrayList<SimpleDataBean> employees = new Gson().fromJson(responseJson.getString("users"), listType);
                        escalateUsersList.clear();
                        escalateUsersList.addAll(employees);
                    } else {
                        appDict.showMessage(responseJson.getString("message"), responseJson.getInt("responsestatus"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Groups are asked for by the requester's id (emp_id), not the viewer's, and are read from the
     * "data" array.
     */
    private void getRequestGroups(){
        final HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, application.getUserId_2());
        params.put("company_id", application.getCompanyId());
        params.put("emp_id", essDetailsResponse.getDetails().getRequestedUserId());

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_GROUPS, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = new JSONObject(response.body().string());
                    if (responseJson.getInt("responsestatus") == 1){
                        Type listType = new TypeToken<ArrayList<SimpleDataBean>>(){}.getType();
                        ArrayList<SimpleDataBean> employees = new Gson().fromJson(responseJson.getString("data"), listType);
                        setChangeReqGroupData(employees);
                    } else {
                        appDict.showMessage(responseJson.getString("message"), responseJson.getInt("responsestatus"));
                    }
                } catch (Exception e) {
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
            }
        });
    }
    /**
     * Fills the first spinner with the groups behind a "-1" placeholder, labelled "No Group" when
     * the list is empty and "Select Group" otherwise, so real groups start at index 1.
     */
    private void setChangeReqGroupData(ArrayList<SimpleDataBean> requestGroups) {
        ArrayList<SimpleDataBean> statuses = new ArrayList<>();
        if (requestGroups == null || requestGroups.isEmpty()){
            statuses.add(new SimpleDataBean("-1", "No Group"));
        }else {
            statuses.add(new SimpleDataBean("-1", "Select Group"));
        }
        statuses.addAll(requestGroups);
        ArrayAdapter<SimpleDataBean> dataAdapter = new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, statuses);
        spinnerStatus.setAdapter(dataAdapter);
        // indexOf compares with SimpleDataBean.equals against a probe that has only its id set. If
        // no element equals it, indexOf gives -1.
        if (!TextUtils.isEmpty(essDetailsResponse.getDetails().getCurrentGroupId())){
            SimpleDataBean selectedGroup = new SimpleDataBean();
            selectedGroup.setId(essDetailsResponse.getDetails().getCurrentGroupId());
            spinnerStatus.setSelection(statuses.indexOf(selectedGroup));
        } else {
            spinnerStatus.setSelection(0);
        }
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, so no request is made for it. For example, picking
                // index 2 fetches the types for that group's id.
                if (i != 0){
                    getRequestTypes(((SimpleDataBean)adapterView.getSelectedItem()).id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Fetches the request types of one group for the requester and hands the "data" array to
     * setRequestTypesData.
     */
    private void getRequestTypes(String groupId){
        final HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, application.getUserId_2());
        params.put("company_id", application.getCompanyId());
        params.put("emp_id", essDetailsResponse.getDetails().getRequestedUserId());
        params.put("group_id",groupId);

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_TYPES, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = new JSONObject(response.body().string());
                    if (responseJson.getInt("responsestatus") == 1){
                        Type listType = new TypeToken<ArrayList<SimpleDataBean>>(){}.getType();
                        ArrayList<SimpleDataBean> employees = new Gson().fromJson(responseJson.getString("data"), listType);
                        setRequestTypesData(employees);
                    } else {
                        appDict.showMessage(responseJson.getString("message"), responseJson.getInt("responsestatus"));
                    }
                } catch (Exception e) {
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    /**
     * Same layout as the group list, but on the second spinner: a "-1" placeholder ("No Types" or
     * "Select Type") followed by the types, with the request's current type preselected when it
     * has one.
     */
    private void setRequestTypesData(ArrayList<SimpleDataBean> requestTypes) {
        ArrayList<SimpleDataBean> statuses = new ArrayList<>();
        if (requestTypes == null || requestTypes.isEmpty()){
            statuses.add(new SimpleDataBean("-1", "No Types"));
        }else {
            statuses.add(new SimpleDataBean("-1", "Select Type"));
        }
        statuses.addAll(requestTypes);
        ArrayAdapter<SimpleDataBean> dataAdapter = new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, statuses);
        spinnerAssignedto.setAdapter(dataAdapter);
        if (!TextUtils.isEmpty(essDetailsResponse.getDetails().getCurrentTypeId())){
            SimpleDataBean selectedType = new SimpleDataBean();
            selectedType.setId(essDetailsResponse.getDetails().getCurrentTypeId());
            spinnerAssignedto.setSelection(statuses.indexOf(selectedType));
        } else {
            spinnerAssignedto.setSelection(0);
        }
        spinnerAssignedto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("test", "onItemSelected: "+adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Wraps the shared list directly, with no placeholder, so it shows whatever getEscalateUsers
     * last loaded.
     */
    private void setEscalateData() {
        ArrayAdapter<SimpleDataBean> dataAdapter = new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, escalateUsersList);
        spinnerStatus.setAdapter(dataAdapter);
    }


    /**
     * Statuses get a "-1" entry only when none exist. Approvers always start with a "-1"
     * placeholder, "No Approver" or "Select Approver", ahead of any real entries.
     */
    private void setChangeStatusData() {
        ArrayList<AvailableStatus> statuses = new ArrayList<>();
        if (essDetailsResponse.getRequestStatuses() == null || essDetailsResponse.getRequestStatuses().isEmpty()){
            statuses.add(new AvailableStatus(-1,"No Status"));
        } else {
            statuses.addAll(essDetailsResponse.getRequestStatuses());
        }
        ArrayAdapter<AvailableStatus> dataAdapter = new ArrayAdapter<AvailableStatus>(this, R.layout.spinner_row, statuses);
        spinnerStatus.setAdapter(dataAdapter);

        ArrayList<SimpleDataBean> approvers = new ArrayList<>();
        if (essDetailsResponse.getApprovers() == null || essDetailsResponse.getApprovers().isEmpty()){
            approvers.add(new SimpleDataBean("-1","No Approver"));
        }else {
            approvers.add(new SimpleDataBean("-1","Select Approver"));
            approvers.addAll(essDetailsResponse.getApprovers());
        }
        ArrayAdapter<SimpleDataBean> assignedToAdapter = new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, approvers);
        spinnerAssignedto.setAdapter(assignedToAdapter);
    }

    /**
     * Always starts with an "Assign to" placeholder (id "-1") and appends the approvers when the
     * list is not null. With no approvers, only the placeholder is offered.
     */
    private void setDataforReply() {
        ArrayList<SimpleDataBean> simpleDataBeans = new ArrayList<>();
        SimpleDataBean bean = new SimpleDataBean();bean.name = "Assign to";bean.id = "-1";
        simpleDataBeans.add(bean);if (essDetailsResponse.getApprovers() != null) simpleDataBeans.addAll(essDetailsResponse.getApprovers());
        ArrayAdapter<SimpleDataBean> assignToDocArrayAdapter = new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, simpleDataBeans);
        spinnerAssignedto.setAdapter(assignToDocArrayAdapter);
    }

    /**
     * The form becomes visible at once. The listener, attached before the animation's first frame
     * runs, hides the action bar and tints the backdrop only when the slide-in ends.
     */
    public void slideUp() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_in);
        parentLayoutEssAction.startAnimation(animation);
        parentLayoutEssAction.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomActionLayout.setVisibility(View.GONE);
                parentLayoutEssAction.setBackgroundColor(Color.parseColor("#80000000"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The overlay is hidden at once. When the slide-out starts, the backdrop is cleared and the
     * action bar is shown again.
     */
    public void slideDown() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_out);
        parentLayoutEssAction.startAnimation(animation);
        parentLayoutEssAction.setVisibility(View.GONE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                parentLayoutEssAction.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                bottomActionLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Filled by getEscalateUsers and shown by setEscalateData. Its initializer runs at
     * construction, so it is never null.
     */
    private ArrayList<SimpleDataBean> escalateUsersList = new ArrayList<>();

    /**
     * Renders the loaded response. The header, attachment, description and activities are filled
     * only on responsestatus 1; any other status shows the server message, and any exception shows
     * the parse-error message.
     */
    private void essDetailsResponse() {
        try {
            if (essDetailsResponse.getResponsestatus() == 1) {
                Details details = essDetailsResponse.getDetails();
                showActionsByPermission();
                // A "Closed" status (any case) or no edit access hides the whole action bar after
                // showActionsByPermission, which itself never sets the bar visible.
                if(essDetailsResponse.getDetails().getCurrentStatus().equalsIgnoreCase("Closed") || !essDetailsResponse.getDetails().isEditAccess()){
                    bottomActionLayout.setVisibility(View.GONE);
                }
                requestNo.setText(details.getRequestNo());
                requestBy.setText(details.getRequestBy());
                requestGroup.setText(details.getRequestGroup());
                requestType.setText(details.getRequestType());
                essStatus.setText(details.getCurrentStatus());
                // The attachment row appears only when an original file name is present; the URL
                // and name are handed to appDict for display.
                if(TextUtils.isEmpty(details.getAttachmentOriginalName()))
                    essAttachmentLayout.setVisibility(View.GONE);
                else{
                    essAttachmentLayout.setVisibility(View.VISIBLE);
                    appDict.setAttachmentTV(attachmentTv,details.getAttachmentUrl(),details.getAttachmentOriginalName());
                }
                // An empty description hides the view, but setText still runs with the empty
                // value.
                if(TextUtils.isEmpty(details.getDescription()))
                    textDesc.setVisibility(View.GONE);
                textDesc.setText(details.getDescription());
                // The line count is only known after layout, so the check is posted. More than 2
                // lines shows the toggle; for example, 3 lines shows "Show more" and 2 lines hides
                // it.
                textDesc.post(() -> {
                    if (textDesc.getLineCount() > 2){
                        showMoreBtn.setVisibility(View.VISIBLE);
                    } else {
                        showMoreBtn.setVisibility(View.GONE);
                    }
                });

                setActivities(essDetailsResponse.getActivities());

            } else {
                appDict.showMessage(essDetailsResponse.getMessage(), essDetailsResponse.getResponsestatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            appDict.showMessage(getString(R.string.data_parse_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * The approve/reject bar follows its own flag. If none of the four action flags is set, the
     * whole bottom bar is hidden; otherwise each button follows its flag, and approval requests
     * never show the change-group button.
     */
    private void showActionsByPermission() {
        ShowOptions showOptions = essDetailsResponse.getShowOptions();
        approveRejectLayout.setVisibility(showOptions.isShowApprovalButtons() ? View.VISIBLE : View.GONE);
        if (!showOptions.isReply() && !showOptions.isChangeStatus() && !showOptions.isShowEscalate() && !showOptions.isShowChangeGroup()){
            bottomActionLayout.setVisibility(View.GONE);
        } else{
            reply.setVisibility(showOptions.isReply() ? View.VISIBLE : View.GONE);
            changeStatus.setVisibility(showOptions.isChangeStatus() ? View.VISIBLE : View.GONE);
            escalate.setVisibility(showOptions.isShowEscalate() ? View.VISIBLE : View.GONE);
            if(essDetailsResponse.getDetails().isApprovalRequest()){
                changeRequestGroup.setVisibility(View.GONE);
            } else {
                changeRequestGroup.setVisibility(showOptions.isShowChangeGroup() ? View.VISIBLE : View.GONE);
            }
        }
    }


    /**
     * Bolds the text from the start up to the first "-". For "Open - by admin", "Open " becomes
     * bold. A string with no "-" gives an end of -1, which setSpan rejects with an exception.
     */
    private SpannableString getSpannableText(String str) {
        SpannableString spanString = new SpannableString(str);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(boldSpan, 0, str.indexOf("-"), 0);
        return spanString;
    }

    /**
     * Replaces the adapter data (clear, then set) on every reload, so activities never pile up
     * across refreshes.
     */
    private void setActivities(List<Activity> activities) {
        if(activities == null || activities.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.clearData();
            mAdapter.setData(activities);
        }
    }

    /**
     * Records where the last pick came from, so onPickImage renames only camera shots.
     */
    private String pickFrom;
    private ImagePicker imagePicker = new ImagePicker();

    public void showChoosePicDialog() {
        imagePicker.setTitle("Pick Image");
        // Cropping is off, which is why the crop callbacks below are empty.
        imagePicker.setCropImage(false);
        alertDialog = new CustomizedDialog(this, R.layout.popup_image_picker);
        alertDialog.setCancelable(true);
        TextView capture_tv = (TextView) alertDialog.findViewById(R.id.txt_capture_image);
        TextView pick_tv = (TextView) alertDialog.findViewById(R.id.txt_image_picker);
        TextView doc_tv = (TextView) alertDialog.findViewById(R.id.txt_doc_picker);
        doc_tv.setVisibility(View.VISIBLE);
        TextView cancel_tv = (TextView) alertDialog.findViewById(R.id.txt_cancel);

        // Each branch flags setAppResumeFromExternalApp(true) before leaving for another app, and
        // the flag is set back to false when no app can pick a file.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.txt_capture_image:
                    pickFrom = "camera";
                    application.setAppResumeFromExternalApp(true);
                    imagePicker.startCamera(this, imagePickerCallback);
                    break;
                case R.id.txt_image_picker:
                    // checkStoragePermission returns true when it had to ask for the permission.
                    // The return then also skips the alertDialog.cancel() below, so the dialog
                    // stays open.
                    if (checkStoragePermission())
                        return;
                    pickFrom = "gallery";
                    application.setAppResumeFromExternalApp(true);
                    imagePicker.startGallery(this, imagePickerCallback);
                    break;
                case R.id.txt_doc_picker:
                    // Unlike the gallery path, this check has no SDK version guard. A denial asks
                    // for the permission with code 12, which then flows through to imagePicker.
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                        pickFrom = "document";
                        Intent fileexpIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // setType clears the data URI given to the constructor, so the picker only
                        // gets the any-type filter.
                        fileexpIntent.setType("*/*");
                        try {application.setAppResumeFromExternalApp(true);
                        startActivityForResult(fileexpIntent, PICK_DOC_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException e) {application.setAppResumeFromExternalApp(false);
                        Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                    }
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST);
                    }
                    break;
                default:
            }
            // Closes the chooser after every option, including cancel, except the early return
            // above.
            alertDialog.cancel();
        };
        capture_tv.setOnClickListener(listener);
        pick_tv.setOnClickListener(listener);
        doc_tv.setOnClickListener(listener);
        cancel_tv.setOnClickListener(listener);
        alertDialog.show();
    }

    /**
     * The return value is inverted from its name: true means the permission was missing and has
     * just been requested. Before API 23 it always returns false.
     */
    private boolean checkStoragePermission() {
        boolean permissionFlag = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                permissionFlag = false;
            }
        }
        if (!permissionFlag) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSIONS);
            return true;
        }
        return false;
    }

    /**
     * Results for code 101 are read but trigger nothing, so after granting, the user has to tap
     * the gallery option again. Every other code, including the document picker's 12, goes to
     * imagePicker.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PERMISSIONS:
                int result = 0;
                if (grantResults.length > 0) {
                    result = grantResults[0];
                }
                break;
            default:
                imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Receives the camera or gallery pick. fileUri is stored first so that a usable URI exists
     * even if the path lookup throws.
     */
    ImagePicker.Callback imagePickerCallback = new ImagePicker.Callback() {
        //Activity Result Callback
        @Override
        public void onPickImage(Uri imageUri) {
            try {
                fileUri = imageUri;
                String path = FileUtils.getPath(ESSDetailsActivity.this, imageUri);
                Log.d("test", "File Path: " + path);
                File file = new File(path);
                // Camera files are renamed to "ess" plus a yyyyMMdd_HHmmss stamp plus ".jpg" in
                // the same folder. The path and fileUri switch to the new file only if renameTo
                // succeeds; otherwise the original name and URI stay.
                if(pickFrom.equalsIgnoreCase("camera")){
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "ess"+timeStamp+".jpg";
                    File file2 = new File(file.getPath().substring(0, file.getPath().lastIndexOf("/")), imageFileName);
                    if(file.renameTo(file2)) {
                        path = file2.getPath();
                        fileUri = Uri.fromFile(file2);
                    }
                }
                // Only the part after the last "/" is shown as the attachment name.
                attachmentName.setText("" + path.substring(path.lastIndexOf("/") + 1, path.length()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        //Crop Image Callback
        @Override
        public void onCropImage(Uri imageUri) {
        }

        //Crop Settings
        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    };
    /**
     * Only RESULT_OK results are handled. Code 150 is the document picker and is handled here;
     * every other code is forwarded to imagePicker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_DOC_FILE_RESULT_CODE) {
                try {
                    String filePath;
                    Uri contentUrl = data.getData();
                    // Documents whose provider authority starts with this prefix are copied to
                    // local storage first, and the local copy becomes the upload.
                    if (data.getData().getAuthority().startsWith("com.google")) {
                        filePath = getDriveFile(data);
                        if (filePath != null) {
                            // The check uses the last "." in the whole copied path. For example,
                            // ".../report" is rejected and ".../report.pdf" is accepted.
                            if (filePath.lastIndexOf(".") == -1) {
                                AppDict.showMessage(this, "Invalid file format");
                                return;
                            }
                            fileUri = Uri.fromFile(new File(filePath));
                            attachmentName.setText("" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
                        } else {
                            AppDict.showMessage(this, "Unable to attach file");
                        }
                    } else {
                        // Other providers keep the content URI itself as the upload. The file name
                        // is shown only when a path can be resolved.
                        filePath = FileUtils.getPath(this, contentUrl);
                        fileUri = contentUrl;
                        if (filePath != null) attachmentName.setText("" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                imagePicker.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }
    // Copies the picked cloud document into the download folder and returns the local path
    private String getDriveFile(Intent data) {
        Cursor returnCursor = null;
        InputStream fis = null;
        FileOutputStream fileOutputStream = null;
        try {
            Uri uri = data.getData();
            // The DISPLAY_NAME column gives the file name. File.getName keeps only its last
            // segment, so the copy lands directly in the download folder.
            returnCursor = getContentResolver().query(uri, null, null, null, null);
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            fis = getContentResolver().openInputStream(uri);
            String name = returnCursor.getString(nameIndex);
            if (name != null) {
                name = new File(name).getName();
            }
            // FileOutputStream truncates an existing file, so a document with the same name
            // replaces the earlier copy.
            String filePath = AppDict.DOWNLOAD_FILE_DESTINATION + File.separator + name;
            File sampleFile = new File(filePath);
            sampleFile.createNewFile();
            fileOutputStream = new FileOutputStream(filePath);

            // Copies in 1 MiB chunks until read returns -1, writing only the count bytes read each
            // time.
            byte[] buffers = new byte[1024 * 1024];
            int count = 0;

            while ((count = fis.read(buffers)) != -1) {
                fileOutputStream.write(buffers, 0, count);
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            fis.close();
            return filePath;

        } catch (Exception e) {
            // Any failure returns null, which onActivityResult reports as "Unable to attach file".
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both paths; closing streams already closed on success is wrapped so it
            // cannot throw.
            if (returnCursor != null) returnCursor.close();
            try { if (fis != null) fis.close(); } catch (Exception ignored) {}
            try { if (fileOutputStream != null) fileOutputStream.close(); } catch (Exception ignored) {}
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open action form, and only leaves the screen when the form is
        // hidden.
        if(parentLayoutEssAction.getVisibility()==View.VISIBLE){
            slideDown();
        }else
            super.onBackPressed();
    }
    /**
     * Status 1 hides Cancel, and its OK both dismisses and reloads the details. Any other status
     * shows Cancel, and OK only dismisses. The dialog cannot be cancelled by touching outside it.
     */
    public void showMessage(String msg, int status) {
        final CustomizedDialog dialog = new CustomizedDialog(this, R.layout.popup_msg);
        dialog.setCancelable(false);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.label_tags);
        tv_msg.setText(msg);
        TextView okBtn = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_3);
        cancel.setText("Cancel");
        if(status==1) cancel.setVisibility(View.GONE);
        else cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        okBtn.setOnClickListener((View v) -> {
            dialog.dismiss();
            if(status==1) getESSDetails();
        });
        dialog.show();
    }

    /**
     * Reuses the comments popup with the comment field hidden. The text and button label depend on
     * action "1" (approve) versus anything else (reject), and confirming sends that same code to
     * confirmEssRequest.
     */
    public void showApproveRejectDialog(Context context, final String action) {
        final CustomizedDialog dialog = new CustomizedDialog(context, R.layout.popup_comments);
        EditText commentsEdit = (EditText)dialog.findViewById(R.id.label_tags);
        TextView confirmMsgTV = (TextView) dialog.findViewById(R.id.tv_confirm_msg);
        TextView btn1 = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn2 = (TextView) dialog.findViewById(R.id.btn_cancel);
        commentsEdit.setVisibility(View.GONE);confirmMsgTV.setVisibility(View.VISIBLE);
        if (action.equals("1")) {confirmMsgTV.setText("Are you sure you want to approve this Ess request?");btn1.setText("Approve");}
        else{confirmMsgTV.setText("Are you sure you want to reject this Ess request?");btn1.setText("Reject");}
        btn2.setOnClickListener((View v) -> dialog.dismiss());

        btn1.setOnClickListener((View v) -> {
            confirmEssRequest(action);
            dialog.dismiss();
        });
        dialog.show();
    }
}
