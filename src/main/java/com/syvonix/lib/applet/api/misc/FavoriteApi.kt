/*
 * Connects two applet-facing calls to the shared favorite manager. invoke sends each event name to
 * a handler. The handler reads its arguments from the JSON params and returns the manager's
 * outcome to the callback as an ok or fail result built from the event name.
 */
package com.syvonix.lib.applet.api.misc

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.favorite.AppletFavoriteManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon

import org.json.JSONObject

class FavoriteApi(private val host: Host) : BaseApi(host.activity) {
    companion object {
        private const val API_GET_FAVORITE_LIST = "favoriteAppletGetList"
        private const val API_DELETE_FAVORITE = "favoriteAppletDelete"
    }

    /**
     * These names must match the when branches in invoke, because an event outside this list
     * reaches no branch and gets no callback.
     */
    override fun apis(): Array<String> = arrayOf(API_GET_FAVORITE_LIST, API_DELETE_FAVORITE)

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when(event) {
            API_GET_FAVORITE_LIST -> getFavoriteList(event, param, callback)
            API_DELETE_FAVORITE -> deleteFavorite(event, param, callback)
        }
    }

    private fun deleteFavorite(event: String, param: JSONObject, callback: ICallback) {
        // A missing appId becomes an empty string, which is passed on unchanged.
        val appId = param.optString("appId")
        AppletFavoriteManager.instance.unfavoriteApp(appId, host, {
            callback.onSuccess(event.apiOk())
        }, {
            callback.onFail(event.apiFail())
        })
    }

    private fun getFavoriteList(event: String, param: JSONObject, callback: ICallback) {
        // has() is checked first so that an absent key becomes null rather than optInt's default
        // of 0.
        val pageNo = if (param.has("pageNo")) param.optInt("pageNo") else null
        val pageSize = if (param.has("pageSize")) param.optInt("pageSize") else null
        AppletFavoriteManager.instance.fetchFavoriteList(host, pageNo, pageSize, {
            // A null list counts as failure even though the manager took its success path.
            if (it == null) {
                callback.onFail(event.apiFail())
            } else {
                callback.onSuccess(event.apiOk().apply {
                    // The result is serialized with Gson and reparsed so that it can sit under
                    // data in the ok response.
                    put("data", JSONObject(gSon.toJson(it)))
                })
            }
        }, {
            callback.onFail(event.apiFail())
        })
    }
}
