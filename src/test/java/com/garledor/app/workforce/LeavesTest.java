/*
 * Drives the leave screens end to end under Robolectric, against a stub server whose data store
 * each test reads and edits. Most tests sign in and open the leave module through openLeaves,
 * which runs a seeding Runnable after sign-in but before the module opens, so store edits are in
 * place when the list first loads. The helpers pick a leave type, set dates through the platform
 * date picker, switch list segments and count data rows, and each calls Host.settle so queued work
 * finishes before the next step. Each test checks both the texts on screen and the records left in
 * the store.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.app.workforce.models.LeaveTypeBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/**
 * Leaves: the list (tabs, segments, pages, search, balances), applying (from the list and from
 * quick access) and the manager's decision (from the details and from the list's swipe action).
 */
@RunWith(RobolectricTestRunner.class)
public class LeavesTest {

    /**
     * Set at the start of every test to the stub server's store, either in openLeaves or directly,
     * so that the seeding lambdas and later lookups reach the data of the current server.
     */
    private static Store store;

    @Test
    public void listShowsEachTabsLeavesPagedAndSearched() throws Exception {
        // Ten copies of leave 1 are inserted with leave type 3; deepCopy keeps each inserted row
        // from sharing nested objects with the original. These rows push the Approved segment past
        // its first page.
        LeaveManagementTabActivity list = openLeaves("emma@garledor.test", "emma123", () -> {
            for (int i = 0; i < 10; i++) {
                JsonObject unpaid = store.find("leaves", "leave_id", "1").deepCopy();
                unpaid.addProperty("leave_type_id", "3");
                store.insert("leaves", "leave_id", unpaid);
            }
        });
        List<String> texts = Host.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Leaves - Applied", "Pending", "Approved", "Rejected",
                "Emma Employee", "04/07/2025 to 04/07/2025", "Sick Leave", "1.0 Day")));
        // The segment shown on opening lists a single leave.
        assertEquals(1, rows(list));

        segment(list, "Approved");
        assertEquals(10, rows(list));
        // Approved first shows ten rows, and loading more adds one; the added row's date range
        // confirms that the second page came from the server.
        Host.loadMore(list.reqListView);
        assertEquals(11, rows(list));
        assertTrue(Host.texts(list).contains("03/10/2025 to 03/11/2025"));

        // The search text is typed before switching to Pending, and the Enter key event then runs
        // the search in that segment, leaving one matching row; Host.search with another term
        // leaves none.
        EditText search = list.findViewById(R.id.searchLayout);
        search.setText("dentist");
        segment(list, "Pending");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.settle();
        assertEquals(1, rows(list));
        Host.search(list, "family");
        assertEquals(0, rows(list));

        // My Leaves lists each leave type followed by its balance in text order, so the balance is
        // read at the name's index plus one.
        list.findViewById(R.id.tv_my_leaves).performClick();
        Host.settle();
        texts = Host.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Leaves - My Leaves", "Current Leave Balance", "Casual Leave", "Sick Leave")));
        assertEquals("10", texts.get(texts.indexOf("Casual Leave") + 1));
        assertEquals("5", texts.get(texts.indexOf("Sick Leave") + 1));
    }

    @Test
    public void applyingForLeaveCountsWorkingDaysAndListsIt() throws Exception {
        LeaveManagementTabActivity list = openLeaves("emma@garledor.test", "emma123", () -> { });
        list.findViewById(R.id.btn_add).performClick();
        // The started intent is captured now so that it can be handed back later with
        // receiveResult, as if the form had returned to the list.
        Intent asked = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
        AddLeaveFormActivity form = (AddLeaveFormActivity) Host.awaitNext();
        Host.settle();
        chooseType(form, "Casual Leave");
        // The range runs from a Thursday to the following Monday, with the month given 1-based to
        // pickDate.
        pickDate(form, R.id.edit_from, 2025, 6, 5);
        pickDate(form, R.id.edit_to, 2025, 6, 9);
        List<String> texts = Host.texts(form);
        // Five calendar days give three working days, listed by weekday name, because the weekend
        // days are skipped.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Total Leaves : 3 Day(s)", "Thursday", "Friday", "Monday")));
        assertTrue(!texts.contains("Saturday") && !texts.contains("Sunday"));
        ViewGroup days = form.findViewById(R.id.expandableLayout);
        ((CheckBox) days.getChildAt(2).findViewById(R.id.check_halfleave)).setChecked(true);
        assertTrue(Host.texts(form).contains("Total Leaves : 2.5 Day(s)"));

        ((EditText) form.findViewById(R.id.edit_reason)).setText("Sister's wedding");
        form.findViewById(R.id.btn_Apply).performClick();
        Host.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Leave applied successfully", ((TextView) done.findViewById(R.id.label_tags)).getText().toString());
        done.findViewById(R.id.btn_Dialog_ok).performClick();
        assertTrue(form.isFinishing());
        JsonObject leave = store.find("leaves", "leave_reason", "Sister's wedding");
        // Host.fields gives the named fields in order, separated by spaces: the stored leave keeps
        // 2.5 days, Pending status, approver 2 and pending true.
        assertEquals("3 1 2025-06-05 2025-06-09 2.5 Pending 2 true",
                Host.fields(leave, "user_id", "leave_type_id", "from_date", "to_date", "no_of_days", "status", "approver_id", "pending"));
        // The third date entry carries isHalfday "1", matching the checked box.
        assertEquals("1", leave.getAsJsonArray("leave_dates").get(2).getAsJsonObject().get("isHalfday").getAsString());

        // Returning RESULT_OK for the captured request makes the list load again, so it now shows
        // two rows, one of them the new 2.5-day leave.
        Shadows.shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        Host.settle();
        assertEquals(2, rows(list));
        assertTrue(Host.texts(list).containsAll(Arrays.asList("06/05/2025 to 06/09/2025", "Casual Leave", "2.5 Days")));
    }

    @Test
    public void requestsEndingBeforeTheyStartOrPastTheBalanceAreRefused() throws Exception {
        // This test opens the form from Home's quick-access button rather than the list, so it
        // sets the store itself instead of calling openLeaves.
        store = Host.server().store;
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        home.findViewById(R.id.applyLeaveBtn).performClick();
        AddLeaveFormActivity form = (AddLeaveFormActivity) Host.awaitNext();
        Host.settle();
        chooseType(form, "Sick Leave");
        pickDate(form, R.id.edit_from, 2025, 6, 10);
        // An end date before the start date raises a toast and clears the end field.
        pickDate(form, R.id.edit_to, 2025, 6, 6);
        assertEquals("End Date cannot be before Start Date", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.edit_to)).getText().toString());

        // A longer range goes past the Sick Leave balance, so the warning shows and the half-day
        // layout stays hidden.
        pickDate(form, R.id.edit_to, 2025, 6, 18);
        assertTrue(Host.lastMessage().startsWith("You don't seem to have sufficient Leave Balance"));
        assertEquals(View.GONE, form.findViewById(R.id.halfday_layout).getVisibility());
        ((EditText) form.findViewById(R.id.edit_reason)).setText("Flu");
        // Applying anyway is refused, and the leaves table keeps its six seeded rows, so no leave
        // was inserted.
        form.findViewById(R.id.btn_Apply).performClick();
        Host.settle();
        assertTrue(Host.lastMessage().startsWith("You don't seem to sufficient Leave Balance"));
        assertEquals(6, store.table("leaves").size());
    }

    @Test
    public void aRequestTakingTheWholeBalanceWithItsHalfDayIsApplied() throws Exception {
        // Seeding turns leave 5 into an approved leave of user 3 and moves its first date onto the
        // last day of the range requested below.
        LeaveManagementTabActivity list = openLeaves("emma@garledor.test", "emma123", () -> {
            JsonObject halfDay = store.find("leaves", "leave_id", "5");
            halfDay.addProperty("user_id", "3");
            halfDay.addProperty("status", "Approved");
            halfDay.getAsJsonArray("leave_dates").get(0).getAsJsonObject().addProperty("leave_date", "2025-06-09");
        });
        list.findViewById(R.id.btn_add).performClick();
        AddLeaveFormActivity form = (AddLeaveFormActivity) Host.awaitNext();
        Host.settle();
        chooseType(form, "Sick Leave");
        pickDate(form, R.id.edit_from, 2025, 6, 3);
        pickDate(form, R.id.edit_to, 2025, 6, 9);
        // The range spans five working days, and the form totals 4.5.
        assertTrue(Host.texts(form).contains("Total Leaves : 4.5 Day(s)"));

        ((EditText) form.findViewById(R.id.edit_reason)).setText("Flu");
        form.findViewById(R.id.btn_Apply).performClick();
        Host.settle();
        // The request that uses the whole remaining balance is accepted and stored as Pending with
        // 4.5 days.
        assertEquals("Leave applied successfully", Host.lastMessage());
        assertEquals("2 2025-06-03 2025-06-09 4.5 Pending", Host.fields(store.find("leaves", "leave_reason", "Flu"),
                "leave_type_id", "from_date", "to_date", "no_of_days", "status"));
    }

    @Test
    public void applyRefusesARequestOverTheTypesMaximumWithinTheBalance() throws Exception {
        // Lowering leave type 1's max_leaves_can to 2 puts a three-working-day Casual Leave
        // request over the type's maximum while it still fits the balance of 10.
        LeaveManagementTabActivity list = openLeaves("emma@garledor.test", "emma123",
                () -> store.find("leave_types", "leave_type_id", "1").addProperty("max_leaves_can", "2"));
        list.findViewById(R.id.btn_add).performClick();
        AddLeaveFormActivity form = (AddLeaveFormActivity) Host.awaitNext();
        Host.settle();
        chooseType(form, "Casual Leave");
        pickDate(form, R.id.edit_from, 2025, 6, 9);
        pickDate(form, R.id.edit_to, 2025, 6, 11);
        // Choosing the end date already shows the maximum message, which is dismissed before
        // applying.
        Dialog lookup = Host.lastMessageDialog();
        assertEquals("You can apply maximum2Leaves only", Host.dialogText(lookup));
        lookup.findViewById(R.id.btn_Dialog_ok).performClick();

        ((EditText) form.findViewById(R.id.edit_reason)).setText("Long weekend");
        form.findViewById(R.id.btn_Apply).performClick();
        Host.settle();
        Dialog applied = Host.lastMessageDialog();
        // Apply shows a new dialog with the same message, and no leave with this reason reaches
        // the store.
        assertTrue(applied != lookup);
        assertEquals("You can apply maximum2Leaves only", Host.dialogText(applied));
        assertEquals(null, store.find("leaves", "leave_reason", "Long weekend"));
    }

    @Test
    public void managerApprovesALeaveFromItsDetails() throws Exception {
        // Host.showToDoList switches the manager's list to the To Do List, which shows the
        // requests of both reports.
        LeaveManagementTabActivity list = Host.showToDoList(openLeaves("mark@garledor.test", "mark123", () -> { }));
        assertTrue(Host.texts(list).containsAll(Arrays.asList("Leaves - To Do List", "Omar Consultant", "Emma Employee")));
        // The second row is the employee's pending sick leave, stored as leave 2.
        list.reqListView.getChildAt(1).performClick();
        Activity details = Host.awaitNext();
        Host.settle();
        // Clicking the header reveals the activity entry, whose text is asserted below.
        details.findViewById(R.id.personalHeaderLayoutActivities).performClick();
        List<String> texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Emma Employee", "Sick Leave", "1 Day", "04/07/2025",
                "Dentist appointment", "Pending", "Emma Employee applied for Sick Leave")));

        details.findViewById(R.id.btn_approve).performClick();
        // Approve asks for confirmation first, and the dialog's OK sends the decision.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("Leave approved successfully", ShadowToast.getTextOfLatestToast());
        // After approval the approve button is hidden, the record reads Approved and no longer
        // pending, and a second activity entry has been added.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_approve).getVisibility());
        JsonObject leave = store.find("leaves", "leave_id", "2");
        assertEquals("Approved false", Host.fields(leave, "status", "pending"));
        assertEquals(2, leave.getAsJsonArray("activity").size());
    }

    @Test
    public void rejectingFromTheListsSwipeActionNeedsAReason() throws Exception {
        LeaveManagementTabActivity list = Host.showToDoList(openLeaves("mark@garledor.test", "mark123", () -> { }));
        View row = list.reqListView.getChildAt(0);
        // A 50-pixel leftward drag near the right edge opens the row's right-hand actions; a
        // scrollX equal to list_item_right_width shows the row fully open.
        Host.swipe(list.reqListView, row, list.reqListView.getWidth() - 10, list.reqListView.getWidth() - 60, 10, 10);
        assertEquals(list.getResources().getDimensionPixelSize(R.dimen.list_item_right_width), row.getScrollX());
        // The first option on the swiped row opens the reject dialog, whose label_tags view is the
        // reason field.
        row.findViewById(R.id.img_option1).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        // OK with an empty reason sets the Required error and leaves leave 3 pending.
        reject.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        EditText reason = reject.findViewById(R.id.label_tags);
        assertEquals("Required", String.valueOf(reason.getError()));
        assertEquals("Pending", store.find("leaves", "leave_id", "3").get("status").getAsString());

        // With a reason typed, the rejection goes through, the reason is stored as the first
        // comment, and the to-do list drops to one row.
        reason.setText("Team offsite that week");
        reject.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("Leave rejected successfully", Host.lastMessage());
        JsonObject leave = store.find("leaves", "leave_id", "3");
        assertEquals("Rejected false", Host.fields(leave, "status", "pending"));
        assertEquals("Team offsite that week", leave.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
        assertEquals(1, rows(list));
        assertTrue(Host.texts(list).contains("Emma Employee"));
    }

    /**
     * Order matters: the store is taken from the server, the user signs in, the seeding runs and
     * settles, and only then is the module opened, so the list loads from the seeded data.
     */
    private LeaveManagementTabActivity openLeaves(String email, String password, Runnable before) throws Exception {
        store = Host.server().store;
        Activity home = Host.signIn(email, password);
        before.run();
        Host.settle();
        return (LeaveManagementTabActivity) Host.openModule(home, WorkForceActivity.LEAVE_MODULE);
    }

    /**
     * Scans the spinner items by leave type name and selects each match; with no match the
     * selection stays unchanged. Settling afterwards lets the selection's follow-up work finish.
     */
    private static void chooseType(AddLeaveFormActivity form, String type) {
        Spinner spinner = form.findViewById(R.id.spinner_LeaveType);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((LeaveTypeBean) spinner.getItemAtPosition(i)).getLeaveType().equals(type)) {
                spinner.setSelection(i);
            }
        }
        Host.settle();
    }

    /**
     * The month is 1-based while updateDate expects it 0-based, so 6 becomes index 5; pressing the
     * positive button delivers the date to the field's listener.
     */
    private static void pickDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /**
     * Clicks each tab whose text equals the title; with no match nothing is clicked.
     */
    private static void segment(Activity list, String title) {
        ViewGroup tabs = list.findViewById(R.id.tabs_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
        Host.settle();
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, so the wrapped adapter is counted to get data
     * rows only, without header or footer views.
     */
    private static int rows(LeaveManagementTabActivity list) {
        return ((HeaderViewListAdapter) list.reqListView.getAdapter()).getWrappedAdapter().getCount();
    }
}
