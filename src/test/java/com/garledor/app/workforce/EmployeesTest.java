/*
 * Robolectric tests that sign in through Host, open the employee module and check what its list,
 * profile and analytics screens show against the ReplacementServer stub's data. The helpers chain:
 * openEmployees yields the list, openProfile taps a row by name, and openAnalytics continues from
 * that profile into the analytics screen. Clicks that load data are followed by Host.settle before
 * anything is asserted. Some tests change server.store mid-test so the screens react to records
 * that appear, vanish or change status.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garledor.app.workforce.models.EmployeeBean;
import com.garledor.app.workforce.models.TimeLineModel;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {

    @Test
    public void listOffersTheViewsAndPagesTheirEmployees() throws Exception {
        EmployeeActivity list = openEmployees("alice@garledor.test", "alice123");
        // texts walks children in order, so each group's header text comes first, ahead of its
        // view entries.
        assertEquals(Arrays.asList("Standard views", "All Employees", "Active Employees", "Contractors"), texts(list.standardViews));
        assertEquals(Arrays.asList("My views", "Delivery Team"), texts(list.createdViews));
        assertEquals(Arrays.asList("Favourites", "Active Employees"), texts(list.favViews));
        // The first page holds five employees, listed alphabetically.
        assertEquals(Arrays.asList("Alice Admin", "Emma Employee", "Liam Brooks", "Mark Manager", "Omar Consultant"), names(list));

        // The second page adds two more rows, so employeesMore grows from 5 to 7 and the new names
        // sit at indexes 5 and 6.
        Host.loadMore(list.findViewById(R.id.list_Employee));
        assertEquals(7, names(list).size());
        assertEquals(Arrays.asList("Priya Nair", "Sofia Reyes"), names(list).subList(5, 7));

        // Child 0 of favViews is the "Favourites" header, so child 1 is the "Active Employees"
        // entry.
        list.favViews.getChildAt(1).performClick();
        Host.settle();
        assertEquals("Active Employees", ((TextView) list.findViewById(R.id.txt_actionbar_title)).getText().toString());
        // The filtered view drops Liam Brooks and adds Priya Nair, so the list is replaced rather
        // than appended to.
        assertEquals(Arrays.asList("Alice Admin", "Emma Employee", "Mark Manager", "Omar Consultant", "Priya Nair"), names(list));

        ListView rows = list.findViewById(R.id.list_Employee);
        // Row 1 is Emma Employee; the pager is expected to hold one page per listed row (5) and to
        // open on the tapped position, 1.
        rows.getChildAt(1).findViewById(R.id.imageContainer).performClick();
        ImagesViewPagerActivity pager = (ImagesViewPagerActivity) Host.next();
        assertEquals(5, pager.viewPager.getAdapter().getCount());
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertTrue(Host.texts(pager).contains("EE"));
    }

    @Test
    public void profileTabsShowTheEmployeesRecordAndJob() throws Exception {
        Activity profile = openProfile(openEmployees("alice@garledor.test", "alice123"), "Emma Employee");
        assertTrue(Host.texts(profile).containsAll(Arrays.asList("Emma Employee", "Reporting Manager", "Mark Manager", "PR-1003")));
        // Each row holds a side-menu view id, followed by texts that must appear under
        // contentLayout after that item is tapped.
        Object[][] tabs = {
                {R.id.detail_contact_side_menu, "5 Maple Court, Apt 12", "21 Lake View Road", "Ravi Employee", "Meera Iyer"},
                {R.id.detail_education, "Stevens Institute of Technology", "MS Diploma.pdf", "University of Pune"},
                {R.id.detail_passport, "Z4821937", "Passport.pdf", "K0937215"},
                {R.id.detail_dependent, "H-4", "Anya Employee"},
                {R.id.detail_ref, "Daniel Brooks", "sunita.rao@mail.test"},
                {R.id.detail_skills, "Yes,Associate Android Developer", "Kotlin"},
                {R.id.detail_language, "Hindi", "Marathi"},
                {R.id.detail_employment_history, "Infosys", "Campus Labs"},
                {R.id.detail_salary, "Acme Logistics", "110", "Semi-monthly", "401(k)"},
                {R.id.detail_leave, "Vacation", "7", "Sick Leave"},
                {R.id.detail_work_authorization, "WAC2290112345", "I-797 Notice.pdf", "A212345678"},
                {R.id.detail_assets, "Laptops", "MacBook Pro 14", "Phones", "Galaxy S21 (test device)"},
                {R.id.detail_document, "Offer Letter.pdf", "I-9 Form"},
                {R.id.detail_i94, "69382715A42"},
                {R.id.everify, "Employment Authorized"}};
        for (Object[] tab : tabs) {
            // tab[0] is boxed as Object in the mixed array, so it is cast back to the view id.
            profile.findViewById((Integer) tab[0]).performClick();
            List<String> shown = texts(profile.findViewById(R.id.contentLayout));
            for (int i = 1; i < tab.length; i++) {
                // The message includes everything that was shown, so a failure lists the actual
                // content.
                assertTrue(tab[i] + " in " + shown, shown.contains(tab[i]));
            }
        }

        ViewGroup jobs = profile.findViewById(R.id.jobs_detail_layout);
        assertEquals("Senior Android Developer", ((TextView) jobs.getChildAt(1)).getText().toString());
        // Tapping the job loads its detail into the same contentLayout that the tabs above used.
        jobs.getChildAt(1).performClick();
        Host.settle();
        assertTrue(texts(profile.findViewById(R.id.contentLayout)).containsAll(Arrays.asList("Senior Android Developer for Acme Logistics",
                "Bill Rate", "Rate revision 2026.pdf", "Prime Vendor", "Brightpath Consulting", "77 Commerce Street", "PO-55123",
                "Mark Manager", "Work Order.pdf", "Recruiting Manager", "2136")));
    }

    @Test
    public void analyticsChartsTheEmployeesApprovedTimesheets() throws Exception {
        EmployeeViewAnalyticsActivity analytics = openEmmasAnalytics();
        PieData pie = (PieData) Host.chartData(analytics.findViewById(R.id.piechart));
        // The delta of 0 demands exact values for both pie slices.
        assertEquals(2176f, pie.getDataSet().getEntryForIndex(0).getY(), 0f);
        assertEquals(96f, pie.getDataSet().getEntryForIndex(1).getY(), 0f);

        analytics.findViewById(R.id.detail_billing).performClick();
        Host.settle();
        // bars reads the graph's raw values; index 0 is the first bar for the default range.
        assertEquals(53680f, bars(analytics)[0], 0f);
        assertEquals(Arrays.asList("Acme Logistics"), texts(analytics.findViewById(R.id.legendsLayout)));
        analytics.findViewById(R.id.btn_1_year).performClick();
        Host.settle();
        // The one-year range raises the first bar from 53680 to 202400.
        assertEquals(202400f, bars(analytics)[0], 0f);

        analytics.findViewById(R.id.detail_time_line).performClick();
        Host.settle();
        ListView timeLine = analytics.findViewById(R.id.timeLineList);
        List<String> events = new ArrayList<>();
        // Items are read from the adapter rather than from child views, so rows not yet laid out
        // still count.
        for (int i = 0; i < timeLine.getAdapter().getCount(); i++) {
            TimeLineModel event = (TimeLineModel) timeLine.getAdapter().getItem(i);
            events.add(event.getDay() + " " + event.getText());
        }
        assertEquals(Arrays.asList("08/15/2022 Joined Garledor Demo Inc as Software Developer",
                "09/01/2024 Started Senior Android Developer at Acme Logistics",
                "07/01/2026 Bill rate revised to $110/hr at Acme Logistics"), events);
    }

    @Test
    public void managerSeesHisTeamAndTheirContactsButNoPay() throws Exception {
        EmployeeActivity list = openEmployees("mark@garledor.test", "mark123");
        // For a manager the list opens titled "My Team", not on the default view.
        assertEquals("My Team", ((TextView) list.findViewById(R.id.txt_actionbar_title)).getText().toString());
        // Only his four reports are listed; he is not among them.
        assertEquals(Arrays.asList("Emma Employee", "Liam Brooks", "Omar Consultant", "Priya Nair"), names(list));

        Activity emma = openProfile(list, "Emma Employee");
        assertEquals(View.VISIBLE, emma.findViewById(R.id.detail_contact_side_menu).getVisibility());
        // Mark can open Emma's contact section, but her jobs layout is hidden from him.
        assertEquals(View.GONE, emma.findViewById(R.id.jobs_detail_layout).getVisibility());
        assertFalse(Host.texts(emma).contains("Payroll Id"));
        emma.findViewById(R.id.detail_salary).performClick();
        // The salary tab still opens for him, but shows the empty message instead of pay data.
        assertTrue(Host.texts(emma).contains("No information available"));

        // Child 1 is "All Employees", since child 0 is the header; this brings Alice into his
        // list.
        list.standardViews.getChildAt(1).performClick();
        Host.settle();
        Activity alice = openProfile(list, "Alice Admin");
        // On Alice's profile the contact menu is hidden from him.
        assertEquals(View.GONE, alice.findViewById(R.id.detail_contact_side_menu).getVisibility());
    }

    @Test
    public void searchWithoutMatchAndAVanishedEmployeeAreReported() throws Exception {
        // The server is taken before sign-in so the test can later remove records from its store.
        ReplacementServer server = Host.server();
        EmployeeActivity list = openEmployees("alice@garledor.test", "alice123");
        Host.search(list, "zzz");
        assertEquals("No employees match \"zzz\"", Host.dialogText());
        assertEquals(0, list.adapter.getCount());

        // Clearing restores the standard views and the five-row first page.
        list.findViewById(R.id.clear_text).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Standard views", "All Employees", "Active Employees", "Contractors"), texts(list.standardViews));
        assertEquals(5, list.adapter.getCount());

        Host.search(list, "emma");
        assertEquals(Arrays.asList("Emma Employee"), names(list));
        // Emma's record (emp_id 3) is deleted after she is listed, so her profile request finds
        // nothing and reports an error.
        JsonElement emma = server.store.find("employee_records", "emp_id", "3");
        server.store.table("employee_records").remove(emma);
        openProfile(list, "Emma Employee");
        assertEquals("Error getting data", Host.dialogText());
    }

    @Test
    public void aWeekApprovedInTimesheetsMovesThePieAndACustomBillingRangeBillsItsHours() throws Exception {
        ReplacementServer server = Host.server();
        Activity home = Host.signIn("alice@garledor.test", "alice123");
        Host.settle();
        // Approving this week is meant to change Mark's pie chart below.
        Host.approveTimesheet(home, 1); // Mark's 02/24/2025 week: 40:00 of Non-billable internal training
        // The timesheet's stored status becomes "3" once it is approved.
        assertEquals("3", server.store.find("timesheets", "timesheet_id", "12").get("status").getAsString());
        EmployeeViewAnalyticsActivity analytics = openAnalytics((EmployeeActivity) Host.openModule(home, WorkForceActivity.EMPLOYEE_MODULE), "Mark Manager");
        PieData pie = (PieData) Host.chartData(analytics.findViewById(R.id.piechart));
        assertEquals(998f, pie.getDataSet().getEntryForIndex(0).getY(), 0f);
        // 1048 − 1008 = 40, exactly the 40:00 hours of the approved week.
        assertEquals(1048f, pie.getDataSet().getEntryForIndex(1).getY(), 0f); // 1008 before the approval

        analytics.findViewById(R.id.detail_billing).performClick();
        Host.settle();
        analytics.findViewById(R.id.btn_custom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        custom.findViewById(R.id.btn_save).performClick();
        // Saving with no dates marks the start field as required.
        assertEquals("Required", ((TextView) custom.findViewById(R.id.edit_start_date)).getError().toString());

        // Months are zero-based here: (2025, 0, 1) is Jan 1 2025, and (2024, 11, 31) is Dec 31
        // 2024, which precedes it and triggers the toast.
        Host.pickDate(custom.findViewById(R.id.edit_start_date), 2025, 0, 1);
        Host.pickDate(custom.findViewById(R.id.edit_end_date), 2024, 11, 31);
        assertEquals("End Date cannot be before Start Date", ShadowToast.getTextOfLatestToast());
        // (2025, 2, 31) is Mar 31 2025, which gives a valid range from Jan 1.
        Host.pickDate(custom.findViewById(R.id.edit_end_date), 2025, 2, 31);
        custom.findViewById(R.id.btn_save).performClick();
        Host.settle();
        // 570 / 95 = 6 billed hours.
        assertEquals(570f, bars(analytics)[0], 0f); // his 02/26/2025 Client Workshops day, billed at his job's $95/hr
        assertEquals(Arrays.asList("Acme Logistics"), texts(analytics.findViewById(R.id.legendsLayout)));
    }

    @Test
    public void clearingTypedButUnsubmittedTextKeepsPagingWhereItWas() throws Exception {
        ReplacementServer server = Host.server();
        Activity home = Host.signIn("alice@garledor.test", "alice123");
        Host.settle();
        // Four more company-1 records raise the total to 11, so a second load after 7 still has
        // rows to fetch.
        for (String name : new String[]{"Tara Quinn", "Uma Rao", "Victor Lee", "Wendy Cho"}) {
            JsonObject record = new JsonObject();
            record.addProperty("company_id", "1");
            record.addProperty("name", name);
            server.store.insert("employee_records", "emp_id", record);
        }
        EmployeeActivity list = (EmployeeActivity) Host.openModule(home, WorkForceActivity.EMPLOYEE_MODULE);
        Host.loadMore(list.findViewById(R.id.list_Employee));
        ((EditText) list.findViewById(R.id.searchLayout)).setText("pri");
        list.findViewById(R.id.clear_text).performClick();
        Host.settle();
        // Paging resumes from 7 and appends the four inserted employees, giving 11 rows.
        Host.loadMore(list.findViewById(R.id.list_Employee));
        assertEquals(Arrays.asList("Alice Admin", "Emma Employee", "Liam Brooks", "Mark Manager", "Omar Consultant", "Priya Nair",
                "Sofia Reyes", "Tara Quinn", "Uma Rao", "Victor Lee", "Wendy Cho"), names(list));
    }

    @Test
    public void clearingASearchOnAFavouriteShowsTheDefaultView() throws Exception {
        EmployeeActivity list = openEmployees("alice@garledor.test", "alice123");
        list.favViews.getChildAt(1).performClick();
        Host.settle();
        Host.search(list, "emma");
        assertEquals(Arrays.asList("Emma Employee"), names(list));

        list.findViewById(R.id.clear_text).performClick();
        Host.settle();
        // After the search is cleared, the list falls back to "All Employees" and its first page,
        // not to the favourite it started from.
        assertEquals("All Employees", ((TextView) list.findViewById(R.id.txt_actionbar_title)).getText().toString());
        assertEquals(Arrays.asList("Alice Admin", "Emma Employee", "Liam Brooks", "Mark Manager", "Omar Consultant"), names(list));
    }

    @Test
    public void pullingToRefreshAViewEmptiedOnTheServerStopsTheSpinnerAndSaysSo() throws Exception {
        ReplacementServer server = Host.server();
        EmployeeActivity list = openEmployees("alice@garledor.test", "alice123");
        // Child 3 is "Contractors"; it holds two employees.
        list.standardViews.getChildAt(3).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Omar Consultant", "Priya Nair"), names(list));

        // Records 4 and 6 are deleted so that, as the asserts require, the Contractors view comes
        // back empty on refresh.
        server.store.table("employee_records").remove(server.store.find("employee_records", "emp_id", "4"));
        server.store.table("employee_records").remove(server.store.find("employee_records", "emp_id", "6"));
        // The spinner is set as a pull gesture would set it; the refresh must turn it off even
        // when no rows come back.
        list.swipeRefreshLayout.setRefreshing(true);
        list.refreshData();
        Host.settle();
        assertFalse(list.swipeRefreshLayout.isRefreshing());
        assertEquals("No employees in Contractors", Host.dialogText());
        assertEquals(0, list.adapter.getCount());
    }

    private static EmployeeActivity openEmployees(String email, String password) throws Exception {
        return (EmployeeActivity) Host.openModule(email, password, WorkForceActivity.EMPLOYEE_MODULE);
    }

    /** Alice opens Emma's profile and its analytics. */
    private static EmployeeViewAnalyticsActivity openEmmasAnalytics() throws Exception {
        return openAnalytics(openEmployees("alice@garledor.test", "alice123"), "Emma Employee");
    }

    /**
     * The analytics screen is reached through the profile's analytics item, then settled so its
     * charts have data.
     */
    private static EmployeeViewAnalyticsActivity openAnalytics(EmployeeActivity list, String name) {
        Activity profile = openProfile(list, name);
        profile.findViewById(R.id.detail_analytics).performClick();
        EmployeeViewAnalyticsActivity analytics = (EmployeeViewAnalyticsActivity) Host.awaitNext();
        Host.settle();
        return analytics;
    }

    /**
     * The row's position is the name's index in employeesMore, so the name must be among the
     * loaded employees.
     */
    private static Activity openProfile(EmployeeActivity list, String name) {
        ListView rows = list.findViewById(R.id.list_Employee);
        rows.performItemClick(null, names(list).indexOf(name), 0);
        Activity profile = Host.awaitNext();
        Host.settle();
        return profile;
    }

    /**
     * Names come from the activity's accumulated employeesMore, not the visible rows, so every
     * page loaded so far is included.
     */
    private static List<String> names(EmployeeActivity list) {
        List<String> names = new ArrayList<>();
        for (EmployeeBean employee : list.employeesMore) {
            names.add(employee.getEmpName());
        }
        return names;
    }

    /** The values the analytics' bar graph (GraphViewGroup) was given. */
    private static float[] bars(Activity analytics) throws Exception {
        // The private yAxisElements field of graphLayout's first child is read by reflection.
        return (float[]) Host.privateField(((ViewGroup) analytics.findViewById(R.id.graphLayout)).getChildAt(0), "yAxisElements");
    }

    /** The texts of every text view under a view, shown or folded away. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty text views are skipped; depth-first recursion keeps the texts in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
