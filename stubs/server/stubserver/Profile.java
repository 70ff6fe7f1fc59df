/*
 * Replacement server: the profile paths. "notification_preferences" holds each user's switches
 * (user_id, company_id and a true/false per kind of notification); a saved profile photo is kept
 * as an uploaded file and its path is stored on the user ("profile_image"), so the next sign-in
 * brings it back.
 */
package stubserver;

import com.google.gson.JsonObject;

final class Profile {

    /** The preference fields, as the app sends and reads them. */
    private static final String[] PREFERENCES = {"leave", "timesheet", "expense", "leave_approval",
            "timesheet_approval", "expense_approval", "additional_notifier"};

    private Profile() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        // The user's preferences, each as "true" or "false"; a user who never saved any gets all on.
        server.on("WorkforceWebservice/UserNotificationPreferences", request -> {
            String userId = request.param("user_id");
            JsonObject reply = new JsonObject();
            if (Accounts.account(store, userId, request.param("company_id")) == null) {
                reply.addProperty("responsestatus", 0);
                reply.addProperty("message", "Unknown user");
                return reply;
            }
            JsonObject saved = preferences(store, userId, request.param("company_id"));
            JsonObject preferences = new JsonObject();
            for (String field : PREFERENCES) {
                preferences.addProperty(field, String.valueOf(saved == null || saved.get(field).getAsBoolean()));
            }
            reply.addProperty("responsestatus", 1);
            reply.add("wf_notify_preferences", preferences);
            return reply;
        });

        // Stores the switches sent as "1" or "0"; every one must be sent.
        server.on("WorkforceWebservice/setUserNotificationPreferences", request -> {
            String userId = request.param("user_id");
            String companyId = request.param("company_id");
            JsonObject result = new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            if (Accounts.account(store, userId, companyId) == null) {
                failed(result, "Unknown user");
                return reply;
            }
            for (String field : PREFERENCES) {
                if (!request.param(field).matches("[01]")) {
                    failed(result, "Missing the " + field.replace('_', ' ') + " preference");
                    return reply;
                }
            }
            JsonObject saved = preferences(store, userId, companyId);
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("user_id", userId);
                saved.addProperty("company_id", companyId);
                store.table("notification_preferences").add(saved);
            }
            for (String field : PREFERENCES) {
                saved.addProperty(field, request.param(field).equals("1"));
            }
            result.addProperty("responsestatus", 1);
            result.addProperty("message", "Notification settings saved");
            return reply;
        });

        // Keeps the uploaded photo and makes it the user's profile image.
        server.on("WorkforceWebservice/saveProfileImage", request -> {
            JsonObject reply = new JsonObject();
            JsonObject account = Accounts.account(store, request.param("userid"), request.param("companyid"));
            byte[] photo = request.files.get("uploaded_file");
            if (account == null || photo == null || photo.length == 0) {
                failed(reply, account == null ? "Unknown user" : "No image was sent");
                return reply;
            }
            String path = store.putFile(request.fileNames.get("uploaded_file"), photo);
            account.addProperty("profile_image", path);
            reply.addProperty("responsestatus", 1);
            reply.addProperty("message", "Profile image updated");
            reply.addProperty("image_path", path);
            return reply;
        });
    }

    private static JsonObject preferences(Store store, String userId, String companyId) {
        for (JsonObject saved : store.where("notification_preferences", p -> p.get("user_id").getAsString().equals(userId)
                && p.get("company_id").getAsString().equals(companyId))) {
            return saved;
        }
        return null;
    }

    private static void failed(JsonObject result, String message) {
        result.addProperty("responsestatus", 0);
        result.addProperty("message", message);
    }
}
