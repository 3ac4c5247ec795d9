/*
 * Finishes the PhotoViewActivity given at construction on any click, whichever view was tapped.
 */
package app;

import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;

/**
 * A tap on a photo closes the viewer.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoViewActivity activity;

    public PhotoClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
