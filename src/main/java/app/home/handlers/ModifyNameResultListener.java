/*
 * Receives the result of the name-editing screen and pushes the new name into
 * EditUserInfoActivity's option list and user info.
 */
package app.home.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class ModifyNameResultListener implements ActivityResultCallback<ActivityResult> {
    public final EditUserInfoActivity activity;

    public ModifyNameResultListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Only RESULT_OK (-1) is handled, which ModifyNameSaveListener sets together with a
        // non-empty modifyUserName extra; row 1 of the adapter shows the name and is redrawn
        // alone.
        if (result.getResultCode() == -1) {
            String userName = result.getData().getStringExtra("modifyUserName");
            this.activity.optionAdapter.getData().get(1).port = userName;
            this.activity.optionAdapter.notifyItemChanged(1);
            this.activity.userInfo.accountName = userName;
        }
    }
}
