/*
 * Supplies WorkAuthorizationFragment pages to a ViewPager, with titles from a static two-entry
 * CONTENT array that each constructor call rewrites. getItem takes the position modulo the title
 * count, so every page index maps onto 0 or 1. It also records each new fragment in a static array
 * shared by all instances. Because getItemPosition returns POSITION_NONE, the pager treats every
 * page as changed when setCount calls notifyDataSetChanged.
 */
package com.garledor.app.workforce.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.fragements.WorkAuthorizationFragment;

public class WorkAuthorizationPagerAdapter extends FragmentPagerAdapter {

    public static String[] CONTENT;
    protected static int[] ICONS;

    private int mCount;
    static WorkAuthorizationFragment[] fragments = new WorkAuthorizationFragment[4];
    WorkAuthorizationFragment currentFragment;
    FragmentManager fm;

    public WorkAuthorizationPagerAdapter(final FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        final WorkForceApplication application = (WorkForceApplication) context.getApplicationContext();

        CONTENT = new String[]{"LCA","H1B"};

        ICONS = new int[] {
                R.drawable.expense_circle_icons,
                R.drawable.expense_circle_icons,
        };
        mCount = CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        currentFragment = WorkAuthorizationFragment.newInstance(position % CONTENT.length);
        fragments[position % CONTENT.length] = currentFragment;

        return currentFragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }


    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }

    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored. Above 2, titles repeat: position 3 gives CONTENT[3 %
        // 2], which is "H1B".
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
    public void changePage(int pos){
    }
}
