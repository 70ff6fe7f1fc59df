package com.garledor.app.workforce;

import android.os.Bundle;
import android.view.View;

/**
 * How to reach support, opened from the settings tab.
 */
public class ContactUsActivity extends WorkForceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setActionBar(getString(R.string.contact_us), false);
        actionBarHome.setVisibility(View.GONE);
    }
}
