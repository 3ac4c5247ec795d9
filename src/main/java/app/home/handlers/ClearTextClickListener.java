/*
 * Empties the name field of the owning ModifyNameActivity on click; there is no throttle, so every
 * click clears the text, even when it is already empty.
 */
package app.home.handlers;

import android.view.View;

import com.zenrotor.osm.home.ModifyNameActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    public final ModifyNameActivity activity;

    public ClearTextClickListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.nameEditText.setText("");
    }
}
