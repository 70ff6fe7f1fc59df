/*
 * Base activity that gives each subclass shared setup. onCreate caches the application object and
 * an AppDict and registers the activity as its own utterance listener, so it must run before
 * onResume or TTSInitialized use the application. Subclasses call setActionBarDetail once their
 * layout is set, to bind the toolbar views, show a title and copy permission sets from the login
 * info. showMessage shows a modal OK dialog that can close the activity, and
 * checkAudioRecordPermission asks for microphone access, whose reply arrives in
 * onRequestPermissionsResult.
 */
package com.garledor.app.workforce.chat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceActivity;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.models.PermissionsBean;
import com.garledor.app.workforce.views.CustomizedDialog;

public class BaseActivity extends WorkForceActivity implements IUtterenceCompleted {

        ImageView actionBarApprove;
        ImageView actionBarReject;
        ImageView actionBarBack;
        ImageView actionBarPay;
        ImageView actionBarHome;
        ImageView actionBarEditBtn;
        ImageView actionBarInfo;
        ImageView actionBarDetailBack;
    AppDict appdict;
    private BaseActivity mContext;
    WorkForceApplication app;
    /**
     * This field and the leave, expense, time sheet, client, vendor and work auth sets are copied
     * from the login info by setActionBarDetail; until that call they hold null.
     */
    PermissionsBean employeePermissions;
    PermissionsBean leavePermissions;
    PermissionsBean expensePermissions;
    PermissionsBean reportsPermissions;
    PermissionsBean filesPermissions;
    PermissionsBean timeSheetPermissions;
    PermissionsBean workAuthPermissions;
    PermissionsBean vendorPermissions;
    PermissionsBean clientPermissions;
    Toolbar mToolbar;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the audio permission reply.
     */
    private static final int REQUEST_AUDIO_PERMISSIONS_ID = 33;
    private static final long PAUSE_CALLBACK_DELAY = 500;
    private final Handler handler = new Handler();

/**
 * Set to this activity in onCreate, so the activity acts as its own utterance completion listener.
 */
IUtterenceCompleted iUtterenceCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        iUtterenceCompleted = this;
        appdict = new AppDict(this);
        // app is assigned here, so a call to onResume or TTSInitialized before onCreate would
        // throw a NullPointerException.
        app = (WorkForceApplication) getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        app.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When closeActivity is 1, pressing OK also returns RESULT_OK and finishes the activity; with
     * any other value OK only dismisses the dialog.
     */
    public void showMessage(String strMsg, final int closeActivity) {
        final CustomizedDialog customDialog = new CustomizedDialog(this, R.layout.popup_msg);
        // Back presses and outside touches cannot close the dialog, so the OK button is the only
        // way out.
        customDialog.setCancelable(false);
        TextView message_text = (TextView) customDialog.findViewById(R.id.label_tags);
        message_text.setText(strMsg);
        TextView btnDialogOk = (TextView) customDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btnDialogCancel = (TextView) customDialog.findViewById(R.id.btn_3);
        // Hides the second button so only OK is offered.
        btnDialogCancel.setVisibility(View.GONE);
        btnDialogOk.setOnClickListener(v -> {
            customDialog.dismiss();
            if (closeActivity == 1) {
                setResult(Activity.RESULT_OK);
                BaseActivity.this.finish();
            }
        });
        customDialog.show();
    }

    @Override
    public void setActionBarDetail(String empName){
        // The layout must contain the toolbar and txt_actionbar_title views, and the toolbar must
        // hold btn_actionbar_left; otherwise the calls below throw a NullPointerException.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's own title is hidden and the custom title view shows empName instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView actionBarTitle = (TextView) findViewById(R.id.txt_actionbar_title);
        actionBarBack = (ImageView) mToolbar.findViewById(R.id.btn_actionbar_left);
        actionBarApprove = (ImageView) findViewById(R.id.btn_approve);
        actionBarEditBtn = (ImageView) findViewById(R.id.btn_edit);
        actionBarReject = (ImageView) findViewById(R.id.btn_reject);
        actionBarInfo = (ImageView) findViewById(R.id.expense_btn_info);
        actionBarPay = (ImageView) findViewById(R.id.btn_pay);
        actionBarTitle.setText(empName);
        app = (WorkForceApplication) getApplication();
        // If login info is null, the permission fields keep whatever values they had before.
        if (app.getLoginInfo() != null) {
            employeePermissions = app.getLoginInfo().getEmployeePermission();
            leavePermissions = app.getLoginInfo().getLeavePermission();
            expensePermissions = app.getLoginInfo().getExpensePermission();
            timeSheetPermissions = app.getLoginInfo().getTimesheetPermission();
            clientPermissions = app.getLoginInfo().getClientPermission();
            vendorPermissions = app.getLoginInfo().getVendorPermission();
            workAuthPermissions = app.getLoginInfo().getWorkAuthPermission();
        }
        // The back arrow reports RESULT_OK to the caller before finishing, the same result as
        // showMessage with closeActivity 1.
        actionBarBack.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }


    @Override
    public void TTSInitialized() {
        app.setTTInitialized(true);
    }

    /**
     * Call this method if you need the user to authorize audio input
     */
    protected void checkAudioRecordPermission() {
        int permissionCheck;
        permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // The permission is requested only when it is not yet granted and no rationale needs
        // showing; in every other case the method returns without asking.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(this, permissions, REQUEST_AUDIO_PERMISSIONS_ID);
            }
        }
    }

    /**
     * See the description of {@link ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSIONS_ID: {
                // grantResults can be empty when the permission request is cancelled, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCompleted() {

    }
}
