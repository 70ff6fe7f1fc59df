/*
 * Drives the User Management screen under Robolectric against a replacement server, and checks
 * both what the screen shows and what ends up in the server's store. Each test signs in as Alice
 * and opens the module with open(). It then switches drawer tabs with tab(), taps the buttons on
 * list rows with act() and closes each answer with ok() before reading rows() again. Stored
 * columns such as emp_status, failed_attempts and mobile_status are read back with field().
 * Signing in as the changed users checks the effect at the login screen.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    /**
     * Set by open(); field() reads the store of this server, so open() must run before any field()
     * call.
     */
    private ReplacementServer server;
    private UserManagementActivity screen;

    /** Signs Alice in and opens User Management from its Home tile (the last one). */
    private void open() throws Exception {
        server = Host.server();
        Activity home = Host.signIn("alice@garledor.test", "alice123");
        Host.settle();
        Host.scrollToLastTile(home);
        screen = (UserManagementActivity) Host.openModule(home, WorkForceActivity.USER_MANAGEMENT_MODULE);
    }

    /** Opens a tab from the drawer: 1 Active, 2 Profiles, 3 Activation Pending, 4 Inactive, 5 Locked, 6 Exit. */
    private void tab(int id) {
        screen.findViewById(id).performClick();
        Host.settle();
    }

    private ListAdapter adapter() {
        // The wrapped adapter is used so that its count and positions cover only the user rows,
        // without the header or footer views the ListView adds; index i in rows() is then the same
        // i that row(i) gets.
        return ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.list_files)).getAdapter()).getWrappedAdapter();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            // Each row is drawn afresh to read its employee_name text, so the result is the names
            // in adapter order, and the tests compare it with whole ordered lists.
            rows.add(((TextView) row(i).findViewById(R.id.employee_name)).getText().toString());
        }
        return rows;
    }

    private View row(int i) {
        // A null convertView asks the adapter for a new row view on each call, so the view
        // returned is not the one on screen; the tests click buttons on this fresh view.
        return adapter().getView(i, null, screen.findViewById(R.id.list_files));
    }

    /** Taps one of the buttons a swipe reveals on a user's row and returns the answer shown. */
    private String act(String user, int button) {
        // indexOf gives -1 when the user is not in the current tab, so callers must first switch
        // to a tab that lists the user.
        row(rows().indexOf(user)).findViewById(button).performClick();
        Host.settle();
        return Host.dialogText();
    }

    /** Closes the answer, which reloads the tab it names. */
    private static void ok() {
        // Acts only on the latest dialog, so call it right after the answer it should close and
        // before any other dialog opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
    }

    private String field(String userId, String name) {
        // Finds the users row with this user_id and gives the column as text, so numbers compare
        // as strings such as "3"; in these tests Emma is user 3, Omar 4, Priya 21 and Ravi 27.
        return server.store.find("users", "user_id", userId).get(name).getAsString();
    }

    /** Signs in on a new sign-in screen, which stays, and returns the refusal shown. */
    private static String refusedSignIn(String email, String password) {
        Host.typeAndSignIn(email, password);
        Host.settle();
        // A null next activity marks the refusal: the sign-in screen stays and no Home opens.
        assertNull(Host.next());
        return Host.dialogText();
    }

    /** Sets a password in the Reset Password dialog; the last dialog shown is returned. */
    private Dialog setPassword(String user, String password, String confirmation) {
        row(rows().indexOf(user)).findViewById(R.id.r_btn_1).performClick();
        // The dialog is taken before OK is pressed, so the Reset Password dialog itself is
        // returned even when OK puts an answer on top of it; callers read that answer with
        // Host.dialogText().
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirmation);
        dialog.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        return dialog;
    }

    @Test
    public void eachTabListsItsUsersAndTheSearchFiltersThem() throws Exception {
        open();
        ViewGroup tabs = screen.findViewById(R.id.left_menu_layout);
        // Five status tabs plus Exit Employees, in drawer order; tab() ids 1 to 6 follow this
        // order.
        assertEquals(6, tabs.getChildCount());
        assertEquals("Exit Employees", ((TextView) tabs.getChildAt(5).findViewById(R.id.textItem)).getText().toString());
        assertEquals("Active Users", ((TextView) screen.findViewById(R.id.tv_directory_title)).getText().toString());
        assertEquals(Arrays.asList("Alice Admin", "Mark Manager", "Emma Employee", "Omar Consultant"), rows());
        ((EditText) screen.findViewById(R.id.searchLayout)).setText("MAR");
        Host.settle();
        assertEquals(Arrays.asList("Mark Manager", "Omar Consultant"), rows());

        tab(5);
        assertEquals("Locked", ((TextView) screen.findViewById(R.id.tv_directory_title)).getText().toString());
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("ravi@garledor.test", "Contract", "03/10/2025")));
        assertEquals(Arrays.asList("Ravi Patel", "Chloe Martin"), rows());
    }

    @Test
    public void employeesMadeUsersAwaitActivationAndAreReminded() throws Exception {
        open();
        tab(2);
        screen.findViewById(R.id.convert_to_user).performClick();
        assertEquals("Please select at least one employee", Host.dialogText());
        ok();
        // Checks the first Profiles row, Priya Nair (user 21); converting her sets emp_status to 7
        // and leaves only Daniel Reyes on the tab.
        row(0).findViewById(R.id.check_box).performClick();
        screen.findViewById(R.id.convert_to_user).performClick();
        Host.settle();
        assertEquals("Priya Nair was made a user; the activation e-mail was sent", Host.dialogText());
        assertEquals("7", field("21", "emp_status"));
        ok();
        assertEquals(Arrays.asList("Daniel Reyes"), rows());

        tab(3);
        assertEquals(Arrays.asList("Priya Nair", "Sofia Lindqvist", "Kenji Watanabe"), rows());
        // This is the first check_box on the screen, and the answer naming all three pending users
        // shows that it selects every row. On this tab the same convert_to_user button sends
        // reminders instead of converting.
        screen.findViewById(R.id.check_box).performClick();
        screen.findViewById(R.id.convert_to_user).performClick();
        Host.settle();
        assertEquals("Priya Nair, Sofia Lindqvist, Kenji Watanabe were reminded to activate the account", Host.dialogText());
        assertEquals("1", field("24", "reminders_sent"));
    }

    @Test
    public void employmentStatusMovesUsersBetweenActiveInactiveAndLocked() throws Exception {
        open();
        // On the Active tab r_btn_3 makes a user inactive, except the signed-in user, and r_btn_2
        // locks a user. Each closed answer reloads the tab, so Emma and Mark drop out of the list.
        assertEquals("You can't change your own status", act("Alice Admin", R.id.r_btn_3));
        ok();
        assertEquals("Emma Employee is now inactive", act("Emma Employee", R.id.r_btn_3));
        ok();
        assertEquals("Mark Manager is now locked", act("Mark Manager", R.id.r_btn_2));
        ok();
        assertEquals(Arrays.asList("Alice Admin", "Omar Consultant"), rows());

        tab(4);
        assertEquals(Arrays.asList("Emma Employee", "Lucas Moreau", "Hannah Becker"), rows());
        // On the Inactive tab r_btn_2 activates a user. On the Locked tab r_btn_1 makes a user
        // inactive, which gives Ravi (user 27) emp_status 0.
        assertEquals("Emma Employee is now active", act("Emma Employee", R.id.r_btn_2));
        ok();
        assertEquals(Arrays.asList("Lucas Moreau", "Hannah Becker"), rows());
        tab(5);
        assertEquals(Arrays.asList("Mark Manager", "Ravi Patel", "Chloe Martin"), rows());
        assertEquals("Ravi Patel is now inactive", act("Ravi Patel", R.id.r_btn_1));
        ok();
        assertEquals(Arrays.asList("Mark Manager", "Chloe Martin"), rows());
        assertEquals("0", field("27", "emp_status"));
        assertEquals("Your account is locked; ask your administrator to unlock it", refusedSignIn("mark@garledor.test", "mark123"));
        assertEquals("Your account is inactive; ask your administrator to activate it", refusedSignIn("ravi@garledor.test", "ravi123"));
        // User 2 reads 3 failed attempts after the list actions and the refused sign-ins above,
        // the same count that three wrong passwords leave in the next test.
        assertEquals("3", field("2", "failed_attempts"));
    }

    @Test
    public void wrongPasswordsLockTheUserAtTheThirdTillUnlockedAndASignInClearsTheCount() throws Exception {
        open();
        for (int i = 0; i < 3; i++) {
            assertEquals("Invalid e-mail or password", refusedSignIn("emma@garledor.test", "wrong"));
        }
        assertEquals("3", field("3", "failed_attempts"));
        // After three failures even the right password is refused as locked, and Emma then heads
        // the Locked tab.
        assertEquals("Your account is locked; ask your administrator to unlock it", refusedSignIn("emma@garledor.test", "emma123"));
        tab(5);
        assertEquals(Arrays.asList("Emma Employee", "Ravi Patel", "Chloe Martin"), rows());
        assertEquals("Emma Employee is now active", act("Emma Employee", R.id.r_btn_2));
        // Unlocking with r_btn_2 on the Locked tab resets the count to 0. The answer is left open
        // because the next sign-in opens its own screen.
        assertEquals("0", field("3", "failed_attempts"));

        assertEquals("Invalid e-mail or password", refusedSignIn("emma@garledor.test", "wrong"));
        // After unlocking, the count starts again at 1, and a successful sign-in clears it to 0,
        // so only three failures in a row lock the user.
        assertEquals("1", field("3", "failed_attempts"));
        Host.typeAndSignIn("emma@garledor.test", "emma123");
        assertTrue(Host.awaitNext() instanceof HomeActivity);
        assertEquals("0", field("3", "failed_attempts"));
    }

    @Test
    public void mobileAccessIsSwitchedOffAndOn() throws Exception {
        open();
        assertEquals("Mobile access turned off for Omar Consultant", act("Omar Consultant", R.id.r_btn_4));
        ok();
        assertEquals("0", field("4", "mobile_status"));
        // The second child of the button is its label, which now reads Mobile Off; row 3 is Omar,
        // the fourth Active user.
        assertEquals("Mobile Off", ((TextView) ((ViewGroup) row(3).findViewById(R.id.r_btn_4)).getChildAt(1)).getText().toString());
        Host.typeAndSignIn("omar@garledor.test", "omar123");
        Activity home = Host.awaitNext();
        // With mobile access off, Omar's sign-in is still let through here, while George's below
        // is refused for it.
        assertTrue("no company picker: only Northwind lets him in", home instanceof HomeActivity);
        Host.settle();
        assertTrue(Host.texts(home).contains("Northwind Staffing"));
        // Alice signs back in so that the later toggle runs as her; act() still uses the screen
        // that open() returned.
        Host.typeAndSignIn("alice@garledor.test", "alice123");
        Host.awaitNext();
        assertEquals("Mobile access turned on for Omar Consultant", act("Omar Consultant", R.id.r_btn_4));
        assertEquals("1", field("4", "mobile_status"));
    }

    @Test
    public void anExitEmployeeRejoinsAsAnActiveUser() throws Exception {
        open();
        tab(6);
        assertEquals("Your account was closed when you left the company", refusedSignIn("george@garledor.test", "george123"));
        assertEquals("George Okafor has rejoined and is an active user again", act("George Okafor", R.id.r_btn_1));
        ok();
        assertEquals(Arrays.asList("Ines Duarte"), rows());
        tab(1);
        assertTrue(rows().contains("George Okafor"));
        // Rejoining restores the active status but not mobile access, so George's sign-in is now
        // refused for that reason.
        assertEquals("Mobile access is turned off for your account", refusedSignIn("george@garledor.test", "george123"));
    }

    @Test
    public void aNewPasswordSignsTheUserIn() throws Exception {
        open();
        setPassword("Emma Employee", "fresh456", "fresh456");
        assertEquals("The password of Emma Employee was changed", Host.dialogText());

        Host.typeAndSignIn("emma@garledor.test", "fresh456");
        Activity home = Host.awaitNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        // The user id the application keeps after sign-in is Emma's, 3, the same id field() uses
        // for her row.
        assertEquals("3", ((WorkForceApplication) home.getApplication()).getUserId_2());
    }

    @Test
    public void aDifferingConfirmationOrAnEmptyPasswordIsRefused() throws Exception {
        open();
        Dialog dialog = setPassword("Emma Employee", "fresh456", "fresh457");
        // A mismatch keeps the dialog open and puts an error on the confirmation field instead of
        // showing an answer.
        assertTrue(dialog.isShowing());
        assertEquals("Passwords do not match", ((EditText) dialog.findViewById(R.id.confirm_password)).getError().toString());
        setPassword("Emma Employee", "", "");
        // An empty password with an equal empty confirmation gets past the match check and is
        // refused by an answer dialog; neither attempt changed the stored password.
        assertEquals("Enter a password", Host.dialogText());
        assertEquals("emma123", field("3", "password"));
    }

    @Test
    public void onlyALoginShowingUserManagementGetsItsTile() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        Host.scrollToLastTile(home);
        assertTrue(Host.texts(home).contains("ESS"));
        // Emma's Home shows the ESS tile but has no view with the User Management module id.
        assertNull(home.findViewById(WorkForceActivity.USER_MANAGEMENT_MODULE));
    }
}
