package com.garledor.app.workforce;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ReplacementServer;

import java.io.File;

/**
 * The start (README): does the host's part and no more. Starts the replacement server, stores
 * its address in the app's "url" setting, launches the manifest's launcher, lets the splash delay
 * pass, and prints the screen then showing, saving a picture of it in target/start.png.
 * Not one of the tests: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String address = new ReplacementServer().start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("url", address).commit();
        System.out.println("Replacement server: " + address);

        Host.launch(SplashActivity.class);
        Host.idle(7000);
        Activity showing = Host.next();
        Host.idle(3000);

        System.out.println("Showing: " + showing.getClass().getName());
        for (String text : Host.texts(showing)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        Host.screenshot(showing, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
