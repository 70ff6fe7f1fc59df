/*
 * Shows a company's employees grouped into server-defined tabs and sends admin actions on them.
 * onCreate calls initializeViews and then fetchLeftMenu, which starts a UsersTask tagged
 * "tabs_list". Its onPostExecute calls setSideMenu, which builds one menu row per tab and clicks
 * the first row. onClick calls fetchUsersList, whose UsersTask is tagged with the tab id, and
 * onPostExecute then fills usersList and attaches a new ActiveUsersAdapter. Actions from swipe
 * buttons, the convert button or the password popup start further tagged tasks, and showMessage
 * reloads a tab chosen by its position in menusJsonArray.
 */
package com.garledor.app.workforce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.ActiveUsersAdapter;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.UserManagementUserBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManagementActivity extends WorkForceActivity {

    /**
     * Holds the most recently built dialog. showMessage and showPasswordResetPopUp each overwrite
     * it, and their button handlers dismiss whatever it holds at click time.
     */
    CustomizedDialog alertDialog;
    /**
     * Last task started; each request replaces it with a new instance.
     */
    UsersTask usersTask;
    AppDict appDict;
    WorkForceApplication workApplication;
    TextView tvDirectoryTitle;
    LayoutInflater inflater;

    /**
     * Set only when the Profiles or Activation Pending list loads; the convert button passes it to
     * userActions to pick the bulk API.
     */
    int selectedModule;

    /**
     * Action strings the adapter passes to onRightClick; they are matched in its switch.
     */
    public static final String MAKE_USER_INACTIVE = "inactive";
    public static final String MAKE_USER_ACTIVE = "active";
    public static final String LOCK_USER = "lock";
    public static final String REJOIN_EMP = "rejoin";
    public static final String RESET_PASSWORD = "resetPassword";

    /**
     * These share their values with onPostExecute task types, so an action tagged with one reloads
     * the matching tab. ACTIVE_USERS_TAB is also the swipe action that changes mobile status.
     */
    public static final String ACTIVE_USERS_TAB = "changeMobileStatus";
    public static final String INACTIVE_USERS_TAB = "inactiveUsers";
    public static final String LOCKED_USERS_TAB = "lockedUsers";
    public static final String EXIT_EMP_TAB = "exitEmpList";
    List<UserManagementUserBean> usersList;
    ViewGroup leftMenuLayout;
    SwipeListView swipeListView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout titleLayout;
    CheckBox selectAllCheckBox;
    ImageView convertToUserBtn;
    /**
     * Read once in each UsersTask constructor. refreshData sets it to false and nothing in this
     * class sets it back, so every task created after a pull-to-refresh runs without the progress
     * bar.
     */
    boolean showProgress = true;
    /**
     * Tab objects from the server, in server order. Action responses pick a tab to reload by index
     * 0–5 in this array.
     */
    JSONArray menusJsonArray;
    /**
     * Id of the tab last clicked; refreshData uses it to find the view to reload. It stays 0 until
     * the tabs arrive.
     */
    int selectedMenuId;

    /**
     * Module codes passed to the adapter and returned as currentTabId. They are negative, so they
     * are distinct from the positive tab ids 1–6 that fetchUsersList switches on.
     */
    public static final int ACTIVE = -1;
    public static final int PROFILES = -2;
    public static final int ACTIVATION_PENDING = -3;
    public static final int INACTIVE = -4;
    public static final int LOCKED = -5;
    public static final int EXIT_EMPLOYEES = -6;
    public static boolean refreshList = true;

    private DrawerLayout mDrawerLayout;
    private PopupWindow popup;
    @BindView(R.id.empty)
    WFTextViewNormal empty;
    float currentOffset = 0;
    float currentDegree = 0;
    EditText searchEdit;
    ActiveUsersAdapter activeUsersAdapter;
    private final float MENU_BUTTON_ROTATE_ANGLE = 180.0f;
    private final float MENU_BUTTON_ANIM_TIME = 250.0f;
    /**
     * The menu row currently marked selected, despite the name; setActiveSelectedView uses it to
     * clear the previous highlight.
     */
    private View mInActiveView;
    /**
     * Screen width in pixels. Being a float, the swipe-width fractions in onPostExecute keep their
     * precision until the final int cast.
     */
    float screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced only on phones. Views must be bound before fetchLeftMenu, because the
        // task's onPostExecute touches them.
        super.onCreate(savedInstanceState);
        appDict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_users_list);
        ButterKnife.bind(this);
        setActionBar("User Management", false);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);
        // The lambda reads mDrawerLayout at click time, so assigning it a few lines later is
        // enough.
        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        initializeViews();
        fetchLeftMenu();

    }

    /**
     * Binds the list screen and its listeners. It must run before any UsersTask finishes, since
     * onPostExecute uses these fields.
     */
    public void initializeViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        tvDirectoryTitle = (TextView) findViewById(R.id.tv_directory_title);
        convertToUserBtn = (ImageView) findViewById(R.id.convert_to_user);
        selectAllCheckBox = (CheckBox) findViewById(R.id.check_box);
        swipeListView = (SwipeListView) findViewById(R.id.list_files);
        leftMenuLayout = (ViewGroup) findViewById(R.id.left_menu_layout);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        convertToUserBtn.setOnClickListener(convertToUserClickListener);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue, R.color.color_gray_light,
                R.color.phone_email_hyperlink_color);
        // Pull-to-refresh reloads the currently selected tab.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        // No paging: load-more is acknowledged at once, because every tab loads its full list in
        // one request.
        swipeListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                swipeListView.loadMoreComplete();
            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollStart() {

            }
        });

        // The search box is a list header, so it scrolls with the rows. It is inflated with no
        // parent because the list attaches it.
        View headerView = inflater.inflate(R.layout.search_list_item, null);
        swipeListView.addHeaderView(headerView);
        searchEdit = (EditText) headerView.findViewById(R.id.searchLayout);
        ImageView imgSearchClose = (ImageView) headerView.findViewById(R.id.clear_text);
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        // Each keystroke filters whichever adapter is current.
        searchEdit.addTextChangedListener(listSearchTextWatcher);
        // Clearing the text fires the watcher, which refilters with an empty string.
        imgSearchClose.setOnClickListener(view -> {
            searchEdit.getText().clear();
        });
    }

    /**
     * Expects an object whose "tabs_list" array holds objects with "value" (label) and "id". The
     * id becomes the row's view id, which is also the tab_id parameter and the task type for the
     * list request. Rows are appended to leftMenuLayout. A malformed response is caught as
     * JSONException and leaves the menu partly built.
     */
    public void setSideMenu(String response) throws JsonParseException {
        try {
            JSONObject jsonObject = new JSONObject(response);
            menusJsonArray = jsonObject.getJSONArray("tabs_list");

            for (int i = 0; i < menusJsonArray.length(); i++) {
                View view = inflater.inflate(R.layout.menu_users_list_item, null, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.textItem);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvTitle.setText(menusJsonArray.getJSONObject(i).getString("value"));
                view.setId(menusJsonArray.getJSONObject(i).getInt("id"));
                view.setTag(menusJsonArray.getJSONObject(i).getString("value"));
                // Routes menu clicks to this activity's onClick, which selects the row and loads
                // its list.
                view.setOnClickListener(this);
                leftMenuLayout.addView(view);
                // Only the first tab is selected automatically. For example, with tabs
                // [{id:1},{id:2},…] the id-1 list is requested right after the menu is built,
                // which starts a second task.
                if (i == 0) {
                    selectedMenuId = view.getId();
                    onClick(view);
                }
            }


        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Asks the server for the tab list. The "tabs_list" tag sends the response to setSideMenu
     * instead of a list handler.
     */
    public void fetchLeftMenu() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());

        try {
            usersTask = new UsersTask(this, appDict.GET_USER_MANAGEMENT_TABS, params, null);
            usersTask.setTaskType("tabs_list");
            usersTask.execute();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Maps a tab row's id to the server's status and num_of_succ_attempts filter values. For
     * example, id 5 sends status "1" with attempts "3", while id 1 sends status "1" with attempts
     * "0". An id outside 1–6 sends only user, company and tab_id.
     */
    public void fetchUsersList(View view) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("tab_id", view.getId() + "");

        // Menu item ids come from the server's tab list
        switch (view.getId()) {
            case 1:
                params.put("status", "1");
                params.put("num_of_succ_attempts", "0");
                break;
            case 2:
                params.put("status", "6");
                params.put("num_of_succ_attempts", "0");
                break;
            case 3:
                params.put("status", "7");
                params.put("num_of_succ_attempts", "0");
                break;
            case 4:
                params.put("status", "0");
                params.put("num_of_succ_attempts", "0");
                break;
            case 5:
                params.put("status", "1");
                params.put("num_of_succ_attempts", "3");
                break;
            case 6:
                params.put("status", "2");
                params.put("num_of_succ_attempts", "0");
                break;
        }


        try {
            usersTask = new UsersTask(this, appDict.GET_USER_LIST_BY_STATUS, params, null);
            // The id string doubles as the task type, so onPostExecute's cases "1"–"6" pick the
            // matching title, swipe width and adapter mode.
            usersTask.setTaskType(view.getId() + "");
            usersTask.execute();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Network task whose onPostExecute routes the response by taskType. The progress bar setting
     * is fixed at construction from showProgress.
     */
    class UsersTask extends WorkForceTaskNew {

        /**
         * Must be set before execute, because onPostExecute dereferences it at once.
         */
        public String taskType;


        public UsersTask(Context context, String apiType, HashMap<String, String> params, ArrayList<FileDetailsBean> listOfFiles) {
            super(context, apiType, params, listOfFiles);
            setProgressBarVisibility(showProgress);
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }



        @Override
        protected void onPostExecute(String response) {
            // Every response first closes the drawers and hides the bulk controls. Only the
            // Profiles and Activation Pending cases show those controls again, and only when their
            // list has rows.
            super.onPostExecute(response);
            mDrawerLayout.closeDrawers();
            selectAllCheckBox.setVisibility(View.GONE);
            convertToUserBtn.setVisibility(View.GONE);
            // For everything except the tab list, the search text is cleared with the watcher
            // detached, so clearing doesn't refilter the adapter that is about to be replaced.
            if (!this.taskType.equals("tabs_list")) {

                searchEdit.removeTextChangedListener(listSearchTextWatcher);
                searchEdit.setText("");
                searchEdit.addTextChangedListener(listSearchTextWatcher);
            }
            try {
                // The response is parsed up front. Non-JSON input throws here and lands in the
                // catch below, which still stops the refresh spinner.
                JSONObject jsonObject = new JSONObject(response);
                switch (this.taskType) {
                    case "tabs_list":
                        setSideMenu(response);
                        break;
                    case "1":
                        tvDirectoryTitle.setText("Active Users");
                        setUsersList(response);
                        // Swipe button area per tab: 3/4 of the width for Active, 2/4 for Inactive
                        // and Locked, 1/4 for Exit. On a 1080 px screen these are 810, 540 and 270
                        // px.
                        swipeListView.setRightViewWidth((int) (screenWidth * 3 / 4));
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, onItemRightClickListener, ACTIVE);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "2":
                        tvDirectoryTitle.setText("Profiles");
                        setUsersList(response);
                        if (usersList.size() > 0) {
                            selectAllCheckBox.setVisibility(View.VISIBLE);
                            convertToUserBtn.setVisibility(View.VISIBLE);
                        }
                        // Width 0 and a null right-click listener give these tabs no swipe
                        // buttons. Rows are chosen with checkboxes instead, and the adapter is
                        // given the select-all box.
                        swipeListView.setRightViewWidth(0);
                        selectedModule = PROFILES;
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, null, PROFILES);
                        activeUsersAdapter.setSelectAllCheckbox(selectAllCheckBox);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "3":
                        tvDirectoryTitle.setText("Activation Pending");
                        setUsersList(response);
                        if (usersList.size() > 0) {
                            selectAllCheckBox.setVisibility(View.VISIBLE);
                            convertToUserBtn.setVisibility(View.VISIBLE);
                        }
                        swipeListView.setRightViewWidth(0);
                        selectedModule = ACTIVATION_PENDING;
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, null, ACTIVATION_PENDING);
                        activeUsersAdapter.setSelectAllCheckbox(selectAllCheckBox);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "4":
                        tvDirectoryTitle.setText("Inactive Users");
                        setUsersList(response);
                        swipeListView.setRightViewWidth((int) (screenWidth * 2 / 4));
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, onItemRightClickListener, INACTIVE);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "5":
                        tvDirectoryTitle.setText("Locked");
                        setUsersList(response);
                        swipeListView.setRightViewWidth((int) (screenWidth * 2 / 4));
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, onItemRightClickListener, LOCKED);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "6":
                        tvDirectoryTitle.setText("Exit Employees");
                        setUsersList(response);
                        swipeListView.setRightViewWidth((int) (screenWidth * 1 / 4));
                        activeUsersAdapter = new ActiveUsersAdapter(UserManagementActivity.this, swipeListView.getRightViewWidth(), usersList, onItemRightClickListener, EXIT_EMPLOYEES);
                        swipeListView.setAdapter(activeUsersAdapter);
                        break;
                    case "makeUsers":
                        // Reloads whichever tab is second in the server's list once the message is
                        // acknowledged. remindUsers below uses the third.
                        showMessage(jsonObject.getJSONObject("result").getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(1).getInt("id")));
                        break;
                    case "remindUsers":
                        showMessage(jsonObject.getJSONObject("result").getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(2).getInt("id")));
                        break;
                    case "resetPassword":
                        // No tab reload here. The watcher is attached at this point, so clearing
                        // the text refilters the current list with "".
                        showMessage(jsonObject.getString("message"), null);
                        searchEdit.setText("");
                        break;
                    case "changeMobileStatus":
                        // getString throws when "StatusMsg" is absent, so the inner catch falls
                        // back to "message". Both reload the first tab.
                        try {
                            showMessage(jsonObject.getString("StatusMsg"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(0).getInt("id")));
                        } catch (JSONException e) {
                            showMessage(jsonObject.getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(0).getInt("id")));
                        }
                        break;
                    case "inactiveUsers":
                        showMessage(jsonObject.getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(3).getInt("id")));

                        break;
                    case "lockedUsers":
                        showMessage(jsonObject.getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(4).getInt("id")));

                        break;
                    case "exitEmpList":
                        showMessage(jsonObject.getString("message"), leftMenuLayout.findViewById(menusJsonArray.getJSONObject(5).getInt("id")));

                        break;

                }
                // The spinner is stopped on success and on every caught failure, including unknown
                // task types.
                swipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Handles clicks on the tab rows. It highlights the row, records it for refreshData and
     * requests its list; refreshData and reloadTab reuse it the same way.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        setActiveSelectedView(view);
        selectedMenuId = view.getId();
        fetchUsersList(view);
    }

    TextWatcher listSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Null until the first list response creates an adapter, so typing earlier does
            // nothing.
            if (activeUsersAdapter != null) {
                activeUsersAdapter.getFilter().filter(charSequence.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Marks the given view as selected and clears the previous one unless it is the same view.
     * Clicking tab A and then B leaves only B selected; clicking A twice keeps A selected.
     */
    public void setActiveSelectedView(View view) {

        view.setSelected(true);
        if (mInActiveView != null) {
            if (view != mInActiveView) {
                mInActiveView.setSelected(false);
            }
        }

        mInActiveView = view;

    }

    /**
     * findViewById returns null for an id that is not in the menu, so both ids must belong to
     * existing tab rows.
     */
    private void resetSideMenu(int prevID, int currentId) {
        leftMenuLayout.findViewById(prevID).setSelected(false);
        leftMenuLayout.findViewById(currentId).setSelected(true);
    }


    /**
     * Sends a bulk action for a comma-separated list of employee ids. Only PROFILES (convert to
     * users) and ACTIVATION_PENDING (send reminders) choose an API and task type; the toast is
     * shown before the request starts.
     */
    public void userActions(int selectedType, String ids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        params.put("emp_id", ids);
        String apiId = null;
        String taskType = null;

        switch (selectedType) {
            case PROFILES:
                apiId = appDict.USERS_MAKE_USER;
                taskType = "makeUsers";
                Toast.makeText(this, "Converting Employees to Users", Toast.LENGTH_LONG).show();
                break;
            case ACTIVATION_PENDING:
                apiId = appDict.USERS_REMIND_USER;
                taskType = "remindUsers";
                Toast.makeText(this, "Sending reminders to Users", Toast.LENGTH_LONG).show();
                break;
        }
        try {
            usersTask = new UsersTask(this, apiId, params, null);
            usersTask.setTaskType(taskType);
            usersTask.execute();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Joins the adapter's checked items with commas; for example, checked [12, 40] gives "12,40".
     * With nothing checked it only shows a prompt and sends no request.
     */
    View.OnClickListener convertToUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (activeUsersAdapter.getCheckedItems().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < activeUsersAdapter.getCheckedItems().size(); i++) {
                    sb.append(activeUsersAdapter.getCheckedItems().get(i));
                    if (i != activeUsersAdapter.getCheckedItems().size() - 1) {
                        sb.append(",");
                    }
                }
                userActions(selectedModule, sb.toString());
            } else {
                showMessage("Please select at least one employee", null);
            }

        }
    };

    /**
     * Popup for setting an employee's password. The only check is that both fields match, so two
     * equal empty fields pass. Inside the lambda, this is the activity, which is used as the task
     * context.
     */
    public void showPasswordResetPopUp(String empId) {
        alertDialog = new CustomizedDialog(this, R.layout.popup_change_password);
        TextView okBtn = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView cancelBtn = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        EditText password = (EditText) alertDialog.findViewById(R.id.password);
        EditText confPassword = (EditText) alertDialog.findViewById(R.id.confirm_password);
        okBtn.setOnClickListener(view -> {
            if (password.getText().toString().equals(confPassword.getText().toString())) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", workApplication.getUserId_2());
                params.put("company_id", workApplication.getCompanyId());
                params.put("emp_id", empId);
                params.put("emp_pwd", password.getText().toString());
                try {
                    usersTask = new UsersTask(this, appDict.USERS_SET_PASSWORD, params, null);
                    usersTask.setTaskType("resetPassword");
                    // The dialog is dismissed before the task starts. The response's message then
                    // opens a new dialog through showMessage.
                    alertDialog.dismiss();
                    usersTask.execute();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            } else {
                confPassword.setError("Passwords do not match");
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a message with one OK button. A non-null reloadView makes OK reload that tab through
     * onClick, while null only closes the dialog.
     */
    public void showMessage(String msg, View reloadView) {
        alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        TextView label = (TextView) alertDialog.findViewById(R.id.label_tags);
        label.setText(msg);
        TextView okBtn = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (reloadView != null) {
                    reloadTab(reloadView);
                }
            }
        });
        alertDialog.show();
    }

    public void reloadTab(View view) {
        onClick(view);
    }

    /**
     * Fills usersList from the response's "users_list" through UsersDetails. A null or empty list
     * shows the empty label and hides the refresh layout. Invalid JSON is caught here as
     * JSONException, but a Gson mapping error propagates to onPostExecute's catch.
     */
    private void setUsersList(String response) {
        Gson gson = new Gson();
        try {
            JSONObject data = new JSONObject(response);
            usersList = gson.fromJson(data.toString(), UsersDetails.class).usersList;
            if (usersList == null || usersList.isEmpty()) {
                empty.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Gson target for a list response; the field names follow the JSON keys in the annotations.
     */
    class UsersDetails {
        @SerializedName("response_status")
        public int responseStatus;

        @SerializedName("users_list")
        public List<UserManagementUserBean> usersList;
    }

    /**
     * Reloads the current tab without a progress bar, since the swipe spinner already shows
     * activity. Before any tab exists the lookup is null, so it just stops the spinner.
     */
    public void refreshData() {
        refreshList = true;
        showProgress = false;
        View selectedMenuView = leftMenuLayout.findViewById(selectedMenuId);
        if (selectedMenuView == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        onClick(selectedMenuView);
    }

    /**
     * Runs a swipe-button action for one employee. The id is sent under both Employee_id and
     * emp_id. The task type chooses which tab the confirmation reloads, and the open row is closed
     * afterwards.
     */
    private ActiveUsersAdapter.IOnItemRightClickListener onItemRightClickListener = new ActiveUsersAdapter.IOnItemRightClickListener() {
        @Override
        public void onRightClick(View view, String id, int currentTabId, String action) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", workApplication.getUserId_2());
            params.put("company_id", workApplication.getCompanyId());
            params.put("Employee_id", id);
            params.put("emp_id", id);
            String apiId = null;
            switch (action) {
                case ACTIVE_USERS_TAB:
                    apiId = appDict.USERS_CHANGE_MOBILE_STATUS;

                    // Finds the employee's current empMobileStatus in usersList; the first match
                    // is used. If no row matches, "0" is sent.
                    String userMobileStatus = "0";
                    boolean isMobileStatusFound = false;
                    for (int i = 0; i < usersList.size(); i++) {
                        if (!isMobileStatusFound) {
                            if (usersList.get(i).empId.equals(id)) {
                                isMobileStatusFound = true;
                                userMobileStatus = usersList.get(i).empMobileStatus;
                            }
                        }
                    }

                    params.put("status", userMobileStatus);
                    usersTask = new UsersTask(UserManagementActivity.this, apiId, params, null);
                    usersTask.setTaskType("changeMobileStatus");
                    usersTask.execute();
                    break;
                case MAKE_USER_INACTIVE:
                    apiId = appDict.USERS_CHANGE_EMP_STATUS;
                    // emp_action values used here: "0" for inactive, "3" for lock and "1" for
                    // active. The tab that is reloaded follows currentTabId.
                    params.put("emp_action", "0");
                    usersTask = new UsersTask(UserManagementActivity.this, apiId, params, null);
                    if (currentTabId == ACTIVE) {
                        usersTask.setTaskType("changeMobileStatus");
                    } else if (currentTabId == INACTIVE) {
                        usersTask.setTaskType("inactiveUsers");
                    } else if (currentTabId == LOCKED) {
                        usersTask.setTaskType("lockedUsers");
                    }
                    usersTask.execute();

                    break;
                case LOCK_USER:
                    apiId = appDict.USERS_CHANGE_EMP_STATUS;
                    params.put("emp_action", "3");
                    usersTask = new UsersTask(UserManagementActivity.this, apiId, params, null);
                    usersTask.setTaskType("changeMobileStatus");
                    usersTask.execute();
                    break;
                case MAKE_USER_ACTIVE:
                    apiId = appDict.USERS_CHANGE_EMP_STATUS;
                    params.put("emp_action", "1");
                    usersTask = new UsersTask(UserManagementActivity.this, apiId, params, null);
                    if (currentTabId == INACTIVE) {
                        usersTask.setTaskType("inactiveUsers");
                    } else if (currentTabId == LOCKED) {
                        usersTask.setTaskType("lockedUsers");
                    }
                    usersTask.execute();
                    break;
                // Rejoin needs no extra parameters, and its response reloads the sixth tab in the
                // server's list.
                case REJOIN_EMP:
                    apiId = appDict.USERS_REJOIN;
                    usersTask = new UsersTask(UserManagementActivity.this, apiId, params, null);
                    usersTask.setTaskType("exitEmpList");
                    usersTask.execute();
                    break;
                case RESET_PASSWORD:
                    // Password reset opens the popup first; no request is made until the user
                    // confirms.
                    showPasswordResetPopUp(id);
                    break;
            }
            // Closes the swiped-open row whichever action ran.
            swipeListView.hiddenCurrentView();


        }
    };
}
