// Stand-in for the applet runtime's media viewer screen (swipe through images, save them to the
// applet's store folder). This build has no such screen, so the chosen item opens in the system's
// viewer.
package com.syvonix.lib.applet.modules.mediaviewer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.syvonix.lib.applet.modules.log.FLog

object MediaViewerActivity {
    @JvmStatic
    fun start(activity: Activity, appId: String, items: List<MediaViewerData>, index: Int, saveDir: String) {
        val item = items.getOrNull(index) ?: return
        val type = if (item.type == 1) "image/*" else "video/*"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.url), type))
        } catch (e: ActivityNotFoundException) {
            FLog.w("MediaViewerActivity", "no viewer for ${item.url}")
        }
    }
}
