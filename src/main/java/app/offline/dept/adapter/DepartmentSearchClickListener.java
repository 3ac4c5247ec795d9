/*
 * Runs a department search when the search button is clicked. It passes the current text of the
 * given EditText to the activity's loadDepartments, unless ClickThrottle reports a repeat click.
 */
package app.offline.dept.adapter;

import android.view.View;
import android.widget.EditText;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class DepartmentSearchClickListener implements View.OnClickListener {
    public DepartmentSearchClickListener(SelectDepartmentActivity selectDepartmentActivity, EditText editText) {
        this.activity = selectDepartmentActivity;
        this.searchInput = editText;
    }

    @Override
    public final void onClick(View view) {
        SelectDepartmentActivity selectDepartmentActivity = this.activity;
        EditText textInput = this.searchInput;
        Objects.requireNonNull(selectDepartmentActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_search)) {
            // The text is read at click time, not at construction, so each search uses what the
            // field holds now. An empty field passes an empty string.
            selectDepartmentActivity.loadDepartments(textInput.getText().toString());
        }
    }

    public final SelectDepartmentActivity activity;
    public final EditText searchInput;
}
