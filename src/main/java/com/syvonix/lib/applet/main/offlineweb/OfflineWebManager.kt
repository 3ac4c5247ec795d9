/*
 * Shows an applet's offline web content inside a view inflated from a layout, with a navigation
 * bar, a capsule and a more menu that is created on demand. loadContent reads web.json and
 * packageExtConfig.json from the app's source path, styles the window, bar and capsule, then
 * builds a URL from the configured origin and the entry file's absolute path and loads it in the
 * web layout. bindListeners wires the buttons and insets and must run once, because it places the
 * web layout inside the container and registers this object for orientation changes. The container
 * is inflated without being attached, so the host adds it.
 */
package com.syvonix.lib.applet.main.offlineweb

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.appearance.AppearanceUtils
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.modules.ext.captureBitmap
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.page.view.moremenu.AbsMoreMenu
import com.syvonix.lib.applet.page.view.webview.FinHTMLWebLayout
import com.syvonix.lib.applet.sdk.api.CapsuleHandler
import com.syvonix.lib.applet.sourcefile.prepare.SourceFilePreparer
import com.syvonix.lib.applet.utils.SourceFileUtils
import com.syvonix.lib.applet.widget.OrientationListenLayout

import java.io.File
import java.net.URL

import org.json.JSONObject

/**
 * Registered as the orientation listener of the webContainer layout in bindListeners, so
 * orientation changes reach updateLayoutForOrientation.
 */
