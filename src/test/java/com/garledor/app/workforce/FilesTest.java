/*
 * Robolectric tests that drive the Files module end to end against a local replacement server and
 * check both what the screens show and what the server stored. Host signs in, resets the server's
 * store to its seed and points the app at it; the tests then tap views on FilesActivity, on the
 * WebViewActivity file page and on FileShareActivity. The private helpers find directory menu
 * items, file rows, the rename dialog and recipient suggestions by their exact text, and throw an
 * AssertionError when something is missing. Tests that read the store first assign the server
 * field through openFiles or by calling Host.server themselves.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.app.workforce.adapters.EmployeeAdapter;
import com.garledor.app.workforce.models.EmployeeBean;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.garledor.app.workforce.widgets.TokenAutoCompleteTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * The server returned by Host.server(). The store assertions and grantees() read it, so it
     * must be assigned before the test reaches them.
     */
    private ReplacementServer server;

    @Test
    public void browseOpensFoldersGoesBackUpAndSearches() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        // Titles and menu items carry the item count in parentheses, and the helpers match that
        // full text.
        assertEquals("All Directory (4)", title(files));

        menuItem(files, "Contracts (2)").performClick();
        // Lets the folder's list call answer before the rows are read; without it the texts would
        // still be those of the previous listing.
        Host.settle();
        assertEquals("Contracts (2)", title(files));
        assertTrue(Host.texts(files).contains("Rate card.csv"));
        assertFalse(Host.texts(files).contains("Project plan.txt"));

        // Back up from an owned folder: its menu item is deselected (it had no id of its own).
        files.findViewById(R.id.tv_all_directory).performClick();
        Host.settle();
        assertEquals("All Directory (4)", title(files));
        assertFalse(menuItem(files, "Contracts (2)").isSelected());

        menuItem(files, "Policies (2)").performClick();
        Host.settle();
        // Inside Policies, the rename button of this row is INVISIBLE rather than GONE, and the
        // test checks for that exact state.
        assertEquals(View.INVISIBLE, row(files, "Leave policy.txt").findViewById(R.id.rename_file).getVisibility());

        files.findViewById(R.id.tv_all_directory).performClick();
        ((EditText) files.findViewById(R.id.searchLayout)).setText("PLAN");
        Host.settle();
        assertTrue(Host.texts(files).contains("Project plan.txt"));
        assertFalse(Host.texts(files).contains("Team photo.png"));
    }

    @Test
    public void fileRowOpensTheFileWhichRenamesFromItsPage() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        row(files, "Project plan.txt").performClick();
        // awaitNext settles the looper until the row's click has started a screen, then launches
        // it.
        WebViewActivity page = (WebViewActivity) Host.awaitNext();

        // The page loads a URL on the replacement server, and reading it returns the file's
        // content, which is checked by its start.
        String link = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("Garledor Q1 project plan"));
        }

        page.findViewById(R.id.tv_rename).performClick();
        // The dialog proposes the name without its extension, and the stored name gets the
        // extension back: "Q1 plan" is saved as "Q1 plan.txt".
        rename("Project plan", "Q1 plan");
        assertEquals("File renamed to Q1 plan.txt", Host.dialogText());
        assertEquals("Q1 plan.txt", server.store.find("files", "file_id", "1").get("original_name").getAsString());
    }

    @Test
    public void swipeRenamesAFileAndTheDirectoryMenuRenamesTheFolder() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        SwipeListView list = files.findViewById(R.id.list_files);
        View row = row(files, "Team photo.png");
        // Drags leftward from x 300 to 20, 280 px in four points 20 ms apart. The row is then
        // expected to scroll by exactly the list's right view width, which shows its buttons.
        Host.swipe(list, row, 300, 200, 100, 20);
        assertEquals(list.getRightViewWidth(), row.getScrollX());

        row.findViewById(R.id.rename_file).performClick();
        // Tapping a revealed button closes the swiped row back to scroll 0 before the dialog
        // opens.
        assertEquals(0, row.getScrollX());
        rename("Team photo", "Team 2024");
        assertEquals("File renamed to Team 2024.png", Host.dialogText());
        // Dismisses the result message; settle then lets the list reload so the new name can be
        // found.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertTrue(Host.texts(files).contains("Team 2024.png"));

        menuItem(files, "Contracts (2)").performClick();
        // On FilesActivity, tv_rename acts on the selected directory, not on a file.
        files.findViewById(R.id.tv_rename).performClick();
        rename("Contracts", "Client contracts");
        assertEquals("Directory renamed to Client contracts", Host.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        assertEquals("Client contracts (2)", menuItem(files, "Client contracts (2)").getText().toString());
        // After a directory rename, the screen is back at All Directory.
        assertEquals("All Directory (4)", title(files));
    }

    @Test
    public void fileWithoutAnExtensionRenamesWholeFromAllDirectoryAndFromItsFolder() throws Exception {
        // Sets up the server here rather than through openFiles, so a record can be added before
        // Files first loads its list.
        server = Host.server();
        Activity home = Host.signIn("mark@garledor.test", "mark123");
        // Adds a file with an empty extension to directory 1. The test later expects the store to
        // hold it under file_id "9".
        server.store.insert("files", "file_id", new Gson().fromJson("{\"dir_id\":\"1\",\"company_id\":\"1\",\"user_id\":\"2\","
                + "\"original_name\":\"README\",\"name\":\"readme_1705312800\",\"extension\":\"\",\"created\":\"01/15/2024\","
                + "\"content\":\"Start with the project plan.\"}", JsonObject.class));
        FilesActivity files = openFilesFromHome(home);
        row(files, "README").findViewById(R.id.rename_file).performClick();
        // With no extension, the whole name is proposed and the new name is stored without a dot.
        rename("README", "NOTES");
        assertEquals("File renamed to NOTES", Host.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();

        // The added file raises folder 1's count from the seed's 2, which directoryIsSharedWithAll
        // sees, to 3.
        menuItem(files, "Projects (3)").performClick();
        Host.settle();
        row(files, "NOTES").findViewById(R.id.rename_file).performClick();
        rename("NOTES", "Read me first");
        // Renaming from inside the folder also keeps the name whole.
        assertEquals("Read me first", server.store.find("files", "file_id", "9").get("original_name").getAsString());
    }

    @Test
    public void emptyRenameIsRefused() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        row(files, "Team photo.png").findViewById(R.id.rename_file).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.label_tags);
        // Only spaces, so after trimming the name is empty.
        name.setText("   ");
        dialog.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
        // The dialog stays open with the field error and the stored name is unchanged.
        assertTrue(dialog.isShowing());
        assertEquals("Required", name.getError().toString());
        assertEquals("Team photo.png", server.store.find("files", "file_id", "2").get("original_name").getAsString());
    }

    @Test
    public void sharedFileReachesTheEmployeeWhoMayNotEditIt() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        FileShareActivity share = openShareScreen(row(files, "Acme agreement.pdf").findViewById(R.id.share_file));
        // Picks the first suggestion for "Emm", which is Emma Employee.
        pick(share, "Emm");
        ((Spinner) share.findViewById(R.id.permission_spinner)).setSelection(1);
        share.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("File shared with Emma Employee (owner)", ShadowToast.getTextOfLatestToast());

        // openFilesAgain does not reset the store, so the share made above is still there.
        FilesActivity emmaFiles = openFilesAgain("emma@garledor.test", "emma123");
        // Emma has no files of her own, so the empty view shows until a shared folder is opened.
        assertEquals(View.VISIBLE, emmaFiles.findViewById(R.id.empty_view).getVisibility());
        menuItem(emmaFiles, "Mark Manager (2)").performClick();
        Host.settle();
        assertEquals(View.INVISIBLE, row(emmaFiles, "Project plan.txt").findViewById(R.id.rename_file).getVisibility());
        // The test expects the server to refuse this rename with a message and leave the stored
        // name as it was.
        row(emmaFiles, "Acme agreement.pdf").findViewById(R.id.rename_file).performClick();
        rename("Acme agreement", "Acme 2024");
        assertEquals("You are not allowed to rename this file", Host.dialogText());
        assertEquals("Acme agreement.pdf", server.store.find("files", "file_id", "3").get("original_name").getAsString());
    }

    @Test
    public void directoryIsSharedWithAllThenItsPermissionsReplaceTheShare() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        menuItem(files, "Projects (2)").performClick();
        FileShareActivity share = openShareScreen(files.findViewById(R.id.tv_share));
        // The check box shares with all employees, stored as the grantee "all".
        share.findViewById(R.id.check_box).performClick();
        share.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Directory shared with all employees (view)", ShadowToast.getTextOfLatestToast());
        assertEquals("[all]", grantees("directory", "1"));

        // Setting permissions replaces the directory's grantees: the "all" row is gone and only
        // user 4 is left.
        FileShareActivity permissions = openShareScreen(files.findViewById(R.id.tv_permissions));
        assertTrue(Host.texts(permissions).contains("Permissions"));
        pick(permissions, "Om");
        permissions.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Permissions set: Omar Consultant (view)", ShadowToast.getTextOfLatestToast());
        assertEquals("[4]", grantees("directory", "1"));

        FileShareActivity filePermissions = openShareScreen(row(files, "Team photo.png").findViewById(R.id.permission_file));
        pick(filePermissions, "Ali");
        filePermissions.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Permissions set: Alice Admin (view)", ShadowToast.getTextOfLatestToast());
        assertEquals("[1]", grantees("file", "2"));
    }

    @Test
    public void fileIsEmailedFromItsPage() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        row(files, "Acme agreement.pdf").performClick();
        // The file page's tv_email opens the share screen in e-mail mode.
        FileShareActivity email = openShareScreen(Host.awaitNext().findViewById(R.id.tv_email));
        pick(email, "Emm");
        ((EditText) email.findViewById(R.id.edit_subject)).setText("Acme agreement");
        ((EditText) email.findViewById(R.id.edit_message)).setText("The signed agreement.");
        email.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Acme agreement.pdf was e-mailed to Emma Employee", ShadowToast.getTextOfLatestToast());
        // The first stored e-mail. Its "to" field is a JSON array of the recipients' addresses.
        JsonObject sent = server.store.table("file_emails").get(0).getAsJsonObject();
        assertEquals("[\"emma@garledor.test\"]", sent.get("to").toString());
        assertEquals("Acme agreement", sent.get("subject").getAsString());
    }

    @Test
    public void shareWithoutRecipientsAndEmailWithoutSubjectAreRefused() throws Exception {
        FilesActivity files = openFiles("mark@garledor.test", "mark123");
        FileShareActivity share = openShareScreen(row(files, "Acme agreement.pdf").findViewById(R.id.share_file));
        share.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Required", ((TextView) share.findViewById(R.id.file_recipients)).getError().toString());
        // Still the seed's three access rows, so the refused share stored nothing.
        assertEquals(3, server.store.table("file_access").size());

        FileShareActivity email = openShareScreen(row(files, "Acme agreement.pdf").findViewById(R.id.email_file));
        pick(email, "Emm");
        email.findViewById(R.id.btn_share).performClick();
        Host.settle();
        assertEquals("Required", ((TextView) email.findViewById(R.id.edit_subject)).getError().toString());
        assertEquals(0, server.store.table("file_emails").size());
    }

    @Test
    public void searchAfterTheListFailedToArriveKeepsTheScreenAndItsMessage() throws Exception {
        Activity home = Host.signIn("mark@garledor.test", "mark123");
        UrlSettingActivity setting = Host.launch(UrlSettingActivity.class);
        ((EditText) setting.findViewById(R.id.urlString)).setText("http://127.0.0.1:1/");
        setting.findViewById(R.id.saveBtn).performClick();
        setting.finish();
        FilesActivity files = openFilesFromHome(home);
        // The message the failed list call leaves in the last message dialog.
        String unreachable = "Could not read the server's answer. Please try again.";
        assertEquals(unreachable, Host.lastMessage());

        ((EditText) files.findViewById(R.id.searchLayout)).setText("plan");
        Host.settle();
        // Searching after the failure keeps the screen open and shows no newer message.
        assertFalse(files.isFinishing());
        assertEquals(unreachable, Host.lastMessage());
    }

    @Test
    public void employeePhotoOpensThePagerAtThatEmployee() throws Exception {
        server = Host.server();
        Activity home = Host.signIn("mark@garledor.test", "mark123");
        // Stores a few bytes as Omar's image and gets back the value used as his image field.
        String photo = server.store.putFile("omar.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<EmployeeBean> employees = new Gson().fromJson("[{\"emp_id\":\"3\",\"emp_name\":\"Emma Employee\",\"image\":\"\"},"
                + "{\"emp_id\":\"4\",\"emp_name\":\"Omar Consultant\",\"image\":\"" + photo + "\"}]",
                new TypeToken<ArrayList<EmployeeBean>>() { }.getType());
        ListView list = new ListView(home);
        // Draws the row for position 1 (Omar) with no view to reuse, in a list created just for
        // the call.
        View omar = new EmployeeAdapter(home, employees, (WorkForceApplication) home.getApplication()).getView(1, null, list);
        omar.findViewById(R.id.imageContainer).performClick();

        ImagesViewPagerActivity pager = (ImagesViewPagerActivity) Host.awaitNext();
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        assertEquals(2, viewPager.getAdapter().getCount());
        // The pager holds both employees and opens at index 1, the one whose photo was tapped.
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.setCurrentItem(0);
        Host.settle();
        // Emma has an empty image, and the test expects the text "EE" on her page.
        assertTrue(Host.texts(pager).contains("EE"));
    }

    /**
     * Resets the store, signs in and opens Files from Home.
     */
    private FilesActivity openFiles(String email, String password) throws Exception {
        server = Host.server();
        return openFilesFromHome(Host.signIn(email, password));
    }

    /** Signs in again from the sign-in screen, keeping what the server stored so far. */
    private FilesActivity openFilesAgain(String email, String password) throws Exception {
        // Launches a new sign-in screen, and awaitNext returns the screen that sign-in opens.
        Host.typeAndSignIn(email, password);
        return openFilesFromHome(Host.awaitNext());
    }

    /** The Files tile's click (the tile is below the fold of the home grid). */
    private static FilesActivity openFilesFromHome(Activity home) {
        // Lets Home's own calls answer before the tile is used.
        Host.settle();
        // Calls HomeActivity.onClick with a new view carrying the module id, because the tile
        // itself is not laid out.
        return (FilesActivity) Host.openModuleBelowTheFold(home, WorkForceActivity.FILES_MODULE);
    }

    /** Taps a share, permissions or e-mail button and returns the screen it opens. */
    private static FileShareActivity openShareScreen(View button) {
        button.performClick();
        FileShareActivity screen = (FileShareActivity) Host.awaitNext();
        // Waits for the share screen's calls, such as its recipient list, to answer.
        Host.settle();
        return screen;
    }

    private static String title(Activity files) {
        return ((TextView) files.findViewById(R.id.tv_directory_title)).getText().toString();
    }

    private static TextView menuItem(Activity files, String text) {
        // Searches the owned directories, shared directories and shared files sections in that
        // order; the first exact match wins.
        for (int section : new int[]{R.id.owner_directory_layout, R.id.shared_directory_layout, R.id.shared_files_layout}) {
            ViewGroup layout = files.findViewById(section);
            // Starts at child 1, so child 0 of each section is never matched. Each child is cast
            // to TextView.
            for (int i = 1; i < layout.getChildCount(); i++) {
                if (((TextView) layout.getChildAt(i)).getText().toString().equals(text)) {
                    return (TextView) layout.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in the directory menu");
    }

    private static View row(Activity files, String name) {
        ListView list = files.findViewById(R.id.list_files);
        // Looks only at rows that have child views, not at every adapter item. Children without a
        // document_name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.document_name);
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the screen's visible texts to show what was there.
        throw new AssertionError(name + " not in " + Host.texts(files));
    }

    /** Checks the rename dialog's proposed name, types the new one and confirms. */
    private static void rename(String proposed, String name) {
        // label_tags is the name field here and the message text in the dialog that follows. That
        // is why Host.dialogText works right after a rename.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.label_tags);
        assertEquals(proposed, field.getText().toString());
        field.setText(name);
        dialog.findViewById(R.id.btn_Dialog_ok).performClick();
        Host.settle();
    }

    /**
     * Types into the recipients field and taps the first suggestion. The host's part first: the
     * screen's window is shown and focused, as on a device, so the suggestions drop down.
     */
    private static void pick(Activity activity, String typed) throws Exception {
        // Calls hidden view root methods by reflection to mark the window visible and focused.
        // Without this the suggestion popup does not drop down.
        Object root = View.class.getMethod("getViewRootImpl").invoke(activity.getWindow().getDecorView());
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        root.getClass().getMethod("windowFocusChanged", boolean.class).invoke(root, true);
        Host.settle();
        TokenAutoCompleteTextView recipients = activity.findViewById(R.id.file_recipients);
        // Focus comes before typing so that typing starts the suggestions filter.
        recipients.requestFocus();
        recipients.setText(typed);
        Host.settle();
        assertTrue(recipients.isPopupShowing());
        // Clicks suggestion 0 without a row view, as if the first item had been tapped.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 0, 0);
        Host.settle();
    }

    private String grantees(String type, String id) {
        List<String> users = new ArrayList<>();
        // Collects the user_id of each file_access row for this item type and id, in store order.
        // For example, "[4]" is a single grantee with user_id 4.
        server.store.where("file_access", g -> g.get("item_type").getAsString().equals(type) && g.get("item_id").getAsString().equals(id))
                .forEach(g -> users.add(g.get("user_id").getAsString()));
        return users.toString();
    }
}
