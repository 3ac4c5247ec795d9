/*
 * Launches ScannerActivity once on first creation, passing along the "activityTitle" extra this
 * activity was started with. The scan result is handed to a ScanResultListener built with this
 * activity.
 */
package com.zenrotor.osm.offline.scan;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;

import app.offline.scan.listener.ScanResultListener;
import com.zenrotor.osm.scan.ScannerActivity;


public class ScanActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("activityTitle");
        // Registration runs on every onCreate, before the restore check. Activity-result launchers
        // must be registered each time the activity is created, so a result that arrives after
        // recreation still reaches the listener.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ScanResultListener(this)
        );
        // After recreation the scanner is already running, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent launchIntent = new Intent(this, ScannerActivity.class);
        launchIntent.putExtra("activityTitle",title);
        launcher.launch(launchIntent);

    }


}
