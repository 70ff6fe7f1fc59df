/*
 * Signs a user in through the login endpoint, either with an e-mail and password typed into the
 * form or, when a passcode or fingerprint login is on, with the credentials kept in the
 * application's Passcode setting. onCreate checks for a usable fingerprint sensor and shows only
 * the login options that are on. Unless the screen was started after a logout, it also opens the
 * passcode keypad or starts fingerprint listening by itself. Every path ends in login, whose reply
 * goes to loginResponse: a status of 1 stores the session and starts Home or the organisation
 * picker, passing on any notification this start carried, then closes this screen.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.callback.FingerPrintHelperCallback;
import com.garledor.app.workforce.models.LoginBean;
import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.utils.FingerPrintHandler;
import com.garledor.app.workforce.utils.FingerPrintManager;
import com.garledor.app.workforce.utils.FirebaseTokenService;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs the user in with e-mail and password, or, once a passcode or the fingerprint is turned on
 * in Settings, with either of them and the credentials kept with that setting. A user of several
 * organisations picks one in MultiOrganizationActivity; the others go straight to Home.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener,
        FingerPrintHelperCallback {

    @BindView(R.id.authTypesLayout)
    LinearLayout authTypesLayout;
    @BindView(R.id.passcodeLogin)
    WFTextViewNormal passcodeLogin;
    @BindView(R.id.touchIdLogin)
    WFTextViewNormal touchIdLogin;
    @BindView(R.id.passwordInputLayout)
    LinearLayout passwordInputLayout;
    @BindView(R.id.touchIdLoginBtn)
    ImageView touchIdLoginBtn;
    @BindView(R.id.userLoginBtn)
    ImageView userLoginBtn;
    @BindView(R.id.resetBtn)
    ImageView resetBtn;
    @BindView(R.id.cancelBtn)
    WFTextViewNormal cancelBtn;
    @BindView(R.id.passcodePreviewLayout)
    LinearLayout passcodePreviewLayout;
    @BindView(R.id.enterPasscodeText)
    TextView enterPasscodeText;

    private WorkForceApplication application;
    private AppDict appDict;
    private EditText emailEditText;
    private EditText passwordEditText;
    private RelativeLayout passcodeRootLayout;
    /**
     * Digits typed on the keypad, at most four; cleared after each full entry.
     */
    private String passcode = "";
    /**
     * Token sent as fcm_token; read from preferences in onCreate and replaced by
     * sendRegistrationIdToBackend.
     */
    private String deviceToken = "";
    /**
     * True only when every check in checkFingerprintAndKeyguardManager passes; helper and
     * cryptoObject are set in that same case and stay null otherwise.
     */
    private boolean hasFingerPrintSensor;
    private FingerprintManager fingerprintManager;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerPrintHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        application = (WorkForceApplication) getApplication();
        appDict = new AppDict(this);
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        passcodeRootLayout = findViewById(R.id.passcodeRootLayout);
        findViewById(R.id.signInBtn).setOnClickListener(this);
        findViewById(R.id.urlSettingBtn).setOnClickListener(this);

        // Each start with no stored token runs RegisterInBackground; a login sends deviceToken as
        // it stands at that moment.
        deviceToken = getFCMPreferences().getString(FirebaseTokenService.PROPERTY_REG_ID, "");
        if (TextUtils.isEmpty(deviceToken)) {
            new RegisterInBackground(this).execute();
        }

        // Must run before touchIdOn is worked out, since it sets hasFingerPrintSensor.
        checkFingerprintAndKeyguardManager();
        Passcode passcodeType = application.getWhichPasscodeType();
        // Fingerprint login needs both the setting and a usable sensor. For example, with the
        // setting on but no fingerprint enrolled, every fingerprint control is hidden and no
        // listening starts.
        boolean touchIdOn = passcodeType.getTouchIdOn() && hasFingerPrintSensor;
        passcodeLogin.setVisibility(passcodeType.getPasscodeOn() ? View.VISIBLE : View.GONE);
        touchIdLogin.setVisibility(touchIdOn ? View.VISIBLE : View.GONE);
        // The row of login choices shows when at least one of them is available.
        authTypesLayout.setVisibility(passcodeType.getPasscodeOn() || touchIdOn ? View.VISIBLE : View.GONE);
        touchIdLoginBtn.setVisibility(touchIdOn ? View.VISIBLE : View.GONE);
        resetBtn.setVisibility(View.GONE);
        // The keypad starts hidden; showPasscodeLayout opens it.
        passcodeRootLayout.setVisibility(View.GONE);

        // After a logout the form is shown as it is; otherwise the secure login opens by itself.
        if (!getIntent().getBooleanExtra(getString(R.string.do_not_check_secure_login), false)) {
            // With both options on, the passcode keypad opens, and fingerprint listening waits for
            // a tap.
            if (passcodeType.getPasscodeOn()) {
                showPasscodeLayout();
            } else if (touchIdOn) {
                touchIdBtnClicked();
            }
        }
    }

    private SharedPreferences getFCMPreferences() {
        // Private preferences named after this class, used both by the read in onCreate and by
        // storeRegistrationIdInPreferences.
        return getSharedPreferences(SignInActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /** The token goes to the backend with each sign-in, as fcm_token. */
    public void sendRegistrationIdToBackend() {
        // Only the field changes here; the token reaches the server with the next login.
        deviceToken = FirebaseInstanceId.getInstance().getToken();
    }

    public void storeRegistrationIdInPreferences(Context context, String regId) {
        // Once stored, later starts read it in onCreate and skip RegisterInBackground.
        getFCMPreferences().edit().putString(FirebaseTokenService.PROPERTY_REG_ID, regId).apply();
    }

    @SuppressLint("NewApi")
    private void checkFingerprintAndKeyguardManager() {
        // Below API 23 the fingerprint API is absent, so the sensor counts as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // All of these must hold, checked in order: the service exists, hardware is present,
            // the lock screen is secured, the permission is granted, at least one fingerprint is
            // enrolled and the cipher initialises. The first that fails leaves the sensor off.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && keyguardManager.isKeyguardSecure()
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.hasEnrolledFingerprints()
                    && FingerPrintManager.isCipherInit()) {
                cryptoObject = new FingerprintManager.CryptoObject(FingerPrintManager.getCipher());
                helper = new FingerPrintHandler(this);
                hasFingerPrintSensor = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signInBtn:
                // The e-mail is trimmed, but the password is sent as typed, spaces included. Only
                // the first empty field gets an error.
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    emailEditText.setError(getString(R.string.enter_email));
                } else if (TextUtils.isEmpty(password)) {
                    passwordEditText.setError(getString(R.string.enter_password));
                } else {
                    login(email, password);
                }
                break;
            case R.id.urlSettingBtn:
                startActivity(new Intent(this, UrlSettingActivity.class));
                break;
        }
    }

    private void login(final String email, final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_LOGIN_EMAIL, email);
        params.put(AppDict.KEY_LOGIN_PASSWORD, password);
        params.put("fcm_token", deviceToken);
        // device_id is sent empty and device_type as android on every login.
        params.put("device_id", "");
        params.put("device_type", "android");
        RetrofitRestClient.getRetrofitApi().loginTask(new AppDict(this).LOGIN_URL, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing body, bad JSON or a missing user throws into the catch,
                            // which shows the error and leaves the user on this screen. The base
                            // callback's onResponse runs afterwards either way.
                            loginResponse(response.body().string(), email, password);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppDict.showMessage(SignInActivity.this, "Error getting data");
                        }
                        super.onResponse(call, response);
                    }
                });
    }

    /**
     * Status 1 keeps the session and opens Home, or the organisation picker when the user has
     * several; any other status shows the server's message.
     */
    private void loginResponse(String json, String email, String password) {
        LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
        UserBean user = loginBean.getUser();
        // Any login status other than 1 shows the server message and keeps this screen.
        if (user.getLoginStatus() != 1) {
            AppDict.showMessage(this, user.getMessage());
            return;
        }
        // The credentials are stored before the next screen opens; HomeActivity later copies them
        // into the passcode setting and sends them with a company switch.
        application.setUserName(email);
        application.setPassword(password);
        application.setLoginInfo(loginBean);
        Serializable notification = getNotification();
        Intent intent;
        // More than one organisation opens the picker with the credentials and token. A null list,
        // or a single organisation, opens Home directly, with the date format and profile image
        // stored first.
        if (user.getOrganisationBeanList() != null && user.getOrganisationBeanList().size() > 1) {
            application.setOrganisationsList(user.getOrganisationBeanList());
            intent = new Intent(this, MultiOrganizationActivity.class);
            intent.putExtra("username", email);
            intent.putExtra("password", password);
            intent.putExtra("device", deviceToken);
        } else {
            application.setDateFormat(user.getDateFormat());
            application.setProfileImage(user.getProfileImage());
            intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This is null when the start carried no notification; HomeActivity opens the
        // notifications tab only for a real one.
        intent.putExtra("notificationObject", notification);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so back from Home or the picker does not
        // return here.
        finish();
    }

    /** The notification this start came from: as an object from the splash, as JSON from a push. */
    private Serializable getNotification() {
        Serializable notification = getIntent().getSerializableExtra("notificationObject");
        String json = getIntent().getStringExtra("jsonObject");
        // The object extra wins; the JSON string is parsed only when no object came and the string
        // is not empty.
        if (notification == null && !TextUtils.isEmpty(json)) {
            notification = new Gson().fromJson(json, UserModuleNotification.class);
        }
        return notification;
    }

    /** Signs in with the credentials kept with the passcode setting. */
    private void loginWithStoredCredentials() {
        Passcode passcodeType = application.getWhichPasscodeType();
        // An empty stored user name means no credentials were kept, so the user is sent back to
        // the form with a message instead of a login.
        if (TextUtils.isEmpty(passcodeType.getUsername())) {
            AppDict.showMessage(this, getString(R.string.sign_in_with_password));
            loginWithPwd();
            return;
        }
        login(passcodeType.getUsername(), passcodeType.getPassword());
    }

    private void showPasscodeLayout() {
        // Clears any half-typed code before the keypad is shown.
        resetPasscodePreview();
        enterPasscodeText.setText(R.string.enter_passcode);
        passcodeRootLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.passcodeLogin, R.id.touchIdLogin})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.passcodeLogin) {
            showPasscodeLayout();
        } else {
            touchIdBtnClicked();
        }
    }

    /** Listens for a finger; a match signs in. */
    @OnClick(R.id.touchIdLoginBtn)
    public void touchIdBtnClicked() {
        // Without a usable sensor, helper is null and the tap does nothing, not even the prompt.
        if (helper != null) {
            helper.startAuth(fingerprintManager, cryptoObject);
            Toast.makeText(this, R.string.touch_sensor, Toast.LENGTH_SHORT).show();
        }
    }

    /** Back to the e-mail and password form. */
    @OnClick(R.id.userLoginBtn)
    public void loginWithPwd() {
        if (helper != null) {
            // Stops fingerprint listening before the keypad is hidden; the form underneath stays
            // as it was.
            helper.cancel();
        }
        passcodeRootLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.resetBtn)
    public void resetBtnClicked() {
        resetPasscodePreview();
    }

    @OnClick(R.id.cancelBtn)
    public void cancelBtnClicked() {
        loginWithPwd();
    }

    @OnClick({R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix,
            R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero})
    public void onViewClicked(TextView textView) {
        // Digits past the fourth are ignored.
        if (passcode.length() <= 3) {
            passcode += textView.getText().toString();
            setPasscodePreview();
            if (passcode.length() == 4) {
                // Example: with a stored code "1234", typing 1,2,3,4 signs in with the stored
                // credentials, while 1,2,3,5 shakes the keypad and warns. Either way, the dots and
                // digits are then cleared for the next try.
                if (passcode.equals(application.getWhichPasscodeType().getValue())) {
                    loginWithStoredCredentials();
                } else {
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                    passwordInputLayout.startAnimation(shakeAnimation);
                    Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
                }
                resetPasscodePreview();
            }
        }
    }

    @OnClick(R.id.deleteBtn)
    public void deleteBtnClicked() {
        if (passcode.length() > 0) {
            // The preview children must be TextViews for this cast.
            TextView dot = (TextView) passcodePreviewLayout.getChildAt(passcode.length() - 1);
            dot.setBackgroundResource(R.drawable.empty_dot);
            passcode = passcode.substring(0, passcode.length() - 1);
        }
    }

    private void resetPasscodePreview() {
        passcode = "";
        for (int i = 0; i < passcodePreviewLayout.getChildCount(); i++) {
            passcodePreviewLayout.getChildAt(i).setBackgroundResource(R.drawable.empty_dot);
        }
    }

    private void setPasscodePreview() {
        // Fills only the newest digit's dot; earlier dots stay filled from their own taps.
        if (passcode.length() > 0) {
            passcodePreviewLayout.getChildAt(passcode.length() - 1).setBackgroundResource(R.drawable.filled_dot);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops whenever the screen is left. Nothing here restarts it on return, so the
        // user taps the fingerprint button again.
        if (helper != null) {
            helper.cancel();
        }
    }

    @Override
    public void onTooManyAttempts() {
        Toast.makeText(this, R.string.too_many_attempts, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthSuccess() {
        // A recognised finger signs in with the stored credentials, the same path a correct
        // passcode takes.
        loginWithStoredCredentials();
    }

    @Override
    public void onAuthFailed() {
        Toast.makeText(this, R.string.fingerprint_not_recognised, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFingerPrintHelperCancelled() {
    }
}
