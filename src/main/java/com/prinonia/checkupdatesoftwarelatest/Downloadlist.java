package com.prinonia.checkupdatesoftwarelatest;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the lists show it: package, name, install date (dd/MM/yyyy), icon and
 * installed version.
 */
public class Downloadlist {
    private String packagename,name,date,version;
    private Drawable icon;

    public Downloadlist(String packagename, String name, String date, Drawable icon, String version) {
        this.packagename = packagename;
        this.name = name;
        this.date = date;
        this.icon = icon;
        this.version = version;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getVersion() {
        return version;
    }
}
