/*
 * Gathers the installed apps into lists of Downloadlist entries for the screens that extend this
 * activity. getlist() keeps packages without the system flag, getsyslist() keeps launchable system
 * apps that carry the updated-system-app flag, and getAllApps() runs both passes into one list.
 * Each entry holds the package id, label, first-install date formatted as day/month/year, icon and
 * version name, and each list is re-sorted by label after every insertion. getsyslist() and
 * getAllApps() use the activity fields syspackage, sysappname, sysicon, installTime and versionc
 * as working storage, so those fields hold the last system app processed once a call returns.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    String sysappname;
    String version;
    Drawable icon,sysicon;
    String syspackage,versionc,installTime,installer,packageId,appLabel;
    ArrayList<Downloadlist> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

    }

    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags; only that one bit
     * is tested.
     */
    private   boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? true : false;
    }

    public ArrayList<Downloadlist> getlist(){

        ArrayList<Downloadlist> app=new ArrayList<Downloadlist>();
        // GET_GIDS asks the package manager to fill in group ids as well; the loop reads only
        // applicationInfo, versionName and firstInstallTime.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(PackageManager.GET_GIDS);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemPackage(p)) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                String pname=p.applicationInfo.packageName;
                String appName=p.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable icon=p.applicationInfo.loadIcon(getPackageManager());
                String version=p.versionName;
                long installTime = p.firstInstallTime;
                // SimpleDateFormat uses the device's default time zone, so the same install time
                // can give a different day on devices set to different zones.
                String format = new SimpleDateFormat("dd/MM/yyyy").format(new Date(installTime));
                app.add(new Downloadlist(pname,appName,format,icon,version));
                // Sorting inside the loop keeps the list ordered after every add; String.compareTo
                // is case-sensitive, so a label starting with an uppercase letter comes before any
                // starting with lowercase, e.g. "Zoom" before "alpha".
                Collections.sort(app, new Comparator<Downloadlist>() {
                    @Override
                    public int compare(Downloadlist s1, Downloadlist s2) {
                        return s1.getName().compareTo(s2.getName());
                    }
                });
            }
        }
        return app;

    }
    /**
     * Builds a fresh list on each call, so every call repeats the package-manager queries and icon
     * loads.
     */
    public ArrayList<Downloadlist> getsyslist(){

        ArrayList<Downloadlist> app=new ArrayList<Downloadlist>();
        PackageManager packageManager=getPackageManager();
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo applicationInfo : applicationInfos) {
            // launchable system apps that have received an update
            if(this.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName) != null &&  (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 )
            {
                // These assignments write activity fields rather than locals, so code reading
                // syspackage or versionc afterwards sees the last matching app.
                syspackage=applicationInfo.packageName;
                sysappname=applicationInfo.loadLabel(getPackageManager()).toString();
                Log.i("ll",sysappname);
                sysicon=applicationInfo.loadIcon(getPackageManager());
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                    long firstInstallTime = packageInfo.firstInstallTime;

                    String format = new SimpleDateFormat("dd/MM/yyyy").format(new Date(firstInstallTime));
                    installTime=format;
                    versionc = getPackageManager().getPackageInfo(applicationInfo.packageName, 0).versionName;
                    Log.i("jhhj", versionc);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the lookup throws, installTime and versionc keep whatever the previous
                    // app or an earlier call left, and the entry below is still added with those
                    // values.
                    e.printStackTrace();
                }

                app.add(new Downloadlist(syspackage,sysappname,installTime,sysicon,versionc));
                Collections.sort(app, new Comparator<Downloadlist>() {
                    @Override
                    public int compare(Downloadlist s1, Downloadlist s2) {
                        return s1.getName().compareTo(s2.getName());
                    }
                });
            }

        }
        return app;

    }
    public ArrayList<Downloadlist> getAllApps(){
        ArrayList<Downloadlist> app=new ArrayList<Downloadlist>();
        PackageManager packageManager=getPackageManager();
        // First pass: the same launchable, updated-system-app filter as getsyslist(), written
        // through the shared fields.
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo applicationInfo : applicationInfos) {
            // launchable system apps that have received an update
            if(this.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName) != null &&  (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 )
            {
                syspackage=applicationInfo.packageName;
                sysappname=applicationInfo.loadLabel(getPackageManager()).toString();
                sysicon=applicationInfo.loadIcon(getPackageManager());
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                    long firstInstallTime = packageInfo.firstInstallTime;

                    String format = new SimpleDateFormat("dd/MM/yyyy").format(new Date(firstInstallTime));
                    installTime=format;

                    versionc = getPackageManager().getPackageInfo(applicationInfo.packageName, 0).versionName;
                    Log.i("jhhj", versionc);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Log.i("himoo", String.valueOf(app.size()));
                app.add(new Downloadlist(syspackage,sysappname,installTime,sysicon,versionc));
                Collections.sort(app, new Comparator<Downloadlist>() {
                    @Override
                    public int compare(Downloadlist s1, Downloadlist s2) {
                        return s1.getName().compareTo(s2.getName());
                    }
                });
            }

        }
        // Second pass: user-installed packages as in getlist(); both passes add to the same list,
        // and the sort after each add interleaves system and user apps by label.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(PackageManager.GET_GIDS);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemPackage(p)) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                String pname=p.applicationInfo.packageName;
                String appName=p.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable icon=p.applicationInfo.loadIcon(getPackageManager());
                long installTime = p.firstInstallTime;
                String format = new SimpleDateFormat("dd/MM/yyyy").format(new Date(installTime));
                String version=p.versionName;

                Log.i("jk", String.valueOf(app.size()));
                app.add(new Downloadlist(pname,appName,format,icon,version));
                Collections.sort(app, new Comparator<Downloadlist>() {
                    @Override
                    public int compare(Downloadlist s1, Downloadlist s2) {
                        return s1.getName().compareTo(s2.getName());
                    }
                });
            }
        }

        // Holds the entries from both passes; SplashActivity compares its count of finished tasks
        // against this list's size.
        return app;

    }



}
