package com.garledor.app.workforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensHomeWithTheUsersModules() throws Exception {
        Activity home = Host.signIn("emma@garledor.test", "emma123");
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        Host.settle();
        assertTrue(Host.texts(home).toString(), Host.texts(home).contains("Emma Employee"));
        assertEquals("3", ((WorkForceApplication) home.getApplication()).getUserId_2());
    }
}
