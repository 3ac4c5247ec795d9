package app.jalsavik.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.TicketEntity;

/**
 * Ticket list. Each row embeds a key/value list whose clicks are reported as clicks on this row.
 */
public class TaskAdapter extends f.d.a.a.a.b implements f.d.a.a.a.f.c_2 {

    public TaskAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    public void b(BaseViewHolder helper, Object o) {
        TicketEntity item = (TicketEntity) o;
        int index = a_5.indexOf(item);
        helper.setText(R.id.tv_title, item.title);
        TextView tvState = helper.getView(R.id.tv_state);
        tvState.setText(item.statusText);
        // Status "submitFail" shows red text and background; every other status shows green.
        tvState.setTextColor("submitFail".equals(item.status) ? 0xFFF52F3E : 0xFF0ED57D);
        Context context = j();
        tvState.setBackground(context.getDrawable("submitFail".equals(item.status) ? R.drawable.bg_red_2 : R.drawable.bg_green_2));
        RecyclerView rvOption = helper.getView(R.id.rv_option);
        rvOption.setLayoutManager(new LinearLayoutManager(j()));
        KeyValueAdapter keyValuleAdapter = new KeyValueAdapter(TaskAdapter.this, R.layout.layout_task_info_base_item, item.getFacts());
        rvOption.setAdapter(keyValuleAdapter);
        // f_4 is read at bind time, so a later change reaches only rows bound afterwards. Equal
        // tickets share the first index.
        keyValuleAdapter.f_4 = new ChildClickListener(TaskAdapter.this, f_4, index);
        // Tickets with a report show "维修". Others show typeName with "业务" removed, so typeName
        // must be non-null.
        helper.setText(R.id.tv_action, item.getReport() == null ? item.typeName.replace("业务", "") : "维修");
    }
}
