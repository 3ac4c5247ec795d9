// Stand-in for the applet runtime's remote debugger (a channel to the vendor's debugging server);
// that server can't be had, so starting it only logs.
package com.syvonix.lib.applet.devtools.remote.debug

import android.content.Context
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog

object RemoteDebugger {
    @JvmStatic
    fun start(context: Context, host: Host, channelId: String?, url: String?) {
        FLog.w("RemoteDebugger", "remote debugging is not available ($channelId, $url)")
    }
}
