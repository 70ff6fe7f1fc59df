/*
 * Robolectric tests of the timesheet module against a ReplacementServer, covering three areas. The
 * employee account lists, opens, submits and edits its own weeks, and the manager account approves
 * or rejects the weeks waiting for it. The entry screen saves a clock zone, a work location and a
 * reporting manager. openList and the tests that skip it put the server in the server field, and
 * timesheet() and the store lookups read that field afterwards. Screens are reached through
 * clicks, with Host.settle or Host.awaitNext after each step, so texts and the store are read only
 * once pending work has finished. rows, dialogTexts and hoursOf flatten screens and stored JSON
 * into strings that the assertions compare whole.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garledor.app.workforce.utils.GoogleService;
import com.garledor.app.workforce.utils.LocationActivity;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TimesheetsTest {

    /**
     * Holds the running server for the current test; it is set by openList or by a test directly,
     * and it is null before that.
     */
    private ReplacementServer server;

    @BeforeClass
    public static void deviceFonts() {
        Host.makeDeviceFontFolder();
    }

    /**
     * Runs after every test, passed or failed, so screens left open by one test are dealt with
     * before the next one starts.
     */
    @After
    public void stopScreens() {
        Host.stopScreensTakingBusEvents();
    }

    @Test
    public void listPagesAndSearchesOwnTimesheets() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        assertTrue(Host.texts(list).contains("Timesheet - My Timesheets"));
        // The default "Submitted" segment shows the user's two submitted weeks, newest first, each
        // as dates, job and total hours.
        assertEquals(List.of("03/03/2025 to 03/09/2025 Support Desk 37:30", "02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        // The segment buttons carry the literal view ids 0, 1 and 2, which is why findViewById is
        // given plain numbers here.
        list.findViewById(1).performClick(); // the "Approved" segment
        Host.settle();
        Host.search(list, "support");
        assertEquals(List.of("01/27/2025 to 02/02/2025 Support Desk 40:00"), rows(list));

        list.findViewById(R.id.clear_text).performClick();
        Host.settle();
        // Clearing the search reloads the first page of five approved weeks; scrolling to the end
        // then adds the sixth and oldest one.
        assertEquals(5, rows(list).size());
        scrollToEnd(list.findViewById(R.id.module_listview));
        assertEquals(6, rows(list).size());
        assertEquals("01/06/2025 to 01/12/2025 Mobile App Rebuild 40:00", rows(list).get(5));

        // design_type is changed after the list has opened, so reaching OldTimeSheetActivity
        // proves the setting is read when add is tapped and not at sign-in.
        server.store.find("timesheet_settings", "company_id", "1").addProperty("design_type", 1); // the older weekly form
        list.findViewById(0).performClick();
        Host.settle();
        list.findViewById(R.id.btn_add).performClick();
        assertEquals(OldTimeSheetActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackToAPagedListOrSearchingItStartsAgainFromTheFirstPage() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        list.findViewById(1).performClick(); // the "Approved" segment
        Host.settle();
        scrollToEnd(list.findViewById(R.id.module_listview));
        // The first five rows are copied after the scroll has loaded a sixth, so the comparison
        // shows that returning drops the second page.
        List<String> firstPage = rows(list).subList(0, 5);
        comeBackTo(list, openRow(list, 0));
        assertEquals(firstPage, rows(list));

        // The second page is loaded again before searching, to check that the search also starts
        // from page one and does not continue the paged offset.
        scrollToEnd(list.findViewById(R.id.module_listview));
        Host.search(list, "support");
        assertEquals(List.of("01/27/2025 to 02/02/2025 Support Desk 40:00"), rows(list));
    }

    @Test
    public void detailsShowDaysClassificationsAndOpenEdit() throws Exception {
        // Row 1 of the "Submitted" segment is the week of Feb 24 on Mobile App Rebuild, stored as
        // timesheet "8".
        ViewTimeSheetDetailsNew details = openRow(openList("emma@garledor.test", "emma123"), 1);
        List<String> texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Mobile App Rebuild", "Feb 24th - Mar 2nd", "Submitted",
                "38:00 Hrs", "Regular", "Development", "08:00", "Attachment N/A", "Sprint 14 demo on Thursday")));
        // On the owner's own week the bottom bar stays hidden; the approver tests show it visible
        // and then hidden after a decision.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());

        RecyclerView days = details.findViewById(R.id.recycler_view);
        // Position 4 of the day strip is Friday Feb 28 (Monday Feb 24 plus four), whose entries
        // differ from Monday's.
        days.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvDay).performClick();
        Host.settle();
        texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Feb 28, 2025", "Non-billable", "Internal training", "06:00")));

        details.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.awaitNext() instanceof EditTimeSheetDetailsNew);
    }

    @Test
    public void managerApprovesAndRejectsFromTheList() throws Exception {
        TimeSheetTabActivity list = Host.showToDoList(openList("mark@garledor.test", "mark123"));
        // The manager's to-do list holds three weeks waiting for a decision; in store order they
        // are timesheets "9", "10" and "8".
        assertEquals(List.of("03/03/2025 to 03/09/2025 Support Desk 37:30", "02/24/2025 to 03/02/2025 Data Migration 40:00",
                "02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        View row = swipeOpen(list, 0);
        // A fully opened row is scrolled by exactly the list's right view width, which is what
        // exposes the two action buttons.
        assertEquals(((SwipeListView) list.findViewById(R.id.module_listview)).getRightViewWidth(), row.getScrollX());
        // img_option2 approves: timesheet "9" moves to status "3" with pending false, and it
        // leaves the to-do list, which drops to two rows.
        row.findViewById(R.id.img_option2).performClick();
        Host.settle();
        assertEquals("3", timesheet("9").get("status").getAsString());
        assertFalse(timesheet("9").get("pending").getAsBoolean());
        assertEquals(2, rows(list).size());

        swipeOpen(list, 0).findViewById(R.id.img_option1).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Pressing OK with an empty reason sets "Required" on the field and keeps the dialog open,
        // so the same dialog can be used again.
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        assertEquals("Required", ((EditText) reason.findViewById(R.id.label_tags)).getError().toString());
        ((EditText) reason.findViewById(R.id.label_tags)).setText("Please split the migration hours by task");
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        // img_option1 is the reject path: status "4" and the typed reason in decision_comments,
        // leaving one row.
        assertEquals("4", timesheet("10").get("status").getAsString());
        assertEquals("Please split the migration hours by task", timesheet("10").get("decision_comments").getAsString());
        assertEquals(List.of("02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        list.findViewById(2).performClick(); // the "Rejected" segment
        Host.settle();
        // The "Rejected" segment lists the week just rejected above an older rejected week.
        assertEquals(List.of("02/24/2025 to 03/02/2025 Data Migration 40:00", "02/17/2025 to 02/23/2025 Mobile App Rebuild 41:00"), rows(list));
    }

    @Test
    public void managerApprovesAndRejectsFromTheDetails() throws Exception {
        TimeSheetTabActivity list = Host.showToDoList(openList("mark@garledor.test", "mark123"));
        // Row 2 is the employee's week of Feb 24, timesheet "8"; the details screen shows whose it
        // is.
        ViewTimeSheetDetailsNew details = openRow(list, 2);
        assertTrue(Host.texts(details).contains("Emma Employee"));
        details.findViewById(R.id.btn_approve_layout).performClick();
        Host.settle();
        assertEquals("3", timesheet("8").get("status").getAsString());
        // After approving, the same details screen hides its bar and shows the new status without
        // being reopened.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(Host.texts(details).contains("Approved"));

        // Timesheet "8" has left the to-do list, so row 0 is still timesheet "9", now rejected
        // from its details.
        details = openRow(list, 0);
        details.findViewById(R.id.btn_reject_layout).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.label_tags)).setText("Thursday is a public holiday");
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("4", timesheet("9").get("status").getAsString());
        assertTrue(Host.texts(details).contains("Rejected"));
    }

    @Test
    public void decisionOnATimesheetDecidedElsewhereIsRefused() throws Exception {
        TimeSheetTabActivity list = Host.showToDoList(openList("mark@garledor.test", "mark123"));
        ViewTimeSheetDetailsNew details = openRow(list, 0);
        // The store is changed after the details are open, so the screen still offers the decision
        // that the server now refuses.
        timesheet("9").addProperty("status", 3);
        timesheet("9").addProperty("pending", false);
        details.findViewById(R.id.btn_approve_layout).performClick();
        Host.settle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This timesheet is already approved"));
        // The bar stays visible because the refused approval changed nothing on the screen.
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void employeeSubmitsAWeekWithHoursAndAnAttachment() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        // The picker month is zero-based, so 2025, 2, 12 is Wednesday 12 March, inside the week
        // Mar 10 - Mar 16.
        AddTimesheetActivityNew add = openWeek(list.findViewById(R.id.btn_add), 2025, 2, 12);
        assertTrue(Host.texts(add).containsAll(List.of("Mar 10 - Mar 16", "Open", "Regular", "Select Task")));
        // Monday to Friday as 8, 7.5, 8, 9 and 6 hours, which add up to 38.5, shown as "38:30
        // Hrs".
        String[] hours = {"08:00", "07:30", "08:00", "09:00", "06:00"};
        for (int day = 0; day < hours.length; day++) {
            enterDevelopmentHours(add, day, hours[day]);
        }
        assertTrue(Host.texts(add).contains("38:30 Hrs"));

        // The storage permission is granted first, so tapping the attachment goes straight to the
        // image-picker choice.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.attachmentTv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_image_picker).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        File receipt = new File(add.getCacheDir(), "week11.jpg");
        Files.write(receipt.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picker's answer is delivered by hand as RESULT_OK with a file Uri, standing in for a
        // gallery pick.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        assertEquals("week11.jpg", ((TextView) add.findViewById(R.id.attachmentTv)).getText().toString());

        submit(add);
        assertEquals("Timesheet submitted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store.find("timesheets", "from_date", "2025-03-10");
        assertEquals("2", stored.get("approver_id").getAsString());
        assertTrue(stored.get("pending").getAsBoolean());
        // Hours are stored as decimal strings, so "07:30" becomes "7.5".
        assertEquals("[\"8\",\"7.5\",\"8\",\"9\",\"6\"]", hoursOf(stored));
        assertEquals("week11.jpg", stored.get("original_attachment").getAsString());
        // The stored file is five bytes long, the size of the file written above, so the whole
        // attachment reached the server.
        assertEquals(5, server.store.file(stored.get("attachment").getAsString()).length);

        list.findViewById(0).performClick(); // back on the list, its "Submitted" segment
        Host.settle();
        // The new week appears first in the "Submitted" segment, with the 38:30 total entered.
        assertEquals("03/10/2025 to 03/16/2025 Mobile App Rebuild 38:30", rows(list).get(0));
    }

    @Test
    public void hoursPastTheContractAreRefusedEvenWithAWeekendDayThatOnlyWarns() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        JsonObject job = server.store.find("timesheet_jobs", "job_id", "1");
        job.addProperty("allow_po_ts", "2");
        job.addProperty("po_max_hours", "10");
        // With these values on job "1" and the company settings, Monday 8 hours plus Saturday 4
        // make 12, which is above po_max_hours "10".
        server.store.find("timesheet_settings", "company_id", "1").addProperty("allow_billable_holidays_weekends", "1");
        AddTimesheetActivityNew add = openWeek(list.findViewById(R.id.btn_add), 2025, 2, 12);
        enterDevelopmentHours(add, 0, "08:00"); // Monday
        // Day index 5 is the Saturday of the Mar 10 week, counting Monday as 0.
        enterDevelopmentHours(add, 5, "04:00"); // Saturday
        submit(add);
        assertTrue(Host.lastMessage(), Host.lastMessage().startsWith("You cannot submit the timesheet for the following reasons."));
        // A null lookup for the week's from_date shows that nothing was stored after the refusal.
        assertEquals(null, server.store.find("timesheets", "from_date", "2025-03-10"));
    }

    @Test
    public void aWeekAlreadySubmittedIsNotOpenedForEntry() throws Exception {
        server = Host.server();
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        // Month 1 is February, so Feb 26 falls in the week of Feb 24, which timesheet "8" already
        // covers.
        AddTimesheetActivityNew add = openWeek(home.findViewById(R.id.submitTimesheetBtn), 2025, 1, 26); // Home's quick access
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Timesheets are submitted for the dates\nPlease try Selecting other date(s)"));
        assertEquals(View.GONE, add.findViewById(R.id.submit_timesheet).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.addMore).getVisibility());
    }

    @Test
    public void aWeekStartingBeforeTheJobStartsIsNotOpenedForEntry() throws Exception {
        AddTimesheetActivityNew add = openWeek(openList("emma@garledor.test", "emma123").findViewById(R.id.btn_add), 2024, 9, 1);
        // 2024, 9, 1 is 1 October, whose week runs Sep 30 - Oct 06, before the job's start date.
        assertTrue(Host.texts(add).contains("Sep 30 - Oct 06"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Selected dates are not within job start and end date\nPlease try Selecting other date(s)"));
        assertEquals(View.GONE, add.findViewById(R.id.submit_timesheet).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.addMore).getVisibility());
    }

    @Test
    public void aSubmittedDayShowsEachTaskWithItsOwnHoursWhenOtherJobsFillMostOfTheDay() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        server.store.find("timesheet_jobs", "job_id", "1").addProperty("cycle_id", "6"); // filed by dates
        JsonArray monday = timesheet("8").getAsJsonArray("times").get(0).getAsJsonObject() // Feb 24, submitted
                .getAsJsonArray("classification").get(0).getAsJsonObject().getAsJsonArray("tasks");
        // Monday Feb 24 of timesheet "8" becomes Development 4 hours plus Code review 2 hours.
        monday.get(0).getAsJsonObject().addProperty("hours", "4"); // Development
        monday.add(json("{task_id: '2', hours: '2'}")); // Code review
        // A second timesheet on job "2" adds 18 hours that Monday, so 4 + 2 + 18 fill the whole
        // 24-hour day.
        server.store.insert("timesheets", "timesheet_id", json("{company_id: '1', user_id: '3', approver_id: '2', pending: true,"
                + " design_type: 2, job_id: '2', from_date: '2025-02-24', to_date: '2025-03-02', status: 2, comments: '',"
                + " attachment: '', original_attachment: '', times: [{date: '2025-02-24', classification: [{id: '1',"
                + " tasks: [{task_id: '3', hours: '18'}]}]}]}")); // 18 hours on Support Desk that day

        AddTimesheetActivityNew add = openJob(list.findViewById(R.id.btn_add));
        // The same day is picked for start and end, so the entry covers only that Monday.
        Host.pickDate(add.findViewById(R.id.startdate), 2025, 1, 24);
        Host.pickDate(add.findViewById(R.id.enddate), 2025, 1, 24);
        Host.settle();
        selectDay(add, 0);
        RecyclerView rows = add.findViewById(R.id.recycler_view_ts_jobs);
        // The first job row must list each task with its own stored hours rather than one merged
        // figure.
        assertEquals(List.of("Regular", "Development", "04:00", "Code review", "02:00"),
                Host.texts(rows.findViewHolderForAdapterPosition(0).itemView));
    }

    @Test
    public void employeeEditsASubmittedTimesheetAndResubmits() throws Exception {
        ViewTimeSheetDetailsNew details = openRow(openList("emma@garledor.test", "emma123"), 1);
        EditTimeSheetDetailsNew edit = openEdit(details);
        // Monday's first task goes from 8 to 10 hours, so the week grows from 38 to 40 hours.
        taskRow(edit).<EditText>findViewById(R.id.timesheets_time).setText("10:00");
        Host.settle();
        assertTrue(Host.texts(edit).contains("40:00 Hrs"));
        submit(edit);
        assertEquals("Timesheet updated successfully", dialogTexts().get(0));
        assertEquals("[\"10\",\"8\",\"8\",\"8\",\"6\"]", hoursOf(timesheet("8")));
        // Friday keeps classification id "3" after the edit, so resubmitting leaves the other
        // days' classifications as they were.
        assertEquals("3", timesheet("8").getAsJsonArray("times").get(4).getAsJsonObject().getAsJsonArray("classification")
                .get(0).getAsJsonObject().get("id").getAsString());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        assertTrue(edit.isFinishing());
        // The edit screen's result code is handed to the details screen through its shadow, so the
        // details refresh as they would after a real return.
        shadowOf(details).receiveResult(new Intent(details, EditTimeSheetDetailsNew.class), shadowOf(edit).getResultCode(), null);
        Host.settle();
        assertTrue(Host.texts(details).contains("40:00 Hrs"));
    }

    @Test
    public void employeeEditsADayToAFullTwentyFourHours() throws Exception {
        EditTimeSheetDetailsNew edit = openEdit(openRow(openList("emma@garledor.test", "emma123"), 1));
        // 24:00 is accepted as a whole day: 38 - 8 + 24 = 54, shown as "54:00 Hrs" and stored as
        // "24".
        taskRow(edit).<EditText>findViewById(R.id.timesheets_time).setText("24:00");
        Host.settle();
        assertTrue(Host.texts(edit).contains("54:00 Hrs"));
        submit(edit);
        assertEquals("Timesheet updated successfully", dialogTexts().get(0));
        assertEquals("[\"24\",\"8\",\"8\",\"8\",\"6\"]", hoursOf(timesheet("8")));
    }

    @Test
    public void editOfATimesheetApprovedMeanwhileIsRefused() throws Exception {
        ViewTimeSheetDetailsNew details = openRow(openList("emma@garledor.test", "emma123"), 1);
        EditTimeSheetDetailsNew edit = openEdit(details);
        timesheet("8").addProperty("status", 3);
        taskRow(edit).<EditText>findViewById(R.id.timesheets_time).setText("10:00");
        Host.settle();
        submit(edit);
        assertEquals("An approved timesheet can not be changed", dialogTexts().get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        // After the refusal, OK leaves the edit screen open, and the store still holds Monday's
        // original "8".
        assertFalse(edit.isFinishing());
        assertEquals("[\"8\",\"8\",\"8\",\"8\",\"6\"]", hoursOf(timesheet("8")));
    }

    @Test
    public void entryScreenSavesClockWorkLocationAndManagerAndShowsWhereTheUserIs() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        // The fine-location permission and an enabled GPS provider with a last known fix give the
        // job's location lookup a result without a device.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7484);
        here.setLongitude(-73.9857);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) list.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        list.findViewById(R.id.btn_add).performClick();
        AddTimeSheetNewDesign entry = (AddTimeSheetNewDesign) Host.awaitNext();
        Host.settle();
        ((Spinner) entry.findViewById(R.id.spinner_jobs)).setSelection(3); // Field Service Visits, a timer job with location
        Host.settle();
        Intent service = shadowOf(list.getApplication()).getNextStartedService();
        // Robolectric records a started service without running it, so the captured intent is used
        // to create the service and deliver one start command by hand.
        Robolectric.buildService(GoogleService.class, service).create().startCommand(0, 1);
        Host.idle(1000); // the screen asks for the job's day a second after the pick
        Host.settle();
        // The service reports the fix through LocationActivity's static fields, which must now
        // hold the coordinates set above.
        assertEquals("40.7484,-73.9857", LocationActivity.latitude2 + "," + LocationActivity.longitude2);
        assertEquals(GoogleService.class.getName(), shadowOf(list.getApplication()).getNextStoppedService().getComponent().getClassName());

        Dialog clock = ShadowDialog.getLatestDialog(); // no zone set yet: the screen asks for one
        ((Spinner) clock.findViewById(R.id.spinner_settimezone)).setSelection(1); // "Other"
        Host.settle();
        ((Spinner) clock.findViewById(R.id.spinner_timezone)).setSelection(1);
        Host.settle();
        clock.findViewById(R.id.btn_save).performClick();
        Host.settle();
        assertFalse(clock.isShowing());
        JsonObject zone = server.store.find("timesheet_employee_zones", "user_id", "3");
        // Picking "Other" and then the zone at index 1 is stored as type "0" with zone id "2".
        assertEquals("0/2", zone.get("timezone_type").getAsString() + "/" + zone.get("timezone_id").getAsString());

        entry.findViewById(R.id.ll_updateworklocation).performClick();
        entry.et_Address1.setText("410 Market St");
        entry.et_City.setText("Albany");
        entry.et_Zipcode.setText("12207");
        entry.spinner_country.setSelection(1); // United States
        Host.settle();
        entry.spinner_state.setSelection(2); // New York
        Host.settle();
        entry.tv_SaveWorkLocation.performClick();
        Host.settle();
        // The save without an e-mail is refused, and nothing is stored for job "5", the job picked
        // above.
        assertEquals("E-mail is required", dialogTexts().get(0));
        assertEquals(null, server.store.find("timesheet_job_contacts", "job_id", "5"));
        entry.et_workmail.setText("site.lead@northwind.test");
        entry.tv_SaveWorkLocation.performClick();
        Host.settle();
        assertEquals("Work location saved", dialogTexts().get(0));
        // After a successful save, the work-location form collapses.
        assertEquals(View.GONE, entry.ll_addUpdateworklocation.getVisibility());

        entry.ll_updatereportingmngr.performClick();
        entry.et_ReportmangerName.setText("Priya Natarajan");
        entry.et_Reportmangermail.setText("priya@northwind.test");
        entry.et_ReportmangerMobile.setText("555-0142");
        entry.tv_SaveManager.performClick();
        Host.settle();
        assertEquals("Reporting manager saved", dialogTexts().get(0));
        JsonObject site = server.store.find("timesheet_job_contacts", "job_id", "5");
        // One contact record for job "5" holds both the work location and the manager; the New
        // York pick is stored as state "2".
        assertEquals("site.lead@northwind.test 410 Market St 2 Priya Natarajan", site.get("workloc_email").getAsString() + " "
                + site.get("workloc_add1").getAsString() + " " + site.get("workloc_state").getAsString() + " " + site.get("reporting_manager_name").getAsString());
    }

    /** From a button opening the entry screen: picks the job, then the week holding a date in the period picker. */
    private static AddTimesheetActivityNew openWeek(View entryButton, int year, int month, int day) {
        // The picker month is zero-based, as DatePickerDialog.updateDate expects, and the positive
        // button is what makes the screen load the chosen week.
        AddTimesheetActivityNew add = openJob(entryButton);
        add.findViewById(R.id.selectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        return add;
    }

    /** From a button opening the entry screen: picks the Mobile App Rebuild job and returns the entry screen. */
    private static AddTimesheetActivityNew openJob(View entryButton) {
        // The button first opens a job chooser; picking job index 1 starts the entry screen, and
        // each screen is awaited and settled before the next step.
        entryButton.performClick();
        Activity design = Host.awaitNext();
        Host.settle();
        ((Spinner) design.findViewById(R.id.spinner_jobs)).setSelection(1); // Mobile App Rebuild
        Host.settle();
        AddTimesheetActivityNew add = (AddTimesheetActivityNew) Host.awaitNext();
        Host.settle();
        return add;
    }

    /** Taps a day of the strip and returns the first task row of that day. */
    private static View selectDay(Activity screen, int day) {
        // findViewHolderForAdapterPosition returns a holder only for a bound position, so the day
        // must be one the strip has laid out.
        RecyclerView days = screen.findViewById(R.id.recycler_view);
        days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.tvDay).performClick();
        Host.settle();
        // Returns the first task of the first job row, now showing the tapped day.
        return taskRow(screen);
    }

    /** Taps a day of the strip and enters hours on its first task, as Development. */
    private static void enterDevelopmentHours(Activity screen, int day, String hours) {
        View task = selectDay(screen, day);
        ((Spinner) task.findViewById(R.id.classification_task_spinner)).setSelection(1); // Development
        Host.settle();
        ((EditText) task.findViewById(R.id.timesheets_time)).setText(hours);
        Host.settle();
    }

    private static View taskRow(Activity screen) {
        // Returns the first task view inside the first job row's tasks container.
        RecyclerView rows = screen.findViewById(R.id.recycler_view_ts_jobs);
        return ((ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tasks_container)).getChildAt(0);
    }

    /** Opens the totals drawer with the info button, as the submit button lives there, and submits. */
    private static void submit(Activity screen) {
        screen.findViewById(R.id.expense_btn_info).performClick();
        // Frames are drawn, so the drawer's opening runs to its end before the submit button is
        // clicked.
        animate(screen);
        Host.settle();
        screen.findViewById(R.id.submit_timesheet).performClick();
        Host.settle();
    }

    /** The hours of a stored timesheet's first task on each filled day. */
    private static String hoursOf(JsonObject timesheet) {
        // Reads only the first task of the first classification on each day in "times", so the
        // array holds one entry per filled day, e.g. ["8","7.5","8","9","6"].
        JsonArray hours = new JsonArray();
        for (JsonElement day : timesheet.getAsJsonArray("times")) {
            hours.add(day.getAsJsonObject().getAsJsonArray("classification").get(0).getAsJsonObject()
                    .getAsJsonArray("tasks").get(0).getAsJsonObject().get("hours"));
        }
        return hours.toString();
    }

    /** Lets an animation run to its end, drawing the screen frame by frame as the device would. */
    private static void animate(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, because Bitmap.createBitmap rejects a zero
        // width or height before the window is laid out.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms move the clock about 960 ms, with a draw after each frame as a device
        // would do.
        for (int i = 0; i < 60; i++) {
            Host.idle(16);
            root.draw(canvas);
        }
    }

    /** Signs in and opens the timesheet list from the home tile. */
    private TimeSheetTabActivity openList(String email, String password) throws Exception {
        // Sets the server field that timesheet() and the store lookups rely on for the rest of the
        // test.
        server = Host.server();
        return (TimeSheetTabActivity) Host.openModule(email, password, WorkForceActivity.TIME_SHEET_MODULE);
    }

    private ViewTimeSheetDetailsNew openRow(TimeSheetTabActivity list, int row) {
        // Host.openRowByTap taps the given row of the list and returns the screen it opens.
        return (ViewTimeSheetDetailsNew) Host.openRowByTap(list.findViewById(R.id.module_listview), row);
    }

    /** Goes back from a screen the list opened: the list is stopped while it shows, and resumed after. */
    private static void comeBackTo(TimeSheetTabActivity list, Activity opened) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The lifecycle calls follow a device's order: pause and stop before going back, then
        // restart, start and resume, so the list's return-time code runs as on a phone.
        system.callActivityOnPause(list);
        system.callActivityOnStop(list);
        opened.onBackPressed();
        system.callActivityOnRestart(list);
        system.callActivityOnStart(list);
        system.callActivityOnResume(list);
        Host.settle();
    }

    /** Taps the details' edit button and returns the edit screen. */
    private static EditTimeSheetDetailsNew openEdit(ViewTimeSheetDetailsNew details) {
        details.findViewById(R.id.btn_edit).performClick();
        EditTimeSheetDetailsNew edit = (EditTimeSheetDetailsNew) Host.awaitNext();
        Host.settle();
        return edit;
    }

    /** Drags a row to the left, as a finger would, and returns it. */
    private static View swipeOpen(TimeSheetTabActivity list, int position) {
        // Host.layOutTall is called first, so the row at the given position exists as a child
        // view.
        ListView listView = list.findViewById(R.id.module_listview);
        Host.layOutTall(listView);
        View row = listView.getChildAt(position);
        // The drag runs at the vertical middle of the row, so every event stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down at x 900 and moves to 850, 600 and 300, 20 ms apart, drag 600 pixels to the left;
        // the up follows at 300 after 100 ms.
        float[] xs = {900, 850, 600, 300};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            listView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xs[i], y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, y, 0));
        return row;
    }

    private static List<String> dialogTexts() {
        // Texts of the dialog shown most recently, read from its decor view so every text view
        // inside it is included.
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static JsonObject json(String record) {
        // Gson parses leniently here, which is why the test literals can use unquoted keys and
        // single-quoted strings.
        return new Gson().fromJson(record, JsonObject.class);
    }

    private JsonObject timesheet(String id) {
        // Returns the store's record, and tests change server data by adding properties to the
        // object it returns.
        return server.store.find("timesheets", "timesheet_id", id);
    }

    /** The visible texts of each timesheet row, joined by spaces. */
    private static List<String> rows(TimeSheetTabActivity list) {
        // The list is laid out tall so every loaded row is a child view, and footer views are left
        // out; each row's texts are joined with spaces.
        ListView listView = list.findViewById(R.id.module_listview);
        Host.layOutTall(listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount() - listView.getFooterViewsCount(); i++) {
            rows.add(String.join(" ", Host.texts(listView.getChildAt(i))));
        }
        return rows;
    }

    /** A touch scroll that brings the list's end into view, as a finger would. */
    private static void scrollToEnd(ListView listView) {
        ((AbsListView.OnScrollListener) listView).onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ((AbsListView.OnScrollListener) listView).onScroll(listView, 1, listView.getCount() - 1, listView.getCount());
        // The calls above report the list's own scroll state, then first visible 1 with count - 1
        // visible out of count, e.g. 1 + 5 = 6, which reaches the end; settling lets the next
        // page's load finish.
        Host.settle();
    }
}
