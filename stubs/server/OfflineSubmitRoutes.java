/*
 * Part of the stand-in back end (see StubServer): the offline submits. Adds the tickets of
 * stubs/server/offline.json (or the system property "osm.offlineData") to the Store, then takes
 * the plan-ticket submit and the repair batch: each accepted item changes the stored ticket, so the
 * next offline to-do list shows it; a ticket whose tasks are all finished, or whose problem is
 * repaired, leaves the list.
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
import java.util.Iterator;

public class OfflineSubmitRoutes {
    public static void register(StubServer server) throws IOException {
        String path = System.getProperty("osm.offlineData", "stubs/server/offline.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        server.store.tickets.addAll(JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("tickets"));
        register(server, new int[]{1});
    }

    static void register(StubServer server, int[] nextProblem) {
        Store store = server.store;
        server.route("offline/projectds/projectworkscenetask/offline-plan-instance-submit", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonObject body = ex.json();
            store.submissions.add(body);
            JsonArray usable = new JsonArray();
            JsonArray failed = new JsonArray();
            JsonArray relations = new JsonArray();
            // every task the body names must be a task of this account still open before this submit
            java.util.Set<String> closed = new java.util.HashSet<>();
            for (JsonElement e : store.tickets) {
                for (JsonObject task : tasks(e.getAsJsonObject())) {
                    if ("Completed".equals(text(task.getAsJsonObject("taskState"), "name"))) {
                        closed.add(text(task, "id"));
                    }
                }
            }
            for (String kind : new String[]{"finishTaskItems", "saveTaskItems", "taskSignItems", "submitItems", "problemItems", "delProblemItems"}) {
                for (JsonElement e : array(body, kind)) {
                    JsonObject item = e.getAsJsonObject();
                    String taskId = text(item, "taskId");
                    JsonObject task = task(store, account, taskId);
                    if (task == null || closed.contains(taskId)) {
                        add(failed, kind, taskId);
                        continue;
                    }
                    if (!contains(usable, taskId)) {
                        usable.add(taskId);
                    }
                    switch (kind) {
                        case "saveTaskItems":
                            task.addProperty("taskBeginTime", text(item, "beginTime"));
                            break;
                        case "taskSignItems":
                            task.add("signResult", state("yes", "是"));
                            break;
                        case "submitItems":
                            JsonObject require = require(task, text(item, "submitId"));
                            if (require != null) {
                                require.addProperty("inputValue", text(item, "inputValue"));
                                require.add("taskSubmitExecuteResult", state(text(item, "taskSubmitExecuteResult"), ""));
                            }
                            break;
                        case "problemItems":
                            JsonObject problem = item.deepCopy();
                            problem.addProperty("id", "P" + nextProblem[0]++);
                            task.add("offlineProblemDetailCmdData", problem);
                            JsonObject relation = new JsonObject();
                            relation.addProperty("taskId", taskId);
                            relation.addProperty("preProblemId", text(item, "preProblemId"));
                            relation.addProperty("affProblemId", text(problem, "id"));
                            relations.add(relation);
                            break;
                        case "delProblemItems":
                            task.remove("offlineProblemDetailCmdData");
                            break;
                        default:
                            task.add("taskState", state("Completed", "已完成"));
                            task.addProperty("taskFinishTime", text(item, "finishTime"));
                    }
                }
            }
            // a ticket with every task finished is done and leaves the to-do list
            Iterator<JsonElement> it = store.tickets.iterator();
            while (it.hasNext()) {
                JsonObject ticket = it.next().getAsJsonObject();
                boolean open = false;
                boolean any = false;
                for (JsonObject task : tasks(ticket)) {
                    any = true;
                    open |= !"Completed".equals(text(task.getAsJsonObject("taskState"), "name"));
                }
                if (any && !open) {
                    it.remove();
                }
            }
            JsonObject data = new JsonObject();
            data.add("problemRelationshipList", relations);
            data.add("failMessages", new JsonArray());
            data.add("usableTaskIds", usable);
            data.add("offlineFailResultCmdDataList", failed);
            return StubServer.ok(data);
        });
        // {offlineProblemSubmitBatchInfoList:[{problemId, resolveRemark, deviceStatus}]}
        server.route("offline/projectds/projectproblem/offline-problem-submit-batch", ex -> {
            JsonObject account = ex.account();
            if (account == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            JsonObject body = ex.json();
            store.submissions.add(body);
            JsonArray failIds = new JsonArray();
            for (JsonElement e : array(body, "offlineProblemSubmitBatchInfoList")) {
                String problemId = text(e.getAsJsonObject(), "problemId");
                boolean done = false;
                Iterator<JsonElement> it = store.tickets.iterator();
                while (it.hasNext()) {
                    JsonObject ticket = it.next().getAsJsonObject();
                    JsonObject detail = ticket.getAsJsonObject("problemDetail");
                    if (detail != null && problemId.equals(text(detail, "id")) && mine(ticket, account)) {
                        it.remove();
                        done = true;
                    }
                }
                if (!done) {
                    failIds.add(problemId);
                }
            }
            JsonObject data = new JsonObject();
            data.add("failMessages", new JsonArray());
            data.add("failProblemIds", failIds);
            return StubServer.ok(data);
        });
    }

    static JsonObject task(Store store, JsonObject account, String taskId) {
        for (JsonElement e : store.tickets) {
            JsonObject ticket = e.getAsJsonObject();
            if (mine(ticket, account)) {
                for (JsonObject task : tasks(ticket)) {
                    if (taskId.equals(text(task, "id"))) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    static Iterable<JsonObject> tasks(JsonObject ticket) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement space : array(ticket, "planInstanceSpaceList")) {
            for (JsonElement task : array(space.getAsJsonObject(), "taskEnquirementObjectListCmdDataList")) {
                list.add(task.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject require(JsonObject task, String submitId) {
        for (JsonElement standard : array(task, "standardItemListCmdDataList")) {
            for (JsonElement r : array(standard.getAsJsonObject(), "taskStandardItemRequireListCmdDataList")) {
                if (submitId.equals(text(r.getAsJsonObject(), "taskSubmitId"))) {
                    return r.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static boolean mine(JsonObject ticket, JsonObject account) {
        return text(ticket, "accountId").equals(text(account, "accountId"));
    }

    static void add(JsonArray failed, String kind, String id) {
        for (JsonElement e : failed) {
            if (kind.equals(text(e.getAsJsonObject(), "resultKind"))) {
                e.getAsJsonObject().getAsJsonArray("resultIds").add(id);
                return;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultKind", kind);
        JsonArray ids = new JsonArray();
        ids.add(id);
        result.add("resultIds", ids);
        failed.add(result);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static JsonObject state(String name, String label) {
        JsonObject state = new JsonObject();
        state.addProperty("name", name);
        state.addProperty("label", label);
        return state;
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
