/*
 * Settings screen for a four-digit passcode lock and fingerprint unlock, with links to help,
 * contact and sign-out. Lock settings live in a Passcode object held by the application: each
 * change reads it, edits it and writes it back with setWhichPasscodeType. Tapping the passcode
 * switch or its row slides up a keypad; digits gather in passcode and at four, onViewClicked
 * either checks them against the stored value to toggle the lock or runs a set-then-confirm pair.
 * Which step is active is read from the prompt label's text, so label changes steer the flow.
 */
package com.garledor.app.workforce;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.MaterialRippleLayout;
import com.garledor.app.workforce.views.WFTextViewNormal;

public class SettingsActivity extends WorkForceActivity {

    @BindView(R.id.turnOnOffPasscodeTv)
    TextView passcodeOnOffTv;
    @BindView(R.id.touchIdSwitch)
    Switch touchIdSwitch;
    @BindView(R.id.passcodeSwitch)
    Switch passcodeSwitch;
    @BindView(R.id.enterPasscodeText)
    TextView enterPasscodeText;
    /**
     * Holds one dot per digit; index i shows digit i+1, and the code expects at least four
     * TextView children.
     */
    @BindView(R.id.passcodePreviewLayout)
    LinearLayout passcodePreviewLayout;
    /**
     * Keypad overlay, shown and hidden with slide animations.
     */
    @BindView(R.id.passcodeRootLayout)
    RelativeLayout passcodeRootLayout;
    @BindView(R.id.enableTouchId)
    WFTextViewNormal enableTouchId;
    @BindView(R.id.resetBtn)
    ImageView resetBtn;
    @BindView(R.id.passwordInputLayout)
    LinearLayout passwordInputLayout;
    @BindView(R.id.enableTouchLayout)
    MaterialRippleLayout enableTouchLayout;

