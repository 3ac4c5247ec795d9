// Stand-in for the applet runtime's scope (permission) request sheet: a plain dialog showing the
// view the applet's scope API hands it.
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.app.Dialog
import android.content.Context
import android.view.View

class AppletScopeCustomDialog(context: Context, view: View) : Dialog(context) {
    init {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        setContentView(view)
    }
}
