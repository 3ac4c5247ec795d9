/*
 * Sends the current text of the search field to JobGroupActivity.loadJobGroups when the search
 * button is clicked. Repeat clicks that ClickThrottle reports for tv_btn_search are skipped.
 */
package app.offline.dept.adapter;

import android.view.View;
import android.widget.EditText;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.JobGroupActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class JobGroupSearchClickListener implements View.OnClickListener {
    public JobGroupSearchClickListener(JobGroupActivity jobGroupActivity, EditText editText) {
        this.activity = jobGroupActivity;
        this.searchInput = editText;
    }

    @Override
    public final void onClick(View view) {
        JobGroupActivity jobGroupActivity = this.activity;
        EditText textInput = this.searchInput;
        Objects.requireNonNull(jobGroupActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_search)) {
            // The field is read at click time, and an empty field sends an empty string rather
            // than null.
            jobGroupActivity.loadJobGroups(textInput.getText().toString());
        }
    }

    public final JobGroupActivity activity;
    public final EditText searchInput;
}
