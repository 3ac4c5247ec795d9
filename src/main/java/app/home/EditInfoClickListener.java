/*
 * Opens EditUserInfoActivity for the current account when clicked, ignoring rapid repeat clicks.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

import app.util.ClickThrottle;

public final class EditInfoClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public EditInfoClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The throttle is keyed by R.id.iv_mine_icon whatever view v is.
        if (ClickThrottle.isRepeatClickOf(R.id.iv_mine_icon)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), EditUserInfoActivity.class);
        // fragment.currentUser must be set; its accountId travels under the key currentUserId.
        intent.putExtra("currentUserId", fragment.currentUser.accountId);
        fragment.startActivity(intent);
    }
}
