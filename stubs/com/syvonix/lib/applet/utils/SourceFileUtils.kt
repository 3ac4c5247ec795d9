// Stand-in for the applet runtime's unpacking of one file from an applet's package into its source
// folder. The stand-in runtime has no packages (SourceFilePreparer never asks for this), so it only
// logs.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog

object SourceFileUtils {
    @JvmStatic
    fun prepare(host: Host, fileName: String) {
        FLog.w("SourceFileUtils", "no package to unpack $fileName from for ${host.appId}")
    }
}
