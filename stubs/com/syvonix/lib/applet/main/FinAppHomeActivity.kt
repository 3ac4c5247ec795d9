// Stand-in for the applet runtime's applet activity. It runs no applet package (its JS service view
// loads only the runtime's service page; no pages): it shows the host's loading page, makes the
// host for the applet, creates the runtime's API classes and the host's extension APIs, and
// dispatches invoke(event, params, callback) to them by event name, telling the lifecycle callback
// as it goes through its lifecycle.
package com.syvonix.lib.applet.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.deviceapi.SystemInfoApi
import com.syvonix.lib.applet.api.deviceapi.VibrateApi
import com.syvonix.lib.applet.api.download.NetworkApi
import com.syvonix.lib.applet.api.file.FileApi
import com.syvonix.lib.applet.api.misc.NavigateApi
import com.syvonix.lib.applet.api.misc.AuthorizeApi
import com.syvonix.lib.applet.api.misc.FavoriteApi
import com.syvonix.lib.applet.api.misc.ReportApi
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.report.ReportConfigManager
import com.syvonix.lib.applet.service.JSEngineView
import com.syvonix.lib.applet.api.storage.StorageApi
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.offlineweb.OfflineWebManager
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.sdk.api.CapsuleHandler
import com.syvonix.mop.plugins.maps.apis.location.LocationPlugin
import android.content.res.Configuration
import com.syvonix.lib.applet.orientation.OrientationBase
import com.syvonix.lib.applet.orientation.landscape.LandscapeOrientation
import com.syvonix.lib.applet.orientation.portrait.PortraitOrientation
import com.syvonix.lib.applet.orientation.unspecified.UnspecifiedOrientation
import com.syvonix.lib.applet.service.IWebViewEngine
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil
import android.view.View
import com.syvonix.lib.applet.layout.aspect.AspectHost
import com.syvonix.lib.applet.layout.aspect.AspectLayoutFitter
import com.syvonix.lib.applet.layout.aspect.AspectLayoutProxy
import com.syvonix.lib.applet.utils.ViewSize

