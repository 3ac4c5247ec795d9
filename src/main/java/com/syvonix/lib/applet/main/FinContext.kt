/*
 * Holds the per-applet runtime state for one host: launch timestamps, menu data, start parameters,
 * domain certificate checks and the managers the applet uses. init() must run before
 * performanceManager or packageManager is read, and setup() must run before webViewManager is
 * read, because all three are lateinit and only those methods assign them. Setting appOpenTime or
 * isRunningBackgroundTasks calls host.notifyStateChanged(). The cold and hot launch start times
 * are written through appOpenTime, so starting a launch also notifies the host. Menu icons are
 * fetched through ImageLoader, and each failed load is retried a few times.
 */
package com.syvonix.lib.applet.main

import android.os.Build
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.ApiChecker
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.domain.DomainChecker
import com.syvonix.lib.applet.domain.DomainCrtStore
import com.syvonix.lib.applet.core.packages.PackageManager2
import com.syvonix.lib.applet.core.performance.AppletPerformanceManager
import com.syvonix.lib.applet.data.store.DomainCrtDatabase
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.imageloader.FileCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.WebViewManager
import com.syvonix.lib.applet.rest.model.MenuInfo
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.utils.CoreManagerHolder
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil
import java.io.File

internal class FinContext(private val host: Host) {

    companion object {
        private const val TAG = "FinContext"
    }

    internal val activity = host.getActivity()

    lateinit var apiChecker: ApiChecker

    /**
     * Writing either launch start time also copies it into appOpenTime, whose setter logs the
     * value and notifies the host.
     */
    private var appColdLaunchStartTime = 0L
        set(value) {
            appOpenTime = value
            field = value
        }

    private var appHotLaunchStartTime = 0L
        set(value) {
            appOpenTime = value
            field = value
        }

    private var appLaunchEndTime = 0L

    var appOpenTime = 0L
        set(value) {
            FLog.d(TAG, "appOpenTime set $value")
            field = value
            host.notifyStateChanged()
        }

    var domainChecker: DomainChecker? = null

    var domainCrtChecker: DomainCrtStore? = null

    /**
     * Cleared by each cold or hot launch start and set by onAppLaunchEnd.
     */
    var isAppLaunchDurationRecorded = false

    var isRunningBackgroundTasks = false
        set(value) {
            field = value
            host.notifyStateChanged()
        }

    var menuInfo: MenuInfo? = null
    var menuInfoV2: MenuInfo? = null

    lateinit var packageManager: PackageManager2

    lateinit var performanceManager: IAppletPerformanceManager

    val appConfig: AppConfig
        get() = host.getAppConfig()

    val finAppConfig: FinAppConfig
        get() = host.getFinAppConfig()

    val finAppInfo: FinAppInfo
        get() = host.getFinAppInfo()

    /**
     * Built from the host on first access and reused after that.
     */
    val okHttpUtil: OkHttpUtil by lazy { OkHttpUtil(host) }

    var onAppRouteStartParams: FinAppInfo.StartParams? = null
    var startParams: FinAppInfo.StartParams? = null

    lateinit var webViewManager: WebViewManager

    private fun onAppColdLaunchStart() {
        appColdLaunchStartTime = System.currentTimeMillis()
        isAppLaunchDurationRecorded = false
    }

    @Volatile
    private var webViewDataDirectorySuffix: String? = null

    private fun setWebViewDataDirectorySuffix(isSingleProcess: Boolean) {
        // WebView data directory suffixes are only supported from Android P on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        // The suffix is computed only once per instance, so only the first call's isSingleProcess
        // decides whether it is applied. A later multi-process call will not apply it.
        if (webViewDataDirectorySuffix == null) {
            webViewDataDirectorySuffix = host.getFinAppInfo().finStoreConfig.storeName + host.getFinAppInfo().appId

            val suffix = webViewDataDirectorySuffix
            // If storeName plus appId is blank, the current time in milliseconds is used so the
            // suffix is still non-empty.
            if (suffix.isNullOrBlank()) {
                webViewDataDirectorySuffix = System.currentTimeMillis().toString()
            }
            FLog.d(TAG, "webViewDataDirectorySuffix : $webViewDataDirectorySuffix")

            if (!isSingleProcess) {
                WebViewDataSuffixHelper.setDataDirectorySuffix(
                    activity,
                    webViewDataDirectorySuffix,
                    host.getFinAppConfig().isDisableTbs
                )
            }
        }
    }

