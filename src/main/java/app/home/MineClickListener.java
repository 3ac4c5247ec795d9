/*
 * Sends the home fragment to the app store through jumpToAppStore on any click of the view it is
 * attached to.
 */
package app.home;

import android.view.View;

public final class MineClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public MineClickListener(HomeFragment fragmentReference) {
        this.fragment = fragmentReference;
    }

    @Override
    public final void onClick(View v) {
        fragment.jumpToAppStore();
    }
}
