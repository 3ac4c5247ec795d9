/*
 * Exposes an "authorize" event to the applet API layer. It ignores the parameters and always
 * reports success with a null result, so callers never see a denial.
 */
package com.syvonix.lib.applet.api.misc

import android.app.Activity

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback

import org.json.JSONObject

class AuthorizeApi(mActivity: Activity) : BaseApi(mActivity) {
    override fun apis() = arrayOf("authorize")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "authorize" -> authorize(param, callback)
        }
    }

    private fun authorize(param: JSONObject, callback: ICallback) {
        // 直接返回成功
        callback.onSuccess(null)
    }
}
