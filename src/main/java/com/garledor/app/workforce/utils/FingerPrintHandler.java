/*
 * Bridges the platform fingerprint sensor to a screen. startAuth checks permission, hardware and
 * enrolled prints before it starts listening. The sensor's results come back through the
 * overridden callbacks, which pass lockout, cancel, failure and success on to the
 * FingerPrintHelperCallback taken from the constructing context. cancel stops a pending scan
 * through the signal saved by the last startAuth.
 */
package com.garledor.app.workforce.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.garledor.app.workforce.callback.FingerPrintHelperCallback;

@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private FingerPrintHelperCallback mCallback;
    private Context appContext;

    /**
     * The context must implement FingerPrintHelperCallback, or the cast throws ClassCastException
     * at construction.
     */
    public FingerPrintHandler(Context context) {
        this.appContext = context;
        mCallback = (FingerPrintHelperCallback) context;
    }

    private boolean isFingerprintAuthAvailable(FingerprintManager fingerprintManager) {
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        } else {
            return true;
        }

    }

    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // A fresh signal is made before the checks, so cancel has the signal from the latest call
        // even when scanning never starts.
        cancellationSignal = new CancellationSignal();

        // Without the permission, or (next check) without a sensor and an enrolled print, this
        // returns with no callback, so the caller hears nothing back.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if(!isFingerprintAuthAvailable(fingerprintManager)) {
            return;
        }

        // A null handler delivers the callbacks below on the main thread's looper.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void cancel(){
        if (cancellationSignal != null){
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Log.d("test99","onAuthenticationError: "+errString+"   id: "+errorCode);
        // Error codes other than lockout and cancel are only logged.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            mCallback.onTooManyAttempts();
        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            mCallback.onFingerPrintHelperCancelled();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.d("test99","onAuthenticationHelp: "+helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        mCallback.onAuthFailed();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mCallback.onAuthSuccess();
    }
}
