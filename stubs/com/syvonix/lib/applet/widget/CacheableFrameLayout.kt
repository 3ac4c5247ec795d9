// Stand-in for the applet runtime's frame layout that pages keep their native views in: a plain
// FrameLayout.
package com.syvonix.lib.applet.widget

import android.content.Context
import android.widget.FrameLayout

open class CacheableFrameLayout(context: Context) : FrameLayout(context)
