/*
 * Decides whether a URL may be used for a given kind of access (business page, download, request,
 * socket, upload) and routes non-web URLs to system intents or an image viewer. Each public check
 * method passes its type name and the matching domain list from the runtime domain config to
 * checkDomain. checkDomain records the URL for that type, then applies the temp flag, local-applet
 * shortcuts, the blacklist, a catch-all whitelist entry and finally prefix or wildcard matching.
 * matchesDomain does the list matching, with endsAtHostBoundary stopping a prefix from matching a
 * longer host or a user-info part. openUrl only reads host configuration and does not depend on
 * the checks.
 */
package com.syvonix.lib.applet.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.isNotEmptyText
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.domain.DomainCheckResult.ILLEGAL_IN_BLACKLIST
import com.syvonix.lib.applet.domain.DomainCheckResult.ILLEGAL_NOT_IN_DOMAIN_LIST
import com.syvonix.lib.applet.domain.DomainCheckResult.LEGAL
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Locale

class DomainChecker(private val host: Host, private val appRuntimeDomain: AppRuntimeDomain?, private val temp: Boolean) {

    /**
     * Last URL checked for each type name, overwritten on every checkDomain call whatever the
     * result, and read back through getUrlByType.
     */
    private val urlsByType = mutableMapOf<String, String?>()

    /**
     * 获取body。例：
     *
     * `"https://www.baidu.com?aa=1&bb=2&body=hello1world&cc=2"` 获取到 `hello1world`
     */
    private fun getBody2(url: String): String? {
        // The empty default makes a URL without '?' return null instead of scanning the whole
        // string.
        val query = url.substringAfter("?", "")
        if (query.isEmpty()) return null
        for (param in query.split("&").toTypedArray()) {
            val index = param.indexOf("=")
            // Needs both a non-empty name and a non-empty value, so "body=" or "=x" are skipped
            // and the scan moves to the next parameter.
            if (index > 0 && index < param.length - 1) {
                val name = param.substring(0, index)
                if (name.equals("body", ignoreCase = true)) {
                    val value = param.substring(index + 1)
                    // The first body parameter wins; a whitespace-only value gives an empty string
                    // rather than null.
                    return if (value.isNotBlank()) {
                        URLDecoder.decode(value, "UTF-8")
                    } else {
                        ""
                    }
                }
            }
        }
        return null
    }

    fun checkBusinessUrl(url: String?): DomainCheckResult {
        return when {
            // Only http and https URLs are checked here; any other scheme, or null, counts as
            // legal, whereas the other check methods pass null on and get
            // ILLEGAL_NOT_IN_DOMAIN_LIST.
            URLUtil.isNetworkUrl(url) -> checkDomain("business", appRuntimeDomain?.business?.domains, url)
            else                      -> LEGAL
        }
    }

    fun checkDownloadUrl(url: String?): DomainCheckResult {
        return checkDomain("download", appRuntimeDomain?.service?.download, url)
    }

    fun checkRequestUrl(url: String?): DomainCheckResult {
        return checkDomain("request", appRuntimeDomain?.service?.request, url)
    }

    fun checkSocketUrl(url: String?): DomainCheckResult {
        return checkDomain("socket", appRuntimeDomain?.service?.socket, url)
    }

    fun checkUploadUrl(url: String?): DomainCheckResult {
        return checkDomain("upload", appRuntimeDomain?.service?.upload, url)
    }

    fun getUrlByType(type: String): String? {
        return urlsByType[type]
    }

    private fun checkDomain(
        type: String,
        domains: List<String>?,
        url: String?
    ): DomainCheckResult {
        FLog.d(TAG, "checkDomain : $type $domains $url")
        // Stored before any early return, so getUrlByType also sees URLs from temp or rejected
        // checks.
        urlsByType[type] = url
        // A temp checker allows everything, blacklist included.
        if (temp) return LEGAL
        if (host.finAppInfo.isLocalApplet && appRuntimeDomain == null) return LEGAL
        // The literal text "null" is rejected like a missing URL.
        if (url.isNullOrBlank() || url == "null") return ILLEGAL_NOT_IN_DOMAIN_LIST
        // The blacklist is tested before any whitelist, so a blacklisted URL fails even when the
        // whitelist holds ".*".
        if (matchesDomain(url, appRuntimeDomain?.blacklist?.domains)) {
            FLog.d(TAG, "url in blacklist")
            return ILLEGAL_IN_BLACKLIST
        }
        if (host.finAppInfo.isLocalInterfaceApplet && appRuntimeDomain?.whitelist == null) return LEGAL

        val whitelist = appRuntimeDomain?.whitelist?.domains
        // Only an entry that is exactly ".*" allows every URL; it is compared as text, not used as
        // a pattern.
        if (whitelist != null && whitelist.contains(".*")) {
            FLog.d(TAG, "url is legal")
            return LEGAL
        }
        // The type list and the whitelist are merged, a null one counting as empty; with both
        // empty matchesDomain returns false and the URL is illegal.
        return if (matchesDomain(url, domains.orEmpty() + whitelist.orEmpty())) {
            FLog.d(TAG, "url is legal")
            LEGAL
        } else {
            FLog.d(TAG, "url not in domain list")
            ILLEGAL_NOT_IN_DOMAIN_LIST
        }
    }

