/*
 * Collects scope names in the order added, keeping duplicates; addScope returns the same request
 * for chaining.
 */
package com.syvonix.lib.applet.modules.applet_scope

/** The scopes one API call needs. */
class ScopeRequest {
    val scopes = mutableListOf<String>()

    fun addScope(scope: String): ScopeRequest = apply { scopes.add(scope) }
}
