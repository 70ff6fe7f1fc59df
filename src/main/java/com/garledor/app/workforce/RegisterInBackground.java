package com.garledor.app.workforce;

import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

/**
 * Fetches the Firebase registration token in the background for SignInActivity.
 */
class RegisterInBackground extends AsyncTask<Void, Void, String> {

    /**
     * A weak reference, so a pending task does not keep a finished SignInActivity alive.
     */
    private WeakReference<SignInActivity> weakReference;

    RegisterInBackground(SignInActivity signInActivity) {
        weakReference = new WeakReference<>(signInActivity);
    }

    private String regId;

    @Override
    protected String doInBackground(Void... params) {
        // Fetched off the main thread; kept in a field because onPostExecute only receives the
        // message.
        regId = FirebaseInstanceId.getInstance().getToken();
        return "Device registered, registration ID=" + regId;
    }

    /**
     * Sends the registration id to the backend and saves it in preferences
     * through storeRegistrationIdInPreferences.
     */
    @Override
    protected void onPostExecute(String msg) {
        SignInActivity activity = weakReference.get();
        // The activity is gone, so the token is neither sent nor stored.
        if (activity == null) {
            return;
        }
        activity.sendRegistrationIdToBackend();
        // Save the regid
        activity.storeRegistrationIdInPreferences(activity, regId);
    }
}
