package app.offline.scan.listener;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.osm.offline.scan.ScanActivity;

import e.a.e.b;

public final class ScanResultListener implements b {
    public final ScanActivity activity;

    public ScanResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object object) {
        e.a.e.a result = (e.a.e.a) object;

        // The scan text and scanType are copied only when g is -1 (Activity.RESULT_OK) and h is
        // non-null. Otherwise the activity still finishes, with no result set.
        if (result.g == -1 && result.h != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", result.h.getStringExtra("result"));
            returnIntent.putExtra("scanType", result.h.getStringExtra("scanType"));
            activity.setResult(Activity.RESULT_OK, returnIntent);
        }
        activity.finish();
    }
}
