/*
 * Hosts the applet's service-layer JavaScript engine in a FrameLayout and forwards script
 * execution, script loading and package loading to it. The engine is chosen once, during
 * construction. It is a J2V8 engine when the library is available, using the debugger variant for
 * remote-debug apps when the debugger class loads, and a WebView-based engine otherwise.
 * WebView-specific calls do nothing for J2V8 engines. Detaching the view destroys the engine, and
 * jsEngine is never replaced.
 */
package com.syvonix.lib.applet.service

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.ValueCallback
import android.widget.FrameLayout
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.j2v8.J2V8AsyncEngine
import com.syvonix.lib.applet.service.j2v8.J2V8DebuggerEngine
import com.syvonix.lib.applet.service.j2v8.J2V8Engine
import com.syvonix.lib.applet.service.j2v8.J2V8Support

@SuppressLint("ViewConstructor")
class JSEngineView(
    val host: Host
) : FrameLayout(host.activity), ServiceBridge {

    @get:JvmName("getJSEngine")
    val jsEngine: IJSEngine

    val isJ2V8Engine: Boolean

    // The remote debugger is only usable when its class is present on the classpath.
    private fun isDebuggerAvailable(): Boolean {
        // Below Android M the debugger is never used, whatever is on the classpath.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else {
            val c = try {
                Class.forName("com.syvonix.lib.applet.e.g.a")
            } catch (t: Throwable) {
                null
            }
            c != null
        }
    }

    init {
        jsEngine = when {
            J2V8Support.isAvailable(host.activity, host.appletStore().packageManager.engineLibrary()) ->
                if (host.finAppInfo.appType == "remoteDebug" && isDebuggerAvailable()) {
                    FLog.d(TAG, "create J2V8DebuggerEngine")
                    J2V8DebuggerEngine(this)
                } else {
                    FLog.d(TAG, "create J2V8AsyncEngine")
                    J2V8AsyncEngine(this)
                }
            else -> {
                FLog.d(TAG, "create WebViewEngine")
                WebViewEngine(this)
            }
        }
        // Computed once, since jsEngine never changes after init.
        isJ2V8Engine = jsEngine is J2V8Engine

        // The engines receive this view while it is still being constructed, and initialize runs
        // only after jsEngine has been assigned.
        jsEngine.initialize()
    }

    /**
     * This initializer runs after the init block, so a value written during jsEngine.initialize()
     * is reset to false.
     */
    var isServiceReady = false

    override fun sendToPageJSBridge(name: String?, data: String?, viewId: Int?, callback: ValueCallback<String>?) {
        // Both bridge overrides simply delegate to the ServiceBridge default implementations.
        super.sendToPageJSBridge(name, data, viewId, callback)
    }

    override fun sendToServiceJSBridge(name: String?, data: String?, viewId: Int?, callback: ValueCallback<String>?) {
        super.sendToServiceJSBridge(name, data, viewId, callback)
    }

    fun releaseWebViewEngine() {
        when (jsEngine) {
            is WebViewEngine -> jsEngine.release()
        }
    }

    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        jsEngine.executeJavaScript(script, callback)
    }

    fun loadScript(path: String): String? {
        return jsEngine.loadScript(path)
    }

    fun loadPackages(packages: List<Package>, callback: ValueCallback<String>) {
        jsEngine.loadPackages(packages, callback)
    }

    fun reloadEngine() {
        jsEngine.reload()
        // The page handler is notified only after the engine has reloaded.
        host.serviceContext().pageHandler().onEngineReloaded()
    }

    fun notifyWebViewEngine() {
        (jsEngine as? WebViewEngine)?.makeBackgroundTransparent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Child views are removed before the engine is destroyed.
        removeAllViews()
        jsEngine.destroy()
    }

    companion object {
        private const val TAG = "AppService"
    }
}
