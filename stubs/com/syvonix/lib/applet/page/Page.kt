// Stand-in for the applet runtime's page: its path and the core that runs it.
package com.syvonix.lib.applet.page

open class Page(val path: String, val pageCore: PageCore?)
