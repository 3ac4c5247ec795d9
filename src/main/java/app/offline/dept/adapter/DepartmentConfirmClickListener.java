/*
 * Passes a click on the confirm button of the department-selection screen to the activity's
 * confirmSelection method. Clicks that ClickThrottle reports as repeats are skipped.
 */
package app.offline.dept.adapter;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class DepartmentConfirmClickListener implements View.OnClickListener {

    public DepartmentConfirmClickListener(SelectDepartmentActivity selectDepartmentActivity) {
        this.activity = selectDepartmentActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectDepartmentActivity selectDepartmentActivity = this.activity;
        // Throws NullPointerException at once if the listener was built with a null activity,
        // before the throttle is checked.
        Objects.requireNonNull(selectDepartmentActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_confirm)) {
            selectDepartmentActivity.confirmSelection();
        }
    }

    public final SelectDepartmentActivity activity;
}
