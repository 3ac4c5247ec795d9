/*
 * Holds one page of favorites: total defaults to 0, the list to null, and every entry field may be
 * null.
 */
package com.syvonix.lib.applet.modules.favorite.resp

/** One page of a user's favorite applets. */
data class FavoriteAppletListResp(
    val total: Int = 0,
    val list: List<FavoriteApplet>? = null
) {
    data class FavoriteApplet(
        val appId: String? = null,
        val name: String? = null,
        val logo: String? = null,
        val desc: String? = null
    )
}
