/*
 * Handler callback that refreshes a video row's elapsed and total time and schedules the next tick
 * through the adapter's handler map, which is keyed by url plus position.
 */
package app.jalsavik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.VideoView;

public final class VideoProgressHandler implements Handler.Callback {
    public final VideoAdapter owner;
    public final VideoView videoView;
    public final TextView timeView;
    public final String url;
    public final int position;

    public VideoProgressHandler(VideoAdapter videoAdapter, VideoView videoView, TextView textView, String str, int position) {
        this.owner = videoAdapter;
        this.videoView = videoView;
        this.timeView = textView;
        this.url = str;
        this.position = position;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int currentPosition = this.videoView.getCurrentPosition();
        int duration = this.videoView.getDuration();
        this.timeView.setText(this.owner.formatDuration(currentPosition) + "/" + this.owner.formatDuration(duration));
        // keep polling every 100 ms until the last half second of playback
        if (currentPosition < this.videoView.getDuration() - 500 && this.videoView.isPlaying()) {
            // The key is the url with the position appended, e.g. url "a.mp4" at position 2 gives
            // "a.mp42", which must match the adapter's map entry.
            String key = this.url + this.position;
            this.owner.map.get(key).sendEmptyMessageDelayed(0, 100L);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