class OfflineWebManager(
    private val appHost: AppHost,
    private val apisManager: ApisManager,
) : OrientationListenLayout.OnOrientationChangedListener {

    companion object {
        private const val TAG = "OfflineWebManager"

        private const val DEFAULT_ORIGIN_URL = "https://local-pages.example"
    }

    private val activity = appHost.getActivity()
    private val appConfig = appHost.getAppConfig()

    /**
     * Read once on first access and then kept; when non-empty it overrides titles reported by the
     * page.
     */
    private val title by lazy { appConfig.getNavigationBarTitleText(null) }

    /**
     * Makes sure the cold-start transition and event fire only after the first load that reaches
     * loadUrl.
     */
    private var hasColdStarted = false

    // Track whether MoreMenu is added (lazy, added on first access).
    private var isMenuAdded = false

    private fun ensureMoreMenuAdded() {
        if (isMenuAdded) return
        // The flag is set before updateLayoutForOrientation runs below, which otherwise returns
        // early for a menu not yet added.
        isMenuAdded = true
        val menuParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The menu fills the container and is pinned to its bottom; updateLayoutForOrientation may
        // then add ALIGN_TOP to the webContainer.
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        container.addView(moreMenu, menuParams)
        moreMenu.setMoreMenuListener(OfflineMoreMenuListener())
        updateLayoutForOrientation(activity.screenOrientation())
    }

    /**
     * Inflated against the root layout only for layout params (attachToRoot is false); the back
     * button starts hidden until the page has history.
     */
    internal val container: ViewGroup by lazy {
        activity
            .layoutInflater
            .inflate(R.layout.fin_applet_offline_web, appHost.getRootLayout(), false)
            .apply {
                findViewById<NavigationBar>(R.id.navigationBar).setAdaptToCapsule(true)
                findViewById<NavigationBar>(R.id.navigationBar).setLeftButtonVisible(false)
            } as ViewGroup
    }

    private val navigationBar: NavigationBar by lazy {
        container.findViewById<NavigationBar>(R.id.navigationBar)
    }

    internal val webLayout: FinHTMLWebLayout by lazy {
        FinHTMLWebLayout(
            appHost, apisManager, null, null, object : FinHTMLWebLayout.Callback {
                // Called whenever web history changes, so the back button tracks canGoBack.
                override fun onNavigationStateChanged() {
                    updateLeftButton()
                }

                override fun onReceivedTitle(title: String) {
                    // Prefer appConfig's title over page title.
                    if (this@OfflineWebManager.title.isEmpty()) {
                        navigationBar.setTitle(title)
                    }
                }
            }
        )
    }
    /**
     * Looked up in the activity's view tree, not in the container.
     */
    private val capsuleView: CapsuleView by lazy {
        activity.findViewById<CapsuleView>(R.id.capsuleView)
    }
    private val moreMenu: AbsMoreMenu by lazy {
        AbsMoreMenu.create(appHost)
    }

    fun refreshWindowStyle() {
        val state = AppearanceUtils.getStyleMode(appConfig, null)
        applyWindowStyle(state)
    }

    override fun onOrientationChanged(orientation: Int) {
        updateLayoutForOrientation(orientation)
    }

    private fun updateLayoutForOrientation(orientation: Int) {
        // Before the menu is added its layout params are not RelativeLayout params, so the cast
        // below would not hold.
        if (!isMenuAdded) return
        moreMenu.updateOrientation(orientation)
        val layoutParams = moreMenu.layoutParams as RelativeLayout.LayoutParams
        val isFloatModel = appHost.getFinAppConfig().isFloatModel
        // In non-float mode and any orientation other than portrait, dropping ALIGN_TOP lets the
        // bottom-aligned menu span the whole container; otherwise its top lines up with the
        // webContainer.
        if (!isFloatModel && orientation != Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.webContainer)
        }
        // Reassigning the params makes the view pick up the changed rules.
        moreMenu.layoutParams = layoutParams
    }

    private fun setupCapsule(state: Int) {
        AppearanceUtils.applyCapsuleStyle(capsuleView, state)
        capsuleView.setButtonsVisible(
            !appConfig.isHideNavigationBarMoreButton(null),
            !appConfig.isHideNavigationBarCloseButton(null)
        )
        navigationBar.attachCapsuleView(capsuleView, null)
    }

    private fun setupNavigationBar(state: Int) {
        AppearanceUtils.applyNavigationBarStyle(appHost.getFinAppConfig(), navigationBar, state)
        navigationBar.setBackgroundColor(AppearanceUtils.getNavigationBarBackgroundColor(appConfig, null))
        navigationBar.setTitle(title)
    }

    private fun updateLeftButton() {
        if (webLayout.canGoBack()) {
            navigationBar.setLeftButtonVisible(true)
        } else {
            navigationBar.setLeftButtonVisible(false)
        }
    }

    private fun applyNavigationStyle() {
        val isFullScreen = appConfig.getWindowFullscreen()
        val windowNavigationStyle = appConfig.getWindowNavigationStyle()
        // Full screen, custom or customV2 hide the bar but keep the style name; default shows it;
        // any other value, such as an unset one, hides both the bar and the capsule.
        when {
            isFullScreen || "custom" == windowNavigationStyle
                    || "customV2" == windowNavigationStyle
            -> {
                navigationBar.setNavigationStyle(windowNavigationStyle)
                navigationBar.visibility = View.GONE
            }
            "default" == windowNavigationStyle -> {
                navigationBar.setNavigationStyle("default")
                navigationBar.visibility = View.VISIBLE
            }
            else -> {
                navigationBar.setNavigationStyle("hide")
                navigationBar.visibility = View.GONE
                capsuleView.visibility = View.GONE
            }
        }
    }

    private fun applyWindowStyle(state: Int) {
        val windowNavigationStyle = appConfig.getWindowNavigationStyle()
        val isFullScreen = appConfig.getWindowFullscreen()
        AppearanceUtils.applyWindowStyle(appHost, windowNavigationStyle, isFullScreen, state)
    }

    fun loadContent() {
        val rootPath = appConfig.getMiniAppSourcePath(activity)

        val upgrade = SourceFilePreparer.isRequired(appHost.getAppId())
        // When the preparer reports that the source files need preparing, each config file is
        // prepared just before it is read.
        if (upgrade) {
            SourceFileUtils.prepare(appHost, "web.json")
        }
        val webConfigFile = File("$rootPath/web.json")
        val webConfigFound = webConfigFile.exists()

        // Without web.json the config is not initialised from file and the navigation style and
        // bar setup are skipped, but window style and capsule are still applied from the current
        // config.
        if (webConfigFound) {
            appConfig.initConfig(activity, appHost, webConfigFile.readText())
        }
        val state = AppearanceUtils.getStyleMode(appConfig, null)
        applyWindowStyle(state)
        if (webConfigFound) {
            applyNavigationStyle()
            setupNavigationBar(state)
        }
        setupCapsule(state)

        if (upgrade) {
            SourceFileUtils.prepare(appHost, "packageExtConfig.json")
        }
        val packageExtFile = File("$rootPath/packageExtConfig.json")
        // A missing packageExtConfig.json ends the load: no URL is loaded, currentUrl is unchanged
        // and cold start is not reported.
        if (!packageExtFile.exists()) {
            FLog.e(TAG, "loadContent config file not exists")
            return
        }

        val packageExtConfigJSONObject = JSONObject(packageExtFile.readText())
        val miniprogramRoot = packageExtConfigJSONObject.optString("miniprogramRoot")
        val entryFile = packageExtConfigJSONObject.optString("entryFile")
        val queryParams = packageExtConfigJSONObject.optString("queryParams")

        try {
            // The default is used only when the key is absent; an explicit empty string skips
            // parsing and leaves baseUrl as it was.
            val originUrl = packageExtConfigJSONObject.optString("originUrl", DEFAULT_ORIGIN_URL)
            if (originUrl.isNotEmpty()) {
                val url = URL(originUrl)
                val protocol = url.protocol
                if ("https" != protocol && "http" != protocol) {
                    FLog.e(TAG, "originUrl protocol is not http/https")
                } else {
                    val authority = url.authority
                    baseUrl = "$protocol://$authority"
                }
            }
        } catch (e: Exception) {
            // A malformed URL is logged and baseUrl keeps its previous value, so loading still
            // goes on.
            FLog.e(TAG, "originUrl format error", e)
        }

        FLog.d(TAG, "loadContent miniprogramRoot:$miniprogramRoot entryFile:$entryFile queryParams:$queryParams originUrl:$baseUrl")

        // With rootPath "/r", miniprogramRoot "dist", entryFile "index.html" and queryParams
        // "a=1", the URL becomes "<baseUrl>/finofflineweb/r/dist/index.html?a=1".
        val entryFileFullPath = File("$rootPath/$miniprogramRoot", entryFile)
        var url = "${baseUrl}/finofflineweb${entryFileFullPath.absolutePath}"
        if (queryParams.isNotEmpty()) {
            url += "?$queryParams"
        }
        webLayout.getWebView().loadUrl(url)
        currentUrl = url
        if (!hasColdStarted) {
            FLog.d(TAG, "transitionToSuccessState, cold start")
            hasColdStarted = true
            appHost.transitionToSuccessState()
            appHost.getStartupMonitor().getEventRecorder().record("cold_start", "")
        }
    }

    /**
     * Starts at the default origin and holds the last valid http or https origin across
     * loadContent calls.
     */
    var baseUrl = DEFAULT_ORIGIN_URL
        private set
    var currentUrl: String? = null
        private set

    fun bindListeners() {
        capsuleView.setOnMoreButtonClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A process-level capsule handler, when set, takes over the more button; only
                // without one is the built-in menu shown.
                val capsuleHandler = FinAppProcessClient.capsuleHandler
                if (capsuleHandler != null) {
                    capsuleHandler.onMoreButtonClick(
                        activity,
                        appHost.getAppId(),
                        CapsuleHandler.MoreButtonClickHandler(appHost)
                    )
                } else {
                    showMoreMenu()
                }
            }
        })

        navigationBar.setOnLeftButtonClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                webLayout.goBack()
            }
        })

        // In landscape the top padding is this zero value; otherwise it is the system window top
        // inset, so the bar sits below the status bar.
        val statusBarHeight = 0
        ViewCompat.setOnApplyWindowInsetsListener(navigationBar) { v, insets ->
            val isLeanBackMode = activity.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE
            val statusHeight: Int = if (isLeanBackMode) statusBarHeight else insets.getSystemWindowInsetTop();
            v.setPadding(v.paddingLeft, statusHeight, v.paddingRight, v.paddingBottom)
            insets
        }
        // Asks for insets now so the listener runs without waiting for a later insets pass.
        navigationBar.requestApplyInsets()

        // Wrap webLayout in OrientationListenLayout.
        container.findViewById<OrientationListenLayout>(R.id.webContainer)
            .setOnOrientationChangedListener(this)
        // The web layout gets its parent here, so a second bindListeners call would add a view
        // that already has a parent.
        container.findViewById<OrientationListenLayout>(R.id.webContainer)
            .addView(webLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun destroyWebView() {
        webLayout.getWebView().destroy()
    }

    fun showMoreMenu() {
        ensureMoreMenuAdded()
        moreMenu.show()
    }

    /** Hides the more menu when it is showing, else shows it. */
    fun changeMoreMenuVisibility() {
        // Checking the flag first means a never-shown menu is not created just to ask whether it
        // is showing.
        if (isMenuAdded && moreMenu.isShowing()) {
            moreMenu.hide()
        } else {
            showMoreMenu()
        }
    }

    /**
     * Delegates to the web view's captureBitmap extension, passing the full flag through
     * unchanged.
     */
    fun snapshot(full: Boolean): Bitmap {
        return webLayout.getWebView().captureBitmap(full)
    }
}
