/*
 * Replacement server: the timesheets paths.
 *
 * Tables (seed/timesheets.json):
 *   module_tabs                {"module": "timesheet", "Tabs": [{"tab_id", "tab_name"}]}: the side-menu entries of the
 *                              login reply: "11" to-do (timesheets the user decides), "12" the user's own, "13" all
 *                              the user may see (own, decided by the user, or the whole company for an admin).
 *   timesheet_list_tabs        {"tab_id", "title", "type"}: the segments of each side-menu entry; type is the status
 *                              a segment lists.
 *   timesheet_settings         one per "company_id": "design_type" (1 the older weekly form, 2 the day-by-day design,
 *                              3 timer timesheets), "default_hours" and the flags each timesheet's properties carry
 *                              (comment_level, allow_more_than_24_hrs, class_*, custom_*, currency_sign, ts_digital_*).
 *   timesheet_jobs             the placements a timesheet is filed on: "job_id", "company_id", "user_id" (the
 *                              employee), "approver_id", the names ("job_name", "job_title", "client", "Endclient",
 *                              "Project") and the app's Jobs flags as the app reads them (cycle_id "2" weekly with
 *                              week_start_day 1 Monday, job_start_date/job_end_date yyyy-MM-dd, tasks_enable, ...).
 *   timesheet_classifications  per company: "id", "name", "identification" (1 standard, 2 time off, 3 overtime),
 *                              "category" ("1" billable), "description", "is_default"; id "0" is Time Off.
 *   timesheet_tasks            per company: "task_id", "task_name", "category" ("1" billable), "description",
 *                              "job_ids" (the jobs the task is offered on).
 *   timesheets                 one record per timesheet:
 *       "timesheet_id", "company_id", "user_id" (the employee), "approver_id", "pending" (true while the approver
 *       has not decided), "design_type" (as in timesheet_settings), "job_id", "from_date"/"to_date" (yyyy-MM-dd),
 *       "status" (0 open, 1 draft, 2 submitted, 3 approved, 4 rejected), "comments", "attachment" (the stored
 *       file's path, served under the server's address) and "original_attachment" (its name as sent),
 *       "times": the filled days, as the app sends them in its "times" field: [{"date": yyyy-MM-dd,
 *       "daywise_comment", "classification": [{"id", "tasks": [{"task_id", "hours", "cellwise_comment"}]}]}] (days
 *       without hours may be left out; names and categories are looked up in the tables above),
 *       "activity": [{"description", "datetime" MM/dd/yyyy HH:mm}], newest last, and "decision_comments".
 *   Other designs keep their own days in fields of their own on the same record (design_type tells them apart).
 *
 * Dates go out as the app reads them: MM/dd/yyyy for a timesheet's range, yyyy-MM-dd for its days.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Timesheets {

    static final int PAGE_SIZE = 5;
    static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm", Locale.ENGLISH);
    static final String[] STATUS_NAMES = {"Open", "Draft", "Submitted", "Approved", "Rejected"};

    private Timesheets() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("TimesheetWebservices/getTimesheetTabs", request -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject tab : store.where("timesheet_list_tabs", t -> s(t, "tab_id").equals(request.param("tabid")))) {
                JsonObject title = new JsonObject();
                title.add("title", tab.get("title"));
                title.add("type", tab.get("type"));
                tabs.add(title);
            }
            if (tabs.size() == 0) {
                return result(0, "No such list: " + request.param("tabid"));
            }
            JsonObject reply = new JsonObject();
            reply.add("result", tabs);
            return reply;
        });

        server.on("TimesheetWebservices/getTimesheets", request -> {
            JsonObject user = user(store, request.param("userid"));
            if (user == null) {
                return result(0, "Unknown user");
            }
            String tab = request.param("tabid");
            String type = request.param("type");
            String search = request.param("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = store.where("timesheets", t -> s(t, "company_id").equals(s(user, "company_id"))
                    && onTab(t, user, tab) && (type.isEmpty() || s(t, "status").equals(type))
                    && (search.isEmpty() || searchText(store, t).contains(search)));
            found.sort(Comparator.comparing((JsonObject t) -> s(t, "from_date")).reversed()
                    .thenComparing(t -> -Integer.parseInt(s(t, "timesheet_id"))));
            int page = Math.max(1, parseInt(request.param("pagenumber"), 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JsonObject t = found.get(i);
                JsonObject job = store.find("timesheet_jobs", "job_id", s(t, "job_id"));
                JsonObject row = new JsonObject();
                row.addProperty("timesheet_id", Integer.parseInt(s(t, "timesheet_id")));
                row.addProperty("from_date", us(s(t, "from_date")));
                row.addProperty("to_date", us(s(t, "to_date")));
                row.addProperty("job_title", job == null ? "" : s(job, "job_name"));
                row.addProperty("total_hours", hours(store, t, false));
                row.add("design_type", t.get("design_type"));
                row.addProperty("employee_name", s(user(store, s(t, "user_id")), "user_name"));
                row.addProperty("status", t.get("status").getAsInt());
                rows.add(row);
            }
            JsonObject reply = result(1, rows.size() == 0 ? "No timesheets found" : "Timesheets");
            JsonObject status = reply.getAsJsonObject("result");
            status.addProperty("has_next", found.size() > page * PAGE_SIZE ? 1 : 0);
            status.add("design_type", settings(store, s(user, "company_id")).get("design_type"));
            reply.add("timesheets", rows);
            return reply;
        });

        server.on("TimesheetWebservices/getTimesheetDetailsNew", request -> {
            JsonObject user = user(store, request.param("userid"));
            JsonObject t = store.find("timesheets", "timesheet_id", request.param("timesheet_id"));
            if (user == null || t == null || !s(t, "company_id").equals(s(user, "company_id"))) {
                return result(0, "No such timesheet");
            }
            if (!mayView(t, user)) {
                return result(0, "You may not view this timesheet");
            }
            JsonObject reply = result(1, "Timesheet details");
            reply.add("properties", properties(store, t));
            reply.add("times", days(store, t));
            JsonArray activity = t.getAsJsonArray("activity");
            if (activity != null && activity.size() > 0) {
                reply.add("activity", activity.get(activity.size() - 1));
            }
            return reply;
        });

        server.on("TimesheetWebservices/getStaticTimesheet", request -> staticTimesheet(store, request.param("userid")));

        server.on("TimesheetWebservices/takeTimesheetDecision", request -> {
            JsonObject approver = user(store, request.param("approver", "userid"));
            JsonObject t = store.find("timesheets", "timesheet_id", request.param("timesheet_id"));
            String status = request.param("status");
            if (approver == null || t == null || !s(t, "company_id").equals(s(approver, "company_id"))) {
                return result(0, "No such timesheet");
            }
            if (!s(t, "approver_id").equals(s(approver, "user_id"))) {
                return result(0, "You are not the approver of this timesheet");
            }
            if (!t.get("pending").getAsBoolean() || t.get("status").getAsInt() != 2) {
                return result(0, "This timesheet is already " + STATUS_NAMES[t.get("status").getAsInt()].toLowerCase(Locale.ROOT));
            }
            if (!status.equals("3") && !status.equals("4")) {
                return result(0, "Unknown decision");
            }
            String comments = request.param("comments").trim();
            if (status.equals("4") && comments.isEmpty()) {
                return result(0, "A reason is required to reject a timesheet");
            }
            t.addProperty("status", Integer.parseInt(status));
            t.addProperty("pending", false);
            t.addProperty("decision_comments", comments);
            String verb = status.equals("3") ? "Approved" : "Rejected";
            activity(t, verb + " by " + s(approver, "user_name") + (comments.isEmpty() ? "" : ": " + comments));
            return result(1, "Timesheet " + verb.toLowerCase(Locale.ROOT));
        });
    }

    // ---- replies

    static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", status);
        result.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** The static data of the entry screens: the user's jobs, and the jobs of each employee the user decides for. */
    static JsonObject staticTimesheet(Store store, String userId) {
        JsonObject user = user(store, userId);
        if (user == null) {
            return result(0, "Unknown user");
        }
        JsonObject settings = settings(store, s(user, "company_id"));
        JsonObject reply = result(1, "Timesheet data");
        JsonObject result = reply.getAsJsonObject("result");
        result.add("default_hours", settings.get("default_hours"));
        result.addProperty("design_type", s(settings, "design_type"));
        JsonObject timesheet = new JsonObject();
        timesheet.add("reporting_manager_name", user.get("reporting_mgr_name"));
        timesheet.add("job", jobs(store, s(user, "user_id")));
        result.add("timesheet", timesheet);
        JsonArray delegates = new JsonArray();
        for (JsonObject employee : store.where("users", u -> s(u, "reporting_mgr").equals(s(user, "user_id"))
                && s(u, "company_id").equals(s(user, "company_id")))) {
            JsonObject delegate = new JsonObject();
            delegate.add("employee_name", employee.get("user_name"));
            delegate.add("employee_id", employee.get("user_id"));
            delegate.add("reporting_manager_name", user.get("user_name"));
            delegate.add("jobs", jobs(store, s(employee, "user_id")));
            delegates.add(delegate);
        }
        result.add("delegate", delegates);
        return reply;
    }

    /** An employee's jobs, as the app's Jobs model reads them, with the current period of each. */
    static JsonArray jobs(Store store, String userId) {
        JsonArray jobs = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject job : store.where("timesheet_jobs", j -> s(j, "user_id").equals(userId))) {
            JsonObject copy = job.deepCopy();
            LocalDate[] period = period(job, today);
            copy.addProperty("freq_start_date", period[0].toString());
            copy.addProperty("freq_end_date", period[1].toString());
            copy.addProperty("current_date", today.toString());
            copy.addProperty("approver_ids", s(job, "approver_id"));
            copy.addProperty("approvers", s(user(store, s(job, "approver_id")), "user_name"));
            jobs.add(copy);
        }
        return jobs;
    }

    /** The period of a job's cycle holding a date: cycle "1" the day, any other the week from week_start_day (1 Monday). */
    static LocalDate[] period(JsonObject job, LocalDate date) {
        if (s(job, "cycle_id").equals("1")) {
            return new LocalDate[]{date, date};
        }
        DayOfWeek first = DayOfWeek.of(Math.max(1, Math.min(7, parseInt(s(job, "week_start_day"), 1))));
        LocalDate start = date;
        while (start.getDayOfWeek() != first) {
            start = start.minusDays(1);
        }
        return new LocalDate[]{start, start.plusDays(6)};
    }

    /** A timesheet's header, as the app's TimeSheetProperty reads it. */
    static JsonObject properties(Store store, JsonObject t) {
        JsonObject job = store.find("timesheet_jobs", "job_id", s(t, "job_id"));
        JsonObject employee = user(store, s(t, "user_id"));
        JsonObject approver = user(store, s(t, "approver_id"));
        JsonObject p = settings(store, s(t, "company_id")).deepCopy();
        p.remove("company_id");
        p.remove("design_type");
        p.addProperty("id", s(t, "timesheet_id"));
        p.addProperty("employee_id", s(t, "user_id"));
        p.addProperty("employee_name", s(employee, "user_name"));
        p.addProperty("reporting_manager", s(employee, "reporting_mgr_name"));
        p.addProperty("job_id", s(t, "job_id"));
        p.addProperty("job", s(job, "job_name"));
        p.addProperty("job_title", s(job, "job_title"));
        p.addProperty("client", s(job, "client"));
        p.addProperty("from_date", us(s(t, "from_date")));
        p.addProperty("to_date", us(s(t, "to_date")));
        p.addProperty("actual_ts_start_date", us(s(t, "from_date")));
        p.addProperty("actual_ts_end_date", us(s(t, "to_date")));
        p.addProperty("duration", (LocalDate.parse(s(t, "to_date")).toEpochDay() - LocalDate.parse(s(t, "from_date")).toEpochDay() + 1) + "");
        p.addProperty("status", s(t, "status"));
        p.addProperty("frequency", s(job, "cycle"));
        p.addProperty("attachments", s(t, "attachment"));
        p.addProperty("original_attachment", s(t, "original_attachment"));
        p.addProperty("comments", s(t, "comments"));
        p.addProperty("total_hours", String.format(Locale.ROOT, "%.2f", hours(store, t, false)));
        p.addProperty("total_billable_hours", String.format(Locale.ROOT, "%.2f", hours(store, t, true)));
        p.addProperty("approver_ids", s(t, "approver_id"));
        p.addProperty("approvers", s(approver, "user_name"));
        p.addProperty("attachment_check", s(job, "attachment_check"));
        p.addProperty("additional_info_check", s(job, "additional_info_check"));
        p.addProperty("additional_info_label", s(job, "additional_info_label"));
        p.addProperty("future_ts_enable", s(job, "future_ts_enable"));
        p.addProperty("tasks_enable", s(job, "tasks_enable"));
        p.addProperty("class_value", "");
        p.addProperty("custom_value", "");
        p.addProperty("class_status_pdf", "0");
        p.addProperty("custom_status_pdf", "0");
        p.addProperty("sign_data", "");
        p.addProperty("sign_type", "");
        p.addProperty("ts_add_edit_flag", "0");
        p.addProperty("allow_po_ts", "0");
        return p;
    }

    /** Every day of a timesheet's range, with its stored hours under their classifications and tasks. */
    static JsonArray days(Store store, JsonObject t) {
        JsonArray days = new JsonArray();
        LocalDate to = LocalDate.parse(s(t, "to_date"));
        for (LocalDate date = LocalDate.parse(s(t, "from_date")); !date.isAfter(to); date = date.plusDays(1)) {
            days.add(day(store, t, date, stored(t, date.toString())));
        }
        return days;
    }

    /** One day as the app's TimeSheetDetail reads it; stored is the record's day or null. */
    static JsonObject day(Store store, JsonObject t, LocalDate date, JsonObject stored) {
        JsonArray classifications = new JsonArray();
        double total = 0;
        double billable = 0;
        if (stored != null && stored.has("classification")) {
            for (JsonElement element : stored.getAsJsonArray("classification")) {
                JsonObject given = element.getAsJsonObject();
                JsonObject classification = store.find("timesheet_classifications", "id", s(given, "id"));
                JsonObject c = new JsonObject();
                c.addProperty("id", s(given, "id"));
                c.addProperty("name", s(classification, "name"));
                c.addProperty("identification", s(classification, "identification"));
                c.addProperty("category", s(classification, "category"));
                c.addProperty("payment_status", s(classification, "category"));
                c.addProperty("description", s(classification, "description"));
                c.addProperty("status", s(t, "status"));
                JsonArray tasks = new JsonArray();
                double sum = 0;
                for (JsonElement taskElement : given.getAsJsonArray("tasks")) {
                    JsonObject givenTask = taskElement.getAsJsonObject();
                    JsonObject task = store.find("timesheet_tasks", "task_id", s(givenTask, "task_id"));
                    String category = billable(classification, task) ? "1" : "0";
                    double hours = parseDouble(s(givenTask, "hours"));
                    JsonObject out = new JsonObject();
                    out.addProperty("clsf_id", s(given, "id"));
                    out.addProperty("task_id", s(givenTask, "task_id"));
                    out.addProperty("task_name", s(task, "task_name"));
                    out.addProperty("description", s(task, "description"));
                    out.addProperty("category", category);
                    out.addProperty("payment_status", category);
                    out.addProperty("cellwise_comment", s(givenTask, "cellwise_comment"));
                    out.addProperty("hours", s(givenTask, "hours"));
                    tasks.add(out);
                    sum += hours;
                    billable += category.equals("1") ? hours : 0;
                }
                c.addProperty("hours", number(sum));
                c.add("tasks", tasks);
                total += sum;
                classifications.add(c);
            }
        }
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("hour", number(billable));
        day.addProperty("total_hrs", number(total));
        day.addProperty("b_nob_hours", number(total));
        day.addProperty("submitted_hours", number(total));
        day.addProperty("status", t.get("status").getAsInt());
        day.addProperty("leave", "0");
        day.addProperty("leave_status", "0");
        day.addProperty("daywise_comment", stored == null ? "" : s(stored, "daywise_comment"));
        day.addProperty("is_holiday", "0");
        day.addProperty("is_weekend", date.getDayOfWeek().getValue() >= 6 ? "1" : "0");
        day.addProperty("class_value", "");
        day.add("classification", classifications);
        return day;
    }

    static JsonObject stored(JsonObject t, String date) {
        JsonArray times = t.getAsJsonArray("times");
        for (int i = 0; times != null && i < times.size(); i++) {
            if (s(times.get(i).getAsJsonObject(), "date").equals(date)) {
                return times.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** Hours count as billable when both their classification and their task are. */
    static boolean billable(JsonObject classification, JsonObject task) {
        return s(classification, "category").equals("1") && (task == null || s(task, "category").equals("1"));
    }

    /** A timesheet's total hours, or its billable hours. */
    static double hours(Store store, JsonObject t, boolean billableOnly) {
        double sum = 0;
        for (JsonElement day : t.has("times") ? t.getAsJsonArray("times") : new JsonArray()) {
            for (JsonElement c : day.getAsJsonObject().getAsJsonArray("classification")) {
                JsonObject classification = store.find("timesheet_classifications", "id", s(c.getAsJsonObject(), "id"));
                for (JsonElement task : c.getAsJsonObject().getAsJsonArray("tasks")) {
                    JsonObject taskRow = store.find("timesheet_tasks", "task_id", s(task.getAsJsonObject(), "task_id"));
                    if (!billableOnly || billable(classification, taskRow)) {
                        sum += parseDouble(s(task.getAsJsonObject(), "hours"));
                    }
                }
            }
        }
        return sum;
    }

    static void activity(JsonObject t, String description) {
        if (!t.has("activity")) {
            t.add("activity", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("description", description);
        entry.addProperty("datetime", LocalDateTime.now().format(STAMP));
        t.getAsJsonArray("activity").add(entry);
    }

    // ---- who sees what

    static boolean isAdmin(JsonObject user) {
        return user.get("privilege").getAsInt() == 1;
    }

    /** Tab "11" the timesheets the user decides, "12" the user's own, "13" all the user may view. */
    static boolean onTab(JsonObject t, JsonObject user, String tab) {
        String id = s(user, "user_id");
        switch (tab) {
            case "11":
                return s(t, "approver_id").equals(id);
            case "12":
                return s(t, "user_id").equals(id);
            default:
                return mayView(t, user);
        }
    }

    static boolean mayView(JsonObject t, JsonObject user) {
        String id = s(user, "user_id");
        return isAdmin(user) || s(t, "user_id").equals(id) || s(t, "approver_id").equals(id);
    }

    static String searchText(Store store, JsonObject t) {
        JsonObject job = store.find("timesheet_jobs", "job_id", s(t, "job_id"));
        return (s(job, "job_name") + " " + s(job, "client") + " " + s(user(store, s(t, "user_id")), "user_name") + " "
                + us(s(t, "from_date")) + " " + us(s(t, "to_date"))).toLowerCase(Locale.ROOT);
    }

    // ---- small helpers

    static JsonObject user(Store store, String userId) {
        return userId.isEmpty() ? null : store.find("users", "user_id", userId);
    }

    static JsonObject settings(Store store, String companyId) {
        JsonObject settings = store.find("timesheet_settings", "company_id", companyId);
        return settings != null ? settings : store.find("timesheet_settings", "company_id", "1");
    }

    /** A field as text, "" when the record or the field is missing. */
    static String s(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    static String us(String isoDate) {
        return isoDate.isEmpty() ? "" : LocalDate.parse(isoDate).format(US);
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
