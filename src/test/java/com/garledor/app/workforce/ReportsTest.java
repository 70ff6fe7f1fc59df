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

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void homeMenuOpensTheReportsOnTheAnalyticsSummary() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        assertTrue(Host.texts(reports).containsAll(Arrays.asList("Clients", "2", "Vendors", "Revenue", "$712120",
                "Net margin", "$231520", "Active employees", "4", "Active contractors", "Retention rate", "86%")));
        assertEquals(Arrays.asList("Select", "Acme Corp", "Northstar Health", "Harbor Logistics"), reports.clients);
        assertEquals(Arrays.asList("Select", "Administration", "Delivery", "Sales"), reports.depts);
    }

    @Test
    public void employeeUtilizationAndGenderReportsChartTheServersCounts() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_employee);
        show(reports, R.id.btn_3_months);
        assertEquals("Billable [4.0, 4.0, 4.0] Non-Billable [1.0, 2.0, 2.0]", lines(reports));
        assertEquals(4.2f, reports.lineChart.getAxisLeft().getAxisMaximum(), 0.001f);
        assertEquals(0.95f, reports.lineChart.getAxisLeft().getAxisMinimum(), 0.001f);

        show(reports, R.id.rep_utilization);
        assertEquals(Arrays.asList(4f, 2f), slices(reports));
        show(reports, R.id.rep_gender);
        assertEquals(Arrays.asList(3f, 4f), slices(reports));
    }

    @Test
    public void revenueDashboardFiltersByClientAndProjectionsLookAhead() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_revenue_dashboards);
        show(reports, R.id.btn_6_months);
        assertEquals("Revenue [76700.0, 77200.0, 73540.0, 59840.0, 63800.0, 55180.0]"
                + " Net Margin [23780.0, 24240.0, 23020.0, 17720.0, 18920.0, 16220.0]", lines(reports));

        reports.findViewById(R.id.btn_Filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_submit).performClick();
        assertTrue(filter.isShowing());
        ((Spinner) filter.findViewById(R.id.spiner_1)).setSelection(2);
        Host.idle(0);
        ((Spinner) filter.findViewById(R.id.spiner_2)).setSelection(2);
        filter.findViewById(R.id.btn_submit).performClick();
        Host.settle();
        assertEquals("REVENUE DASHBOARDS - CLIENT - Northstar Health", ((TextView) reports.findViewById(R.id.analyticsHeading)).getText().toString());
        assertEquals("Revenue [36080.0, 35400.0, 34440.0, 33760.0, 36080.0, 32120.0] Net Margin [8800.0, 8600.0, 8400.0, 8200.0, 8800.0, 7800.0]",
                lines(reports));

        show(reports, R.id.rep_revenue_projections);
        show(reports, R.id.btn_3_months);
        assertEquals("Revenue [66700.0, 60900.0, 58000.0] Net Margin [19780.0, 18060.0, 17200.0]", lines(reports));
    }

    @Test
    public void immigrationBarsCountCasesByStatusAndSwitchToGreenCards() throws Exception {
        ReportsActivity reports = (ReportsActivity) openReports("alice@garledor.test", "alice123");
        show(reports, R.id.rep_immigrations);
        ViewGroup graph = (ViewGroup) ((ViewGroup) reports.findViewById(R.id.graphLayout)).getChildAt(0);
        assertTrue(Arrays.equals(new float[]{1, 1, 1}, (float[]) Host.privateField(graph, "yAxisElements")));
        assertEquals(Arrays.asList("Approved", "RFE Received", "Filed"), Host.allTexts(reports.findViewById(R.id.legendsLayout)));
        assertEquals(4, graph.getChildCount());
        assertEquals("1.0", Host.privateField(graph.getChildAt(3), "graphValue"));

        reports.findViewById(R.id.btn_Filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_2).performClick();
        Host.settle();
        graph = (ViewGroup) ((ViewGroup) reports.findViewById(R.id.graphLayout)).getChildAt(0);
        assertTrue(Arrays.equals(new float[]{1, 2}, (float[]) Host.privateField(graph, "yAxisElements")));
        assertEquals(Arrays.asList("I-140 Approved", "PERM Filed"), Host.allTexts(reports.findViewById(R.id.legendsLayout)));
        assertEquals("2.0", Host.privateField(graph.getChildAt(2), "graphValue"));
    }

    @Test
    public void reportsNeedTheReportsPermission() throws Exception {
        Activity home = openReports("mark@garledor.test", "mark123");
        assertTrue(home instanceof HomeActivity);
        assertNull(Host.next());
        assertEquals("You don't have permission to access this module",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label_tags)).getText().toString());
    }

    /** Signs in and picks Reports in Home's action-bar menu; returns the screen showing then. */
    private static Activity openReports(String email, String password) throws Exception {
        Activity home = Host.signIn(email, password);
        Host.settle();
        Host.pickHomeMenuItem(home, 0);
        Activity reports = Host.awaitNext();
        Host.settle();
        return reports == null ? home : reports;
    }

    private static void show(Activity reports, int id) {
        reports.findViewById(id).performClick();
        Host.settle();
    }

    /** The line chart's data sets as "label [y, ...]", checking each point's x is its index. */
    private static String lines(ReportsActivity reports) throws Exception {
        List<String> sets = new ArrayList<>();
        for (ILineDataSet set : ((LineData) Host.chartData(reports.lineChart)).getDataSets()) {
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
                values.add(set.getEntryForIndex(i).getY());
            }
            sets.add(set.getLabel() + " " + values);
        }
        return String.join(" ", sets);
    }

    private static List<Float> slices(ReportsActivity reports) throws Exception {
        PieData pie = (PieData) Host.chartData(reports.pieChart);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < pie.getDataSet().getEntryCount(); i++) {
            values.add(pie.getDataSet().getEntryForIndex(i).getY());
        }
        return values;
    }
}
