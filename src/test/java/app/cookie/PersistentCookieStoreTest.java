/*
 * Checks that a cookie saved by PersistentCookieStore can be read back whole from the store's
 * preferences, and that removing it empties them. The stored value is taken straight from the
 * preferences, turned from hex into bytes and deserialized with Java serialization, so the test
 * pins both the key format and the encoding.
 */
package app.cookie;

import static org.junit.Assert.assertEquals;

import app.cookie.persist.PersistentCookieStore;
import app.cookie.persist.SerializableCookie;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersistentCookieStoreTest {

    @Test
    public void savedCookieKeepsItsData() throws Exception {
        // Path, Secure, HttpOnly and Max-Age are all set, so the equality check below covers every
        // attribute.
        Cookie cookie = Cookie.parse(HttpUrl.get("https://osm.example/api/"),
                "sid=abc123; Path=/api; Secure; HttpOnly; Max-Age=3600");
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        store.save(Collections.singletonList(cookie));

        String hex = store.prefs.getString("https://osm.example/api|sid", null);
        // Two hex characters make one byte, so a 6-character string yields 3 bytes; "ff" parses to
        // 255 and the cast wraps it to -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        SerializableCookie read = (SerializableCookie) new ObjectInputStream(
                new ByteArrayInputStream(bytes)).readObject();
        assertEquals(cookie, read.cookie);

        store.remove(Collections.singletonList(cookie));
        assertEquals(0, store.prefs.getAll().size());
    }
}