    private fun matchesDomain(matchStr: String, compareUrls: List<String>?): Boolean {
        if (null == compareUrls || compareUrls.isEmpty()) return false
        for (url in compareUrls) {
            val lowerMatchStr = matchStr.toLowerCase(Locale.getDefault())
            if (lowerMatchStr.startsWith(url) && endsAtHostBoundary(lowerMatchStr, url)) return true

            // Only entries containing "*." exactly once are tried as wildcards.
            if (url.split("*.").size == 2) {
                val regex = "^" + url.replace(".", "\\.").replace("*\\.", "([a-zA-Z0-9\\-]+\\.)+") + "(?![0-9a-zA-Z\\-\\.]|[^/?#\\\\]*@)"
                if (Regex(regex).find(matchStr) != null) return true
            }
        }
        return false
    }

    private fun endsAtHostBoundary(matchStr: String, prefix: String): Boolean {
        if (matchStr.length == prefix.length) return true
        val hostStart = prefix.indexOf("://").let { if (it >= 0) it + 3 else 0 }
        // If the prefix already holds a '/' after its host part, the host end is fixed and any
        // continuation is accepted.
        if (prefix.indexOf('/', hostStart) >= 0) return true
        val rest = matchStr.substring(prefix.length)
        val authorityRest = rest.substringBefore('/').substringBefore('?').substringBefore('#').substringBefore('\\')
        if (authorityRest.contains('@')) return false
        val next = rest[0]
        // A following letter, digit, '-', '.' or '_' means the prefix stopped inside a host label;
        // ':' for a port, '/', '?' or '#' pass.
        return !(next.isLetterOrDigit() || next == '-' || next == '.' || next == '_')
    }

    /**
     * Returns false only for http-prefixed or about:blank URLs that are not sent to the image
     * viewer; every other URL returns true, whether or not an intent was started.
     */
    fun openUrl(context: Context, url: String): Boolean {
        val customScheme = context.getString(R.string.fin_applet_router_url_scheme)

        /**
         * 让系统处理tel开头的电话链接
         */
        if (url.startsWith("tel:")) {
            try {
                // A failed launch is only logged; the method still returns true.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }
        /**
         * 让系统处理sms开头的短信链接
         */
        if (url.startsWith("sms:")) {
            try {
                val modifyUrl = url.replaceScheme("sms://", "sms:")
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(modifyUrl))
                // getBody2 gives null when the URL has no body parameter.
                intent.putExtra("sms_body", getBody2(modifyUrl))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }

        /**
         * 让系统处理mailto开头的邮件链接
         */
        if (url.startsWith("mailto:")) {
            try {
                val modifyUrl = url.replaceScheme("mailto://", "mailto:")
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(modifyUrl))
                intent.putExtra(Intent.EXTRA_TEXT, getBody2(modifyUrl))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }

        // An empty scheme string from resources disables this branch.
        if (customScheme.isNotEmptyText() && url.startsWith(customScheme)) {
            try {
                val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }
        if (url.startsWith("alipay")) {
            try {
                val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }
        if (url.startsWith("weixin")) {
            try {
                val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }

        // 小程序信息未配置scheme时，使用FinAppConfig中的scheme
        val finAppConfigSchemes = host.finAppInfo.schemes ?: host.finAppConfig.schemes
        if (finAppConfigSchemes?.firstOrNull { it.isNotEmptyText() && url.startsWith(it) } != null) {
            try {
                // Only this branch adds FLAG_ACTIVITY_NEW_TASK.
                val intent = Intent().setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(url))
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                FLog.e(TAG, "start intent with url : $url failed, ${ex.localizedMessage}")
            }
            return true
        }
        // startsWith("http") also covers "https".
        if (url.startsWith("http") || url == ABOUT_BLANK) {
            // 图片链接，使用图片查看器打开
            if (url.contains("wx_fmt=jpeg")) {
                (context as? Activity)?.let {
                    val storeDirProvider = AppletStoreDirProvider.createByAppConfig(context, host.appConfig)
                    val list = ArrayList<MediaViewerData>()
                    list.add(MediaViewerData(1, url, true))
                    MediaViewerActivity.start(
                        it,
                        host.appId,
                        list,
                        0,
                        storeDirProvider.getDirForWrite().absolutePath
                    )
                    return true
                }
            }
            return false
        }
        // Any other scheme is swallowed without launching anything.
        return true
    }

    private fun String.replaceScheme(oldScheme: String, newScheme: String): String {
        val urlFormat = replace(oldScheme, newScheme)
        val paramIndex = urlFormat.indexOf("?")
        // indexOf("&") is -1 when there is no '&', so the replace is then a no-op.
        // "sms:123&body=hi" becomes "sms:123?body=hi".
        return if (paramIndex == -1 || paramIndex > urlFormat.indexOf("&")) {
            urlFormat.replaceFirst("&", "?")
        } else {
            urlFormat
        }
    }

    companion object {
        private const val ABOUT_BLANK = "about:blank"
        private const val TAG = "DomainChecker"
    }

}
