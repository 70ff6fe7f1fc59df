/*
 * Fetches and saves the user's notification preferences through the shared Retrofit API and passes
 * each outcome to the NotificationSettingsActivity stored as the context. The context passed in
 * must be that activity, or the casts in the callbacks throw ClassCastException. Each response
 * callback reads the raw body as JSON itself, calls the matching activity method, and only then
 * hands control to the CustomRetrofitCallback superclass. A parse error, including a null body, is
 * printed and swallowed, so in that case the activity gets neither a result nor onFailed.
 */
package com.garledor.app.workforce.events;

import android.content.Context;

import com.garledor.app.workforce.NotificationSettingsActivity;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.WfNotifyPreferences;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationSettingsEvents {

    /**
     * Used both to build each callback and as the activity that the results are delivered to.
     */
    private final Context context;

    public NotificationSettingsEvents(Context context) {
        this.context = context;
    }

    public void notificationPreferences(HashMap<String, String> preferences) {
        RetrofitRestClient.getRetrofitApi().notificationPreferences(preferences).enqueue(new CustomRetrofitCallback<ResponseBody>(context) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) NotificationSettingsEvents.this.context;
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // The preferences value is taken out as text and parsed again by Gson into
                    // WfNotifyPreferences, rather than read field by field.
                    WfNotifyPreferences notifyPreferences = new Gson().fromJson(object.getString("wf_notify_preferences"), WfNotifyPreferences.class);
                    activity.onNotificationPreferences(notifyPreferences);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, after the activity may already have been
                // notified.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ((NotificationSettingsActivity) NotificationSettingsEvents.this.context).onFailed();
                t.printStackTrace();
                super.onFailure(call, t);
            }
        });
    }

    public void saveNotificationPreferences(HashMap<String, String> preferences) {
        RetrofitRestClient.getRetrofitApi().saveUserNotificationPreferences(preferences).enqueue(new CustomRetrofitCallback<ResponseBody>(context) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) NotificationSettingsEvents.this.context;
                try {
                    // Save responses wrap their payload in a result object that must carry both a
                    // message and a numeric responsestatus, or the catch swallows the reply.
                    JSONObject object = new JSONObject(response.body().string()).getJSONObject("result");
                    activity.onPreferencesSaved(object.getString("message"), object.getInt("responsestatus"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                ((NotificationSettingsActivity) NotificationSettingsEvents.this.context).onFailed();
                super.onFailure(call, t);
            }
        });
    }

}
