/*
 * Error path for a submit request: it closes the request, dismisses the loading dialog only when
 * pendingCount has dropped below 1, and shows a no-network toast for NetworkException or a
 * submit-failed toast for any other error.
 */
package app.offline.inspect;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.common.util.AppUtils;
import app.net.events.NetworkException;

/**
 * OfflineInspectionActivity 错误处理器
 */
public final class SubmitErrorHandler implements Consumer {

    public final OfflineInspectionActivity activity;

    public SubmitErrorHandler(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        Throwable realError = (Throwable) o;

            realError.getMessage();

            // 结束请求
            activity.endRequest();

            // pendingCount is read after endRequest has run; while it is still 1 or more the
            // dialog stays open.
            if (activity.pendingCount < 1) {
                // 关闭等待指示器
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }

            // 提示
            AppUtils.showToast(activity.context, realError instanceof NetworkException ? "暂无网络" : "提交失败");

    }
}
