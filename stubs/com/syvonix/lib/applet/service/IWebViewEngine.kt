// Stand-in for the applet runtime's contract of a JS engine backed by a hidden web view.
package com.syvonix.lib.applet.service

import com.syvonix.lib.applet.rest.model.Package

interface IWebViewEngine {
    fun loadServiceHtml()

    fun loadAppServiceHtml()

    fun injectPackageJss(packageList: List<Package>)
}
