/*
 * Part of the stand-in back end (see StubServer): the applet store the applet runtime talks to
 * (<apiServer>/api/v1/mop/runtime/...): applet info by gray-release rules, the framework archives
 * (zipped with their password), the event-report settings, netdisk uploads (sliced, in order, and
 * the older whole-file endpoint), the netdisk files, and applet feedback. Its answers use the
 * store's envelope {errcode, error, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppletStoreRoutes {
    public static final String API = "/api/v1/mop/";

    public static void register(StubServer server) {
        Store store = server.store;
        server.prefixes.put(API, ex -> {
            String path = ex.path.substring(API.length());
            StubServer.Handler handler = server.storeRoutes.get(path);
            if (handler == null && path.startsWith("runtime/netdisk/file/")) {
                return store.netDisk.get(path.substring("runtime/netdisk/file/".length()));
            }
            return handler == null ? null : handler.handle(ex);
        });
        // {appId, userId, grayAppletVersionConfigs: [{type, value}]}: the applet's version with the
        // highest sequence whose gray rules ({type, values}) the configs all meet (a version without
        // rules is a release every device gets) with the framework version it runs on, the applet's
        // domains ("{server}" standing for this server's address) and its group with its domain
        // certificates.
        server.storeRoutes.put("runtime/applet/info", ex -> {
            JsonObject req = ex.json();
            JsonObject applet = null;
            for (JsonElement e : store.applets) {
                if (e.getAsJsonObject().get("appId").getAsString().equals(req.get("appId").getAsString())) {
                    applet = e.getAsJsonObject();
                }
            }
            if (applet == null) {
                return answer("AppNotFound", "no such applet", null);
            }
            JsonArray configs = req.has("grayAppletVersionConfigs") ? req.getAsJsonArray("grayAppletVersionConfigs") : new JsonArray();
            JsonObject chosen = null;
            for (JsonElement e : applet.getAsJsonArray("versions")) {
                JsonObject version = e.getAsJsonObject();
                if ((chosen == null || version.get("sequence").getAsInt() > chosen.get("sequence").getAsInt())
                        && meets(version.getAsJsonArray("gray"), configs)) {
                    chosen = version;
                }
            }
            if (chosen == null) {
                return answer("AppNotFound", "no version for this device", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("appId", applet.get("appId").getAsString());
            data.addProperty("appVersion", chosen.get("version").getAsString());
            data.addProperty("sequence", chosen.get("sequence").getAsInt());
            data.addProperty("isGrayVersion", chosen.has("gray"));
            data.add("frameworkVersion", chosen.get("frameworkVersion"));
            if (applet.has("appRuntimeDomain")) {
                data.add("appRuntimeDomain", JsonParser.parseString(
                        applet.get("appRuntimeDomain").toString().replace("{server}", server.baseUrl())));
            }
            if (applet.has("groupId")) {
                data.addProperty("groupId", applet.get("groupId").getAsString());
                data.add("domainCrts", applet.has("domainCrts") ? applet.get("domainCrts") : new JsonArray());
            }
            return answer("OK", "", data);
        });
        // ?version: the framework's files zipped, each encrypted (AES) with md5("miniprogram" + version).
        server.storeRoutes.put("runtime/framework/download", ex -> {
            String version = ex.query.get("version");
            if (version == null || !store.frameworks.has(version)) {
                return null;
            }
            String password = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(("miniprogram" + version).getBytes(StandardCharsets.UTF_8))));
            ByteArrayOutputStream archive = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(archive, password.toCharArray())) {
                for (Map.Entry<String, JsonElement> file : store.frameworks.getAsJsonObject(version).entrySet()) {
                    ZipParameters entry = new ZipParameters();
                    entry.setEncryptFiles(true);
                    entry.setEncryptionMethod(EncryptionMethod.AES);
                    entry.setFileNameInZip(file.getKey());
                    zip.putNextEntry(entry);
                    zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return archive.toByteArray();
        });
        // ?deviceId: the store's event-report settings (seconds, kilobytes).
        server.storeRoutes.put("runtime/report/config", ex -> answer("OK", "", store.reportConfig));
        // ?sliceCount&sliceNo&uuid, multipart "file": slices arrive one after another from 1; the
        // last one completes the file, whose path ends in its netdisk id.
        server.storeRoutes.put("runtime/netdisk/upload", ex -> {
            String uuid = ex.query.get("uuid");
            int count = Integer.parseInt(ex.query.get("sliceCount"));
            int no = Integer.parseInt(ex.query.get("sliceNo"));
            Store.StoredFile part = ex.files.get("file");
            List<byte[]> slices = store.uploads.computeIfAbsent(uuid, k -> new ArrayList<>());
            if (part == null || no != slices.size() + 1 || no > count) {
                store.uploads.remove(uuid);
                return answer("SliceOutOfOrder", "expected slice " + (slices.size() + 1) + " of " + count, null);
            }
            slices.add(part.content);
            JsonObject data = new JsonObject();
            data.addProperty("originId", uuid);
            data.addProperty("path", "");
            if (no == count) {
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                for (byte[] slice : store.uploads.remove(uuid)) {
                    whole.write(slice);
                }
                String id = addNetDiskFile(store, whole.toByteArray());
                data.addProperty("path", server.baseUrl() + API.substring(1) + "runtime/netdisk/file/" + id);
            }
            return answer("OK", "", data);
        });
        // multipart "uploadFile": the whole file at once (stores older than sliced uploads).
        server.storeRoutes.put("runtime/netdisk/upload-legacy", ex -> {
            Store.StoredFile part = ex.files.get("uploadFile");
            if (part == null) {
                return answer("FileEmpty", "no file", null);
            }
            String id = addNetDiskFile(store, part.content);
            JsonObject data = new JsonObject();
            data.addProperty("netdiskID", id);
            data.addProperty("resourceID", id);
            return answer("OK", "", data);
        });
        // {appId, type, content, images}: kept when it says something and its images are netdisk files.
        server.storeRoutes.put("runtime/feedback", ex -> {
            JsonObject req = ex.json();
            if (!req.has("content") || req.get("content").getAsString().trim().isEmpty()) {
                return answer("ContentEmpty", "feedback without content", null);
            }
            if (req.has("images")) {
                for (JsonElement image : req.getAsJsonArray("images")) {
                    if (!store.netDisk.containsKey(image.getAsString())) {
                        return answer("ImageNotFound", "no netdisk file " + image.getAsString(), null);
                    }
                }
            }
            store.feedback.add(req);
            return answer("OK", "", new JsonObject());
        });
    }

    /** Every rule's values hold the value of a config of its type; no rules: met. */
    private static boolean meets(JsonArray rules, JsonArray configs) {
        if (rules == null) {
            return true;
        }
        for (JsonElement r : rules) {
            JsonObject rule = r.getAsJsonObject();
            boolean met = false;
            for (JsonElement c : configs) {
                JsonObject config = c.getAsJsonObject();
                met |= config.get("type").getAsString().equals(rule.get("type").getAsString())
                        && rule.getAsJsonArray("values").contains(config.get("value"));
            }
            if (!met) {
                return false;
            }
        }
        return true;
    }

    /** A netdisk id: 24 hex digits. */
    private static String addNetDiskFile(Store store, byte[] content) {
        String id = String.format("%024x", store.netDisk.size() + 1);
        store.netDisk.put(id, content);
        return id;
    }

    private static JsonObject answer(String errcode, String error, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("error", error);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
