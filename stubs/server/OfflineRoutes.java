/*
 * Part of the stand-in back end (see StubServer): the offline inspection paths (ticket/...,
 * offline/...).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class OfflineRoutes {
    public static void register(StubServer server) {
        Store store = server.store;
        // {ticketKindCode, page, pageSize}: the signed-in account's open tickets of that kind
        server.route("ticket/ticketds/todolist/offline-todo-list", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonObject body = ex.json();
            String kind = body.has("ticketKindCode") ? body.get("ticketKindCode").getAsString() : "";
            int page = body.has("page") ? body.get("page").getAsInt() : 0;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            JsonArray data = new JsonArray();
            int skip = page * pageSize;
            for (JsonElement e : store.tickets) {
                JsonObject ticket = e.getAsJsonObject();
                if (ticket.get("accountId").getAsString().equals(account.get("accountId").getAsString())
                        && (kind.isEmpty() || kind.equals(ticket.get("ticketKindCode").getAsString()))
                        && skip-- <= 0 && data.size() < pageSize) {
                    JsonObject copy = ticket.deepCopy();
                    linkFiles(copy, server, store);
                    data.add(copy);
                }
            }
            return StubServer.ok(data);
        });
    }

    /** Gives each file entry (fileCmdDataList) its owner's id (refId) and its address: urlPath + savedFullObjectPath. */
    static void linkFiles(JsonElement element, StubServer server, Store store) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                linkFiles(e, server, store);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (e.getKey().equals("fileCmdDataList")) {
                    for (JsonElement f : e.getValue().getAsJsonArray()) {
                        JsonObject entry = f.getAsJsonObject();
                        if (element.getAsJsonObject().has("id")) {
                            entry.addProperty("refId", element.getAsJsonObject().get("id").getAsString());
                        }
                        Store.StoredFile file = store.files.get(entry.get("id").getAsLong());
                        if (file != null) {
                            entry.addProperty("urlPath", server.baseUrl() + "files/");
                            entry.addProperty("savedFullObjectPath", file.id + "/" + file.name);
                            entry.addProperty("savedFileName", file.name);
                        }
                    }
                } else {
                    linkFiles(e.getValue(), server, store);
                }
            }
        }
    }
}
