/*
 * Registers the page's same-layer widget tags with the X5 WebView extension and builds a client
 * object for each widget the web content creates, choosing the client type from the upper-case tag
 * name. Construction does the work: init turns on embedded widgets in the X5 shared preferences
 * once per process, then registers the tag list derived from embeddedComponents. The companion
 * also builds the support string handed to the page, whose content depends on hole rendering, the
 * WebView core and map SDK availability. Surfaces are kept per key, and two flags record which
 * widget kinds the page has used.
 */
package com.syvonix.lib.applet.page.embedded

import android.content.Context
import android.view.Surface
import com.syvonix.lib.applet.canvas.embed.CanvasEmbeddedClient
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.camera.CameraEmbeddedClient
import com.syvonix.lib.applet.page.components.embedded.hole.HoleRenderSupport
import com.syvonix.lib.applet.page.components.input.embed.InputEmbeddedClient
import com.syvonix.lib.applet.page.components.input.embed.TextAreaEmbeddedClient
import com.syvonix.lib.applet.page.components.map.MapSdkHelper
import com.syvonix.lib.applet.page.components.map.embed.MapControllerEmbeddedClient
import com.syvonix.lib.applet.page.components.map.embed.MapEmbeddedClient
import com.syvonix.lib.applet.page.components.video.embed.LivePlayerEmbeddedClientsManager
import com.syvonix.lib.applet.embedded.video.LivePusherEmbeddedClient
import com.syvonix.lib.applet.embedded.video.VideoEmbeddedClientsManager
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory
import com.tencent.smtt.sdk.WebView
import org.json.JSONException

