/*
 * Runs once the video is ready: shows "00:00/" followed by the formatted duration, hides the
 * placeholder, decides the control view's visibility and makes the play button visible.
 */
package app.jalsavik.ui;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoAdapter owner;
    public final TextView timeView;
    public final ImageView placeholderView;
    public final ImageView controlView;
    public final String path;
    public final ImageView playView;

    public VideoPreparedListener(VideoAdapter videoAdapter, TextView textView, ImageView imageView, ImageView imageView2, String str, ImageView imageView3) {
        this.owner = videoAdapter;
        this.timeView = textView;
        this.placeholderView = imageView;
        this.controlView = imageView2;
        this.path = str;
        this.playView = imageView3;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        this.timeView.setText("00:00/" + this.owner.formatDuration(duration));
        this.placeholderView.setVisibility(8);
        // With the placeholder just set GONE (8), the control view is shown only when the path is
        // non-empty and the adapter is not read-only; e.g. an editable row with a path gets
        // VISIBLE (0).
        this.controlView.setVisibility(this.placeholderView.getVisibility() != 0 && !TextUtils.isEmpty(this.path) && !this.owner.readOnly ? 0 : 8);
        this.playView.setVisibility(0);
    }
}
