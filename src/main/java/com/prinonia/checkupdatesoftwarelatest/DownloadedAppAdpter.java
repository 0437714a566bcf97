/*
 * Binds a list of Downloadlist entries to RecyclerView rows showing icon, label, APK size and
 * install date, and opens UpdatesAppsActivity for the tapped row. Each bind reads the APK file's
 * length through getApkSize() and formats it in whole megabytes; the button's listener captures
 * that row's entry and size and passes them on in a Bundle. The static helpers getApkSize() and
 * getAppFirstInstallTime() query the package manager and fall back to 0 when a package is not
 * found.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class DownloadedAppAdpter extends RecyclerView.Adapter<DownloadedAppAdpter.ViewHolder> {
    private ArrayList<Downloadlist> applist;
    Bitmap _bitmap;
    final ArrayList<String> arrayList = new ArrayList<String>();
    Context context;
    public static final int NOTIFICATION_ID = 1;
    public DownloadedAppAdpter(Context context, ArrayList<Downloadlist> app)  {
        this.applist = app;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.downloadedapps_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        final Downloadlist list=applist.get(position);
        holder.app_icon.setImageDrawable(list.getIcon());
        holder.list_app_name.setText(list.getName());
        // Integer division drops the remainder: 2,500,000 bytes shows as "2 MB ", and anything
        // under 1,000,000 bytes, including a missing package's 0, shows as "0 MB "; the versionapp
        // view receives this size text, not the version.
        String size=(getApkSize(context,list.getPackagename())/ 1000000)+" MB ";
        holder.versionapp.setText(size);
            holder.appdate.setText(list.getDate());

                // A new listener is set on each bind, replacing the one from the row's previous
                // item, so a tap uses the entry bound last.
                holder.btncheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     // Called on every tap, before the intent is built.
                     new Adds(context).showInterstitial();
                        Intent intent = new Intent(context, UpdatesAppsActivity.class);

                        //Create the bundle
                        Bundle bundle = new Bundle();

                        //Add your data to bundle
                        bundle.putString("appname", list.getName());
                        // The "size" extra is the formatted text with its unit, e.g. "2 MB ", not
                        // a byte count; appname, size, date, package and version are the keys the
                        // extras travel under.
                        bundle.putString("size", size);
                        bundle.putString("date", list.getDate());
                        bundle.putString("package", list.getPackagename());
                        bundle.putString("version", list.getVersion());

                        //Add the bundle to the intent
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
    // Return the size of the app list
    @Override
    public int getItemCount() {
        return applist.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
         TextView versionapp,appdate,list_app_name;
         ImageView app_icon;
         Button btncheck;

        public ViewHolder(View view) {
            super(view);
            list_app_name = view.findViewById(R.id.list_app_name);
            app_icon = view.findViewById(R.id.app_icon);
            versionapp = view.findViewById(R.id.versionapp);
            appdate = view.findViewById(R.id.appdate);
            btncheck = view.findViewById(R.id.btncheck);

        }
    }
    /**
     * Removes this app's notification with id NOTIFICATION_ID (1), if one is showing.
     */
    public void clearNotification(){
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID);
    }
    /**
     * Returns the byte length of the package's public APK file; File.length() gives 0 for a file
     * that can't be read, and an unknown package also yields 0.
     */
    public static long getApkSize(Context context, String packageName) {
        long size = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            File file = new File(applicationInfo.publicSourceDir);
            size = file.length();
            return size;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return size;
        }
    }
    public static long getAppFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        try {
            // Above API level 8 (FROYO) the package manager's firstInstallTime is used; on older
            // levels the APK file's last-modified time stands in, both in milliseconds since the
            // epoch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                return firstInstallTime;
            } else {
                final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                String appFile = applicationInfo.sourceDir;
                firstInstallTime = new File(appFile).lastModified();
                return firstInstallTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return firstInstallTime;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
