package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.page.Page
import com.syvonix.lib.applet.page.WebPage
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.offlineweb.OfflineWebManager

/**
 * 小程序右上角按钮的点击事件回调
 *
 */
open class CapsuleHandler {

    /**
     * 点击[appId]对应小程序的 “更多” 按钮时调用
     *
     * 子类可以复写该函数，并调用 SDK 内置函数重写点击后的点击事件
     *
     * @param context 小程序运行的上下文
     * @param appId 小程序的 appId
     */
    open fun onMoreButtonClick(context: Context, appId: String, handler: MoreButtonClickHandler) {
    }

    /**
     * 关闭点击事件的回调
     *
     * @param context 小程序运行的上下文
     * @param appId 小程序的 appId
     */
    open fun onCloseButtonClick(context: Context, appId: String, handler: CloseButtonClickHandler) {
    }


    /**
     * [CapsuleHandler]的[CapsuleHandler.onMoreButtonClick]中会被传入该类
     *
     * @param host 在[Host]中获取或代理对应的逻辑
     */
    class MoreButtonClickHandler(private val host: Host) {
        /**
         * 切换默认 “更多” 菜单的显示状态
         */
        fun changeDefaultMoreMenuVisibility() {
            // Offline web apps toggle their "more" menu through the offline web manager rather
            // than through a page.
            val isOfflineWeb = host.finAppInfo.isOfflineWeb
            if (isOfflineWeb) { //离线网页
                // Only an AppHost has an offline web manager, so any other Host (or a null
                // manager) makes this a silent no-op.
                val appHost = host as? AppHost ?: return
                appHost.offlineWebManager()?.changeMoreMenuVisibility()
            } else { //非离线网页
                // The menu is toggled only when the current page is a WebPage; otherwise nothing
                // happens.
                val webPage = host.currentPage() as? WebPage ?: return
                webPage.changeMoreMenuVisibility()
            }
        }

    }

    /**
     * [CapsuleHandler]的[CapsuleHandler.onCloseButtonClick]中会被传入该类
     *
     * @param appHost 在[AppHost]中获取或代理对应的逻辑
     */
    class CloseButtonClickHandler(private val appHost: AppHost) {
        /**
         * 关闭小程序
         */
        fun closeApplet() {
            appHost.closeApplet()
        }
    }
}
