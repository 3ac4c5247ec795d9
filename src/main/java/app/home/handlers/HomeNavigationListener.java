/*
 * Reacts to bottom-tab clicks on HomeActivity, keeping MineFragment in step with the selected tab.
 * It returns true only for tab 1 and false for every other tab.
 */
package app.home.handlers;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.MineFragment;

import com.next.easynavigation.view.EasyNavigationBar;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.HomeActivity;

public final class HomeNavigationListener implements EasyNavigationBar.OnTabClickListener {
    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTabClickEvent(View view, int i) {
        boolean handled = true;
        if (i == 1) {
            // The fragment at index 2 is read as the MineFragment; the instanceof check skips the
            // update if another fragment sits there.
            Fragment fragment = this.activity.fragments.get(2);
            if (fragment instanceof MineFragment) {
                MineFragment mineFragment = (MineFragment) fragment;
                // Collapses MineFragment's post list (8 is View.GONE) and resets its arrow icon
                // before handleCenterTabClick runs.
                mineFragment.postRecycler.setVisibility(8);
                mineFragment.postImage.setImageResource(R.drawable.icon_post_down);
            }
            this.activity.handleCenterTabClick();
        } else {
            if (i == 2) {
                Fragment fragment = this.activity.fragments.get(2);
                // Tab 2 reloads MineFragment's data each time it is selected.
                Log.d("HomeActivity", "initView: mineFrament");
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).refreshData();
                }
            }
            // Tab 0 collapses the post list the same way tab 1 does, but without the center-tab
            // handling.
            if (i == 0) {
                Fragment fragment = this.activity.fragments.get(2);
                if (fragment instanceof MineFragment) {
                    MineFragment mineFragment = (MineFragment) fragment;
                    mineFragment.postRecycler.setVisibility(8);
                    mineFragment.postImage.setImageResource(R.drawable.icon_post_down);
                }
            }
            handled = false;
        }
        return handled;
    }
}
