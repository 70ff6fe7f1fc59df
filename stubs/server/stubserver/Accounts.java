/*
 * Replacement server: sign-in. Checks the e-mail and password against the seeded users, and the
 * statuses that user management sets (a wrong password counts towards the lock, a sign-in clears
 * the count), and answers with the user, the organisation and the per-module permissions (the
 * app's LoginBean).
 * Also Home's two calls: the pending counts, computed from the approvable records the modules
 * store, and the user's notifications.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Accounts {

    /** Home's pending counts: the answer's key for each table of approvable records. */
    private static final String[][] PENDING = {{"p_leaves", "leaves"}, {"p_expense", "expenses"},
            {"p_timesheet", "timesheets"}, {"p_ess", "ess_requests"}};
    private static final String[] MODULES = {"employee", "timesheet", "expense", "leave", "vendor",
            "clients", "work_authorization", "file", "reports", "ess"};

    private Accounts() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;
        server.on("WorkforceWebservice/login", request -> {
            String email = request.param("emailid");
            List<JsonObject> accounts = store.where("users", u -> u.get("email").getAsString().equalsIgnoreCase(email)
                    && u.get("password").getAsString().equals(request.param("password")));
            if (accounts.isEmpty()) {
                store.where("users", u -> u.get("email").getAsString().equalsIgnoreCase(email)).forEach(Users::countFailedSignIn);
                return failed("Invalid e-mail or password");
            }
            String refusal = Users.signInRefusal(accounts.get(0));
            accounts.removeIf(candidate -> Users.signInRefusal(candidate) != null);
            if (accounts.isEmpty()) {
                return failed(refusal);
            }
            JsonObject account = accounts.get(0);
            String companyId = request.param("companyid");
            if (!companyId.isEmpty()) {
                account = null;
                for (JsonObject candidate : accounts) {
                    if (candidate.get("company_id").getAsString().equals(companyId)) {
                        account = candidate;
                    }
                }
                if (account == null) {
                    return failed("You have no account in this company");
                }
            }
            account.addProperty("failed_attempts", 0);
            if (!request.param("fcm_token").isEmpty()) {
                account.addProperty("fcm_token", request.param("fcm_token"));
            }
            JsonObject reply = permissions(store, account);
            JsonObject user = user(store, account);
            if (accounts.size() > 1) {
                JsonArray organisations = new JsonArray();
                for (JsonObject candidate : accounts) {
                    JsonObject company = store.find("companies", "company_id", candidate.get("company_id").getAsString());
                    JsonObject organisation = new JsonObject();
                    organisation.add("company_id", company.get("company_id"));
                    organisation.add("display_name", company.get("display_name"));
                    organisation.add("logo", company.get("logo"));
                    organisations.add(organisation);
                }
                user.add("organisations", organisations);
            }
            reply.add("user", user);
            return reply;
        });
        // The records awaiting this user's decision, per module.
        server.on("WorkforceWebservice/getPendingCount", request -> {
            String userId = request.param("userid");
            String companyId = request.param("companyid");
            JsonObject result = new JsonObject();
            if (account(store, userId, companyId) == null) {
                result.addProperty("responsestatus", 0);
                result.addProperty("message", "Unknown user");
            } else {
                result.addProperty("responsestatus", 1);
                for (String[] pending : PENDING) {
                    result.addProperty(pending[0], store.where(pending[1], r -> is(r, "approver_id", userId)
                            && is(r, "company_id", companyId) && r.has("pending") && r.get("pending").getAsBoolean()).size());
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
        // The user's notifications in this company, newest first.
        server.on("WorkforceWebservice/UserNotification", request -> {
            String userId = request.param("user_id");
            String companyId = request.param("company_id");
            JsonObject result = new JsonObject();
            if (account(store, userId, companyId) == null) {
                result.addProperty("responsestatus", "0");
                result.addProperty("message", "Unknown user");
            } else {
                List<JsonObject> notifications = store.where("notifications", n -> is(n, "user_id", userId)
                        && is(n, "company_id", companyId));
                notifications.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
                JsonArray data = new JsonArray();
                notifications.forEach(data::add);
                result.addProperty("responsestatus", "1");
                result.addProperty("message", notifications.size() + " notifications");
                result.add("data", data);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
    }

    /** The seeded user of this id in this company, or null. */
    static JsonObject account(Store store, String userId, String companyId) {
        JsonObject account = store.find("users", "user_id", userId);
        return account != null && is(account, "company_id", companyId) ? account : null;
    }

    private static boolean is(JsonObject record, String field, String value) {
        return record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value);
    }

    private static JsonObject failed(String message) {
        JsonObject user = new JsonObject();
        user.addProperty("login_status", 0);
        user.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("user", user);
        return reply;
    }

    /**
     * The module permission groups of an account; a module it may not use reads all zero. A
     * module's list tabs come from the "module_tabs" table ({"module", "Tabs"}).
     */
    static JsonObject permissions(Store store, JsonObject account) {
        JsonObject reply = new JsonObject();
        JsonObject granted = account.getAsJsonObject("permissions");
        for (String module : MODULES) {
            JsonObject permission = new JsonObject();
            for (String access : new String[]{"viewaccess", "addaccess", "editaccess", "deleteaccess"}) {
                int admin = account.get("privilege").getAsInt() == 1 ? 1 : 0;
                JsonObject given = granted.getAsJsonObject(module);
                permission.addProperty(access, given != null && given.has(access) ? given.get(access).getAsInt() : admin);
            }
            JsonObject given = granted.getAsJsonObject(module);
            if (given != null) {
                for (Map.Entry<String, JsonElement> extra : given.entrySet()) {
                    if (!permission.has(extra.getKey())) {
                        permission.add(extra.getKey(), extra.getValue());
                    }
                }
            }
            JsonObject tabs = store.find("module_tabs", "module", module);
            if (tabs != null) {
                permission.add("Tabs", tabs.get("Tabs"));
            }
            reply.add(module, permission);
        }
        return reply;
    }

    static JsonObject user(Store store, JsonObject account) {
        JsonObject company = store.find("companies", "company_id", account.get("company_id").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("login_status", 1);
        user.addProperty("message", "Login successful");
        for (String field : new String[]{"user_id", "company_id", "user_name", "contact_number", "emp_code", "dept_name",
                "role", "role_id", "role_name", "privilege", "display_user_management", "reporting_mgr",
                "reporting_mgr_name", "finance_mgr_name", "profile_image"}) {
            user.add(field, account.get(field));
        }
        user.add("email_id", account.get("email"));
        user.add("company_name", company.get("display_name"));
        user.add("date_format", company.get("date_format"));
        return user;
    }
}
