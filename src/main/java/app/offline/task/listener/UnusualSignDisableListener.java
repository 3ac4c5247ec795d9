/*
 * Fills the abnormal sign-in description with the fixed text "已停用" (disabled) when the quick-fill
 * button is clicked. A click that ClickThrottle flags as a repeat for that button id is skipped.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.util.ClickThrottle;

public final class UnusualSignDisableListener implements View.OnClickListener {

    public final UnusualSignActivity activity;

    @Override
    public final void onClick(View v) {
        UnusualSignActivity activity = this.activity;
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_fast_btn1)) {
            activity.descEdit.setText("已停用");
        }
    }

    public UnusualSignDisableListener(UnusualSignActivity activity) {
        super();
        this.activity = activity;
    }
}
