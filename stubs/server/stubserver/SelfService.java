/*
 * Replacement server: the selfservice paths (EssWebservices), employee self-service requests.
 * A request is raised by a user (user_id) for an employee (emp_id: the user, or one of those the
 * user may raise for) in a group and type of the company; it waits on its approver (approver_id,
 * the employee's reporting manager; "pending" while it is open or awaiting a decision). The
 * requester, the employee's manager, the approver and the company's admins may see it; the approver and admins handle it
 * (status, group, assignment), the approver alone decides a type that needs approval, and the
 * requester or approver may escalate it to someone above. Every action is kept in its activity log.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class SelfService {

    private static final int PAGE_SIZE = 10;
    private static final String STAMP = "yyyy-MM-dd HH:mm";

    private SelfService() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("EssWebservices/getTabs", request -> {
            JsonObject user = user(store, request);
            if (user == null || !hasAccess(user, "viewaccess")) {
                JsonObject reply = failed("You do not have access to Employee Self Service");
                reply.addProperty("responsestatus", 3);
                return reply;
            }
            JsonArray tabs = new JsonArray();
            for (JsonObject tab : store.where("ess_tabs", t -> true)) {
                String shownTo = tab.get("shown_to").getAsString();
                if (shownTo.equals("everyone") || shownTo.equals("admins") && isAdmin(user)
                        || shownTo.equals("approvers") && (isAdmin(user) || !reports(store, user).isEmpty())) {
                    JsonObject item = new JsonObject();
                    item.add("id", tab.get("id"));
                    item.add("name", tab.get("name"));
                    tabs.add(item);
                }
            }
            JsonObject reply = ok("");
            reply.add("tabs", tabs);
            return reply;
        });

        server.on("EssWebservices/getRequests", request -> {
            JsonObject user = user(store, request);
            if (user == null || !hasAccess(user, "viewaccess")) {
                return failed("You do not have access to Employee Self Service");
            }
            String me = id(user);
            String tab = request.param("tab_id");
            List<JsonObject> found;
            if (tab.equals("1")) {
                found = store.where("ess_requests", r -> inCompany(r, user) && r.get("pending").getAsBoolean()
                        && (me.equals(str(r, "approver_id")) || me.equals(str(r, "assigned_to"))));
            } else if (tab.equals("2")) {
                found = store.where("ess_requests", r -> me.equals(str(r, "user_id")) || me.equals(str(r, "emp_id")));
            } else if (tab.equals("3") && isAdmin(user)) {
                found = store.where("ess_requests", r -> inCompany(r, user));
            } else {
                return failed("No such list");
            }
            String keyword = request.param("search_keyword").trim().toLowerCase(Locale.US);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject r : found) {
                String text = (str(r, "request_no") + " " + str(r, "description") + " " + groupName(store, r) + " "
                        + typeName(store, r) + " " + userName(store, str(r, "emp_id"))).toLowerCase(Locale.US);
                if (keyword.isEmpty() || text.contains(keyword)) {
                    matching.add(r);
                }
            }
            matching.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(str(r, "request_id"))).reversed());
            int page = Math.max(1, number(request.param("page"), 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                JsonObject r = matching.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("request_id", Integer.parseInt(str(r, "request_id")));
                row.add("request_no", r.get("request_no"));
                row.addProperty("request_by", userName(store, str(r, "emp_id")));
                row.addProperty("request_date", date(store, user, str(r, "created_at"), ""));
                row.addProperty("request_group", groupName(store, r));
                row.addProperty("request_type", typeName(store, r));
                row.addProperty("current_status", statusName(store, r));
                rows.add(row);
            }
            JsonObject reply = ok("");
            reply.add("requests", rows);
            reply.addProperty("has_next_page", matching.size() > page * PAGE_SIZE);
            return reply;
        });

        server.on("EssWebservices/getGroups", request -> {
            JsonObject user = user(store, request);
            JsonObject employee = employee(store, user, request.param("emp_id"));
            if (employee == null) {
                return failed("You cannot raise requests for this employee");
            }
            JsonArray groups = new JsonArray();
            for (JsonObject group : store.where("ess_groups", g -> inCompany(g, user))) {
                if (!store.where("ess_types", t -> str(t, "group_id").equals(str(group, "group_id"))).isEmpty()) {
                    groups.add(pair(str(group, "group_id"), str(group, "name")));
                }
            }
            JsonObject reply = ok("");
            reply.add("data", groups);
            List<JsonObject> others = raisesFor(store, user);
            if (employee == user && !others.isEmpty()) {
                JsonArray employees = new JsonArray();
                for (JsonObject other : others) {
                    employees.add(pair(id(other), str(other, "user_name")));
                }
                reply.add("employees", employees);
            }
            return reply;
        });

        server.on("EssWebservices/getTypes", request -> {
            JsonObject user = user(store, request);
            if (employee(store, user, request.param("emp_id")) == null) {
                return failed("You cannot raise requests for this employee");
            }
            JsonObject group = group(store, user, request.param("group_id"));
            if (group == null) {
                return failed(request.param("group_id").isEmpty() ? "Please select a request group" : "Unknown request group");
            }
            JsonArray types = new JsonArray();
            for (JsonObject type : store.where("ess_types", t -> str(t, "group_id").equals(str(group, "group_id")))) {
                JsonObject item = pair(str(type, "type_id"), str(type, "name"));
                item.add("identification_no", type.get("identification_no"));
                types.add(item);
            }
            JsonObject reply = ok("");
            reply.add("data", types);
            return reply;
        });

        server.on("EssWebservices/saveRequest", request -> {
            JsonObject user = user(store, request);
            if (user == null || !hasAccess(user, "addaccess")) {
                return failed("You are not allowed to raise requests");
            }
            JsonObject employee = employee(store, user, request.param("emp_id"));
            if (employee == null) {
                return failed("You cannot raise a request for this employee");
            }
            String groupId = request.param("ess_group_id");
            JsonObject group = group(store, user, groupId);
            if (group == null) {
                return failed(groupId.isEmpty() ? "Please select a request group" : "Unknown request group");
            }
            String typeId = request.param("ess_type_id");
            JsonObject type = store.find("ess_types", "type_id", typeId);
            if (type == null || !str(type, "group_id").equals(groupId)) {
                return failed(typeId.isEmpty() ? "Please select a request type" : "This request type is not in the group");
            }
            String description = request.param("description").trim();
            if (description.isEmpty()) {
                return failed("Please enter a description");
            }
            String requestId = request.param("request_id");
            if (!requestId.isEmpty()) {
                JsonObject r = store.find("ess_requests", "request_id", requestId);
                if (r == null || !inCompany(r, user)) {
                    return failed("Request not found");
                }
                if (!isRequester(r, user) || isFinal(store, r)) {
                    return failed("You cannot edit this request");
                }
                if (!str(r, "type_id").equals(typeId)) {
                    JsonObject activity = activity(store, r, user, "3", "");
                    activity.addProperty("request_group", str(group, "name"));
                    activity.addProperty("request_type", str(type, "name"));
                }
                r.addProperty("group_id", groupId);
                r.addProperty("type_id", typeId);
                r.addProperty("description", description);
                attach(store, request, "uploaded_file", r);
                return ok("Request " + str(r, "request_no") + " updated");
            }
            JsonObject approver = approverOf(store, employee);
            int status = number(request.param("status"), 1);
            JsonObject statusRow = store.find("ess_statuses", "id", String.valueOf(status));
            if (statusRow == null || !statusRow.get("open").getAsBoolean()) {
                status = 1;
            }
            JsonObject r = new JsonObject();
            r.addProperty("company_id", str(user, "company_id"));
            r.addProperty("user_id", id(user));
            r.addProperty("emp_id", id(employee));
            r.addProperty("group_id", groupId);
            r.addProperty("type_id", typeId);
            r.addProperty("status_id", status);
            r.addProperty("approver_id", approver == null ? "" : id(approver));
            r.addProperty("pending", approver != null);
            r.addProperty("description", description);
            r.addProperty("attachment", "");
            r.addProperty("attachment_name", "");
            r.addProperty("created_at", new SimpleDateFormat(STAMP, Locale.US).format(new Date()));
            attach(store, request, "uploaded_file", r);
            String id = store.insert("ess_requests", "request_id", r);
            r.addProperty("request_no", String.format(Locale.US, "ESS-%04d", Integer.parseInt(id)));
            JsonObject reply = ok("Request " + str(r, "request_no") + " has been raised");
            reply.addProperty("request_id", id);
            return reply;
        });

        server.on("EssWebservices/getRequestDetails", request -> {
            JsonObject user = user(store, request);
            JsonObject r = store.find("ess_requests", "request_id", request.param("request_id"));
            if (r == null || user == null || !inCompany(r, user)) {
                return failed("Request not found");
            }
            if (!canView(store, r, user)) {
                return failed("You are not allowed to view this request");
            }
            boolean handler = isHandler(r, user);
            boolean editAccess = !isFinal(store, r);
            boolean approval = isApprovalRequest(store, r);
            boolean awaiting = awaitingDecision(store, r);
            boolean escalate = editAccess && r.get("pending").getAsBoolean() && (isRequester(r, user) || isApprover(r, user))
                    && !escalateUsers(store, r, user).isEmpty();

            JsonObject details = new JsonObject();
            details.addProperty("id", Integer.parseInt(str(r, "request_id")));
            details.add("request_no", r.get("request_no"));
            details.addProperty("request_by", userName(store, str(r, "emp_id")));
            details.addProperty("request_date", date(store, user, str(r, "created_at"), ""));
            details.addProperty("request_group", groupName(store, r));
            details.addProperty("request_type", typeName(store, r));
            details.addProperty("current_status", statusName(store, r));
            details.add("description", r.get("description"));
            details.add("requested_user_id", r.get("emp_id"));
            details.add("current_group_id", r.get("group_id"));
            details.add("current_type_id", r.get("type_id"));
            details.addProperty("edit_access", editAccess);
            details.addProperty("approval_request", approval);
            details.add("attachment_url", r.get("attachment"));
            details.add("attachment_original_name", r.get("attachment_name"));

            JsonObject permissions = new JsonObject();
            permissions.addProperty("assign", handler);
            permissions.addProperty("changeGroup", handler);
            permissions.addProperty("escalate", escalate);
            permissions.addProperty("actionTakenBy", handler);
            permissions.addProperty("behalf", !raisesFor(store, user).isEmpty());
            permissions.addProperty("escalateRequestor", isRequester(r, user));

            JsonObject options = new JsonObject();
            options.addProperty("replay", editAccess);
            options.addProperty("changeStatus", editAccess && handler && !awaiting);
            options.addProperty("escalate", escalate);
            options.addProperty("requestGroup", editAccess && handler && !approval);
            options.addProperty("show_approval_buttons", awaiting && isApprover(r, user));
            options.addProperty("show_escalate", escalate);
            options.addProperty("show_change_group", editAccess && handler && !approval);

            JsonArray activities = new JsonArray();
            JsonObject raised = new JsonObject();
            raised.addProperty("activity_type", "2");
            raised.addProperty("status", "Raised");
            raised.addProperty("user", userName(store, str(r, "user_id")));
            raised.addProperty("created_at", date(store, user, str(r, "created_at"), " hh:mm a"));
            raised.add("description", r.get("description"));
            raised.add("attachment", r.get("attachment"));
            raised.add("attachment_name", r.get("attachment_name"));
            activities.add(raised);
            for (JsonObject a : store.where("ess_activities", a -> str(a, "request_id").equals(str(r, "request_id")))) {
                JsonObject item = a.deepCopy();
                item.addProperty("user", userName(store, str(a, "user_id")));
                item.addProperty("created_at", date(store, user, str(a, "created_at"), " hh:mm a"));
                for (String field : new String[]{"escalate_to", "assigned_to", "action_taken_by"}) {
                    item.addProperty(field, str(a, field).isEmpty() ? "" : userName(store, str(a, field)));
                }
                activities.add(item);
            }

            JsonArray statuses = new JsonArray();
            for (JsonObject s : availableStatuses(store, r)) {
                JsonObject item = new JsonObject();
                item.add("id", s.get("id"));
                item.add("name", s.get("name"));
                statuses.add(item);
            }
            JsonArray approvers = new JsonArray();
            for (JsonObject other : handlers(store, r)) {
                approvers.add(pair(id(other), str(other, "user_name")));
            }

            JsonObject reply = ok("");
            reply.add("request_details", details);
            reply.add("permissions", permissions);
            reply.add("show_options", options);
            reply.add("activites", activities);
            reply.add("requestStatuses", statuses);
            reply.add("approvers", approvers);
            return reply;
        });

        server.on("EssWebservices/getEscalateUsers", request -> {
            JsonObject user = user(store, request);
            JsonObject r = store.find("ess_requests", "request_id", request.param("request_id"));
            if (r == null || user == null || !inCompany(r, user) || !canView(store, r, user)) {
                return failed("Request not found");
            }
            JsonArray users = new JsonArray();
            for (JsonObject other : escalateUsers(store, r, user)) {
                users.add(pair(id(other), str(other, "user_name")));
            }
            JsonObject reply = ok("");
            reply.add("users", users);
            return reply;
        });

        server.on("EssWebservices/updateRequest", request -> {
            JsonObject user = user(store, request);
            JsonObject r = store.find("ess_requests", "request_id", request.param("request_id"));
            if (r == null || user == null || !inCompany(r, user) || !canView(store, r, user)) {
                return failed("Request not found");
            }
            if (isFinal(store, r)) {
                return failed("This request is " + statusName(store, r) + " and can no longer be changed");
            }
            boolean handler = isHandler(r, user);
            String description = request.param("description").trim();
            String action = request.param("request_type");
            String message;
            JsonObject activity;
            if (action.equalsIgnoreCase("reply")) {
                if (description.isEmpty() && !request.files.containsKey("attachment")) {
                    return failed("Please enter a reply");
                }
                String assignTo = request.param("assign_to");
                if (!assignTo.isEmpty() && (!handler || !contains(handlers(store, r), assignTo))) {
                    return failed("You cannot assign this request to that user");
                }
                activity = activity(store, r, user, "1", description);
                activity.addProperty("assigned_to", assignTo);
                if (!assignTo.isEmpty()) {
                    r.addProperty("assigned_to", assignTo);
                }
                message = "Your reply has been added";
            } else if (action.equalsIgnoreCase("change-status")) {
                if (!handler || awaitingDecision(store, r)) {
                    return failed("You are not allowed to change the status of this request");
                }
                JsonObject status = null;
                for (JsonObject s : availableStatuses(store, r)) {
                    if (str(s, "id").equals(request.param("status"))) {
                        status = s;
                    }
                }
                if (status == null) {
                    return failed("Please select a valid status");
                }
                String takenBy = request.param("action_taken_by");
                if (!takenBy.isEmpty() && !contains(handlers(store, r), takenBy)) {
                    return failed("Unknown user for Action Taken By");
                }
                String from = statusName(store, r);
                r.addProperty("status_id", status.get("id").getAsInt());
                r.addProperty("pending", status.get("open").getAsBoolean());
                activity = activity(store, r, user, takenBy.isEmpty() ? "6" : "4", description);
                activity.addProperty("changed_from", from);
                activity.addProperty("changed_to", str(status, "name"));
                activity.addProperty("action_taken_by", takenBy);
                message = "Status changed to " + str(status, "name");
            } else if (action.equalsIgnoreCase("escalate")) {
                if (!r.get("pending").getAsBoolean() || !isRequester(r, user) && !isApprover(r, user)) {
                    return failed("You are not allowed to escalate this request");
                }
                String to = request.param("escalate");
                if (!contains(escalateUsers(store, r, user), to)) {
                    return failed("Please select whom to escalate to");
                }
                r.addProperty("approver_id", to);
                activity = activity(store, r, user, "5", description);
                activity.addProperty("escalate_to", to);
                message = "Request escalated to " + userName(store, to);
            } else if (action.equalsIgnoreCase("change-request-group")) {
                if (!handler || isApprovalRequest(store, r)) {
                    return failed("You are not allowed to change the group of this request");
                }
                JsonObject group = group(store, user, request.param("group"));
                JsonObject type = store.find("ess_types", "type_id", request.param("type"));
                if (group == null || type == null || !str(type, "group_id").equals(str(group, "group_id"))) {
                    return failed("Please select a request group and type");
                }
                r.addProperty("group_id", str(group, "group_id"));
                r.addProperty("type_id", str(type, "type_id"));
                activity = activity(store, r, user, "3", description);
                activity.addProperty("request_group", str(group, "name"));
                activity.addProperty("request_type", str(type, "name"));
                message = "Request moved to " + str(group, "name") + " / " + str(type, "name");
            } else {
                return failed("Unknown action");
            }
            attach(store, request, "attachment", activity);
            return ok(message);
        });

        server.on("EssWebservices/confirmRequest", request -> {
            JsonObject user = user(store, request);
            JsonObject r = store.find("ess_requests", "request_id", request.param("request_id"));
            if (r == null || user == null || !inCompany(r, user) || !canView(store, r, user)) {
                return failed("Request not found");
            }
            if (!isApprover(r, user)) {
                return failed("Only the approver can approve or reject this request");
            }
            if (!awaitingDecision(store, r)) {
                return failed("This request is not awaiting a decision");
            }
            String decision = request.param("status");
            if (!decision.equals("1") && !decision.equals("2")) {
                return failed("Unknown decision");
            }
            JsonObject status = store.find("ess_statuses", "name", decision.equals("1") ? "Approved" : "Rejected");
            String from = statusName(store, r);
            r.addProperty("status_id", status.get("id").getAsInt());
            r.addProperty("pending", false);
            JsonObject activity = activity(store, r, user, "6", "");
            activity.addProperty("changed_from", from);
            activity.addProperty("changed_to", str(status, "name"));
            return ok("Request " + str(r, "request_no") + " " + str(status, "name").toLowerCase(Locale.US));
        });
    }

    // --- who is who

    /** The calling user, when the id and company sent belong together. */
    private static JsonObject user(Store store, ReplacementServer.Request request) {
        JsonObject user = store.find("users", "user_id", request.param("userid", "user_id"));
        String company = request.param("company_id", "companyid");
        return user == null || !company.isEmpty() && !company.equals(str(user, "company_id")) ? null : user;
    }

    private static boolean isAdmin(JsonObject user) {
        return user.get("privilege").getAsInt() == 1;
    }

    private static boolean hasAccess(JsonObject user, String access) {
        JsonObject ess = user.getAsJsonObject("permissions").getAsJsonObject("ess");
        return isAdmin(user) || ess != null && ess.has(access) && ess.get(access).getAsInt() == 1;
    }

    /** The users of the company who report to this one. */
    private static List<JsonObject> reports(Store store, JsonObject user) {
        return store.where("users", u -> inCompany(u, user) && str(u, "reporting_mgr").equals(id(user)));
    }

    /** Those the user may raise requests for, besides themself: an admin everyone, a manager the reports. */
    private static List<JsonObject> raisesFor(Store store, JsonObject user) {
        return isAdmin(user) ? store.where("users", u -> inCompany(u, user) && !id(u).equals(id(user))) : reports(store, user);
    }

    /** The employee a request is for: the user when empId is empty, else one the user may raise for. */
    private static JsonObject employee(Store store, JsonObject user, String empId) {
        if (user == null || empId.isEmpty() || empId.equals(id(user))) {
            return user;
        }
        return contains(raisesFor(store, user), empId) ? store.find("users", "user_id", empId) : null;
    }

    /** The employee's reporting manager, or else an admin of the company other than the employee. */
    private static JsonObject approverOf(Store store, JsonObject employee) {
        JsonObject manager = store.find("users", "user_id", str(employee, "reporting_mgr"));
        if (manager != null && inCompany(manager, employee)) {
            return manager;
        }
        for (JsonObject admin : store.where("users", u -> inCompany(u, employee) && isAdmin(u) && !id(u).equals(id(employee)))) {
            return admin;
        }
        return null;
    }

    private static boolean isRequester(JsonObject r, JsonObject user) {
        return id(user).equals(str(r, "user_id")) || id(user).equals(str(r, "emp_id"));
    }

    private static boolean isApprover(JsonObject r, JsonObject user) {
        return id(user).equals(str(r, "approver_id"));
    }

    private static boolean isHandler(JsonObject r, JsonObject user) {
        return isApprover(r, user) || isAdmin(user) || id(user).equals(str(r, "assigned_to"));
    }

    /** The requester, a handler, or the employee's manager (who keeps sight of it after an escalation). */
    private static boolean canView(Store store, JsonObject r, JsonObject user) {
        JsonObject employee = store.find("users", "user_id", str(r, "emp_id"));
        return isRequester(r, user) || isHandler(r, user) || id(user).equals(str(employee, "reporting_mgr"));
    }

    /** Who may be assigned a request or named as having acted on it: managers and admins, not the employee. */
    private static List<JsonObject> handlers(Store store, JsonObject r) {
        return store.where("users", u -> inCompany(u, r) && !id(u).equals(str(r, "emp_id"))
                && (isAdmin(u) || !reports(store, u).isEmpty()));
    }

    /** Those above the current approver (the managers in line, and admins), other than the employee and the caller. */
    private static List<JsonObject> escalateUsers(Store store, JsonObject r, JsonObject user) {
        List<String> above = new ArrayList<>();
        JsonObject step = store.find("users", "user_id", str(r, "approver_id"));
        while (step != null && !above.contains(str(step, "reporting_mgr"))) {
            step = store.find("users", "user_id", str(step, "reporting_mgr"));
            if (step != null) {
                above.add(id(step));
            }
        }
        return store.where("users", u -> inCompany(u, r) && (above.contains(id(u)) || isAdmin(u))
                && !id(u).equals(str(r, "emp_id")) && !id(u).equals(str(r, "approver_id")) && !id(u).equals(id(user)));
    }

    // --- a request's state

    private static JsonObject status(Store store, JsonObject r) {
        return store.find("ess_statuses", "id", str(r, "status_id"));
    }

    private static String statusName(Store store, JsonObject r) {
        return str(status(store, r), "name");
    }

    /** Closed and rejected requests take no more actions. */
    private static boolean isFinal(Store store, JsonObject r) {
        String name = statusName(store, r);
        return name.equals("Closed") || name.equals("Rejected");
    }

    private static boolean isApprovalRequest(Store store, JsonObject r) {
        JsonObject type = store.find("ess_types", "type_id", str(r, "type_id"));
        return type != null && type.get("approval").getAsBoolean();
    }

    private static boolean awaitingDecision(Store store, JsonObject r) {
        return isApprovalRequest(store, r) && r.get("pending").getAsBoolean() && statusName(store, r).equals("Open");
    }

    /** The statuses a handler may move it to: any other but the decisions, which only confirmRequest makes. */
    private static List<JsonObject> availableStatuses(Store store, JsonObject r) {
        return store.where("ess_statuses", s -> !s.get("decision").getAsBoolean() && !str(s, "id").equals(str(r, "status_id")));
    }

    private static JsonObject group(Store store, JsonObject user, String groupId) {
        JsonObject group = store.find("ess_groups", "group_id", groupId);
        return group == null || user == null || !inCompany(group, user) ? null : group;
    }

    private static String groupName(Store store, JsonObject r) {
        return str(store.find("ess_groups", "group_id", str(r, "group_id")), "name");
    }

    private static String typeName(Store store, JsonObject r) {
        return str(store.find("ess_types", "type_id", str(r, "type_id")), "name");
    }

    /** Logs an action on the request, by the user, now. */
    private static JsonObject activity(Store store, JsonObject r, JsonObject user, String type, String description) {
        JsonObject activity = new JsonObject();
        activity.add("request_id", r.get("request_id"));
        activity.addProperty("activity_type", type);
        activity.addProperty("status", statusName(store, r));
        activity.addProperty("user_id", id(user));
        activity.addProperty("created_at", new SimpleDateFormat(STAMP, Locale.US).format(new Date()));
        activity.addProperty("description", description);
        activity.addProperty("attachment", "");
        activity.addProperty("attachment_name", "");
        store.insert("ess_activities", "activity_id", activity);
        return activity;
    }

    /** Keeps the file sent as this part, if any, as the record's attachment. */
    private static void attach(Store store, ReplacementServer.Request request, String part, JsonObject record) {
        byte[] file = request.files.get(part);
        if (file != null) {
            String name = request.fileNames.get(part);
            record.addProperty("attachment", store.putFile(name, file));
            record.addProperty("attachment_name", name);
        }
    }

    // --- small helpers

    private static String userName(Store store, String userId) {
        return str(store.find("users", "user_id", userId), "user_name");
    }

    /** A stored stamp in the company's date format, with the time pattern appended. */
    private static String date(Store store, JsonObject user, String stamp, String time) {
        JsonObject company = store.find("companies", "company_id", str(user, "company_id"));
        try {
            Date date = new SimpleDateFormat(STAMP, Locale.US).parse(stamp);
            return new SimpleDateFormat(str(company, "date_format") + time, Locale.US).format(date);
        } catch (ParseException e) {
            return stamp;
        }
    }

    private static boolean inCompany(JsonObject row, JsonObject user) {
        return str(row, "company_id").equals(str(user, "company_id"));
    }

    private static boolean contains(List<JsonObject> users, String userId) {
        for (JsonObject u : users) {
            if (id(u).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String id(JsonObject user) {
        return str(user, "user_id");
    }

    private static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject pair(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responsestatus", 1);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject failed(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responsestatus", 0);
        reply.addProperty("message", message);
        return reply;
    }
}
