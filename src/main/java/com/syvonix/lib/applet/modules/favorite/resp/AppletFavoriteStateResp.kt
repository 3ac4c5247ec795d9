/*
 * Says whether the applet is a favorite; the flag defaults to false.
 */
package com.syvonix.lib.applet.modules.favorite.resp

data class AppletFavoriteStateResp(val isFavorite: Boolean = false)
