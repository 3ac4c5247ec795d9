/*
 * Receives an activity result for the department screen. On result code 2000 with data, it copies
 * the job group and person picked there into the activity's fields and calls confirmSelection.
 */
package app.offline.dept.adapter;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import java.util.Objects;

public final class DepartmentResultHandler implements ActivityResultCallback {

    public DepartmentResultHandler(SelectDepartmentActivity selectDepartmentActivity) {
        this.activity = selectDepartmentActivity;
    }

    @Override
    public final void onActivityResult(Object o) {
        SelectDepartmentActivity selectDepartmentActivity = this.activity;
        ActivityResult it = (ActivityResult) o;
        Objects.requireNonNull(selectDepartmentActivity);
        // Any other code, such as the default canceled result from a back press, is ignored and
        // nothing is confirmed.
        if (it.getResultCode() == 2000) {
            Intent intent = it.getData();
            if (intent != null) {
                // All four values are read by key, and a key that is missing from the intent is
                // stored as null.
                selectDepartmentActivity.jobGroupId = intent.getStringExtra("jobGroupID");
                selectDepartmentActivity.jobGroupName = it.getData().getStringExtra("jobGroupName");
                selectDepartmentActivity.personId = it.getData().getStringExtra("personID");
                selectDepartmentActivity.personName = it.getData().getStringExtra("personName");
                selectDepartmentActivity.confirmSelection();
            }
        }
    }

    public final SelectDepartmentActivity activity;
}
