/*
 * Saves from the name-editing screen: on a non-repeat click of the done control, it returns the
 * typed name to the caller through the activity result and closes.
 */
package app.home.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.ModifyNameActivity;

public final class ModifyNameSaveListener implements View.OnClickListener {
    public final ModifyNameActivity activity;

    public ModifyNameSaveListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_task_done)) {
            String userName = this.activity.nameEditText.getText().toString();
            // An empty field does nothing, so the screen stays open and no result is sent; the
            // extra key modifyUserName must match the key ModifyNameResultListener reads.
            if (!TextUtils.isEmpty(userName)) {
                Intent intent = new Intent();
                intent.putExtra("modifyUserName", userName);
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
        }
    }
}
