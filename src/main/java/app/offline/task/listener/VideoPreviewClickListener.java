/*
 * Child-click handler for the video list that opens the tapped video file in an external player
 * through the app's file provider.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.jalsavik.ui.VideoAdapter;

import java.io.File;

public final class VideoPreviewClickListener implements OnItemChildClickListener {
    public final VideoAdapter adapter;

    public VideoPreviewClickListener(VideoAdapter videoAdapter) {
        this.adapter = videoAdapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VideoAdapter videoAdapter = this.adapter;
        String item = videoAdapter.getData().get(position);
        Context ctx = adapter.getContext();
        // Paths that no longer exist on disk are skipped without any feedback.
        File file = new File(item);
        if (file.exists()){
            Uri video = FileProvider.getUriForFile(ctx, "com.zenrotor.osm.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(video, "video/*");
            ctx.startActivity(intent);
        }
    }
}
