// Stand-in for the applet runtime's package manager: where an applet's downloaded code packages
// live, and which of their scripts the JS engine has been given and has loaded. No package is
// downloaded here.
package com.syvonix.lib.applet.core.packages

import android.app.Activity
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.rest.model.Package
import java.io.File

class PackageManager2(private val activity: Activity, private val host: Host) {
    private val recorded = LinkedHashSet<String>()
    private val loaded = LinkedHashSet<String>()

    fun getPackageDir(): File = File(host.appConfig.getAppletDir(activity), "packages")

    /** The JS engine library the packages need; none, so the built-in engine is used. */
    fun engineLibrary(): String? = null

    fun isPackageJsRecorded(js: String): Boolean = js in recorded

    fun recordPackageJs(js: String) {
        recorded.add(js)
    }

    fun recordPackageJss(jss: List<String>) {
        recorded.addAll(jss)
    }

    fun markPackageJssLoaded(jss: List<String>) {
        loaded.addAll(jss)
    }

    fun isPackageJssLoaded(jss: List<String>): Boolean = loaded.containsAll(jss)

    fun hasLoadedPackageJs(): Boolean = loaded.isNotEmpty()

    companion object {
        @JvmStatic
        fun getDecryptKey(): String = ""

        @JvmStatic
        fun getPackageConfigFilename(pkg: Package): String = "${pkg.name}.json"

        @JvmStatic
        fun getAppServiceJsName(pkg: Package): String = "${pkg.name}.appservice.app.js"
    }
}
