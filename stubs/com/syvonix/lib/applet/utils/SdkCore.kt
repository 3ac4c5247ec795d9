// Stand-in for the applet runtime's native security core (a .so): SM-cipher encoding of user ids
// and decoding of stored certificate keys. The native library and its keys can't be had, so both
// hand the text back unchanged.
package com.syvonix.lib.applet.utils

class SdkCore {
    fun encodeContentBySM(content: String): String = content

    fun decodeKey(key: String): String = key
}

object FinClipSDKCoreUtil {
    private val core = SdkCore()

    @JvmStatic
    fun getFinClipSDKCore(): SdkCore = core
}

object CoreManagerHolder {
    @JvmStatic
    val finClipSDKCoreManager: SdkCore
        get() = FinClipSDKCoreUtil.getFinClipSDKCore()
}
