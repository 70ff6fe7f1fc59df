/*
 * Exercises the vendors and clients modules as Mark: the paged and searchable vendor list, the
 * client and vendor detail screens with their sections, the dialer, mail and purchase order links,
 * a list refused by permission, and a vendor deleted after its list was loaded. Each test signs in
 * again through a freshly started replacement server, and server keeps that instance so a test can
 * change its store while the app runs. Rows are read as their adapter draws them, and started
 * intents are taken one at a time from the application's queue.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    private ReplacementServer server;

    /** Signs in as Mark and opens a module with its Home tile's click (the clients tile is below the fold). */
    private Activity open(int module) throws Exception {
        server = Host.server();
        Activity home = Host.signIn("mark@garledor.test", "mark123");
        Host.settle();
        return Host.openModuleBelowTheFold(home, module);
    }

    /** The texts of each row of the list, as its adapter draws them. */
    private static List<String> rows(Activity screen) {
        return Host.rowTexts(screen.findViewById(R.id.list_Employee));
    }

    private static Activity openRow(Activity screen, int row) {
        return Host.openRow(screen.findViewById(R.id.list_Employee), row);
    }

    /**
     * Each call takes the next intent off the queue, so two calls in a row return two different
     * starts.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theVendorListIsPagedAndSearched() throws Exception {
        Activity vendors = open(WorkForceActivity.VENDORS_MODULE);
        // The first page holds five vendors, and loading more brings in a sixth.
        assertEquals(5, rows(vendors).size());
        // A row's texts in the order drawn: initials, name with code, net terms, termination
        // notice and status.
        assertEquals("[AP, Apex Talent Partners (VN001), Net terms, Net 30, Termination notice, 15 Days, Active]", rows(vendors).get(0));
        assertTrue(rows(vendors).get(2), rows(vendors).get(2).contains("Due on Receipt"));

        Host.loadMore(vendors.findViewById(R.id.list_Employee));
        assertEquals(6, rows(vendors).size());
        assertTrue(rows(vendors).get(5), rows(vendors).get(5).contains("Quantum Workforce (VN006)"));

        // The search matches only Brightpath Consulting, whose primary contact's address in the
        // details test begins with sara.
        Host.search(vendors, "sara");
        assertEquals(1, rows(vendors).size());
        assertTrue(rows(vendors).get(0), rows(vendors).get(0).contains("Brightpath Consulting (VN002)"));

        Host.search(vendors, "plumbing");
        // With no match the list is empty and a No records found text shows instead.
        assertEquals(0, rows(vendors).size());
        assertTrue(Host.texts(vendors).contains("No records found"));
        vendors.findViewById(R.id.clear_text).performClick();
        Host.settle();
        // Clearing the search brings back the first page of five rows, not the six seen after
        // loading more.
        assertEquals(5, rows(vendors).size());
    }

    @Test
    public void aVendorRowOpensItsDetails() throws Exception {
        // Row 1 is Brightpath Consulting (VN002), the second row in the paged order above.
        Activity details = openRow(open(WorkForceActivity.VENDORS_MODULE), 1);
        assertTrue(Host.texts(details).containsAll(Arrays.asList("Vendor View", "VN002", "Brightpath Consulting", "555-0402", "Active",
                "Vendor Code", "Federal Id", "27-4455667", "Net Terms", "Net 45", "Invoice Location")));
        // Vendor details hide the timesheet tasks section that client details fill.
        assertEquals(View.GONE, details.findViewById(R.id.detail_timesheet_tasks).getVisibility());
        assertTrue(Host.section(details, R.id.detail_account_info).containsAll(Arrays.asList("Name", "Henry Brooks", "accounts@brightpath.test")));
        assertTrue(Host.section(details, R.id.detail_primary_contact).containsAll(Arrays.asList("Account Director", "sara@brightpath.test")));
        List<String> jobs = Host.section(details, R.id.detail_jobs);
        assertTrue(jobs.containsAll(Arrays.asList("Omar Consultant", "Ravi Kumar", "Supplier", "Brightpath Consulting", "PO-1001")));
        assertTrue(Host.section(details, R.id.detail_attachement).containsAll(Arrays.asList("Incorporation", "Certificate of Formation", "Brightpath Formation.pdf")));
        assertTrue(Host.section(details, R.id.detail_activity).containsAll(Arrays.asList("Vendor Brightpath Consulting created", "By Alice Admin")));
        assertTrue(Host.section(details, R.id.detail_comments).contains("Pays consultants bi-weekly; send timesheets by Monday."));
    }

    @Test
    public void aClientRowOpensItsDetails() throws Exception {
        Activity details = openRow(open(WorkForceActivity.CLIENTS_MODULE), 0);
        assertTrue(Host.texts(details).containsAll(Arrays.asList("Client View", "Acme Logistics", "ap@acmelogistics.test", "555-0201",
                "Business Display Name", "Acme", "Client Code", "CL001", "Net Terms", "Net 30", "Category", "Logistics",
                "Permanent Placement", "Invoice Location", "Business Location")));
        assertTrue(Host.section(details, R.id.detail_account_info).containsAll(Arrays.asList("Invoice Number", "ACME-INV", "IT Staffing",
                "Laura", "Chen", "Account Location")));
        assertTrue(Host.section(details, R.id.detail_primary_contact).containsAll(Arrays.asList("Victor Alvarez", "Nina Patel", "VP Operations")));
        assertTrue(Host.section(details, R.id.detail_timesheet_tasks).containsAll(Arrays.asList("Development", "Feature work on the routing platform", "On-call Support")));
        assertTrue(Host.section(details, R.id.detail_jobs).containsAll(Arrays.asList("Omar Consultant (Java Developer) - Active",
                "Emma Employee (QA Analyst) - Closed", "Brightpath Consulting", "PO-1001")));
        TextView order = purchaseOrder(details);
        order.performClick();
        // The purchase order link opens a screen given the file's full address, built from the
        // app's image base address and the upload path.
        assertEquals(AppDict.IMAGE_URL + "uploads/purchase_orders/PO-1001.pdf", started().getStringExtra("link"));
        assertTrue(Host.section(details, R.id.detail_attachement).containsAll(Arrays.asList("Contracts", "Acme MSA 2020.pdf", "Incorporation")));
        assertTrue(Host.section(details, R.id.detail_activity).containsAll(Arrays.asList("Client Acme Logistics created", "By Mark Manager")));

        // The module is opened again through a new sign-in; this second client has Due on Receipt
        // terms and no account information.
        Activity bluewater = openRow(open(WorkForceActivity.CLIENTS_MODULE), 1);
        assertTrue(Host.texts(bluewater).containsAll(Arrays.asList("Net Terms", "Due on Receipt")));
        assertTrue(Host.section(bluewater, R.id.detail_account_info).contains("No information available"));
    }

    private static TextView purchaseOrder(Activity details) {
        // The purchase order is found by its text among the window's touchable views, and the test
        // fails if none matches.
        for (View row : details.getWindow().getDecorView().getTouchables()) {
            if (row instanceof TextView && ((TextView) row).getText().toString().equals("PO-1001")) {
                return (TextView) row;
            }
        }
        throw new AssertionError("No purchase order link");
    }

    @Test
    public void thePhoneAndEmailRowsStartTheDialerAndTheMailApp() throws Exception {
        Activity client = openRow(open(WorkForceActivity.CLIENTS_MODULE), 0);
        client.findViewById(R.id.employee_name).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0201", dial.getDataString());

        TextView email = client.findViewById(R.id.business_name);
        ((Spanned) email.getText()).getSpans(0, email.length(), ClickableSpan.class)[0].onClick(email);
        Intent mail = started();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:ap@acmelogistics.test", mail.getDataString());

        Activity vendor = openRow(open(WorkForceActivity.VENDORS_MODULE), 0);
        vendor.findViewById(R.id.employee_name).performClick();
        assertEquals("tel:555-0401", started().getDataString());
    }

    @Test
    public void aRefusedVendorListShowsTheServersMessage() throws Exception {
        server = Host.server();
        Activity home = Host.signIn("mark@garledor.test", "mark123");
        Host.settle();
        // View access is taken away after sign-in, so the refusal comes when the vendor list is
        // requested, as an empty list and a dialog with the server's message.
        server.store.find("users", "user_id", "2").getAsJsonObject("permissions").getAsJsonObject("vendor").addProperty("viewaccess", 0);
        Activity vendors = Host.openModule(home, WorkForceActivity.VENDORS_MODULE);
        assertEquals(0, rows(vendors).size());
        assertEquals("You don't have permission to view vendors",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label_tags)).getText().toString());
    }

    @Test
    public void aVendorRemovedAfterTheListLoadedOpensWithoutDetails() throws Exception {
        Activity vendors = open(WorkForceActivity.VENDORS_MODULE);
        // Vendor 3 is deleted only after the list was loaded, so its row still shows but its
        // details screen finds no data: the code and name remain, No information available shows,
        // and the Vendor Code label is absent.
        server.store.table("vendors").remove(server.store.find("vendors", "id", "3"));
        Activity details = openRow(vendors, 2);
        assertTrue(Host.texts(details).containsAll(Arrays.asList("VN003", "Cobalt Staffing", "No information available")));
        assertFalse(Host.texts(details).contains("Vendor Code"));
    }
}
