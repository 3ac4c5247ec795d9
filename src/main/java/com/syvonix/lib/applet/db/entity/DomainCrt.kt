/*
 * Holds one domain's certificate; deepCopy returns a separate copy whose two string fields hold
 * the same values.
 */
package com.syvonix.lib.applet.db.entity

/** A certificate a store gives for one domain (may be a "*." wildcard); [crt] is Base64. */
data class DomainCrt(var domain: String = "", var crt: String = "") {
    fun deepCopy(): DomainCrt = copy()
}
