/*
 * Forwards SDK download and install events to an optional TbsInitCallback and logs each one. A
 * finished download counts as a success only for code 100, and install results are passed on only
 * for code 200.
 */
package com.syvonix.lib.applet.tbs

import com.syvonix.lib.applet.modules.log.FLog
import com.tencent.smtt.sdk.TbsListener

internal class TbsEventForwarder(private val callback: TbsCoreLoader.TbsInitCallback?) : TbsListener {

    override fun onDownloadFinish(code: Int) {
        FLog.d("Tbs", "Tbs onDownloadFinish : $code")
        callback?.onDownloadFinished(code == 100)
    }

    override fun onDownloadProgress(progress: Int) {
        FLog.d("Tbs", "Tbs onDownloadProgress : $progress")
        callback?.onProgress(progress)
    }

    override fun onInstallFinish(code: Int) {
        FLog.d("Tbs", "Tbs onInstallFinish : $code")
        if (code == 200) {
            callback?.onInstallFinished()
        }
    }
}
