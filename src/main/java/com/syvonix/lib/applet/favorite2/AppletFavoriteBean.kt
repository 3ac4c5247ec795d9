/*
 * Immutable record holding a user ID, an app ID and a boolean state.
 */
package com.syvonix.lib.applet.favorite2

internal data class AppletFavoriteBean(
    val userId: String,
    val appId: String,
    val state: Boolean
)
