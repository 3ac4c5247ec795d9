/*
 * Memoizes one value per live activity in a map the caller supplies, and removes the value when
 * the activity is destroyed.
 */
package com.syvonix.lib.applet.utils

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.syvonix.lib.applet.lifecycle.LifecycleObserverAdapter

/** One instance per activity, kept in a cache the caller owns. */
object InstanceCache {
    /**
     * The instance [cache] holds for [activity], made by [factory] on first use; it leaves the
     * cache when the activity is destroyed.
     */
    fun <A : Activity, T> obtain(activity: A, cache: HashMap<String, T>, factory: (A) -> T): T {
        // The key joins the class name with the identity hash, so two activities of one class get
        // separate entries.
        val key = activity.javaClass.name + "@" + System.identityHashCode(activity)
        cache[key]?.let { return it }
        val instance = factory(activity)
        cache[key] = instance
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleObserverAdapter() {
            override fun onDestroy() {
                cache.remove(key)
            }
        })
        return instance
    }
}
