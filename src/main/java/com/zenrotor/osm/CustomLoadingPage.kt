/*
 * Supplies the applet SDK's loading and failure screens from two app layouts. Progress updates set
 * the title, and the two-argument failure fills in the title, the message and a fixed version
 * label.
 */
package com.zenrotor.osm

import android.content.Context
import android.widget.TextView

import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage

class CustomLoadingPage(context: Context) : IFinAppletLoadingPage(context) {
    override fun onUpdate(appTitle: String, appAvatarUrl: String) {
        loadingLayout.findViewById<TextView>(R.id.tvTitle).text = appTitle
    }

    override fun onLoadingFailure(title: String, msg: String) {
        failureLayout.findViewById<TextView>(R.id.tvLoadingFailedTitle).text = title
        failureLayout.findViewById<TextView>(R.id.tvLoadingFailedMsg).text = msg
        failureLayout.findViewById<TextView>(R.id.versionMsg).text = "2.23.96-vivo"
    }

    override fun getLoadingLayoutRes(): Int {
        return R.layout.loading_layout
    }

    override fun getFailureLayoutRes(): Int {
        return R.layout.loading_failure_layout
    }

    /**
     * The message-only failure variant leaves the failure layout unchanged.
     */
    override fun onLoadingFailure(msg: String) {
    }

}
