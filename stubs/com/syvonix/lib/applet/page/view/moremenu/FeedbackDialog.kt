// Stand-in for the applet runtime's feedback page, opened from the more menu: the user's text with a
// screenshot of the applet attached. The screenshot goes to the store's netdisk (NetDiskManager,
// sliced or the older endpoint), then the feedback with its netdisk id (NetDiskManager.submitFeedback).
package com.syvonix.lib.applet.page.view.moremenu

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import android.widget.Toast
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.netdisk.NetDiskManager
import com.syvonix.lib.applet.rest.model.FeedbackReq
import java.io.File

class FeedbackDialog(private val host: Host) {
    private val activity = host.activity

    fun show(): AlertDialog {
        // Taken before the dialog covers the applet.
        val screenshot = screenshot()
        val content = EditText(activity).apply { setHint(R.string.fin_applet_feedback_hint) }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.fin_applet_more_menu_feedback)
            .setView(content)
            .setNegativeButton(R.string.fin_applet_more_menu_cancel, null)
            .setPositiveButton(R.string.fin_applet_feedback_send) { _, _ -> send(content.text.toString(), screenshot) }
            .show()
    }

    private fun screenshot(): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(activity.cacheDir, "feedback/${host.appId}.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun send(text: String, screenshot: File) {
        val store = host.finAppInfo.finStoreConfig
        val failed = { msg: String -> tell(activity.getString(R.string.fin_applet_feedback_failed, msg)) }
        NetDiskManager.instance.compatUploadFile(store, screenshot, onSuccess = { image ->
            NetDiskManager.instance.submitFeedback(
                store, FeedbackReq(appId = host.appId, content = text, images = listOf(image.id)),
                onSuccess = { tell(activity.getString(R.string.fin_applet_feedback_sent)) }, onError = failed
            )
        }, onError = failed)
    }

    private fun tell(text: String) = activity.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_SHORT).show() }
}
