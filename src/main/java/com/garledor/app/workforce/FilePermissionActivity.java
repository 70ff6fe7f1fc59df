/*
 * Lets the user set access on one file, either for chosen employees or for all of them. onCreate
 * wires the views, fills the two-entry permission spinner and requests the employee list. The
 * reply fills employeesList, which backs the recipient autocomplete. Adding a token removes that
 * object from employeesList and removing one appends it back, and the adapter is rebuilt each
 * time. Apply first validates the form, then posts the permission request. Both server replies are
 * parsed by employeesResponse, which picks its branch by a task-type string.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.FilteredArrayAdapter;
import com.garledor.app.workforce.adapters.SimpleSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.SimpleDataBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.widgets.TokenAutoCompleteTextView;
import com.garledor.app.workforce.widgets.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FilePermissionActivity extends WorkForceActivity implements TokenCompleteTextView.TokenListener {

    /**
     * Id of the file being changed, read from the file_id extra and sent as file_id by
     * applyPermission.
     */
    String fileId;
    WorkForceApplication workApplication;
    AppDict appDict;

    CheckBox cbShareAll;
    Spinner spinnerPermission;
    TextView tvUsers;
    TokenAutoCompleteTextView autoRecipients;
    TextView btnShare;

    /**
     * Typed array passed to toArray so the adapter receives SimpleDataBean[] rather than Object[].
     * It is reallocated at the current list size on every rebuild.
     */
    SimpleDataBean[] simpleDataArray;
    FilteredArrayAdapter<SimpleDataBean> autoRecipientAdapter;
    /**
     * Employees still offered as suggestions. It holds Object because tokens arrive as Object in
     * the listener callbacks.
     */
    ArrayList<Object> employeesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share);
        setActionBar("Share File", false);
        actionBarHome.setVisibility(View.GONE);
        fileId = getIntent().getStringExtra("file_id");
        appDict = new AppDict(FilePermissionActivity.this);
        workApplication = (WorkForceApplication) getApplication();

        cbShareAll = findViewById(R.id.check_box);
        spinnerPermission = findViewById(R.id.permission_spinner);
        tvUsers = findViewById(R.id.tv_share_with);
        autoRecipients = findViewById(R.id.file_recipients);
        btnShare = findViewById(R.id.btn_share);

        // The listener is attached before any user toggle, so the visibility of share_with_row
        // follows the box from the first change.
        cbShareAll.setOnCheckedChangeListener(shareAllListener);

        tvUsers.setText("For Users");
        cbShareAll.setText("Give permission to all Employees");
        autoRecipients.setDataModelToUse(TokenAutoCompleteTextView.DataModelToUse.SimpleDataBean);
        btnShare.setText("Apply");
        setPermissionSpinner();
        // The fetch is asynchronous. Until the reply is parsed, the autocomplete has no adapter
        // and no token listener.
        fetchEmployees();
    }

    /**
     * Checking "all employees" hides the recipient row, because applyPermission then sends
     * permit_to_all instead of a recipient list.
     */
    CompoundButton.OnCheckedChangeListener shareAllListener = (compoundButton, b) -> {
        if (b) {
            findViewById(R.id.share_with_row).setVisibility(View.GONE);
        } else {
            findViewById(R.id.share_with_row).setVisibility(View.VISIBLE);
        }
    };

    /**
     * validateForm gates the request, so Apply never posts an empty recipient list unless all
     * employees is checked.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_share:
                if (validateForm()) {
                    applyPermission();
                }
                break;
        }
    }

    /**
     * Builds the spinner entries in a fixed order: position 0 is View and position 1 is Owner.
     * applyPermission maps by position, not by name, so reordering these entries changes the
     * access value that is sent.
     */
    public void setPermissionSpinner() {
        final ArrayList<SimpleDataBean> permissionList = new ArrayList<>();
        SimpleDataBean simpleDataBean = null;
        for (int i = 0; i < 2; i++) {
            simpleDataBean = new SimpleDataBean();
            if (i == 0) {
                simpleDataBean.name = "View";
            }
            if (i == 1) {
                simpleDataBean.name = "Owner";
            }
            permissionList.add(simpleDataBean);
        }

        SimpleSpinnerAdapter adapter = new SimpleSpinnerAdapter(this,
                android.R.layout.simple_expandable_list_item_1, permissionList);
        spinnerPermission.setAdapter(adapter);
    }

    /**
     * Requests the company's employees for the current user. employeesResponse parses the body
     * with task type employees.
     */
    public void fetchEmployees() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        Call<ResponseBody> call =RetrofitRestClient.getRetrofitApi().filesModule(appDict.GET_EMPLOYEES, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(FilePermissionActivity.this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-success codes. That null, or a failed
                    // read, makes string() throw, and the catch shows the parse-error message.
                    employeesResponse(response.body().string(), "employees");
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = getResources().getString(R.string.data_parse_error);
                    AppDict.showMessage(FilePermissionActivity.this, msg);
                }
                // The superclass callback is still reached after a parse failure, because the try
                // has already caught it.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures show the same parse-error text as bad data.
                super.onFailure(call, t);
                t.printStackTrace();
                String msg = getResources().getString(R.string.data_parse_error);
                AppDict.showMessage(FilePermissionActivity.this, msg);
            }
        });
    }

    /**
     * Builds the permission request from the form. Example: with Owner selected, the box unchecked
     * and recipients 7 and 9, the request carries access=1 and access_user="7,9,", plus user_id,
     * company_id and file_id.
     */
    public void applyPermission() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());

        params.put("file_id", fileId);
        // Position 0 (View) sends access 2; any other position (Owner) sends 1.
        if (spinnerPermission.getSelectedItemPosition() == 0) {
            params.put("access", String.valueOf(2));
        } else {
            params.put("access", String.valueOf(1));
        }
        // The two branches are exclusive. Sharing with all omits access_user, and a recipient list
        // omits permit_to_all.
        if (cbShareAll.isChecked()) {
            params.put("permit_to_all", String.valueOf(1));
        } else {
            params.put("access_user", getRecipientsId());
        }
        Call<ResponseBody> call =RetrofitRestClient.getRetrofitApi().filesModule(appDict.SET_FILE_PERMISSION, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(FilePermissionActivity.this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Reuses employeesResponse; the apply_permission task type selects the branch
                    // that reads the file message.
                    employeesResponse(response.body().string(), "apply_permission");
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = getResources().getString(R.string.data_parse_error);
                    AppDict.showMessage(FilePermissionActivity.this, msg);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                String msg = getResources().getString(R.string.data_parse_error);
                AppDict.showMessage(FilePermissionActivity.this, msg);
            }
        });
    }

    /**
     * Rebuilds the suggestion adapter from an array snapshot of employeesList. Later list changes
     * do not reach the adapter, so callers must set the new adapter on autoRecipients.
     */
    public void initializeAutoCompleteAdapter() {
        simpleDataArray = new SimpleDataBean[employeesList.size()];
        autoRecipientAdapter = new FilteredArrayAdapter<SimpleDataBean>(
                this, R.layout.dropdown_item_layout, employeesList.toArray(simpleDataArray)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates only when convertView is
                // null.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.dropdown_item_layout, parent, false);
                }
                SimpleDataBean p = getItem(position);

                ((TextView) convertView.findViewById(R.id.name)).setText(p.name);
                return convertView;
            }

            @Override
            protected boolean keepObject(SimpleDataBean obj, String mask) {
                mask = mask.toLowerCase();
                return obj.name.toLowerCase().contains(mask);
            }
        };
    }

    @Override
    public void onTokenAdded(Object token) {
        if (employeesList.contains(token)) {
            employeesList.remove(token);
        }
        initializeAutoCompleteAdapter();
        autoRecipients.setAdapter(autoRecipientAdapter);
    }

    @Override
    public void onTokenRemoved(Object token) {
        employeesList.add(token);
        initializeAutoCompleteAdapter();
        autoRecipients.setAdapter(autoRecipientAdapter);
    }

    /**
     * Joins the selected token ids, each followed by a comma: ids 7 and 9 give "7,9,", and no
     * tokens give an empty string. Every token is cast to SimpleDataBean, matching the data model
     * set in onCreate.
     */
    private String getRecipientsId() {
        StringBuilder commaSepValueBuilder = new StringBuilder();
        for (Object object : autoRecipients.getObjects()) {
            commaSepValueBuilder.append(((SimpleDataBean) object).id);
            commaSepValueBuilder.append(",");
        }
        return commaSepValueBuilder.toString();
    }

    /**
     * Fails only when all employees is unchecked and no recipient token exists. The error is shown
     * on the autocomplete field.
     */
    public boolean validateForm() {
        if (!cbShareAll.isChecked() && autoRecipients.getObjects().size() == 0) {
            autoRecipients.setError("Required");
            return false;
        }
        return true;
    }

    /**
     * A null response is ignored. JSON errors are printed and the parse-error message is shown.
     */
    private void employeesResponse(String response, String taskType) {
        if (response != null) {
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                if (taskType.equals("employees")) {
                    // Each emp entry needs name and id. A missing key throws into the catch, and
                    // the entries added before it stay in the list.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("emp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SimpleDataBean simpleDataBean = new SimpleDataBean();
                        simpleDataBean.name = jsonArray.getJSONObject(i).getString("name");
                        simpleDataBean.id = jsonArray.getJSONObject(i).getString("id");
                        employeesList.add(simpleDataBean);
                    }
                    initializeAutoCompleteAdapter();
                    autoRecipients.setAdapter(autoRecipientAdapter);
                    // The token listener is attached only after the suggestions are loaded, so
                    // token callbacks always act on a filled list.
                    autoRecipients.setTokenListener(this);
                } else if (taskType.equals("apply_permission")) {
                    // Shows the server's file.message text as a long toast; the screen stays open.
                    JSONObject jsonObject = jsonRootObject.getJSONObject("file");
                    String jsonResponse = jsonObject.getString("message");
                    appDict.showMessage(jsonResponse, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppDict.showMessage(FilePermissionActivity.this, getResources().getString(R.string.data_parse_error));
            }
        }
    }
}
