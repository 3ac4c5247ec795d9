/*
 * Plays a short success sound from a raw resource through a lazily built MediaPlayer.
 * refreshBeepState allows sound only in normal ringer mode with a positive resource ID, and builds
 * the player on first need. close releases it and onError rebuilds it. Every method that touches
 * the player locks the instance, the same lock CaptureHandler takes before starting playback.
 */
package app.scan.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.Closeable;
import java.io.IOException;

/**
 * 扫描成功时播放提示音
 */
public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean shouldBeep;

    /**
     * 提示音的 raw 资源 ID，0 表示不播放
     */
    public int beepResId;

    public BeepManager(Context activity) {
        this.context = activity;
        this.mediaPlayer = null;
        this.beepResId = 0;
        // beepResId is still 0 here, so shouldBeep stays false; callers set beepResId and call
        // refreshBeepState again.
        refreshBeepState();
    }

    public synchronized void refreshBeepState() {
        AudioManager audioService = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // 响铃模式
        boolean isRingerModeNormal = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        this.shouldBeep = isRingerModeNormal && beepResId > 0;
        if (this.shouldBeep && this.mediaPlayer == null) {
            this.mediaPlayer = createPlayer(this.context);
        }
    }

    public final MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(beepResId);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(0.1f, 0.1f);
            // prepare() loads synchronously, so the returned player can start at once.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            // The player is released and null returned, leaving mediaPlayer null so the next
            // refreshBeepState tries again.
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public synchronized void close() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // 释放后重新创建播放器
            this.close();
            this.refreshBeepState();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true;
    }
}
