// Stand-in for the applet runtime's page core: one page of an applet ([path]) in its activity. The
// stand-in renders no page.
package com.syvonix.lib.applet.page

import android.app.Activity
import com.syvonix.lib.applet.main.host.Host

open class PageCore(val activity: Activity, val host: Host, val path: String)
