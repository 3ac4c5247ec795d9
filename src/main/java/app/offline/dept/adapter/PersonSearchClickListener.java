/*
 * Passes the search field's current text to ResponsiblePersonActivity.loadAccounts on each click
 * of the search button. Clicks that ClickThrottle reports as repeats for tv_btn_search are
 * skipped.
 */
package app.offline.dept.adapter;

import android.view.View;
import android.widget.EditText;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class PersonSearchClickListener implements View.OnClickListener {
    public PersonSearchClickListener(ResponsiblePersonActivity responsiblePersonActivity, EditText editText) {
        this.activity = responsiblePersonActivity;
        this.searchInput = editText;
    }

    @Override
    public final void onClick(View view) {
        ResponsiblePersonActivity responsiblePersonActivity = this.activity;
        EditText textInput = this.searchInput;
        // The null check on the activity runs first, so a listener built with null fails on every
        // click, throttled or not.
        Objects.requireNonNull(responsiblePersonActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_search)) {
            responsiblePersonActivity.loadAccounts(textInput.getText().toString());
        }
    }

    public final ResponsiblePersonActivity activity;
    public final EditText searchInput;
}
