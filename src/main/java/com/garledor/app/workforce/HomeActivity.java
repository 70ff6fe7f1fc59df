/*
 * Builds the signed-in home screen: the user's name, company and picture or initials; a tab strip
 * kept in step with a ViewPager of fragments; a popup menu on the action bar's right button; and a
 * four-digit keypad that sets a passcode. onCreate wires these and starts loadNotifications, whose
 * reply fills the notifications tab and its unread count. When the activity was started for a
 * notification, that reply also opens the tab and the record. The keypad methods share passcode
 * and confirmPasscode as a two-step entry, and a matching second entry is saved into the
 * application's Passcode setting, which SignInActivity reads.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.app.workforce.adapters.HomeNotificationsRecyclerAdapter;
import com.garledor.app.workforce.adapters.HomePagerAdapter;
import com.garledor.app.workforce.adapters.ListPopupWindowAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.fragements.NotificationsFragment;
import com.garledor.app.workforce.fragements.QuickAccessFragment;
import com.garledor.app.workforce.fragements.SettingsFragment;
import com.garledor.app.workforce.models.HomeMenuItem;
import com.garledor.app.workforce.models.Passcode;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.models.UserNotificationsResponse;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in home: the user's header and four tabs (modules, quick access, notifications,
 * settings), the menu popup of the action bar, and, until the user sets one or declines, the
 * keypad that sets a passcode for signing in.
 */
