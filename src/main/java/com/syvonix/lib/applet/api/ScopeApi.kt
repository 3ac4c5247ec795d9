/*
 * Base API that shows a scope dialog over the applet's home activity and, when it closes, stores
 * the choices made for each scope. checkScope must run first, because dismiss only writes results
 * and closes the dialog while one is showing. appId, the activity lookup and the
 * AppletScopeManager are lazy: each is resolved on first use and then stays fixed.
 */
package com.syvonix.lib.applet.api

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeCustomDialog
import com.syvonix.lib.applet.modules.log.FLog

abstract class ScopeApi(context: Context) : BaseApi(context) {

    companion object {
        private const val TAG = "ScopeApi"
    }
    /**
     * Casts the constructor context, so the first access throws ClassCastException unless that
     * context is a FinAppHomeActivity.
     */
    private val appId: String by lazy { (context as FinAppHomeActivity).appId }

    private val activity: FinAppHomeActivity? by lazy {
        FinAppEnv.getAppletActivity(appId) as? FinAppHomeActivity
    }

    private val scopeManager by lazy {
        AppletScopeManager(context, appId)
    }

    private var dialog: AppletScopeCustomDialog? = null

    val finAppInfo: FinAppInfo? by lazy {
        FinAppEnv.finContext?.finAppInfo
    }

    fun checkScope(view: View){
        activity?.let {
            // Any earlier dialog is closed before a new one is made, so at most one is held.
            dialog?.dismiss()
            dialog = AppletScopeCustomDialog(it.dialogContext, view)
            dialog?.show()
        } ?: kotlin.run {
            FLog.w(TAG, "activity is null")
        }
    }

    fun dismiss(list: List<AppletScopeBean>) {
        if (dialog?.isShowing == true) {
            list.forEach {
                FLog.i(TAG,"update ${it.scope}, status: ${it.status}")
                // Scopes in INTERNAL_SCOPE_LIST are only logged, not passed to the scope manager.
                if (!AppletScopeBean.INTERNAL_SCOPE_LIST.contains(it.scope)) {
                    scopeManager.updateAppletScope(it)
                }
            }
            dialog?.dismiss()
        } else {
            FLog.w(TAG, "dismiss when dialog is not showing")
        }
    }

}
