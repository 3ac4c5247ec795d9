/*
 * Mutable holder for a list of OkHttp cookies that starts out empty.
 */
package app.net.events;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class CookieHolder {
    public List<Cookie> cookies = new ArrayList<>();
}
