package com.prinonia.checkupdatesoftwarelatest;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app handed over by the check button and, once AppsUpdate has fetched its store
 * page, the store's current version and whether an update is available.
 */
public class UpdatesAppsActivity extends BaseActivity {
    TextView storeversion,status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_apps);
        final Bundle bundle = getIntent().getExtras();
        final String version = bundle.getString("version");
        ((TextView) findViewById(R.id.appname)).setText(bundle.getString("appname"));
        ((TextView) findViewById(R.id.size)).setText(bundle.getString("size"));
        ((TextView) findViewById(R.id.date)).setText(bundle.getString("date"));
        ((TextView) findViewById(R.id.packagename)).setText(bundle.getString("package"));
        ((TextView) findViewById(R.id.version)).setText(version);
        storeversion=findViewById(R.id.storeversion);
        status=findViewById(R.id.status);
        new AppsUpdate(version,bundle.getString("package"),bundle.getString("appname"),null){
            @Override
            public void run() {
                super.run();
                final String newVersion=this.newVersion;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the splash's rule: a version was found and it differs from the installed one
                        if (newVersion == null) {
                            status.setText(R.string.not_found);
                        } else {
                            storeversion.setText(newVersion);
                            status.setText(newVersion.equals(version) ? R.string.up_to_date : R.string.update_available);
                        }
                    }
                });
            }
        }.start();
    }
}
