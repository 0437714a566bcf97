/*
 * Shows a splash screen that, on the first launch, checks each installed app against its store
 * page and counts those whose published version differs from the installed one. onCreate() reads
 * the "firstRunk" flag; when it is unset, it starts one GetVersionCode task per getAllApps() entry
 * and sets the flag, otherwise it moves straight to MainActivity. Each task shows its app's name
 * and icon, fetches the store page, bumps countno and updates the counter text on a mismatch, and
 * in onPostExecute() increments progresscount; the task that brings progresscount up to the app
 * count opens MainActivity.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SplashActivity extends BaseActivity {
    AdView adView;
    ImageView imageView;
    TextView textView,count1;
    ArrayList<String> listOfcount=new ArrayList<>();
    int size=0,countno=0;
    TextView totalcount;
    int progresscount=0,totalCount,systemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            final SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
            // A missing key reads as false, so a fresh install takes the checking path; commit()
            // below stores true synchronously before onCreate continues.
            boolean firstRun = settings.getBoolean("firstRunk", false);
            if (!firstRun) {

                        for (final Downloadlist list1 : getAllApps()) {
                        Log.i("iujk", list1.getDate());


                            imageView=findViewById(R.id.img);
                            textView=findViewById(R.id.nameaapp);

                            totalcount=findViewById(R.id.totalcount);
                            count1=findViewById(R.id.count1);
                                GetVersionCode asyncTask = new GetVersionCode(list1.getVersion(),list1.getPackagename(),list1.getName(),list1.getIcon());
                                // execute() only queues the task; the loop finishes and the flag
                                // is written before any result reaches onPostExecute.
                                asyncTask.execute();

                        }


                // The flag is set even if the checks later fail or the app is closed midway, so
                // later launches skip straight to MainActivity.
                final SharedPreferences.Editor ed = settings.edit();
                ed.putBoolean("firstRunk", true);
                ed.commit();

            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        catch (Exception e){
            e.printStackTrace();
          Toast.makeText(this,"error code"+e.getMessage(),Toast.LENGTH_SHORT).show();
        }





        // Runs on both branches, including after finish() on the repeat-launch path, since
        // finish() does not return from onCreate.
        adView=findViewById(R.id.AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // totalCount holds the user-app count plus the updated-system-app count.
        systemCount=getsyslist().size();
        totalCount=getlist().size()+systemCount;
        Log.i("jvkdjk", String.valueOf(totalCount));
        Log.i("ooo", String.valueOf(getlist().size()));
        Log.i("oooq", String.valueOf(systemCount));
    }
    public void setcount(int count){
        // Shows "mismatches/total", e.g. "3/40"; the total comes from a fresh getAllApps() call
        // each time, not from totalCount.
        count1.setText(count+"/"+getAllApps().size());
        Log.i("kk", String.valueOf(totalCount));

    }




    class GetVersionCode extends AsyncTask<Void, String, String> {
        private String versioncode="";
        private String packagename="";
        private String appn="";
        private Drawable ic;

        private  String newVersion=null;
        private ArrayList<String> ssList=new ArrayList<>();
        int totcount=0;


        GetVersionCode(String versioncode,String packagename,String appn,Drawable ic){
            this.versioncode=versioncode;
            this.packagename=packagename;
            this.appn=appn;
            this.ic=ic;
    }
        @Override
        protected String doInBackground(Void... voids) {
            // countno belongs to the activity and is shared by all tasks. The serial executor keeps
            // its increments from overlapping.
            try {
                // Each task waits one second before posting its app's name and icon to the shared
                // views.
                Thread.sleep(1000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(appn);
                        imageView.setImageDrawable(ic);
                    }
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                Document document = Jsoup.connect(AppsUpdate.storeUrl() + "/store/apps/details?id=" + packagename + "&hl=en")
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
                                newVersion = sibElemet.text();
                            }

                        }

                    }


                }
                // Counts only when a version was found and it differs from the installed one:
                // installed "1.2" against store "1.3" counts, "1.2" against "1.2" does not, and a
                // page without the label leaves newVersion null and adds nothing.
                if (newVersion != null && !versioncode.equals(newVersion)) {
                    countno++;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                           // Posted to the main thread because setText on count1 must run there;
                           // countno is read when the runnable runs, so it may already include
                           // later increments.
                           setcount(countno);

                        }
                    });
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Counted here on the main thread, once the task has ended.
            progresscount++;
            // With 40 apps, the fortieth finished task navigates; getAllApps() is re-run for every
            // task, and if it returns no apps, no task runs and this check is never reached.
            if (progresscount==getAllApps().size()){
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                onlineVersion.equals(versioncode);
                Log.d("reject", "Current version " + versioncode + "playstore version " + newVersion+"package"+packagename);
            }
        }


    }

}
