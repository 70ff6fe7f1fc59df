/*
 * Shows an animated splash screen for seven seconds, then opens either the tour or the sign-in
 * screen depending on the application's first-time flag. onCreate starts the background animation
 * setup, locks phones to portrait and posts one delayed navigation task; onResume and onPause
 * start and stop the animation, and onDestroy cancels the pending task. If the launching intent
 * carries a non-empty notification_id, its extras are copied into a UserModuleNotification that is
 * forwarded to the next screen.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.garledor.app.workforce.models.UserModuleNotification;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before leaving the splash screen: 7000 ms is 7 seconds.
     */
    private static final long SPLASH_TIME_OUT = 7000;
    RelativeLayout main_Layout;
    private AnimationDrawable animationDrawable;
    /**
     * Created when the activity is constructed on the main thread, so its tasks run there; kept as
     * a field so onDestroy can cancel the delayed navigation.
     */
    private final Handler splashHandler = new Handler();
    WorkForceApplication workForceApp;
    AppDict appDict;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The layout's background must be an AnimationDrawable, otherwise the cast below throws
        // ClassCastException.
        main_Layout = (RelativeLayout) findViewById(R.id.main_Layout);
        //Getting background Animation From DrawableLayout
        animationDrawable = (AnimationDrawable) main_Layout
                .getBackground();
        //Time Duration For the Animation 150 means 0.15 seconds
        animationDrawable.setEnterFadeDuration(150);
        animationDrawable.setExitFadeDuration(1000);

        appDict = new AppDict(SplashActivity.this);
        workForceApp = (WorkForceApplication) getApplication();
        //tablet device to support orientation change
        //mobile device to support only potrait mode
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Runs once after SPLASH_TIME_OUT; if the activity is destroyed first, onDestroy removes
        // it and no next screen opens.
        splashHandler.postDelayed(() -> {

            Intent notifIntent = getIntent();
            // Starting Sign in Activity if user is not first time
            UserModuleNotification notification = null;

            // TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent,
            // so notification stays null for a normal launch.
            if (!TextUtils.isEmpty(notifIntent.getStringExtra("notification_id"))) {
                notification = new UserModuleNotification();
                notification.setDescription(notifIntent.getStringExtra("description"));
                notification.setCompanyId(notifIntent.getStringExtra("company_id"));
                notification.setUserId(notifIntent.getStringExtra("user_id"));
                notification.setRecordId(notifIntent.getStringExtra("record_id"));
                notification.setNotificationId(notifIntent.getStringExtra("notification_id"));
            }

            if (workForceApp.getIsFirstTime()) {
                Intent intent = new Intent(SplashActivity.this, TakeTourActivity.class);
                // Put even when notification is null, so the next screen gets a null extra;
                // fromnotification is added only when a notification was built.
                intent.putExtra("notificationObject", notification);
                if (null != notification) {
                    intent.putExtra("fromnotification", true);
                }
                startActivity(intent);
                workForceApp.setFirstTimeLoggedIn();
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            } else {

                Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                intent.putExtra("notificationObject", notification);
                if (null != notification) {
                    intent.putExtra("fromnotification", true);
                }
                startActivity(intent);
                workForceApp.setFirstTimeLoggedIn();

                // close this activity
                finish();
            }


        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRunning checks here and in onPause avoid restarting an animation already playing
        // or stopping one already stopped.
        if (animationDrawable != null) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message, cancelling the delayed
        // navigation if the user leaves before it fires.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
