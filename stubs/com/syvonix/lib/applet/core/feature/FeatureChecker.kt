// Stand-in for the applet runtime's feature switch for the debug features of an applet: on when
// the host app enables applet debugging.
package com.syvonix.lib.applet.core.feature

import android.content.Context
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo

object FeatureChecker {
    @JvmStatic
    fun isEnabled(context: Context, config: FinAppConfig, info: FinAppInfo): Boolean = config.isEnableAppletDebug
}
