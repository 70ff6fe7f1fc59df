/*
 * Shows a swipeable full-screen image pager built from the "employees" list in the starting
 * Intent, opened at the page given by "position". Leaving with Back closes it with no transition
 * animation.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.FullScreenImageAdapter;

import java.util.ArrayList;

public class ImagesViewPagerActivity extends WorkForceActivity {

    @BindView(R.id.view_pager) ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_view_pager);
        ButterKnife.bind(this);
        // application and appDict are set before the adapter is created because the adapter takes
        // both as constructor arguments.
        application = (WorkForceApplication)getApplication();
        appDict = new AppDict(this);

        Intent currentIntent = getIntent();
        // With no "position" extra the pager starts at page 0.
        int position = currentIntent.getIntExtra("position",0);
        ArrayList arrayList = (ArrayList)currentIntent.getSerializableExtra("employees");

        FullScreenImageAdapter fullScreenImageAdapter = new FullScreenImageAdapter(this,arrayList,application,appDict);
        viewPager.setAdapter(fullScreenImageAdapter);
        // setCurrentItem runs after setAdapter, since the pager needs its adapter's page count to
        // move to the requested page.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }
}
