package app.offline.scan.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.osm.offline.scan.ScanActivity;


public final class ScanResultListener implements ActivityResultCallback<ActivityResult> {
    public final ScanActivity activity;

    public ScanResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {

        // The scan text and scanType are copied only when the result code is -1 (Activity.RESULT_OK) and the data is
        // non-null. Otherwise the activity still finishes, with no result set.
        if (result.getResultCode() == -1 && result.getData() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", result.getData().getStringExtra("result"));
            returnIntent.putExtra("scanType", result.getData().getStringExtra("scanType"));
            activity.setResult(Activity.RESULT_OK, returnIntent);
        }
        activity.finish();
    }
}
