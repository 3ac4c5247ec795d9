package app.cookie.persist;

import i.n;

import java.io.Serializable;

public class SerializableCookie implements Serializable {

    public transient n cookie;

    /**
     * No-arg constructor. The caller sets cookie afterwards.
     */
    public SerializableCookie() {
    }
}
