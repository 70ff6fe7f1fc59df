package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TimesheetsTest {

    private ReplacementServer server;

    /** The device's font folder, which the entry screens' signature form lists. */
    @BeforeClass
    public static void deviceFonts() {
        new File("/system/fonts").mkdirs();
    }

    @Test
    public void listPagesAndSearchesOwnTimesheets() throws Exception {
        TimeSheetTabActivity list = openList("emma@garledor.test", "emma123");
        assertTrue(Host.texts(list).contains("Timesheet - My Timesheets"));
        assertEquals(List.of("03/03/2025 to 03/09/2025 Support Desk 37:30", "02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        list.findViewById(1).performClick(); // the "Approved" segment
        Host.settle();
        search(list, "support");
        assertEquals(List.of("01/27/2025 to 02/02/2025 Support Desk 40:00"), rows(list));

        list.findViewById(R.id.clear_text).performClick();
        Host.settle();
        assertEquals(5, rows(list).size());
        scrollToEnd(list.findViewById(R.id.module_listview));
        assertEquals(6, rows(list).size());
        assertEquals("01/06/2025 to 01/12/2025 Mobile App Rebuild 40:00", rows(list).get(5));
    }

    @Test
    public void detailsShowDaysClassificationsAndOpenEdit() throws Exception {
        ViewTimeSheetDetailsNew details = openRow(openList("emma@garledor.test", "emma123"), 1);
        List<String> texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Mobile App Rebuild", "Feb 24th - Mar 2nd", "Submitted",
                "38:00 Hrs", "Regular", "Development", "08:00", "Attachment N/A", "Sprint 14 demo on Thursday")));
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());

        RecyclerView days = details.findViewById(R.id.recycler_view);
        days.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvDay).performClick();
        Host.settle();
        texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Feb 28, 2025", "Non-billable", "Internal training", "06:00")));

        details.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.awaitNext() instanceof EditTimeSheetDetailsNew);
    }

    @Test
    public void managerApprovesAndRejectsFromTheList() throws Exception {
        TimeSheetTabActivity list = openList("mark@garledor.test", "mark123");
        list.findViewById(R.id.tv_todo_list).performClick();
        Host.settle();
        assertEquals(List.of("03/03/2025 to 03/09/2025 Support Desk 37:30", "02/24/2025 to 03/02/2025 Data Migration 40:00",
                "02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        View row = swipeOpen(list, 0);
        assertEquals(((SwipeListView) list.findViewById(R.id.module_listview)).getRightViewWidth(), row.getScrollX());
        row.findViewById(R.id.img_option2).performClick();
        Host.settle();
        assertEquals("3", timesheet("9").get("status").getAsString());
        assertFalse(timesheet("9").get("pending").getAsBoolean());
        assertEquals(2, rows(list).size());

        swipeOpen(list, 0).findViewById(R.id.img_option1).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        assertEquals("Required", ((EditText) reason.findViewById(R.id.label_tags)).getError().toString());
        ((EditText) reason.findViewById(R.id.label_tags)).setText("Please split the migration hours by task");
        reason.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("4", timesheet("10").get("status").getAsString());
        assertEquals("Please split the migration hours by task", timesheet("10").get("decision_comments").getAsString());
        assertEquals(List.of("02/24/2025 to 03/02/2025 Mobile App Rebuild 38:00"), rows(list));

        list.findViewById(2).performClick(); // the "Rejected" segment
        Host.settle();
        assertEquals(List.of("02/24/2025 to 03/02/2025 Data Migration 40:00", "02/17/2025 to 02/23/2025 Mobile App Rebuild 41:00"), rows(list));
    }

    @Test
    public void managerApprovesAndRejectsFromTheDetails() throws Exception {
        TimeSheetTabActivity list = openList("mark@garledor.test", "mark123");
        list.findViewById(R.id.tv_todo_list).performClick();
        Host.settle();
        ViewTimeSheetDetailsNew details = openRow(list, 2);
        assertTrue(Host.texts(details).contains("Emma Employee"));
        details.findViewById(R.id.btn_approve_layout).performClick();
        Host.settle();
        assertEquals("3", timesheet("8").get("status").getAsString());
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(Host.texts(details).contains("Approved"));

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
        TimeSheetTabActivity list = openList("mark@garledor.test", "mark123");
        list.findViewById(R.id.tv_todo_list).performClick();
        Host.settle();
        ViewTimeSheetDetailsNew details = openRow(list, 0);
        timesheet("9").addProperty("status", 3);
        timesheet("9").addProperty("pending", false);
        details.findViewById(R.id.btn_approve_layout).performClick();
        Host.settle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This timesheet is already approved"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottom_layout).getVisibility());
    }

    /** Signs in and opens the timesheet list from the home tile. */
    private TimeSheetTabActivity openList(String email, String password) throws Exception {
        server = Host.server();
        Activity home = Host.signIn(email, password);
        Host.settle();
        home.findViewById(WorkForceActivity.TIME_SHEET_MODULE).performClick();
        TimeSheetTabActivity list = (TimeSheetTabActivity) Host.awaitNext();
        Host.settle();
        return list;
    }

    private ViewTimeSheetDetailsNew openRow(TimeSheetTabActivity list, int row) {
        rows(list);
        ((ListView) list.findViewById(R.id.module_listview)).getChildAt(row).performClick();
        ViewTimeSheetDetailsNew details = (ViewTimeSheetDetailsNew) Host.awaitNext();
        Host.settle();
        return details;
    }

    /** Drags a row to the left, as a finger would, and returns it. */
    private static View swipeOpen(TimeSheetTabActivity list, int position) {
        rows(list);
        ListView listView = list.findViewById(R.id.module_listview);
        View row = listView.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        float[] xs = {900, 850, 600, 300};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            listView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xs[i], y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, y, 0));
        return row;
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private JsonObject timesheet(String id) {
        return server.store.find("timesheets", "timesheet_id", id);
    }

    /** The visible texts of each timesheet row, joined by spaces. */
    private static List<String> rows(TimeSheetTabActivity list) {
        ListView listView = list.findViewById(R.id.module_listview);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount() - listView.getFooterViewsCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(listView.getChildAt(i), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A touch scroll that brings the list's end into view, as a finger would. */
    private static void scrollToEnd(ListView listView) {
        ((AbsListView.OnScrollListener) listView).onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ((AbsListView.OnScrollListener) listView).onScroll(listView, 1, listView.getCount() - 1, listView.getCount());
        Host.settle();
    }

    private static void search(TimeSheetTabActivity list, String text) {
        EditText field = list.findViewById(R.id.searchLayout);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.settle();
    }
}
