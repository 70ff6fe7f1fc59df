/*
 * Robolectric tests that drive the sign-in screen against a ReplacementServer and check where each
 * outcome lands. A good password opens Home with the user's name and tabs, and a user of two
 * companies gets the company picker first. A refused password gets an error dialog, and an empty
 * one gets a field error. The tests get a server from Host.server() or sign in through
 * Host.signIn, and they call Host.settle() before reading a screen, so assertions see the state
 * after pending work has run. Where possible the expected values are read back from the server's
 * store, so they follow the seeded data.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garledor.app.workforce.models.ClientsBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

import java.util.List;

/**
 * The qualifiers fix a 411dp by 891dp screen, so size-dependent checks such as the clients drawer
 * height measure against the same layout on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignInTest {

    @Test
    public void signInOpensHomeWithTheUsersModules() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        // String.valueOf(home) is the failure message, so a wrong screen or a null result is named
        // in the report.
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        Host.settle();
        assertTrue(Host.texts(home).toString(), Host.texts(home).contains("Emma Employee"));
        // User id "3" is this account's key in the server store; the other tests look up its users
        // and notifications rows by the same value.
        assertEquals("3", Host.app().getUserId_2());
    }

    @Test
    public void refusedSignInStaysOnSignInAndStoresNothing() throws Exception {
        // The server only has to be running here; nothing reads its store, so the returned handle
        // is dropped.
        Host.server();
        Host.typeAndSignIn("emma@garledor.test", "wrong");
        Host.settle();
        // A null from Host.next() means no activity was started after the refusal, so the app
        // stayed on the sign-in screen.
        assertNull(Host.next());
        assertEquals("Invalid e-mail or password", Host.dialogText());
        assertNull(Host.app().getLoginInfo());
        assertEquals("", Host.app().getUserName());

        // The dialog count is taken before the empty-password attempt, so the later comparison can
        // prove that no request or loading dialog was started for it.
        int shown = ShadowDialog.getShownDialogs().size();
        SignInActivity signIn = Host.typeAndSignIn("emma@garledor.test", "");
        Host.settle();
        // getError returns a CharSequence; String.valueOf turns a missing error into "null", so
        // the assertion fails with a message instead of throwing.
        assertEquals("Enter password", String.valueOf(((EditText) signIn.findViewById(R.id.passwordEditText)).getError()));
        assertEquals("no request, no loader", shown, ShadowDialog.getShownDialogs().size());
        assertNull(Host.next());
    }

    @Test
    public void userOfTwoCompaniesPicksTheSecond() throws Exception {
        Activity picker = Host.signIn("omar@garledor.test", "omar123");
        // This account belongs to two organisations, so sign-in stops at the picker instead of
        // going straight to Home.
        assertTrue(String.valueOf(picker), picker instanceof MultiOrganizationActivity);
        ViewGroup rows = picker.findViewById(R.id.multiItemLayout);
        assertTrue(Host.texts(picker).containsAll(List.of("Garledor Demo Inc", "Northwind Staffing")));
        // Row i is paired with organisation bean i; each bean has an empty logo path, so each row
        // must show the bundled garledor_workforce drawable.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals("", Host.app().getLoginInfo().getUser().getOrganisationBeanList().get(i).getLogoRelativePath());
            ImageView logo = rows.getChildAt(i).findViewById(R.id.organization_logo);
            assertEquals(R.drawable.garledor_workforce, shadowOf(logo.getDrawable()).getCreatedFromResId());
        }

        // Index 1 picks the second organisation; the same person then gets company id "2" and a
        // different user id, "5", in that company.
        rows.getChildAt(1).performClick();
        Activity home = Host.awaitNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        Host.settle();
        assertTrue(Host.texts(home).contains("Northwind Staffing"));
        assertEquals("2", Host.app().getCompanyId());
        assertEquals("5", Host.app().getUserId_2());
    }

    @Test
    public void serverAddressSavedOnTheSameSignInScreenIsUsedForEveryCallOfTheNextSignIn() throws Exception {
        ReplacementServer server = Host.server();
        ReplacementServer other = new ReplacementServer();
        try {
            // The second server's copy of user 3 gets another name, and the unread flag is cleared
            // on its notifications, so a Home built from its answers could not show both the
            // expected name and "Notifications (2)".
            other.store.find("users", "user_id", "3").addProperty("user_name", "Emma Elsewhere");
            other.store.where("notifications", n -> n.get("user_id").getAsString().equals("3"))
                    .forEach(n -> n.addProperty("unread_status", "0"));
            // A throwaway sign-in screen saves the second server's address first, so the "url"
            // setting already holds a value when the screen under test is created.
            saveServerAddress(Host.launch(SignInActivity.class), other.start());
            SignInActivity signIn = Host.launch(SignInActivity.class);
            Host.settle();
            // This save overwrites that value on the same screen that then signs in, so the test
            // fails if any call of that sign-in uses an address read before this save.
            saveServerAddress(signIn, server.address());

            Host.typeAndSignIn(signIn, "emma@garledor.test", "emma123");
            Activity home = Host.awaitNext();
            Host.settle();
            List<String> texts = Host.texts(home);
            assertTrue(texts.toString(), texts.containsAll(List.of("Emma Employee", "Notifications (2)")));
            assertFalse(texts.toString(), texts.contains("Emma Elsewhere"));
            // fcm_token is present on user 3 only in the store that the address points to, which
            // shows that the call writing it also followed the newest address.
            assertTrue(server.store.find("users", "user_id", "3").has("fcm_token"));
            assertFalse(other.store.find("users", "user_id", "3").has("fcm_token"));
        } finally {
            // The second server is stopped in finally, so it does not outlive a failed assertion.
            other.stop();
        }
    }

    /** Opens "Server address" from this sign-in screen, saves the address and closes the answer. */
    private static void saveServerAddress(SignInActivity signIn, String address) {
        // The button starts the setting screen, which Host.next() returns, so it has to be the
        // very next activity started.
        signIn.findViewById(R.id.urlSettingBtn).performClick();
        Activity setting = Host.next();
        assertTrue(String.valueOf(setting), setting instanceof UrlSettingActivity);
        ((EditText) setting.findViewById(R.id.urlString)).setText(address);
        setting.findViewById(R.id.saveBtn).performClick();
        // The saved-confirmation dialog's OK is what finishes the setting screen; before the
        // click, isFinishing would still be false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        assertTrue(setting.isFinishing());
        // The address is kept in the default shared preferences under "url", the same key StartApp
        // writes before launching.
        assertEquals(address, PreferenceManager.getDefaultSharedPreferences(Host.app()).getString("url", null));
    }

    @Test
    public void homeTabsShowTheUsersNotificationsFromTheServer() throws Exception {
        ReplacementServer server = Host.server();
        Activity home = homeOf("emma@garledor.test", "emma123");
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        // The third tab (index 2) carries the unread count in its label: 2 for this user.
        assertEquals("Notifications (2)", String.valueOf(tabs.getTabAt(2).getText()));

        tabs.getTabAt(2).select();
        Host.settle();
        List<JsonObject> notifications = server.store.where("notifications", n -> n.get("user_id").getAsString().equals("3"));
        // The store holds three notifications for user 3, one more than the tab label counts. Each
        // description must appear, so the open tab lists read and unread alike.
        assertEquals(3, notifications.size());
        for (JsonObject notification : notifications) {
            assertTrue(Host.texts(home).toString(), Host.texts(home).contains(notification.get("description").getAsString()));
        }
    }

    @Test
    public void homeBadgesCountTheRecordsAwaitingTheUsersDecision() throws Exception {
        ReplacementServer server = Host.server();
        // Four leave records are added: two pending for approver "2", one decided for approver
        // "2", and one pending for approver "1".
        server.store.table("leaves").add(record("2", true));
        server.store.table("leaves").add(record("2", true));
        server.store.table("leaves").add(record("2", false));
        server.store.table("leaves").add(record("1", true));
        // Only pending records of approver "2" count, which gives 2 here: the decided record and
        // the other approver's record are left out.
        int pending = server.store.where("leaves", r -> r.get("approver_id").getAsString().equals("2")
                && r.get("pending").getAsBoolean()).size();
        // homeOf signs in without resetting the store, so the leave records added above stay on
        // the server.
        Activity home = homeOf("mark@garledor.test", "mark123");
        // LEAVE_MODULE serves as the view id of the leave tile, and its badge is the module_count
        // text inside that tile.
        TextView badge = home.findViewById(WorkForceActivity.LEAVE_MODULE).findViewById(R.id.module_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(pending), badge.getText().toString());
    }

    @Test
    public void moduleTheUserMayNotUseSaysSoWhileAnAllowedOneOpens() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        // Menu item 0 is a module this user may not open: a permission dialog shows and no
        // activity starts.
        Host.pickHomeMenuItem(home, 0);
        assertEquals("You don't have permission to access this module", Host.dialogText());
        assertNull(Host.next());

        // The timesheet tile is allowed; the start is read from the application's shadow, which
        // records started activities.
        home.findViewById(WorkForceActivity.TIME_SHEET_MODULE).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TimeSheetTabActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void settingsTabContactsAndLogoutBackToSignInWithTheLoginCleared() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Host.settle();
        home.findViewById(R.id.contactUsBtn).performClick();
        assertTrue(Host.texts(Host.next()).contains("Contact Us"));

        home.findViewById(R.id.logoutBtn).performClick();
        // Logout asks for confirmation first; only the dialog's OK clears the login and returns to
        // sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Activity signIn = Host.next();
        assertTrue(String.valueOf(signIn), signIn instanceof SignInActivity);
        assertNull(Host.app().getLoginInfo());
        assertEquals("", Host.app().getUserName());
        // The "loginInfo" key must be gone from the "workforce" preferences file, not only from
        // memory, so a restart would not sign the user back in.
        assertFalse(Host.app().getSharedPreferences("workforce", Context.MODE_PRIVATE).contains("loginInfo"));
    }

    @Test
    public void clientsListIsTheCompanysAndSearchNarrowsIt() throws Exception {
        ReplacementServer server = Host.server();
        Activity home = homeOf("mark@garledor.test", "mark123");
        Activity clients = Host.openModule(home, WorkForceActivity.CLIENTS_MODULE);
        // Every client in the store is checked both ways: a client of company "1" must be listed
        // and any other client must not, so the expected boolean is the company match itself.
        for (JsonObject client : server.store.where("clients", c -> true)) {
            assertEquals(client.toString(), client.get("company_id").getAsString().equals("1"),
                    Host.texts(clients).contains(client.get("business_name").getAsString()));
        }
        ListView list = clients.findViewById(R.id.list_Employee);
        ViewGroup menu = clients.findViewById(R.id.drawer);
        // The drawer's first child is its handle, so a menu scroll of the same height shows that
        // the closed drawer covers no list rows.
        assertEquals("the closed menu covers only its handle", menu.getChildAt(0).getHeight(), clients.findViewById(R.id.menuScroll).getHeight());

        Host.search(clients, "cedar");
        // Footer views such as a loading row are subtracted, so only client rows are counted;
        // "cedar" leaves exactly one.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        assertTrue(Host.texts(clients).contains("Cedar Retail Group"));

        // The started intent carries the tapped client as a ClientsBean under "clientDetail"; id
        // "3" belongs to the one row left by the search.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", ((ClientsBean) details.getSerializableExtra("clientDetail")).getId());
    }

    /** Signs in on the server as it is now (Host.signIn would reset it) and returns Home. */
    private static Activity homeOf(String email, String password) {
        Host.typeAndSignIn(email, password);
        Activity home = Host.awaitNext();
        // Settling lets Home finish its loading before the caller reads texts or views from it.
        Host.settle();
        return home;
    }

    /**
     * Builds a minimal leaves row for company "1" and user "3", leaving the approver and the
     * pending flag to the caller so the badge test can vary them.
     */
    private static JsonObject record(String approverId, boolean pending) {
        JsonObject record = new JsonObject();
        record.addProperty("company_id", "1");
        record.addProperty("user_id", "3");
        record.addProperty("approver_id", approverId);
        record.addProperty("pending", pending);
        return record;
    }
}
