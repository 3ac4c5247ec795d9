/*
 * String and CharSequence extensions that split page paths from query strings, normalize page file
 * suffixes, classify URLs, supply defaults for null or empty text, and parse JSON objects. The
 * path helpers share one convention: everything from the first "?" on is the query, and a null or
 * blank receiver yields "" rather than null. replaceAppletNameExcept reads the configured applet
 * text from FinAppEnv inside the applet process and from FinAppClient otherwise, so that
 * configuration has to be set before it is called.
 */
package com.syvonix.lib.applet.modules.ext

import android.text.TextUtils
import android.util.Patterns
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.common.GSon
import com.syvonix.lib.applet.modules.log.FLog
import com.google.gson.JsonSyntaxException
import java.net.URL

/**
 * Returns "" when there is no dot; "a/b.tar.gz" gives "gz".
 */
internal fun String.fileExtension(): String {
    return substringAfterLast(".", "")
}

internal fun String.fileName(): String? {
    // Without a slash the whole string is kept; a trailing slash leaves a blank name and so
    // returns null.
    val fileName = substringAfterLast("/")
    if (fileName.isBlank()) {
        return null
    }
    return fileName
}

internal fun isEncodedHttpUrl(value: String?): Boolean {
    if (value == null) {
        return false
    }
    // Checks only the percent-encoded scheme prefix, ignoring case, so both %3a and %3A forms
    // match.
    return value.startsWith("https%3A%2F%2F", true) || value.startsWith("http%3A%2F%2F", true)
}

internal fun isWebSocketUrl(value: String?): Boolean {
    if (value == null) {
        return false
    }
    // The check is case-sensitive, so "WS:" or "Wss:" return false.
    return value.startsWith("ws:") || value.startsWith("wss:")
}

internal fun isValidUrl(url: String?): Boolean {
    if (url == null) {
        return false
    }
    // Two checks must both pass: the Android WEB_URL pattern, then java.net.URL, which throws for
    // strings with no protocol, such as a bare host the pattern alone accepts.
    val pattern = Patterns.WEB_URL
    val isMatched = pattern.matcher(url).matches()
    if (!isMatched) {
        return false
    }
    return try {
        URL(url)
        true
    } catch (ex: Exception) {
        false
    }
}

fun String?.getPagePath(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    // "pages/index.html?id=1" gives "pages/index"; a query-only input such as "?a=1" leaves a
    // blank path and returns "".
    val path = substringBefore("?").removeSuffix(".html")

    if (path.isBlank()) {
        return ""
    }

    return path
}

fun String?.stripPageSuffix(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    var path = this

    // Each suffix check looks at the whole receiver, so a suffix is stripped only when no query
    // follows it; "a.html?x=1" comes back unchanged, query included.
    if (endsWith(".html")) {
        path = substringBefore("?").removeSuffix(".html")
    }

    if (endsWith(".webview.js")) {
        path = substringBefore("?").removeSuffix(".webview.js")
    }

    if (endsWith(".appservice.js")) {
        path = substringBefore("?").removeSuffix(".appservice.js")
    }

    if (path.isBlank()) {
        return ""
    }

    return path
}

fun String?.ensureHtmlSuffix(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    // The query is always dropped: "a?x=1" becomes "a.html" and "a.html?x=1" becomes "a.html".
    val path = substringBefore("?")

    if (path.isBlank()) {
        return ""
    }


    if (!path.endsWith(".html")) {
        return "${path}.html"
    }

    return path
}

fun String.parseQuery(): Map<String, String> {
    // Only pieces with exactly one "=" are kept, so "a=1&b&c=2=3" yields {a=1}; with duplicate
    // keys the later value wins in toMap, and nothing is URL-decoded.
    val queries = split("&")
    val pairList = ArrayList<Pair<String, String>>()
    queries.forEach {
        val values = it.split("=")
        if (values.size == 2) {
            pairList.add(Pair(values[0], values[1]))
        }
    }
    return pairList.toMap()
}

fun String?.removeHtml(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    // Removes every occurrence of ".html", not only a trailing one.
    return replace(".html", "")
}

fun String?.getUrlPath(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    return substringBefore("?")
}

