/*
 * Binds tickets into rows with a title, a coloured state badge, a nested list of key/value facts
 * and an action label. Each bind builds a fresh KeyValueAdapter and wires its item clicks, through
 * ChildClickListener, to this adapter's own item click listener together with the ticket's index.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.TicketEntity;

public class TaskAdapter extends BaseQuickAdapter<TicketEntity, BaseViewHolder> implements LoadMoreModule {

    public TaskAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, TicketEntity item) {
        int index = getData().indexOf(item);
        helper.setText(R.id.tv_title, item.title);
        TextView tvState = helper.getView(R.id.tv_state);
        tvState.setText(item.ticketStateLabel);
        // Only the state name "submitFail" gets the red text and background; every other state is
        // green.
        tvState.setTextColor("submitFail".equals(item.ticketStateName) ? 0xFFF52F3E : 0xFF0ED57D);
        Context context = getContext();
        tvState.setBackground(context.getDrawable("submitFail".equals(item.ticketStateName) ? R.drawable.bg_red_2 : R.drawable.bg_green_2));
        RecyclerView rvOption = helper.getView(R.id.rv_option);
        rvOption.setLayoutManager(new LinearLayoutManager(getContext()));
        KeyValueAdapter keyValuleAdapter = new KeyValueAdapter(TaskAdapter.this, R.layout.layout_task_info_base_item, item.getFacts());
        rvOption.setAdapter(keyValuleAdapter);
        // The row listener is read at bind time, so a later change reaches only rows bound afterwards. Equal
        // tickets share the first index.
        keyValuleAdapter.setOnItemClickListener(new ChildClickListener(TaskAdapter.this, getOnItemClickListener(), index));
        // Without a file record the category name is shown with "业务" removed; with one, the fixed
        // label "维修" is shown.
        helper.setText(R.id.tv_action, item.getFileRecord() == null ? item.ticketCategoryName.replace("业务", "") : "维修");
    }
}
