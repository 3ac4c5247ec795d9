/*
 * A host network handler ends each request with one of these two outcomes.
 */
package com.syvonix.lib.applet.sdk.api

/** How a host's network handler ended a request handed to it. */
enum class DelegateResult {
    SUCCESS,
    FAILURE
}
