/*
 * Feeds a view pager with tour pages built from parallel title and description arrays. Pages are
 * kept by position in a static array, and indices wrap with a modulo so the page count set by
 * setCount can exceed the number of titles.
 */
package com.garledor.app.workforce.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;

import com.garledor.app.workforce.fragements.TakeTourFragment;

public class TakeTourPagerAdapter extends FragmentPagerAdapter {

	FragmentManager fm;
	/**
	 * Static, so the array is shared by all adapter instances, and each new adapter replaces it.
	 */
	public static TakeTourFragment fragments[];
	public String [] titles, descriptions;
	private int mCount;
	
	public TakeTourPagerAdapter(FragmentManager fm, String []titles,String[] descriptions) {
		super(fm);
		this.fm = fm;
		this.titles = titles;
		this.descriptions = descriptions;
		fragments = new TakeTourFragment[this.titles.length];
		mCount = this.titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Example with 3 titles at position 4: 4 % 3 = 1, so page 4 reuses title 1, and its
		// description index wraps the same way over the description count.
		TakeTourFragment tab1 = TakeTourFragment.newInstance(position%titles.length,titles[position%titles.length],descriptions[position%descriptions.length]);
		// A stored page is returned if one exists, and the instance just created is dropped.
		if(fragments[position]!=null){
			return fragments[position];
		}
		else{
			fragments[position] = tab1;
			return tab1;
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	  public int getItemPosition(Object object)
	  {
	    // Every page is reported as changed, so notifyDataSetChanged makes the pager rebuild its
	    // pages.
	    return POSITION_NONE;
	  }

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position%titles.length];
	}
	
	public void setCount(int count) {
        // Counts outside 1 to 10 are ignored. The array only grows, for example from 3 to 5 slots,
        // and new slots stay null until their page is first requested.
        if (count > 0 && count <= 10) {
            mCount = count;
            if (fragments.length < count) {
                fragments = Arrays.copyOf(fragments, count);
            }
            notifyDataSetChanged();
        }
    }
}
