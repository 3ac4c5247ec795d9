/*
 * Closes ResponsiblePersonActivity from its title back button. Clicks that ClickThrottle reports
 * as repeats for iv_title_back are ignored.
 */
package app.offline.dept.adapter;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class PersonBackClickListener implements View.OnClickListener {
    public PersonBackClickListener(ResponsiblePersonActivity responsiblePersonActivity) {
        this.activity = responsiblePersonActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            // No result is set before finishing, so the caller receives the default canceled
            // result rather than code 2000.
            activity.finish();
        }
    }

    public final ResponsiblePersonActivity activity;
}
