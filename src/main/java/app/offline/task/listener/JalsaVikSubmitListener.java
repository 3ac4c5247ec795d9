/*
 * Handles the submit button on the info screen. It walks the adapter's ConfigBean rows for a photo
 * entry that still needs a picture. The first such row stops submission with a toast naming its
 * host and flags every such entry for highlighting. When no row has one, it shows the shared
 * completion dialog, whose confirm step is JalsaVikCompleteCallback.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.dialog.ConfirmDialog;
import app.model.ConfigBean;
import app.model.SelectableItem;
import app.util.ClickThrottle;

import java.util.Iterator;
import java.util.List;
import app.common.util.AppUtils;

public final class JalsaVikSubmitListener implements View.OnClickListener {
    public final JalsaVikInfoActivity activity;

    public JalsaVikSubmitListener(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickThrottle.isRepeatClickOf(R.id.tv_submit)) {
            return;
        }

        boolean passed = true;
        for (ConfigBean config : activity.infoAdapter.getData()) {
            if (config == null) {
                continue;
            }
            List<SelectableItem> entries = config.entries;
            if (entries == null) {
                continue;
            }

            boolean missing = false;
            Iterator<SelectableItem> iterator = entries.iterator();
            while (iterator.hasNext()) {
                SelectableItem entry = iterator.next();
                // An entry counts as missing when its key is the photo label, its videos and
                // photos lists each hold exactly one item, and showAddButton is set.
                if ("照片".equals(entry.key) && entry.videos.size() == 1 && entry.photos.size() == 1 && entry.showAddButton) {
                    missing = true;
                    break;
                }
            }
            if (missing) {
                // The host text must contain a full-width colon; the segment after the first colon
                // names the row, and a host without one throws on index 1.
                String[] host = config.host.split("：");
                AppUtils.showToast(activity.instance, host[1] + "下有未拍照的标准！");

                List<ConfigBean> items = activity.infoAdapter.getData();
                for (ConfigBean inner : items) {
                    if (inner == null) {
                        continue;
                    }
                    List<SelectableItem> entriesInner = inner.entries;
                    if (entriesInner == null) {
                        continue;
                    }
                    // Every row is rescanned, not only the first, so all incomplete entries are
                    // marked checked; a row is redrawn once for each matching entry.
                    for (SelectableItem innerEntry : entriesInner) {
                        if ("照片".equals(innerEntry.key) && innerEntry.videos.size() == 1 && innerEntry.photos.size() == 1 && innerEntry.showAddButton) {
                            innerEntry.checked = true;
                            activity.infoAdapter.notifyItemChanged(items.indexOf(inner));
                        }
                    }
                }
                passed = false;
                break;
            }
        }

        if (passed) {
            // The dialog is created once and reused on later submits.
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ConfirmDialog(activity.instance, "请确认已完成设备", " ", new JalsaVikCompleteCallback(activity));
            }
            activity.confirmDialog.show();
        }
    }
}
