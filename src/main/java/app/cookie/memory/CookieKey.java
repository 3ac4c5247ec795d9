package app.cookie.memory;

import i.n;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps a cookie so list lookups compare it by five of its fields rather than by object identity.
 */
public class CookieKey {
    public n cookie;

    public CookieKey(n cookie) {
        this.cookie = cookie;
    }

    /**
     * 包装
     * @param cookies cookies
     * @return 包装后的列表
     */
    public static List<CookieKey> wrapAll(Collection<n> cookies) {
        // Sized to the input up front. An empty collection yields an empty list.
        List<CookieKey> wrapperList = new ArrayList<>(cookies.size());
        for (n Cookie : cookies) {
            wrapperList.add(new CookieKey(Cookie));
        }
        return wrapperList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CookieKey)) {
            return false;
        }
        CookieKey entry = (CookieKey) obj;

        // Only f, i_4, j and the booleans k and n_2 take part, so cookies that differ only in
        // other fields count as the same key.
        return entry.cookie.f.equals(cookie.f)
                && entry.cookie.i_4.equals(cookie.i_4)
                && entry.cookie.j.equals(cookie.j)
                && entry.cookie.k == cookie.k
                && entry.cookie.n_2 == cookie.n_2;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal keys always get equal hashes.
        int hash = 17;
        hash = 31 * hash + cookie.f.hashCode();
        hash = 31 * hash + cookie.i_4.hashCode();
        hash = 31 * hash + cookie.j.hashCode();
        hash = 31 * hash + (cookie.k ? 0 : 1);
        hash = 31 * hash + (cookie.n_2 ? 0 : 1);

        return hash;
    }
}