public class HomeActivity extends WorkForceActivity implements QuickAccessFragment.OnFragmentInteractionListener,
        NotificationsFragment.OnFragmentInteractionListener, SettingsFragment.OnFragmentInteractionListener {

    /**
     * Index of the notifications tab in both the tab strip and the pager; it must match the
     * position of that title in R.array.home_tabs.
     */
    private static final int NOTIFICATIONS_TAB = 2;
    /**
     * Module ids for the popup rows by position, in the order showHomeMenu adds them: row 0 is
     * reports and row 1 is logout. Changing either list means changing the other.
     */
    private static final int[] MENU_MODULES = {REPORTS_MODULE, LOGOUT_MODULE};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.profile_details)
    RelativeLayout profileDetailsLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.resetBtn)
    ImageView resetBtn;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.passwordInputLayout)
    LinearLayout passwordInputLayout;
    @BindView(R.id.passcodePreviewLayout)
    LinearLayout passcodePreviewLayout;
    @BindView(R.id.enterPasscodeText)
    TextView enterPasscodeText;
    @BindView(R.id.touchIdLoginBtn)
    ImageView touchIdLoginBtn;
    @BindView(R.id.userLoginBtn)
    ImageView userLoginBtn;

    private HomePagerAdapter homePagerAdapter;
    /**
     * Digits typed so far in the current entry, at most four.
     */
    private String passcode = "";
    /**
     * The first four-digit entry, kept while the user types it again; empty means the keypad is on
     * its first step.
     */
    private String confirmPasscode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        appDict = new AppDict(this);
        setActionBar("", true);
        actionBarBack.setVisibility(View.GONE);
        // Without login info the screen stops here, after the views and action bar. No profile,
        // tabs, pager adapter, notifications load or passcode offer is set up, so homePagerAdapter
        // stays null.
        if (application.getLoginInfo() == null) {
            return;
        }
        showProfile(application.getLoginInfo().getUser());

        String[] tabs = getResources().getStringArray(R.array.home_tabs);
        for (String tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        // The pager gets one page per title in the array, so tabs and pages line up by index.
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), tabs.length, application);
        viewPager.setAdapter(homePagerAdapter);
        // These two listeners keep the strip and the pager in step both ways: a swipe selects the
        // tab, and a tab tap turns the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // The tiles are the menu whose badges the pending counts fill.
        isActionBarMenuSet = true;
        loadNotifications();
        // The passcode offer is set up right after the notifications request is sent; that request
        // completes later, on its callback.
        showPasscodeSetup();
    }

    /**
     * The user's notifications for the notifications tab, loaded before the tab is shown; a start
     * from a notification then opens that tab, and the notification's record as a tap on its row does.
     */
    private void loadNotifications() {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", application.getCompanyId());
        params.put("user_id", application.getUserId_2());
        RetrofitRestClient.getRetrofitApi().userNotifications(params)
                .enqueue(new CustomRetrofitCallback<UserNotificationsResponse>(this) {
                    @Override
                    public void onResponse(Call<UserNotificationsResponse> call, Response<UserNotificationsResponse> response) {
                        super.onResponse(call, response);
                        UserNotificationsResponse body = response.body();
                        // The rows and the count are set only when the reply has a result with
                        // status "1" and a data list; otherwise neither is touched.
                        if (body != null && body.getUserNotificationsResult() != null
                                && "1".equals(body.getUserNotificationsResult().getResponsestatus())
                                && body.getUserNotificationsResult().getData() != null) {
                            // Counts the rows whose unread status is "0"; for example, statuses
                            // "0", "1", "0" give 2, and the tab title then ends in " (2)".
                            int unread = 0;
                            for (UserModuleNotification notification : body.getUserNotificationsResult().getData()) {
                                unread += "0".equals(notification.getUnreadStatus()) ? 1 : 0;
                            }
                            homePagerAdapter.addNotificationsData(body.getUserNotificationsResult().getData());
                            refreshNotificationCount(unread);
                        }
                        // This check runs whatever the reply held, so a start from a notification
                        // opens the tab and the record even when the list could not be loaded. A
                        // null extra fails the instanceof test.
                        if (getIntent().getSerializableExtra("notificationObject") instanceof UserModuleNotification) {
                            viewPager.setCurrentItem(NOTIFICATIONS_TAB);
                            // startUpdate and finishUpdate bracket instantiateItem as the
                            // PagerAdapter contract asks, so the tab's fragment instance is in
                            // hand before the record is opened on it.
                            homePagerAdapter.startUpdate(viewPager);
                            NotificationsFragment tab = (NotificationsFragment) homePagerAdapter.instantiateItem(viewPager, NOTIFICATIONS_TAB);
                            homePagerAdapter.finishUpdate(viewPager);
                            HomeNotificationsRecyclerAdapter.open(tab, (UserModuleNotification) getIntent().getSerializableExtra("notificationObject"));
                        }
                    }
                });
    }

    private void showProfile(UserBean user) {
        ((TextView) findViewById(R.id.profile_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.profile_company)).setText(user.getCompanyName());
        TextView initials = findViewById(R.id.profile_initials);
        ImageView image = findViewById(R.id.profile_image);
        // With no stored image path, the initials of the user name are shown; otherwise the
        // initials are blanked and Glide loads the image from IMAGE_URL followed by the path.
        if (TextUtils.isEmpty(application.getProfileImage())) {
            initials.setText(AppDict.getInitials(user.getUserName()));
        } else {
            initials.setText("");
            Glide.with(this).load(AppDict.IMAGE_URL + application.getProfileImage()).into(image);
        }
    }

    /** The module tiles of the home tab. */
    public RecyclerView.Adapter getModulesAdapter() {
        // A new adapter is built on each call, over the modules getAccessibleModules returns at
        // that moment.
        return new ModulesAdapter(getAccessibleModules());
    }

    @Override
    public void onClick(View view) {
        // The right action-bar button opens the menu popup; every other click goes on to the base
        // class handling.
        if (view.getId() == R.id.btn_actionbar_right) {
            showHomeMenu(view);
        } else {
            super.onClick(view);
        }
    }

    private void showHomeMenu(View anchor) {
        ArrayList<HomeMenuItem> items = new ArrayList<>();
        items.add(new HomeMenuItem(REPORTS_MODULE_NAME, R.drawable.h_reports_icon));
        items.add(new HomeMenuItem(LOGOUT_MODULE_NAME, R.drawable.h_logout_icon));
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ListPopupWindowAdapter(this, items));
        popup.setAnchorView(anchor);
        // The width is 200 dp converted to pixels for this screen.
        popup.setWidth(appDict.dpToPx(200));
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            // A row takes its module's id, as the module tiles do, so onClick routes it.
            view.setId(MENU_MODULES[position]);
            // Calls the base class onClick directly, skipping this class's override.
            super.onClick(view);
        });
        popup.show();
    }

    /** Offers to set a passcode until the user has one or has declined. */
    private void showPasscodeSetup() {
        Passcode passcodeType = application.getWhichPasscodeType();
        View passcodeRoot = findViewById(R.id.passcodeRootLayout);
        // A passcode already turned on, or an earlier decline, hides the keypad. cancelBtnClicked
        // sets the decline, and a completed setup sets both.
        if (passcodeType.getPasscodeOn() || passcodeType.getNeverAsk()) {
            passcodeRoot.setVisibility(View.GONE);
            return;
        }
        // Here the keypad only sets a code, so its fingerprint and password-login buttons are
        // hidden.
        touchIdLoginBtn.setVisibility(View.GONE);
        userLoginBtn.setVisibility(View.GONE);
        enterPasscodeText.setText(R.string.set_passcode);
        passcodeRoot.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix,
            R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero})
    public void onViewClicked(TextView key) {
        // Digits past the fourth are ignored until the entry is cleared.
        if (passcode.length() > 3) {
            return;
        }
        passcode += key.getText().toString();
        // Fills the dot for the digit just typed; the preview layout needs at least four children,
        // one per digit, in order.
        passcodePreviewLayout.getChildAt(passcode.length() - 1).setBackgroundResource(R.drawable.filled_dot);
        if (passcode.length() < 4) {
            return;
        }
        // Example: typing 1,2,3,4 stores "1234" and asks for confirmation. Typing 1,2,3,4 again
        // then saves it, while 1,2,3,5 shakes the keypad, warns, and returns to the first step
        // through resetBtnClicked.
        if (confirmPasscode.isEmpty()) {
            confirmPasscode = passcode;
            enterPasscodeText.setText(R.string.confirm_passcode);
        } else if (confirmPasscode.equals(passcode)) {
            // The saved setting turns the passcode on, stops the offer, and keeps the current user
            // name and password with it; SignInActivity signs in with these once the code is typed
            // there.
            Passcode passcodeType = application.getWhichPasscodeType();
            passcodeType.setType(getString(R.string.text_passcode_type));
            passcodeType.setValue(passcode);
            passcodeType.setPasscodeOn(true);
            passcodeType.setNeverAsk(true);
            passcodeType.setUsername(application.getUserName());
            passcodeType.setPassword(application.getPassword());
            application.setWhichPasscodeType(passcodeType);
            findViewById(R.id.passcodeRootLayout).setVisibility(View.GONE);
            Toast.makeText(this, R.string.passcode_set, Toast.LENGTH_SHORT).show();
        } else {
            passwordInputLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            Toast.makeText(this, R.string.passcodes_differ, Toast.LENGTH_SHORT).show();
            resetBtnClicked();
            return;
        }
        // After the first step or a save, the digits and dots are cleared here; the mismatch
        // branch has already cleared them through resetBtnClicked, hence its return.
        clearPasscodePreview();
    }

    public void deleteBtnClicked() {
        // Empties the last filled dot and drops the last digit. It does nothing on an empty entry
        // and leaves a stored first entry alone.
        if (passcode.length() > 0) {
            passcodePreviewLayout.getChildAt(passcode.length() - 1).setBackgroundResource(R.drawable.empty_dot);
            passcode = passcode.substring(0, passcode.length() - 1);
        }
    }

    /** Starts the passcode over. */
    public void resetBtnClicked() {
        // Drops the first entry too, so the user types the code twice again.
        confirmPasscode = "";
        enterPasscodeText.setText(R.string.set_passcode);
        clearPasscodePreview();
    }

    /** Declines the passcode; it is not offered again. */
    public void cancelBtnClicked() {
        Passcode passcodeType = application.getWhichPasscodeType();
        // Only the decline is set; passcodeOn stays as it was.
        passcodeType.setNeverAsk(true);
        application.setWhichPasscodeType(passcodeType);
        findViewById(R.id.passcodeRootLayout).setVisibility(View.GONE);
    }

    private void clearPasscodePreview() {
        passcode = "";
        for (int i = 0; i < passcodePreviewLayout.getChildCount(); i++) {
            passcodePreviewLayout.getChildAt(i).setBackgroundResource(R.drawable.empty_dot);
        }
    }

    /** The profile picture opens the user's profile. */
    public void imageClicked(View view) {
        startActivity(new Intent(this, MyProfileActivity.class));
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void updateOriginalNotificationsList(ArrayList<UserModuleNotification> newModuleNotifications) {
        // Notifications from the fragment go to the pager adapter through addNotificationsData, as
        // on the first load.
        homePagerAdapter.addNotificationsData(newModuleNotifications);
    }

    @Override
    public void refreshNotificationCount(int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(NOTIFICATIONS_TAB);
        String title = getResources().getStringArray(R.array.home_tabs)[NOTIFICATIONS_TAB];
        // A count of zero or less shows the bare title from the tab array.
        tab.setText(count > 0 ? title + " (" + count + ")" : title);
    }

    @Override
    public void backPressed() {
        // Back from a fragment returns the pager to the first tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onLogoutClicked() {
        showLogoutDialog(this, "Are you sure you want to logout ?");
    }

    @Override
    public void switchCompany() {
        // The stored user name and password and the current Firebase token go with the switch
        // request, with isSwitchCompany set.
        Intent intent = new Intent(this, MultiOrganizationActivity.class);
        intent.putExtra("isSwitchCompany", true);
        intent.putExtra("username", application.getUserName());
        intent.putExtra("password", application.getPassword());
        intent.putExtra("device", FirebaseInstanceId.getInstance().getToken());
        startActivity(intent);
    }
}
