/*
 * Handles clicks inside the video list of the abnormal sign-in screen. The delete icon removes the
 * file, its stored path rows and its list entry, then reshapes the list so that an empty entry is
 * present. The preview area opens the video in an outside viewer through a FileProvider URI, and
 * does nothing if the file no longer exists.
 */
package app.offline.task.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.util.MediaUtils;

public final class UnusualSignImageClickListener implements OnItemChildClickListener {

    public final UnusualSignActivity activity;

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        UnusualSignActivity activity = this.activity;
        if (view.getId() == R.id.iv_img_del) {
            // The path is read by position before the entry is removed, so the file delete and the
            // DAO delete must stay ahead of remove.
            MediaUtils.deleteFile(activity.videoAdapter.getData().get(position));
            // Its stored path rows go with the file, as on the photo delete.
            activity.filePathDao.deleteInTx(activity.filePathDao.queryBuilder()
                    .where(FilePathDao.Properties.Path.eq(activity.videoAdapter.getData().get(position))).build().list());
            activity.videoAdapter.getData().remove(position);
            activity.videoAdapter.notifyItemRemoved(position);
            List<String> paths = activity.videoAdapter.getData();
            // When the last entry is a real path, every empty entry is cleared out, so the one
            // added below ends up last.
            if (!TextUtils.isEmpty(paths.get(paths.size() - 1))) {
                Iterator<String> emptyIterator = activity.videoAdapter.getData().listIterator();
                while (emptyIterator.hasNext()) {
                    if (TextUtils.isEmpty(emptyIterator.next())) {
                        emptyIterator.remove();
                    }
                }
            }
            Iterator<String> iterator = activity.videoAdapter.getData().iterator();
            boolean hasNoEmpty;
            while (true) {
                if (!iterator.hasNext()) {
                    hasNoEmpty = true;
                    break;
                }
                if (TextUtils.isEmpty(iterator.next())) {
                    hasNoEmpty = false;
                    break;
                }
            }
            // Append an empty entry when the list has none
            if (hasNoEmpty) {
                // Example: deleting "a" from ["a","b"] leaves ["b"], which has no empty entry, so
                // it becomes ["b",""]. Deleting "a" from ["a","b",""] leaves ["b",""], and nothing
                // is added.
                activity.videoAdapter.getData().add("");
                activity.videoAdapter.notifyItemInserted(activity.videoAdapter.getData().size() - 1);
            }
            return;
        }
        if (view.getId() == R.id.iv_screen) {
            String path = activity.videoAdapter.getData().get(position);
            Context context = adapter.getContext();
            File file = new File(path);
            if (file.exists()) {
                // The authority string must match a provider declared by the app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(context, "com.zenrotor.osm.fileprovider", file);
                Intent intent = new Intent("android.intent.action.VIEW");
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer
                // read the content URI.
                intent.addFlags(1);
                intent.setDataAndType(uri, "video/*");
                context.startActivity(intent);
            }
        }
    }

    public UnusualSignImageClickListener(UnusualSignActivity activity) {
        super();
        this.activity = activity;
    }
}
