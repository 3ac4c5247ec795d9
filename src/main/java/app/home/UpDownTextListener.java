/*
 * Listener for UpDownTextView that holds the home fragment and declares no methods of its own.
 */
package app.home;

import com.zenrotor.osm.home.widget.UpDownTextView;

public final class UpDownTextListener implements UpDownTextView.Listener {

    public final HomeFragment fragment;

    public UpDownTextListener(HomeFragment fragmentReference) {
        this.fragment = fragmentReference;
    }
}
