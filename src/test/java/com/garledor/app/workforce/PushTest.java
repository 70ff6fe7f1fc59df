/*
 * Tests push handling: the token service keeping the device token in the sign-in preferences,
 * sign-in sending that token to the stub server, and MyFirebaseMessagingService turning message
 * extras into notifications. post builds a message intent, starts the service with it and returns
 * the notification filed under the message id. decide fires a notification's Approve action, or
 * its Reject action with a RemoteInput reply, and then checks the toast. assertDecided reads
 * status, pending and decision comments from the store record, which signInMark returns after
 * signing in the approver.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.utils.FirebaseTokenService;
import com.garledor.app.workforce.utils.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;
import stubserver.Store;

/**
 * Push notifications: the device token kept and sent at sign-in, a message becoming a notification
 * whose tap opens its record from Home's notifications tab, and approving or rejecting the record
 * it names from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Codes sent as notification_type; post also derives the module and design_type extras from
     * them.
     */
    private static final String TIMESHEET = "23", EXPENSE = "25", LEAVE = "26";

    @Test
    public void refreshedTokenIsKeptAndSentWithTheSignIn() throws Exception {
        // Starting the token service stores the current token under PROPERTY_REG_ID, along with
        // appVersion 1, in the preferences named after SignInActivity.
        Robolectric.buildService(FirebaseTokenService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, tokens().getString(FirebaseTokenService.PROPERTY_REG_ID, null));
        assertEquals(1, tokens().getInt("appVersion", -1));

        ReplacementServer server = Host.server();
        // Signing in sends the kept token to the server, which writes it into user 2's fcm_token.
        assertTrue(Host.signIn("mark@garledor.test", "mark123") instanceof HomeActivity);
        assertEquals(token, server.store.find("users", "user_id", "2").get("fcm_token").getAsString());
    }

    @Test
    public void signInFetchesTheTokenWhenNoneIsKept() throws Exception {
        // The token service is not run first, so the token asserted below was fetched and kept
        // during sign-in itself.
        ReplacementServer server = Host.server();
        SignInActivity signIn = Host.launch(SignInActivity.class);
        Host.settle();
        Host.typeAndSignIn(signIn, "mark@garledor.test", "mark123");
        assertTrue(Host.awaitNext() instanceof HomeActivity);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, tokens().getString(FirebaseTokenService.PROPERTY_REG_ID, null));
        assertEquals(token, server.store.find("users", "user_id", "2").get("fcm_token").getAsString());
    }

    @Test
    public void approverMessageBecomesANotificationWhoseTapOpensItsRecord() throws Exception {
        Store store = signInMark();
        // The message for record 8 is flagged for an approver, so the notification gets Approve
        // and Reject actions, and Reject carries a remote input keyed NOTIFICATION_REPLY; the
        // description becomes the text.
        Notification notification = post("41", TIMESHEET, "8", "1", "2");
        assertEquals("Workforce", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Record 8", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Approve", notification.actions[0].title);
        assertEquals("Reject", notification.actions[1].title);
        assertEquals(MyFirebaseMessagingService.NOTIFICATION_REPLY, notification.actions[1].getRemoteInputs()[0].getResultKey());

        // The tap passes through FcmNotificationsRedirect to HomeActivity, which receives the
        // UserModuleNotification extra, selects tab 2 and then opens the timesheet details.
        notification.contentIntent.send();
        assertTrue(Host.next() instanceof FcmNotificationsRedirect);
        HomeActivity home = (HomeActivity) Host.next();
        Host.settle();
        UserModuleNotification carried = (UserModuleNotification) home.getIntent().getSerializableExtra("notificationObject");
        assertEquals("8", carried.getRecordId());
        assertEquals("timesheets", carried.getNotificationModule());
        assertEquals("the notifications tab", 2, home.viewPager.getCurrentItem());
        Activity details = Host.next();
        Host.settle();
        assertTrue(String.valueOf(details), details instanceof ViewTimeSheetDetailsNew);
        assertTrue(Host.texts(details).containsAll(List.of("Emma Employee", "Feb 24th - Mar 2nd", "Submitted")));
        details.findViewById(R.id.btn_approve_layout).performClick();
        Host.settle();
        // The approval from the details screen is stored as status "3", the same status
        // assertDecided expects below for an approved timesheet.
        assertEquals("3", store.find("timesheets", "timesheet_id", "8").get("status").getAsString());
    }

    @Test
    public void noticeTappedWhileTheAppIsAwayOpensSignInFirst() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        // Pausing Home before the message arrives makes the tap lead to sign-in first; with
        // is_approver "0" the notification carries no actions.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        Notification notification = post("42", TIMESHEET, "1", "0", "3");
        assertNull("no approve or reject for a non-approver", notification.actions);

        notification.contentIntent.send();
        assertTrue(Host.next() instanceof FcmNotificationsRedirect);
        Host.typeAndSignIn((SignInActivity) Host.next(), "emma@garledor.test", "emma123");
        Activity opened = Host.awaitNext();
        assertTrue(String.valueOf(opened), opened instanceof HomeActivity);
        assertEquals("1", ((UserModuleNotification) opened.getIntent().getSerializableExtra("notificationObject")).getRecordId());
        Host.settle();
        Activity details = Host.next();
        Host.settle();
        assertTrue(String.valueOf(details), details instanceof ViewTimeSheetDetailsNew);
        assertTrue(Host.texts(details).containsAll(List.of("Jan 6th - Jan 12th", "Approved")));
    }

    @Test
    public void notificationsTabRowOpensTheExpenseItNames() throws Exception {
        ReplacementServer server = Host.server();
        HomeActivity home = (HomeActivity) Host.signIn("alice@garledor.test", "alice123");
        Host.settle();
        // Tab 2 is the notifications tab; the second text of the first row is the message, and
        // tapping the row opens the expense it names.
        home.tabLayout.getTabAt(2).select();
        Host.settle();
        RecyclerView rows = home.findViewById(R.id.recycler_view_notifications);
        assertEquals("Mark Manager submitted an expense \"Quarterly review in Boston\"", Host.texts(rows.getChildAt(0)).get(1));
        rows.getChildAt(0).performClick();
        Activity details = Host.next();
        Host.settle();
        assertTrue(String.valueOf(details), details instanceof ExpenseTrackerDetailsActivity);
        assertTrue(Host.texts(details).containsAll(List.of("Mark Manager", "$462.0", "Pending", "GD-EXP-004")));
        details.findViewById(R.id.expense_btn_approve).performClick();
        Host.settle();
        assertEquals("Expense approved", ShadowToast.getTextOfLatestToast());
        // Approving from the expense details stores Approved and an empty decision comment.
        assertDecided(server.store.find("expenses", "trip_id", "4"), "Approved", "");
    }

    @Test
    public void approveAndRejectFromTheNotificationDecideEachRecord() throws Exception {
        Store store = signInMark();
        // All six are posted before any is acted on, so each action has to keep its own record.
        Notification[] posted = {post("51", TIMESHEET, "8", "1", "2"), post("52", TIMESHEET, "9", "1", "2"),
                post("53", LEAVE, "2", "1", "2"), post("54", LEAVE, "3", "1", "2"),
                post("55", EXPENSE, "1", "1", "2"), post("56", EXPENSE, "3", "1", "2")};
        // Approving the first timesheet leaves leave 2 pending, which shows that each action
        // intent carries only its own record.
        decide(posted[0], null, "Timesheet approved");
        assertTrue("the leave posted after it is untouched", store.find("leaves", "leave_id", "2").get("pending").getAsBoolean());
        decide(posted[1], "Hours on Friday are missing", "Timesheet rejected");
        decide(posted[2], null, "Leave approved successfully");
        decide(posted[3], "Project deadline that week", "Leave rejected successfully");
        decide(posted[4], null, "Expense approved");
        decide(posted[5], "Receipt is missing", "Expense rejected");

        // Approved timesheets and expenses store empty decision comments and rejected ones store
        // the typed reason; for leaves decision_comments is skipped by passing null, and the
        // rejection reason is looked up in comments instead.
        assertDecided(store.find("timesheets", "timesheet_id", "8"), "3", "");
        assertDecided(store.find("timesheets", "timesheet_id", "9"), "4", "Hours on Friday are missing");
        assertDecided(store.find("leaves", "leave_id", "2"), "Approved", null);
        JsonObject leave = store.find("leaves", "leave_id", "3");
        assertDecided(leave, "Rejected", null);
        assertTrue(leave.get("comments").toString().contains("Project deadline that week"));
        assertDecided(store.find("expenses", "trip_id", "1"), "Approved", "");
        assertDecided(store.find("expenses", "trip_id", "3"), "Rejected", "Receipt is missing");
        // Each successful decision cancels the notification posted under its id.
        for (int id = 51; id <= 56; id++) {
            assertNull("dismissed after the decision", notifications().getNotification(id));
        }
    }

    @Test
    public void refusedDecisionShowsTheServersMessageAndKeepsTheNotification() throws Exception {
        Store store = signInMark();
        // A reason of a single space is refused by the server, whose message appears as the toast,
        // and timesheet 8 stays pending.
        decide(post("61", TIMESHEET, "8", "1", "2"), " ", "A reason is required to reject a timesheet");
        assertTrue(store.find("timesheets", "timesheet_id", "8").get("pending").getAsBoolean());
        decide(post("62", LEAVE, "6", "1", "2"), null, "You are not the approver of this leave");
        decide(post("63", EXPENSE, "2", "1", "2"), null, "This expense has already been approved");
        // Refused decisions leave all three notifications posted.
        for (int id = 61; id <= 63; id++) {
            assertNotNull("still posted", notifications().getNotification(id));
        }
    }

    @Test
    public void replyScreenRejectsWithTheTypedReason() throws Exception {
        Store store = signInMark();
        post("71", EXPENSE, "3", "1", "2");
        // Below Android N the Reject action opens this screen with the message's fields.
        ReplyActivity reply = Host.launch(ReplyActivity.class, ReplyActivity.getReplyMessageIntent(
                RuntimeEnvironment.getApplication(), "3", "2", "1", "1", "", "71", EXPENSE));
        // Sending with an empty reply shows a toast and keeps the screen open; with text typed,
        // expense 3 is rejected, the screen finishes and notification 71 is cancelled.
        reply.findViewById(R.id.button_send).performClick();
        Host.settle();
        assertEquals("Comments are required to reject an expense", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());

        ((EditText) reply.findViewById(R.id.edit_reply)).setText("Receipt is missing");
        reply.findViewById(R.id.button_send).performClick();
        Host.settle();
        assertEquals("Expense rejected", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
        assertNull(notifications().getNotification(71));
        assertDecided(store.find("expenses", "trip_id", "3"), "Rejected", "Receipt is missing");
    }

    /** Signs Mark, the approver of Emma's and Omar's records, in; returns the server's data. */
    private static Store signInMark() throws Exception {
        ReplacementServer server = Host.server();
        Host.signIn("mark@garledor.test", "mark123");
        // Settling lets the work after sign-in finish before any message is posted.
        Host.settle();
        return server.store;
    }

    /** Hands the messaging service a message for user 2 or 3 of company 1, as the host would; returns its notification. */
    private static Notification post(String id, String type, String record, String isApprover, String userId) {
        // The module extra is timesheets for TIMESHEET, leaves for LEAVE and expenses for any
        // other type, and only timesheets get design_type "3". The notification is looked up by
        // the parsed notification_id, so the id must be numeric.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("notification_id", id).putExtra("notification_type", type).putExtra("record_id", record)
                .putExtra("description", "Record " + record).putExtra("is_approver", isApprover)
                .putExtra("user_id", userId).putExtra("company_id", "1")
                .putExtra("module", type.equals(TIMESHEET) ? "timesheets" : type.equals(LEAVE) ? "leaves" : "expenses")
                .putExtra("design_type", type.equals(TIMESHEET) ? "3" : "");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return notifications().getNotification(Integer.parseInt(id));
    }

    /** Taps a posted notification's Approve, or answers its Reject with the reason, as the system would. */
    private static void decide(Notification notification, String reason, String toast) throws Exception {
        // A null reason means approve and selects action 0, while any reason selects action 1,
        // Reject.
        Notification.Action action = notification.actions[reason == null ? 0 : 1];
        if (reason == null) {
            action.actionIntent.send();
        } else {
            // The reason is put in a Bundle under NOTIFICATION_REPLY and attached with
            // RemoteInput.addResultsToIntent, then sent as the fill-in intent of the action, as a
            // typed reply would be.
            Intent typed = new Intent();
            Bundle results = new Bundle();
            results.putCharSequence(MyFirebaseMessagingService.NOTIFICATION_REPLY, reason);
            RemoteInput.addResultsToIntent(action.getRemoteInputs(), typed, results);
            action.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
        }
        Host.settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A null comments value skips the decision_comments check for records that keep their reason
     * elsewhere.
     */
    private static void assertDecided(JsonObject record, String status, String comments) {
        assertEquals(status, record.get("status").getAsString());
        assertFalse(record.get("pending").getAsBoolean());
        if (comments != null) {
            assertEquals(comments, record.get("decision_comments").getAsString());
        }
    }

    /**
     * The Robolectric shadow of the notification manager lets tests read posted notifications by
     * id.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The token preferences file is named after SignInActivity's simple name, the same file the
     * token service writes to.
     */
    private static SharedPreferences tokens() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SignInActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }
}
