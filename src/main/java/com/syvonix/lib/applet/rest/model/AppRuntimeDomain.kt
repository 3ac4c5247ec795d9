/*
 * Holds the store's allowed domains in nullable groups, so any kind the store omits stays null.
 * Service domains are split by request kind; the other kinds are plain lists.
 */
package com.syvonix.lib.applet.rest.model

/**
 * The domains an applet may reach, by kind, as its store configures them; URL prefixes, or
 * "*.example.com" wildcards.
 */
data class AppRuntimeDomain(
    val business: DomainList? = null,
    val service: ServiceDomains? = null,
    val blacklist: DomainList? = null,
    val whitelist: DomainList? = null
) {
    data class DomainList(val domains: List<String>? = null)

    /**
     * Each list covers one network API; a null list means the store sent none for it.
     */
    data class ServiceDomains(
        val request: List<String>? = null,
        val download: List<String>? = null,
        val upload: List<String>? = null,
        val socket: List<String>? = null
    )
}
