/*
 * Reports fingerprint outcomes: success, failure, too many attempts, or cancellation.
 */
package com.garledor.app.workforce.callback;

public interface FingerPrintHelperCallback {

    public void onTooManyAttempts();

    public void onAuthSuccess();

    public void onAuthFailed();

    public void onFingerPrintHelperCancelled();
}
