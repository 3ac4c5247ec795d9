/*
 * OkHttp calls saveFromResponse after each response and loadForRequest before each request, and
 * both go through the in-memory jar first. The disk store only mirrors it: it gains persistent
 * cookies on save and loses expired ones on load.
 */
package app.net.events;

import android.content.Context;

import app.cookie.memory.CookieKey;
import app.cookie.memory.SessionCookieJar;
import app.cookie.persist.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookies: kept in a SessionCookieJar, the persistent ones also written to the
 * PersistentCookieStore. A request gets every unexpired cookie that matches its URL; expired ones
 * are dropped from both.
 */
public class ClientCookieJar implements CookieJar {
    public final SessionCookieJar session = new SessionCookieJar();
    public final PersistentCookieStore store;

    public ClientCookieJar(Context context) {
        this.store = new PersistentCookieStore(context);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Every cookie, session or persistent, goes into memory; only those with persistent() true
        // are also handed to the store, so session-only cookies never reach it.
        session.addCookies(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // save is called even when the list is empty, for example when a response sets only
        // session cookies.
        store.save(persistent);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        CookieHolder holder = new CookieHolder();
        List<Cookie> expired = new ArrayList<>();
        for (CookieKey key : session.entries) {
            // Expiry is tested before matching, so an expired cookie is never sent even if its URL
            // matches; with expiresAt 1000 and the clock at 2000 it goes to expired.
            if (key.cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(key.cookie);
            } else if (key.cookie.matches(url)) {
                holder.cookies.add(key.cookie);
            }
        }
        // Removal waits until after the loop so session.entries is not changed while it is being
        // iterated.
        session.removeCookies(expired);
        store.remove(expired);
        return holder.cookies;
    }
}
