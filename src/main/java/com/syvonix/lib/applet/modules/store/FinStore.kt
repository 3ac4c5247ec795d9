/*
 * Wraps one store's configuration and hands it back unchanged.
 */
package com.syvonix.lib.applet.modules.store

import com.syvonix.lib.applet.client.FinStoreConfig

/** One applet store the runtime talks to. */
class FinStore(private val finStoreConfig: FinStoreConfig) {
    fun getFinStoreConfig(): FinStoreConfig = finStoreConfig
}
