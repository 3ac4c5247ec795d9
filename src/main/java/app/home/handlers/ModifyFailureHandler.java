package app.home.handlers;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class ModifyFailureHandler implements Consumer {
    public final EditInfoActivity activity;

    public ModifyFailureHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        // The toast text embeds getBindTypeName(), so one handler serves every bind type sent
        // here.
        AppUtils.showToast(this.activity.context, new StringBuilder().append("\u4fee\u6539")
                .append(this.activity.getBindTypeName()).append("\u5931\u8d25").toString());
        throwable.getMessage();
    }
}
