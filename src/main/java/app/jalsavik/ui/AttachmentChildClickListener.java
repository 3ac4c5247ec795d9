/*
 * Handles taps on child views inside the video attachment list of one task item. The delete icon
 * reports the tapped path and the item's numeric id to the owning adapter's ActionListener, while
 * the screen icon opens the local video file in an external player through a FileProvider content
 * URI. The path always comes from the nested video adapter's data at the tapped position, not from
 * the clicked adapter argument.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zenrotor.osm.R;

import app.model.SelectableItem;

import java.io.File;

public final class AttachmentChildClickListener implements OnItemChildClickListener {
    public final TaskInfoMultiAdapter owner;
    public final VideoAdapter adapter;
    public final SelectableItem item;

    public AttachmentChildClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, VideoAdapter videoAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.adapter = videoAdapter;
        this.item = selectableItem;
    }

    @Override // OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter clickedAdapter, View view, int position) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        BaseQuickAdapter videoAdapter = this.adapter;
        SelectableItem selectableItem = this.item;
        String path = (String) videoAdapter.getData().get(position);
        if (view.getId() == R.id.iv_img_del) {
            // An empty path marks the add slot, so it is never reported for deletion.
            if (taskInfoMultiAdapter.listener != null && !TextUtils.isEmpty(path)) {
                TaskInfoMultiAdapter.ActionListener listener = taskInfoMultiAdapter.listener;
                Long id = Long.parseLong(selectableItem.id);
                listener.onDeleteFile(id, path);
            }
        } else if (view.getId() == R.id.iv_screen) {
            Context context = taskInfoMultiAdapter.getContext();
            File file = new File(path);
            // Missing files are ignored silently; flag 1 grants the viewer read permission on the
            // content URI, without which the external app could not open it.
            if (file.exists()) {
                Uri uriForFile = FileProvider.getUriForFile(context, "com.zenrotor.osm.fileprovider", file);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(1);
                intent.setDataAndType(uriForFile, "video/*");
                context.startActivity(intent);
            }
        }
    }
}
