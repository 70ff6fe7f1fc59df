/*
 * Presents a swipeable onboarding tour: five title and description pairs, three from string
 * resources and two empty, are handed to TakeTourPagerAdapter, which backs the ViewPager. Each
 * time a page is selected, the fragment at that position is told to start its animation.
 */
package com.garledor.app.workforce;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.garledor.app.workforce.adapters.TakeTourPagerAdapter;

public class TakeTourActivity extends AppCompatActivity {

    String[] dummyTitleArray;
    String[] dummyDescArray;
    TakeTourPagerAdapter takeTourPagerAdapter;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_tour);

        // Titles and descriptions are matched by index, so both arrays keep five entries each, the
        // last two being empty strings.
        dummyTitleArray = new String[]{getResources().getString(R.string.take_tour_title1), getResources().getString(R.string.take_tour_title2), getResources().getString(R.string.take_tour_title3), "", ""};
        dummyDescArray = new String[]{getResources().getString(R.string.take_tour_description1), getResources().getString(R.string.take_tour_description2), getResources().getString(R.string.take_tour_description3), "", ""};
        pager = (ViewPager) findViewById(R.id.pager);
        takeTourPagerAdapter = new TakeTourPagerAdapter(getSupportFragmentManager(), dummyTitleArray, dummyDescArray);
        // With five entries, keeping up to four off-screen pages on each side keeps every page
        // alive instead of recreating pages while swiping.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(takeTourPagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected position indexes the adapter's static fragments array directly, so
                // that array needs an entry for every page position.
                TakeTourPagerAdapter.fragments[i].startAnimationForCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
