/*
 * Turns lifecycle events into method calls, but only ON_DESTROY is forwarded, to an onDestroy that
 * does nothing unless overridden.
 */
package com.syvonix.lib.applet.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Observes a lifecycle through plain methods; override the ones needed. */
open class LifecycleObserverAdapter : LifecycleEventObserver {
    /**
     * Every other event is dropped here, so a subclass needing them must override this method.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }

    open fun onDestroy() {
    }
}
