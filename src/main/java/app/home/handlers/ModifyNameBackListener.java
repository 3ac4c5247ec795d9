/*
 * Closes ModifyNameActivity on a back click without setting a result, so ModifyNameResultListener
 * applies no new name; ClickThrottle drops repeat clicks on the back id.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.ModifyNameActivity;

public final class ModifyNameBackListener implements View.OnClickListener {
    public final ModifyNameActivity activity;

    public ModifyNameBackListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            this.activity.finish();
        }
    }
}
