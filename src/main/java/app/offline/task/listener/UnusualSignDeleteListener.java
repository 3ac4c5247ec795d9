/*
 * Deletes a photo from the grid. A child click removes the photo file, its FilePath rows and its
 * adapter slot, then rearranges the empty "add" slots so that one empty slot is left in the list.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.jalsavik.ui.PhotoAdapter;
import app.util.MediaUtils;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class UnusualSignDeleteListener implements OnItemChildClickListener {
    public final UnusualSignActivity activity;

    public UnusualSignDeleteListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    /**
     * Any child view triggers deletion, because the view id is not checked.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String uri = activity.photoAdapter.getData().get(position);
        MediaUtils.deleteFile(uri);

        FilePathDao filePathDao = activity.filePathDao;
        QueryBuilder queryBuilder = filePathDao.queryBuilder();
        queryBuilder.where(FilePathDao.Properties.Path.eq(uri));
        List filePaths = queryBuilder.build().list();
        // Every row with this path is removed in a single transaction.
        activity.filePathDao.deleteInTx(filePaths);

        activity.photoAdapter.getData().remove(position);
        activity.photoAdapter.notifyItemRemoved(position);

        // When the last slot holds a photo, drop any empty placeholder slots
        List<String> paths = activity.photoAdapter.getData();
        // The list must not be empty after the removal, or get(size - 1) throws.
        if (!TextUtils.isEmpty(paths.get(paths.size() - 1))) {
            ListIterator iterator = activity.photoAdapter.getData().listIterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty((String) iterator.next())) {
                    iterator.remove();
                }
            }
        }

        // Append an empty "add" slot if none is left
        boolean allNotEmpty = true;
        Iterator iterator2 = activity.photoAdapter.getData().iterator();
        while (true) {
            if (!iterator2.hasNext()) {
                break;
            } else if (TextUtils.isEmpty((String) iterator2.next())) {
                allNotEmpty = false;
                break;
            }
        }
        // Deleting x from ["x", "", "y"] leaves ["", "y"]; the empties are dropped to give ["y"],
        // and an empty slot is appended to give ["y", ""].
        if (allNotEmpty) {
            activity.photoAdapter.getData().add("");
            PhotoAdapter photoAdapter = activity.photoAdapter;
            photoAdapter.notifyItemInserted(photoAdapter.getData().size() - 1);
        }
    }
}
