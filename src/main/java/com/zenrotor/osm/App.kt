/*
 * Sets up process-wide state when the application starts: a preferences helper, an HTTP client
 * with an event-listener factory and timeouts, the applet SDK with its store, UI and extension-API
 * settings, and a local database session from which the first stored login is loaded. The
 * companion fields are assigned here so code anywhere in the process can reach them after
 * onCreate. Reading a lateinit field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.zenrotor.osm

import android.app.Application
import android.view.Gravity

import com.syvonix.lib.applet.anim.NoneAnim
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.client.FinStoreConfig

import app.shared.core.AnalyticsConfig
import app.shared.core.ProcessCallback
import app.device.api.QueryParamApi
import app.shared.core.dao.DaoMaster
import app.dao.DaoSession
import app.dao.DropAllSchemaHelper
import app.model.EmptyRecord
import app.model.LoginInfo
import app.shared.core.net.EventHttpClient
import app.net.events.FanOutEventListener
import app.net.events.NetworkEventLogger
import app.net.events.NetworkEventListener
import app.util.PrefsHelper

import java.util.concurrent.TimeUnit

class App : Application() {
    companion object {
        lateinit var appManager: PrefsHelper
        lateinit var moduleList: List<NetworkEventListener>
        lateinit var asyncHttpClient: EventHttpClient
        /**
         * Assigned only when the login table has at least one row; with an empty table it stays
         * unset and reading it throws.
         */
        lateinit var currentUser: LoginInfo
        @JvmField var token: String? = null
        @JvmField var currentTicketKindCode: String? = null
        @JvmField var pageNavigator: EmptyRecord? = null
    }

    /**
     * Opened in onCreate and reached through the Application instance rather than the companion.
     */
    lateinit var daoSession: DaoSession

    override fun onCreate() {
        super.onCreate()
        appManager = PrefsHelper(this)
        // Holds a single NetworkEventLogger.
        moduleList = arrayListOf(NetworkEventLogger())
        asyncHttpClient = EventHttpClient(this)
        // Each newBuilder call copies the current client's settings, so the rebuild below keeps
        // this event listener factory and only adds the timeouts.
        asyncHttpClient.client = asyncHttpClient.client.newBuilder()
            .eventListenerFactory(FanOutEventListener.FACTORY).build()
        asyncHttpClient.client = asyncHttpClient.client.newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
        // The process callback is set only in the applet process; the main process skips it.
        if (FinAppClient.isFinAppProcess(this)) {
            FinAppProcessClient.setCallback(ProcessCallback())
        }
        val finStoreConfigs = listOf(
            FinStoreConfig(
                "YOUR_SDK_KEY",
                "YOUR_SDK_SECRET",
                "https://api.finclip.com",
                "",
                "/api/v1/mop/",
                "",
                "SM",
            ).apply {
                // Turns off framework preloading for this store.
                enablePreloadFramework = false
            }
        )
        val uiConfig = FinAppConfig.UIConfig().also {
            it.loadingLayoutCls = CustomLoadingPage::class.java
            it.disableSlideCloseAppletGesture = true
            it.navigationBarTitleTextLayoutGravity = Gravity.CENTER
            // A width and height of 0 give the applet capsule no size.
            it.capsuleConfig = FinAppConfig.UIConfig.CapsuleConfig().apply {
                capsuleWidth = 0f
                capsuleHeight = 0f
            }
        }
        val finAppConfig =
            FinAppConfig.Builder()
                .setFinStoreConfigs(finStoreConfigs)
                .setUiConfig(uiConfig)
                .setAppletAutoAuthorize(true)
                .setEnableAppletDebug(false)
                .build()
        // Extension APIs and the transition animation are configured before FinAppClient.init runs
        // below.
        FinAppClient.extensionApiManager.registerApi(QueryParamApi(this))
        FinAppClient.extensionApiManager.registerApis(
            listOf(
                QueryParamApi(this),
            )
        )
        FinAppClient.appletApiManager.setActivityTransitionAnim(NoneAnim)
        FinAppClient.init(this, finAppConfig, null)
        // Opens or creates osm_offline.db through the helper, then builds a session on its
        // writable database, synchronously inside onCreate.
        daoSession = DaoMaster(
            DropAllSchemaHelper(this, "osm_offline.db").writableDatabase
        ).newSession()
        val users = daoSession.loginInfoDao.loadAll()
        // When several logins are stored, only the first row that loadAll returns is used.
        if (users.size > 0) {
            currentUser = users[0]
        }
        // Application.onCreate runs before any activity starts, so these callbacks see every
        // activity in this process.
        registerActivityLifecycleCallbacks(AnalyticsConfig.lifecycleCallbacks)
    }
}
