/*
 * Robolectric tests of the store checks against a local HTTP store serving the example data: the
 * splash's first and later runs, the update screen's three outcomes and AppsUpdate.main. Each test
 * gets a fresh server, started before it and stopped after it.
 */
package com.prinonia.checkupdatesoftwarelatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class StoreCheckTest {
    HttpServer store;

    @Before
    public void startStore() throws Exception {
        store = Device.store();
    }

    @After
    public void stopStore() {
        store.stop(0);
    }

    @Test
    public void firstRunCountsOutdatedAppsThenOpensMain() throws Exception {
        Device.install("Chess", "com.example.chess", "1.4", 1, 0, true);
        Device.install("Notes", "com.example.notes", "1.0", 1, 0, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits, idling the main looper, up to a minute until the splash starts MainActivity.
        Device.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // Against the example data Notes 1.0 is behind the store's 2.0 and Chess 1.4 matches, so
        // one app counts as outdated, shown over the total app count.
        assertEquals("1/" + splash.getAllApps().size(), splash.count1.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity may be started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The first run must leave firstRunk true so later runs skip the check.
        assertTrue(splash.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstRunk", false));
    }

    @Test
    public void laterRunOpensMainAtOnceUnderABanner() {
        // commit writes synchronously, so the flag is stored before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstRunk", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A later run is expected to finish the splash right away and to request a banner, logged
        // under the Ads tag.
        assertTrue(splash.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("banner requested")));
    }

    static UpdatesAppsActivity updateScreen(String packagename, String version) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatesAppsActivity.class)
                .putExtra("appname", "App").putExtra("size", "1 MB ").putExtra("date", "05/03/2021")
                .putExtra("package", packagename).putExtra("version", version);
        UpdatesAppsActivity screen = Robolectric.buildActivity(UpdatesAppsActivity.class, intent).setup().get();
        // The store version arrives on a background thread that posts to the UI thread, so the
        // test waits until the status text is set.
        Device.waitFor(() -> screen.status.getText().length() > 0);
        return screen;
    }

    @Test
    public void updateScreenShowsStoreVersionOrNoneFound() throws Exception {
        UpdatesAppsActivity outdated = updateScreen("com.example.notes", "1.0");
        assertEquals("2.0", outdated.storeversion.getText().toString());
        assertEquals("Update available", outdated.status.getText().toString());
        assertEquals("Up to date", updateScreen("com.example.chess", "1.4").status.getText().toString());
        // com.example.weather isn't in the example store data; the screen then shows the not-found
        // status and leaves storeversion empty, since it is set only when a version was found.
        UpdatesAppsActivity unknown = updateScreen("com.example.weather", "5.2");
        assertEquals("No version found on the store", unknown.status.getText().toString());
        assertEquals("", unknown.storeversion.getText().toString());
    }

    @Test
    public void appsUpdateMainStartsTheFetchThread() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer at once, so the wait below can see the
        // thread's line.
        System.setOut(new PrintStream(printed, true));
        try {
            AppsUpdate.main(new String[0]);
            Device.waitFor(() -> printed.toString().contains("Thread started running.."));
        } finally {
            // Restores the real stdout even if the wait times out.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Main method executed by main thread"));
    }
}
