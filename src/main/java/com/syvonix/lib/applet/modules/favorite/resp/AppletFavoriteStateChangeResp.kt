/*
 * Answers a favorite change, naming the applet it applied to.
 */
package com.syvonix.lib.applet.modules.favorite.resp

data class AppletFavoriteStateChangeResp(val appId: String? = null)
