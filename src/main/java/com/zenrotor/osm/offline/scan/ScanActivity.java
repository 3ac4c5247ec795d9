package com.zenrotor.osm.offline.scan;

import android.content.Intent;
import android.os.Bundle;

import app.offline.scan.listener.ScanResultListener;
import com.zenrotor.osm.scan.ScannerActivity;

import androidx.appcompat.app.AppCompatActivity;

public class ScanActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("activityTitle");
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity reaches STARTED; the scanner is launched right after.
        e.a.e.c_2 launcher = registerForActivityResult(
                new e.a.e.f.c_2(),
                new ScanResultListener(this)
        );
        Intent launchIntent = new Intent(this, ScannerActivity.class);
        launchIntent.putExtra("activityTitle",title);
        launcher.a(launchIntent,null);

    }


}
