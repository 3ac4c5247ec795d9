/*
 * Defines the callback that is told when an applet scope's authorization status changes. The
 * companion builds the configured implementation from a class name, using reflection.
 */
package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.log.FLog

/**
 * scope授权状态变化回调
 *
 * 该类给宿主授权弹框的使用
 */
interface IScopeStatusChangeHandler {

    /**
     * scope授权结果回调
     *
     * @param context 小程序运行的上下文
     * @param scope 授权范围
     * @param appId 小程序 id
     * @param status scope状态
     */
    fun onScopeStatusChange(context: Context, appId: String, scope: String, status: AppletScopeBean.Status)

    companion object {
        private const val TAG = "IScopeStatusChangeHandler"

        internal fun getInstance(context: Context): IScopeStatusChangeHandler? {
            // Inside the applet process, the class name comes from the config of the current host
            // on the applet home activity; elsewhere, it comes from the client's global config.
            val scopeStatusChangeHandlerClass =
                if (FinAppClient.isFinAppProcess(context)) {
                    val processActivity = FinAppProcessClient.getAppletProcessActivity() as? FinAppHomeActivity
                    processActivity?.currentHost()?.finAppConfig?.scopeStatusChangeHandlerClass
                } else {
                    FinAppClient.finAppConfig?.scopeStatusChangeHandlerClass
                }
            // The class needs a no-argument constructor. Any failure to load, instantiate or cast
            // it, including a missing name, is logged and yields null.
            return try {
                Class.forName(scopeStatusChangeHandlerClass.orEmpty()).newInstance() as IScopeStatusChangeHandler
            } catch (e: Exception) {
                FLog.e(TAG, exception = e)
                null
            }
        }

    }
}
