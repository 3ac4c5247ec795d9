/*
 * Builds the JSON results the applet APIs answer with, all carrying errMsg, plus ICallback
 * shortcuts that send a failure built from them. The JvmName annotations give extension and
 * top-level versions different names on the JVM. For example, String.apiOk() and apiOk(String)
 * would otherwise compile to the same static method.
 */
@file:JvmName("ApiResults")

package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.domain.DomainCheckResult
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/** `{"errMsg":"<event>:ok"}`, the result every API answers on success. */
fun apiOk(event: String): JSONObject = JSONObject().put("errMsg", "$event:ok")

@JvmName("apiOkOf")
fun String.apiOk(): JSONObject = apiOk(this)

fun apiOkString(event: String): String = apiOk(event).toString()

/** `{"errMsg":"<event>:fail <message>"}`; without a message just `<event>:fail`. */
fun apiFail(event: String, message: String? = null): JSONObject =
    JSONObject().put("errMsg", if (message.isNullOrEmpty()) "$event:fail" else "$event:fail $message")

/**
 * A throwable without a message gives the plain "<event>:fail".
 */
fun apiFail(event: String, throwable: Throwable): JSONObject = apiFail(event, throwable.message)

@JvmName("apiFailOf")
fun String.apiFail(): JSONObject = apiFail(this)

@JvmName("apiFailOf")
fun String.apiFail(throwable: Throwable): JSONObject = apiFail(this, throwable)

/** Fails with [message] as the whole errMsg (the callers already prefix the event where wanted). */
fun ICallback.fail(message: String) = onFail(JSONObject().put("errMsg", message))

/**
 * The event isn't added here; the caller's text plus " unknown host" becomes the whole errMsg.
 */
fun ICallback.unknownHost(message: String) = fail("$message unknown host")

/**
 * The names are joined with ", ". Permissions A and B give "<event>:fail unauthorized, permissions
 * not granted: A, B".
 */
fun ICallback.unauthorized(event: String, permissions: Array<String>) =
    onFail(apiFail(event, "unauthorized, permissions not granted: ${permissions.joinToString()}"))

fun ICallback.authDeny(event: String) = onFail(apiFail(event, "auth deny"))

fun ICallback.disableAuthorized(event: String) =
    onFail(apiFail(event, "the applet may not ask for permissions at run time"))

@JvmName("cancelAsFailOf")
fun ICallback.cancelAsFail() = fail("cancel")

fun cancelAsFail(callback: ICallback) = callback.cancelAsFail()

/**
 * Only ILLEGAL_IN_BLACKLIST is told apart; every other result reads as a URL outside the domain
 * list.
 */
fun illegalDomain(callback: ICallback, event: String, result: DomainCheckResult) {
    val reason = when (result) {
        DomainCheckResult.ILLEGAL_IN_BLACKLIST -> "url in blacklist"
        else -> "url not in domain list"
    }
    callback.onFail(apiFail(event, reason))
}
