/*
 * One share screen serves five modes, chosen by the request_for extra: sharing a file or a
 * directory, setting permissions on a file or a directory, and emailing a file. onCreate maps that
 * extra to requestFor and sets the title. It then shows or hides the share-all box, the permission
 * row and the subject and message rows to match the mode. Last, it fills the two-entry permission
 * spinner and starts the employee fetch. The employee list feeds the recipient autocomplete, and
 * adding or removing tokens moves employees out of or back into that list. On Share, validateForm
 * runs and shareFile picks the endpoint and parameter names for the mode. FileShareTask carries
 * both requests and handles their replies in onPostExecute.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.FilteredArrayAdapter;
import com.garledor.app.workforce.adapters.SimpleSpinnerAdapter;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.SimpleDataBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.widgets.TokenAutoCompleteTextView;
import com.garledor.app.workforce.widgets.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileShareActivity extends WorkForceActivity implements TokenCompleteTextView.TokenListener {

    /**
     * Each mode fixes the title, the visible rows, the endpoint, the parameter names and the JSON
     * key read from the reply.
     */
    public enum RequestFor {
        FILE_SHARE,
        DIRECTORY_SHARE,
        FILE_PERMISSION,
        DIRECTORY_PERMISSION,
        EMAIL_SHARE,
    }

    /**
     * File id from the file_id extra, used by FILE_SHARE, FILE_PERMISSION and EMAIL_SHARE.
     */
    String fileId;
    /**
     * Folder id from the share_folder_id extra. It is sent as share_folder_id for DIRECTORY_SHARE
     * and as dir_id for DIRECTORY_PERMISSION.
     */
    String shareFolderId;
    WorkForceApplication workApplication;
    AppDict appDict;
    /**
     * Raw request_for extra, compared against file_share, directory_share, file_permission,
     * directory_permission and email_share.
     */
    String requestForValue;

    CheckBox cbShareAll;
    Spinner spinnerPermission;
    TextView tvUsers;
    TokenAutoCompleteTextView autoRecipients;
    EditText editSubject;
    EditText editMessage;
    TextView btnShare;

    SimpleDataBean[] simpleDataArray;
    FilteredArrayAdapter<SimpleDataBean> autoRecipientAdapter;
    /**
     * Set in onCreate and read by onCreate, shareFile, validateForm and the task's onPostExecute.
     */
    private RequestFor requestFor;

    /**
     * Employees currently offered as suggestions. It is typed Object because tokens come back as
     * Object.
     */
    ArrayList<Object> employeesList = new ArrayList<>();

    /**
     * Hides the recipient row while "all" is checked, because shareFile then sends an all flag
     * instead of ids.
     */
    CompoundButton.OnCheckedChangeListener shareAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                findViewById(R.id.share_with_row).setVisibility(View.GONE);
            } else {
                findViewById(R.id.share_with_row).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_share);
        appDict = new AppDict(FileShareActivity.this);
        workApplication = (WorkForceApplication) getApplication();
        fileId = getIntent().getStringExtra("file_id");
        shareFolderId=getIntent().getStringExtra("share_folder_id");
        // The extra must be present and match one of the five strings. requestForValue and
        // requestFor are dereferenced below without null checks.
        requestForValue = getIntent().getStringExtra("request_for");

        if (requestForValue.equals("file_share")) {
            setRequestFor(RequestFor.FILE_SHARE);
        } else if (requestForValue.equals("directory_share")) {
            setRequestFor(RequestFor.DIRECTORY_SHARE);
        } else if (requestForValue.equals("file_permission")) {
            setRequestFor(RequestFor.FILE_PERMISSION);
        } else if(requestForValue.equals("directory_permission")){
            setRequestFor(RequestFor.DIRECTORY_PERMISSION);
        }else if (requestForValue.equals("email_share")) {
            setRequestFor(RequestFor.EMAIL_SHARE);
        }

        // DIRECTORY_PERMISSION falls through to FILE_PERMISSION, so both modes show the
        // Permissions title.
        switch (requestFor) {
            case FILE_SHARE:
                setActionBar("Share File", false);
                break;
            case DIRECTORY_SHARE:
                setActionBar("Share Directory", false);
            break;
            case DIRECTORY_PERMISSION:
            case FILE_PERMISSION:
                setActionBar("Permissions", false);
                break;
            case EMAIL_SHARE:
                setActionBar("Email File", false);
                break;
        }
        actionBarHome.setVisibility(View.GONE);


        cbShareAll = findViewById(R.id.check_box);
        spinnerPermission = findViewById(R.id.permission_spinner);
        tvUsers = findViewById(R.id.tv_share_with);
        autoRecipients = findViewById(R.id.file_recipients);
        editSubject = findViewById(R.id.edit_subject);
        editMessage = findViewById(R.id.edit_message);
        btnShare = findViewById(R.id.btn_share);

        cbShareAll.setOnCheckedChangeListener(shareAllListener);
        autoRecipients.setDataModelToUse(TokenAutoCompleteTextView.DataModelToUse.SimpleDataBean);

        // Both permission modes only relabel the widgets; the rows stay as they are in the share
        // modes.
        if (requestFor.equals(RequestFor.FILE_PERMISSION) || requestFor.equals(RequestFor.DIRECTORY_PERMISSION)) {
            tvUsers.setText("Employees");
            cbShareAll.setText("Give permission to all Employees");
            btnShare.setText("Apply");
        }
        if (requestFor.equals(RequestFor.DIRECTORY_SHARE)) {
            cbShareAll.setText("Share this directory with all Employees");
        }
        // Email mode hides the all-employees box and the permission row and shows the subject and
        // message rows. validateForm then checks recipients and subject for this mode.
        if (requestFor.equals(RequestFor.EMAIL_SHARE)) {
            cbShareAll.setVisibility(View.GONE);
            TableRow permissionRow = findViewById(R.id.permission_row);
            TableRow subjectRow = findViewById(R.id.subject_row);
            TableRow messageRow = findViewById(R.id.message_row);
            permissionRow.setVisibility(View.GONE);
            subjectRow.setVisibility(View.VISIBLE);
            messageRow.setVisibility(View.VISIBLE);
        }
        // The spinner is filled in every mode, including email, where its row is hidden and
        // shareFile does not read it.
        setPermissionSpinner();
        fetchEmployees();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_share:
                if (validateForm()) {
                    shareFile();
                }
                break;
        }
    }

    /**
     * The order matters: position 0 is View and 1 is Owner. shareFile maps by position, sending 2
     * for position 0 and 1 otherwise.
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
     * Starts the employee fetch; the task's onPostExecute fills employeesList. Exceptions thrown
     * while creating or starting the task are only printed.
     */
    public void fetchEmployees() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        try {
            FileShareTask fileShareTask = new FileShareTask(this, appDict.GET_EMPLOYEES, params, null);
            fileShareTask.setTaskType("employees");
            fileShareTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request for the current mode and sends it. Example for DIRECTORY_SHARE with View
     * selected and recipients 7 and 9: the SHARE_DIRECTORY endpoint with share_folder_id,
     * permission=2 and shared_folder_user="7,9", plus user_id and company_id.
     */
    public void shareFile() {
        String requestUrl = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        switch (requestFor) {

            case FILE_SHARE:
                requestUrl = appDict.SHARE_FILE;
                params.put("file_id", fileId);
                // Share modes send the level as permission and permission modes send it as access.
                // Both map View to 2 and Owner to 1.
                if (spinnerPermission.getSelectedItemPosition() == 0) {
                    params.put("permission", String.valueOf(2));
                } else {
                    params.put("permission", String.valueOf(1));
                }
                // Each mode has its own flag and list names: share_to_all/shared_users here,
                // share_folder_to_all/shared_folder_user for directories, and
                // permit_to_all/access_user for permissions.
                if (cbShareAll.isChecked()) {
                    params.put("share_to_all", String.valueOf(1));
                } else {
                    params.put("shared_users", getRecipientsId());
                }
                break;
            case DIRECTORY_SHARE:
                requestUrl = appDict.SHARE_DIRECTORY;
                params.put("share_folder_id",shareFolderId);
                if (spinnerPermission.getSelectedItemPosition() == 0) {
                    params.put("permission", String.valueOf(2));
                } else {
                    params.put("permission", String.valueOf(1));
                }
                if (cbShareAll.isChecked()) {
                    params.put("share_folder_to_all", String.valueOf(1));
                } else {
                    params.put("shared_folder_user", getRecipientsId());
                }
                break;
            case FILE_PERMISSION:
                requestUrl = appDict.SET_FILE_PERMISSION;
                params.put("file_id", fileId);
                if (spinnerPermission.getSelectedItemPosition() == 0) {
                    params.put("access", String.valueOf(2));
                } else {
                    params.put("access", String.valueOf(1));
                }
                if (cbShareAll.isChecked()) {
                    params.put("permit_to_all", String.valueOf(1));
                } else {
                    params.put("access_user", getRecipientsId());
                }
                break;
            case DIRECTORY_PERMISSION:
                requestUrl=appDict.SET_DIRECTORY_PERMISSION;
                params.put("dir_id",shareFolderId);
                if (spinnerPermission.getSelectedItemPosition() == 0) {
                    params.put("access", String.valueOf(2));
                } else {
                    params.put("access", String.valueOf(1));
                }
                if (cbShareAll.isChecked()) {
                    params.put("permit_to_all", String.valueOf(1));
                } else {
                    params.put("access_user", getRecipientsId());
                }
                break;
            // Email sends no permission level and no all flag. Recipients go as received_users,
            // and the subject and body are trimmed.
            case EMAIL_SHARE:
                requestUrl = appDict.FILE_EMAIL_SHARE;
                params.put("file_id", fileId);
                params.put("received_users", getRecipientsId());
                params.put("subject", editSubject.getText().toString().trim());
                params.put("body", editMessage.getText().toString().trim());
                break;
        }
        try {
            // Passes null for the multipart list, so only the parameter map is supplied.
            FileShareTask fileShareTask1 = new FileShareTask(this, requestUrl, params, null);
            // The task type must be set before execute because onPostExecute reads it. Any value
            // other than employees routes the reply by requestFor.
            fileShareTask1.setTaskType("share");
            fileShareTask1.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the suggestion adapter from an array snapshot of employeesList. Later list changes
     * do not reach the adapter, so callers then set the new adapter on autoRecipients.
     */
    public void initializeAutoCompleteAdapter() {
        simpleDataArray = new SimpleDataBean[employeesList.size()];
        autoRecipientAdapter = new FilteredArrayAdapter<SimpleDataBean>(
                this, R.layout.dropdown_item_layout, employeesList.toArray(simpleDataArray)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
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
     * Comma-joins the selected ids with no trailing comma. Ids 7, 9 and 12 give "7,9,12", and no
     * tokens give an empty string.
     */
    private String getRecipientsId() {
        StringBuilder commaSepValueBuilder = new StringBuilder();
        int i = 0;
        for (Object object : autoRecipients.getObjects()) {
            commaSepValueBuilder.append(((SimpleDataBean) object).id);
            if (i != autoRecipients.getObjects().size() - 1) {
                commaSepValueBuilder.append(",");
            }
            i++;
        }
        return commaSepValueBuilder.toString();
    }

    /**
     * Email mode needs at least one recipient and a non-blank subject, checked in that order, so
     * only the first missing field gets an error. Other modes need recipients unless "all" is
     * checked.
     */
    public boolean validateForm() {
        if (requestFor.equals(RequestFor.EMAIL_SHARE)) {
            if (autoRecipients.getObjects().size() == 0) {
                autoRecipients.setError("Required");
                return false;
            }
            if (editSubject.getText().toString().trim().equals("")) {
                editSubject.setError("Required");
                return false;
            }
        } else if (!cbShareAll.isChecked() && autoRecipients.getObjects().size() == 0) {
            autoRecipients.setError("Required");
            return false;
        }
        return true;
    }

    public void setRequestFor(RequestFor requestFor) {
        this.requestFor = requestFor;
    }

    /**
     * Request wrapper for both the employee fetch and the share call. It reads and updates the
     * activity's fields when the reply arrives.
     */
    class FileShareTask extends WorkForceTaskNew {
        /**
         * Chooses how onPostExecute reads the reply: employees fills the suggestion list, and any
         * other value is treated as a share result.
         */
        String taskType;

        public FileShareTask(Context context, String requestUrl, HashMap<String, String> reqParams, ArrayList<FileDetailsBean> multipartDataList) {
            super(context, requestUrl, reqParams, multipartDataList);
            // Progress display is turned on for every instance of this task.
            this.setProgressBarVisibility(true);
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null response produces no list update and no message.
            if (response != null) {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // For the employees reply, each emp entry's name and id become a suggestion,
                    // then the adapter and the token listener are attached.
                    if (taskType.equals("employees")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("emp");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SimpleDataBean simpleDataBean = new SimpleDataBean();
                            simpleDataBean.name = jsonArray.getJSONObject(i).getString("name");
                            simpleDataBean.id = jsonArray.getJSONObject(i).getString("id");
                            employeesList.add(simpleDataBean);
                        }
                        initializeAutoCompleteAdapter();
                        autoRecipients.setAdapter(autoRecipientAdapter);
                        // The listener is attached only once suggestions exist, so token events
                        // before this reply are not handled by this activity.
                        autoRecipients.setTokenListener(FileShareActivity.this);
                    } else if (requestFor.equals(RequestFor.FILE_SHARE) ||
                            requestFor.equals(RequestFor.FILE_PERMISSION) ||
                            requestFor.equals(RequestFor.EMAIL_SHARE)) {
                        // File modes, including email, read the reply message from the file
                        // object.
                        JSONObject jsonObject = jsonRootObject.getJSONObject("file");
                        appDict.showMessage(jsonObject.getString("message"), Toast.LENGTH_LONG);
                    } else if(requestFor.equals(RequestFor.DIRECTORY_SHARE) || requestFor.equals(RequestFor.DIRECTORY_PERMISSION)){
                        JSONObject jsonObject = jsonRootObject.getJSONObject("folder");
                        appDict.showMessage(jsonObject.getString("message"), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    // Parse failures are printed, and the parse-error message is shown.
                    e.printStackTrace();
                    appDict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }
        }
    }
}
