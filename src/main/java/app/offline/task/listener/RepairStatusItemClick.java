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
    public final List items;

    public RepairStatusItemClick(RepairInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairInfoActivity act = activity;
        List list = items;
        act.stateView.setText(((GenderOption) list.get(position)).name);

        act.record.faultName = ((GenderOption) list.get(position)).name;
        act.record.faultCode = ((GenderOption) list.get(position)).code;

        // The record is persisted before updateRecord runs.
        act.recordDao.update(act.record);
        act.updateRecord();
    }
}
