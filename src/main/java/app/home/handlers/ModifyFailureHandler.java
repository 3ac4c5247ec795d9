package app.home.handlers;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;

public final class ModifyFailureHandler implements g.a.p.b {
    public final EditInfoActivity activity;

    public ModifyFailureHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Throwable throwable = (Throwable) obj;
        // The toast text embeds getBindTypeName(), so one handler serves every bind type sent
        // here.
        AppUtils.showToast(this.activity.context, new StringBuilder().append("\u4fee\u6539")
                .append(this.activity.getBindTypeName()).append("\u5931\u8d25").toString());
        throwable.getMessage();
    }
}
