/*
 * Replacement server: the users paths (user management). The users are the records of the
 * "users" table, each in one list by its "emp_status" (1 active, 0 inactive, 2 exit employee,
 * 6 employee without a user account, 7 user awaiting activation) and, among the active, locked
 * once "failed_attempts" reaches three; records without these fields are active, unlocked users
 * with mobile access. Only a user of the company whose login shows user management (the login's
 * display_user_management) may list the users or act on them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Users {

    private static final int INACTIVE = 0;
    private static final int ACTIVE = 1;
    private static final int EXIT = 2;
    private static final int PROFILE = 6;
    private static final int PENDING = 7;
    private static final int LOCK_ATTEMPTS = 3;
    private static final String NOT_ALLOWED = "You are not allowed to manage users";

    private Users() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;
        server.on("UserWebservices/getTabs", request -> {
            if (admin(store, request) == null) {
                return failed("response_status", NOT_ALLOWED);
            }
            JsonObject reply = reply("response_status", "");
            reply.add("tabs_list", store.table("user_management_tabs"));
            return reply;
        });
        server.on("UserWebservices/getUsersByStatus", request -> {
            JsonObject admin = admin(store, request);
            if (admin == null || !request.param("status").matches("\\d+")) {
                return failed("response_status", admin == null ? NOT_ALLOWED : "No user status given");
            }
            int status = Integer.parseInt(request.param("status"));
            boolean locked = request.param("num_of_succ_attempts").matches("\\d+")
                    && Integer.parseInt(request.param("num_of_succ_attempts")) >= LOCK_ATTEMPTS;
            JsonArray users = new JsonArray();
            for (JsonObject user : store.where("users", u -> u.get("company_id").equals(admin.get("company_id"))
                    && status(u) == status && (attempts(u) >= LOCK_ATTEMPTS) == locked)) {
                JsonObject row = new JsonObject();
                row.add("emp_id", user.get("user_id"));
                row.add("emp_name", user.get("user_name"));
                row.add("emp_type", user.has("emp_type") ? user.get("emp_type") : user.get("role"));
                row.add("emp_email", user.get("email"));
                row.addProperty("emp_modified_date", user.has("modified_on") ? user.get("modified_on").getAsString() : "");
                row.addProperty("emp_mobile_status", mobileStatus(user));
                users.add(row);
            }
            JsonObject reply = reply("response_status", "");
            reply.add("users_list", users);
            return reply;
        });
        server.on("UserWebservices/makeUser", request -> inResult(changeAll(store, request, PROFILE, PENDING,
                "an employee without a user account", " made a user; the activation e-mail was sent")));
        server.on("UserWebservices/remindUser", request -> inResult(changeAll(store, request, PENDING, PENDING,
                "a user awaiting activation", " reminded to activate the account")));
        server.on("UserWebservices/changeEmploymentStatus", request -> {
            JsonObject admin = admin(store, request);
            JsonObject user = admin == null ? null : employee(store, admin, request);
            String action = request.param("emp_action");
            if (user == null) {
                return failed("responsestatus", admin == null ? NOT_ALLOWED : "No user with id " + request.param("emp_id", "Employee_id"));
            } else if (user == admin) {
                return failed("responsestatus", "You can't change your own status");
            } else if (status(user) != ACTIVE && status(user) != INACTIVE) {
                return failed("responsestatus", name(user) + " has no user account to change");
            } else if (!action.matches("[013]")) {
                return failed("responsestatus", "Unknown action " + action);
            }
            user.addProperty("emp_status", action.equals("0") ? INACTIVE : ACTIVE);
            user.addProperty("failed_attempts", action.equals("3") ? LOCK_ATTEMPTS : 0);
            modified(store, user);
            return reply("responsestatus", name(user) + (action.equals("0") ? " is now inactive"
                    : action.equals("1") ? " is now active" : " is now locked"));
        });
        server.on("UserWebservices/changeMobileStatus", request -> {
            JsonObject admin = admin(store, request);
            JsonObject user = admin == null ? null : employee(store, admin, request);
            if (user == null || status(user) != ACTIVE) {
                return failed("responsestatus", admin == null ? NOT_ALLOWED : "No active user with id " + request.param("emp_id", "Employee_id"));
            }
            String mobile = request.param("status").equals("1") ? "0" : "1";
            user.addProperty("mobile_status", mobile);
            modified(store, user);
            JsonObject reply = reply("responsestatus", "");
            reply.addProperty("StatusMsg", "Mobile access turned " + (mobile.equals("1") ? "on" : "off") + " for " + name(user));
            return reply;
        });
        server.on("UserWebservices/rejoin", request -> {
            JsonObject admin = admin(store, request);
            JsonObject user = admin == null ? null : employee(store, admin, request);
            if (user == null || status(user) != EXIT) {
                return failed("responsestatus", admin == null ? NOT_ALLOWED : "No exit employee with id " + request.param("emp_id", "Employee_id"));
            }
            user.addProperty("emp_status", ACTIVE);
            user.addProperty("failed_attempts", 0);
            modified(store, user);
            return reply("responsestatus", name(user) + " has rejoined and is an active user again");
        });
        server.on("UserWebservices/setPassword", request -> {
            JsonObject admin = admin(store, request);
            JsonObject user = admin == null ? null : employee(store, admin, request);
            if (user == null || status(user) == PROFILE) {
                return failed("responsestatus", admin == null ? NOT_ALLOWED : "No user with id " + request.param("emp_id"));
            } else if (request.param("emp_pwd").isEmpty()) {
                return failed("responsestatus", "Enter a password");
            }
            user.addProperty("password", request.param("emp_pwd"));
            modified(store, user);
            return reply("responsestatus", "The password of " + name(user) + " was changed");
        });
    }

    /** Why this user may not sign in: inactive, exited, locked or without mobile access; null if none of these. */
    static String signInRefusal(JsonObject user) {
        return status(user) == INACTIVE ? "Your account is inactive; ask your administrator to activate it"
                : status(user) == EXIT ? "Your account was closed when you left the company"
                : attempts(user) >= LOCK_ATTEMPTS ? "Your account is locked; ask your administrator to unlock it"
                : mobileStatus(user).equals("0") ? "Mobile access is turned off for your account" : null;
    }

    /** Counts a wrong password against an active user, whom the third locks. */
    static void countFailedSignIn(JsonObject user) {
        if (status(user) == ACTIVE) {
            user.addProperty("failed_attempts", attempts(user) + 1);
        }
    }

    /** Moves each of the comma-separated employees from one status to another, all or none. */
    private static JsonObject changeAll(Store store, ReplacementServer.Request request, int from, int to,
                                        String fromName, String done) {
        JsonObject admin = admin(store, request);
        if (admin == null) {
            return failed("responsestatus", NOT_ALLOWED);
        }
        List<JsonObject> users = new ArrayList<>();
        for (String id : request.param("emp_id").split(",")) {
            JsonObject user = store.find("users", "user_id", id.trim());
            if (user == null || !user.get("company_id").equals(admin.get("company_id")) || status(user) != from) {
                return failed("responsestatus", "No " + fromName + " with id " + id.trim());
            }
            users.add(user);
        }
        List<String> names = new ArrayList<>();
        for (JsonObject user : users) {
            user.addProperty("emp_status", to);
            if (from == to) {
                user.addProperty("reminders_sent", user.has("reminders_sent") ? user.get("reminders_sent").getAsInt() + 1 : 1);
            }
            modified(store, user);
            names.add(name(user));
        }
        return reply("responsestatus", String.join(", ", names) + (names.size() > 1 ? " were" : " was") + done);
    }

    private static JsonObject inResult(JsonObject answer) {
        JsonObject reply = new JsonObject();
        reply.add("result", answer);
        return reply;
    }

    /** The signed-in user sending the call, if user management shows for that login. */
    private static JsonObject admin(Store store, ReplacementServer.Request request) {
        String companyId = request.param("company_id", "companyid");
        for (JsonObject user : store.where("users", u -> u.get("user_id").getAsString().equals(request.param("userid", "user_id"))
                && u.get("company_id").getAsString().equals(companyId))) {
            return user.get("display_user_management").getAsInt() != 0 ? user : null;
        }
        return null;
    }

    /** The company's user the action is about. */
    private static JsonObject employee(Store store, JsonObject admin, ReplacementServer.Request request) {
        JsonObject user = store.find("users", "user_id", request.param("emp_id", "Employee_id"));
        return user != null && user.get("company_id").equals(admin.get("company_id")) ? user : null;
    }

    private static int status(JsonObject user) {
        return user.has("emp_status") ? user.get("emp_status").getAsInt() : ACTIVE;
    }

    private static int attempts(JsonObject user) {
        return user.has("failed_attempts") ? user.get("failed_attempts").getAsInt() : 0;
    }

    private static String mobileStatus(JsonObject user) {
        return user.has("mobile_status") ? user.get("mobile_status").getAsString() : "1";
    }

    private static String name(JsonObject user) {
        return user.get("user_name").getAsString();
    }

    /** Dates the change in the company's date format. */
    private static void modified(Store store, JsonObject user) {
        JsonObject company = store.find("companies", "company_id", user.get("company_id").getAsString());
        user.addProperty("modified_on", new SimpleDateFormat(company.get("date_format").getAsString()).format(new Date()));
    }

    private static JsonObject reply(String statusField, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(statusField, 1);
        if (!message.isEmpty()) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    private static JsonObject failed(String statusField, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(statusField, 0);
        reply.addProperty("message", message);
        return reply;
    }
}
