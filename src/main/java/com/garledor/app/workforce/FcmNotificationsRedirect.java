/*
 * Trampoline activity opened from a push notification: it locks phones to portrait, then uses the
 * isAppForeground extra to decide where the notification's JSON payload goes. When true, Gson
 * parses the payload into a UserModuleNotification, which is passed to HomeActivity as an extra.
 * Otherwise the raw JSON string is forwarded to SignInActivity with a fromnotification flag, and
 * this activity finishes.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.garledor.app.workforce.models.UserModuleNotification;
import com.google.gson.Gson;

public class FcmNotificationsRedirect extends Activity {

    AppDict appDict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appDict = new AppDict(FcmNotificationsRedirect.this);
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A missing extra defaults to false, which takes the sign-in path.
        boolean isappForeground = getIntent().getBooleanExtra("isAppForeground", false);
        if(isappForeground){
            Gson gson =new Gson();
            String obj = getIntent().getStringExtra("jsonObject");
            UserModuleNotification userModuleNotification=gson.fromJson(obj, UserModuleNotification.class);
            WorkForceApplication workForceApplication = ((WorkForceApplication) getApplication());
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notificationObject",userModuleNotification);
            intent.putExtra("isAppForeground", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Set before startActivity, so the application flag is already true when HomeActivity
            // is launched.
            workForceApplication.setAppResumeFromExternalApp(true);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("fromnotification",true);
            intent.putExtra("jsonObject",getIntent().getStringExtra("jsonObject"));
            startActivity(intent);
            finish();
        }
    }
}
