/*
 * Locks the app behind a four-digit passcode screen. onCreate reads the stored passcode and the
 * touch ID setting from WorkForceApplication. Each keypad press appends a digit to passcode and
 * fills one preview dot, and the fourth digit triggers a comparison. A match clears the
 * application's show-fingerprint-dialog flag and closes the screen, while a mismatch shakes the
 * input, shows a toast and starts over. The touch ID button sets that flag to true and closes, the
 * user button logs out to SignInActivity, and back presses do nothing. Every method that changes
 * passcode keeps dot i filled when passcode has more than i characters.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.utils.FingerPrintManager;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewNormal;

/**
 * Asks for the passcode of the current session.
 * <p>
 * Shows a numeric keypad and indicates the number of digits that the user has
 * entered.
 */

public class PasscodeActivity extends Activity {

    @BindView(R.id.passcodePreviewLayout)
    LinearLayout passcodePreviewLayout;
    @BindView(R.id.enterPasscodeText)
    TextView enterPasscodeText;
    @BindView(R.id.passcodeRootLayout)
    RelativeLayout passcodeRootLayout;
    @BindView(R.id.cancelBtn)
    WFTextViewNormal cancelBtn;
    @BindView(R.id.passwordInputLayout)
    LinearLayout passwordInputLayout;
    @BindView(R.id.touchIdLoginBtn)
    ImageView touchIdLoginBtn;
    @BindView(R.id.userLoginBtn)
    ImageView userLoginBtn;
    private WorkForceApplication application;
    /**
     * Digits entered so far, from empty up to four characters; onViewClicked appends one,
     * deleteBtnClicked trims one and resetPasscodePreview empties it.
     */
    String passcode = "";
    /**
     * Set to true only when checkFingerprintAndKeyguardManager finds API 23 or later, fingerprint
     * hardware, a secure keyguard, the fingerprint permission, enrolled fingerprints and an
     * initialised cipher.
     */
    private boolean hasFingerPrintSensor;
    /**
     * Passcode to match against; it stays null unless the stored passcode type equals the
     * passcode-type string, and then no entry can equal it.
     */
    private String originalPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_layout_signin);

        ButterKnife.bind(this);
        // Runs before the touch ID visibility choice below, which reads hasFingerPrintSensor.
        checkFingerprintAndKeyguardManager();
        passcodeRootLayout.setVisibility(View.VISIBLE);
        application = ((WorkForceApplication) getApplication());

        // Only a stored type equal to the passcode-type resource string supplies originalPasscode;
        // an empty or different type leaves it null.
        if (!TextUtils.isEmpty(application.getWhichPasscodeType().getType()) && application.getWhichPasscodeType().getType().equals(getResources().getString(R.string.text_passcode_type))) {
            originalPasscode = application.getWhichPasscodeType().getValue();
        }

        cancelBtn.setVisibility(View.INVISIBLE);

        // The touch ID button needs both the user's stored setting and a usable sensor; if either
        // is missing, GONE hides it and it takes no space.
        if (application.getWhichPasscodeType().getTouchIdOn() && hasFingerPrintSensor) {
            touchIdLoginBtn.setVisibility(View.VISIBLE);
        } else {
            touchIdLoginBtn.setVisibility(View.GONE);
        }

        userLoginBtn.setVisibility(View.VISIBLE);

        String enterPasscode = "Enter Passcode";
        enterPasscodeText.setText(enterPasscode);
    }

    @SuppressLint("NewApi")
    private void checkFingerprintAndKeyguardManager() {
        // Fingerprint and keyguard checks need API 23, so on older versions hasFingerPrintSensor
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager =
                    (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

            // The checks run in order, and any failing one ends the chain with no action, leaving
            // the flag false; the null test comes first so isHardwareDetected is never called on
            // null.
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            } else if (!keyguardManager.isKeyguardSecure()) {
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            } else {
                // Even when every device check passes, the flag is set only if FingerPrintManager
                // reports its cipher initialised.
                if (FingerPrintManager.isCipherInit()) {
                    hasFingerPrintSensor = true;
                }
            }
        }
    }


    @OnClick({R.id.keyOne, R.id.keyFive, R.id.keySix, R.id.keyFour, R.id.keySeven, R.id.keyThree, R.id.keyNine, R.id.keyEight, R.id.keyTwo, R.id.keyZero})
    public void onViewClicked(TextView textView) {
        // A digit is accepted only while fewer than four are entered, so a fifth press is ignored;
        // after 1, 2 and 3 the length is 3, and pressing 4 makes 1234 and triggers the check.
        int length = passcode.length();
        if (length >= 0 && length <= 3) {
            passcode = passcode + textView.getText().toString();
            setPasscodePreview();
            // The comparison runs at exactly four digits; on a match the application is told not
            // to show the fingerprint dialog before the screen closes.
            if (passcode.length() == 4) {
                if (passcode.equals(originalPasscode)) {
                    application.setShowFPDialog(false);
                    finish();
                } else {
                    // On a mismatch the input row shakes, a toast appears, and
                    // resetPasscodePreview empties both the string and all dots so the next press
                    // starts a new attempt.
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                    passwordInputLayout.startAnimation(shakeAnimation);
                    Toast.makeText(application, "Wrong Passcode Entered Please Try Again", Toast.LENGTH_SHORT).show();
                    resetPasscodePreview();

                }
            }
        }

    }

    private void resetPasscodePreview() {
        passcode = "";
        // Every child of the preview layout is cast to TextView, so the layout must hold only
        // TextView dots.
        for (int i = 0; i < passcodePreviewLayout.getChildCount(); i++) {
            TextView dotsTextView = (TextView) passcodePreviewLayout.getChildAt(i);
            dotsTextView.setBackgroundResource(R.drawable.empty_dot);
        }
    }

    private void setPasscodePreview() {
        if (passcode.length() > 0) {
            // Fills the dot at index length minus one, the one for the digit just added; with two
            // digits entered it fills child 1.
            TextView textView = (TextView) passcodePreviewLayout.getChildAt(passcode.length() - 1);
            textView.setBackgroundResource(R.drawable.filled_dot);
        }
    }

    @OnClick(R.id.userLoginBtn)
    public void userloginClicked() {
        logout();
    }

    @OnClick(R.id.touchIdLoginBtn)
    public void touchIdClicked() {
        // Records in the application that the fingerprint dialog should be shown, then closes this
        // screen without checking any passcode.
        application.setShowFPDialog(true);
        finish();
    }

    /**
     * OK marks the stored Passcode as never-ask, writes it back to the application and logs out;
     * cancel only dismisses the dialog.
     */
    public void showLogoutDialog(final Context context, String message) {
        final CustomizedDialog alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView label_tags = (TextView) alertDialog.findViewById(R.id.label_tags);
        label_tags.setText(message);
        TextView btnTextView = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        btnTextView.setVisibility(View.VISIBLE);
        TextView btnOk = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Passcode passcode = application.getWhichPasscodeType();
                passcode.setNeverAsk(true);
                application.setWhichPasscodeType(passcode);
                logout();
            }
        });
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Used to logout current session
     */
    public void logout() {
        // Ends the session in the application before opening SignInActivity.
        application.logout();

        Intent intent = new Intent(this, SignInActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so sign-in becomes the only activity
        // and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(getString(R.string.do_not_check_secure_login), true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.deleteBtn)
    public void deleteBtnClicked() {
        // Empties the last filled dot before trimming the string, because the dot index comes from
        // the current length; trimming first would clear the wrong dot. With 12 entered it empties
        // child 1 and leaves 1, and with nothing entered it does nothing.
        if (passcode.length() > 0) {
            TextView dotsTextView = (TextView) passcodePreviewLayout.getChildAt(passcode.length() - 1);
            dotsTextView.setBackgroundResource(R.drawable.empty_dot);
            passcode = passcode.substring(0, passcode.length() - 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the application's lock status to false whenever this screen pauses, including when
        // it finishes after a correct passcode.
        application.setLockStatus(false);
    }

    /**
     * Left empty so the back key cannot dismiss the passcode screen.
     */
    @Override
    public void onBackPressed() {
    }
}
