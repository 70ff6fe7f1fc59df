/*
 * Replacement server: the files paths. A company's directories ("file_directories") and files
 * ("files") belong to the user who made them; "file_access" holds the grants others have on a file
 * or a directory (user id or "all", access 1 owner or 2 view), added by a share and replaced by a
 * permission setting; "file_emails" keeps the files e-mailed. A file's content is in the seed
 * ("content" text or "content_base64") and is served under the server once it is listed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Files {

    private static final String ALL = "all";

    private Files() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("FileWebservices/getFiles", request -> {
            JsonObject user = user(store, request);
            JsonObject reply = new JsonObject();
            if (user == null) {
                return reply;
            }
            JsonObject sharedDirectories = new JsonObject();
            JsonObject sharedFiles = new JsonObject();
            List<String> listedDirectories = new ArrayList<>();
            for (JsonObject directory : store.where("file_directories", d -> sameCompany(d, user))) {
                boolean own = id(directory, "user_id").equals(id(user, "user_id"));
                if (!own && directoryAccess(store, user, directory) == 0) {
                    continue;
                }
                JsonArray rows = new JsonArray();
                for (JsonObject file : store.where("files", f -> id(f, "dir_id").equals(id(directory, "dir_id")))) {
                    rows.add(row(server, user, file));
                }
                (own ? reply : sharedDirectories).add(directory.get("name").getAsString(), rows);
                listedDirectories.add(id(directory, "dir_id"));
            }
            for (JsonObject file : store.where("files", f -> sameCompany(f, user) && !listedDirectories.contains(id(f, "dir_id")))) {
                if (fileAccess(store, user, file) > 0) {
                    String sharer = userName(store, id(file, "user_id"));
                    if (!sharedFiles.has(sharer)) {
                        sharedFiles.add(sharer, new JsonArray());
                    }
                    sharedFiles.getAsJsonArray(sharer).add(row(server, user, file));
                }
            }
            reply.add("shared_directory", sharedDirectories);
            reply.add("shared_file", sharedFiles);
            return reply;
        });

        server.on("FileWebservices/getEmployees", request -> {
            JsonObject user = user(store, request);
            JsonArray employees = new JsonArray();
            if (user != null) {
                for (JsonObject other : store.where("users", u -> sameCompany(u, user) && !id(u, "user_id").equals(id(user, "user_id")))) {
                    JsonObject employee = new JsonObject();
                    employee.addProperty("id", id(other, "user_id"));
                    employee.addProperty("name", other.get("user_name").getAsString());
                    employees.add(employee);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("emp", employees);
            return reply;
        });

        server.on("FileWebservices/renameFile", request -> {
            JsonObject user = user(store, request);
            JsonObject file = file(store, user, request.param("file_id"));
            String name = request.param("file_name").trim();
            if (file == null) {
                return message("file", "No such file");
            }
            if (name.isEmpty()) {
                return message("file", "A file name is required");
            }
            if (!mayEdit(store, user) || fileAccess(store, user, file) != 1) {
                return message("file", "You are not allowed to rename this file");
            }
            String extension = file.get("extension").getAsString();
            if (!extension.isEmpty() && !name.toLowerCase().endsWith("." + extension.toLowerCase())) {
                name = name + "." + extension;
            }
            file.addProperty("original_name", name);
            return message("file", "File renamed to " + name);
        });

        server.on("FileWebservices/renameFolder", request -> {
            JsonObject user = user(store, request);
            JsonObject directory = directory(store, user, request.param("rename_folder_id"));
            String name = request.param("rename_folder_name").trim();
            if (directory == null) {
                return message("folder", "No such directory");
            }
            if (name.isEmpty()) {
                return message("folder", "A directory name is required");
            }
            if (!mayEdit(store, user) || directoryAccess(store, user, directory) != 1) {
                return message("folder", "You are not allowed to rename this directory");
            }
            for (JsonObject other : store.where("file_directories", d -> sameCompany(d, user)
                    && id(d, "user_id").equals(id(directory, "user_id")) && d != directory)) {
                if (other.get("name").getAsString().equalsIgnoreCase(name)) {
                    return message("folder", "A directory named " + name + " already exists");
                }
            }
            directory.addProperty("name", name);
            return message("folder", "Directory renamed to " + name);
        });

        server.on("FileWebservices/shareFile", request -> {
            JsonObject user = user(store, request);
            JsonObject file = file(store, user, request.param("file_id"));
            if (file == null) {
                return message("file", "No such file");
            }
            if (!mayEdit(store, user) || fileAccess(store, user, file) != 1) {
                return message("file", "You are not allowed to share this file");
            }
            return grant(store, user, "file", id(file, "file_id"), request.param("permission"),
                    request.param("share_to_all"), request.param("shared_users"), false);
        });

        server.on("FileWebservices/shareDirectory", request -> {
            JsonObject user = user(store, request);
            JsonObject directory = directory(store, user, request.param("share_folder_id"));
            if (directory == null) {
                return message("folder", "No such directory");
            }
            if (!mayEdit(store, user) || directoryAccess(store, user, directory) != 1) {
                return message("folder", "You are not allowed to share this directory");
            }
            return grant(store, user, "directory", id(directory, "dir_id"), request.param("permission"),
                    request.param("share_folder_to_all"), request.param("shared_folder_user"), false);
        });

        server.on("FileWebservices/setFilePermission", request -> {
            JsonObject user = user(store, request);
            JsonObject file = file(store, user, request.param("file_id"));
            if (file == null) {
                return message("file", "No such file");
            }
            if (!mayEdit(store, user) || fileAccess(store, user, file) != 1) {
                return message("file", "You are not allowed to set the permissions of this file");
            }
            return grant(store, user, "file", id(file, "file_id"), request.param("access"),
                    request.param("permit_to_all"), request.param("access_user"), true);
        });

        server.on("FileWebservices/setDirectoryPermission", request -> {
            JsonObject user = user(store, request);
            JsonObject directory = directory(store, user, request.param("dir_id"));
            if (directory == null) {
                return message("folder", "No such directory");
            }
            if (!mayEdit(store, user) || directoryAccess(store, user, directory) != 1) {
                return message("folder", "You are not allowed to set the permissions of this directory");
            }
            return grant(store, user, "directory", id(directory, "dir_id"), request.param("access"),
                    request.param("permit_to_all"), request.param("access_user"), true);
        });

        server.on("FileWebservices/emailFile", request -> {
            JsonObject user = user(store, request);
            JsonObject file = file(store, user, request.param("file_id"));
            if (file == null || fileAccess(store, user, file) == 0) {
                return message("file", "No such file");
            }
            List<JsonObject> recipients = recipients(store, user, request.param("received_users"));
            if (recipients == null || recipients.isEmpty()) {
                return message("file", "Choose the employees to e-mail the file to");
            }
            if (request.param("subject").trim().isEmpty()) {
                return message("file", "A subject is required");
            }
            JsonArray to = new JsonArray();
            for (JsonObject recipient : recipients) {
                to.add(recipient.get("email").getAsString());
            }
            JsonObject email = new JsonObject();
            email.addProperty("company_id", id(user, "company_id"));
            email.addProperty("file_id", id(file, "file_id"));
            email.addProperty("user_id", id(user, "user_id"));
            email.add("to", to);
            email.addProperty("subject", request.param("subject").trim());
            email.addProperty("body", request.param("body"));
            store.insert("file_emails", "email_id", email);
            return message("file", file.get("original_name").getAsString() + " was e-mailed to " + names(recipients));
        });
    }

    /**
     * A share adds these grants on the item; a permission setting replaces all its grants with
     * them. Recipients are "all" (allToken "1") or a comma-separated list of the company's users.
     */
    private static JsonObject grant(Store store, JsonObject user, String type, String itemId, String access,
                                    String allToken, String userIds, boolean replace) {
        String key = type.equals("file") ? "file" : "folder";
        if (!access.equals("1") && !access.equals("2")) {
            return message(key, "Choose a permission");
        }
        List<JsonObject> recipients = "1".equals(allToken) ? new ArrayList<>() : recipients(store, user, userIds);
        if (recipients == null) {
            return message(key, "Unknown employee");
        }
        if (!"1".equals(allToken) && recipients.isEmpty()) {
            return message(key, "Choose at least one employee");
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject recipient : recipients) {
            ids.add(id(recipient, "user_id"));
        }
        if (ids.isEmpty()) {
            ids.add(ALL);
        }
        JsonArray grants = store.table("file_access");
        for (JsonObject existing : store.where("file_access", g -> g.get("item_type").getAsString().equals(type)
                && id(g, "item_id").equals(itemId) && (replace || ids.contains(id(g, "user_id"))))) {
            grants.remove(existing);
        }
        for (String id : ids) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", id(user, "company_id"));
            row.addProperty("item_type", type);
            row.addProperty("item_id", itemId);
            row.addProperty("user_id", id);
            row.addProperty("access", Integer.parseInt(access));
            row.addProperty("via", replace ? "permission" : "share");
            row.addProperty("granted_by", id(user, "user_id"));
            grants.add(row);
        }
        String who = recipients.isEmpty() ? "all employees" : names(recipients);
        String what = (type.equals("file") ? "File" : "Directory");
        String level = access.equals("1") ? "owner" : "view";
        return message(key, replace ? "Permissions set: " + who + " (" + level + ")"
                : what + " shared with " + who + " (" + level + ")");
    }

    /** The company's users named in a comma-separated id list, or null if one is unknown. */
    private static List<JsonObject> recipients(Store store, JsonObject user, String userIds) {
        List<JsonObject> recipients = new ArrayList<>();
        for (String id : userIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            List<JsonObject> found = store.where("users", u -> sameCompany(u, user) && id(u, "user_id").equals(id.trim()));
            if (found.isEmpty()) {
                return null;
            }
            recipients.add(found.get(0));
        }
        return recipients;
    }

    private static JsonObject row(ReplacementServer server, JsonObject user, JsonObject file) {
        JsonObject row = new JsonObject();
        row.add("file_id", file.get("file_id"));
        row.add("dir_id", file.get("dir_id"));
        row.add("original_name", file.get("original_name"));
        row.add("name", file.get("name"));
        row.add("created", file.get("created"));
        row.addProperty("created_name", userName(server.store, id(file, "user_id")));
        byte[] content = content(file);
        row.addProperty("filesize", content.length < 1024 ? content.length + " B" : String.format("%.1f KB", content.length / 1024.0));
        row.add("extension", file.get("extension"));
        row.addProperty("isOwner", fileAccess(server.store, user, file) == 1 ? 1 : 0);
        if (!file.has("path") || server.store.file(file.get("path").getAsString()) == null) {
            file.addProperty("path", server.store.putFile(file.get("original_name").getAsString(), content));
        }
        row.addProperty("download", server.address() + file.get("path").getAsString());
        return row;
    }

    private static byte[] content(JsonObject file) {
        if (file.has("content_base64")) {
            return Base64.getDecoder().decode(file.get("content_base64").getAsString());
        }
        return file.has("content") ? file.get("content").getAsString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    /** 1 when the user owns the file or holds owner access to it or its directory, 2 view, 0 none. */
    private static int fileAccess(Store store, JsonObject user, JsonObject file) {
        if (user == null) {
            return 0;
        }
        if (id(file, "user_id").equals(id(user, "user_id"))) {
            return 1;
        }
        JsonObject directory = store.find("file_directories", "dir_id", id(file, "dir_id"));
        return best(granted(store, user, "file", id(file, "file_id")),
                directory == null ? 0 : directoryAccess(store, user, directory));
    }

    private static int directoryAccess(Store store, JsonObject user, JsonObject directory) {
        if (user == null) {
            return 0;
        }
        if (id(directory, "user_id").equals(id(user, "user_id"))) {
            return 1;
        }
        return granted(store, user, "directory", id(directory, "dir_id"));
    }

    private static int granted(Store store, JsonObject user, String type, String itemId) {
        int access = 0;
        for (JsonObject grant : store.where("file_access", g -> sameCompany(g, user) && g.get("item_type").getAsString().equals(type)
                && id(g, "item_id").equals(itemId) && (id(g, "user_id").equals(ALL) || id(g, "user_id").equals(id(user, "user_id"))))) {
            access = best(access, grant.get("access").getAsInt());
        }
        return access;
    }

    /** The higher of two access levels (1 owner over 2 view over 0 none). */
    private static int best(int a, int b) {
        return a == 0 ? b : b == 0 ? a : Math.min(a, b);
    }

    /** The file module's edit access of the user's login (an admin has it). */
    private static boolean mayEdit(Store store, JsonObject user) {
        return user != null && Accounts.permissions(store, user).getAsJsonObject("file").get("editaccess").getAsInt() == 1;
    }

    private static JsonObject user(Store store, ReplacementServer.Request request) {
        List<JsonObject> users = store.where("users", u -> id(u, "user_id").equals(request.param("user_id"))
                && id(u, "company_id").equals(request.param("company_id")));
        return users.isEmpty() ? null : users.get(0);
    }

    private static JsonObject file(Store store, JsonObject user, String fileId) {
        JsonObject file = store.find("files", "file_id", fileId);
        return file != null && user != null && sameCompany(file, user) ? file : null;
    }

    private static JsonObject directory(Store store, JsonObject user, String dirId) {
        JsonObject directory = store.find("file_directories", "dir_id", dirId);
        return directory != null && user != null && sameCompany(directory, user) ? directory : null;
    }

    private static String userName(Store store, String userId) {
        JsonObject user = store.find("users", "user_id", userId);
        return user == null ? "" : user.get("user_name").getAsString();
    }

    private static String names(List<JsonObject> users) {
        List<String> names = new ArrayList<>();
        for (JsonObject user : users) {
            names.add(user.get("user_name").getAsString());
        }
        return String.join(", ", names);
    }

    private static boolean sameCompany(JsonObject row, JsonObject user) {
        return id(row, "company_id").equals(id(user, "company_id"));
    }

    private static String id(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject message(String key, String text) {
        JsonObject inner = new JsonObject();
        inner.addProperty("message", text);
        JsonObject reply = new JsonObject();
        reply.add(key, inner);
        return reply;
    }
}
