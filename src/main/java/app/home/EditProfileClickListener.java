/*
 * Opens EditUserInfoActivity for the signed-in user when the profile area is clicked. The current
 * user's accountId is passed as the currentUserId extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

import app.util.ClickThrottle;

public final class EditProfileClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public EditProfileClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Two throttle checks, keyed by two view ids, must both pass. A repeat reported for either
        // id swallows the click, so the editor is not opened twice.
        if (ClickThrottle.isRepeatClickOf(R.id.ll_mine_info)) {
            return;
        }
        if (ClickThrottle.isRepeatClickOf(R.id.iv_mine_icon)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), EditUserInfoActivity.class);
        intent.putExtra("currentUserId", fragment.currentUser.accountId);
        fragment.startActivity(intent);
    }
}
