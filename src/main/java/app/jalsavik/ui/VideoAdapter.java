/*
 * Binds video paths into a grid, with an empty string standing for the add slot. Each bind builds
 * a Handler whose callback is a VideoProgressHandler for that row and stores it in map. For a real
 * path it then loads the cover with Glide, points the VideoView at the path, and attaches error,
 * prepared, completion and play-toggle listeners that share the row's views and handler.
 */
package app.jalsavik.ui;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Keyed by path joined with position, e.g. "/v.mp4" at 0 gives "/v.mp40"; rebinding the same
     * row replaces its handler.
     */
    public Map<String, Handler> map = new HashMap<>();
    public boolean readOnly;

    public VideoAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    public VideoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Equal paths share the first index, so they also share a map key and the same position in
        // their listeners.
        int currentPosition = getData().indexOf(item);
        helper.setGone(R.id.iv_img_del, TextUtils.isEmpty(item) || readOnly);
        ImageView imgView = helper.getView(R.id.iv_img);
        VideoView videoView = helper.getView(R.id.iv_video);
        ImageView imgCover = helper.getView(R.id.iv_cover);
        ImageView placeholder = helper.getView(R.id.iv_default);
        View controller = helper.getView(R.id.ll_video_line);
        ImageView imgPlay = helper.getView(R.id.iv_play);
        TextView timeWatcher = helper.getView(R.id.tv_time);
        ImageView hintView = helper.getView(R.id.iv_img_del);
        hintView.setVisibility((placeholder.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(item) && !readOnly) ? View.VISIBLE : View.GONE);
        // myLooper is the looper of the binding thread, which for RecyclerView binds is the main
        // thread.
        Handler handler = new Handler(Looper.myLooper(), new VideoProgressHandler(VideoAdapter.this, videoView, timeWatcher, item, currentPosition));
        map.put(item + currentPosition, handler);
        if (TextUtils.isEmpty(item)) {
            Glide.with(getContext()).load(R.drawable.icon_add_new).into(imgView);
            imgView.setVisibility(View.VISIBLE);
            controller.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.GONE);
            controller.setVisibility(View.VISIBLE);
            imgCover.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.VISIBLE);
            // The placeholder was just made visible, so this always resolves to GONE here.
            hintView.setVisibility((placeholder.getVisibility() == View.VISIBLE || TextUtils.isEmpty(item) || readOnly) ? View.GONE : View.VISIBLE);
            Glide.with(getContext()).asDrawable().load(item).into(imgCover);
            videoView.setVideoPath(item);
            videoView.setOnErrorListener(new VideoErrorListener(VideoAdapter.this, videoView, placeholder, hintView, item, imgPlay));
            videoView.setOnPreparedListener(new VideoPreparedListener(VideoAdapter.this, timeWatcher, placeholder, hintView, item, imgCover));
            videoView.setOnCompletionListener(new VideoCompletionListener(VideoAdapter.this, timeWatcher, imgPlay, videoView));
            imgPlay.setOnClickListener(new VideoPlayToggleListener(videoView, handler, imgCover, currentPosition, item, imgPlay));
        }
    }

    /**
     * Formats milliseconds as minutes:seconds, padding each part to two digits and rounding
     * seconds up only when the leftover is over 500 ms. For example, 125600 ms gives 2 minutes and
     * 5600 ms, so 5 + 1 seconds and "02:06"; 1500 ms gives "00:01"; 600000 ms gives "10:00".
     */
    public final String formatDuration(int ms) {
        StringBuffer buffer = new StringBuffer();
        int min = ms / 60000;
        if (min > 9) {
            buffer.append(min);
        } else {
            if (min > 0) {
                buffer.append("0");
                buffer.append(min);
            } else {
                buffer.append("00");
            }
        }
        buffer.append(":");
        int second = ms % 60000;
        int sec = second / 1000 + (second % 1000 > 500 ? 1 : 0);
        if (sec > 9) {
            buffer.append(sec);
        } else {
            if (sec > 0) {
                buffer.append(0);
                buffer.append(sec);
            } else {
                buffer.append("00");
            }
        }
        return buffer.toString();
    }
}
