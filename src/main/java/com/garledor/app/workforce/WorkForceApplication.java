/*
 * Keeps two kinds of state behind the single instance that getApp returns once onCreate has run.
 * Persisted values go to one private SharedPreferences file: strings and booleans directly, and
 * LoginBean, organisation lists and Passcode as Gson JSON. Each setter writes through apply, so
 * later reads see the new value at once while the disk write finishes in the background. Login
 * info is also cached in a field, loaded in onCreate and replaced together with its stored copy by
 * setLoginInfo. Flags, bills and timesheet results live only in fields and start over with each
 * process.
 */
package com.garledor.app.workforce;

import android.app.Application;
import android.content.SharedPreferences;

import com.garledor.app.workforce.models.Expense;
import com.garledor.app.workforce.models.LoginBean;
import com.garledor.app.workforce.models.OrganizationBean;
import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.models.StaticTimeSheetResult;
import com.garledor.app.workforce.models.TimesheetDetailResponseNew;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the signed-in session (login info, organisations, credentials, date
 * format, profile image) and the passcode setting in preferences, so they outlive the process,
 * and the screen state the activities hand to each other in memory.
 */
public class WorkForceApplication extends Application {

    private static final String PREFS = "workforce";
    /**
     * Assigned in onCreate, so getApp returns null before the application is created.
     */
    private static WorkForceApplication app;
    /**
     * Static and per process; it holds whatever activityResumed or activityPaused set last.
     */
    private static boolean activityVisible;

    private final Gson gson = new Gson();
    private SharedPreferences prefs;
    private LoginBean loginInfo;
    private boolean lockStatus;
    /**
     * Starts true in each new process, since it is never stored.
     */
    private boolean showFPDialog = true;
    private boolean appResumeFromExternalApp;
    private boolean ttInitialized;
    /** The bills kept while a new expense goes back to its trip form; null when none are kept. */
    private ArrayList<Expense> expenseBillsList;
    private StaticTimeSheetResult staticTimesheetResult;
    private TimesheetDetailResponseNew timeSheetDetailsReponse;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // With no stored session, getString yields null and Gson returns null for it, so loginInfo
        // stays null.
        loginInfo = gson.fromJson(prefs.getString("loginInfo", null), LoginBean.class);
    }

    public static WorkForceApplication getApp() {
        return app;
    }

    public boolean getIsFirstTime() {
        return prefs.getBoolean("isFirstTime", true);
    }

    public void setFirstTimeLoggedIn() {
        prefs.edit().putBoolean("isFirstTime", false).apply();
    }

    public LoginBean getLoginInfo() {
        return loginInfo;
    }

    /** Null clears the stored session. */
    public void setLoginInfo(LoginBean loginInfo) {
        this.loginInfo = loginInfo;
        // A null value removes the key, so the next onCreate also reads no session.
        prefs.edit().putString("loginInfo", loginInfo == null ? null : gson.toJson(loginInfo)).apply();
    }

    public String getUserId_2() {
        // An empty string, never null, stands for "no user", both when logged out and when the
        // bean has no user; the next two getters do the same.
        return loginInfo == null || loginInfo.getUser() == null ? "" : loginInfo.getUser().getUserId();
    }

    public String getCompanyId() {
        return loginInfo == null || loginInfo.getUser() == null ? "" : loginInfo.getUser().getCompanyId();
    }

    public String getServerUserName() {
        return loginInfo == null || loginInfo.getUser() == null ? "" : loginInfo.getUser().getUserName();
    }

    /** The organisations of a user of several, as the JSON list that MultiOrganizationActivity reads. */
    public String getOrganisationsList() {
        // The default "[]" lets readers parse an empty list when nothing is saved.
        return prefs.getString("organisations", "[]");
    }

    public void setOrganisationsList(List<OrganizationBean> organisations) {
        prefs.edit().putString("organisations", gson.toJson(organisations)).apply();
    }

    /** The e-mail the user signed in with. */
    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString("userName", userName).apply();
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }

    public String getDateFormat() {
        return prefs.getString("dateFormat", "MM/dd/yyyy");
    }

    public void setDateFormat(String dateFormat) {
        prefs.edit().putString("dateFormat", dateFormat).apply();
    }

    public String getProfileImage() {
        return prefs.getString("profileImage", "");
    }

    public void setProfileImage(String profileImage) {
        prefs.edit().putString("profileImage", profileImage).apply();
    }

    public void saveJasperSessionId(String sessionId) {
        prefs.edit().putString("jasperSessionId", sessionId).apply();
    }

    public Passcode getWhichPasscodeType() {
        Passcode passcode = gson.fromJson(prefs.getString("passcode", null), Passcode.class);
        // A missing setting yields a fresh Passcode with its defaults, which is not saved until
        // setWhichPasscodeType is called.
        return passcode == null ? new Passcode() : passcode;
    }

    public void setWhichPasscodeType(Passcode passcode) {
        prefs.edit().putString("passcode", gson.toJson(passcode)).apply();
    }

    /** Ends the session: the login, the organisations and the credentials are forgotten. */
    public void logout() {
        // Clears the cached bean and its stored key together.
        setLoginInfo(null);
        // All five keys go in one edit. The passcode, date format and isFirstTime entries are left
        // as they are.
        prefs.edit().remove("organisations").remove("userName").remove("password")
                .remove("profileImage").remove("jasperSessionId").apply();
        // The in-memory flags and timesheet results are not reset here.
        clearBillsList();
    }

    public boolean getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(boolean lockStatus) {
        this.lockStatus = lockStatus;
    }

    public boolean getShowFPDoalog() {
        return showFPDialog;
    }

    public void setShowFPDialog(boolean showFPDialog) {
        this.showFPDialog = showFPDialog;
    }

    public boolean appResumeFromExternalApp() {
        return appResumeFromExternalApp;
    }

    public void setAppResumeFromExternalApp(boolean appResumeFromExternalApp) {
        this.appResumeFromExternalApp = appResumeFromExternalApp;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * Instance route to the static activityResumed, which sets activityVisible to true.
     */
    public void onActivityResume() {
        activityResumed();
    }

    public boolean isTTInitialized() {
        return ttInitialized;
    }

    public void setTTInitialized(boolean ttInitialized) {
        this.ttInitialized = ttInitialized;
    }

    public ArrayList<Expense> getExpenseBillsList() {
        return expenseBillsList;
    }

    public void setExpenseBillsList(ArrayList<Expense> expenseBillsList) {
        // Holds the caller's list itself, so later changes made through either reference show in
        // both.
        this.expenseBillsList = expenseBillsList;
    }

    public void clearBillsList() {
        // Null, not an empty list, so callers of getExpenseBillsList must check for null.
        expenseBillsList = null;
    }

    public StaticTimeSheetResult getstaticTimesheetResult() {
        return staticTimesheetResult;
    }

    public void setstaticTimesheetResult(StaticTimeSheetResult staticTimesheetResult) {
        this.staticTimesheetResult = staticTimesheetResult;
    }

    public TimesheetDetailResponseNew gettimeSheetDetailsReponse() {
        return timeSheetDetailsReponse;
    }

    public void settimeSheetDetailsReponse(TimesheetDetailResponseNew timeSheetDetailsReponse) {
        this.timeSheetDetailsReponse = timeSheetDetailsReponse;
    }
}
