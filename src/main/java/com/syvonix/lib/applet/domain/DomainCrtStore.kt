/*
 * Holds a replaceable list of per-domain certificates and turns one entry into a byte stream.
 * findCrtByDomain returns the first entry whose configured domain, turned into a pattern, matches
 * the whole host. openCrtStream strips spaces and newlines and Base64-decodes the certificate
 * text.
 */
package com.syvonix.lib.applet.domain

import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.utils.Base64Utils
import java.io.ByteArrayInputStream
import java.io.InputStream

class DomainCrtStore {

    private var crts: List<DomainCrt>? = null

    fun setCrts(crts: List<DomainCrt>?) {
        this.crts = crts
    }

    fun findCrtByDomain(domain: String?): DomainCrt? {
        if (domain.isNullOrBlank()) return null
        // 返回配置列表中第一个满足条件的证书。
        return crts?.firstOrNull {
            // Scheme, path and port (after ':' or full-width '：') are cut off, dots escaped and
            // '*' widened to any run, so "*.a.com" matches "x.a.com" but not "a.com".
            val configureDomain = it.domain
                .removePrefix("http://")
                .removePrefix("https://")
                .substringBefore("/")
                .substringBefore(":")
                .substringBefore("：")
                .replace(".", "\\.")
                .replace("*", ".*")
            Regex(configureDomain).matches(domain)
        }
    }

    fun openCrtStream(domainCrt: DomainCrt): InputStream? {
        return domainCrt.crt
            .replace(" ".toRegex(), "")
            .replace("\n".toRegex(), "")
            .takeIf {
                it.isNotBlank()
            }?.let {
                // A decoding failure gives null, like a blank certificate.
                try {
                    ByteArrayInputStream(Base64Utils.decode(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            }
    }

}
