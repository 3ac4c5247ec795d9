/*
 * Applies the post-repair device status chosen from a list to the repair-info screen and to the
 * stored problem detail.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.model.GenderOption;

import java.util.List;

/**
 * 选择状态列表
 */
public final class RepairStatusItemClick implements AdapterView.OnItemClickListener {

    public final RepairInfoActivity activity;
    /**
     * A raw list read by position, and each element must be a GenderOption.
     */
    public final List items;

    public RepairStatusItemClick(RepairInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairInfoActivity act = activity;
        List list = items;
        // The label goes both to the visible text and to afterDeviceStatusLabel, while the
        // option's name is kept separately as afterDeviceStatusName.
        act.tvAfterRepairStatus.setText(((GenderOption) list.get(position)).label);

        act.problemDetail.afterDeviceStatusLabel = ((GenderOption) list.get(position)).label;
        act.problemDetail.afterDeviceStatusName = ((GenderOption) list.get(position)).name;

        // problemDetail is persisted first, and then the repair record is saved.
        act.problemDetailDao.update(act.problemDetail);
        act.saveRepairRecord();
    }
}
