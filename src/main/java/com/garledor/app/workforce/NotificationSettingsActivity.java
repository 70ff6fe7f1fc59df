/*
 * Shows a screen of notification switches in two groups, plus one standalone additional-notifier
 * switch. Each group has a master switch over leave, timesheet and expense child switches.
 * onCreate binds the views, attaches onCheckedChanged to every grouped switch and asks
 * NotificationSettingsEvents for the saved preferences using the user id, email and company id.
 * onNotificationPreferences copies the reply into the switches, and onCheckedChanged keeps each
 * master and its children consistent as either side changes. The save button sends all seven
 * switch states as "1" or "0", and onPreferencesSaved and onFailed only show an alert.
 */
package com.garledor.app.workforce;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.callback.NotificationPrefsCallback;
import com.garledor.app.workforce.events.NotificationSettingsEvents;
import com.garledor.app.workforce.models.WfNotifyPreferences;

import java.util.HashMap;

public class NotificationSettingsActivity extends WorkForceActivity
        implements CompoundButton.OnCheckedChangeListener, NotificationPrefsCallback {

    static {
        // Runs once when the class loads, before any instance's onCreate, so AppCompat can inflate
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Master of the first group: when it changes, onCheckedChanged forces the leave, timesheet and
     * expense children declared below to the same state.
     */
    @BindView(R.id.approve_rejection_switch)
    Switch approveRejectionSwitch;
    @BindView(R.id.worklist_switch)
    Switch worklistSwitch;
    @BindView(R.id.leave_approve_rejection_switch)
    Switch leaveApproveRejectionSwitch;
    @BindView(R.id.timesheet_approve_rejection_switch)
    Switch timesheetApproveRejectionSwitch;
    @BindView(R.id.expense_approve_rejection_switch)
    Switch expenseApproveRejectionSwitch;
    /**
     * The selected state of this header text is the flag for whether approveRejectionLayout is
     * expanded, and onClicked reads it to decide whether to collapse or expand.
     */
    @BindView(R.id.approve_rejection_text)
    TextView approveRejectionText;
    @BindView(R.id.approve_rejection_layout)
    LinearLayout approveRejectionLayout;
    @BindView(R.id.worklist_options_layout)
    LinearLayout worklistOptionsLayout;
    /**
     * Plays the same role as approveRejectionText for the second group, paired with
     * worklistOptionsLayout.
     */
    @BindView(R.id.worklist_text)
    TextView worklistText;
    /**
     * The three children of worklistSwitch, saved as leave_approval, timesheet_approval and
     * expense_approval.
     */
    @BindView(R.id.leave_request_switch)
    Switch leaveRequestSwitch;
    @BindView(R.id.timesheet_approval_switch)
    Switch timesheetApprovalSwitch;
    @BindView(R.id.expense_approval_switch)
    Switch expenseApprovalSwitch;
    /**
     * This switch has no change listener, so it neither drives nor follows the grouped switches;
     * it is only set on load and read on save.
     */
    @BindView(R.id.additional_notificatio_switch)
    Switch additionalNotificatioSwitch;
    private String TAG = "test";
    /**
     * Sends the load and save requests, and is constructed with this activity, which implements
     * NotificationPrefsCallback.
     */
    private NotificationSettingsEvents notificationEvent;
    /**
     * Used for the tablet check and for the result alerts.
     */
    private AppDict appdict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        // Runs right after setContentView so that the bound fields are non-null before listeners
        // are attached below.
        ButterKnife.bind(this);
        this.application = (WorkForceApplication) getApplication();
        notificationEvent = new NotificationSettingsEvents(this);
        appdict = new AppDict(this);
        // Phones are locked to portrait, while tablets keep their default orientation.
        if (!appdict.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setActionBarNew("Notification Settings");
        notificationSettingsSaveBtn.setVisibility(View.VISIBLE);
        // Listeners are attached before the load request, so switch changes made when preferences
        // arrive also pass through onCheckedChanged.
        approveRejectionSwitch.setOnCheckedChangeListener(this);
        worklistSwitch.setOnCheckedChangeListener(this);
        leaveApproveRejectionSwitch.setOnCheckedChangeListener(this);
        timesheetApproveRejectionSwitch.setOnCheckedChangeListener(this);
        expenseApproveRejectionSwitch.setOnCheckedChangeListener(this);
        leaveRequestSwitch.setOnCheckedChangeListener(this);
        timesheetApprovalSwitch.setOnCheckedChangeListener(this);
        expenseApprovalSwitch.setOnCheckedChangeListener(this);

        getUserNotificationPreferencesData();
        notificationSettingsSaveBtn.setOnClickListener((view)-> savePrefsClicked());
    }
    private void getUserNotificationPreferencesData(){
        // Identifies the user by the application's user id, login email and company id, the same
        // three keys savePrefsClicked sends.
        HashMap<String,String> params = new HashMap<String, String>(){{
            put("user_id", application.getUserId_2());
            put("user_email", application.getLoginInfo().getUser().getEmailId());
            put("company_id",application.getCompanyId());
        }};

        notificationEvent.notificationPreferences(params);
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (buttonView.getId()){
            // When the master changes, its state is pushed to all three children, and each child
            // that changes re-enters this method. Checking the master also expands the group, but
            // unchecking it leaves the group expanded.
            case R.id.approve_rejection_switch:
                leaveApproveRejectionSwitch.setChecked(checked);
                timesheetApproveRejectionSwitch.setChecked(checked);
                expenseApproveRejectionSwitch.setChecked(checked);
                if(checked){
                    approveRejectionText.setSelected(checked);
                    approveRejectionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.leave_approve_rejection_switch:
                if(checked){
                    // Leave was just turned on while the other two are off. Checking the master
                    // re-enters the master case, which turns timesheet and expense on too, so the
                    // next two lines turn them back off. Traced from all off, this gives master
                    // on, then all three on, then timesheet and expense off, leaving only leave
                    // and the master on.
                    if(leaveApproveRejectionSwitch.isChecked()== checked && timesheetApproveRejectionSwitch.isChecked() != checked && expenseApproveRejectionSwitch.isChecked() != checked){
                        approveRejectionSwitch.setChecked(checked);
                        timesheetApproveRejectionSwitch.setChecked(false);
                        expenseApproveRejectionSwitch.setChecked(false);
                    }
                }
                else{
                    // When leave is turned off while the other two are on, the two
                    // setChecked(true) calls match their current state and change nothing. The
                    // else branch turns the master off once all three children are off, and the
                    // master's own case then sets the children off again without further change.
                    if(!leaveApproveRejectionSwitch.isChecked() && timesheetApproveRejectionSwitch.isChecked() && expenseApproveRejectionSwitch.isChecked()){
                        timesheetApproveRejectionSwitch.setChecked(true);
                        expenseApproveRejectionSwitch.setChecked(true);
                    }
                    else if(!leaveApproveRejectionSwitch.isChecked() && !timesheetApproveRejectionSwitch.isChecked() && !expenseApproveRejectionSwitch.isChecked()){
                        approveRejectionSwitch.setChecked(false);
                    }
                }
                break;
            case R.id.timesheet_approve_rejection_switch:
                if(checked){
                    // Follows the same rules as the leave case, with timesheet as the switch that
                    // changed.
                    if(leaveApproveRejectionSwitch.isChecked()!= checked && timesheetApproveRejectionSwitch.isChecked() == checked && expenseApproveRejectionSwitch.isChecked() != checked){
                        approveRejectionSwitch.setChecked(checked);
                        leaveApproveRejectionSwitch.setChecked(false);
                        expenseApproveRejectionSwitch.setChecked(false);
                    }
                }
                else{
                    if(leaveApproveRejectionSwitch.isChecked() && !timesheetApproveRejectionSwitch.isChecked() && expenseApproveRejectionSwitch.isChecked()){
                        leaveApproveRejectionSwitch.setChecked(true);
                        expenseApproveRejectionSwitch.setChecked(true);
                    }
                    else if(!leaveApproveRejectionSwitch.isChecked() && !timesheetApproveRejectionSwitch.isChecked() && !expenseApproveRejectionSwitch.isChecked()){
                        approveRejectionSwitch.setChecked(false);
                    }
                }
                break;
            case R.id.expense_approve_rejection_switch:
                if(checked){
                    // Follows the same rules as the leave case, with expense as the switch that
                    // changed.
                    if(leaveApproveRejectionSwitch.isChecked()!= checked && timesheetApproveRejectionSwitch.isChecked() != checked && expenseApproveRejectionSwitch.isChecked() == checked){
                        approveRejectionSwitch.setChecked(checked);
                        timesheetApproveRejectionSwitch.setChecked(false);
                        leaveApproveRejectionSwitch.setChecked(false);
                    }
                }
                else{
                    if(leaveApproveRejectionSwitch.isChecked() && timesheetApproveRejectionSwitch.isChecked() && !expenseApproveRejectionSwitch.isChecked()){
                        timesheetApproveRejectionSwitch.setChecked(true);
                        leaveApproveRejectionSwitch.setChecked(true);
                    }
                    else if(!leaveApproveRejectionSwitch.isChecked() && !timesheetApproveRejectionSwitch.isChecked() && !expenseApproveRejectionSwitch.isChecked()){
                        approveRejectionSwitch.setChecked(false);
                    }
                }
                break;
            // Mirrors the first group's master case for the second group's switches.
            case R.id.worklist_switch:
                leaveRequestSwitch.setChecked(checked);
                timesheetApprovalSwitch.setChecked(checked);
                expenseApprovalSwitch.setChecked(checked);
                if(checked){
                    worklistText.setSelected(checked);
                    worklistOptionsLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.leave_request_switch:
                if(checked){
                    // Applies the same rules as the first group's leave case to the second group's
                    // switches.
                    if(leaveRequestSwitch.isChecked() && timesheetApprovalSwitch.isChecked() != checked && expenseApprovalSwitch.isChecked() != checked){
                        worklistSwitch.setChecked(checked);
                        timesheetApprovalSwitch.setChecked(false);
                        expenseApprovalSwitch.setChecked(false);
                    }
                }
                else{
                    if(!leaveRequestSwitch.isChecked() && timesheetApprovalSwitch.isChecked() && expenseApprovalSwitch.isChecked()){
                        timesheetApprovalSwitch.setChecked(true);
                        expenseApprovalSwitch.setChecked(true);
                    }
                    else if(!leaveRequestSwitch.isChecked() && !timesheetApprovalSwitch.isChecked() && !expenseApprovalSwitch.isChecked()){
                        worklistSwitch.setChecked(false);
                    }
                }
                break;
            case R.id.timesheet_approval_switch:
                if(checked){
                    if(leaveRequestSwitch.isChecked()!= checked && timesheetApprovalSwitch.isChecked() == checked && expenseApprovalSwitch.isChecked() != checked){
                        worklistSwitch.setChecked(checked);
                        leaveRequestSwitch.setChecked(false);
                        expenseApprovalSwitch.setChecked(false);
                    }
                }
                else{
                    if(leaveRequestSwitch.isChecked() && !timesheetApprovalSwitch.isChecked() && expenseApprovalSwitch.isChecked()){
                        leaveRequestSwitch.setChecked(true);
                        expenseApprovalSwitch.setChecked(true);
                    }
                    else if(!leaveRequestSwitch.isChecked() && !timesheetApprovalSwitch.isChecked() && !expenseApprovalSwitch.isChecked()){
                        worklistSwitch.setChecked(false);
                    }
                }
                break;
            case R.id.expense_approval_switch:
                if(checked){

                    if(leaveRequestSwitch.isChecked()!= checked && timesheetApprovalSwitch.isChecked() != checked && expenseApprovalSwitch.isChecked() == checked){
                        worklistSwitch.setChecked(checked);
                        leaveRequestSwitch.setChecked(false);
                        timesheetApprovalSwitch.setChecked(false);
                    }

                }
                else{
                    if(leaveRequestSwitch.isChecked() && timesheetApprovalSwitch.isChecked() && !expenseApprovalSwitch.isChecked()){
                        leaveRequestSwitch.setChecked(true);
                        timesheetApprovalSwitch.setChecked(true);
                    }
                    else if(!leaveRequestSwitch.isChecked() && !timesheetApprovalSwitch.isChecked() && !expenseApprovalSwitch.isChecked()){
                        worklistSwitch.setChecked(false);
                    }
                }
                break;
        }

    }
    @OnClick({R.id.approveRejectLinearLayout,R.id.worklistLinearLayout})
    public void onClicked(View view){
        switch (view.getId()){
            case R.id.approveRejectLinearLayout:
                if(approveRejectionText.isSelected()){
                    approveRejectionText.setSelected(false);
                    approveRejectionLayout.setVisibility(View.GONE);
                }
                else{
                    approveRejectionText.setSelected(true);
                    approveRejectionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.worklistLinearLayout:
                if(worklistText.isSelected()){
                    worklistText.setSelected(false);
                    worklistOptionsLayout.setVisibility(View.GONE);
                }
                else{
                    worklistText.setSelected(true);
                    worklistOptionsLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
    /**
     * Encodes each switch as "1" when checked and "0" otherwise, alongside the same user keys used
     * when loading.
     */
    public void  savePrefsClicked(){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",application.getUserId_2());
        params.put("user_email",application.getLoginInfo().getUser().getEmailId());
        params.put("company_id",application.getCompanyId());
        params.put("leave",leaveApproveRejectionSwitch.isChecked() ? "1" : "0");
        params.put("timesheet",timesheetApproveRejectionSwitch.isChecked() ? "1" : "0");
        params.put("expense",expenseApproveRejectionSwitch.isChecked() ? "1" : "0");
        params.put("leave_approval",leaveRequestSwitch.isChecked() ? "1" : "0");
        params.put("timesheet_approval",timesheetApprovalSwitch.isChecked() ? "1" : "0");
        params.put("expense_approval",expenseApprovalSwitch.isChecked() ? "1" : "0");
        params.put("additional_notifier",additionalNotificatioSwitch.isChecked() ? "1" : "0");
        notificationEvent.saveNotificationPreferences(params);
    }

    public void onSwitchClicked(View view) {
    }

    public void onWorklistSwitchClicked(View view) {
    }

    @Override
    public void onNotificationPreferences(WfNotifyPreferences preferences) {
        leaveApproveRejectionSwitch.setChecked(preferences.getLeave().equals("true"));
        timesheetApproveRejectionSwitch.setChecked(preferences.getTimesheet().equals("true"));
        expenseApproveRejectionSwitch.setChecked(preferences.getExpense().equals("true"));

        // The master is on exactly when at least one of its three children is on.
        if(preferences.getExpense().equals("true") || preferences.getTimesheet().equals("true") || preferences.getLeave().equals("true")){
            approveRejectionSwitch.setChecked(true);
        }
        else{
            approveRejectionSwitch.setChecked(false);
        }
        leaveRequestSwitch.setChecked(preferences.getLeaveApproval().equals("true"));
        timesheetApprovalSwitch.setChecked(preferences.getTimesheetApproval().equals("true"));
        expenseApprovalSwitch.setChecked(preferences.getExpenseApproval().equals("true"));
        additionalNotificatioSwitch.setChecked(preferences.getAdditionalNotifier().equals("true"));
        if(preferences.getLeaveApproval().equals("true") || preferences.getTimesheetApproval().equals("true") || preferences.getExpenseApproval().equals("true")){
            worklistSwitch.setChecked(true);
        }
        else{
            worklistSwitch.setChecked(false);
        }
    }

    @Override
    public void onPreferencesSaved(String message, int status) {
        appdict.showAlert(this,"Workforce", message);
    }

    @Override
    public void onFailed() {
        appdict.showAlert(this,"Workforce", "Error ! Please try again later");
    }
}
