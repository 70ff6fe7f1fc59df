/*
 * Turns each Firebase data message into system notifications with Approve and Reject actions.
 * onMessageReceived hands a non-empty data map to handleNow, which copies known keys into instance
 * fields and calls sendNotification. That method sets up the channel on Android O and up, posts a
 * group summary on N and up, then posts the message itself under its numeric notification id. The
 * helper methods build the content, Approve and Reject PendingIntents, each keyed by the same
 * parsed id, and they read the Type field directly, so it must be set before they run. Any
 * NumberFormatException from id parsing aborts the message in handleNow.
 */
package com.garledor.app.workforce.utils;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.garledor.app.workforce.ActionReceiver;
import com.garledor.app.workforce.FcmNotificationsRedirect;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.ReplyActivity;
import com.garledor.app.workforce.WorkForceApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Key of the Reject text field; getReplyMessage reads the typed reply back by this key.
     */
    public static final String NOTIFICATION_REPLY = "NotificationReply";
    private static final String TAG = "test1";
    private static final String CHANNEL_ID = "workforce";
    private static final String NOTIFICATION_GROUP_KEY = "group_key_bundled";
    public static String REPLY_ACTION = "com.example.notification.directreply.REPLY_ACTION";
    /**
     * Fixed id of the group summary, so each new summary replaces the previous one.
     */
    public static int SUMMARY_ID = 101;

    /**
     * These fields live on the service instance and are only assigned when a key is present. They
     * are reset at the start of each message, so a missing key leaves its empty default.
     */
    String notification_id = "", record_id = "", msg = "", Type = "", approveReject = "", user_id = "",
            company_id = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleNow(remoteMessage);
        }
    }

    private void handleNow(RemoteMessage remoteMessage) {
        // The data map holds strings, so each getString below returns the sent text; unknown keys
        // fall to default but stay inside json, which is still passed on whole.
        JSONObject json = new JSONObject(remoteMessage.getData());
        notification_id = record_id = msg = Type = approveReject = user_id = company_id = "";
        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                switch (key){
                    case "notification_id":
                        notification_id = json.getString(key);
                        break;
                    case "record_id":
                        record_id = json.getString(key);
                        break;
                    case "description":
                        msg = json.getString(key);
                        break;
                    case "notification_type":
                        Type = json.getString(key);
                        break;
                    case "is_approver":
                       approveReject = json.getString(key);
                        break;
                    case "user_id":
                        user_id = json.getString(key);
                        break;
                    case "company_id":
                        company_id = json.getString(key);
                        break;
                    default:
                        break;
                }
            }
            // Called once after the loop, so the order of keys in the payload does not matter.
            sendNotification(msg, json, record_id, notification_id, approveReject, user_id, company_id);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid numeric id in message", e);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String msg, JSONObject json, String record_id, String notification_id, String approveReject, String user_id, String company_id) {

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Built first, so a non-numeric notification_id stops the method before any channel or
        // notification is created.
        final PendingIntent pendingIntent = getNotificationPendingIntent(json, notification_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_description);
            // Creating a channel or group whose id already exists is allowed, so this runs on
            // every message.
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("workforce_group",
                "Workforce Group"));
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "workforce channel",
                NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setDescription(name.toString());
            channel.setGroup("workforce_group");
            notificationManager.createNotificationChannel(channel);
        }

        // The Reject action carries a RemoteInput so the user can type text inline. It is built
        // for every message, and on N and up getReplyPendingIntent also parses user_id, so an
        // empty or non-numeric user_id throws and no notification is posted.
        String replyLabel = "Reject";
        RemoteInput remoteInput = new RemoteInput.Builder(NOTIFICATION_REPLY)
            .setLabel(replyLabel)
            .build();

        NotificationCompat.Action replyAction =
            new NotificationCompat.Action.Builder(0,
                replyLabel, getReplyPendingIntent(record_id, "", user_id, approveReject, company_id, notification_id))
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The summary shows only the current msg in its inbox lines, since it is rebuilt for
            // each message under SUMMARY_ID.
            NotificationCompat.Builder inboxStyleBuilder = groupBuilder(msg);
            inboxStyleBuilder.setContentIntent(pendingIntent);

            // Only the string "0" hides the actions; an absent is_approver leaves approveReject
            // empty, which still adds Approve and Reject.
            if (!approveReject.equalsIgnoreCase("0")) {
                inboxStyleBuilder.addAction(0, "Approve", approveAction(record_id, "", user_id, approveReject, company_id, notification_id));
                inboxStyleBuilder.setShowWhen(true);
                inboxStyleBuilder.addAction(replyAction);
            }

            notificationManager.notify(SUMMARY_ID, inboxStyleBuilder.build());
        }

        // The individual notification shares NOTIFICATION_GROUP_KEY with the summary, so on N and
        // up it is bundled under it.
        NotificationCompat.Builder notificationBuilder = buildNotification(msg);
        notificationBuilder.setContentIntent(pendingIntent);

        if (!approveReject.equalsIgnoreCase("0")) {
            notificationBuilder.addAction(0, "Approve", approveAction(record_id, "", user_id, approveReject, company_id, notification_id));
            notificationBuilder.setShowWhen(true);
            notificationBuilder.addAction(replyAction);
        }

        // notification_id must be a decimal int, or parseInt throws NumberFormatException, which
        // handleNow catches and logs. A repeated id replaces the earlier
        // notification.
        notificationManager.notify(Integer.parseInt(notification_id), notificationBuilder.build());
    }

    /**
     * Used by reply receivers: returns the text typed into the Reject field, or null when the
     * intent carries no RemoteInput results.
     */
    public static CharSequence getReplyMessage(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence(NOTIFICATION_REPLY);
        }
        return null;
    }

    /**
     * Both callers here pass msg as an empty string, so the "msg" extra is empty; Type comes from
     * the field, not from a parameter.
     */
    private PendingIntent approveAction(String record_id, String msg, String user_id, String approveReject, String company_id, String notification_id) {

        Intent intent = new Intent(this, ActionReceiver.class);
        intent.setAction("APPROVE");
        intent.putExtra("notificationIdnew", notification_id);
        intent.putExtra("notificationId", record_id);
        intent.putExtra("userId", user_id);
        intent.putExtra("isApprover", approveReject);
        intent.putExtra("companyID", company_id);
        intent.putExtra("msg", msg);
        intent.putExtra("type", Type);

        // A request code per notification id keeps each Approve button's extras its own.
        return PendingIntent.getBroadcast(this, Integer.parseInt(notification_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Carries the whole payload as a JSON string, plus the value of
     * WorkForceApplication.isActivityVisible() taken when the notification is posted, not when it
     * is tapped.
     */
    private PendingIntent getNotificationPendingIntent(JSONObject json, String notification_id) {
        Intent notificationIntent = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing FcmNotificationsRedirect at the top of its
        // task instead of stacking another.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("jsonObject", json.toString());
        notificationIntent.putExtra("isAppForeground", WorkForceApplication.isActivityVisible());
        notificationIntent.setClass(this, FcmNotificationsRedirect.class);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier content intent with the same id,
        // so a repeated notification_id opens the newest payload.
        return PendingIntent.getActivity(this, Integer.parseInt(notification_id) /* Request code */, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    }

    private NotificationCompat.Builder buildNotification(String msg) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Workforce")
            .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
            .setContentText(msg)
            .setAutoCancel(true)
            .setGroup(NOTIFICATION_GROUP_KEY)
            .setSound(defaultSoundUri);
        // Icons depend on platform level. Lollipop through M get the launcher bitmap as the large
        // icon plus the status-bar icon and brand color; newer levels drop the large icon; older
        // ones use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher));
            }
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_wf_statusbar_icon);
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        }
        return notificationBuilder;
    }

    private NotificationCompat.Builder groupBuilder(String msg) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Workforce")
            .setContentText("You have unread notifications")
            .setAutoCancel(true)
            .setGroupSummary(true)
            .setGroup(NOTIFICATION_GROUP_KEY)
            .setSound(defaultSoundUri);
        summaryBuilder.setSmallIcon(R.drawable.ic_stat_wf_statusbar_icon);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle("Messages");
        inboxStyle.addLine(msg);
        summaryBuilder.setStyle(inboxStyle);
        return summaryBuilder;
    }

    private PendingIntent getReplyPendingIntent(String record_id, String msg, String user_id, String approveReject, String company_id, String notification_id) {
        PendingIntent pendingIntent;
        // On N and up the reply goes to ActionReceiver as a broadcast; below N it opens
        // ReplyActivity, and NEW_TASK is added because the activity is started from outside an
        // activity context.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // user_id must parse as an int here, unlike in the Approve path, which passes it only
            // as a string extra.
            Intent intent = ActionReceiver.getReplyMessageIntent(this,
                Integer.parseInt(notification_id), Integer.parseInt(user_id));
            intent.putExtra("notificationIdnew", notification_id);
            intent.putExtra("notificationId", record_id);
            intent.putExtra("userId", user_id);
            intent.putExtra("isApprover", approveReject);
            intent.putExtra("companyID", company_id);
            intent.putExtra("msg", msg);
            intent.putExtra("type", Type);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(notification_id),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = ReplyActivity.getReplyMessageIntent(this,
                record_id, user_id, approveReject, company_id, msg, notification_id, Type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(notification_id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
