/*
 * Splash-flow tests: after the splash delay, a first run opens the tour, whose login link leads to
 * sign-in, while a later run in the same test skips the tour.
 */
package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheTourAndItsEndSignIn() {
        Host.launch(SplashActivity.class);
        Host.idle(7000);
        Activity tour = Host.next();
        assertTrue(tour instanceof TakeTourActivity);

        tour.findViewById(R.id.tv_login).performClick();
        assertTrue(Host.next() instanceof SignInActivity);
    }

    @Test
    public void laterRunGoesStraightToSignIn() {
        Host.launch(SplashActivity.class);
        Host.idle(7000);
        Host.next();

        // On the second launch nothing has started after 6000 ms, but sign-in has started by 7000
        // ms, which pins the splash delay between those two marks.
        Host.launch(SplashActivity.class);
        Host.idle(6000);
        assertEquals(null, Host.next());
        Host.idle(1000);
        assertTrue(Host.next() instanceof SignInActivity);
    }
}
