/*
 * Part of the stand-in back end (see StubServer): what it holds in memory, seeded from one data
 * file (stubs/server/data.json): accounts, SMS codes, sessions, tickets with their tasks, files,
 * submissions and the applet store. StubServer runs one handler at a time, so handlers use it
 * without locking.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    public static class StoredFile {
        public long id;
        public final String name;
        public final byte[] content;
        /** The form fields it came with (kindCode, refId, refTableId, ...). */
        public final Map<String, String> fields = new HashMap<>();

        public StoredFile(long id, String name, byte[] content) {
            this.id = id;
            this.name = name;
            this.content = content;
        }
    }

    public final JsonArray accounts;
    public final JsonArray tickets;
    public final Map<Long, StoredFile> files = new LinkedHashMap<>();
    /** The last code sent to each phone number or address. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** token -> account */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    /** Every submitted body, in arrival order. */
    public final List<JsonObject> submissions = new ArrayList<>();
    private long nextFileId = 1;
    /**
     * The applet store: its applets with their versions, framework files by version and name, the
     * event-report settings, netdisk files by id, uploads in progress, feedback.
     */
    public final JsonArray applets;
    public final JsonObject frameworks;
    public final JsonObject reportConfig;
    public final Map<String, byte[]> netDisk = new LinkedHashMap<>();
    public final Map<String, List<byte[]>> uploads = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();

    public Store(JsonObject seed) {
        accounts = seed.getAsJsonArray("accounts");
        tickets = seed.getAsJsonArray("tickets");
        applets = seed.has("applets") ? seed.getAsJsonArray("applets") : new JsonArray();
        frameworks = seed.has("frameworks") ? seed.getAsJsonObject("frameworks") : new JsonObject();
        reportConfig = seed.has("reportConfig") ? seed.getAsJsonObject("reportConfig") : new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            StoredFile file = new StoredFile(f.get("id").getAsLong(), f.get("fileName").getAsString(),
                    Base64.getDecoder().decode(f.get("content").getAsString()));
            files.put(file.id, file);
            nextFileId = Math.max(nextFileId, file.id + 1);
        }
    }

    public static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The first account whose key holds value, or null. */
    public JsonObject account(String key, String value) {
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.has(key) && a.get(key).getAsString().equals(value)) {
                return a;
            }
        }
        return null;
    }

    public String openSession(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    public JsonObject sessionAccount(String token) {
        return sessions.get(token);
    }

    public StoredFile addFile(String name, byte[] content) {
        StoredFile file = new StoredFile(nextFileId++, name, content);
        files.put(file.id, file);
        return file;
    }
}
