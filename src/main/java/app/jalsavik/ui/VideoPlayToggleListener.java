/*
 * Toggles playback of one video row: a paused video starts, progress updates begin and the cover
 * is hidden, while a playing video is paused. The play icon is then set from the resulting state.
 */
package app.jalsavik.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zenrotor.osm.R;

public final class VideoPlayToggleListener implements View.OnClickListener {
    public final VideoView videoView;
    public final Handler handler;
    public final ImageView coverView;
    public final int position;
    public final String path;
    public final ImageView playView;

    public VideoPlayToggleListener(VideoView videoView, Handler handler, ImageView imageView, int position, String str, ImageView imageView2) {
        this.videoView = videoView;
        this.handler = handler;
        this.coverView = imageView;
        this.position = position;
        this.path = str;
        this.playView = imageView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!this.videoView.isPlaying()) {
            this.videoView.start();
            // The empty message triggers one progress update; further updates depend on the
            // progress handler re-posting itself.
            this.handler.sendEmptyMessage(0);
            this.coverView.setVisibility(8);
        } else {
            this.videoView.pause();
        }
        this.playView.setImageResource(this.videoView.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play);
    }
}
