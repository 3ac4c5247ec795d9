/*
 * Part of the stand-in back end (see StubServer): the Home and Mine paths (banners, notices,
 * widgets, red numbers, version, user info, avatar, work status, logout), answered from
 * stubs/server/home.json (or the system property "osm.homeData") and the Store's accounts,
 * tickets, files and sessions.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

public class HomeRoutes {
    public static void register(StubServer server) throws IOException {
        String path = System.getProperty("osm.homeData", "stubs/server/home.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        register(server, JsonParser.parseString(text).getAsJsonObject());
    }

    public static void register(StubServer server, JsonObject seed) {
        Store store = server.store;
        // accountId -> chosen work status value
        Map<String, String> workStatus = new HashMap<>();
        server.route("home/tenantmp/banner/banner-list", ex -> StubServer.ok(seed.get("banners")));
        // {pageIndex, pageSize}
        server.route("home/tenantmp/notice/notice-page", ex -> {
            JsonObject body = ex.json();
            int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            int from = body.has("pageIndex") ? body.get("pageIndex").getAsInt() * size : 0;
            JsonArray notices = seed.getAsJsonArray("notices");
            JsonArray content = new JsonArray();
            for (int i = from; i < Math.min(from + size, notices.size()); i++) {
                content.add(notices.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return StubServer.ok(data);
        });
        server.route("home/tenantmp/widget/home-widget-list", ex -> StubServer.ok(seed.get("homeWidgets")));
        // the to-do number is the count of tickets assigned to the caller
        server.route("home/tenantmp/widget/red-num", ex -> {
            JsonObject account = ex.account();
            int count = 0;
            for (JsonElement t : store.tickets) {
                if (account != null && account.get("accountId").equals(t.getAsJsonObject().get("accountId"))) {
                    count++;
                }
            }
            JsonObject redNumMap = new JsonObject();
            redNumMap.addProperty("mytodo", String.valueOf(count));
            JsonObject data = new JsonObject();
            data.add("redNumMap", redNumMap);
            return StubServer.ok(data);
        });
        server.route("home/tenantmp/widget/mine-widget-list", ex -> {
            JsonObject group = new JsonObject();
            group.add("widgetInfos", seed.get("mineWidgets"));
            JsonArray data = new JsonArray();
            data.add(group);
            return StubServer.ok(data);
        });
        // {artifactVersion}: empty data when the caller has the latest version
        server.route("home/tenantmp/appversion/version-check", ex -> {
            JsonObject latest = seed.getAsJsonObject("version");
            boolean current = latest.get("artifactVersion").equals(ex.json().get("artifactVersion"));
            return StubServer.ok(current ? new JsonObject() : latest);
        });
        server.route("my/tenantmp/notice/unread-count", ex -> {
            if (ex.account() == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("requirementCount", String.valueOf(seed.getAsJsonArray("notices").size()));
            return StubServer.ok(data);
        });
        server.route("my/tenantmp/account/account-info", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"accountId", "accountName", "deptName", "jobGroupName", "positionName"}) {
                data.add(key, account.get(key));
            }
            data.addProperty("positionId", "P-" + account.get("accountId").getAsString());
            JsonObject gender = new JsonObject();
            gender.add("name", account.get("gender"));
            data.add("gender", gender);
            return StubServer.ok(data);
        });
        // {refId, kindCode}: the files uploaded for it, newest first
        server.route("file/attachmentfile/file-list", ex -> {
            JsonObject body = ex.json();
            List<Store.StoredFile> found = new ArrayList<>();
            for (Store.StoredFile file : store.files.values()) {
                if (body.get("refId").getAsString().equals(file.fields.get("refId"))
                        && body.get("kindCode").getAsString().equals(file.fields.get("kindCode"))) {
                    found.add(0, file);
                }
            }
            JsonArray data = new JsonArray();
            for (Store.StoredFile file : found) {
                JsonObject item = new JsonObject();
                item.addProperty("fileId", String.valueOf(file.id));
                item.addProperty("fileUrl", server.baseUrl() + "files/" + file.id + "/" + file.name);
                data.add(item);
            }
            return StubServer.ok(data);
        });
        server.route("my/tenantmp/account/work-status-list", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonArray options = seed.getAsJsonArray("workStatus");
            String chosen = workStatus.getOrDefault(account.get("accountId").getAsString(),
                    options.get(0).getAsJsonObject().get("value").getAsString());
            JsonArray data = new JsonArray();
            for (JsonElement e : options) {
                JsonObject option = e.getAsJsonObject().deepCopy();
                option.addProperty("checked", chosen.equals(option.get("value").getAsString()));
                data.add(option);
            }
            return StubServer.ok(data);
        });
        // {workStatus}
        server.route("my/tenantmp/account/work-status-save", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            String value = ex.json().get("workStatus").getAsString();
            for (JsonElement e : seed.getAsJsonArray("workStatus")) {
                if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                    workStatus.put(account.get("accountId").getAsString(), value);
                    return StubServer.ok(null);
                }
            }
            return StubServer.envelope("500", "无此状态", null);
        });
        server.route("auth/identificationmp/account/logout", ex -> {
            String token = ex.headers.get("authorization");
            if (token == null || store.sessions.remove(token) == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            return StubServer.ok(null);
        });
    }
}
