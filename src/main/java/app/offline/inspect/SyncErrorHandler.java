package app.offline.inspect;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.common.util.AppUtils;
import app.net.events.NetworkException;

/**
 * OfflineInspectionActivity 错误处理器
 */
public final class SyncErrorHandler implements g.a.p.b {

    public final OfflineInspectionActivity activity;

    public SyncErrorHandler(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        OfflineInspectionActivity activity = this.activity;
        Throwable realError = (Throwable) o;
        // 关闭等待指示器
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // 标记加载失败
        final f.d.a.a.a.f.a loadMoreModule = activity.taskAdapter.m();
        // The load-more state is set to Fail and its row redrawn only when c() returns true.
        if (loadMoreModule.c()) {
            loadMoreModule.c = f.d.a.a.a.e.b.Fail;
            loadMoreModule.j.notifyItemChanged(loadMoreModule.b());
        }

        AppUtils.showToast(activity.context, realError instanceof NetworkException ? "暂无网络" : " 同步失败");
        realError.printStackTrace();

    }
}
