package app.cookie.memory;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps a cookie so list lookups compare it by five of its fields rather than by object identity.
 */
public class CookieKey {
    public Cookie cookie;

    public CookieKey(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * 包装
     * @param cookies cookies
     * @return 包装后的列表
     */
    public static List<CookieKey> wrapAll(Collection<Cookie> cookies) {
        // Sized to the input up front. An empty collection yields an empty list.
        List<CookieKey> wrapperList = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            wrapperList.add(new CookieKey(cookie));
        }
        return wrapperList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CookieKey)) {
            return false;
        }
        CookieKey entry = (CookieKey) obj;

        // Only name, domain, path and the flags secure and hostOnly take part, so cookies that
        // differ only in other fields count as the same key.
        return entry.cookie.name().equals(cookie.name())
                && entry.cookie.domain().equals(cookie.domain())
                && entry.cookie.path().equals(cookie.path())
                && entry.cookie.secure() == cookie.secure()
                && entry.cookie.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal keys always get equal hashes.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);

        return hash;
    }
}