open class FinAppHomeActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_APP_ID = "appId"
        const val EXTRA_START_PARAM_PREFIX = "startParam."

        /** Whether the applet is an offline web package (a boolean), as its store gives it. */
        const val EXTRA_OFFLINE_WEB = "isOfflineWeb"

        /** The applet activity last created and not yet destroyed. */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var current: FinAppHomeActivity? = null
            private set
    }

    lateinit var appId: String
        private set

    private lateinit var host: AppHost

    /** The store's event-report settings, once fetched (or the cached ones). */
    var reportConfig: ReportConfigCache? = null
        private set

    /** Each API by the event names it answers: the runtime's own first, then the host's. */
    private val apis = LinkedHashMap<String, BaseApi>()

    /** The API waiting for an activity result, by request code. */
    private val pendingResults = HashMap<Int, Pair<BaseApi, ICallback>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        appId = intent.getStringExtra(EXTRA_APP_ID).orEmpty()
        val config = FinAppClient.finAppConfig ?: FinAppConfig.Builder().build()
        host = AppHost(this, buildAppInfo(config), config)
        // The runtime's screens take the host's orientation and theme style (night mode).
        OrientationUtil.configOrientation(this)
        ThemeModeUtil.configActivityDarkMode(this, config.uiConfig, appId)
        val content = FrameLayout(this)
        config.uiConfig.loadingLayoutCls?.let { cls ->
            val page = cls.getConstructor(Context::class.java).newInstance(this)
            page.onUpdate(appId, "")
            content.addView(page)
        }
        // The applet's JS service layer; events for it (task progress, headers) go there.
        val service = JSEngineView(host)
        content.addView(service, 0, 0)
        host.setServiceBridge(service)
        setContentView(content)
        host.setRootLayout(content)
        fitToContentSize()
        if (host.finAppInfo.isOfflineWeb) {
            startOfflineWeb(content)
        } else {
            // The service layer's page, with the applet's globals (launch options, app info) injected.
            (service.jsEngine as? IWebViewEngine)?.loadServiceHtml()
        }
        this.service = service
        // Once the applet's config is read: the orientation it declares, and the theme mode it follows.
        pageOrientation(host.appConfig.getPageOrientation())?.lockOrientation()
        ThemeModeUtil.checkSystemThemeModeChange(this, service, host.appConfig)
        createApis(host).forEach { register(it) }
        FinAppClient.extensionApiManager.getRegisteredApis().forEach { (name, api) -> apis[name] = api }
        lifecycleCallback { onCreate(appId) }
        AppletInfoRequest.send(host)
        host.finAppInfo.finStoreConfig.takeIf { !it.isOffline && !it.apiServer.isNullOrEmpty() }?.let { store ->
            ReportConfigManager(application, FinStore(store)).checkReportConfigCache(
                object : ReportConfigManager.ReportConfigCallback {
                    override fun onReportConfigReady(reportConfigCache: ReportConfigCache) {
                        this@FinAppHomeActivity.reportConfig = reportConfigCache
                    }
                })
        }
        lifecycleCallback { onInitComplete(appId) }
    }

    private lateinit var service: JSEngineView

    /** Fits the applet's root layout into the content area for the orientation its config declares. */
    private inner class Aspect : AspectHost, AspectHost.Container {
        override val contentView: View
            get() = findViewById(android.R.id.content)
        override val orientationMode: String
            get() = host.appConfig.getPageOrientation()
        override val orientation: Int
            get() = resources.configuration.orientation
        override var savedSize = ViewSize(0, 0)
        override val container: AspectHost.Container
            get() = this
        override val rootLayout: View
            get() = host.rootLayout
    }

    /** Each time the content area changes size, the root layout is fitted to it again. */
    private fun fitToContentSize() {
        val aspect = Aspect()
        val fit = AspectLayoutProxy(AspectLayoutFitter(aspect))
        aspect.contentView.addOnLayoutChangeListener { v, _, _, _, _, oldLeft, oldTop, oldRight, oldBottom ->
            if (v.width != oldRight - oldLeft || v.height != oldBottom - oldTop) {
                if (aspect.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    aspect.savedSize = ViewSize(v.width, v.height)
                }
                v.post { fit(v.width, v.height) }
            }
        }
    }

    /** The orientation the applet's config declares, if it declares one. */
    private fun pageOrientation(mode: String): OrientationBase? = when (mode) {
        "portrait" -> PortraitOrientation(this)
        "landscape" -> LandscapeOrientation(this)
        "auto" -> UnspecifiedOrientation(this)
        else -> null
    }

    /** The system theme changed: the applet's service hears of it when the applet follows dark mode. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeModeUtil.checkSystemThemeModeChange(this, service, host.appConfig)
    }

    /** Closing plays the reverse of the transition applets open with. */
    override fun finish() {
        super.finish()
        val anim = FinAppClient.appletApiManager.activityTransitionAnim.reverse()
        overridePendingTransition(anim.enterAnim, anim.exitAnim)
    }

    private fun buildAppInfo(config: FinAppConfig): FinAppInfo = FinAppInfo().also { info ->
        info.appId = appId
        info.appType = "release"
        // Without a configured store the applet is a local one: an offline store that asks no server.
        info.finStoreConfig = config.finStoreConfigs.firstOrNull()
            ?: FinStoreConfig("", "", "", "", "", "", "").apply { isOffline = true }
        val extras = intent.extras
        val params = extras?.keySet()?.filter { it.startsWith(EXTRA_START_PARAM_PREFIX) }
            ?.associate { it.removePrefix(EXTRA_START_PARAM_PREFIX) to extras.getString(it).orEmpty() }
            .orEmpty()
        info.startParams = FinAppInfo.StartParams(params["path"], params["query"], params["scene"], null)
        info.fromAppId = params["fromAppId"]
        info.isOfflineWeb = intent.getBooleanExtra(EXTRA_OFFLINE_WEB, false)
    }

    /**
     * An offline web applet: its pages in the offline web manager's layout, under the capsule, whose
     * close button goes to the host's capsule handler when it has one.
     */
    private fun startOfflineWeb(root: FrameLayout) {
        val capsuleView = CapsuleView(this).apply { id = R.id.capsuleView }
        capsuleView.setOnCloseButtonClickListener {
            val handler = CapsuleHandler.CloseButtonClickHandler(host)
            FinAppProcessClient.capsuleHandler?.onCloseButtonClick(this, appId, handler) ?: handler.closeApplet()
        }
        root.addView(capsuleView)
        val manager = OfflineWebManager(host, ApisManager())
        host.setOfflineWebManager(manager)
        root.addView(manager.container, 0)
        manager.bindListeners()
        manager.loadContent()
    }

    /** The runtime's API classes this applet gets. */
    protected open fun createApis(host: Host): List<BaseApi> = listOf(
        AuthorizeApi(this),
        StorageApi(host),
        FileApi(host),
        FavoriteApi(host),
        ReportApi(host),
        NetworkApi(host),
        VibrateApi(this),
        SystemInfoApi(host),
        NavigateApi(host),
        LocationPlugin(host),
    )

    private fun register(api: BaseApi) {
        api.apis().forEach { apis[it] = api }
    }

    fun currentHost(): Host = host

    /** The context the runtime's dialogs are shown with. */
    val dialogContext: Context
        get() = this

    /** The applet this activity runs, as the runtime's parts see it. */
    fun getAppContext(): Host = host

    val lifecycleRegistry: Lifecycle
        get() = lifecycle

    /** An applet's JS call of [event]; the answer goes to [callback]. */
    fun invoke(event: String, params: JSONObject, callback: ICallback) {
        val api = apis[event]
        if (api == null) {
            callback.onFail(apiFail(event, "not supported"))
            return
        }
        api.invoke(appId, event, params, ApiCallback(api, callback))
    }

    /** An applet's synchronous JS call of [event]: the result JSON, or null when none answers. */
    fun invokeSync(event: String, params: JSONObject): String? =
        (apis[event] as? SyncApi)?.invoke(event, params)

    private inner class ApiCallback(private val api: BaseApi, private val callback: ICallback) : ICallback {
        override fun onSuccess(result: JSONObject?) = callback.onSuccess(result)

        override fun onFail() = callback.onFail()

        override fun onFail(result: JSONObject?) = callback.onFail(result)

        override fun startActivity(intent: Intent) = this@FinAppHomeActivity.startActivity(intent)

        @Suppress("DEPRECATION")
        override fun startActivityForResult(intent: Intent, requestCode: Int) {
            pendingResults[requestCode] = api to callback
            this@FinAppHomeActivity.startActivityForResult(intent, requestCode)
        }
    }

    private val pendingPermissions = HashMap<Int, (Array<String>) -> Unit>()

    /** Asks the user for [permissions]; [done] gets those refused (empty when all are granted). */
    fun requestAppletPermissions(permissions: Array<String>, done: (Array<String>) -> Unit) {
        val requestCode = 0x4000 + pendingPermissions.size
        pendingPermissions[requestCode] = done
        requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val done = pendingPermissions.remove(requestCode) ?: return
        done(permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }.toTypedArray())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val (api, callback) = pendingResults.remove(requestCode) ?: return
        api.onActivityResult(requestCode, resultCode, data, callback)
    }

    private fun lifecycleCallback(call: com.syvonix.lib.applet.sdk.api.IAppletLifecycleCallback.() -> Unit) {
        FinAppClient.appletApiManager.appletLifecycleCallback?.call()
    }

    override fun onStart() {
        super.onStart()
        lifecycleCallback { onStart(appId) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleCallback { onResume(appId) }
    }

    override fun onPause() {
        super.onPause()
        lifecycleCallback { onPause(appId) }
    }

    override fun onStop() {
        super.onStop()
        lifecycleCallback { onStop(appId) }
    }

    override fun onDestroy() {
        super.onDestroy()
        apis.values.toSet().forEach { it.onDestroy() }
        host.offlineWebManager()?.destroyWebView()
        if (current === this) {
            current = null
        }
        lifecycleCallback { onDestroy(appId) }
    }
}
