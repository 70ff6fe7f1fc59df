/*
 * Base activity that builds the shared toolbar variants, a sliding module menu and a right-hand
 * navigation drawer, and guards the app with a fingerprint or passcode lock on resume.
 * setApplication, setActionBar or setActionBarDetail copy login data from the application object
 * into permission fields. getAccessibleModules turns those permissions into Module tiles that
 * ModulesAdapter renders, and each bound tile's click returns to onClick keyed by the module id.
 * Pending-approval counts are fetched by PendingCountTask on resume and kept in static fields, so
 * the badges of every instance share them. onPause and onStop write the application's lock flag,
 * which onResume reads to decide whether to prompt.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.callback.FingerPrintHelperCallback;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.LoginBean;
import com.garledor.app.workforce.models.Module;
import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.models.PermissionsBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.utils.FingerPrintHandler;
import com.garledor.app.workforce.utils.FingerPrintManager;
import com.garledor.app.workforce.utils.ScreenReceiver;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.MultiDirectionSlidingDrawer;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.json.JSONObject;

public class WorkForceActivity extends AppCompatActivity implements View.OnClickListener, FingerPrintHelperCallback {
    /**
     * Registered in onCreate for screen-on, screen-off and user-present broadcasts and
     * unregistered in onDestroy, where the null check guards the unregister.
     */
    private ScreenReceiver mReceiver;
    public AppDict appDict;
    ImageView actionBarEditBtn ;
    ImageView actionBarApprove;
    ImageView actionBarReject;
    ImageView actionBarDetailBack;
    ImageView actionBarPay;
    ImageView btn_actionbar_details;
    TextView notificationSettingsSaveBtn;
    /**
     * Filled from the login data by setApplication or setActionBar; setActionBarDetail fills only
     * the first seven and leaves files, reports and privilege as they were. onClick dereferences
     * these, so one of those setters must have run before a menu tile can be tapped.
     */
    PermissionsBean employeePermissions, leavePermissions, expensePermissions, workAuthPermissions,  timeSheetPermissions, clientPermissions, vendorPermissions, reportsPermissions, filesPermissions;
    /**
     * A value of 1 lets onClick open any permission-checked module regardless of that module's own
     * permission.
     */
    int privilege;

    //Action bar menu
    ImageView actionBarBack, actionBarHome, actionBarInfo;
    TextView screenTitle;
    Toolbar mToolbar;

    MultiDirectionSlidingDrawer mDrawer;
    /**
     * Rebuilt as a new list by every getAccessibleModules call.
     */
    ArrayList<Module> availableModules;
    /**
     * Badge views captured by ModulesAdapter.onBindViewHolder from the Expenses, Timesheet, Leaves
     * and ESS tiles. They stay null until those tiles are bound, which is why setActionBarMenu and
     * PendingCountTask check them for null before each update.
     */
    public TextView tvExpenseCount, tvTimeSheetCount, tvLeaveMgtCount, tvEssCount;
    WorkForceApplication application;
    LoginBean loginInfo;
    /**
     * Set only by setActionBarMenu; PendingCountTask ignores its response while this is false, so
     * screens without the module menu never touch the badges.
     */
    boolean isActionBarMenuSet = false;

    public static final String AUTHORIZATION_MODULE_NAME = "Authorization";

    //Modules
    public static final int EMPLOYEE_MODULE = -1001;
    /**
     * Like EMPLOYEE_MODULE above, these ids become the view ids of the menu tiles and are the case
     * labels in onClick. Each must therefore stay distinct from the others and from
     * R.id.btn_actionbar_left and R.id.btn_actionbar_right.
     */
    public static final int CLIENTS_MODULE = -1006;
    public static final int VENDORS_MODULE = -1007;
    public static final int EXPENSE_MODULE = -1002;
    public static final int TIME_SHEET_MODULE = -1003;
    public static final int LEAVE_MODULE = -1004;
    public static final int AUTHORIZATION_MODULE = -1005;
    public static final int FILES_MODULE = -1008;
    public static final int HOME_MODULE = -1010;
    public static final int LOGOUT_MODULE = -1011;
    public static final int REPORTS_MODULE = -1009;
    public static final int NOTIFICATIONS_MODULE = -1012;
    public static final int USER_MANAGEMENT_MODULE = -1013;


    /**
     * Tile labels set by getAccessibleModules and setActionBarMenu; the ESS tile shows
     * ESS_MODULE_NAME but carries NOTIFICATIONS_MODULE as its id.
     */
    public static final String EMPLOYEE_MODULE_NAME = "Employees";
    public static final String CLIENT_MODULE_NAME = "Clients";
    public static final String VENDOR_MODULE_NAME = "Vendors";
    public static final String EXPENSE_MODULE_NAME = "Expenses";
    public static final String TIME_SHEET_MODULE_NAME = "Timesheet";
    public static final String LEAVES_MODULE_NAME = "Leaves";
    public static final String ESS_MODULE_NAME = "ESS";
    public static final String NOTIFICATION_MODULE_NAME = "Notifications";
    public static final String FILES_MODULE_NAME = "Files";
    public static final String REPORTS_MODULE_NAME = "Reports";
    public static final String HOME_MODULE_NAME = "Home";
    public static final String LOGOUT_MODULE_NAME = "Logout";
    public static final String USER_MANAGEMENT = "User Management";

    /**
     * Static, so the last fetched counts outlive a single activity: a newly opened screen shows
     * them on its menu before its own PendingCountTask returns. logout zeroes the first three.
     */
    static int expenseCount, timeSheetCount, leaveMgtCount, essCount;
    CustomizedDialog alertDialog;
    /**
     * Holds the fingerprint prompt so the auth callbacks and onResume can dismiss it;
     * showFingerPrintAlert replaces it on each call.
     */
    private CustomizedDialog alertDialogFP;

    //Fingerprint related objects
    private static final String KEY_NAME = "fingerPrint_key";
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    FingerPrintHandler helper;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Becomes true only when checkFingerprintAndKeyguardManager reaches its last branch; onResume
     * uses it to choose between the fingerprint prompt and the passcode screen.
     */
    Boolean hasFingerPrintSensor = false;
    /**
     * Created by setNavigationView1; setApprovalFlow dereferences it, so setNavigationView1 must
     * run first.
     */
    private NavigationViewHolder navigationViewHolder;
    /**
     * Hides the keyboard through the window token of the currently focused view. With no input
     * service, no focused view or no token, it returns without doing anything.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        if (activity.getCurrentFocus() != null)
            if (activity.getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Walks the view tree depth first and attaches onTouchListener to every view except EditTexts,
     * so touching an input keeps the keyboard up while touching anything else can dismiss it. The
     * same ignored ids are passed down unchanged on each recursive call.
     */
    public static void setupTouchUIToDismissKeyboard(View view,
                                                     View.OnTouchListener onTouchListener, Integer... ignoredViewIds) {
        List<Integer> ignoredViews =
                new ArrayList<>();
        // A null varargs array leaves the empty list in place. Otherwise Arrays.asList wraps the
        // Integer array, so contains compares against view.getId() after autoboxing.
        if (ignoredViewIds != null)
            ignoredViews = Arrays.asList(ignoredViewIds);


        if (!(view instanceof EditText)) {
            // Ignored views and their children are left untouched
            if (ignoredViews.contains(view.getId()))
                return;
            view.setOnTouchListener(onTouchListener);
        }

        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setupTouchUIToDismissKeyboard(((ViewGroup) view).getChildAt(i), onTouchListener, ignoredViewIds);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module tiles read appDict; the screens keep their own copy under other names.
        appDict = new AppDict(this);
        // Runs once per activity instance, so hasFingerPrintSensor and helper are settled before
        // the first onResume needs them.
        checkFingerprintAndKeyguardManager();
        //Register to receive screen on, screen off, and user present intents
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new ScreenReceiver();
        // Paired with the unregister in onDestroy; without that pairing the receiver would stay
        // registered after the activity is destroyed.
        registerReceiver(mReceiver, filter);
        try {
            // Asks Google Play services to update the device's security provider. Both failure
            // types are only logged, so the activity carries on with the existing provider.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Fingerprint login is enabled only on API 23 (M) and later, and only when every check in the
     * chain passes in order: a fingerprint manager with hardware, a secure lock screen, the
     * USE_FINGERPRINT permission, at least one enrolled finger, and
     * FingerPrintManager.isCipherInit() returning true. The empty branches stop the chain at the
     * first failing check, leaving hasFingerPrintSensor false and helper null.
     */
    private void checkFingerprintAndKeyguardManager() {
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.M) {
                keyguardManager =
                        (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager =
                        (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                } else if (!keyguardManager.isKeyguardSecure()) {
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                } else if (FingerPrintManager.isCipherInit()) {
                    // The cipher comes from FingerPrintManager, so the CryptoObject that
                    // showFingerPrintAlert hands to startAuth is tied to whatever cipher that
                    // class initialised.
                    cryptoObject = new
                            FingerprintManager.CryptoObject(FingerPrintManager.getCipher());
                    helper = new FingerPrintHandler(this);
                    hasFingerPrintSensor = true;
                }
            }
    }

    /**
     * Lighter toolbar setup that wires only the title and the back button; back goes through
     * onClick, which finishes with RESULT_OK. It does not assign application, so setApplication is
     * needed as well before onResume or onPause dereference it.
     */
    public void setActionBarNew(String title) {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tv = findViewById(R.id.txt_actionbar_title);
        tv.setText(title);
        actionBarBack = mToolbar.findViewById(R.id.btn_actionbar_left);
        notificationSettingsSaveBtn = mToolbar.findViewById(R.id.saveSettingsBtn);
        actionBarBack.setOnClickListener(this);
    }
    /**
     * Copies the login data into the permission fields without touching the toolbar. When
     * getLoginInfo returns null, every permission field and privilege keep their previous values.
     */
    public void setApplication() {
         application = (WorkForceApplication) getApplication();
        loginInfo = application.getLoginInfo();
        if(loginInfo != null){
            employeePermissions = loginInfo.getEmployeePermission();
            leavePermissions = loginInfo.getLeavePermission();
            expensePermissions = loginInfo.getExpensePermission();
            timeSheetPermissions = loginInfo.getTimesheetPermission();
            clientPermissions = loginInfo.getClientPermission();
            vendorPermissions = loginInfo.getVendorPermission();
            workAuthPermissions = loginInfo.getWorkAuthPermission();
            filesPermissions = loginInfo.getFile();
            reportsPermissions = loginInfo.getReports();
            // getUser() is dereferenced without a check, so any login object present must carry a
            // user.
            privilege = loginInfo.getUser().getPrivilege();
        }
    }
    /**
     * Standard toolbar: wires back (finish with RESULT_OK), home (open HomeActivity) and the
     * detail back button to onClick, then loads the same login-derived fields as setApplication.
     * screenTitle and btn_actionbar_details are captured here for setActionBarTitle and
     * setNavigationView1.
     */
    public void setActionBar(String title, boolean isLogoVisible) {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView logo_btn = findViewById(R.id.iv_actionbar_title);
        screenTitle = findViewById(R.id.txt_actionbar_title);
        actionBarBack = findViewById(R.id.btn_actionbar_left);
        actionBarDetailBack = findViewById(R.id.btn_actionbar_detail_back);
        actionBarHome = findViewById(R.id.btn_actionbar_right);
        btn_actionbar_details = findViewById(R.id.btn_actionbar_details);

        // With the logo shown, the title text is emptied so only the image appears; otherwise the
        // logo view is left as the layout defines it.
        if (isLogoVisible) {
            screenTitle.setText("");
            logo_btn.setImageResource(R.drawable.garledor_workforce_logo);
        } else {
            screenTitle.setText(title);
        }
        actionBarBack.setOnClickListener(this);
        actionBarHome.setOnClickListener(this);
        // R.id.btn_actionbar_detail_back has no case in onClick below, so this click has no effect
        // unless onClick is overridden.
        actionBarDetailBack.setOnClickListener(this);
        application = (WorkForceApplication) getApplication();
        loginInfo = application.getLoginInfo();
        if(loginInfo != null){
            employeePermissions = loginInfo.getEmployeePermission();
            leavePermissions = loginInfo.getLeavePermission();
            expensePermissions = loginInfo.getExpensePermission();
            timeSheetPermissions = loginInfo.getTimesheetPermission();
            clientPermissions = loginInfo.getClientPermission();
            vendorPermissions = loginInfo.getVendorPermission();
            workAuthPermissions = loginInfo.getWorkAuthPermission();
            filesPermissions = loginInfo.getFile();
            reportsPermissions = loginInfo.getReports();
            privilege = loginInfo.getUser().getPrivilege();
        }
    }

    /**
     * Binds the navigation drawer's expense-type label and turns the details button into an
     * open/close toggle for the drawer at the END edge. btn_actionbar_details is found by
     * setActionBar, so setActionBar or setAddExpenseActionBar must run first.
     */
    public void setNavigationView1(){
       DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
       NavigationView mNavigationView = mDrawerLayout.findViewById(R.id.expense_navigation_view);
        navigationViewHolder = new NavigationViewHolder(mNavigationView);
        btn_actionbar_details.setVisibility(View.VISIBLE);
        btn_actionbar_details.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);

            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });
    }
    /**
     * Goes through setActionBar, then hides home and shows the details button that
     * setNavigationView1 turns into a drawer toggle.
     */
    public void setAddExpenseActionBar(String title) {
        setActionBar(title, false);
        actionBarHome.setVisibility(View.GONE);
        btn_actionbar_details.setVisibility(View.VISIBLE);
    }

    public void setApprovalFlow(String approval){
        // Writes into the drawer label bound by NavigationViewHolder.
        navigationViewHolder.expType.setText(approval);
    }
    public void setActionBarTitle(String str){
        // screenTitle is assigned only in setActionBar, so that must have run first.
        screenTitle.setText(str);
    }

    /**
     * The preset setters below differ only in title and back-arrow visibility: GONE removes the
     * arrow and its space, and VISIBLE forces it on whatever the layout's default is.
     */
    public void setActionBarForEmployeeAnalyticsView() {
        setActionBar("Employee Analytics", false);
        actionBarBack.setVisibility(View.GONE);
    }
    public void setActionBarForEmployees() {
        setActionBar("Employees", false);
        actionBarBack.setVisibility(View.VISIBLE);
    }
    public void setActionBarForEmployees1() {
        setActionBar("Employee View", false);
        actionBarBack.setVisibility(View.VISIBLE);
    }

    public void setActionBarForVenodrDetail() {
        setActionBar("Vendor View", false);
        actionBarBack.setVisibility(View.VISIBLE);
    }

    public void setActionBarForReports() {
        setActionBar("Dashboards", false);
        actionBarBack.setVisibility(View.GONE);
    }

    public void setActionBarForWorkAuth() {
        setActionBar("Work Authorization", false);
        actionBarBack.setVisibility(View.GONE);
    }

    public void setActionBarForLcaDetail() {
        setActionBar("LCA  View", false);
        actionBarBack.setVisibility(View.VISIBLE);
    }
    public void setActionBarForH1BDetail() {
        setActionBar("H1B  View", false);
        actionBarBack.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the list in a fixed order. Employees, Expenses, Timesheet, Leaves, Authorization,
     * Vendors, Clients and Files are added when the matching permission's view access is non-zero,
     * then ESS unconditionally, then User Management when the user's display flag is non-zero.
     * With no login data it returns an empty list. Example: view access only for Expenses and
     * Leaves, with user management off, gives Expenses, Leaves, ESS.
     */
    public ArrayList<Module> getAccessibleModules() {
        availableModules = new ArrayList<>();
        Module ess;
        if(loginInfo != null) {
            // Each permission getter is dereferenced directly, so a login object must provide all
            // eight permission beans.
            if (loginInfo.getEmployeePermission().getViewAccess() != 0) {
                Module employeeModule = new Module();
                employeeModule.name = EMPLOYEE_MODULE_NAME;
                employeeModule.iconResource = R.drawable.h_employee_icon;
                employeeModule.id = EMPLOYEE_MODULE;
                availableModules.add(employeeModule);
            }

            if (loginInfo.getExpensePermission().getViewAccess() != 0) {
                Module expenseMgtModule = new Module();
                expenseMgtModule.name = EXPENSE_MODULE_NAME;
                expenseMgtModule.iconResource = R.drawable.h_expenses_icon;
                expenseMgtModule.id = EXPENSE_MODULE;
                availableModules.add(expenseMgtModule);
            }

            if (loginInfo.getTimesheetPermission().getViewAccess() != 0) {
                Module timeSheetModule = new Module();
                timeSheetModule.name = TIME_SHEET_MODULE_NAME;
                timeSheetModule.iconResource = R.drawable.h_timesheet_icon;
                timeSheetModule.id = TIME_SHEET_MODULE;
                availableModules.add(timeSheetModule);
            }

            if (loginInfo.getLeavePermission().getViewAccess() != 0) {
                Module leaveModule = new Module();
                leaveModule.name = LEAVES_MODULE_NAME;
                leaveModule.iconResource = R.drawable.h_leaves_icon;
                leaveModule.id = LEAVE_MODULE;
                availableModules.add(leaveModule);
            }

            if (loginInfo.getWorkAuthPermission().getViewAccess() != 0) {
                Module authorizationModule = new Module();
                authorizationModule.name = AUTHORIZATION_MODULE_NAME;
                authorizationModule.iconResource = R.drawable.h_authorization_icon;
                authorizationModule.id = AUTHORIZATION_MODULE;
                availableModules.add(authorizationModule);
            }

            if (loginInfo.getVendorPermission().getViewAccess() != 0) {
                Module vendorModule = new Module();
                vendorModule.name = VENDOR_MODULE_NAME;
                vendorModule.iconResource = R.drawable.h_vendors_icon;
                vendorModule.id = VENDORS_MODULE;
                availableModules.add(vendorModule);
            }

            if (loginInfo.getClientPermission().getViewAccess() != 0) {
                Module clientModule = new Module();
                clientModule.name = CLIENT_MODULE_NAME;
                clientModule.iconResource = R.drawable.h_vendors_icon;
                clientModule.id = CLIENTS_MODULE;
                availableModules.add(clientModule);
            }

            if (loginInfo.getFile().getViewAccess() != 0) {
                Module fileModule = new Module();
                fileModule.name = FILES_MODULE_NAME;
                fileModule.iconResource = R.drawable.h_files_icon;
                fileModule.id = FILES_MODULE;
                availableModules.add(fileModule);
            }
            // ESS is added for every logged-in user with NOTIFICATIONS_MODULE as its id; onClick
            // matches that id to open ESS_New, and onBindViewHolder matches it to show essCount.
            ess = new Module();
            ess.name = ESS_MODULE_NAME;
            ess.id = NOTIFICATIONS_MODULE;
            ess.iconResource = R.drawable.h_ess_icon;
            availableModules.add(ess);

            if(loginInfo.getUser().getDisplayUserManagement() != 0){
                Module userManagement = new Module();
                userManagement.name = USER_MANAGEMENT;
                userManagement.iconResource = R.drawable.user_management;
                userManagement.id = USER_MANAGEMENT_MODULE;
                availableModules.add(userManagement);
            }

        }
        return availableModules;
    }

    /**
     * Toolbar for detail screens with approve, reject, edit, info and pay buttons. Approve, reject
     * and edit are routed to onClick, whose switch has no case for their ids, and info and pay are
     * only looked up. This method stores application but not loginInfo, so getAccessibleModules
     * finds loginInfo unset unless setApplication or setActionBar also ran.
     */
    public void setActionBarDetail(String title) {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tv = findViewById(R.id.txt_actionbar_title);
        actionBarBack = mToolbar.findViewById(R.id.btn_actionbar_left);
        actionBarApprove = findViewById(R.id.btn_approve);
        actionBarEditBtn = findViewById(R.id.btn_edit);
        actionBarReject = findViewById(R.id.btn_reject);
        actionBarInfo = findViewById(R.id.expense_btn_info);
        actionBarPay = findViewById(R.id.btn_pay);

        tv.setText(title);
        actionBarApprove.setOnClickListener(this);
        actionBarReject.setOnClickListener(this);
        actionBarEditBtn.setOnClickListener(this);
         application = (WorkForceApplication) getApplication();
        if(application.getLoginInfo() != null){
            employeePermissions = application.getLoginInfo().getEmployeePermission();
            leavePermissions = application.getLoginInfo().getLeavePermission();
            expensePermissions = application.getLoginInfo().getExpensePermission();
            timeSheetPermissions = application.getLoginInfo().getTimesheetPermission();
            clientPermissions = application.getLoginInfo().getClientPermission();
            vendorPermissions = application.getLoginInfo().getVendorPermission();
            workAuthPermissions = application.getLoginInfo().getWorkAuthPermission();
        }
        // Back finishes directly here, with the same RESULT_OK as the onClick path, instead of
        // going through onClick.
        actionBarBack.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Fills the sliding menu with the accessible modules plus Home and Logout at the end, in a
     * three-column grid. mDrawer comes from the passed layout, while the scroll view and grid are
     * looked up in the activity's own content.
     */
    public void setActionBarMenu(View layout) {
        isActionBarMenuSet = true;
        mDrawer = layout.findViewById(R.id.drawer);
        ScrollView scrollView = findViewById(R.id.menuScroll);
        // The returned list is the same object as the availableModules field, so the Home and
        // Logout tiles added next end up in the field too.
        ArrayList<Module> availableModules = getAccessibleModules();
        Module homeModule = new Module();
        homeModule.iconResource = R.drawable.h_home_icon;
        homeModule.name = HOME_MODULE_NAME;
        homeModule.id = HOME_MODULE;
        availableModules.add(homeModule);
        Module logoutModule = new Module();
        logoutModule.iconResource = R.drawable.h_logout_icon;
        logoutModule.name = LOGOUT_MODULE_NAME;
        logoutModule.id = LOGOUT_MODULE;
        availableModules.add(logoutModule);
        RecyclerView menuModules = findViewById(R.id.grid_menu_modules);
        menuModules.setLayoutManager(new GridLayoutManager(this, 3));
        ModulesAdapter menuAdapter = new ModulesAdapter(availableModules);
        // Must come before setAdapter so that onCreateViewHolder inflates item_menu tiles from the
        // first bind.
        menuAdapter.setForMenu();
        menuModules.setAdapter(menuAdapter);
        // The row count is the tile count divided by three, rounded up. For example, 8 accessible
        // modules plus Home and Logout make 10 tiles, and ceil(10 / 3) = 4 rows; with no login
        // data only Home and Logout remain, giving 1 row.
        mDrawer.setRowsCount((int) Math.ceil((double) availableModules.size() / 3));

        // Shows the static counts right away. The tiles may not be bound yet, so these fields can
        // still be null here; onBindViewHolder applies the same counts when each tile binds.
        if (expenseCount != 0 && tvExpenseCount != null) {
            tvExpenseCount.setText("" + expenseCount);
            tvExpenseCount.setVisibility(View.VISIBLE);
        }
        if (timeSheetCount != 0 && tvTimeSheetCount != null) {
            tvTimeSheetCount.setText("" + timeSheetCount);
            tvTimeSheetCount.setVisibility(View.VISIBLE);
        }
        if (leaveMgtCount != 0 && tvLeaveMgtCount != null) {
            tvLeaveMgtCount.setText("" + leaveMgtCount);
            tvLeaveMgtCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single click handler for the toolbar buttons and every menu tile. A module case opens the
     * screen when privilege is 1 or the module permission allows viewing, otherwise shows a
     * message, and then closes the drawer if it is open. Reports check getPermission() == 1 rather
     * than view access.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_actionbar_left:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_actionbar_right:
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task;
                // this activity is then finished too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case EMPLOYEE_MODULE:
                if (privilege == 1 || employeePermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, EmployeeActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case EXPENSE_MODULE:
                if (privilege == 1 || expensePermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, ExpenseTrackerTabActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case TIME_SHEET_MODULE:
                if (privilege == 1 || timeSheetPermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, TimeSheetTabActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case LEAVE_MODULE:
                if (privilege == 1 || leavePermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, LeaveManagementTabActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case AUTHORIZATION_MODULE:
                if (privilege == 1 || workAuthPermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, WorkAuthorizationActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case VENDORS_MODULE:
                if (privilege == 1 || vendorPermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, VendorActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case CLIENTS_MODULE:
                if (privilege == 1 || clientPermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, ClientActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case FILES_MODULE:
                if (privilege == 1 || filesPermissions.getViewAccess() != 0) {
                    startActivity(new Intent(this, FilesActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }

                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case REPORTS_MODULE:
                if (privilege == 1 || reportsPermissions.getPermission() == 1) {
                    startActivity(new Intent(this, ReportsActivity.class));
                } else {
                    AppDict.showMessage(this,"You don't have permission to access this module");
                }
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                break;
            case HOME_MODULE:
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                break;
            case LOGOUT_MODULE:
                if (mDrawer != null && mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
                // Logout is only confirmed here; the actual logout runs from the dialog's OK
                // button.
                showLogoutDialog(WorkForceActivity.this, "Are you sure you want to logout ?");
                break;
            // These two skip both the permission check and the drawer close; whether their tile is
            // built in getAccessibleModules is their only gate.
            case NOTIFICATIONS_MODULE:
                startActivity(new Intent(this, ESS_New.class));
                break;
            case USER_MANAGEMENT_MODULE:
                startActivity(new Intent(this, UserManagementActivity.class));
                break;

        }
    }

    /**
     * Requests pending counts for the current user and company in the background. application must
     * already be assigned, because its ids are read here, and any exception from starting the task
     * is only logged.
     */
    public void getPendingCounts() {
        AppDict dict = new AppDict(this);
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, application.getUserId_2());
        params.put(AppDict.KEY_COMPANY_ID, application.getCompanyId());

        try {
            new PendingCountTask(this, dict.GET_PENDING_COUNT, params,null).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class PendingCountTask extends WorkForceTaskNew {
        public PendingCountTask(Context ctx, String urlStr, HashMap<String, String> params,ArrayList<FileDetailsBean> list1) {
            super(ctx, urlStr, params,list1);
            // Hides the progress bar so the refresh on every resume runs without blocking the
            // screen.
            setProgressBarVisibility(false);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (isActionBarMenuSet) {
                    if (jsonObject.getJSONObject("result").getInt("p_leaves") != 0) {
                        leaveMgtCount = jsonObject.getJSONObject("result").getInt("p_leaves");

                        if (tvLeaveMgtCount != null) {
                            tvLeaveMgtCount.setText("" + leaveMgtCount);
                            tvLeaveMgtCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvLeaveMgtCount != null)
                            tvLeaveMgtCount.setVisibility(View.GONE);
                    }

                    if (jsonObject.getJSONObject("result").getInt("p_expense") != 0) {
                        expenseCount = jsonObject.getJSONObject("result").getInt("p_expense");

                        if (tvExpenseCount != null) {
                            tvExpenseCount.setText("" + expenseCount);
                            tvExpenseCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvExpenseCount != null)
                            tvExpenseCount.setVisibility(View.GONE);
                    }

                    if (jsonObject.getJSONObject("result").getInt("p_timesheet") != 0) {
                        timeSheetCount = jsonObject.getJSONObject("result").getInt("p_timesheet");

                        if (tvTimeSheetCount != null) {
                            tvTimeSheetCount.setText("" + timeSheetCount);
                            tvTimeSheetCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvTimeSheetCount != null)
                            tvTimeSheetCount.setVisibility(View.GONE);
                    }

                    if (jsonObject.getJSONObject("result").getInt("p_ess") != 0) {
                        essCount = jsonObject.getJSONObject("result").getInt("p_ess");

                        if (tvEssCount != null) {
                            tvEssCount.setText("" + essCount);
                            tvEssCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvEssCount != null)
                            tvEssCount.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears the application's session, resets three static counts and starts SignInActivity as
     * the root of a fresh task; CLEAR_TASK with NEW_TASK removes the task's existing activities,
     * so back cannot return into the app. From HomeActivity or SettingsActivity, the sign-in
     * screen also gets the do_not_check_secure_login extra set to true.
     */
    public void logout() {
        application.logout();
        Intent intent = new Intent(this, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (this instanceof HomeActivity || this instanceof SettingsActivity) {
            intent.putExtra(getString(R.string.do_not_check_secure_login), true);
        }

        expenseCount = 0;
        timeSheetCount = 0;
        leaveMgtCount = 0;

        loginInfo = null;
        startActivity(intent);
        finish();
    }

    /**
     * Confirmation dialog built on popup_msg with its cancel button made visible. It is kept in
     * alertDialog so both button listeners can dismiss it.
     */
    public void showLogoutDialog(Context context, String message) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView tv;
        tv = alertDialog.findViewById(R.id.label_tags);
        tv.setText(message);
        TextView cancelBtn = alertDialog.findViewById(R.id.btn_cancel);
        cancelBtn.setVisibility(View.VISIBLE);

        TextView okBtn = alertDialog.findViewById(R.id.btn_Dialog_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Passcode passcode = application.getWhichPasscodeType();
                // The passcode setting is marked never-ask and saved back to the application
                // before logout clears the session.
                passcode.setNeverAsk(true);
                application.setWhichPasscodeType(passcode);
                logout();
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
     * A matched fingerprint closes the prompt and cancels the helper so the sensor stops
     * listening; the user stays on the current screen.
     */
    @Override
    public void onAuthSuccess() {
        if(alertDialogFP != null && alertDialogFP.isShowing()){
            alertDialogFP.dismiss();
        }
        if(helper !=null) {
            helper.cancel();
        }
    }

    @Override
    public void onAuthFailed() {
        if(alertDialogFP != null && alertDialogFP.isShowing()){
            alertDialogFP.dismiss();
        }
        // showFingerPrintAlert restarts authentication and builds a new prompt carrying the
        // failure message.
        showFingerPrintAlert(WorkForceActivity.this,"Authentication Failed","Please try again");
    }

    @Override
    public void onTooManyAttempts() {
        //Turn off finger print login and offer the passcode screen when authentication attempts are exceeded.
        Passcode passcode = application.getWhichPasscodeType();
        // With touch-id saved as off, the next onResume skips the fingerprint prompt and opens the
        // passcode screen if passcode is on.
        passcode.setTouchIdOn(false);
        application.setWhichPasscodeType(passcode);
        if(alertDialogFP != null && alertDialogFP.isShowing()){
            alertDialogFP.dismiss();
        }
        showAlert(WorkForceActivity.this,"Too Many Attempts","Authentication failed\nPlease login with password");
    }
    /**
     * Blocking alert: it is not cancelable and ignores outside taps, so OK is the only way out. OK
     * cancels the fingerprint helper and opens PasscodeActivity whatever header was passed.
     * Exceptions while building it are only logged.
     */
    public void showAlert(Context context, String header, String message) {
        try {
            final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);

            alertDialog.show();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tv = alertDialog.findViewById(R.id.label_tags);
            TextView txt_DialogHeader = alertDialog.findViewById(R.id.txt_DialogHeader);
            txt_DialogHeader.setVisibility(View.VISIBLE);
            txt_DialogHeader.setText(header);

            tv.setText(message);
            TextView okBtn = alertDialog.findViewById(R.id.btn_Dialog_ok);
            alertDialog.show();
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(helper !=null) {
                        helper.cancel();
                    }
                    //Navigating to passcode screen.
                    startActivity(new Intent(WorkForceActivity.this,PasscodeActivity.class));
                    alertDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
           }
    }

    /**
     * Closes the menu drawer and stops fingerprint listening so neither outlives the visible
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDrawer != null && mDrawer.isOpened())
            mDrawer.animateClose();

        if(helper !=null) {
            helper.cancel();
        }
        // onPause writes false here and onStop writes true. Between two activities that extend
        // this class, the next screen's onResume runs between those writes and sees false, so no
        // lock appears. When the app goes to the background, onStop writes last, so the returning
        // onResume sees true and prompts.
        application.setLockStatus(false);
        WorkForceApplication.activityPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        application.setLockStatus(true);
    }

    /**
     * Order matters: activityResumed first, then logout if the session is gone, then a
     * pending-count refresh, then the lock check. logout does not return early, so the remaining
     * steps still run while the sign-in screen starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        WorkForceApplication.activityResumed();
        if(application.getLoginInfo() == null){
            logout();
        }
            try{
            // Counts are fetched only for users whose role id is non-empty and not "0". A null
            // anywhere along the loginInfo chain is caught and logged so the lock check below
            // still runs.
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUser().getRoleId()) &&
                    !loginInfo.getUser().getRoleId().equals("0")) {
                getPendingCounts();
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        //Lock the screen when the application is resuming to foreground.
        if(application.appResumeFromExternalApp() == false) {
            if (application.getLockStatus()) {
                // Fingerprint is used when the user enabled it and this device passed
                // checkFingerprintAndKeyguardManager. Otherwise the passcode screen opens only if
                // passcode is on; with both off the app stays unlocked.
                if (application.getWhichPasscodeType().getTouchIdOn() && hasFingerPrintSensor) {
                    //Show the finger print prompt when the application is resuming to foreground.
                    showFingerPrintAlert(WorkForceActivity.this,"Workforce","Use finger print sensor to login");
                } else {
                    if(application.getWhichPasscodeType().getPasscodeOn()) {
                        startActivity(new Intent(WorkForceActivity.this, PasscodeActivity.class));
                    }
                }
            }
        }else{
            application.setAppResumeFromExternalApp(false);
        }
        // When the application asks not to show the fingerprint dialog, a dialog already on screen
        // is dismissed and the flag is set back to true so the next prompt is allowed.
        if(alertDialogFP != null && alertDialogFP.isShowing() && application.getShowFPDoalog() == false){
            alertDialogFP.dismiss();
            application.setShowFPDialog(true);
        }

    }

    /**
     * ButterKnife.bind uses WorkForceActivity$NavigationViewHolder_ViewBinding, which fills
     * expType from the navigation view and fails if the label is missing.
     */
    static class NavigationViewHolder {
        @BindView(R.id.nav_expense_type)
        TextView expType;

        public NavigationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Authentication starts before the dialog is built, and the callbacks onAuthSuccess,
     * onAuthFailed and onTooManyAttempts later close or replace this dialog. Without a helper,
     * only the dialog appears. The previous prompt is dismissed first so alertDialogFP refers to
     * the one being shown.
     */
    public void  showFingerPrintAlert(Context context, String header, String message) {
        try {
            if (helper != null) {
                helper.startAuth(fingerprintManager, cryptoObject);
            }
            if(alertDialogFP != null && alertDialogFP.isShowing()){
                alertDialogFP.dismiss();
            }
            alertDialogFP   = new CustomizedDialog(context, R.layout.popup_fingerprint);
            alertDialogFP.setCancelable(false);
            TextView tv = alertDialogFP.findViewById(R.id.label_tags);
            TextView txt_DialogHeader = alertDialogFP.findViewById(R.id.txt_DialogHeader);
            txt_DialogHeader.setVisibility(View.VISIBLE);
            txt_DialogHeader.setText(header);
            tv.setText(message);
            TextView cancelBtn = alertDialogFP.findViewById(R.id.btn_cancel);
            TextView passccodeLoginbtn = alertDialogFP.findViewById(R.id.passcodeLogin);
            TextView loginbtn = alertDialogFP.findViewById(R.id.userlogin);
            // The dialog is not cancelable and its cancel button is hidden, so the user must
            // authenticate, switch to the passcode screen or log out to the sign-in screen.
            cancelBtn.setVisibility(View.GONE);
            loginbtn.setVisibility(View.VISIBLE);
            passccodeLoginbtn.setVisibility(View.VISIBLE);

            alertDialogFP.show();
            passccodeLoginbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Navigate to passcode screen.

                    startActivity(new Intent(WorkForceActivity.this,PasscodeActivity.class));
                }
            });

            loginbtn.setOnClickListener(view -> logout());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onFingerPrintHelperCancelled() {
    }
    /**
     * Passes -1 as the only ignored id, which equals View.NO_ID. As a result, apart from
     * EditTexts, any view without an id gets no listener, and neither does its subtree. The
     * listener returns false so the touch still reaches the view's own handling after the keyboard
     * hides.
     */
    public void setupTouchUIToDismissKeyboard(View view){
        setupTouchUIToDismissKeyboard(view, (v, event) -> {
            WorkForceActivity.hideSoftKeyboard(WorkForceActivity.this);
            return false;
        },-1);
    }
    /**
     * Renders Module tiles for the home grid or, after setForMenu, for the sliding menu. Each
     * bound tile's click goes to the activity's onClick with the module id as its view id.
     */
    class ModulesAdapter extends RecyclerView.Adapter<ModulesAdapter.MyViewHolder> {
        private ArrayList<Module> modules;
        private boolean forMenu = false;

        ModulesAdapter(ArrayList<Module> modules) {
            this.modules = modules;
        }

        void setForMenu() {
            this.forMenu = true;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            View itemView;
            // The home grid uses the full tile layout for more than two modules and the limited
            // layout for one or two; the menu uses item_menu in every case.
            if (!forMenu) {
                if (getItemCount() > 2) {
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_home, null);
                } else {
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_home_limited_modules, null);
                }
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menu, null);
            }

            // Each tile is at least a third of the grid's measured height minus 2 dp; for example,
            // a 900 px grid gives 300 px minus dpToPx(2). This relies on appDict, which is created
            // in onCreate.
            itemView.setMinimumHeight((parent.getMeasuredHeight() / 3) - appDict.dpToPx(2));
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
            int id = modules.get(i).id;
            viewHolder.m_name.setText(modules.get(i).name);
            viewHolder.m_icon.setImageResource(modules.get(i).iconResource);
            // Storing the badge views in activity fields lets PendingCountTask and
            // setActionBarMenu update them later; for each module, the most recently bound
            // holder's view is the one kept.
            if (id == EXPENSE_MODULE) {
                tvExpenseCount = viewHolder.m_count;
                if (expenseCount != 0) {
                    tvExpenseCount.setText("" + expenseCount);
                    tvExpenseCount.setVisibility(View.VISIBLE);
                } else {
                    tvExpenseCount.setVisibility(View.GONE);
                }
            } else if (id == TIME_SHEET_MODULE) {
                tvTimeSheetCount = viewHolder.m_count;
                if (timeSheetCount != 0) {
                    tvTimeSheetCount.setText("" + timeSheetCount);
                    tvTimeSheetCount.setVisibility(View.VISIBLE);
                } else {
                    tvTimeSheetCount.setVisibility(View.GONE);
                }
            } else if (id == LEAVE_MODULE) {
                tvLeaveMgtCount = viewHolder.m_count;
                if (leaveMgtCount != 0) {
                    tvLeaveMgtCount.setText("" + leaveMgtCount);
                    tvLeaveMgtCount.setVisibility(View.VISIBLE);
                } else {
                    tvLeaveMgtCount.setVisibility(View.GONE);
                }
            } else if (id == NOTIFICATIONS_MODULE) {
                tvEssCount = viewHolder.m_count;
                tvEssCount.setVisibility(View.GONE);
                if (essCount != 0) {
                    tvEssCount.setText("" + essCount);
                    tvEssCount.setVisibility(View.VISIBLE);
                } else {
                    tvEssCount.setVisibility(View.GONE);
                }
            }
            // Setting the view id to the module id is what lets onClick's switch tell the tiles
            // apart.
            viewHolder.itemView.setId(id);
            viewHolder.itemView.setOnClickListener(WorkForceActivity.this);
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView m_name, m_count;
            private final ImageView m_icon;

            /**
             * m_count is the badge view that onBindViewHolder hands to the activity's count
             * fields.
             */
            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                m_icon = view.findViewById(R.id.module_icon);
                m_name = view.findViewById(R.id.module_name);
                m_count = view.findViewById(R.id.module_count);

            }
        }
    }
}
