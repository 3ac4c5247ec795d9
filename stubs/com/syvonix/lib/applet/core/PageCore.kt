// Stand-in: the page core under the package name some runtime classes use; the same class as
// com.syvonix.lib.applet.page.PageCore.
package com.syvonix.lib.applet.core

typealias PageCore = com.syvonix.lib.applet.page.PageCore