fun String?.getQueryString(): String {
    if (this == null || this.isBlank()) {
        return ""
    }

    // Returns "" when there is no "?" or it is the last character; "p?a=1" gives "a=1".
    val questionIndex = indexOf("?")
    return if (questionIndex != -1 && questionIndex != this.length - 1) substring(questionIndex + 1, this.length) else ""
}

fun String?.nullToEmpty(): String {
    return this ?: ""
}

fun String?.nonEmptyOrDefault(defaultValue: String): String {
    // Blank but non-empty text such as " " is kept, unlike in the path helpers.
    if (this == null || this.isEmpty()) {
        return defaultValue
    }

    return this
}

fun String.replaceApplet(name: String?): String {
    if (name == null) {
        return this
    }

    // Replaces both the Chinese and the English placeholder word; a null name leaves the text as
    // it is.
    return this.replace("小程序", name).replace("mini-app", name)
}

fun String?.nonEmptyOrElse(defaultValueProvider: (String?) -> String): String {
    if (this == null || this.isEmpty()) {
        // The provider receives the original receiver, so it can tell null from "".
        return defaultValueProvider.invoke(this)
    }

    return this
}

fun CharSequence?.isFinFileUrl(): Boolean {
    return this?.startsWith("finfile://") ?: false
}

/**
 * 替换小程序名字，appletSpecialName 表示该字符串中需要跳过替换的文字
 */
@JvmOverloads
fun String?.replaceAppletNameExcept(appletSpecialName: String? = null): String {
    if (this == null) {
        return ""
    }

    val appletText = if (FinAppEnv.isAppletProcess()) {
        FinAppEnv.finAppConfig.appletText
    } else {
        FinAppClient.finAppConfig?.appletText
    }

    // The receiver is returned unchanged when neither placeholder word occurs or no applet text is
    // configured.
    if (!this.contains("小程序") && !this.contains("mini-app")) {
        return this
    }

    if (appletText.isNullOrBlank()) {
        return this
    }

    // The excepted phrase is swapped for this marker before replacement and restored afterwards,
    // so placeholder words inside it survive; with "mini-app store" excepted, that phrase stays
    // while other "mini-app" words change.
    val replaceMarker = "!@#"

    var result: String = this

    if (!appletSpecialName.isNullOrEmpty()) {
        result = result.replace(appletSpecialName, replaceMarker)
    }

    result = result.replace("小程序", appletText)
    result = result.replace("mini-app", appletText)

    if (!appletSpecialName.isNullOrEmpty()) {
        result = result.replace(replaceMarker, appletSpecialName)
    }

    return result
}

internal fun CharSequence.isDigitsOnly(): Boolean {
    val length = length
    // Empty input counts as not digits-only; Character.isDigit also accepts non-ASCII digits.
    if (length == 0) {
        return false
    }

    for (i in 0 until length) {
        if (!Character.isDigit(this[i])) {
            return false
        }
    }

    return true
}

internal fun <T> String?.toObject(classOfT: Class<T>): T? {
    if (this == null || isBlank()) {
        return null
    }

    // Only text wrapped in braces is parsed, so JSON arrays and primitives return null; syntax
    // errors are logged and also return null.
    if (this.startsWith("{").isNotTrue() || this.endsWith("}").isNotTrue()) {
        return null
    }

    return try {
        GSon.fromJson(this, classOfT)
    } catch (ex: JsonSyntaxException) {
        FLog.e("JSON", "json2Object error: $ex")
        null
    }
}

internal fun String?.truncate(maxLength:Int): String? {
    var newString = this
    // A null receiver or a non-positive maxLength returns the receiver as is; "abcdef".truncate(3)
    // gives "abc".
    if(null !=newString && 0 < maxLength){
        val endIndex = Math.min(newString.length, maxLength)
        newString = newString.substring(0,endIndex)
    }
    return newString
}

internal fun String.deleteAllWhiteSpaces(): String {
    // The \s pattern removes spaces, tabs and line breaks anywhere in the string.
    return this.replace("\\s".toRegex(), "")
}

internal fun CharSequence?.isNotEmptyText(): Boolean {
    return this != null && !TextUtils.isEmpty(this)
}
