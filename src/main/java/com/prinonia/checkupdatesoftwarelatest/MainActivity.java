/*
 * Main screen: inflates activity_main and fills its RecyclerView, laid out as a vertical list,
 * with a DownloadedAppAdpter over the apps getAllApps returns.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists every installed app (getAllApps) with a check button per row.
 */
public class MainActivity extends BaseActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView=findViewById(R.id.recyclerview);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DownloadedAppAdpter(this,getAllApps()));
    }
}
