/*
 * Click listener that empties the user id field of its LoginActivity and leaves the other fields
 * as they are.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.LoginActivity;

public final class ClearInputListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ClearInputListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.userIdEdit.setText("");
    }
}
