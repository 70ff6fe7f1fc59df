/*
 * Checks the Work Authorization module, which lists LCAs on its first tab and H1B petitions on its
 * second. Each tab has standard and created views, paging, a search and a details screen for each
 * row. Each test signs in and opens the module from its Home tile. Rows are read through Host as
 * the texts of each row view. One test deletes records from the replacement server's store after
 * the list has loaded, to see how their details open.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WorkAuthorizationTest {

    private ReplacementServer server;

    /** Signs in and opens the module from its Home tile, as a user would. */
    private WorkAuthorizationActivity open(String email, String password) throws Exception {
        // The cast fails if the tile opens any screen other than the Work Authorization activity.
        return (WorkAuthorizationActivity) Host.openModule(email, password, WorkForceActivity.AUTHORIZATION_MODULE);
    }

    /** The texts of each row of the list, as its adapter draws them. */
    private static List<String> rows(Activity screen) {
        // Each row becomes the list of its texts, printed like "[a, b, c]", and the tests compare
        // these strings whole.
        return Host.rowTexts(screen.findViewById(R.id.module_listview));
    }

    private static void h1bTab(Activity screen) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Host.settle();
    }

    private static Activity openRow(Activity screen, int row) {
        return Host.openRow(screen.findViewById(R.id.module_listview), row);
    }

    @Test
    public void listsShowTheChosenViewOfEachTabPagedAndSearched() throws Exception {
        WorkAuthorizationActivity screen = open("mark@garledor.test", "mark123");
        // Each view list starts with its heading, followed by three standard views and one created
        // view.
        assertEquals("[Standard Views, All LCAs, Active LCAs, Expired LCAs]", Host.allTexts(screen.findViewById(R.id.standardViewsList)).toString());
        assertEquals("[Created Views, Cloud and DevOps]", Host.allTexts(screen.findViewById(R.id.createdViewsList)).toString());
        // The first page holds five LCAs; loadMore on reqListView brings in the sixth.
        assertEquals(5, rows(screen).size());
        assertEquals("[I-200-24306-223344 (DevOps Engineer), Employment Period, 11/01/2024 to 10/31/2027, Active]", rows(screen).get(0));

        Host.loadMore(screen.reqListView);
        assertEquals(6, rows(screen).size());
        assertTrue(rows(screen).get(5), rows(screen).get(5).startsWith("[I-200-24015-345678 (Software Engineer)"));

        Host.search(screen, "analyst");
        assertEquals(3, rows(screen).size());
        // Clearing the search goes back to the first page, so loadMore is needed again to reach
        // six rows.
        screen.findViewById(R.id.clear_text).performClick();
        Host.settle();
        Host.loadMore(screen.reqListView);
        assertEquals(6, rows(screen).size());
        // The view with id 7 is chosen, and it leaves only the two active LCAs listed below.
        screen.findViewById(7).performClick();
        Host.settle();
        assertEquals(Arrays.asList("[I-200-24306-223344 (DevOps Engineer), Employment Period, 11/01/2024 to 10/31/2027, Active]",
                "[I-200-24153-778899 (Cloud Architect), Employment Period, 06/01/2024 to 05/31/2027, Active]"), rows(screen));

        h1bTab(screen);
        // The H1B tab has its own created views and shows each petition as name, employment type,
        // filing date and status.
        assertEquals("[Created Views, Premium Processing]", Host.allTexts(screen.findViewById(R.id.createdViewsList)).toString());
        assertEquals(Arrays.asList("[Sofia Martins, Full Time, 11/18/2024, Filed]", "[Li Wei, Contract, 05/05/2021, Denied (Inactive)]",
                "[Daniel Okafor, Full Time, 03/11/2024, RFE Received]", "[Priya Raman, Full Time, 02/01/2024, Approved]"), rows(screen));
    }

    @Test
    public void anH1bRowOpensItsPetitionAddressPersonalAttachmentsAndActivity() throws Exception {
        WorkAuthorizationActivity screen = open("mark@garledor.test", "mark123");
        h1bTab(screen);
        // Row 3 is Priya Raman's approved petition; its LCA number is that of the sixth LCA on the
        // first tab.
        Activity details = openRow(screen, 3);
        assertTrue(Host.texts(details).containsAll(Arrays.asList("Priya Raman", "Filed On - 02/01/2024", "Approved",
                "Receipt Number", "WAC2490012345", "Approved Till", "03/31/2027", "Lca Number", "I-200-24015-345678")));
        // An approved petition hides the RFE section.
        assertEquals(View.GONE, details.findViewById(R.id.detail_rfe).getVisibility());
        assertTrue(Host.section(details, R.id.addressDetails).containsAll(Arrays.asList("Current USA Address", "1450 Mission Street", "Foreign Address")));
        assertTrue(Host.section(details, R.id.detail_personal_details).containsAll(Arrays.asList("Passport Number", "Z4567812")));
        assertTrue(Host.section(details, R.id.detail_attachment).containsAll(Arrays.asList("Approval Notice", "I-797A Priya Raman.pdf", "Passport")));
        assertTrue(Host.section(details, R.id.detail_activity).containsAll(Arrays.asList("Petition approved", "By Alice Admin")));
    }

    @Test
    public void onlyAPetitionInRfeOffersItsRfeDates() throws Exception {
        WorkAuthorizationActivity screen = open("mark@garledor.test", "mark123");
        h1bTab(screen);
        // Row 2 is Daniel Okafor's petition in RFE Received, so its RFE section is shown.
        Activity details = openRow(screen, 2);
        assertEquals(View.VISIBLE, details.findViewById(R.id.detail_rfe).getVisibility());
        List<String> rfe = Host.section(details, R.id.detail_rfe);
        // The six texts from the RFE Date label onward are label and value pairs; a response date
        // that has not been given shows as "-".
        assertEquals(Arrays.asList("RFE Date", "05/02/2024", "RFE Due Date", "07/26/2024", "RFE Responded Date", "-"),
                rfe.subList(rfe.indexOf("RFE Date"), rfe.indexOf("RFE Date") + 6));
    }

    @Test
    public void anLcaRowOpensItsInformationPlacesAndPetitions() throws Exception {
        WorkAuthorizationActivity screen = open("alice@garledor.test", "alice123");
        Host.loadMore(screen.reqListView);
        // Row 5 exists only after loadMore. It is LCA I-200-24015-345678, whose petitions list
        // Priya Raman and her receipt WAC2490012345.
        Activity details = openRow(screen, 5);
        assertTrue(Host.texts(details).containsAll(Arrays.asList("I-200-24015-345678", "01/15/2024 to 01/14/2027",
                "LCA Information", "Software Engineer", "Position Requested", "3")));
        assertTrue(Host.section(details, R.id.detail_place_of_emp).containsAll(Arrays.asList("500 Market Street, Suite 400", "San Francisco", "94105")));
        assertTrue(Host.section(details, R.id.detail_visa_classification).containsAll(Arrays.asList("H-1B", "Certified")));
        assertTrue(Host.section(details, R.id.detail_salary_info).containsAll(Arrays.asList("Prevailing Wage", "98,550", "Wage Rate To", "120,000")));
        assertTrue(Host.section(details, R.id.detail_h1b_details).containsAll(Arrays.asList("Priya Raman,1", "WAC2490012345")));
        assertTrue(Host.section(details, R.id.detail_attachement).contains("ETA-9035_I-200-24015-345678.pdf"));
        assertTrue(Host.section(details, R.id.detail_activity).contains("LCA I-200-24015-345678 certified"));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyViewAndClearingItBringsTheListBack() throws Exception {
        WorkAuthorizationActivity screen = open("mark@garledor.test", "mark123");
        // No LCA matches "Nurse", so the list is empty and the empty view shows its text.
        Host.search(screen, "Nurse");
        assertEquals(0, rows(screen).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        assertTrue(Host.texts(screen).contains("No records found"));

        screen.findViewById(R.id.clear_text).performClick();
        Host.settle();
        // Clearing brings back the first page of five rows and hides the empty view.
        assertEquals(5, rows(screen).size());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void recordsRemovedAfterTheListLoadedOpenWithoutDetails() throws Exception {
        ReplacementServer server = Host.server();
        WorkAuthorizationActivity screen = open("alice@garledor.test", "alice123");
        // LCA 6 is removed after the list was drawn, so its row is still listed; opening row 0
        // then gives a details screen with an empty name and the no-information text.
        server.store.table("lcas").remove(server.store.find("lcas", "lca_id", "6"));
        Activity lca = openRow(screen, 0);
        assertEquals("", ((TextView) lca.findViewById(R.id.employee_name)).getText().toString());
        assertTrue(Host.texts(lca).containsAll(Arrays.asList("LCA Information", "No information available")));

        h1bTab(screen);
        server.store.table("h1bs").remove(server.store.find("h1bs", "h1b_id", "4"));
        openRow(screen, 0);
        // A petition removed after the list loaded only gives a toast about the missing record.
        assertEquals("No records available", ShadowToast.getTextOfLatestToast());
    }
}
