// Stand-in for the applet runtime's J2V8 (embedded V8) JS engines. V8's native library does not
// load in this build (the JVM under Robolectric), so J2V8Support reports the engine unavailable and
// the runtime takes the web-view engine; these classes exist so that choice compiles.
package com.syvonix.lib.applet.service.j2v8

import android.content.Context
import android.webkit.ValueCallback
import com.syvonix.lib.applet.service.AbsJSEngine
import com.syvonix.lib.applet.service.JSEngineView

object J2V8Support {
    @JvmStatic
    fun isAvailable(context: Context, engineLibrary: String?): Boolean = false
}

open class J2V8Engine(appService: JSEngineView) : AbsJSEngine(appService) {
    override val bridgeTag: String = "J2V8Engine"

    override fun initialize() {}

    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        callback?.onReceiveValue(null)
    }

    override fun loadScript(path: String): String? = null

    override fun destroy() {}
}

class J2V8AsyncEngine(appService: JSEngineView) : J2V8Engine(appService)

class J2V8DebuggerEngine(appService: JSEngineView) : J2V8Engine(appService)
