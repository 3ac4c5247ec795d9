/*
 * Builds the handler reflectively, so the named class needs an accessible no-argument constructor
 * and must implement IAppletNetWorkRequestHandler.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler

/** The host's network request handler, made from the class name in the app configuration. */
object NetWorkHandlerFactory {
    @JvmStatic
    fun create(className: String?): IAppletNetWorkRequestHandler? {
        // A null or blank name means no custom handler and returns null before any reflection.
        if (className.isNullOrBlank()) return null
        return try {
            Class.forName(className).newInstance() as IAppletNetWorkRequestHandler
        } catch (e: Exception) {
            FLog.e("NetWorkHandlerFactory", "cannot create $className", e)
            null
        }
    }

    @JvmStatic
    fun getHandler(className: String?): IAppletNetWorkRequestHandler? = create(className)
}
