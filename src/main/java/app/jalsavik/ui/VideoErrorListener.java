/*
 * Recovers a video row from a playback error: stops the VideoView, shows the cover image, updates
 * the control view and resets the play icon, then returns true so the error counts as handled and
 * MediaPlayer does not also call the completion listener.
 */
package app.jalsavik.ui;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zenrotor.osm.R;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoAdapter owner;
    public final VideoView videoView;
    public final ImageView coverView;
    public final ImageView controlView;
    public final String path;
    public final ImageView playView;

    public VideoErrorListener(VideoAdapter videoAdapter, VideoView videoView, ImageView imageView, ImageView imageView2, String str, ImageView imageView3) {
        this.owner = videoAdapter;
        this.videoView = videoView;
        this.coverView = imageView;
        this.controlView = imageView2;
        this.path = str;
        this.playView = imageView3;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.videoView.stopPlayback();
        this.coverView.setVisibility(0);
        // The cover was just made VISIBLE (0), so the first test holds and the control view ends
        // up GONE (8).
        this.controlView.setVisibility(this.coverView.getVisibility() == 0 || TextUtils.isEmpty(this.path) || this.owner.readOnly ? 8 : 0);
        this.playView.setImageResource(this.videoView.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play);
        return true;
    }
}
