package com.garledor.app.workforce;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.SimpleDataBean;
import com.garledor.app.workforce.models.ess.Details;
import com.garledor.app.workforce.models.ess.EssDetailsResponse;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Form for raising an ESS request, or for editing one when started with the "type" extra true and
 * the request's "id". The user picks a request group and a request type, describes the request
 * and may attach a file. When the user's group lookup also lists employees, the Self/Behalf bar
 * lets the request be raised for one of them instead. A saved request finishes the screen with
 * RESULT_OK.
 */
public class AddESSRequest extends WorkForceActivity {

    @BindView(R.id.btn_self)
    TextView btnSelf;
    @BindView(R.id.btn_behalf)
    TextView btnBehalf;
    /**
     * The employees the user may raise a request for, shown on Behalf.
     */
    @BindView(R.id.spinner_assests)
    Spinner spinnerAssests;
    @BindView(R.id.assests_list_layout)
    LinearLayout assestsLayout;
    @BindView(R.id.selfbehalfLayout)
    LinearLayout selfBehalfLayout;

    Spinner spinnerGroup, spinnerType;
    EditText editDescription;
    TextView attachmentName, btnSubmit, btnCancel;
    View attachmentBtn;

    AppDict appDict;
    WorkForceApplication workApplication;
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    /**
     * True when the screen edits the request whose id is requestId.
     */
    private boolean isEdit;
    private String requestId;
    private boolean isSelf = true;
    /**
     * The employee the request is raised for: the user, the employee picked on Behalf, or, when
     * editing, the employee of the edited request. Null on Behalf until an employee is picked.
     */
    private String empId;
    /**
     * Group and type of the edited request, selected once their lists arrive.
     */
    private String currentGroupId, currentTypeId;
    ArrayList<SimpleDataBean> grouplist = new ArrayList<>(), typelist = new ArrayList<>();
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ess_request);
        ButterKnife.bind(this);
        appDict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // ESS_New and QuickAccessFragment send false; ESSDetailsActivity sends true with the id.
        isEdit = getIntent().getBooleanExtra("type", false);
        requestId = getIntent().getStringExtra("id");
        setActionBar(isEdit ? "Edit Request" : "Add Request", false);
        actionBarHome.setVisibility(View.GONE);
        // Phones are locked to portrait; tablets may rotate.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initViews();
        // The bar appears only once the group lookup has listed employees.
        selfBehalfLayout.setVisibility(View.GONE);
        assestsLayout.setVisibility(View.GONE);
        btnSelf.setSelected(true);
        if (isEdit) {
            getRequestDetails();
        } else {
            empId = workApplication.getUserId_2();
            setRequestGroupSpinner(empId);
        }
    }

    private void initViews() {
        spinnerGroup = (Spinner) findViewById(R.id.spinner_request_group);
        spinnerType = (Spinner) findViewById(R.id.spinner_request_type);
        editDescription = (EditText) findViewById(R.id.edit_description);
        attachmentBtn = findViewById(R.id.attachmentBtn);
        attachmentName = (TextView) findViewById(R.id.attachmentName);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);

        // Both spinners start with their "-1" placeholder, so a selection is never null.
        setSpinnerData(spinnerGroup, grouplist, "Select Group", null);
        setSpinnerData(spinnerType, typelist, "Select Type", null);
        spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Types belong to a group, so a new group replaces them; the placeholder clears
                // them.
                if (i != 0) {
                    setOnRequestTypeSpinner(((SimpleDataBean) adapterView.getSelectedItem()).id);
                } else {
                    typelist.clear();
                    setSpinnerData(spinnerType, typelist, "Select Type", null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerAssests.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Groups depend on the employee, so they are looked up again for the one picked.
                if (i != 0) {
                    empId = ((SimpleDataBean) adapterView.getSelectedItem()).id;
                    setRequestGroupSpinner(empId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        attachmentBtn.setOnClickListener(v -> pickDocument());
        btnSubmit.setOnClickListener(v -> submitRequest());
        btnCancel.setOnClickListener(v -> finish());
    }

    @OnClick({R.id.btn_self, R.id.btn_behalf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_self:
                if (isSelf) {
                    return;
                }
                isSelf = true;
                btnSelf.setSelected(true);
                btnBehalf.setSelected(false);
                assestsLayout.setVisibility(View.GONE);
                empId = workApplication.getUserId_2();
                setRequestGroupSpinner(empId);
                break;
            case R.id.btn_behalf:
                if (!isSelf) {
                    return;
                }
                isSelf = false;
                btnSelf.setSelected(false);
                btnBehalf.setSelected(true);
                assestsLayout.setVisibility(View.VISIBLE);
                // Nothing can be chosen until an employee is picked.
                empId = null;
                spinnerAssests.setSelection(0);
                grouplist.clear();
                setSpinnerData(spinnerGroup, grouplist, "Select Group", null);
                break;
        }
    }

    /**
     * Fills spinner with a "-1" placeholder followed by items, and selects the item whose id is
     * selectedId when there is one.
     */
    private void setSpinnerData(Spinner spinner, List<SimpleDataBean> items, String placeholder, String selectedId) {
        ArrayList<SimpleDataBean> rows = new ArrayList<>();
        rows.add(new SimpleDataBean("-1", placeholder));
        rows.addAll(items);
        spinner.setAdapter(new ArrayAdapter<SimpleDataBean>(this, R.layout.spinner_row, rows));
        // indexOf matches by id, and gives -1 when the id is not in the list.
        int position = TextUtils.isEmpty(selectedId) ? 0 : rows.indexOf(new SimpleDataBean(selectedId, null));
        spinner.setSelection(Math.max(position, 0));
    }

    /**
     * Loads the edited request and fills the form from it. Its groups and types are then loaded
     * for the employee it was raised for.
     */
    private void getRequestDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("request_id", requestId);
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_DETAILS, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    EssDetailsResponse essDetailsResponse = new Gson().fromJson(response.body().string(), EssDetailsResponse.class);
                    if (essDetailsResponse.getResponsestatus() == 1) {
                        Details details = essDetailsResponse.getDetails();
                        editDescription.setText(details.getDescription());
                        attachmentName.setText(details.getAttachmentOriginalName());
                        currentGroupId = details.getCurrentGroupId();
                        currentTypeId = details.getCurrentTypeId();
                        empId = details.getRequestedUserId();
                        setRequestGroupSpinner(empId);
                    } else {
                        appDict.showMessage(essDetailsResponse.getMessage(), essDetailsResponse.getResponsestatus());
                    }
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
     * Looks up the request groups open to the employee empId.
     */
    public void setRequestGroupSpinner(String empId) {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        requestMap.put("company_id", workApplication.getCompanyId());
        requestMap.put("emp_id", empId);
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_GROUPS, requestMap).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    essGroupResponse(response.body().string());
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
     * "data" holds the groups as {"id", "name"}. The user's own lookup may also hold "employees",
     * in the same shape: the employees the user may raise requests for, which bring up the
     * Self/Behalf bar.
     */
    private void essGroupResponse(String string) throws Exception {
        JSONObject jsonObject = new JSONObject(string);
        grouplist.clear();
        if (jsonObject.getInt("responsestatus") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleDataBean bean = new SimpleDataBean();
                bean.id = jsonArray.getJSONObject(i).getString("id");
                bean.name = jsonArray.getJSONObject(i).getString("name");
                grouplist.add(bean);
            }
            if (!isEdit && isSelf && selfBehalfLayout.getVisibility() != View.VISIBLE) {
                setEmployees(jsonObject.optJSONArray("employees"));
            }
        } else {
            appDict.showMessage(jsonObject.getString("message"), jsonObject.getInt("responsestatus"));
        }
        setSpinnerData(spinnerGroup, grouplist, grouplist.isEmpty() ? "No Group" : "Select Group", currentGroupId);
    }

    /**
     * Shows the Self/Behalf bar when employees is a non-empty list, with the employees behind a
     * "Select Employee" placeholder.
     */
    private void setEmployees(JSONArray employees) throws Exception {
        if (employees == null || employees.length() == 0) {
            return;
        }
        ArrayList<SimpleDataBean> employeeList = new ArrayList<>();
        for (int i = 0; i < employees.length(); i++) {
            SimpleDataBean bean = new SimpleDataBean();
            bean.id = employees.getJSONObject(i).getString("id");
            bean.name = employees.getJSONObject(i).getString("name");
            employeeList.add(bean);
        }
        setSpinnerData(spinnerAssests, employeeList, "Select Employee", null);
        selfBehalfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the request types of the group groupId for the current employee.
     */
    public void setOnRequestTypeSpinner(String groupId) {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        requestMap.put("company_id", workApplication.getCompanyId());
        requestMap.put("emp_id", empId);
        requestMap.put("group_id", groupId);
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_TYPES, requestMap).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    essTypesResponse(response.body().string());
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
     * "data" holds the types as {"id", "name", "identification_no"}.
     */
    private void essTypesResponse(String string) throws Exception {
        JSONObject jsonObject = new JSONObject(string);
        typelist.clear();
        if (jsonObject.getInt("responsestatus") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleDataBean bean = new SimpleDataBean();
                bean.id = jsonArray.getJSONObject(i).getString("id");
                bean.name = jsonArray.getJSONObject(i).getString("name");
                bean.identificationNo = jsonArray.getJSONObject(i).getString("identification_no");
                typelist.add(bean);
            }
        } else {
            appDict.showMessage(jsonObject.getString("message"), jsonObject.getInt("responsestatus"));
        }
        setSpinnerData(spinnerType, typelist, typelist.isEmpty() ? "No Types" : "Select Type", currentTypeId);
    }

    /**
     * Opens the system picker for any openable file. The picked file is sent with the request.
     */
    private void pickDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The flag keeps the lock screen away when the picker returns, and is reset when no app
        // can take the intent.
        try {
            application.setAppResumeFromExternalApp(true);
            startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            application.setAppResumeFromExternalApp(false);
            Toast.makeText(this, getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_DOC_FILE_RESULT_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            attachmentName.setText(displayName(fileUri));
        }
    }

    /**
     * The name the provider shows for uri, or the last segment of its path when it gives none.
     */
    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : new File(name).getName();
    }

    /**
     * Sends the form, the same fields as ChatAddESSActivity's request plus request_id when
     * editing. The attachment, if any, goes as "uploaded_file".
     */
    public void submitRequest() {
        if (!isSelf && TextUtils.isEmpty(empId)) {
            AppDict.showMessage(this, "Please Select Employee");
            return;
        }
        SimpleDataBean group = (SimpleDataBean) spinnerGroup.getSelectedItem();
        if (group.id.equals("-1")) {
            AppDict.showMessage(this, "Please Select Group");
            return;
        }
        SimpleDataBean type = (SimpleDataBean) spinnerType.getSelectedItem();
        if (type.id.equals("-1")) {
            AppDict.showMessage(this, "Please Select Type");
            return;
        }
        String description = editDescription.getText().toString().trim();
        if (description.isEmpty()) {
            editDescription.setError("Required");
            return;
        }

        HashMap<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put(AppDict.KEY_USER_ID, appDict.createRequestPartFromString(workApplication.getUserId_2()));
        paramMap.put("company_id", appDict.createRequestPartFromString(workApplication.getCompanyId()));
        paramMap.put("ess_group_id", appDict.createRequestPartFromString(group.id));
        paramMap.put("ess_type_id", appDict.createRequestPartFromString(type.id));
        paramMap.put("emp_id", appDict.createRequestPartFromString(empId));
        paramMap.put("status", appDict.createRequestPartFromString("1"));
        paramMap.put("description", appDict.createRequestPartFromString(description));
        if (isEdit) {
            paramMap.put("request_id", appDict.createRequestPartFromString(requestId));
        }
        RetrofitRestClient.getRetrofitApi().addEssRequest(appDict.ESS_SAVE_REQUEST,
                paramMap, appDict.createFilePart(fileUri, "uploaded_file"))
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("responsestatus") == 1) {
                                // A toast outlives the screen, which closes at once.
                                appDict.showMessage(jsonObject.getString("message"), Toast.LENGTH_LONG);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                appDict.showMessage(jsonObject.getString("message"), Toast.LENGTH_SHORT);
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
                    }
                });
    }
}
