// Stand-in for the applet runtime's appearance helper: picks the light or dark style and applies
// it to the window, the navigation bar and the capsule.
package com.syvonix.lib.applet.appearance

import android.graphics.Color
import android.view.WindowManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.ThemeModeUtil

object AppearanceUtils {
    const val STYLE_LIGHT = 0
    const val STYLE_DARK = 1

    /** Dark when the applet supports dark mode and the host's theme setting asks for dark now. */
    @JvmStatic
    fun getStyleMode(appConfig: AppConfig, pagePath: String?): Int {
        val activity = FinAppEnv.getAppletActivity(appConfig.appId) ?: return STYLE_LIGHT
        val dark = appConfig.darkMode && ThemeModeUtil.isNeedSetDarkMode(FinAppEnv.finAppConfig.uiConfig, activity)
        return if (dark) STYLE_DARK else STYLE_LIGHT
    }

    /** The bar colour the applet's config gives ("#rrggbb"), white when it gives none. */
    @JvmStatic
    fun getNavigationBarBackgroundColor(appConfig: AppConfig, pagePath: String?): Int =
        try {
            Color.parseColor(appConfig.getNavigationBarBackgroundColor(pagePath))
        } catch (e: Exception) {
            Color.WHITE
        }

    @JvmStatic
    fun applyWindowStyle(host: AppHost, navigationStyle: String?, isFullScreen: Boolean, state: Int) {
        val window = host.activity.window
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    @JvmStatic
    fun applyNavigationBarStyle(finAppConfig: FinAppConfig, navigationBar: NavigationBar, state: Int) {
        val gravity = finAppConfig.uiConfig?.navigationBarTitleTextLayoutGravity ?: navigationBar.gravity
        navigationBar.setTitleStyle(gravity, if (state == STYLE_DARK) Color.WHITE else Color.BLACK)
    }

    @JvmStatic
    fun applyCapsuleStyle(capsuleView: CapsuleView, state: Int) {
        capsuleView.applyStyle(state == STYLE_DARK)
    }
}
