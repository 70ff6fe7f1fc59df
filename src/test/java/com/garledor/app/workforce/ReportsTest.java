/*
 * Drives the Reports screen under Robolectric against the stub server and checks the numbers its
 * summary, line chart, pie chart and bar graph show. Each test signs in through Host, opens
 * Reports from Home's action-bar menu, then taps report, period and filter controls through show
 * and customDates, and reads chart data back with lines and slices or by walking view texts. Every
 * helper calls Host.settle after a click so server replies and posted work finish before anything
 * is asserted. In the revenue test a timesheet is approved under another account before the
 * reports user signs in, so the charted totals depend on that order.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void homeMenuOpensTheReportsOnTheAnalyticsSummary() throws Exception {
        // containsAll checks only that each label and value appears somewhere on the screen, not
        // their order or pairing.
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        assertTrue(Host.texts(reports).containsAll(Arrays.asList("Clients", "2", "Vendors", "Revenue", "$712120",
                "Net margin", "$231520", "Active employees", "4", "Active contractors", "Retention rate", "86%")));
        // The filter lists start with a "Select" placeholder, so index 0 is never a real entry and
        // client positions below count from 1.
        assertEquals(Arrays.asList("Select", "Acme Logistics", "Bluewater Health", "Cedar Retail Group", "Delta Freight Systems"), reports.clients);
        // Only the first three vendors are compared, so more vendors may follow without failing
        // the test.
        assertEquals(Arrays.asList("Select", "Apex Talent Partners", "Brightpath Consulting"), reports.vendors.subList(0, 3));
        assertEquals(Arrays.asList("Select", "Administration", "Delivery", "Sales"), reports.depts);
    }

    @Test
    public void employeeUtilizationAndGenderReportsChartTheServersCounts() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_employee);
        // Three-month period: each data set then holds three points, one per month.
        show(reports, R.id.btn_3_months);
        assertEquals("Billable [4.0, 4.0, 4.0] Non-Billable [1.0, 2.0, 2.0]", lines(reports));
        // The expected bounds sit just outside the plotted range: 4.2 above the top value 4.0 and
        // 0.95 below the lowest 1.0.
        assertEquals(4.2f, reports.lineChart.getAxisLeft().getAxisMaximum(), 0.001f);
        assertEquals(0.95f, reports.lineChart.getAxisLeft().getAxisMinimum(), 0.001f);

        show(reports, R.id.rep_utilization);
        // Utilization and gender read the pie chart, not the line chart; slices come back in the
        // data set's entry order.
        assertEquals(Arrays.asList(4f, 2f), slices(reports));
        show(reports, R.id.rep_gender);
        assertEquals(Arrays.asList(3f, 4f), slices(reports));

        show(reports, R.id.rep_employee);
        // Month arguments count from 0, so month 1 with days 1 to 28 is a single month and gives
        // one point per set.
        customDates(reports, 2025, 1, 1, 2025, 1, 28); // February 2025: Emma, Omar and Mark filed billable hours in Timesheets
        assertEquals("Billable [3.0] Non-Billable [2.0]", lines(reports));
    }

    @Test
    public void revenueDashboardCountsAWeekApprovedInTimesheetsFiltersByClientAndProjectionsLookAhead() throws Exception {
        // Fetched before any sign-in so the test can read the store the app writes to.
        ReplacementServer server = Host.server();
        Host.approveTimesheet(Host.signIn("mark@garledor.test", "mark123"), 2); // Emma's 02/24/2025 week: 32 billable hours
        // Checks the approval reached timesheet 8 in the store before the reports user reads
        // totals.
        assertEquals("3", server.store.find("timesheets", "timesheet_id", "8").get("status").getAsString());
        Host.typeAndSignIn("alice@garledor.test", "alice123");
        // Sign-in was already done by typeAndSignIn, so the Activity overload is used with the
        // screen that sign-in opened.
        ReportsActivity reports = (ReportsActivity) openReports(Host.awaitNext());
        show(reports, R.id.rep_revenue_dashboards);
        customDates(reports, 2025, 1, 1, 2025, 1, 28); // before the approval: 8770 and 3080
        // The gap from the pre-approval totals, 3200 revenue and 1120 net margin, is what the
        // approved week adds.
        assertEquals("Revenue [11970.0] Net Margin [4200.0]", lines(reports));
        // Six-month period: six points per set, with x running 0 to 5 as lines checks.
        show(reports, R.id.btn_6_months);
        assertEquals("Revenue [76700.0, 77200.0, 73540.0, 59840.0, 63800.0, 55180.0]"
                + " Net Margin [23780.0, 24240.0, 23020.0, 17720.0, 18920.0, 16220.0]", lines(reports));

        reports.findViewById(R.id.btn_Filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Submitting with nothing chosen leaves the dialog showing; the assertion proves the
        // submit was refused.
        filter.findViewById(R.id.btn_submit).performClick();
        assertTrue(filter.isShowing());
        ((Spinner) filter.findViewById(R.id.spiner_1)).setSelection(2);
        // Lets the first spinner's selection take effect before the second spinner is set.
        Host.idle(0);
        ((Spinner) filter.findViewById(R.id.spiner_2)).setSelection(2);
        filter.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("REVENUE DASHBOARDS - CLIENT - Bluewater Health", ((TextView) reports.findViewById(R.id.analyticsHeading)).getText().toString());
        // Every point is below the unfiltered six-month series, as only one client's work is
        // counted.
        assertEquals("Revenue [36080.0, 35400.0, 34440.0, 33760.0, 36080.0, 32120.0] Net Margin [8800.0, 8600.0, 8400.0, 8200.0, 8800.0, 7800.0]",
                lines(reports));

        show(reports, R.id.rep_revenue_projections);
        show(reports, R.id.btn_3_months);
        assertEquals("Revenue [66700.0, 60900.0, 58000.0] Net Margin [19780.0, 18060.0, 17200.0]", lines(reports));
    }

    @Test
    public void revenueFilterSwitchedFromTheLastClientToDepartmentsShowsSelectAndChartsAllDepartments() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_revenue_dashboards);
        // Kept to prove that switching back to departments restores the unfiltered chart.
        String allDepartments = lines(reports);
        reports.findViewById(R.id.btn_Filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.spiner_1)).setSelection(2);
        Host.idle(0);
        ((Spinner) filter.findViewById(R.id.spiner_2)).setSelection(4);
        filter.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("REVENUE DASHBOARDS - CLIENT - Delta Freight Systems", ((TextView) reports.findViewById(R.id.analyticsHeading)).getText().toString());

        reports.findViewById(R.id.btn_Filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.spiner_1)).setSelection(1);
        Host.idle(0);
        // Changing the filter kind resets the second spinner to its placeholder rather than
        // keeping the old client position.
        assertEquals("Select", ((Spinner) filter.findViewById(R.id.spiner_2)).getSelectedItem());
        filter.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        // Submitting with "Select" under departments charts every department, so the series equals
        // the one captured at the start.
        assertEquals("REVENUE DASHBOARDS - ALL DEPARTMENTS", ((TextView) reports.findViewById(R.id.analyticsHeading)).getText().toString());
        assertEquals(allDepartments, lines(reports));
    }

    @Test
    public void immigrationBarsCountWorkAuthorizationsPetitionsByStatusAndSwitchToGreenCards() throws Exception {
        ReplacementServer server = Host.server();
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_immigrations);
        // The default period has no immigration records, so the graph area shows only the
        // empty-data text.
        assertEquals(Arrays.asList("No data available"), Host.allTexts(reports.findViewById(R.id.graphLayout)));
        // Months 0 to 11 with day 31 cover a whole year.
        customDates(reports, 2024, 0, 1, 2024, 11, 31);
        // The bar graph is the first child of graphLayout; its per-bar counts sit in a private
        // field read by reflection.
        ViewGroup graph = (ViewGroup) ((ViewGroup) reports.findViewById(R.id.graphLayout)).getChildAt(0);
        assertTrue(Arrays.equals(new float[]{1, 1, 1}, (float[]) Host.privateField(graph, "yAxisElements")));
        assertEquals(Arrays.asList("Approved", "RFE Received", "Filed"), Host.allTexts(reports.findViewById(R.id.legendsLayout)));
        // The child count is compared as it stands; the fourth child holds the value of the last
        // bar.
        assertEquals(4, graph.getChildCount());
        assertEquals("1.0", Host.privateField(graph.getChildAt(3), "graphValue"));

        server.store.find("h1bs", "h1b_id", "2").addProperty("status", "Approved"); // Daniel Okafor's petition, RFE answered
        reports.findViewById(R.id.btn_custom).performClick();
        // Saving the custom dialog again without picking dates reloads the same range; the two
        // approved petitions now form one bar of 2 and "RFE Received" drops out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        Host.settle();
        graph = (ViewGroup) ((ViewGroup) reports.findViewById(R.id.graphLayout)).getChildAt(0);
        assertTrue(Arrays.equals(new float[]{2, 1}, (float[]) Host.privateField(graph, "yAxisElements")));
        assertEquals(Arrays.asList("Approved", "Filed"), Host.allTexts(reports.findViewById(R.id.legendsLayout)));

        show(reports, R.id.btn_1_year);
        reports.findViewById(R.id.btn_Filter).performClick();
        // radio_2 in the filter dialog switches the graph from work-authorization petitions to
        // green-card steps.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_2).performClick();
        Host.settle();
        graph = (ViewGroup) ((ViewGroup) reports.findViewById(R.id.graphLayout)).getChildAt(0);
        assertTrue(Arrays.equals(new float[]{1, 2}, (float[]) Host.privateField(graph, "yAxisElements")));
        assertEquals(Arrays.asList("I-140 Approved", "PERM Filed"), Host.allTexts(reports.findViewById(R.id.legendsLayout)));
        // Child 2 carries the value of the second bar, the 2 shown in yAxisElements above.
        assertEquals("2.0", Host.privateField(graph.getChildAt(2), "graphValue"));
    }

    @Test
    public void reportsNeedTheReportsPermission() throws Exception {
        // This account lacks the Reports permission, so nothing starts and openReports hands back
        // Home.
        Activity home = openReports("mark@garledor.test", "mark123");
        assertTrue(home instanceof HomeActivity);
        // No activity was started after the menu pick.
        assertNull(Host.next());
        assertEquals("You don't have permission to access this module",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label_tags)).getText().toString());
    }

    /** Signs in and picks Reports in Home's action-bar menu; returns the screen showing then. */
    private static Activity openReports(String email, String password) throws Exception {
        return openReports(Host.signIn(email, password));
    }

    /**
     * Settles Home first so its menu is ready, picks menu item 0, and returns the started screen
     * or Home when nothing started, which the permission test relies on.
     */
    private static Activity openReports(Activity home) {
        Host.settle();
        Host.pickHomeMenuItem(home, 0);
        Activity reports = Host.awaitNext();
        Host.settle();
        return reports == null ? home : reports;
    }

    private static void show(Activity reports, int id) {
        // Settling after the click lets the chart reload before the caller reads it.
        reports.findViewById(id).performClick();
        Host.settle();
    }

    /** Taps the custom period button, picks the two dates (month 0 for January) and saves. */
    private static void customDates(Activity reports, int year, int month, int day, int endYear, int endMonth, int endDay) {
        reports.findViewById(R.id.btn_custom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        // Both dates are set before save so the dialog accepts the range.
        Host.pickDate(custom.findViewById(R.id.edit_start_date), year, month, day);
        Host.pickDate(custom.findViewById(R.id.edit_end_date), endYear, endMonth, endDay);
        custom.findViewById(R.id.btn_save).performClick();
        Host.settle();
    }

    /** The line chart's data sets as "label [y, ...]", checking each point's x is its index. */
    private static String lines(ReportsActivity reports) throws Exception {
        List<String> sets = new ArrayList<>();
        for (ILineDataSet set : ((LineData) Host.chartData(reports.lineChart)).getDataSets()) {
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                // A point whose x is not its index fails here instead of passing unnoticed in the
                // string comparison.
                assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
                values.add(set.getEntryForIndex(i).getY());
            }
            // List.toString gives the "[4.0, 4.0]" form, so a set reads as "Billable [4.0, 4.0]".
            sets.add(set.getLabel() + " " + values);
        }
        // Sets are joined with one space, for example "Billable [3.0] Non-Billable [2.0]".
        return String.join(" ", sets);
    }

    /**
     * Returns the y values of the pie's single data set in entry order, such as [4.0, 2.0] for
     * utilization.
     */
    private static List<Float> slices(ReportsActivity reports) throws Exception {
        PieData pie = (PieData) Host.chartData(reports.pieChart);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < pie.getDataSet().getEntryCount(); i++) {
            values.add(pie.getDataSet().getEntryForIndex(i).getY());
        }
        return values;
    }
}
