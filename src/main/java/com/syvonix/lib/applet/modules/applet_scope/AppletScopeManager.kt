/*
 * Stores each scope's status under the scope name, in a preferences file named per appId, so
 * applets never share decisions. requestScope checks every requested scope and saves ALLOW for
 * undecided ones when auto-authorization is on. It answers true only if every scope ends as ALLOW.
 * Each save also notifies the registered scope-change handler, if there is one.
 */
package com.syvonix.lib.applet.modules.applet_scope

import android.content.Context
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.sdk.api.IScopeStatusChangeHandler

/**
 * The scopes an applet was granted, kept per applet in shared preferences. A scope not yet decided
 * is granted when the app configures auto-authorization; otherwise it counts as refused.
 */
class AppletScopeManager(private val context: Context, private val appId: String) {
    private val prefs = context.getSharedPreferences("applet_scope_$appId", Context.MODE_PRIVATE)

    /**
     * A scope never saved reads as UNDETERMINED, while a stored string that is not a Status
     * constant name makes valueOf throw.
     */
    fun getScopeStatus(scope: String): AppletScopeBean.Status =
        prefs.getString(scope, null)?.let { AppletScopeBean.Status.valueOf(it) }
            ?: AppletScopeBean.Status.UNDETERMINED

    fun updateAppletScope(bean: AppletScopeBean) {
        prefs.edit().putString(bean.scope, bean.status.name).apply()
        IScopeStatusChangeHandler.getInstance(context)
            ?.onScopeStatusChange(context, appId, bean.scope, bean.status)
    }

    fun requestScope(host: Host, request: ScopeRequest, callback: (Boolean) -> Unit) {
        var allowed = true
        for (scope in request.scopes) {
            var status = getScopeStatus(scope)
            if (status == AppletScopeBean.Status.UNDETERMINED && host.finAppConfig.isAppletAutoAuthorize) {
                status = AppletScopeBean.Status.ALLOW
                updateAppletScope(AppletScopeBean(scope, status))
            }
            // The loop continues after a refusal, so later undecided scopes are still auto-granted
            // and saved. An empty request answers true.
            allowed = allowed && status == AppletScopeBean.Status.ALLOW
        }
        callback(allowed)
    }
}
