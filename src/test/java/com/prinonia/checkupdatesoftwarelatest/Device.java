package com.prinonia.checkupdatesoftwarelatest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/** The host's part for the tests and the start example: the phone's apps and the store. */
class Device {
    /** 5 March 2021, noon here: shown as 05/03/2021. */
    static final long INSTALLED = new GregorianCalendar(2021, 2, 5, 12, 0).getTimeInMillis();

    /** Starts the store stand-in on its example data and points the app at it. */
    static HttpServer store() throws Exception {
        HttpServer server = StoreServer.start(0, "src/test/resources/example/store.txt");
        System.setProperty("playstore.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Installs an app whose APK is a file of apkBytes bytes, with a launcher entry if asked. */
    static void install(String name, String packagename, String version, long apkBytes, int flags, boolean launcher) throws Exception {
        File apk = File.createTempFile(packagename, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packagename;
        info.versionName = version;
        info.firstInstallTime = INSTALLED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packagename;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(packagename, packagename + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }

    /** Lets the app's threads and main looper run until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main list's rows, each bound by its adapter. */
    static List<DownloadedAppAdpter.ViewHolder> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        DownloadedAppAdpter adapter = (DownloadedAppAdpter) list.getAdapter();
        List<DownloadedAppAdpter.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.onCreateViewHolder(list, 0));
            adapter.onBindViewHolder(rows.get(i), i);
        }
        return rows;
    }

    /** What a row shows: name | size | date. */
    static String text(DownloadedAppAdpter.ViewHolder row) {
        return row.list_app_name.getText() + " | " + row.versionapp.getText() + " | " + row.appdate.getText();
    }
}
