/*
 * Holds the menu items as parsed; an item exposes only its light and dark image.
 */
package com.syvonix.lib.applet.rest.model

/** The extra items of an applet's more menu, as its store configures them. */
data class MenuInfo(val list: List<Item?>? = null) {
    /**
     * Entries of the list may themselves be null.
     */
    class Item(private val name: String? = null, private val image: String? = null, private val darkImage: String? = null) {
        fun getImage(): String? = image

        fun getDarkImage(): String? = darkImage
    }
}
