/*
 * Tests the Settings area reached from Home's settings tab: turning the passcode on and off, the
 * lock screen shown on return from the background, fingerprint sign-in, notification preferences,
 * the profile photo and QR code, and the help, contact and sign-out rows. openFromSettingsTab
 * signs in the employee account, declines Home's passcode offer, selects tab 3 and opens the
 * chosen row, storing the server and Home in fields for later checks. Passcodes are typed through
 * the on-screen keypad by type, whose click helper idles the main looper after each tap. Results
 * are read from the app's stored passcode and login data through Host.app() and from the stub
 * server's store.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.utils.FingerPrintHandler;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The fixed screen size keeps the keypad and settings rows laid out the same in every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

    /**
     * Indexed by digit value: type maps the character '7' to KEYS[7], the seven key; any non-digit
     * character would fall outside the array.
     */
    private static final int[] KEYS = {R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour,
            R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine};

    /**
     * Both set by openFromSettingsTab; home is reused by the notification test to reopen its
     * screen.
     */
    private ReplacementServer server;
    private Activity home;

    @Test
    public void passcodeTurnedOnInSettingsSignsInOnTheSignInScreen() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.enablePasscodeLayout));
        // While the passcode pad is open in Settings, its touch and password sign-in buttons stay
        // hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.touchIdLoginBtn).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.userLoginBtn).getVisibility());
        type(settings, "1234");
        // The first four digits move the pad to the confirm step.
        assertEquals("Confirm Your Passcode", text(settings, R.id.enterPasscodeText));
        type(settings, "1234");
        assertEquals("Passcode enabled successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(((Switch) settings.findViewById(R.id.passcodeSwitch)).isChecked());
        Passcode passcode = Host.app().getWhichPasscodeType();
        // The passcode is stored with the signed-in account's username, which later sign-ins use.
        assertEquals("1234", passcode.getValue());
        assertEquals("emma@garledor.test", passcode.getUsername());

        Host.app().logout();
        SignInActivity signIn = Host.launch(SignInActivity.class);
        // After logout the sign-in screen offers the passcode pad because a passcode is on.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.passcodeRootLayout).getVisibility());
        type(signIn, "1243");
        assertEquals(Host.app().getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity.
        assertNull(Host.next());
        type(signIn, "1234");
        Activity signedIn = Host.awaitNext();
        assertTrue(String.valueOf(signedIn), signedIn instanceof HomeActivity);
        // The passcode sign-in restores the account's user id, 3.
        assertEquals("3", Host.app().getUserId_2());
    }

    @Test
    public void differingConfirmationIsRefused() throws Exception {
        SettingsActivity settings = openSettings();
        // Tapping the switch starts the same set flow as tapping its row.
        click(settings.findViewById(R.id.passcodeSwitch));
        type(settings, "1234");
        type(settings, "4321");
        assertEquals(Host.app().getString(R.string.wrong_confirm_passcode), ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the pad on the confirm step.
        assertEquals("Confirm Your Passcode", text(settings, R.id.enterPasscodeText));
        assertFalse(Host.app().getWhichPasscodeType().getPasscodeOn());
        // Nothing is stored until a confirmation matches.
        assertNull(Host.app().getWhichPasscodeType().getValue());
    }

    @Test
    public void wrongPasscodeOffersResetAndTheRightOneTurnsItOff() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.enablePasscodeLayout));
        // Eight digits set and confirm a four-digit passcode in one call: "1234" then "1234".
        type(settings, "12341234");
        click(settings.findViewById(R.id.enablePasscodeLayout));
        // With a passcode on, tapping the row again offers to turn it off.
        assertEquals("Turn Off", text(settings, R.id.turnOnOffPasscodeTv));
        type(settings, "9999");
        // A wrong code opens a reset dialog; its OK clears the stored value and returns the pad to
        // setting a new code.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        assertNull(Host.app().getWhichPasscodeType().getValue());
        assertEquals("Set Passcode", text(settings, R.id.enterPasscodeText));
        type(settings, "56785678");
        // "56785678" sets and confirms 5678.
        assertEquals("5678", Host.app().getWhichPasscodeType().getValue());

        click(settings.findViewById(R.id.enablePasscodeLayout));
        type(settings, "5678");
        // The right code turns the passcode off, unchecks the switch and hides the pad.
        assertFalse(Host.app().getWhichPasscodeType().getPasscodeOn());
        assertFalse(((Switch) settings.findViewById(R.id.passcodeSwitch)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.passcodeRootLayout).getVisibility());
    }

    @Test
    public void backFromTheBackgroundTheLockScreenAsksForThePasscode() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.enablePasscodeLayout));
        // Sets and confirms 2468 so the lock screen has a code to check.
        type(settings, "24682468");

        // A full pause-to-resume cycle makes the app start its lock screen.
        Activity lock = backFromBackground(settings);
        assertTrue(String.valueOf(lock), lock instanceof PasscodeActivity);
        type(lock, "2469");
        assertEquals("Wrong Passcode Entered Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        ViewGroup dots = lock.findViewById(R.id.passcodePreviewLayout);
        // After a wrong code the first dot is back to its empty drawable, so entry starts over.
        assertEquals(R.drawable.empty_dot, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        type(lock, "2468");
        // The right code finishes the lock and returns to the screen beneath.
        assertTrue(lock.isFinishing());

        lock = backFromBackground(settings);
        // Choosing password sign-in on the lock screen goes to sign-in and clears the saved login.
        click(lock.findViewById(R.id.userLoginBtn));
        assertTrue(Host.next() instanceof SignInActivity);
        assertNull(Host.app().getLoginInfo());
    }

    @Test
    public void fingerprintSignsInThroughItsHandlerWhereTheHostHasNoKeyStore() throws Exception {
        FingerprintManager sensor = (FingerprintManager) Host.app().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager finger = Shadow.extract(sensor);
        // Hardware, one enrolled fingerprint, the permission and a secure keyguard are all set
        // before Settings opens.
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(Host.app().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        SettingsActivity settings = openSettings();
        // No AndroidKeyStore here: FingerPrintManager's cipher fails, so Settings finds no usable sensor.
        assertFalse(settings.findViewById(R.id.touchIdSwitch).isEnabled());
        click(settings.findViewById(R.id.enableTouchLayout));
        // Tapping the disabled fingerprint row does not turn fingerprint sign-in on.
        assertFalse(Host.app().getWhichPasscodeType().getTouchIdOn());

        click(settings.findViewById(R.id.enablePasscodeLayout));
        // A passcode is set so the signed-out app keeps a username for the handler's success to
        // sign in.
        type(settings, "13571357");
        Host.app().logout();
        Intent intent = new Intent(Host.app(), SignInActivity.class).putExtra(Host.app().getString(R.string.do_not_check_secure_login), true);
        SignInActivity signIn = Host.launch(SignInActivity.class, intent);
        // The handler is started by hand with no crypto object; the shadow manager then drives its
        // callbacks.
        new FingerPrintHandler(signIn).startAuth(sensor, null);
        finger.authenticationFails();
        // A failed match shows a toast and leaves the user on sign-in.
        assertEquals(Host.app().getString(R.string.fingerprint_not_recognised), ShadowToast.getTextOfLatestToast());
        finger.authenticationSucceeds();
        assertTrue(Host.awaitNext() instanceof HomeActivity);
        // The successful match signs in the account stored with the passcode.
        assertEquals("emma@garledor.test", Host.app().getUserName());
    }

    @Test
    public void notificationSwitchesAreSavedAndComeBackOnTheNextOpen() throws Exception {
        Activity notifications = openFromSettingsTab(R.id.notificationSettingsBtn);
        // Initial states come from the account's saved preferences on the server.
        assertTrue(checked(notifications, R.id.leave_approve_rejection_switch));
        assertFalse(checked(notifications, R.id.timesheet_approve_rejection_switch));
        assertTrue(checked(notifications, R.id.expense_approve_rejection_switch));
        assertFalse(checked(notifications, R.id.worklist_switch));

        notifications.findViewById(R.id.timesheet_approve_rejection_switch).performClick();
        notifications.findViewById(R.id.additional_notificatio_switch).performClick();
        notifications.findViewById(R.id.saveSettingsBtn).performClick();
        Host.settle();
        // Saving is confirmed by a dialog.
        assertEquals("Notification settings saved", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label_tags)).getText().toString());
        JsonObject saved = server.store.find("notification_preferences", "user_id", "3");
        assertTrue(saved.get("timesheet").getAsBoolean());
        assertTrue(saved.get("additional_notifier").getAsBoolean());
        // Preferences are stored per user_id; the untouched leave approval value stays false.
        assertFalse(saved.get("leave_approval").getAsBoolean());

        // Reopening from the same Home proves the switches are reloaded from the saved
        // preferences.
        home.findViewById(R.id.notificationSettingsBtn).performClick();
        Activity again = Host.awaitNext();
        Host.settle();
        assertTrue(checked(again, R.id.timesheet_approve_rejection_switch));
        assertTrue(checked(again, R.id.additional_notificatio_switch));
        assertFalse(checked(again, R.id.leave_request_switch));
    }

    @Test
    public void profileShowsTheUserAndSavesAPickedCroppedPhoto() throws Exception {
        MyProfileActivity profile = (MyProfileActivity) openFromSettingsTab(R.id.myprofile);
        assertTrue(Host.texts(profile).containsAll(List.of("Emma Employee", "GD003", "emma@garledor.test", "Mark Manager")));
        // The initials badge takes the first letter of each part of the two-word name.
        assertEquals("EE", text(profile, R.id.image_employee_text));

        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.edit_profile_btn).performClick();
        // With storage permission granted, the edit button's dialog leads to the image picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_image_picker).performClick();
        File photo = new File(Host.app().getCacheDir(), "beach.png");
        // An 8 by 8 PNG is enough for the app to load and hand on to cropping.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // Answering the picker makes the app start a crop request at once.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop asks for a 640-pixel-wide output.
        assertEquals(640, crop.getIntExtra("outputX", 0));
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The crop's output URI is backed by the given bytes so the app can read the cropped image
        // from it.
        shadowOf(Host.app().getContentResolver()).registerInputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(cropped));
        // The crop result carries no data; the app reads the file at the output URI.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        Host.settle();

        assertEquals("Profile image updated", ShadowToast.getTextOfLatestToast());
        String path = server.store.find("users", "user_id", "3").get("profile_image").getAsString();
        assertEquals(path, Host.app().getProfileImage());
        // The uploaded bytes are stored unchanged at the path saved on the user row, the same path
        // the app keeps locally.
        assertTrue(Arrays.equals(cropped, server.store.file(path)));
    }

    @Test
    public void qrCodeOfTheProfileScansBackToTheContactCard() throws Exception {
        Activity profile = openFromSettingsTab(R.id.myprofile);
        profile.findViewById(R.id.qrCodeBtn).performClick();
        Activity qr = Host.awaitNext();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The QR bitmap's pixels feed ZXing's reader, which returns the encoded text.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String card = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The card carries name, organization, title, phone and email in vCard 3.0 form with CRLF
        // line ends.
        assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Emma Employee\r\nFN:Emma Employee\r\nORG:Garledor Demo Inc\r\n"
                + "TITLE:Employee\r\nTEL:555-0103\r\nEMAIL:emma@garledor.test\r\nEND:VCARD", card);
    }

    @Test
    public void helpContactUsAndSignOutRows() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.help_documents));
        Intent help = shadowOf(Host.app()).getNextStartedActivity();
        // The help row opens an ACTION_VIEW intent for the app's help link.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.google.com", help.getDataString());

        click(settings.findViewById(R.id.tv_contacts_us));
        assertTrue(Host.next() instanceof ContactUsActivity);

        click(settings.findViewById(R.id.sign_out));
        // Signing out waits for the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Dialog_ok).performClick();
        Activity signIn = Host.next();
        assertTrue(String.valueOf(signIn), signIn instanceof SignInActivity);
        assertNull(Host.app().getLoginInfo());
        // Sign-out clears the saved login and leaves an empty password.
        assertEquals("", Host.app().getPassword());
    }

    /** Signs Emma in, declines Home's passcode offer, and opens a row of the settings tab. */
    private Activity openFromSettingsTab(int row) throws Exception {
        server = Host.server();
        home = Host.signIn("emma@garledor.test", "emma123");
        Host.settle();
        // Home offers to set a passcode after sign-in; declining it uncovers the tabs.
        click(home.findViewById(R.id.cancelBtn));
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Host.settle();
        home.findViewById(row).performClick();
        Activity opened = Host.awaitNext();
        Host.settle();
        return opened;
    }

    private SettingsActivity openSettings() throws Exception {
        // The secure login row opens Settings with the passcode and fingerprint controls.
        return (SettingsActivity) openFromSettingsTab(R.id.secureLogin);
    }

    /** Leaves the app and comes back to this screen; returns what it starts then. */
    private static Activity backFromBackground(Activity activity) {
        // Calls the lifecycle steps in the order the system uses for leaving and returning, pause
        // through resume.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
        // Returns whatever the resume started, such as the lock screen, or null.
        return Host.next();
    }

    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity.findViewById(KEYS[digit - '0']));
        }
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's re-enabling). */
    private static void click(View view) {
        view.performClick();
        // Without idling, the next tap could hit a view still disabled from the previous click.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }
}
