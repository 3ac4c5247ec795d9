/*
 * Click handler that toggles the registration agreement checkbox. The image view's tag holds the
 * state: null means unticked. A click on an unticked box sets the tag to "1" with the selected
 * icon, and a click on a ticked box clears the tag to null with the unselected icon.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.RegisterActivity;

public final class RegisterCheckboxClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterCheckboxClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity = this.activity;
        if (registerActivity.agreeCheckIcon.getTag() == null) {
            registerActivity.agreeCheckIcon.setTag("1");
            registerActivity.agreeCheckIcon.setImageResource(R.drawable.icon_register_selected);
            return;
        }
        registerActivity.agreeCheckIcon.setTag((Object) null);
        registerActivity.agreeCheckIcon.setImageResource(R.drawable.icon_register_unselected);
    }
}
