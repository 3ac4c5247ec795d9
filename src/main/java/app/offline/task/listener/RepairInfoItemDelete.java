/*
 * Removes a photo from the repair-info screen when a child view of its item is clicked. The file
 * is deleted from disk and from the adapter, and then every FilePath row with the same path is
 * deleted. A row that carries a fileId first queues a DelFile record with the current ticket, kind
 * code, login and local path. Finally the media lists are reloaded and the repair record is saved.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.model.DelFile;
import app.model.FilePath;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public final class RepairInfoItemDelete implements OnItemChildClickListener {

    public final RepairInfoActivity activity;
    public final App app;

    public RepairInfoItemDelete(RepairInfoActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RepairInfoActivity act = activity;

        // Any child click counts as a delete, because the view id is not checked.
        String path = (String) act.photoAdapter.getData().get(position);

        MediaUtils.deleteFile(path);

        act.photoAdapter.getData().remove(position);

        FilePathDao filePathDao = act.filePathDao;

        QueryBuilder queryBuilder = filePathDao.queryBuilder();
        queryBuilder.where(FilePathDao.Properties.Path.eq(path));

        // Matching by path catches every row stored for the file, and an empty result still leaves
        // the file and the adapter entry removed.
        List<FilePath> list = (ArrayList<FilePath>) queryBuilder.build().list();


        for (FilePath filePath : list) {

            if (!TextUtils.isEmpty(filePath.fileId)) {
                DelFile delFile = new DelFile();
                // fileId must parse as a long, or Long.parseLong throws before this row is
                // deleted.
                delFile.id = Long.parseLong(filePath.fileId);
                delFile.ticketKindCode = App.currentTicketKindCode;
                delFile.ticketId = App.token;
                delFile.loginId = App.currentUser.loginId;
                delFile.localPath = filePath.path;
                app.getDaoSession().delFileDao.insertOrReplace(delFile);
            }
            act.filePathDao.delete(filePath);

        }


        act.loadMediaFiles();
        act.saveRepairRecord();

    }
}
