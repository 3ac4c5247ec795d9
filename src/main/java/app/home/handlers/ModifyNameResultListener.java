package app.home.handlers;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class ModifyNameResultListener implements e.a.e.b {
    public final EditUserInfoActivity activity;

    public ModifyNameResultListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        e.a.e.a result = (e.a.e.a) obj;
        // Acts only when g is -1; ModifyNameSaveListener finishes with -1 and a non-empty
        // "modifyUserName" extra.
        if (result.g == -1) {
            String userName = result.h.getStringExtra("modifyUserName");
            // Row 1 shows the name; the display and the model are updated together.
            this.activity.infoAdapter.items.get(1).value = userName;
            this.activity.infoAdapter.notifyItemChanged(1);
            this.activity.userInfo.userName = userName;
        }
    }
}
