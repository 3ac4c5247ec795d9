/*
 * Part of the stand-in back end (see StubServer): attachments (file/...) and the GET of a stored
 * file under /files/<id>/<name>.
 */
package server;

import com.google.gson.JsonObject;

public class FileRoutes {
    public static void register(StubServer server) {
        Store store = server.store;
        // multipart: kindCode, refId, fileDesc, refTableId, [refFieldId], multipartFile
        server.route("file/attachmentfile/fileuploadbyform", ex -> {
            if (ex.account() == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            Store.StoredFile part = ex.files.get("multipartFile");
            if (part == null) {
                return StubServer.envelope("500", "上传文件为空", null);
            }
            Store.StoredFile file = store.addFile(part.name, part.content);
            file.fields.putAll(ex.fields);
            JsonObject data = new JsonObject();
            data.addProperty("fileId", String.valueOf(file.id));
            data.addProperty("fileUrl", server.baseUrl() + "files/" + file.id + "/" + file.name);
            return StubServer.ok(data);
        });
        // {fileId}
        server.route("file/attachmentfile/onefiledel", ex -> {
            if (ex.account() == null) {
                return StubServer.envelope("203", "登录超时，请重新登录", null);
            }
            if (!ex.json().has("fileId")) {
                return StubServer.envelope("500", "文件id不能为空", null);
            }
            String id = ex.json().get("fileId").getAsString();
            boolean removed = id.matches("\\d+") && store.files.remove(Long.parseLong(id)) != null;
            return removed ? StubServer.ok(null) : StubServer.envelope("500", "文件不存在", null);
        });
        server.prefixes.put("/files/", ex -> {
            String[] parts = ex.path.split("/");
            Store.StoredFile file = parts.length > 2 && parts[2].matches("\\d+")
                    ? store.files.get(Long.parseLong(parts[2])) : null;
            return file == null ? null : file.content;
        });
    }
}
