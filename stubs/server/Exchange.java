/*
 * Part of the stand-in back end (see StubServer): one request as the route handlers read it, its
 * JSON body or its multipart form, the account its token or session cookie names, and the cookies
 * to set on the answer.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Exchange {
    public final StubServer server;
    public final String method;
    public final String path;
    /** The decoded query parameters of the URL. */
    public final Map<String, String> query = new HashMap<>();
    public final byte[] body;
    public final Map<String, String> headers = new HashMap<>();
    /** Text fields and file parts of a multipart/form-data body. */
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, Store.StoredFile> files = new HashMap<>();
    public final List<String> setCookies = new ArrayList<>();

    Exchange(StubServer server, HttpExchange http) throws IOException {
        this.server = server;
        this.method = http.getRequestMethod();
        this.path = http.getRequestURI().getPath();
        String rawQuery = http.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        for (Map.Entry<String, List<String>> h : http.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), String.join("; ", h.getValue()));
        }
        this.body = readAll(http.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && b >= 0) {
            parseMultipart(type.substring(b + 9).replace("\"", ""));
        }
    }

    /** The JSON body; a body that is not a JSON object fails the request with 500. */
    public JsonObject json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The account whose token comes in the Authorization header or in the SESSION cookie, or null. */
    public JsonObject account() {
        String token = headers.get("authorization");
        if (token == null) {
            for (String c : headers.getOrDefault("cookie", "").split(";\\s*")) {
                if (c.startsWith("SESSION=")) {
                    token = c.substring(8);
                }
            }
        }
        return token == null ? null : server.store.sessionAccount(token);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // less the CRLF before the delimiter
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null) {
                files.put(name, new Store.StoredFile(0, fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