internal class EmbeddedWidgetManager(
        private val pageCore: PageCore
) {

    companion object {

        private const val TAG = "EmbeddedManager"

        /**
         * These names drive both the registered tag list and the support string, so removing a
         * name drops its tags and its key.
         */
        val embeddedComponents by lazy { arrayOf(
                "input",
                "textarea",
                "video",
                "livePlayer",
                "livePusher",
                "map",
                "camera",
                "canvas"
        ) }

        /**
         * Kept in the companion, so the preference write runs at most once per process, however
         * many managers are built.
         */
        private var embeddedWidgetEnabled = false

        fun buildMapControllerId(mapId: String): String {
            return "map-controller-$mapId"
        }

        fun buildTongcengWidgetReadyEvent(id: String): String {
            return "onTongcengWidgetReady_$id"
        }

        /**
         * Hole rendering takes precedence over the core check, and a WebView not on the X5 core
         * gets null, meaning no support string.
         */
        @Throws(JSONException::class)
        fun getTongcengValue(webView: PageWebView): String? {
            return if (webView.appContext.finAppConfig.isEnableHoleRender) {
                HoleRenderSupport.getHoleRenderValue()
            } else if (!webView.isUseX5Core) {
                null
            } else {
                EmbeddedWidgetManager.getIsSupportFinclipTongcengValue()
            }
        }

        /**
         * With neither the map SDK nor the map controller available, the result is "{input: true,
         * textarea: true, video: true, livePlayer: true, livePusher: true, map: false,
         * mapController: false, camera: true, canvas: true}"; blank names are skipped.
         */
        private fun getIsSupportFinclipTongcengValue(): String? {
            if (embeddedComponents.isEmpty()) return null
            val sb = StringBuilder("{")
            // Records whether an entry has been written yet, so a separator goes before every
            // entry except the first.
            var not0 = false
            embeddedComponents.forEach {
                if (it.isNotBlank()) {
                    // Map counts as supported if either the SDK or the controller is available;
                    // every other component is reported as true.
                    val isSupport = if (it == "map") {
                        MapSdkHelper.isMapSdkAvailable() ||
                                MapSdkHelper.isMapControllerAvailable()
                    } else {
                        true
                    }
                    if (not0) {
                        sb.append(", $it: $isSupport")
                    } else {
                        sb.append("$it: $isSupport")
                        not0 = true
                    }

                    // The mapController entry always follows map and reports the controller alone.
                    if (it == "map") {
                        sb.append(", mapController: ${MapSdkHelper.isMapControllerAvailable()}")
                    }
                }
            }
            sb.append("}")
            FLog.d(TAG, "getIsSupportFinclipTongcengValue: $sb")
            return sb.toString()
        }
    }

    /**
     * Read through pageCore on each access rather than cached.
     */
    private val pageWebView: PageWebView get() = pageCore.pageWebView

    /**
     * Holds surfaces by key for later lookup through getSurface.
     */
    private val surfaceMap by lazy { HashMap<String, Surface>() }

    val videoEmbeddedClientsManager by lazy { VideoEmbeddedClientsManager() }

    private val livePlayerEmbeddedClientsManager by lazy { LivePlayerEmbeddedClientsManager() }

    var cameraStarted: Boolean = false // 页面是否用到了camera同层渲染
        private set

    var livePusherActive: Boolean = false // 页面是否创建了video-player同层组件

    /**
     * Registration runs during construction, so pageCore.pageWebView must already be usable when
     * this manager is created.
     */
    init {
        registerWidgets()
    }

    private fun enableX5EmbeddedWidget() {
        if (embeddedWidgetEnabled) return

        embeddedWidgetEnabled = true
        // Sets MTT_CORE_EMBEDDED_WIDGET_ENABLE to 1 in tbs_public_settings; apply() writes the
        // change asynchronously.
        val editor = pageCore.activity.getSharedPreferences("tbs_public_settings", Context.MODE_PRIVATE).edit()
        editor.putInt("MTT_CORE_EMBEDDED_WIDGET_ENABLE", 1)
        editor.apply()

        FLog.d(TAG, "X5 embedded widget enabled")
    }

    /**
     * 收集需要注册的组件
     */
    private fun collectWidgetTags(): Array<String> {
        // Each component maps to one or two tags, and video and map each add a controller tag, so
        // the eight components give ten tags.
        val tags = mutableListOf<String>()
        if (embeddedComponents.contains("input")) {
            tags += "x-input"
        }
        if (embeddedComponents.contains("textarea")) {
            tags += "x-textarea"
        }
        if (embeddedComponents.contains("video")) {
            tags += "video-player"
            tags += "video-controller"
        }
        if (embeddedComponents.contains("livePlayer")) {
            tags += "live-video-player"
        }
        if (embeddedComponents.contains("livePusher")) {
            tags += "live-video-pusher"
        }
        if (embeddedComponents.contains("map")) {
            tags += "map"
            tags += "map-controller"
        }
        if (embeddedComponents.contains("camera")) {
            tags += "camera"
        }
        if (embeddedComponents.contains("canvas")) {
            tags += "x-canvas"
        }
        return tags.toTypedArray()
    }

    private fun registerWidgets() {
        // Pages not on the TBS WebView register nothing, so no widget clients are ever created for
        // them.
        if (!pageWebView.isTbsWebView) return

        // The cast relies on isTbsWebView meaning the underlying view is the X5 WebView class.
        val webView = pageWebView.webView as WebView
        val x5Extension = webView.x5WebViewExtension
        if (x5Extension == null) {
            FLog.d(TAG, "X5 WebViewExtension is null")
            return
        }

        // Enabling comes before registration so the preference is already set when the tags are
        // registered.
        enableX5EmbeddedWidget()

        val tags = collectWidgetTags()
        x5Extension.registerEmbeddedWidget(tags, object : IEmbeddedWidgetClientFactory {

            override fun createWidgetClient(tag: String?, props: Map<String, String>?, widget: IEmbeddedWidget?): IEmbeddedWidgetClient? {
                FLog.d(TAG, "createWidgetClient $tag, $props, $widget")

                // A null widget gets no client.
                if (widget == null) return null

                // Matching uses upper-case names, so a tag delivered in any other case falls to
                // the else branch and gets no client.
                return when (tag) {
                    "X-INPUT" -> {
                        InputEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "X-TEXTAREA" -> {
                        TextAreaEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "VIDEO-PLAYER" -> {
                        // Set each time a VIDEO-PLAYER client is requested; nothing in this class
                        // resets it.
                        livePusherActive = true
                        videoEmbeddedClientsManager.createVideoPlayerEmbeddedClient(pageCore, props
                                ?: emptyMap(), widget)
                    }
                    "VIDEO-CONTROLLER" -> {
                        // Unlike the other clients, the video controller also receives this
                        // manager along with the page.
                        videoEmbeddedClientsManager.createVideoControllerEmbeddedClient(this@EmbeddedWidgetManager, pageCore, props
                                ?: emptyMap(), widget)
                    }
                    "LIVE-VIDEO-PLAYER" -> {
                        livePlayerEmbeddedClientsManager.createLivePlayerEmbeddedClient(pageCore, props
                                ?: emptyMap(), widget)
                    }
                    "LIVE-VIDEO-PUSHER" -> {
                        LivePusherEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "MAP" -> {
                        MapEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "MAP-CONTROLLER" -> {
                        MapControllerEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "camera".toUpperCase() -> {
                        // Only set here and never cleared within this class.
                        cameraStarted = true
                        // 关闭画中画
                        if (PlayerWindowManager.getLivePusherInPipMode() != null) {
                            try {
                                pageCore.activity.runOnUiThread {
                                    PlayerWindowManager.closeLivePusherPipMode(pageCore.host)
                                }
                                Thread.sleep(800) // 等pip关闭
                            } catch (t: Exception) {
                                FLog.d(TAG, "createWidgetClient closeLivePusherPipMode error: $t")
                            }
                        }
                        CameraEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    "x-canvas".toUpperCase() -> {
                        CanvasEmbeddedClient(pageCore, props ?: emptyMap(), widget)
                    }
                    else -> {
                        // Unknown or null tags are logged as errors and get no client.
                        FLog.e(TAG, "createWidgetClient unknown tag: $tag")
                        null
                    }
                }
            }
        })
    }

    /**
     * A null surface removes the key instead of storing null, so getSurface then returns null for
     * it.
     */
    fun putSurface(key: String, surface: Surface?) {
        if (surface != null) {
            surfaceMap[key] = surface
        } else {
            surfaceMap.remove(key)
        }
    }

    fun getSurface(key: String): Surface? {
        return surfaceMap[key]
    }

}
