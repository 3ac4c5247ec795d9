/*
 * Keeps cookies in memory as CookieKey wrappers in a copy-on-write list. Equality on name, domain,
 * path, secure and hostOnly decides which entry addCookies replaces and which entry removeCookies
 * drops.
 */
package app.cookie.memory;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionCookieJar {

    /**
     * cookie内存缓存
     */
    public CopyOnWriteArrayList<CookieKey> entries;

    public SessionCookieJar() {
        this.entries = new CopyOnWriteArrayList<>();
    }

    /**
     * 添加cookie
     */
    public void addCookies(Collection<Cookie> cookies) {
        // Removing first means a repeated key ends up as one entry, holding the newer cookie, at
        // the end of the list.
        for (CookieKey CookieKey : CookieKey.wrapAll(cookies)) {
            // Remove cookie if it exists
            entries.remove(CookieKey);

            // Then add it
            entries.add(CookieKey);
        }
    }

    /**
     * 删除
     */
    public void removeCookies(Collection<Cookie> cookies) {
        for (CookieKey CookieKey : CookieKey.wrapAll(cookies)) {
            // Remove cookie
            entries.remove(CookieKey);
        }
    }
}