    private WorkForceApplication application;
    /**
     * Digits typed so far, kept between 0 and 4 characters.
     */
    String passcode = "";
    /**
     * First entry of a new passcode, held while the user repeats it; empty when not in the confirm
     * step.
     */
    String confirmPasscode = "";
    private String TAG="test3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);
        // Must follow setContentView so the bound views exist before any method below uses them.
        ButterKnife.bind(this);
        application = (WorkForceApplication) getApplication();
        AppDict appDict = new AppDict(this);
        // Phones are locked to portrait; tablets may rotate.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setActionBarDetail("Settings");
        // The keypad is the sign-in one: its fingerprint and sign-in buttons have no part here.
        findViewById(R.id.touchIdLoginBtn).setVisibility(View.GONE);
        findViewById(R.id.userLoginBtn).setVisibility(View.GONE);
        disableFingerPrintIfNotFound();
        // Only ever checks the switches; a stored flag that is off leaves a switch as the layout
        // set it.
        checkWhichPasscodeTypeEnabled();
        // Relies on disableFingerPrintIfNotFound having run, so the row ripple is turned off only
        // when the switch was disabled for lack of a sensor.
        if (!touchIdSwitch.isEnabled()) {
            enableTouchLayout.setEnableRipple(false);
        }
    }

    private void checkWhichPasscodeTypeEnabled() {
        if (application.getWhichPasscodeType().getPasscodeOn()) {
            passcodeSwitch.setChecked(true);
        }
        if (application.getWhichPasscodeType().getTouchIdOn()) {
            touchIdSwitch.setChecked(true);
        }
    }

    private void disableFingerPrintIfNotFound() {
        // hasFingerPrintSensor is inherited from WorkForceActivity.
        if (!hasFingerPrintSensor) {
            enableTouchId.setTextColor(ContextCompat.getColor(this, R.color.disableTextColor));
            touchIdSwitch.setEnabled(false);
        }
    }


    /**
     * A row tap flips the switch by hand to match what a direct tap on the switch does, then runs
     * the same handler.
     */
    @OnClick(R.id.enablePasscodeLayout)
    public void enablePasscodeLayoutClicked() {
        if (passcodeSwitch.isChecked()) {
            passcodeSwitch.setChecked(false);
        } else {
            passcodeSwitch.setChecked(true);
        }
        enablePasscodeClicked();
    }

    /**
     * Opens the keypad and clears any half-finished entry. The switch's new state is provisional:
     * only a correct entry or cancelBtnClicked brings it back in line with the stored flag.
     */
    @OnClick(R.id.passcodeSwitch)
    public void enablePasscodeClicked() {
        confirmPasscode = "";
        resetBtn.setVisibility(View.GONE);
        resetPasscodePreview();
        passcodeRootLayout.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_in);
        passcodeRootLayout.startAnimation(bottomUp);
        // With a stored value the keypad verifies it, and the header says what a correct entry
        // will do; without one the header is blank and the label is left as it was, so four digits
        // start a new passcode.
        if (!TextUtils.isEmpty(application.getWhichPasscodeType().getValue())) {
            if (application.getWhichPasscodeType().getPasscodeOn()) {
                passcodeOnOffTv.setText("Turn Off");
            } else {
                passcodeOnOffTv.setText("Turn On");
            }
            enterPasscodeText.setText("Passcode");
        } else {
            passcodeOnOffTv.setText("");
        }
    }

    /**
     * Bound to both the switch and its row. Flips the stored touch-id flag and the
     * fingerprint-dialog flag together, and setChecked forces the switch to the new stored value
     * whichever view was tapped. Does nothing without a sensor.
     */
    @OnClick({R.id.touchIdSwitch, R.id.enableTouchLayout})
    public void enableFingerPrintClicked() {
        if (hasFingerPrintSensor) {
            if (application.getWhichPasscodeType().getTouchIdOn()) {
                Passcode passcode = application.getWhichPasscodeType();
                passcode.setTouchIdOn(false);
                application.setWhichPasscodeType(passcode);
                touchIdSwitch.setChecked(false);
                application.setShowFPDialog(false);
            } else {
                Passcode passcode = application.getWhichPasscodeType();
                passcode.setTouchIdOn(true);
                application.setWhichPasscodeType(passcode);
                touchIdSwitch.setChecked(true);
                application.setShowFPDialog(true);
            }
        }
    }

    @OnClick({R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix,
            R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero})
    public void onViewClicked(TextView view) {
        // Admits a digit only while fewer than four are held, so taps after the fourth are ignored
        // until the entry is cleared.
        if ((passcode.length() >= 0) && (passcode.length() <= 3)) {
            passcode += view.getText().toString();
            // Example: "123" plus "4" fills dot index 3, and the length of 4 then triggers the
            // checks below.
            setPasscodePreview();
            if (passcode.length() == 4) {
                // The confirm step is detected only by "Confirm" appearing in the prompt, so a
                // prompt outside that step must not contain the word.
                if (!enterPasscodeText.getText().toString().contains("Confirm")) {
                    if (!TextUtils.isEmpty(application.getWhichPasscodeType().getValue())) {
                        // A correct entry flips passcodeOn, sets neverAsk, saves and closes; the
                        // switch is set to the new value.
                        if (application.getWhichPasscodeType().getValue().equals(passcode)) {
                            Passcode passcodeObj = application.getWhichPasscodeType();
                            passcodeObj.setNeverAsk(true);
                            if (application.getWhichPasscodeType().getPasscodeOn()) {
                                passcodeSwitch.setChecked(false);
                                passcodeObj.setPasscodeOn(false);
                            } else {
                                passcodeSwitch.setChecked(true);
                                passcodeObj.setPasscodeOn(true);
                            }
                            application.setWhichPasscodeType(passcodeObj);
                            closePasscodeLayout();
                        } else {
                            // A wrong entry keeps the four digits until the dialog is answered,
                            // which blocks further keypad input meanwhile.
                            showResetPasscodeAlert(this, "Entered Wrong Password\nDo you want " +
                                    "to reset your passcode?");
                        }
                    } else {
                        // First entry of a new passcode: keep it, clear the dots and ask again;
                        // the reset button lets the user restart.
                        enterPasscodeText.setText("Confirm Your Passcode");
                        resetBtn.setVisibility(View.VISIBLE);
                        confirmPasscode = passcode;
                        resetPasscodePreview();
                    }
                } else {
                    // A matching repeat stores the value, the type string, the neverAsk and on
                    // flags, and the application's user name and password.
                    if (confirmPasscode.equals(passcode)) {
                        Toast.makeText(this, "Passcode enabled successfully", Toast
                                .LENGTH_SHORT).show();
                        Passcode passcodeObj = application.getWhichPasscodeType();
                        passcodeObj.setType(getResources().getString(R.string.text_passcode_type));
                        passcodeObj.setValue(passcode);
                        passcodeObj.setNeverAsk(true);
                        passcodeObj.setPasscodeOn(true);
                        passcodeObj.setUsername(application.getUserName());
                        Log.d(TAG, "onViewClicked: passcode enabled");
                        passcodeObj.setPassword(application.getPassword());
                        application.setWhichPasscodeType(passcodeObj);
                        passcodeSwitch.setChecked(true);
                        closePasscodeLayout();
                    } else {
                        // On mismatch only the second entry is cleared; confirmPasscode is kept,
                        // so the user retries just the confirmation.
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        passwordInputLayout.startAnimation(shake);
                        Toast.makeText(application, getResources().getString(R.string
                                .wrong_confirm_passcode), Toast.LENGTH_SHORT).show();
                        resetPasscodePreview();
                    }
                }
            }
        }
    }

    /**
     * Restores the new-passcode prompt so the next opening does not start in the confirm step; the
     * typed digits are cleared only when the keypad is opened again.
     */
    private void closePasscodeLayout() {
        enterPasscodeText.setText(getResources().getString(R.string.enter_new_4_digit_passcode));
        passcodeRootLayout.setVisibility(View.GONE);
        Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_out);
        passcodeRootLayout.startAnimation(bottomDown);
    }

    /**
     * Empties the entry and every dot, whatever the current length.
     */
    private void resetPasscodePreview() {
        passcode = "";
        for (int i = 0; i < passcodePreviewLayout.getChildCount(); i++) {
            TextView chield = (TextView) passcodePreviewLayout.getChildAt(i);
            chield.setBackgroundResource(R.drawable.empty_dot);
        }
    }

    /**
     * Fills only the newest dot, so it must run once after each added digit.
     */
    private void setPasscodePreview() {
        if (passcode.length() > 0) {
            TextView chield = (TextView) passcodePreviewLayout.getChildAt(passcode.length() - 1);
            chield.setBackgroundResource(R.drawable.filled_dot);
        }
    }

    /**
     * Drops the provisional switch change by syncing the switch to the stored flag.
     */
    @OnClick(R.id.cancelBtn)
    public void cancelBtnClicked() {
        closePasscodeLayout();
        if (application.getWhichPasscodeType().getPasscodeOn()) {
            passcodeSwitch.setChecked(true);
        } else {
            passcodeSwitch.setChecked(false);
        }
    }

    /**
     * Discards the first entry and returns to the set step.
     */
    @OnClick(R.id.resetBtn)
    public void resetBtnClicked() {
        confirmPasscode = "";
        enterPasscodeText.setText("Set Passcode");
        resetBtn.setVisibility(View.GONE);
        resetPasscodePreview();
    }

    @OnClick(R.id.deleteBtn)
    public void deleteBtnClicked() {
        // Backspace; for "12" it empties dot index 1 and leaves "1". An empty entry is left as is.
        if (passcode.length() > 0) {
            TextView chield = (TextView) passcodePreviewLayout.getChildAt(passcode.length() - 1);
            chield.setBackgroundResource(R.drawable.empty_dot);
            passcode = passcode.substring(0, passcode.length() - 1);
        }
    }
    /**
     * Overload taking View; ButterKnife picks the method by the ids listed in each OnClick.
     */
    @OnClick({R.id.help_documents, R.id.sign_out, R.id.tv_contacts_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_documents:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricting the intent to the Chrome package makes startActivity throw
                    // ActivityNotFoundException when that browser is missing, which the catch
                    // turns into a toast.
                    browserIntent.setPackage("com.android.chrome");
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(application,getString(R.string.no_app_found),Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.sign_out:
                // showLogoutDialog is inherited from WorkForceActivity.
                showLogoutDialog(this, "Are you sure you want to logout ?");

                break;
            case R.id.tv_contacts_us:
                    startActivity(new Intent(this, ContactUsActivity.class));
                break;
        }
    }

    /**
     * Offered after a wrong passcode. Back presses and outside taps cannot close the dialog, so
     * one of its two buttons must be chosen. Cancel returns to the verify step with an empty
     * entry; OK erases the stored passcode and turns the lock off.
     */
    public void showResetPasscodeAlert(Context context, String msg) {

        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView label = (TextView) alertDialog.findViewById(R.id
                .label_tags);
        label.setText(msg);

        TextView ok_button = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView cancel_button = (TextView) alertDialog.findViewById(R.id
                .btn_cancel);
        cancel_button.setVisibility(View.VISIBLE);

        alertDialog.show();

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPasscodeText.setText("Passcode");
                resetPasscodePreview();
                alertDialog.dismiss();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasscode = "";
                passcodeOnOffTv.setText("");

                enterPasscodeText.setText("Set Passcode");
                resetBtn.setVisibility(View.GONE);
                resetPasscodePreview();
                Passcode passcodeObj = application.getWhichPasscodeType();
                // With the value null, TextUtils.isEmpty holds, so the next four digits follow the
                // new-passcode path under the "Set Passcode" prompt.
                passcodeObj.setValue(null);
                passcodeObj.setPasscodeOn(false);
                application.setWhichPasscodeType(passcodeObj);

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
