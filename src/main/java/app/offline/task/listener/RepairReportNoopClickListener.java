/*
 * Shared click handler whose single INSTANCE swallows clicks on a view, so they trigger nothing
 * else.
 */
package app.offline.task.listener;

import android.view.View;

public final class RepairReportNoopClickListener implements View.OnClickListener {
    public static final RepairReportNoopClickListener INSTANCE = new RepairReportNoopClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks are consumed without any action.
    }
}
