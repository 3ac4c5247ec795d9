/*
 * Error path for a sync request: it dismisses the loading dialog if it is showing, marks the
 * list's load-more as failed, shows a no-network or sync-failed toast and prints the stack trace.
 */
package app.offline.inspect;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.common.util.AppUtils;
import app.net.events.NetworkException;

/**
 * OfflineInspectionActivity 错误处理器
 */
public final class SyncErrorHandler implements Consumer {

    public final OfflineInspectionActivity activity;

    public SyncErrorHandler(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        Throwable realError = (Throwable) o;
        // 关闭等待指示器
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // 标记加载失败
        activity.taskAdapter.getLoadMoreModule().loadMoreFail();
        // NetworkException picks the no-network toast; any other Throwable gets the sync-failed
        // one.
        AppUtils.showToast(activity.context, realError instanceof NetworkException ? "暂无网络" : " 同步失败");
        realError.printStackTrace();

    }
}
