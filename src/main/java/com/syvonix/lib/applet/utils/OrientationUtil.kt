/*
 * Sets an activity's requested orientation from the UI config of whichever process it runs in, and
 * skips the change for -3.
 */
package com.syvonix.lib.applet.utils

import android.annotation.SuppressLint
import android.app.Activity

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv

object OrientationUtil {
    /**
     * 配置应用Orientation，小程序进程与宿主进程分别读取各自的配置
     */
    @SuppressLint("WrongConstant")
    fun configOrientation(activity: Activity) {
        // -3 表示未配置方向，此时不修改 Activity 的方向
        val orientation = if (FinAppEnv.isAppletProcess()) {
            FinAppEnv.finAppConfig.uiConfig.commonUISupportOrientation
        } else {
            // A null client config or a null UI config also falls back to -3.
            FinAppClient.finAppConfig?.uiConfig?.commonUISupportOrientation
                    ?: -3
        }
        if (orientation != -3) {
            activity.requestedOrientation = orientation
        }
    }
}
