/*
 * Delivers loaded notification preferences, a load failure, or a save result with its message and
 * status.
 */
package com.garledor.app.workforce.callback;

import com.garledor.app.workforce.models.WfNotifyPreferences;

public interface NotificationPrefsCallback {
    void onNotificationPreferences(WfNotifyPreferences wfNotifyPreferences);
    void onFailed();
    void onPreferencesSaved(String msg, int status);
}
