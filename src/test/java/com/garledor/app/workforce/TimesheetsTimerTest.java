/*
 * Robolectric tests that drive the timesheet module's screens by tapping views, setting spinners
 * and fields and moving clocks, then check toasts, dialogs, visibility and the JSON rows in the
 * ReplacementServer's store. The timer tests cover starting, stopping, editing and submitting
 * timer entries and an approver's decision on them; the rest cover the weekly form, its day timer
 * and its details screen. openList sets the shared server field, so the store helpers timesheet
 * and lastEntry are only usable after a list has been opened in the same test. Because a running
 * timer's clock keeps reposting itself, code paths with a live timer advance the looper through
 * step instead of Host.settle.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.ReplacementServer;

/** Timer timesheets and the older weekly form, from the timesheet list. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetsTimerTest {

    /**
     * Assigned by openList in each test; every store lookup in the tests and helpers goes through
     * it.
     */
    private ReplacementServer server;

    /**
     * Runs once, before any test of the class, so all tests share the folder it makes.
     */
    @BeforeClass
    public static void deviceFonts() {
        Host.makeDeviceFontFolder();
    }

    /**
     * Runs after every test, failed ones included, so the Host cleanup happens before the next
     * test opens its screens.
     */
    @After
    public void stopScreens() {
        Host.stopScreensTakingBusEvents();
    }

    @Test
    public void timerJobStartsStopsAndSubmitsTheDay() throws Exception {
        // startTimer returns with the timer running, so the newest timesheet_timers row is the one
        // the login created.
        AddTimeSheetNewDesign entry = startTimer();
        JsonObject running = lastEntry();
        // Host.fields is compared with the named fields' values joined by single spaces: job 5,
        // user 3, classification 1 and current_timer 1 while running.
        assertEquals("5 3 1 1", Host.fields(running, "job_id", "user_id", "classification_id", "current_timer"));

        // 61 seconds clears the one-minute minimum that Stop enforces; step then lets the ticking
        // clock take in the new time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        step();
        ((Spinner) entry.findViewById(R.id.spinner_task)).setSelection(2); // Site installation
        ((EditText) entry.findViewById(R.id.edit_comment1)).setText("Installed two tills");
        entry.findViewById(R.id.tv_StopTimer).performClick();
        // The assertion below reads the row fetched before Stop, so it relies on the store
        // updating that object in place.
        Host.settle();
        // Spinner position 2 was stored as task id 6, and current_timer falls to 0 once stopped.
        assertEquals("6 Installed two tills 0", Host.fields(running, "task_id", "user_comments", "current_timer"));
        // The entry's range is built from the row's own stored times, so the test needs no fixed
        // clock values.
        assertTrue(Host.texts(entry).contains(Host.fields(running, "start_time") + " - " + Host.fields(running, "end_time")));

        entry.findViewById(R.id.ll_Logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick(); // back on the placement form
        // Submit only follows the day's logout; the filed timesheet is then found by the timer_id
        // it shares with the timer row.
        entry.findViewById(R.id.ll_Submit).performClick();
        Host.settle();
        assertEquals("Timesheet submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        JsonObject filed = server.store.find("timesheets", "timer_id", Host.fields(running, "timer_id"));
        // Expected values: design type 3, status 2, approver 2, and still pending.
        assertEquals("3 2 2 true", Host.fields(filed, "design_type", "status", "approver_id", "pending"));
    }

    @Test
    public void editingOneStoppedEntrysCommentKeepsItsOwnClassificationAndTask() throws Exception {
        AddTimeSheetNewDesign entry = startTimer();
        // The first entry keeps the default classification (id 1) and takes task position 2, which
        // is stored as task id 6.
        logEntry(entry, 2, "Installed two tills"); // Regular, Site installation
        ((Spinner) entry.findViewById(R.id.spinner_jobs1)).setSelection(3); // Non-billable
        // The second entry is started under the classification at position 3, so the two rows
        // differ in classification and task.
        entry.findViewById(R.id.tv_StartTimer).performClick();
        step();
        logEntry(entry, 1, "Stock training"); // Internal training
        JsonObject installed = server.store.find("timesheet_timers", "user_comments", "Installed two tills");

        // The main list's first child holds its own recycler with one row per entry.
        ViewGroup entries = ((ViewGroup) ((RecyclerView) entry.findViewById(R.id.mainRecyclerView)).getChildAt(0)).findViewById(R.id.childRecyclerView);
        // Opening the second entry before returning checks that its classification and task are
        // not carried onto the first when it is reopened.
        for (int row : new int[]{0, 1, 0}) { // she looks at both entries, then goes back to the first
            entries.getChildAt(row).performClick();
            Host.idle(0);
        }
        ((EditText) entries.getChildAt(0).findViewById(R.id.edit_comment)).setText("Installed two tills and a printer");
        // Tapping the open row again saves the edited comment.
        entries.getChildAt(0).performClick();
        Host.settle();
        // The first row must still carry classification 1 and task 6 after the save, with only its
        // comment changed.
        assertEquals("1 6 Installed two tills and a printer", Host.fields(installed, "classification_id", "task_id", "user_comments"));
    }

    @Test
    public void stoppingTheTimerNeedsAMinuteACommentAndATask() throws Exception {
        AddTimeSheetNewDesign entry = startTimer();
        // Nothing has elapsed yet, so the one-minute check refuses the stop.
        entry.findViewById(R.id.tv_StopTimer).performClick();
        assertEquals("You have to log atleast one minute to stop the timer.", Host.dialogText());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3640)); // over an hour, though the minutes within the hour are 0
        step();
        // 3640 seconds is 1 hour, 0 minutes and 40 seconds; a minute check that looked only at the
        // minutes within the hour would still refuse here.
        assertEquals("1:00:40", ((TextView) entry.findViewById(R.id.tv_Timer)).getText().toString());
        entry.findViewById(R.id.tv_StopTimer).performClick();
        assertEquals("Comment is required", Host.dialogText());

        ((EditText) entry.findViewById(R.id.edit_comment1)).setText("Store survey");
        // With a comment but no task, Stop is refused by a toast and the screen closes rather than
        // stopping the timer.
        entry.findViewById(R.id.tv_StopTimer).performClick(); // no task picked, and the job needs one
        Host.settle();
        assertEquals("Select a task before stopping the timer", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // The timer row is left running (current_timer 1).
        assertEquals("1", Host.fields(lastEntry(), "current_timer"));
    }

    @Test
    public void approverReviewsTheTimerEntriesAndApproves() throws Exception {
        // Row 0 of the approver's To Do list opens the timer-design details.
        TimerTimeSheetDetailActivity details = (TimerTimeSheetDetailActivity) openRow(toDo("alice@garledor.test", "alice123"), 0);
        assertTrue(Host.texts(details).toString(), Host.texts(details).containsAll(List.of("Mark Manager", "Client Workshops",
                "Submitted", "07:00", "00:45", "03:30", "Contoso onboarding workshop")));
        // The timer entries stay hidden until this toggle is tapped.
        details.findViewById(R.id.tv_show).performClick(); // the timer entries
        Host.settle();
        assertTrue(Host.texts(details).toString(), Host.texts(details).containsAll(List.of("09:00:00 - 12:30:00",
                "13:15:00 - 16:45:00", "Non-billable", "Logout", "16:45:00")));

        details.findViewById(R.id.img_Approve).performClick();
        Host.settle();
        // Approving sets status 3 and clears pending on timesheet 14, and the decision buttons'
        // layout is hidden.
        assertEquals("3 false", Host.fields(timesheet("14"), "status", "pending"));
        assertEquals(View.GONE, details.findViewById(R.id.bottomLayout1).getVisibility());
        assertTrue(Host.texts(details).contains("Approved"));
    }

    @Test
    public void rejectionNeedsAReasonAndIsRefusedOnceDecidedElsewhere() throws Exception {
        TimerTimeSheetDetailActivity details = (TimerTimeSheetDetailActivity) openRow(toDo("alice@garledor.test", "alice123"), 0);
        details.findViewById(R.id.img_Reject).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // An empty reason puts a Required error on the field and leaves the dialog open, so it is
        // used again below.
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        assertEquals("Required", ((EditText) reason.findViewById(R.id.label_tags)).getError().toString());

        // The store is changed directly, so the server sees the timesheet as already decided when
        // the rejection arrives.
        timesheet("14").addProperty("status", 3); // approved meanwhile from another device
        timesheet("14").addProperty("pending", false);
        ((EditText) reason.findViewById(R.id.label_tags)).setText("Split the workshop notes by client");
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        // The refusal leaves the decision buttons visible and writes no decision_comments.
        assertEquals("This timesheet is already approved", Host.dialogText());
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottomLayout1).getVisibility());
        assertFalse(timesheet("14").has("decision_comments"));
    }

    @Test
    public void olderFormFilesAWeekPickedByDate() throws Exception {
        OldTimeSheetActivity form = openOlderForm();
        ((Spinner) form.findViewById(R.id.spinner_job)).setSelection(1); // Mobile App Rebuild, weekly
        Host.settle();
        // The month is zero-based as in DatePicker, so 2 is March; the 12th falls in the week from
        // Monday Mar 10, which the form shows with 40:00 in total.
        pickDate(form, 2025, 2, 12);
        assertTrue(Host.texts(form).toString(), Host.texts(form).containsAll(List.of("Mon\nMar 10", "Fri\nMar 14", "40:00")));

        // Friday is index 4, row 0, column 4 of the calendar table.
        Dialog day = openDay(form, 4); // Friday
        cell(day, "Development").setText("06:00");
        day.findViewById(R.id.btn_ok).performClick();
        // Setting Friday to 06:00 brings the week from 40:00 to 38:00, so Friday had held 08:00.
        assertTrue(Host.texts(form).contains("38:00"));
        ((EditText) form.findViewById(R.id.edit_comments)).setText("Sprint 15 hardening");
        form.findViewById(R.id.btn_Submit).performClick();
        Host.settle();
        assertEquals("Timesheet submitted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject filed = server.store.find("timesheets", "from_date", "2025-03-10");
        // The week is filed as design type 1 from Mar 10 to Sun Mar 16, status 2, pending.
        assertEquals("1 2025-03-16 2 true Sprint 15 hardening", Host.fields(filed, "design_type", "to_date", "status", "pending", "comments"));
        // Day 4 stores six hours under key 1 in both its hours and tasks maps.
        assertEquals("{\"date\":\"2025-03-14\",\"hours\":{\"1\":\"6\"},\"tasks\":{\"1\":\"6\"}}", filed.getAsJsonArray("days").get(4).toString());
    }

    @Test
    public void olderFormDayTimerWithABreakFilesTheDay() throws Exception {
        OldTimeSheetActivity form = openOlderForm();
        ((Spinner) form.findViewById(R.id.spinner_job)).setSelection(3); // Field Service Visits, daily
        Host.settle();
        // A daily job offers the day timer; start_time begins the day.
        form.findViewById(R.id.timer_btn).performClick();
        form.findViewById(R.id.start_time).performClick();
        Host.settle();
        // A break needs a reason, which is kept in the timer row's break_reasons.
        form.findViewById(R.id.start_break).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.reason)).setText("Van loading");
        reason.findViewById(R.id.btn_ok).performClick();
        Host.settle();
        form.findViewById(R.id.pause_break).performClick();
        Host.settle();
        JsonObject timer = server.store.table("timesheet_day_timers").get(0).getAsJsonObject();
        // After pause_break the row is running again, with the one reason recorded.
        assertEquals("running [\"Van loading\"]", Host.fields(timer, "state", "break_reasons"));

        // Moving since two hours back, in yyyy-MM-dd HH:mm:ss form, stands in for two hours of
        // work on the server side.
        timer.addProperty("since", LocalDateTime.now().minusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Host.idle(10_000); // two hours went by on the server's clock; the screen asks it every ten seconds
        Host.settle();
        // Ending the day asks for confirmation; OK submits it.
        form.findViewById(R.id.end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("Timesheet submitted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("ended", Host.fields(timer, "state"));
        JsonObject filed = server.store.find("timesheets", "job_id", "5");
        // The filed day 0 holds 2 hours under key 1 in hours and under task 6 in tasks, matching
        // the two hours put on since.
        assertEquals("1 true {\"1\":\"2\"} {\"6\":\"2\"}", Host.fields(filed, "design_type", "timer") + " "
                + filed.getAsJsonArray("days").get(0).getAsJsonObject().get("hours") + " " + filed.getAsJsonArray("days").get(0).getAsJsonObject().get("tasks"));
    }

    @Test
    public void olderFormRefusesADayOver24HoursAnEmptyDayAndASubmittedWeek() throws Exception {
        OldTimeSheetActivity form = openOlderForm();
        // With no job picked, Submit is refused by a toast before any date check.
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Select a Job", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner_job)).setSelection(3); // Field Service Visits, daily
        Host.settle();
        Dialog day = openDay(form, 0);
        cell(day, "Site installation").setText("20:00");
        cell(day, "Overtime").setText("06:00");
        // 20:00 plus 06:00 is 26 hours, over the 24-hour limit, so the dialog shows the error and
        // stays open.
        day.findViewById(R.id.btn_ok).performClick();
        assertEquals("Time spent must be less than 24 Hrs", ((TextView) day.findViewById(R.id.errorText)).getText().toString());
        cell(day, "Site installation").setText("00:00");
        cell(day, "Overtime").setText("00:00");
        day.findViewById(R.id.btn_ok).performClick();
        // With the day zeroed the dialog accepts, but the daily job already has a timesheet for
        // that date.
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Already submitted timesheet for this date", Host.dialogText());

        ((Spinner) form.findViewById(R.id.spinner_job)).setSelection(1); // Mobile App Rebuild
        Host.settle();
        // Month 1 is February; the 26th lies in the week starting Feb 24, already filed in another
        // design, so the whole week is refused.
        pickDate(form, 2025, 1, 26); // the week of Feb 24, submitted in the day-by-day design
        form.findViewById(R.id.btn_Submit).performClick();
        Host.settle();
        assertEquals("Timesheets are already submitted for these dates", ShadowToast.getTextOfLatestToast());
        // No weekly-design timesheet was created for user 3 by any of the attempts.
        assertEquals(0, server.store.where("timesheets", t -> t.get("design_type").getAsInt() == 1 && t.get("user_id").getAsString().equals("3")).size());
    }

    @Test
    public void olderDetailsOfferTheDecisionToTheApproverAndTheEditToTheOwner() throws Exception {
        // Row 2 of the To Do list is a weekly-design timesheet awaiting this approver.
        OldTimesheetDetailActivity pending = (OldTimesheetDetailActivity) openRow(toDo("alice@garledor.test", "alice123"), 2);
        assertTrue(Host.texts(pending).toString(), Host.texts(pending).containsAll(List.of("Mark Manager", "01/20/2025 to 01/26/2025",
                "Delivery Management", "Fri\nJan 24", "06:00", "39:30", "Quarter planning week")));
        // The approver gets the decision buttons but not the edit button.
        assertEquals(View.GONE, pending.findViewById(R.id.btn_edit).getVisibility());
        pending.findViewById(R.id.btn_approve).performClick();
        Host.settle();
        assertEquals("Timesheet approved", Host.dialogText());
        assertEquals("3 false", Host.fields(timesheet("16"), "status", "pending"));
        // After approving, timesheet 16 is status 3 and no longer pending, and the approve button
        // is hidden but keeps its space.
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.btn_approve).getVisibility());

        TimeSheetTabActivity own = openList("mark@garledor.test", "mark123");
        // The view with id 2 is the Rejected segment of the owner's list.
        own.findViewById(2).performClick(); // the "Rejected" segment
        Host.settle();
        OldTimesheetDetailActivity rejected = (OldTimesheetDetailActivity) openRow(own, 0);
        // The owner of a rejected timesheet gets edit but no approve button.
        assertEquals(View.GONE, rejected.findViewById(R.id.btn_approve).getVisibility());
        rejected.findViewById(R.id.btn_edit).performClick();
        OldTimeSheetActivity edit = (OldTimeSheetActivity) Host.awaitNext();
        Host.settle();
        Dialog monday = openDay(edit, 0);
        // Zeroing Monday's only hours should drop that day from the update.
        cell(monday, "Delivery reviews").setText("00:00"); // a public holiday
        monday.findViewById(R.id.btn_ok).performClick();
        edit.findViewById(R.id.btn_Submit).performClick();
        Host.settle();
        assertEquals("Timesheet updated successfully", ShadowToast.getTextOfLatestToast());
        // The update puts timesheet 17 back to status 2 and pending, with four days stored
        // starting 2025-01-14, so the zeroed Monday is left out.
        assertEquals("2 true 4 2025-01-14", Host.fields(timesheet("17"), "status", "pending") + " " + timesheet("17").getAsJsonArray("days").size()
                + " " + Host.fields(timesheet("17").getAsJsonArray("days").get(0).getAsJsonObject(), "date"));
    }

    /** Emma opens the entry screen on her timer job and logs in to the day, which starts the timer. */
    private AddTimeSheetNewDesign startTimer() throws Exception {
        // The employee account's list, whose add button opens the timer entry screen.
        openList("emma@garledor.test", "emma123").findViewById(R.id.btn_add).performClick();
        AddTimeSheetNewDesign entry = (AddTimeSheetNewDesign) Host.awaitNext();
        Host.settle();
        ((Spinner) entry.findViewById(R.id.spinner_jobs)).setSelection(3); // Field Service Visits, a timer job
        Host.settle();
        // Idling a second lets the delayed request for the job's day go out.
        Host.idle(1000); // the screen asks for the job's day a second after the pick
        Host.settle();
        // Cancel chooses the company's clock over the employee's own.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // no clock of her own yet: the company's
        entry.findViewById(R.id.login).performClick();
        // Logging in starts the timer, which reposts itself, so only step is used from here.
        step();
        return entry;
    }

    /** A minute on the running timer, then this task (by its place in the list) and comment, and Stop. */
    private static void logEntry(AddTimeSheetNewDesign entry, int task, String comment) throws InterruptedException {
        // 61 seconds clears the one-minute minimum on Stop.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        step();
        ((Spinner) entry.findViewById(R.id.spinner_task)).setSelection(task);
        ((EditText) entry.findViewById(R.id.edit_comment1)).setText(comment);
        entry.findViewById(R.id.tv_StopTimer).performClick();
        step();
    }

    /**
     * Runs the main looper task by task while the server answers: the running timer's clock posts
     * itself again without delay, so a pass that idles the looper would never end.
     */
    private static void step() throws InterruptedException {
        // 300 rounds of one task each, with a 5 ms sleep between, give at least 1.5 seconds of
        // real time for server replies to arrive; running one task at a time means the
        // self-reposting clock cannot keep the loop from ending.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
    }

    /** The company has gone back to the older weekly form; Emma opens it from the list's add button. */
    private OldTimeSheetActivity openOlderForm() throws Exception {
        // The list is opened first, then the setting is changed in the store, so the reload below
        // is what picks up the new design.
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        // Design type 1 is the weekly form, as the filed timesheets in these tests show.
        server.store.find("timesheet_settings", "company_id", "1").addProperty("design_type", 1);
        // The view with id 0 is tapped to reload the list.
        list.findViewById(0).performClick(); // the list reloads and learns the design
        Host.settle();
        list.findViewById(R.id.btn_add).performClick();
        OldTimeSheetActivity form = (OldTimeSheetActivity) Host.awaitNext();
        Host.settle();
        return form;
    }

    private static void pickDate(Activity form, int year, int month, int day) {
        form.findViewById(R.id.edit_from).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePicker.updateDate expects.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /** Taps a day of the form's calendar (0 the first) and returns its hours dialog. */
    private static Dialog openDay(Activity form, int index) {
        TableLayout days = form.findViewById(R.id.datesTable);
        ((ViewGroup) days.getChildAt(index / 7)).getChildAt(index % 7).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The hours field of a classification or task row of a day's dialog. */
    private static EditText cell(Dialog day, String name) {
        ViewGroup rows = day.findViewById(R.id.editFieldsFormLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // Each row has its name label as first child and its hours field as second.
            if (((TextView) row.getChildAt(0)).getText().toString().equals(name)) {
                return (EditText) row.getChildAt(1);
            }
        }
        // An unknown name fails the test with the name in the message instead of returning null.
        throw new AssertionError("No row " + name);
    }

    private TimeSheetTabActivity openList(String email, String password) throws Exception {
        // Each call reassigns the field from Host.server(), so lookups after a second openList
        // read whatever server that call returns.
        server = Host.server();
        return (TimeSheetTabActivity) Host.openModule(email, password, WorkForceActivity.TIME_SHEET_MODULE);
    }

    private TimeSheetTabActivity toDo(String email, String password) throws Exception {
        // Opens the list for these credentials, then switches it to the To Do view.
        return Host.showToDoList(openList(email, password));
    }

    /** Opens a row of the list's current segment and returns the details screen it starts. */
    private static Activity openRow(TimeSheetTabActivity list, int row) {
        // Taps the given row of the list view and returns the activity the tap starts.
        return Host.openRowByTap(list.findViewById(R.id.module_listview), row);
    }

    private JsonObject timesheet(String id) {
        // Looks the timesheet up by its timesheet_id each time, so callers see the store's current
        // row.
        return server.store.find("timesheets", "timesheet_id", id);
    }

    private JsonObject lastEntry() {
        JsonArray entries = server.store.table("timesheet_timers");
        // The newest timer row is the last in the table; an empty table makes get(-1) throw.
        return entries.get(entries.size() - 1).getAsJsonObject();
    }
}
