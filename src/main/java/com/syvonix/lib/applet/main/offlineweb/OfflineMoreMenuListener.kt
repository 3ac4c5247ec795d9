package com.syvonix.lib.applet.main.offlineweb

import com.syvonix.lib.applet.page.view.moremenu.AbsMoreMenu

/**
 * More-menu listener for offline web pages; supplies only empty values.
 */
internal class OfflineMoreMenuListener : AbsMoreMenu.MoreMenuListener {
    override fun getTitle(): String {
        return ""
    }

    /**
     * Zero is Android's null resource id, so no icon resource is supplied.
     */
    override fun getIconRes(): Int {
        return 0
    }

    override fun getMenuId(): String {
        return ""
    }

}
