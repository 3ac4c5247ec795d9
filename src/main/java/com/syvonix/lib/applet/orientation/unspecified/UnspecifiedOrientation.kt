/*
 * Adds nothing to OrientationBase, so every behaviour comes unchanged from the base class.
 */
package com.syvonix.lib.applet.orientation.unspecified

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.orientation.OrientationBase

class UnspecifiedOrientation(activity: FinAppHomeActivity) : OrientationBase(activity) {

}
