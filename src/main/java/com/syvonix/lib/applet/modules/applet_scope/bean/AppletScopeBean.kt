/*
 * Pairs a scope name with its status; AppletScopeManager persists the status by its enum name.
 */
package com.syvonix.lib.applet.modules.applet_scope.bean

/** One permission scope of an applet (e.g. "scope.userLocation") and what the user decided. */
data class AppletScopeBean(val scope: String, var status: Status) {
    /**
     * Stored decisions are read back with valueOf, so renaming a constant breaks them.
     */
    enum class Status {
        UNDETERMINED,
        ALLOW,
        DISALLOW
    }

    companion object {
        /** Scopes the runtime keeps to itself: never stored as a user's decision. */
        @JvmField
        val INTERNAL_SCOPE_LIST = listOf("scope.userInfo")
    }
}
