// Stand-in for the applet runtime's client entry point in the host app: holds the configuration,
// the extension APIs the host registers, and starts applets in the stand-in applet activity
// (FinAppHomeActivity). No applet package is downloaded or run.
package com.syvonix.lib.applet.client

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.syvonix.lib.applet.anim.Anim
import com.syvonix.lib.applet.anim.NoneAnim
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.gray.GrayVersionManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig
import com.syvonix.lib.applet.sdk.api.IAppletLifecycleCallback

object FinAppClient {
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    var finAppConfig: FinAppConfig? = null
        private set

    @JvmStatic
    val extensionApiManager = ExtensionApiManager()

    @JvmStatic
    val appletApiManager = AppletApiManager()

    @JvmStatic
    val appletHandler = AppletHandler()

    @JvmStatic
    fun init(application: Application, finAppConfig: FinAppConfig, callback: Any?) {
        this.application = application
        this.finAppConfig = finAppConfig
        GrayVersionManager.putDeviceInfo()
    }

    /** True in the process the applet activity is declared to run in. */
    @JvmStatic
    fun isFinAppProcess(context: Context): Boolean {
        val appletProcess = try {
            context.packageManager.getActivityInfo(
                ComponentName(context, FinAppHomeActivity::class.java), 0
            ).processName
        } catch (e: Exception) {
            return false
        }
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            context.applicationInfo.processName
        }
        return appletProcess == current
    }

    /** The APIs the host app adds to every applet, by JS API name. */
    class ExtensionApiManager {
        private val apis = LinkedHashMap<String, BaseApi>()

        fun registerApi(api: BaseApi) {
            for (name in api.apis()) {
                apis[name] = api
            }
        }

        fun registerApis(apis: List<BaseApi>) {
            apis.forEach { registerApi(it) }
        }

        fun getRegisteredApis(): Map<String, BaseApi> = apis
    }

    class AppletApiManager {
        var activityTransitionAnim: Anim = NoneAnim
            private set

        var appletLifecycleCallback: IAppletLifecycleCallback? = null
            private set

        fun setActivityTransitionAnim(anim: Anim) {
            activityTransitionAnim = anim
        }

        fun setAppletLifecycleCallback(callback: IAppletLifecycleCallback?) {
            appletLifecycleCallback = callback
        }

        /**
         * Opens the applet [appId] in the applet activity; [startParams] (e.g. "path", "query")
         * are handed to it as its launch options.
         */
        @JvmOverloads
        fun startApplet(context: Context, appId: String, startParams: Map<String, String>? = null) {
            val intent = Intent(context, FinAppHomeActivity::class.java)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, appId)
            startParams?.forEach { (key, value) -> intent.putExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + key, value) }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                activityTransitionAnim.enterAnim, activityTransitionAnim.exitAnim
            )
        }
    }

    /** Host hooks the runtime asks; the host app sets none, so each answers "nothing". */
    class AppletHandler {
        fun getGrayAppletVersionConfigs(appId: String): List<GrayAppletVersionConfig>? = null
    }
}
