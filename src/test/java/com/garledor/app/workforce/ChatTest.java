/*
 * Drives the Quick Access chat assistant end to end under Robolectric, signed in as Emma: each
 * test opens the chat through the Home screen's chat button and an action picked from a list
 * dialog, then types messages and picks dialog items. It reads the conversation back from the chat
 * list's adapter and checks both the replies and the rows the replacement server's store holds
 * afterwards. The helpers must run in order: openChat sets the shared store and home screen that
 * the later checks and module openings use.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garledor.app.workforce.chat.ChatActivity;
import com.garledor.app.workforce.chat.ChatAddESSActivity;
import com.garledor.app.workforce.chat.TimeZoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.Store;

/**
 * The chat assistant of Quick Access: applying for leave, raising a self-service request and
 * asking the time of a zone by chat, through the assistant (the replacement server's agent) and
 * the app's own server calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Static and set again by each openChat call, so it always points at the store of the server
     * started for the current test.
     */
    private static Store store;
    private Activity home;

    @Test
    public void leaveByChatIsAppliedAndListed() throws Exception {
        // The first reply asks for a reason, and the leave types come as a dialog only after the
        // reason is given.
        Activity chat = openChat("Add Leave");
        assertTrue(chat instanceof ChatActivity);
        say(chat, "Apply leave from 2025-06-10 to 2025-06-12");
        assertEquals("What is the reason for your leave?", last(chat));
        say(chat, "Family wedding");
        assertEquals("Thanks. Let me fetch your leave types. Please wait.", last(chat));
        pick("Select Leave Type", "Casual Leave");
        List<String> lines = lines(chat);
        assertEquals(Arrays.asList("Casual Leave", "Leave applied successfully"), lines.subList(lines.size() - 2, lines.size()));
        JsonObject leave = store.find("leaves", "from_date", "2025-06-10");
        // The expected values are in the order the field names are listed; 2025-06-10 to
        // 2025-06-12 is Tuesday to Thursday, so no_of_days is 3.0.
        assertEquals("3 1 2025-06-12 3.0 Pending 2 true Family wedding",
                Host.fields(leave, "user_id", "leave_type_id", "to_date", "no_of_days", "status", "approver_id", "pending", "leave_reason"));

        // The applied leave must also show in the leave module's list, dated in month/day/year
        // form.
        Activity list = Host.openModule(home, WorkForceActivity.LEAVE_MODULE);
        assertTrue(Host.texts(list).toString(), Host.texts(list).containsAll(Arrays.asList("06/10/2025 to 06/12/2025", "Casual Leave")));
        ((LeaveManagementTabActivity) list).reqListView.getChildAt(0).performClick();
        Activity details = Host.awaitNext();
        Host.settle();
        // The reason shows only after this header is clicked on the details screen.
        details.findViewById(R.id.personalHeaderLayoutActivities).performClick();
        assertTrue(Host.texts(details).toString(), Host.texts(details).contains("Family wedding"));
    }

    @Test
    public void leaveByChatOverAWeekendCountsOnlyItsWorkingDays() throws Exception {
        Activity chat = openChat("Add Leave");
        // 2025-06-13 is a Friday and 2025-06-16 a Monday, so the Saturday and Sunday between them
        // are not counted and no_of_days is 2.0 rather than 4.
        say(chat, "Apply leave from 2025-06-13 to 2025-06-16");
        say(chat, "Long weekend away");
        pick("Select Leave Type", "Casual Leave");
        assertEquals("Leave applied successfully", last(chat));
        JsonObject leave = store.find("leaves", "from_date", "2025-06-13");
        assertEquals("2025-06-16 2.0 Long weekend away", Host.fields(leave, "to_date", "no_of_days", "leave_reason"));
    }

    @Test
    public void selfServiceRequestByChatIsStored() throws Exception {
        Activity chat = openChat("Add ESS");
        assertTrue(chat instanceof ChatAddESSActivity);
        say(chat, "Add Ess");
        assertEquals("What is the RequestGroup?", last(chat));
        // Picking Select From List brings up the group dialog; the RequestGroup question itself is
        // answered by this pick.
        pick("What is the RequestGroup?", "Select From List");
        pick("Select Request Group", "IT Support");
        assertEquals("What is the RequestType?", last(chat));
        pick("Select Request Type", "Laptop or PC issue");
        assertEquals("Please describe your request.", last(chat));
        say(chat, "Screen flickers when docked");
        // The newest row of the table is the request just raised, and its request_no is the one
        // the reply must name.
        JsonObject request = store.table("ess_requests").get(store.table("ess_requests").size() - 1).getAsJsonObject();
        assertEquals("Request " + request.get("request_no").getAsString() + " has been raised", last(chat));
        assertEquals("3 1 1 2 true Screen flickers when docked", Host.fields(request, "emp_id", "group_id", "type_id", "approver_id", "pending", "description"));
        // The notifications tile is reached by scrolling the Home tiles to the end first.
        Host.scrollToLastTile(home);
        Activity ess = Host.openModule(home, WorkForceActivity.NOTIFICATIONS_MODULE);
        ((RecyclerView) ess.findViewById(R.id.list_Employee)).getChildAt(0).performClick(); // the new request
        Activity details = Host.awaitNext();
        Host.settle();
        assertTrue(Host.texts(details).toString(), Host.texts(details).contains("Screen flickers when docked"));
    }

    @Test
    public void timeZoneByChatShowsItsTime() throws Exception {
        Activity chat = openChat("Time Zone");
        assertTrue(chat instanceof TimeZoneActivity);
        // The text-to-speech engine is reported ready by hand, and after that the greeting is the
        // only line.
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Host.idle(200);
        assertEquals(Arrays.asList("Hello! How can I help you?"), lines(chat));
        // Sydney and Kathmandu keep other offsets now than in 1970; the time shown is the one there now.
        for (String[] asked : new String[][] {{"clock for Sydney please", "Australia/Sydney"}, {"What time is it in Kathmandu?", "Asia/Kathmandu"}}) {
            say(chat, asked[0]);
            LocalTime shown = LocalTime.parse(last(chat), DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.getDefault()));
            long apart = Math.abs(Duration.between(shown, LocalTime.now(ZoneId.of(asked[1]))).getSeconds());
            // A minute either way is allowed, and the check also accepts a gap that wraps past
            // midnight: shown 23:59:50 against now 00:00:10 gives 86380 seconds, which is at least
            // 86340, the day's 86400 less 60.
            assertTrue(asked[1] + " " + last(chat), apart <= 60 || apart >= 86_340);
        }
    }

    @Test
    public void emptyQueryAndLeavePastTheBalanceAreRefused() throws Exception {
        Activity chat = openChat("Add Leave");
        // Sending with nothing typed gives a toast and adds no line to the conversation.
        chat.findViewById(R.id.ib_send).performClick();
        assertEquals("Text the message", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lines(chat).size());

        // The dates are written out in words here, June 9 to June 18, so the assistant must read
        // that form too.
        say(chat, "Apply leave from June 9, 2025 to June 18, 2025");
        say(chat, "Flu");
        pick("Select Leave Type", "Sick Leave");
        String refusal = "You don't seem to have sufficient Leave Balance, please change the from date and to date accordingly";
        Dialog alert = Host.lastMessageDialog();
        assertEquals(refusal, ((TextView) alert.findViewById(R.id.label_tags)).getText().toString());
        // A refused leave is never stored.
        assertEquals(null, store.find("leaves", "from_date", "2025-06-09"));
        alert.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        // Only after the alert's OK is the refusal added to the conversation, with a request to
        // change the dates.
        assertEquals(refusal + " Please change the Dates", last(chat));
    }

    private Activity openChat(String action) throws Exception {
        store = Host.server().store;
        home = Host.signIn("emma@garledor.test", "emma123");
        // Tab index 1 of Home holds the chat button.
        Host.settle();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Host.settle();
        home.findViewById(R.id.chatBtn).performClick();
        pick("Select Action", action);
        return Host.awaitNext();
    }

    private static void say(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_query)).setText(text);
        chat.findViewById(R.id.ib_send).performClick();
        Host.settle();
    }

    /** Chooses an item of the list dialog showing last, which must have this title. */
    private static void pick(String title, String item) {
        // The title check makes sure the latest dialog is the one expected, not a leftover from an
        // earlier step.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, String.valueOf(Shadows.shadowOf(dialog).getTitle()));
        Shadows.shadowOf(dialog).clickOnItem(Arrays.asList(Shadows.shadowOf(dialog).getItems()).indexOf(item));
        Host.settle();
    }

    /** The conversation's lines, as its rows show them. */
    private static List<String> lines(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder is bound for every item, so rows not laid out on screen are read too.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            TextView user = row.itemView.findViewById(R.id.tv_user_message);
            // A row shows the user's message when that view is visible and the assistant's
            // otherwise.
            lines.add(String.valueOf((user.getVisibility() == View.VISIBLE ? user : (TextView) row.itemView.findViewById(R.id.tv_app_message)).getText()));
        }
        return lines;
    }

    private static String last(Activity chat) {
        List<String> lines = lines(chat);
        return lines.get(lines.size() - 1);
    }
}
