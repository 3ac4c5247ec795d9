/*
 * Takes an activity result for JobGroupActivity. On result code 2000 with data, it stores personID
 * and personName in the activity and calls confirmSelection. These are the same code and keys that
 * PersonConfirmClickListener sets.
 */
package app.offline.dept.adapter;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrotor.osm.offline.dept.JobGroupActivity;

import java.util.Objects;

public final class PersonPickResultHandler implements ActivityResultCallback {
    public PersonPickResultHandler(JobGroupActivity jobGroupActivity) {
        this.activity = jobGroupActivity;
    }

    @Override
    public final void onActivityResult(Object o) {
        JobGroupActivity jobGroupActivity = this.activity;
        ActivityResult it = (ActivityResult) o;
        Objects.requireNonNull(jobGroupActivity);
        // Any other code, or a result without data, leaves the activity's fields unchanged and
        // does not confirm.
        if (it.getResultCode() == 2000) {
            Intent intent = it.getData();
            if (intent != null) {
                jobGroupActivity.personId = intent.getStringExtra("personID");
                jobGroupActivity.personName = it.getData().getStringExtra("personName");
                jobGroupActivity.confirmSelection();
            }
        }
    }

    public final JobGroupActivity activity;
}
