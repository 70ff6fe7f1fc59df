/*
 * Listens for a new Firebase instance token and saves it into private shared preferences named
 * after SignInActivity's simple class name, together with the app's versionCode. onTokenRefresh
 * drives the whole path: it fetches the token, then stores both values in one apply.
 */
package com.garledor.app.workforce.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garledor.app.workforce.SignInActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseTokenService extends FirebaseInstanceIdService {

    /**
     * Public so other code can read the token by this key from the same preferences file.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    @Override
    public void onTokenRefresh() {
    // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("test1", "Refreshed token: " + refreshedToken);

        storeFCMTokenPreferences(getApplicationContext(), refreshedToken);

   }

    private void storeFCMTokenPreferences(Context context, String regID) {
        final SharedPreferences prefs = getFCMPreferences();
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regID);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // apply commits to memory at once and writes the file in the background.
        editor.apply();
    }

    private SharedPreferences getFCMPreferences() {
        return getSharedPreferences(
            SignInActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Looks up the app's own package, so NameNotFoundException is not expected; if it occurs it
     * becomes an unchecked RuntimeException that ends onTokenRefresh.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
