/*
 * Returns the person picked on ResponsiblePersonActivity to its caller. On a confirm click it
 * looks for the first flagged ReportEntry in the adapter, sets result code 2000 with that entry's
 * account id and name as personID and personName, and finishes. When no row is flagged, it shows a
 * toast prompt and the screen stays open.
 */
package app.offline.dept.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.model.ReportEntry;
import app.util.ClickThrottle;

import app.common.util.AppUtils;

import java.util.Objects;

public final class PersonConfirmClickListener implements View.OnClickListener {
    public PersonConfirmClickListener(ResponsiblePersonActivity responsiblePersonActivity) {
        this.activity = responsiblePersonActivity;
    }

    @Override
    public final void onClick(View view) {
        ResponsiblePersonActivity responsiblePersonActivity = this.activity;
        Objects.requireNonNull(responsiblePersonActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_confirm)) {
            BaseQuickAdapter<ReportEntry, ?> baseAdapter = responsiblePersonActivity.adapter;
            // A null or empty adapter ends the click quietly, without the toast.
            if (baseAdapter == null || baseAdapter.getData().size() <= 0) {
                return;
            }
            for (int i = 0; i < responsiblePersonActivity.adapter.getData().size(); i++) {
                ReportEntry reportEntry = responsiblePersonActivity.adapter.getData().get(i);
                // The scan returns on the first flagged entry. PersonItemClickListener clears all
                // other flags when it sets one, so after a tap this is the tapped row.
                if (reportEntry.flagged) {
                    Intent intent = new Intent();
                    intent.putExtra("personID", reportEntry.accountId);
                    intent.putExtra("personName", reportEntry.accountName);
                    responsiblePersonActivity.setResult(2000, intent);
                    responsiblePersonActivity.finish();
                    return;
                }
            }
            AppUtils.showToast(responsiblePersonActivity, "请选择责任人");
        }
    }

    public final ResponsiblePersonActivity activity;
}
