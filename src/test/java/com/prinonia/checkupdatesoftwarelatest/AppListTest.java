/*
 * Robolectric tests of the app lists and the main screen: each test installs packages through
 * Device and builds MainActivity. It then checks BaseActivity's lists, the rows the adapter binds,
 * the check button's click and the adapter's static helpers. Every installed app gets
 * firstInstallTime Device.INSTALLED, so each row expects the date 05/03/2021.
 */
package com.prinonia.checkupdatesoftwarelatest;

import static android.content.pm.ApplicationInfo.FLAG_SYSTEM;
import static android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Reduces apps to their labels so lists can be compared by name and order.
     */
    static List<String> names(List<Downloadlist> apps) {
        List<String> names = new ArrayList<>();
        for (Downloadlist app : apps) {
            names.add(app.getName());
        }
        return names;
    }

    static void assertSorted(List<String> names) {
        List<String> sorted = new ArrayList<>(names);
        // A null comparator sorts by the strings' natural order, so the check is case-sensitive.
        sorted.sort(null);
        assertEquals(sorted, names);
    }

    @Test
    public void listsSplitUserAndUpdatedSystemAppsInNameOrder() throws Exception {
        // package order differs from name order, so the last app added must be sorted in
        Device.install("Zeta", "a.zeta", "1", 1, 0, false);
        Device.install("Alpha", "z.alpha", "1", 1, 0, false);
        // Only updated system apps with a launcher entry are expected in the system list: Hidden
        // lacks the launcher entry and Clock lacks FLAG_UPDATED_SYSTEM_APP, so neither may appear.
        Device.install("Maps", "b.maps", "1", 1, FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, true);
        Device.install("Camera", "y.camera", "1", 1, FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, true);
        Device.install("Hidden", "c.hidden", "1", 1, FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, false);
        Device.install("Clock", "d.clock", "1", 1, FLAG_SYSTEM, true);
        BaseActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> user = names(activity.getlist());
        // containsAll, not equality, so other user packages on the device don't fail the test.
        assertTrue(user.containsAll(List.of("Alpha", "Zeta")));
        assertSorted(user);
        List<String> system = names(activity.getsyslist());
        assertEquals(List.of("Camera", "Maps"), system);
        List<String> all = names(activity.getAllApps());
        assertSorted(all);
        // Equal sizes plus containsAll mean getAllApps is expected to merge the two lists with
        // nothing added or lost.
        assertEquals(user.size() + system.size(), all.size());
        assertTrue(all.containsAll(user) && all.containsAll(system));
    }

    @Test
    public void mainScreenRowShowsNameSizeAndDate() throws Exception {
        // 24500000 bytes is expected to show as "24 MB " with a trailing space, hence the two
        // spaces before the date separator in the row text.
        Device.install("Notes", "com.example.notes", "1.0", 24500000, 0, true);
        List<String> rows = new ArrayList<>();
        for (DownloadedAppAdpter.ViewHolder row : Device.rows(Robolectric.buildActivity(MainActivity.class).setup().get())) {
            rows.add(Device.text(row));
        }
        assertTrue(rows.toString(), rows.contains("Notes | 24 MB  | 05/03/2021"));
    }

    @Test
    public void checkButtonShowsInterstitialAndOpensUpdateScreen() throws Exception {
        Device.install("Notes", "com.example.notes", "1.0", 24500000, 0, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (DownloadedAppAdpter.ViewHolder row : Device.rows(main)) {
            // Only the Notes row is clicked; other rows on the device are left alone.
            if (row.list_app_name.getText().toString().equals("Notes")) {
                row.btncheck.performClick();
            }
        }
        // The click is expected to show the interstitial, seen as an "interstitial shown" line
        // under the Ads log tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("interstitial shown")));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdatesAppsActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // Joins the five extras UpdatesAppsActivity reads, so one assertion checks them all, the
        // size text included with its trailing space.
        assertEquals("Notes|24 MB |05/03/2021|com.example.notes|1.0", extras.getString("appname") + "|" + extras.getString("size")
                + "|" + extras.getString("date") + "|" + extras.getString("package") + "|" + extras.getString("version"));
    }

    @Test
    public void adapterHelpers() throws Exception {
        Device.install("Notes", "com.example.notes", "1.0", 24500000, 0, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(24500000, DownloadedAppAdpter.getApkSize(main, "com.example.notes"));
        // A package that isn't installed is expected to give size 0, not an exception.
        assertEquals(0, DownloadedAppAdpter.getApkSize(main, "com.example.missing"));
        // Sets the firstInstallTime of this app's own package, which getAppFirstInstallTime is
        // expected to report for the context passed in.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).firstInstallTime = Device.INSTALLED;
        assertEquals(Device.INSTALLED, DownloadedAppAdpter.getAppFirstInstallTime(main));

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(main, "updates").build();
        notifications.notify(1, notification);
        notifications.notify(2, notification);
        // After notifications 1 and 2 are posted, clearNotification is expected to cancel only id
        // 1, leaving notification 2 in place.
        new DownloadedAppAdpter(main, main.getAllApps()).clearNotification();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(notification, shadowOf(notifications).getNotification(2));
    }
}
