/*
 * Callback for the SDK preload after a local core install; it only logs both init events and
 * leaves the outcome to polling.
 */
package com.syvonix.lib.applet.tbs

import com.syvonix.lib.applet.modules.log.FLog
import com.tencent.smtt.sdk.QbSdk

internal class TbsPreInitLogger : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {
        FLog.d("Tbs", "installLocalTbsCore onCoreInitFinished")
    }

    // 预初始化结束
    override fun onViewInitFinished(isX5Core: Boolean) {
        FLog.d("Tbs", "installLocalTbsCore onViewInitFinished p0: $isX5Core")
    }
}
