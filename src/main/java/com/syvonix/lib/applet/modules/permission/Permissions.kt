/*
 * Checks and requests runtime permissions through a small builder. Callbacks are set first. go
 * then finds the missing permissions and routes to granted, to the home activity's request or
 * straight to denied.
 */
package com.syvonix.lib.applet.modules.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.syvonix.lib.applet.main.FinAppHomeActivity

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.askForPermissions(vararg permissions: String): PermissionRequest =
    PermissionRequest(this, arrayOf(*permissions))

/**
 * A run-time permission request: [go] answers at once when every permission is held, else the
 * applet activity asks the user; any other activity cannot receive the answer, so the missing
 * permissions count as denied there.
 */
class PermissionRequest(private val activity: Activity, private val permissions: Array<String>) {
    private var granted: () -> Unit = {}
    private var denied: (Array<String>) -> Unit = {}
    private var disallowByApplet: () -> Unit = {}

    fun onGranted(block: () -> Unit) = apply { granted = block }

    fun onDenied(block: (Array<String>) -> Unit) = apply { denied = block }

    fun onDisallowByApplet(block: () -> Unit) = apply { disallowByApplet = block }

    fun go() {
        // Only missing permissions are requested or reported; e.g. asking for camera and
        // microphone while camera is held sends only microphone.
        val missing = permissions.filter { !activity.isPermissionGranted(it) }.toTypedArray()
        when {
            missing.isEmpty() -> granted()
            // granted runs only when the activity reports no refusals; otherwise denied receives
            // exactly the refused ones.
            activity is FinAppHomeActivity -> activity.requestAppletPermissions(missing) { refused ->
                if (refused.isEmpty()) granted() else denied(refused)
            }
            else -> denied(missing)
        }
    }
}
