// Stand-in for the applet runtime's check whether an applet's files must be unpacked again from a
// newly downloaded package. The stand-in runtime downloads no packages: an applet's files are
// what its source folder holds, so nothing is ever to be unpacked.
package com.syvonix.lib.applet.sourcefile.prepare

object SourceFilePreparer {
    @JvmStatic
    fun isRequired(appId: String): Boolean = false
}
