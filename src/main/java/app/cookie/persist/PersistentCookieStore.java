/*
 * Persists cookies in the private SharedPreferences file "CookiePersistence", with one string
 * entry per cookie under the key from keyOf. save wraps each cookie in a SerializableCookie,
 * serializes it with Java object streams and stores the bytes as lowercase hex text, while remove
 * deletes the same keys. Each call batches its changes in one editor and writes them with a single
 * synchronous commit at the end.
 */
package app.cookie.persist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;

/**
 * 持久化存储 Cookie，这里使用 SharedPreference 存储了。
 */
@SuppressLint("CommitPrefEdits")
public class PersistentCookieStore implements CookieStore {
    public final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        // Init preferences
        this.prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /**
     * 生成cookie key
     *
     * @param cookie cookie 对象
     * @return 生成key
     */
    public static String keyOf(Cookie cookie) {
        // Key is : [http(s)]://[domain][path]|[name]
        return (cookie.secure() ? "https" : "http") +
                "://" + cookie.domain() +
                cookie.path() +
                "|" + cookie.name();
    }

    public void remove(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        for (Cookie cookie : cookies) {
            prefsWriter.remove(keyOf(cookie));
        }
        prefsWriter.commit();
    }

    public void save(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = prefs.edit();

        for (Cookie cookie : cookies) {
            String key = keyOf(cookie);

            // Save cookie into persistent store
            SerializableCookie serializableCookie = new SerializableCookie();
            serializableCookie.cookie = cookie;

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = null;
            boolean failed = false;
            try {
                outputStream = new ObjectOutputStream(byteArrayOutputStream);
                outputStream.writeObject(serializableCookie);
            } catch (IOException e) {
                failed = true;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            String result = null;

            // Each byte is masked to 0..255 and written as two hex digits, with a zero added below
            // 16: byte -1 becomes ff and byte 10 becomes 0a, so the text is twice the byte count.
            if (!failed) {
                // Encode bytes to Hex to avoid joke encoding
                byte[] bytes = byteArrayOutputStream.toByteArray();
                StringBuilder hexString = new StringBuilder(2 * bytes.length);
                for (byte aByte : bytes) {
                    int value = aByte & 0xFF;
                    if (value < 16) {
                        hexString.append('0');
                    }
                    hexString.append(Integer.toHexString(value));
                }

                result = hexString.toString();
            }

            // If serialization failed, the stream was still closed and result stays null, and
            // putting null in SharedPreferences acts as removing the key, so the cookie's old
            // entry is dropped.
            prefsWriter.putString(key, result);
        }

        prefsWriter.commit();
    }
}
