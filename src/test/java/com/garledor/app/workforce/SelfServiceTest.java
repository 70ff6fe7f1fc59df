/*
 * Tests the Employee Self Service module end to end: paging the request list by tab, raising
 * requests for oneself or for another employee, and acting on a request's details by status
 * change, reply, approval or escalation. openEss signs in, opens the module and stores the stub
 * server in the server field, which request and lastActivity then read, so openEss must run first
 * in each test. Results are checked both on screen and in the store tables ess_requests and
 * ess_activities. Twelve requests are seeded, so a new one gets id 13 and shows in the list as
 * "ESS-0013".
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {

    /**
     * Null until openEss runs; request and lastActivity depend on it.
     */
    private ReplacementServer server;

    /** Signs in and opens ESS from its home tile; the first tab's requests are listed. */
    private ESS_New openEss(String email, String password) throws Exception {
        server = Host.server();
        Activity home = Host.signIn(email, password);
        // Some accounts land on an organization picker after sign-in; the first organization is
        // chosen and its home awaited.
        if (home instanceof MultiOrganizationActivity) {
            ((ViewGroup) home.findViewById(R.id.multiItemLayout)).getChildAt(0).performClick();
            home = Host.awaitNext();
        }
        Host.settle();
        // The module tile is reached by scrolling to the last tile before openModule taps it.
        Host.scrollToLastTile(home);
        // openModule is given NOTIFICATIONS_MODULE; the cast shows it opens the ESS list here.
        return (ESS_New) Host.openModule(home, WorkForceActivity.NOTIFICATIONS_MODULE);
    }

    /** Taps the list's add button and returns the new request's form. */
    private static AddESSRequest openAddRequest(ESS_New ess) {
        // The form is a new activity, so it is taken from Host.awaitNext rather than looked up on
        // the list.
        ess.findViewById(R.id.btn_addrequest).performClick();
        AddESSRequest add = (AddESSRequest) Host.awaitNext();
        Host.settle();
        return add;
    }

    /** Opens the listed request with this number. */
    private ESSDetailsActivity open(ESS_New ess, String requestNo) {
        // Only rows the RecyclerView has laid out are searched, so the request must be on the
        // visible part of the list.
        RecyclerView list = ess.findViewById(R.id.list_Employee);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.request_no)).getText().toString().equals(requestNo)) {
                list.getChildAt(i).performClick();
                ESSDetailsActivity details = (ESSDetailsActivity) Host.awaitNext();
                Host.settle();
                return details;
            }
        }
        // Failing with the screen's texts shows which requests were listed instead.
        throw new AssertionError(requestNo + " not listed: " + Host.texts(ess));
    }

    private static void select(Activity activity, int spinnerId, String name) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items match by exact toString text, so the label must be spelled as the spinner
            // shows it.
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
                // Settling after each choice lets a dependent spinner, such as request type after
                // request group, load before it is set.
                Host.settle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** Hands the activity's last pick intent a small file, as the picker app would. */
    private static void pick(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Writes a small fixed byte sequence so the picked file exists and has content to upload.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ShadowActivity shadow = shadowOf(activity);
        // Takes the picker intent the app started for a result; the caller must have tapped the
        // attach control first or there is nothing to answer.
        Intent picking = shadow.getNextStartedActivityForResult().intent;
        // RESULT_OK with the file's URI is delivered back to the same intent, as the picker app
        // would.
        shadow.receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
    }

    /**
     * Looks up the stored request by its request_id, which matches the list number's digits.
     */
    private JsonObject request(String id) {
        return server.store.find("ess_requests", "request_id", id);
    }

    @Test
    public void listLoadsTheTabsAndTheNextPageOnScroll() throws Exception {
        ESS_New ess = openEss("alice@garledor.test", "alice123");
        ViewGroup tabs = ess.findViewById(R.id.left_menu_layout);
        // This account sees three tabs.
        assertEquals(3, tabs.getChildCount());
        assertTrue(Host.texts(ess).contains("ESS-0008"));

        tabs.getChildAt(2).performClick();
        Host.settle();
        RecyclerView list = ess.findViewById(R.id.list_Employee);
        // The third tab's first page holds 10 requests; scrolling to the last of them fetches the
        // next page, here 2 more, for 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        Host.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewRequestIsSavedAndStandsInTheList() throws Exception {
        ESS_New ess = openEss("emma@garledor.test", "emma123");
        AddESSRequest add = openAddRequest(ess);
        // Group is chosen before type because the type choices follow the group.
        select(add, R.id.spinner_request_group, "Assets and Equipment");
        select(add, R.id.spinner_request_type, "New equipment");
        ((EditText) add.findViewById(R.id.edit_description)).setText("Headset for client calls");
        add.findViewById(R.id.attachmentBtn).performClick();
        pick(add, "headset.jpg");
        add.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        // The form finishes only when the submit succeeded.
        assertTrue(add.isFinishing());

        // The new row takes id 13, after the twelve seeded requests.
        JsonObject saved = request("13");
        assertEquals("Headset for client calls", saved.get("description").getAsString());
        assertEquals("6", saved.get("type_id").getAsString());
        // Approver 2 is the account that raises requests on another's behalf later, where user_id
        // is also 2.
        assertEquals("2", saved.get("approver_id").getAsString());
        assertEquals("headset.jpg", saved.get("attachment_name").getAsString());

        ((ViewGroup) ess.findViewById(R.id.left_menu_layout)).getChildAt(0).performClick();
        Host.settle();
        assertTrue(Host.texts(ess).contains("ESS-0013"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void detailsShowTheRequestAndTakeAnUpdateWithAnImage() throws Exception {
        ESSDetailsActivity details = open(openEss("mark@garledor.test", "mark123"), "ESS-0011");
        assertTrue(Host.texts(details).containsAll(Arrays.asList("ESS-0011", "Emma Employee", "Open", "Raised")));

        details.findViewById(R.id.changeStatus).performClick();
        Host.settle();
        // The status spinner offers three choices.
        assertEquals(3, ((Spinner) details.findViewById(R.id.spinner_status)).getCount());
        // With storage permission granted the attach button opens the picker dialog instead of
        // asking for permission.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The lookup is scoped to the action panel so it hits that panel's attachment button.
        details.findViewById(R.id.parentLayoutEssAction).findViewById(R.id.attachmentBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_image_picker).performClick();
        pick(details, "keyboard.jpg");
        ((EditText) details.findViewById(R.id.replyText)).setText("Replacement keyboard ordered");
        details.findViewById(R.id.form_btn_save).performClick();
        Host.settle();
        assertEquals("Status changed to In Progress", Host.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();

        assertTrue(Host.texts(details).containsAll(Arrays.asList("In Progress", "Replacement keyboard ordered", "Changed To: In Progress")));
        // Status id 2 is what "In Progress" is stored as.
        assertEquals(2, request("11").get("status_id").getAsInt());
        // The attachment is stored on the newest activity row, not on the request.
        assertEquals("keyboard.jpg", lastActivity().get("attachment_name").getAsString());

        // On a tall screen the log gets what room the details leave; every entry still shows.
        details.findViewById(R.id.reply).performClick();
        Host.settle();
        ((EditText) details.findViewById(R.id.replyText)).setText("It arrives on Friday");
        details.findViewById(R.id.form_btn_save).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();

        assertTrue(Host.texts(details).containsAll(Arrays.asList("Raised", "Changed To: In Progress", "It arrives on Friday")));
        // A plain reply is stored as the description of the newest activity row.
        assertEquals("It arrives on Friday", lastActivity().get("description").getAsString());
    }

    @Test
    public void theApproverConfirmsAnApprovalRequest() throws Exception {
        ESSDetailsActivity details = open(openEss("mark@garledor.test", "mark123"), "ESS-0010");
        // The approve dialog needs its OK tap before the request is updated.
        details.findViewById(R.id.approveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();

        assertTrue(Host.texts(details).contains("Approved"));
        // The approve and reject toolbar hides once the request is decided.
        assertEquals(View.GONE, details.findViewById(R.id.approveRejectToolbarLayout).getVisibility());
        // Approval stores status id 5 and clears the pending flag.
        assertEquals(5, request("10").get("status_id").getAsInt());
        assertFalse(request("10").get("pending").getAsBoolean());
    }

    @Test
    public void anEscalatedRequestPassesToTheChosenUser() throws Exception {
        ESSDetailsActivity details = open(openEss("mark@garledor.test", "mark123"), "ESS-0010");
        details.findViewById(R.id.escalate).performClick();
        Host.settle();
        // Escalation preselects a user in the status spinner; saving as is hands the request to
        // that user.
        assertEquals("Alice Admin", ((Spinner) details.findViewById(R.id.spinner_status)).getSelectedItem().toString());
        details.findViewById(R.id.form_btn_save).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();

        assertTrue(Host.texts(details).contains("Escalated To: Alice Admin"));
        assertEquals(View.GONE, details.findViewById(R.id.approveRejectToolbarLayout).getVisibility());
        // The escalated user's id 1 replaces the approver.
        assertEquals("1", request("10").get("approver_id").getAsString());
    }

    @Test
    public void behalfRaisesForAnEmployeeOnceOneIsPicked() throws Exception {
        ESS_New ess = openEss("mark@garledor.test", "mark123");
        AddESSRequest add = openAddRequest(ess);
        add.findViewById(R.id.btn_behalf).performClick();
        // Submitting on behalf with no employee chosen is refused at once with a dialog.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Employee", Host.dialogText());

        // spinner_assests lists the employees a request can be raised for.
        select(add, R.id.spinner_assests, "Emma Employee");
        select(add, R.id.spinner_request_group, "Human Resources");
        select(add, R.id.spinner_request_type, "Payslip query");
        ((EditText) add.findViewById(R.id.edit_description)).setText("Emma's February payslip is missing");
        add.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        // emp_id is the employee the request is for (3); user_id is the account that raised it
        // (2).
        assertEquals("3", request("13").get("emp_id").getAsString());
        assertEquals("2", request("13").get("user_id").getAsString());
    }

    @Test
    public void incompleteRequestsAndEmptyRepliesAreRefused() throws Exception {
        ESS_New ess = openEss("emma@garledor.test", "emma123");
        AddESSRequest add = openAddRequest(ess);
        // This account has no on-behalf option, so the self or behalf row stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.selfbehalfLayout).getVisibility());
        select(add, R.id.spinner_request_group, "IT Support");
        add.findViewById(R.id.btn_submit).performClick();
        // The type check runs before the description check.
        assertEquals("Please Select Type", Host.dialogText());
        select(add, R.id.spinner_request_type, "Password reset");
        add.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        // With group and type chosen, the empty description gets a field error instead of a
        // dialog.
        assertEquals("Required", ((EditText) add.findViewById(R.id.edit_description)).getError().toString());
        // Still twelve rows: the refused submit saved nothing.
        assertEquals(12, server.store.table("ess_requests").size());

        ESSDetailsActivity details = open(ess, "ESS-0010");
        // Not being the approver, this account gets neither the approval toolbar nor the status
        // change button.
        assertEquals(View.GONE, details.findViewById(R.id.approveRejectToolbarLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.changeStatus).getVisibility());
        details.findViewById(R.id.reply).performClick();
        Host.settle();
        details.findViewById(R.id.form_btn_save).performClick();
        Host.settle();
        // An empty reply is refused with a toast.
        assertEquals("Please enter a reply", ShadowToast.getTextOfLatestToast());
        // The activity count is unchanged, so the empty reply was not stored.
        assertEquals(6, server.store.table("ess_activities").size());
    }

    @Test
    public void aUserWithoutEssAccessIsToldSo() throws Exception {
        ESS_New ess = openEss("omar@garledor.test", "omar123");
        assertTrue(Host.texts(ess).contains("You do not have access to Employee Self Service"));
        // The drawer layout is hidden and only the no-access message is left.
        assertEquals(View.GONE, ess.findViewById(R.id.drawer_layout).getVisibility());
    }

    /**
     * Returns the newest activity row; the table holds seeded rows, so index size - 1 exists.
     */
    private JsonObject lastActivity() {
        JsonArray activities = server.store.table("ess_activities");
        return activities.get(activities.size() - 1).getAsJsonObject();
    }
}
