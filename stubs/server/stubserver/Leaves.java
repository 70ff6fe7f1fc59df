/*
 * Replacement server: the leaves paths. The list's segments per side-menu tab, the leaves of a tab
 * and segment (paged and searched) or the user's balances (tab 14), one leave with its dates,
 * comments and activity log, the leave types an employee (or a manager for the employees reporting
 * to them) may apply for with their balances, the dates of a range with their standing (working
 * day, weekend, holiday, already on leave), applying, and the approver's decision.
 *
 * Tables: "leaves" (one row per request: user_id, applied_by, leave_type_id, from_date, to_date,
 * no_of_days, number_of_hours, leave_reason, status Pending/Approved/Rejected, approver_id,
 * pending, leave_dates, comments, activity), "leave_types" (per company: type, total_leaves a
 * year, max_leaves_can per request, isLop, isManual), "leave_settings" (per company: weekends,
 * holidays, default_working_hours, halfday_permission) and "leave_tab_segments".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Leaves {

    private static final int PAGE_SIZE = 10;
    /** The list segments' types: every leave, or those of one status. */
    private static final Map<String, String> STATUS_OF_TYPE = new HashMap<>();
    static {
        STATUS_OF_TYPE.put("2", "Pending");
        STATUS_OF_TYPE.put("3", "Approved");
        STATUS_OF_TYPE.put("4", "Rejected");
    }
    /** The standing of one date of a range, as the app reads "leave_status". */
    private static final String FREE = "0", HALF_USED = "1", WEEKEND = "2", HOLIDAY = "3", ON_LEAVE = "4";

    private Leaves() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("LeaveWebservices/getLeaveTabs", request -> {
            JsonObject tab = store.find("leave_tab_segments", "tab_id", request.param("tabid"));
            if (tab == null) {
                return result(0, "Unknown tab");
            }
            JsonObject reply = new JsonObject();
            reply.add("result", tab.get("segments"));
            return reply;
        });

        server.on("LeaveWebservices/getLeaves", request -> {
            String companyId = request.param("companyid", "company_id");
            JsonObject user = user(store, request.param("userid"), companyId);
            if (user == null) {
                return result(0, "Unknown user");
            }
            String tabId = request.param("tabid");
            if (tabId.equals("14")) {
                return balances(store, user);
            }
            String userId = user.get("user_id").getAsString();
            String status = STATUS_OF_TYPE.get(request.param("type"));
            if (store.find("leave_tab_segments", "tab_id", tabId) == null || (status == null && !request.param("type").equals("1"))) {
                return result(0, "Unknown tab");
            }
            String search = request.param("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = store.where("leaves", l -> text(l, "company_id").equals(companyId)
                    && (tabId.equals("11") ? text(l, "approver_id").equals(userId)
                    : tabId.equals("12") ? text(l, "user_id").equals(userId)
                    : user.get("privilege").getAsInt() == 1 || text(l, "user_id").equals(userId) || text(l, "approver_id").equals(userId))
                    && (status == null || text(l, "status").equals(status)));
            found.removeIf(l -> !search.isEmpty() && !(name(store, text(l, "user_id")) + " " + typeName(store, l) + " "
                    + text(l, "leave_reason")).toLowerCase(Locale.ROOT).contains(search));
            found.sort((a, b) -> Integer.parseInt(text(b, "leave_id")) - Integer.parseInt(text(a, "leave_id")));
            int page = Math.max(1, parseInt(request.param("pagenumber"), 1));
            JsonArray leaves = new JsonArray();
            String format = dateFormat(store, companyId);
            for (JsonObject leave : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
                JsonObject row = new JsonObject();
                row.addProperty("leave_id", Integer.parseInt(text(leave, "leave_id")));
                row.addProperty("employee_name", name(store, text(leave, "user_id")));
                row.addProperty("leave_type", typeName(store, leave));
                row.addProperty("from_date", show(text(leave, "from_date"), format));
                row.addProperty("to_date", show(text(leave, "to_date"), format));
                row.add("no_of_days", leave.get("no_of_days"));
                row.addProperty("number_of_hours", number(leave.get("number_of_hours").getAsDouble()));
                row.addProperty("approver", text(leave, "approver_id").equals(userId) && leave.get("pending").getAsBoolean() ? "1" : "0");
                leaves.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("leave", leaves);
            JsonObject result = result(1, found.isEmpty() ? "No leaves found" : "").getAsJsonObject("result");
            result.addProperty("has_next", page * PAGE_SIZE < found.size() ? 1 : 0);
            reply.add("result", result);
            return reply;
        });

        server.on("LeaveWebservices/getLeaveDetails", request -> {
            String companyId = request.param("companyid", "company_id");
            JsonObject user = user(store, request.param("userid"), companyId);
            JsonObject leave = leave(store, request.param("leaveid"), companyId);
            if (user == null || leave == null) {
                return result(0, "No such leave");
            }
            String userId = user.get("user_id").getAsString();
            if (!(text(leave, "user_id").equals(userId) || text(leave, "applied_by").equals(userId)
                    || text(leave, "approver_id").equals(userId) || user.get("privilege").getAsInt() == 1)) {
                return result(0, "You may not view this leave");
            }
            String format = dateFormat(store, companyId);
            JsonObject detail = new JsonObject();
            detail.addProperty("employee_name", name(store, text(leave, "user_id")));
            detail.addProperty("leave_type", typeName(store, leave));
            detail.addProperty("no_of_days", number(leave.get("no_of_days").getAsDouble()));
            detail.addProperty("number_of_hours", number(leave.get("number_of_hours").getAsDouble()));
            detail.addProperty("from_date", show(text(leave, "from_date"), format));
            detail.addProperty("to_date", show(text(leave, "to_date"), format));
            detail.addProperty("leave_reason", text(leave, "leave_reason"));
            detail.addProperty("status", text(leave, "status"));
            detail.add("comments", leave.get("comments"));
            JsonArray dates = new JsonArray();
            for (JsonElement day : leave.getAsJsonArray("leave_dates")) {
                JsonObject date = day.getAsJsonObject().deepCopy();
                date.addProperty("leave_date", show(text(date, "leave_date"), format));
                dates.add(date);
            }
            detail.add("leave_dates", dates);
            JsonObject reply = result(1, "");
            reply.add("Leave", detail);
            reply.add("activity", leave.get("activity"));
            return reply;
        });

        server.on("LeaveWebservices/getStaticLeaveTypes", request -> {
            String companyId = request.param("companyid", "company_id");
            JsonObject user = user(store, request.param("userid"), companyId);
            if (user == null) {
                return result(0, "Unknown user");
            }
            JsonObject settings = store.find("leave_settings", "company_id", companyId);
            JsonObject reply = result(1, "");
            JsonObject result = reply.getAsJsonObject("result");
            result.add("default_working_hours", settings.get("default_working_hours"));
            result.add("halfday_permission", settings.get("halfday_permission"));
            result.add("user", employee(store, user));
            JsonArray delegates = new JsonArray();
            for (JsonObject report : store.where("users", u -> text(u, "company_id").equals(companyId)
                    && text(u, "reporting_mgr").equals(text(user, "user_id")))) {
                delegates.add(employee(store, report));
            }
            result.add("delegate", delegates);
            return reply;
        });

        server.on("LeaveWebservices/getTotalDates", request -> {
            String companyId = request.param("companyid", "company_id");
            JsonObject user = user(store, request.param("userid"), companyId);
            if (user == null) {
                return result(0, "Unknown employee");
            }
            if (!request.param("LeaveId", "leavetypeid").isEmpty() && type(store, request.param("LeaveId", "leavetypeid"), companyId) == null) {
                return result(0, "Unknown leave type");
            }
            LocalDate from = date(request.param("fromdate"));
            LocalDate to = date(request.param("todate"));
            String wrong = checkRange(from, to);
            if (wrong != null) {
                return result(0, wrong);
            }
            JsonObject settings = store.find("leave_settings", "company_id", companyId);
            Map<String, Double> used = usedDates(store, text(user, "user_id"));
            double hours = settings.get("default_working_hours").getAsDouble();
            JsonArray dates = new JsonArray();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                String status = standing(settings, used, day);
                JsonObject date = new JsonObject();
                date.addProperty("leave_date", day.toString());
                date.addProperty("day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                date.addProperty("leave_status", status);
                date.addProperty("available_hours", hhmm(status.equals(FREE) ? hours : status.equals(HALF_USED) ? hours / 2 : 0));
                dates.add(date);
            }
            JsonObject reply = result(1, "");
            reply.getAsJsonObject("result").add("leave_dates", dates);
            return reply;
        });

        server.on("LeaveWebservices/applyLeave", request -> {
            String companyId = request.param("companyid", "company_id");
            JsonObject applicant = user(store, request.param("userid"), companyId);
            String employeeId = request.param("employeeid").isEmpty() ? request.param("userid") : request.param("employeeid");
            JsonObject employee = user(store, employeeId, companyId);
            if (applicant == null || employee == null) {
                return result(0, "Unknown employee");
            }
            if (!employeeId.equals(text(applicant, "user_id")) && !text(employee, "reporting_mgr").equals(text(applicant, "user_id"))
                    && applicant.get("privilege").getAsInt() != 1) {
                return result(0, "You may not apply leave for " + text(employee, "user_name"));
            }
            JsonObject type = type(store, request.param("leavetypeid"), companyId);
            if (type == null) {
                return result(0, "Select a leave type");
            }
            if (request.param("reason").trim().isEmpty()) {
                return result(0, "Give a reason for the leave");
            }
            LocalDate from = date(request.param("fromdate"));
            LocalDate to = date(request.param("todate"));
            String wrong = checkRange(from, to);
            if (wrong != null) {
                return result(0, wrong);
            }
            String approverId = text(employee, "reporting_mgr");
            if (approverId.isEmpty() || approverId.equals("0")) {
                return result(0, text(employee, "user_name") + " has no reporting manager to approve the leave");
            }
            JsonObject settings = store.find("leave_settings", "company_id", companyId);
            double defaultHours = settings.get("default_working_hours").getAsDouble();
            Map<String, Double> used = usedDates(store, employeeId);
            Map<String, Boolean> asked = new HashMap<>();
            JsonElement sent = request.param("leave_dates").isEmpty() ? null : new JsonParser().parse(request.param("leave_dates"));
            if (sent != null && sent.isJsonArray() && sent.getAsJsonArray().size() > 0) {
                for (JsonElement day : sent.getAsJsonArray()) {
                    asked.put(text(day.getAsJsonObject(), "leave_date"), text(day.getAsJsonObject(), "isHalfday").equals("1"));
                }
            } else {
                for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                    asked.put(day.toString(), false);
                }
            }
            JsonArray dates = new JsonArray();
            double days = 0;
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                String status = standing(settings, used, day);
                if (!asked.containsKey(day.toString()) || !(status.equals(FREE) || status.equals(HALF_USED))) {
                    continue;
                }
                boolean half = asked.remove(day.toString()) || status.equals(HALF_USED);
                JsonObject date = new JsonObject();
                date.addProperty("leave_date", day.toString());
                date.addProperty("isHalfday", half ? "1" : "0");
                date.addProperty("applied_hours", number(half ? defaultHours / 2 : defaultHours));
                dates.add(date);
                days += half ? 0.5 : 1;
            }
            if (!asked.isEmpty()) {
                return result(0, "These dates can't be taken: " + String.join(", ", new java.util.TreeSet<>(asked.keySet())));
            }
            if (days == 0) {
                return result(0, "Selected dates are holidays or already used");
            }
            if (type.get("isLop").getAsInt() == 0 && days > available(store, type, employeeId)) {
                return result(0, "Insufficient leave balance: " + number(available(store, type, employeeId)) + " day(s) of "
                        + text(type, "type") + " available");
            }
            if (!text(type, "max_leaves_can").isEmpty() && days > Double.parseDouble(text(type, "max_leaves_can"))) {
                return result(0, "You can apply at most " + text(type, "max_leaves_can") + " days of " + text(type, "type") + " at a time");
            }
            double hours = parseDouble(request.param("number_of_hours"));
            JsonObject leave = new JsonObject();
            leave.addProperty("company_id", companyId);
            leave.addProperty("user_id", employeeId);
            leave.addProperty("applied_by", text(applicant, "user_id"));
            leave.addProperty("leave_type_id", text(type, "leave_type_id"));
            leave.addProperty("from_date", from.toString());
            leave.addProperty("to_date", to.toString());
            leave.addProperty("no_of_days", days);
            leave.addProperty("number_of_hours", hours > 0 ? hours : days * defaultHours);
            leave.addProperty("leave_reason", request.param("reason").trim());
            leave.addProperty("status", "Pending");
            leave.addProperty("approver_id", approverId);
            leave.addProperty("pending", true);
            leave.add("leave_dates", dates);
            leave.add("comments", new JsonArray());
            leave.add("activity", new JsonArray());
            log(store, leave, "<b>" + text(applicant, "user_name") + "</b> applied for " + text(type, "type")
                    + (employeeId.equals(text(applicant, "user_id")) ? "" : " for " + text(employee, "user_name")));
            store.insert("leaves", "leave_id", leave);
            return result(1, "Leave applied successfully");
        });

        server.on("LeaveWebservices/approveLeave", request -> decide(store, request, true));
        server.on("LeaveWebservices/rejectLeave", request -> decide(store, request, false));
    }

    /** The approver's decision on a pending leave; a rejection needs a comment. */
    private static JsonObject decide(Store store, ReplacementServer.Request request, boolean approve) {
        String companyId = request.param("company_id", "companyid");
        JsonObject user = user(store, request.param("userid"), companyId);
        JsonObject leave = leave(store, request.param("leaveid"), companyId);
        if (user == null || leave == null) {
            return result(0, "No such leave");
        }
        if (!text(leave, "approver_id").equals(text(user, "user_id"))) {
            return result(0, "You are not the approver of this leave");
        }
        if (!leave.get("pending").getAsBoolean()) {
            return result(0, "This leave is already " + text(leave, "status").toLowerCase(Locale.ROOT));
        }
        String comment = request.param("comment").trim();
        if (!approve && comment.isEmpty()) {
            return result(0, "Give a reason for rejecting the leave");
        }
        leave.addProperty("status", approve ? "Approved" : "Rejected");
        leave.addProperty("pending", false);
        if (!comment.isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("comment", comment);
            entry.addProperty("user_id", text(user, "user_id"));
            leave.getAsJsonArray("comments").add(entry);
        }
        log(store, leave, "<b>" + text(user, "user_name") + "</b> " + (approve ? "approved" : "rejected") + " the leave");
        return result(1, approve ? "Leave approved successfully" : "Leave rejected successfully");
    }

    /** Tab 14: the user's balance of each leave type that has one. */
    private static JsonObject balances(Store store, JsonObject user) {
        JsonArray items = new JsonArray();
        String userId = text(user, "user_id");
        double hours = store.find("leave_settings", "company_id", text(user, "company_id")).get("default_working_hours").getAsDouble();
        for (JsonObject type : store.where("leave_types", t -> text(t, "company_id").equals(text(user, "company_id")) && t.get("isLop").getAsInt() == 0)) {
            double taken = 0;
            for (JsonObject leave : store.where("leaves", l -> text(l, "user_id").equals(userId)
                    && text(l, "leave_type_id").equals(text(type, "leave_type_id")) && text(l, "status").equals("Approved"))) {
                taken += leave.get("no_of_days").getAsDouble();
            }
            double available = available(store, type, userId);
            JsonObject item = new JsonObject();
            item.addProperty("leave_id", text(type, "leave_type_id"));
            item.addProperty("leave_type", text(type, "type"));
            item.add("total_leaves", type.get("total_leaves"));
            item.addProperty("leaves_taken", number(taken));
            item.addProperty("leaves_available", number(available));
            item.addProperty("leaves_available_in_hours", number(available * hours));
            items.add(item);
        }
        JsonObject reply = result(1, "");
        reply.add("leave", items);
        return reply;
    }

    /** An employee with the leave types they may apply for and their balances (LeaveDeligates). */
    private static JsonObject employee(Store store, JsonObject user) {
        String userId = text(user, "user_id");
        double hours = store.find("leave_settings", "company_id", text(user, "company_id")).get("default_working_hours").getAsDouble();
        JsonArray types = new JsonArray();
        for (JsonObject type : store.where("leave_types", t -> text(t, "company_id").equals(text(user, "company_id")))) {
            boolean lop = type.get("isLop").getAsInt() == 1;
            double available = lop ? 0 : available(store, type, userId);
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(text(type, "leave_type_id")));
            item.addProperty("type", text(type, "type"));
            item.add("isManual", type.get("isManual"));
            item.addProperty("available", lop ? "" : number(available));
            item.addProperty("max_leaves_can", text(type, "max_leaves_can"));
            item.addProperty("available_hours", lop ? "" : number(available * hours));
            item.add("isLop", type.get("isLop"));
            types.add(item);
        }
        JsonObject employee = new JsonObject();
        employee.addProperty("emp_id", userId);
        employee.addProperty("emp_name", text(user, "user_name"));
        employee.add("leave_types", types);
        return employee;
    }

    /** The days of a type still free: its yearly total less what is pending or approved. */
    private static double available(Store store, JsonObject type, String userId) {
        double used = 0;
        for (JsonObject leave : store.where("leaves", l -> text(l, "user_id").equals(userId)
                && text(l, "leave_type_id").equals(text(type, "leave_type_id")) && !text(l, "status").equals("Rejected"))) {
            used += leave.get("no_of_days").getAsDouble();
        }
        return Math.max(0, type.get("total_leaves").getAsDouble() - used);
    }

    /** The part of each date (1 or 0.5) an employee's pending or approved leaves already take. */
    private static Map<String, Double> usedDates(Store store, String userId) {
        Map<String, Double> used = new HashMap<>();
        for (JsonObject leave : store.where("leaves", l -> text(l, "user_id").equals(userId) && !text(l, "status").equals("Rejected"))) {
            for (JsonElement day : leave.getAsJsonArray("leave_dates")) {
                used.merge(text(day.getAsJsonObject(), "leave_date"), text(day.getAsJsonObject(), "isHalfday").equals("1") ? 0.5 : 1, Double::sum);
            }
        }
        return used;
    }

    private static String standing(JsonObject settings, Map<String, Double> used, LocalDate day) {
        for (JsonElement weekend : settings.getAsJsonArray("weekends")) {
            if (weekend.getAsString().equalsIgnoreCase(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US))) {
                return WEEKEND;
            }
        }
        for (JsonElement holiday : settings.getAsJsonArray("holidays")) {
            if (text(holiday.getAsJsonObject(), "date").equals(day.toString())) {
                return HOLIDAY;
            }
        }
        double taken = used.getOrDefault(day.toString(), 0.0);
        return taken >= 1 ? ON_LEAVE : taken > 0 ? HALF_USED : FREE;
    }

    private static String checkRange(LocalDate from, LocalDate to) {
        if (from == null || to == null) {
            return "Choose the from and to dates";
        }
        if (to.isBefore(from)) {
            return "The to date is before the from date";
        }
        if (from.plusYears(1).isBefore(to)) {
            return "Choose a range of at most a year";
        }
        return null;
    }

    private static void log(Store store, JsonObject leave, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("description", description);
        entry.addProperty("datetime", new SimpleDateFormat(dateFormat(store, text(leave, "company_id")) + " HH:mm", Locale.US).format(new Date()));
        leave.getAsJsonArray("activity").add(entry);
    }

    private static JsonObject user(Store store, String userId, String companyId) {
        List<JsonObject> users = store.where("users", u -> text(u, "user_id").equals(userId) && text(u, "company_id").equals(companyId));
        return users.isEmpty() ? null : users.get(0);
    }

    private static JsonObject leave(Store store, String leaveId, String companyId) {
        JsonObject leave = store.find("leaves", "leave_id", leaveId);
        return leave != null && text(leave, "company_id").equals(companyId) ? leave : null;
    }

    private static JsonObject type(Store store, String typeId, String companyId) {
        JsonObject type = store.find("leave_types", "leave_type_id", typeId);
        return type != null && text(type, "company_id").equals(companyId) ? type : null;
    }

    private static String typeName(Store store, JsonObject leave) {
        JsonObject type = store.find("leave_types", "leave_type_id", text(leave, "leave_type_id"));
        return type == null ? "" : text(type, "type");
    }

    private static String name(Store store, String userId) {
        JsonObject user = store.find("users", "user_id", userId);
        return user == null ? "" : text(user, "user_name");
    }

    private static String dateFormat(Store store, String companyId) {
        JsonObject company = store.find("companies", "company_id", companyId);
        return company == null ? "yyyy-MM-dd" : text(company, "date_format");
    }

    /** A stored yyyy-MM-dd date in the company's date format. */
    private static String show(String date, String format) {
        LocalDate day = date(date);
        return day == null ? date : day.format(java.time.format.DateTimeFormatter.ofPattern(format, Locale.US));
    }

    /** yyyy-MM-dd, also at the start of a longer date-time text (as the chat assistant sends). */
    private static LocalDate date(String text) {
        try {
            return text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String hhmm(double hours) {
        long minutes = Math.round(hours * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** 2.0 as "2", 2.5 as "2.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", status);
        result.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }
}
