/*
 * Click listener whose only action is calling jumpToAppStore on the home fragment, whichever view
 * was clicked.
 */
package app.home;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public RefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment. jumpToAppStore();
    }
}