    fun getAppLaunchDuration(): Long {
        // The later of the two start times counts, so a hot launch measures from its own start.
        // Example: cold start at 1000, hot start at 5000 and end at 5600 give 600. Before
        // onAppLaunchEnd runs, the end time is 0 and the result is negative.
        val launchBeginTime = Math.max(appColdLaunchStartTime, appHotLaunchStartTime)
        FLog.d(TAG, "getAppLaunchDuration: $appColdLaunchStartTime, $appHotLaunchStartTime, $launchBeginTime")
        return appLaunchEndTime - launchBeginTime
    }

    /**
     * The cold launch clock starts here, before the managers are built.
     */
    fun init() {
        onAppColdLaunchStart()
        startParams = host.getFinAppInfo().getStartParams()?.deepCopy()
        performanceManager = AppletPerformanceManager(host)
        packageManager = PackageManager2(activity, host)
    }

    fun loadMenuImage(finAppInfo: FinAppInfo, menuInfo: MenuInfo?) {
        val menuImageLoader = MenuImageLoader()
        menuInfo?.list?.forEach {
            var image: String? = null
            // The theme is read again for each menu item, and a dark image is used only when that
            // item has a non-blank one.
            val isDarkMode = ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
            if (isDarkMode) {
                val darkImage = it?.getDarkImage()
                if (!darkImage.isNullOrBlank()) {
                    image = it?.getDarkImage()
                }
            }
            if (image.isNullOrBlank()) {
                image = it?.getImage()
            }
            if (!image.isNullOrBlank()) {
                // A relative path gets the store's apiServer as a prefix, so "/icons/a.png"
                // becomes apiServer followed by "/icons/a.png". Full network URLs are used as they
                // are.
                if (!URLUtil.isNetworkUrl(image)) {
                    val apiServer = finAppInfo.finStoreConfig.apiServer
                    image = apiServer + image
                }
                menuImageLoader.loadImage(image)
            }
        }
    }

    fun onAppHotLaunchStart() {
        appHotLaunchStartTime = System.currentTimeMillis()
        isAppLaunchDurationRecorded = false
    }

    fun onAppLaunchEnd() {
        appLaunchEndTime = System.currentTimeMillis()
        isAppLaunchDurationRecorded = true
    }

    fun setDomainCrts() {
        val groupId = host.getFinAppInfo().groupId
        // With no groupId, the method returns early and any certificates already set stay in
        // place.
        if (groupId == null || groupId.isEmpty()) {
            return
        }
        val clientInstance = CoreManagerHolder.finClipSDKCoreManager
        // Stored certificates are encoded and get decoded on copies before use
        val crtJobList = DomainCrtDatabase.getInstance(activity.application)
            .domainCrtDao(groupId)
            .queryAll()?.mapTo(arrayListOf()) {
                val crtJob = it.deepCopy()
                // A null certificate is decoded from an empty string instead. The decoded values
                // go onto copies, not onto the rows the DAO returned.
                crtJob.crt = clientInstance.decodeKey(crtJob.crt ?: "")
                crtJob
            }
        setDomainCrts(crtJobList)
    }

    fun setDomainCrts(domainCrts: List<DomainCrt>?) {
        // The store is created on first use, and a null list is passed on to setCrts unchanged.
        if (domainCrtChecker == null) {
            domainCrtChecker = DomainCrtStore()
        }
        domainCrtChecker?.setCrts(domainCrts)
    }

    fun setup(isSingleProcess: Boolean) {
        // The data directory suffix is handled before the WebViewManager is created and prepared.
        setWebViewDataDirectorySuffix(isSingleProcess)
        webViewManager = WebViewManager(host)
        webViewManager.prepare(finAppInfo)
    }

    internal inner class MenuImageLoader {

        fun loadImage(image: String) {
            MenuImageRetryAction(image).load()
        }

        private inner class MenuImageRetryAction(private val image: String) {

            /**
             * One counter per image, shared by every retry of that image.
             */
            private var retryCount = 0

            fun load() {
                ImageLoader.get(activity).load(image, MenuImageLoadCallback())
            }

            private inner class MenuImageLoadCallback : FileCallback {

                override fun onLoadSuccess(file: File) {
                    FLog.d(TAG, "loadMenuImage onLoadSuccess")
                }

                override fun onLoadFailure() {
                    FLog.d(TAG, "loadMenuImage onLoadFailure : $retryCount")
                    // Failed loads are retried until the counter reaches three, so one image is
                    // requested at most four times. Nothing happens after the last failure apart
                    // from the log line.
                    if (retryCount < 3) {
                        retryCount++
                        load()
                    }
                }
            }
        }
    }

}
