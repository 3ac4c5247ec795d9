// Stand-in for the X5 (TBS) web engine SDK's entry point. The X5 core can't be had here, so no core
// is ever installed: version 0, not loadable, and initialisation reports the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {
    private static TbsListener listener;

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void disableSensitiveApi() {
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static void reset(Context context) {
    }

    public static void setDownloadWithoutWifi(boolean enable) {
    }

    public static void setTbsListener(TbsListener tbsListener) {
        listener = tbsListener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            // Both callbacks run at once, before this returns; the X5 SDK calls them later, after
            // loading its core in the background.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** An X5 core file can't be installed without the SDK: the install reports failure (code 0). */
    public static void installLocalTbsCore(Context context, int version, String path) {
        if (listener != null) {
            listener.onInstallFinish(0);
        }
    }
}
