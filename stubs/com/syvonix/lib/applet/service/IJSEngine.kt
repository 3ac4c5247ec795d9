// Stand-in for the applet runtime's JS engine contract: the engine that runs an applet's service
// (logic) layer.
package com.syvonix.lib.applet.service

import android.webkit.ValueCallback
import com.syvonix.lib.applet.rest.model.Package

interface IJSEngine {
    fun initialize()

    fun executeJavaScript(script: String, callback: ValueCallback<String>?)

    fun loadScript(path: String): String?

    fun loadPackages(packages: List<Package>, callback: ValueCallback<String>)

    fun reload()

    fun destroy()
}
