/*
 * Robolectric tests that drive the expense module as several signed-in users and check both the
 * screens and the records the ReplacementServer stub stores. The tests cover creating a trip with
 * a dated bill and a receipt, submitting it, changing a bill's approved amount, and approving,
 * rejecting and paying from the list or the detail screen. open must run first in each test, since
 * it stores the server that trip() and the store lookups read. row finds list rows by their
 * trip-details text and returns null when none match, which lets searches and removals be asserted
 * as absences.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    /**
     * Set by open; trip() and every store lookup below depend on it.
     */
    private ReplacementServer server;

    /** Signs in and opens Expenses from the home tile; the list opens on My Expenses. */
    private Activity open(String email, String password) throws Exception {
        server = Host.server();
        return Host.openModule(email, password, WorkForceActivity.EXPENSE_MODULE);
    }

    private Activity workList(String email, String password) throws Exception {
        // Opens the list, then switches it from My Expenses to the Work List.
        return Host.showToDoList(open(email, password));
    }

    private static View row(Activity list, String tripDetails) {
        ViewGroup rows = list.findViewById(R.id.module_listview);
        // Only the rows currently laid out under module_listview are scanned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView details = rows.getChildAt(i).findViewById(R.id.employee_role);
            // Rows without an employee_role view are skipped.
            if (details != null && details.getText().toString().equals(tripDetails)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private JsonObject trip(String id) {
        return server.store.find("expenses", "trip_id", id);
    }

    @Test
    public void listShowsTheTabsSegmentsAndSearch() throws Exception {
        Activity list = open("mark@garledor.test", "mark123");
        List<String> texts = Host.texts(list);
        // The collected texts serve as the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("Expenses - My Expenses", "Pending", "Approved",
                "Quarterly review in Boston", "USD 462.0")));

        Host.showToDoList(list);
        texts = Host.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Expenses - Work List", "To Pay",
                "Client workshop in Chicago", "USD 736.5", "Data center visit in Dallas")));

        // The lowercase query still matches "Dallas", and rows that don't match are removed.
        Host.search(list, "dallas");
        assertNotNull(row(list, "Data center visit in Dallas"));
        assertNull(row(list, "Client workshop in Chicago"));
    }

    @Test
    public void newExpenseWithAReceiptIsSubmittedAndListed() throws Exception {
        Activity list = open("emma@garledor.test", "emma123");
        Activity trip = newTrip(list);
        Activity bills = billsWithADatedBill(trip);
        View bill = ((RecyclerView) bills.findViewById(R.id.expenses_list_recycler_view)).getChildAt(0);
        Host.settle();
        // Submitting with no amount is refused before anything is sent.
        bills.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter amount", Host.dialogText());
        Host.idle(0); // ButterKnife takes the next click once the looper has run

        ((EditText) bill.findViewById(R.id.edit_Amount)).setText("189.90");
        // The permission is granted so that tapping the attachment opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bill.findViewById(R.id.attachmentImg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_image_picker).performClick();
        // The gallery request is captured so that a result can be fed back to the bills screen.
        ShadowActivity.IntentForResult gallery = shadowOf(bills).getNextStartedActivityForResult();
        File receipt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hotel_receipt.jpg");
        byte[] content = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // A few bytes written to the cache stand as the picked image; the stored copy is compared
        // with them byte for byte below.
        Files.write(receipt.toPath(), content);
        shadowOf(bills).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        Host.idle(0);
        // The total shows the amount without the trailing zero, and the picked file's name is
        // listed.
        assertTrue(Host.texts(bills).containsAll(List.of("$189.9", "hotel_receipt.jpg")));
        bills.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("Expense GD-EXP-010 submitted for approval", Host.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        // Acknowledging the confirmation closes both the bills screen and the trip screen.
        assertTrue(bills.isFinishing() && trip.isFinishing());

        // The new trip is stored under trip_id 6.
        JsonObject stored = trip("6");
        // Five fields are joined into one string so a single assertion checks them all; the picked
        // dates come back as 2025-03-07 and 2025-03-09.
        assertEquals("3 2 Pending 2025-03-07 2025-03-09", stored.get("user_id").getAsString() + " "
                + stored.get("approver_id").getAsString() + " " + stored.get("status").getAsString() + " "
                + stored.get("from_date").getAsString() + " " + stored.get("to_date").getAsString());
        JsonObject storedBill = server.store.find("expense_bills", "trip_id", "6");
        assertEquals("189.90 2025-03-08 hotel_receipt.jpg", storedBill.get("amount").getAsString() + " "
                + storedBill.get("expense_date").getAsString() + " " + storedBill.get("original_filename").getAsString());
        assertArrayEquals(content, server.store.file(storedBill.get("path").getAsString()));

        // Resuming the list reloads it, so the new trip appears.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Host.settle();
        assertTrue(Host.texts(list).containsAll(List.of("Partner summit in Denver", "GD-EXP-010", "USD 189.9")));
    }

    /** Emma's new trip "Partner summit in Denver" (GD-EXP-010, Mar 7-9 2025), filled in on the add screen. */
    private static Activity newTrip(Activity list) throws Exception {
        list.findViewById(R.id.btn_add).performClick();
        Activity trip = Host.awaitNext();
        Host.settle();
        ((Spinner) trip.findViewById(R.id.spinner_Expensetype)).setSelection(1, false);
        ((EditText) trip.findViewById(R.id.edit_TripDetails)).setText("Partner summit in Denver");
        ((EditText) trip.findViewById(R.id.edit_expCode)).setText("GD-EXP-010");
        // Months are zero-based: (2025, 2, 7) is Mar 7 2025, stored as 2025-03-07.
        Host.pickDate(trip.findViewById(R.id.edit_from), 2025, 2, 7);
        Host.pickDate(trip.findViewById(R.id.edit_to), 2025, 2, 9);
        ((Spinner) trip.findViewById(R.id.spinner_mode_of_expense)).setSelection(2, false);
        Host.settle();
        return trip;
    }

    /** The trip's bills screen, its first bill given a type and the date Mar 8 2025. */
    private static Activity billsWithADatedBill(Activity trip) throws Exception {
        trip.findViewById(R.id.tv_add_bill).performClick();
        Activity bills = Host.awaitNext();
        Host.settle();
        View bill = ((RecyclerView) bills.findViewById(R.id.expenses_list_recycler_view)).getChildAt(0);
        ((Spinner) bill.findViewById(R.id.spinner_ExpType)).setSelection(2, false);
        // (2025, 2, 8) gives the bill date 2025-03-08 that is checked in storage.
        Host.pickDate(bill.findViewById(R.id.edit_fromDate), 2025, 2, 8);
        return bills;
    }

    @Test
    public void aBillAmountTypedWithATrailingSpaceIsAddedToTheTotalAndSubmitted() throws Exception {
        Activity list = open("emma@garledor.test", "emma123");
        Activity bills = billsWithADatedBill(newTrip(list));
        View bill = ((RecyclerView) bills.findViewById(R.id.expenses_list_recycler_view)).getChildAt(0);
        ((EditText) bill.findViewById(R.id.edit_Amount)).setText("189.90 ");
        // The trailing space is still parsed: the total shows $189.9.
        assertTrue(Host.texts(bills).contains("$189.9"));
        bills.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("Expense GD-EXP-010 submitted for approval", Host.dialogText());
        // The amount is stored without the space.
        assertEquals("189.90", server.store.find("expense_bills", "trip_id", "6").get("amount").getAsString());
    }

    @Test
    public void onBehalfOfAnEmployeeWithoutJobsOrExpenseTypesEachListHoldsOnlyItsPrompt() throws Exception {
        Activity list = open("mark@garledor.test", "mark123");
        // Every company-1 job and expense type is deleted, so the on-behalf lists have nothing to
        // offer.
        for (String table : List.of("expense_jobs", "expense_types")) {
            server.store.where(table, row -> row.get("company_id").getAsString().equals("1"))
                    .forEach(server.store.table(table)::remove);
        }
        list.findViewById(R.id.btn_add).performClick();
        Activity trip = Host.awaitNext();
        Host.settle();
        trip.findViewById(R.id.tv_behalf).performClick();
        ((Spinner) trip.findViewById(R.id.spinner_Employee)).setSelection(1, false);
        Host.settle();
        ((SwitchCompat) trip.findViewById(R.id.switch_client_approved)).setChecked(true);
        Host.settle();
        // A count of 1 means the spinner holds only its prompt item.
        assertEquals(1, ((Spinner) trip.findViewById(R.id.spinner_jobs)).getCount());
        assertEquals(1, ((Spinner) trip.findViewById(R.id.spinner_Expensetype)).getCount());
        assertTrue(Host.texts(trip).toString(), Host.texts(trip).containsAll(List.of("Emma Employee",
                "Select Expense Type", "Select Job")));
    }

    @Test
    public void leavingTheNewExpenseScreenBeforeItsDataArrivesShowsNothing() throws Exception {
        Activity list = open("mark@garledor.test", "mark123");
        synchronized (server.store) { // while the test holds the store, the server's answers wait
            list.findViewById(R.id.btn_add).performClick();
            // The new screen is closed and destroyed while its requests are still held back.
            leave(Host.next());
        }
        // Dialogs are counted before the held requests complete, so any dialog they raise would
        // show up as a difference.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the screen's back button; the system then pauses, stops and destroys it. */
    private static void leave(Activity screen) {
        screen.findViewById(R.id.btn_actionbar_left).performClick();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in lifecycle order.
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
    }

    @Test
    public void managerChangesABillsAmountAndApprovesFromTheDetails() throws Exception {
        Activity list = workList("mark@garledor.test", "mark123");
        row(list, "Client workshop in Chicago").performClick();
        Activity details = Host.awaitNext();
        Host.settle();
        assertTrue(Host.texts(details).containsAll(List.of("Emma Employee", "$736.5", "Pending", "Airfare", "$320.00")));

        View airfare = ((RecyclerView) details.findViewById(R.id.expenses_list_recycler_view)).getChildAt(0);
        airfare.findViewById(R.id.edit_expense).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.value_amountApproved)).setText("340");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).setText("Economy fare cap");
        // 340 exceeds the bill's $320.00, so the change is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("Approved Amount cannot be greater than Amount", Host.dialogText());
        airfare.findViewById(R.id.edit_expense).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.value_amountApproved)).setText("280");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).setText("Economy fare cap");
        // 280 is at most 320, so this change is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.settle();
        // The approved amount is stored with two decimals.
        assertEquals("280.00", server.store.find("expense_bills", "id", "1").get("approved_amount").getAsString());
        assertTrue(Host.texts(details).contains("$280.00"));

        details.findViewById(R.id.expense_btn_approve).performClick();
        Host.settle();
        assertEquals("Expense approved", ShadowToast.getTextOfLatestToast());
        // Approving sets status to Approved and clears the pending flag.
        assertEquals("Approved false", trip("1").get("status").getAsString() + " " + trip("1").get("pending").getAsBoolean());
        // Once a decision is made, the approve/reject bar is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());
        // Tapping the header shows the activity log, including the amount change and its reason.
        details.findViewById(R.id.personalHeaderLayoutActivities).performClick();
        assertTrue(Host.texts(details).containsAll(List.of("Emma Employee submitted the expense",
                "Approved amount of a bill changed from 320.00 to 280.00 USD: Economy fare cap")));

        // The list behind still offers it: a second decision is refused.
        row(list, "Client workshop in Chicago").findViewById(R.id.img_option2).performClick();
        Host.settle();
        assertEquals("This expense has already been approved", Host.dialogText());
    }

    @Test
    public void aRejectFromTheListNeedsAComment() throws Exception {
        Activity list = workList("mark@garledor.test", "mark123");
        row(list, "Data center visit in Dallas").findViewById(R.id.img_option1).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        EditText comment = reject.findViewById(R.id.label_tags);
        // With no comment the dialog only flags the field, and the stored status stays Pending.
        reject.findViewById(R.id.btn_Dialog_ok).performClick();
        assertEquals("Required", String.valueOf(comment.getError()));
        assertEquals("Pending", trip("3").get("status").getAsString());

        comment.setText("Book through the travel desk");
        reject.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("Expense rejected", Host.dialogText());
        // The comment is stored with the decision.
        assertEquals("Rejected Book through the travel desk", trip("3").get("status").getAsString() + " "
                + trip("3").get("decision_comments").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        // After the dialog is dismissed, the list drops the rejected trip and keeps the others.
        Host.settle();
        assertNull(row(list, "Data center visit in Dallas"));
        assertNotNull(row(list, "Client workshop in Chicago"));
    }

    @Test
    public void financePaysAnApprovedExpenseFromTheList() throws Exception {
        Activity list = workList("alice@garledor.test", "alice123");
        list.findViewById(1).performClick(); // the "To Pay" segment
        Host.settle();
        View pay = row(list, "Cloud certification course").findViewById(R.id.img_option2);
        assertEquals("Pay", pay.getContentDescription());
        pay.performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        // Submitting without a payment type is refused.
        payment.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Payment Type", Host.dialogText());
        ((Spinner) payment.findViewById(R.id.spiner_1)).setSelection(1, false);
        payment.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("Expense paid", Host.dialogText());
        // Paying sets the status to Paid and records payment_id 1.
        assertEquals("Paid 1", trip("2").get("status").getAsString() + " " + trip("2").get("payment_id").getAsString());
    }
}
