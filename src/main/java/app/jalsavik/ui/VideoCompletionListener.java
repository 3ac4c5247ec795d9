/*
 * When a video finishes, shows its full duration as both elapsed and total time and refreshes the
 * play button icon from the current playing state.
 */
package app.jalsavik.ui;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenrotor.osm.R;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoAdapter owner;
    public final TextView timeView;
    public final ImageView playButton;
    public final VideoView videoView;

    public VideoCompletionListener(VideoAdapter videoAdapter, TextView textView, ImageView imageView, VideoView videoView) {
        this.owner = videoAdapter;
        this.timeView = textView;
        this.playButton = imageView;
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        // Using the duration on both sides shows the end time, e.g. a 65000 ms clip reads as
        // formatDuration(65000) before and after the slash.
        this.timeView.setText(this.owner.formatDuration(duration) + "/" + this.owner.formatDuration(duration));
        this.playButton.setImageResource(this.videoView.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play);
    }
}
