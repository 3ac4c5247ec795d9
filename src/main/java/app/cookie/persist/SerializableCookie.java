package app.cookie.persist;

import okhttp3.Cookie;

import java.io.Serializable;

public class SerializableCookie implements Serializable {

    public transient Cookie cookie;

    /**
     * No-arg constructor. The caller sets cookie afterwards.
     */
    public SerializableCookie() {
    }
}
