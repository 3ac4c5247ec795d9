/*
 * Names the three outcomes of a domain check; isValid and isAllowed always give the same answer.
 */
package com.syvonix.lib.applet.domain

/** The outcome of a [DomainChecker] check: only [LEGAL] lets the request through. */
enum class DomainCheckResult {
    LEGAL,
    ILLEGAL_IN_BLACKLIST,
    ILLEGAL_NOT_IN_DOMAIN_LIST;

    fun isAllowed(): Boolean = this == LEGAL

    fun isValid(): Boolean = isAllowed()
}
