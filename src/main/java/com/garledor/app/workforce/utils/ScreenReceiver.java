package com.garledor.app.workforce.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by WorkForceActivity for screen on, screen off and user present. It records in
 * wasScreenOn whether the screen was last turned on or off; the flag is static, so it is shared by
 * every screen's receiver.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            wasScreenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            wasScreenOn = true;
        }
    }
}
