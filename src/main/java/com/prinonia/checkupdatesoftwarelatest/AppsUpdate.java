/*
 * Fetches an app's store details page on a background thread and pulls the published version text
 * out of it. The constructor stores the installed version, package id, label and icon; start()
 * then runs run(), which builds the page address from storeUrl() and the package id, downloads it
 * with Jsoup and leaves the found text in newVersion. SplashActivity's GetVersionCode task reuses
 * storeUrl() to reach the same page.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppsUpdate extends Thread {
    private String versioncode="";
    private String packagename="";
    private  String appn="";
    private Drawable ic;
    String newVersion;
    private static ArrayList<String> ssList=new ArrayList<>();
    int totcount=0;


    AppsUpdate(String versioncode, String packagename, String appn, Drawable ic){
        this.versioncode=versioncode;
        this.packagename=packagename;
        this.appn=appn;
        this.ic=ic;
    }

    /**
     * The store's address, https://play.google.com unless the system property playstore.url
     * points it elsewhere.
     */
    static String storeUrl(){
        return System.getProperty("playstore.url", "https://play.google.com");
    }

    @Override
    public void run(){
        try {
            // The request gives up after 30000 ms; a timeout or network failure raises
            // IOException, which is only printed, so newVersion stays null.
            Document document = Jsoup.connect(storeUrl() + "/store/apps/details?id=" + packagename + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            if (document != null) {

                Elements element = document.getElementsContainingOwnText("Current Version");

                // the version text is the last sibling of the "Current Version" label
                for (Element ele : element) {
                    if (ele.siblingElements() != null) {
                        Elements sibElemets = ele.siblingElements();
                        for (Element sibElemet : sibElemets) {
                            // Overwritten on every pass, so with two matching labels the second
                            // label's siblings decide the value; with no matching label newVersion
                            // keeps null.
                            newVersion = sibElemet.text();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("Thread started running..");
    }

    public static void main(String[] args){

        // Runs the thread with an empty package id, so the request goes to the details page with
        // id= left blank.
        AppsUpdate appsUpdate=new AppsUpdate("","","",null);
        appsUpdate.start();

        System.out.println("Main method executed by main thread");
    }
}
