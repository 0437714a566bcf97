/*
 * Runs the app's start end to end: fills the device from the example apps file, starts the local
 * store, lets SplashActivity finish its check, then prints the splash count and the main screen's
 * rows.
 */
package com.prinonia.checkupdatesoftwarelatest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (README): the host installs the apps of example/apps.txt and brings up the
 * store stand-in; the app runs from its launcher, SplashActivity, until MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        HttpServer store = Device.store();
        // Lines starting with # are skipped; the others are name,package,version,apkBytes, each
        // installed as a user app with a launcher entry.
        for (String line : Files.readAllLines(Paths.get("src/test/resources/example/apps.txt"))) {
            if (!line.startsWith("#")) {
                String[] app = line.split(",");
                Device.install(app[0], app[1], app[2], Long.parseLong(app[3]), 0, true);
            }
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits, idling the main looper, until the splash has started its next activity.
        Device.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        System.out.println("Splash: " + splash.count1.getText() + " apps have a newer version on the store");
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("Main screen:");
        // MainActivity is built from the splash's own intent, so it starts as the splash asked.
        for (DownloadedAppAdpter.ViewHolder row : Device.rows(Robolectric.buildActivity(MainActivity.class, intent).setup().get())) {
            System.out.println("  " + Device.text(row));
        }
        // Delay 0 stops the server without waiting for open exchanges.
        store.stop(0);
    }
}
