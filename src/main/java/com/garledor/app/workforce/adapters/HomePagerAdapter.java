/*
 * Supplies the fragments for the four home tabs: home, quick access, notifications and settings.
 * The tab count comes from the caller. The organisation list and the logged-in user are read from
 * the application once, in the constructor, and handed to the settings tab. The notifications tab
 * is given this adapter's list as it stands when that fragment is created.
 */
package com.garledor.app.workforce.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.fragements.HomeFragment;
import com.garledor.app.workforce.fragements.NotificationsFragment;
import com.garledor.app.workforce.fragements.QuickAccessFragment;
import com.garledor.app.workforce.fragements.SettingsFragment;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.models.UserModuleNotification;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {


	private int mNumOfTabs;
	private final String organisationsList;
	private final UserBean userBean;
	private final WorkForceApplication application;
	/**
	 * This one list object is reused for the adapter's whole life and is refilled in place by
	 * addNotificationsData.
	 */
	private ArrayList<UserModuleNotification> notificationsList = new ArrayList<>();

	public HomePagerAdapter(FragmentManager manager, int mNumOfTabs, WorkForceApplication application) {
		super(manager);
		this.mNumOfTabs = mNumOfTabs;
		this.organisationsList = application.getOrganisationsList();
		this.userBean = application.getLoginInfo().getUser();
		this.application = application;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {


		switch (position) {
		case 0:
			return new HomeFragment();

		case 1:
			return new QuickAccessFragment();

		case 2:

			// getItem runs only when the pager needs a new fragment, so addNotificationsData has
			// to be called before that to reach the new fragment.
			return NotificationsFragment.newInstance(
					application.getUserId_2(),
					application.getCompanyId(),
					notificationsList);

		case 3:

			return  SettingsFragment.newInstance(organisationsList, userBean);

		default:
			break;
		}

		// Any position other than 0 to 3 yields null. This happens only if the tab count passed in
		// is greater than four.
		return null;
	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}

	public void addNotificationsData(ArrayList<UserModuleNotification> list) {
		notificationsList.clear();
		notificationsList.addAll(list);
	}

	@Override
	public Parcelable saveState() {
		Bundle bundle = (Bundle) super.saveState();
		if (bundle != null) {
			// Putting null under "states" drops the fragments' saved states from the bundle, so
			// after a restore each tab's fragment starts without its saved state.
			bundle.putParcelableArray("states", null);
		}
		return bundle;
	}
}
