/*
 * Replacement server: the timesheets paths.
 *
 * Tables (seed/timesheets.json; the timer and older-form records and their jobs in seed/timesheets_timer.json):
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
 *                              week_start_day 1 Monday, job_start_date/job_end_date yyyy-MM-dd, tasks_enable, ...);
 *                              "emp_job_id" the employees module's job (client and rates) its approved hours bill as;
 *                              "po_max_hours" its contract hours, and "allow_po_ts" "1" to warn or "2" to refuse past them.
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
 *       "daywise_comment", "classification": [{"id", "tasks": [{"task_id", "hours", "cellwise_comment"}]}]}] (only
 *       hours that are not zero are kept; names and categories are looked up in the tables above). The app edits a
 *       timesheet as a grid, so each day goes out with every classification and task row the timesheet has.
 *       "activity": [{"description", "datetime" MM/dd/yyyy HH:mm}], newest last, and "decision_comments".
 *   Other designs keep their own days in fields of their own on the same record (design_type tells them apart):
 *       the older weekly form (1) "days": [{"date", "hours": {classification id: h}, "tasks": {task id: h}}] (the
 *       app's hours and tasks maps, only hours that are not zero) and "timer" (true when filed by its day timer);
 *       a timer timesheet (3) "timer_id" (its entries in timesheet_timers), "location" and "out_location" (where the
 *       day was started and filed), "custom_value".
 *   timesheet_job_contacts     what an employee tells about a job's site from the entry screen: "job_id", "company_id",
 *                              the work location ("workloc_email", "workloc_phone", "workloc_add1", "workloc_city",
 *                              "workloc_country", "workloc_state", "workloc_zipcode") and the client's reporting manager
 *                              ("reporting_manager_name", "reporting_manager_email", "reporting_manager_mobile").
 *   timesheet_employee_zones   an employee's clock: "user_id", "company_id", "timezone_type" ("1" the company's zone,
 *                              "0" one of time_zones) and "timezone_id".
 *   time_zones                 {"id", "timezone_identifiers" (the zone id, e.g. America/New_York), "time_zone" (label),
 *                              "company_id" when it is that company's zone}.
 *   countries, states          {"id", "name"} and {"id", "country_id", "name"}: the lists of the work-location form.
 *   timesheet_timers           the entries of timer jobs' days (the app's Time model): "id", "timer_id" (one per job,
 *                              employee and day), "job_id", "user_id", "company_id", "date", "start_time"/"end_time"
 *                              (HH:mm:ss on the employee's clock; "" while running), "start_location",
 *                              "end_location", "classification_id", "task_id", "is_billable" (1/0), "user_comments",
 *                              "current_timer" (1 while running).
 *   timesheet_day_timers       the older form's day timer of a daily job: "job_id", "user_id", "company_id", "date",
 *                              "state" (running, break, ended), "since" (yyyy-MM-dd HH:mm:ss of the last change),
 *                              "worked" and "breaks" (seconds up to "since"), "break_reasons".
 *
 * Paths: getTimesheetTabs, getTimesheets (PAGE_SIZE rows a page, newest first), getTimesheetDetailsNew,
 * getStaticTimesheet, takeTimesheetDecision (status 3 approve, 4 reject with comments; only the approver, only while
 * pending), getClassificationsTasks, getFrequencyDates, getFilledTimesheetNew, addTimesheetNew (new, a rejected period
 * filed again, or "ts_id" resubmitted; "uploaded_file" attached), getTimerTimesheet, saveWorkLocation,
 * saveReportingManager; the timer timesheets' saveTimer (start, stop, change an entry), submitTimerTimesheet (save or
 * submit the day), getTimerTimesheetDetails; the older form's getFilledTimesheet, addTimesheet, getTimesheetDetails,
 * getTimer and saveTimesheetTimer (its day timer) (all under TimesheetWebservices/), and
 * WorkforceWebservice/getTimeZones, saveEmployeeTimezone, getCountries (with "countryId" its states).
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
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Timesheets {

    static final int PAGE_SIZE = 5;
    static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm", Locale.ENGLISH);
    static final DateTimeFormatter MOMENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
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

        server.on("TimesheetWebservices/getClassificationsTasks", request -> {
            JsonObject user = user(store, request.param("userid"));
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (user == null || job == null || !s(job, "company_id").equals(s(user, "company_id"))) {
                return result(0, "No such job");
            }
            JsonObject reply = result(1, "Classifications");
            JsonArray classifications = new JsonArray();
            for (JsonObject c : store.where("timesheet_classifications", c -> s(c, "company_id").equals(s(job, "company_id")))) {
                JsonObject copy = c.deepCopy();
                copy.remove("company_id");
                classifications.add(copy);
            }
            JsonArray tasks = new JsonArray();
            for (JsonObject t : store.where("timesheet_tasks", t -> s(t, "company_id").equals(s(job, "company_id"))
                    && t.getAsJsonArray("job_ids").contains(job.get("job_id")))) {
                JsonObject task = new JsonObject();
                task.add("task_id", t.get("task_id"));
                task.add("task_name", t.get("task_name"));
                task.add("category", t.get("category"));
                task.add("payment_status", t.get("category"));
                task.add("description", t.get("description"));
                task.addProperty("hours", "0");
                tasks.add(task);
            }
            reply.getAsJsonObject("result").add("classifications", classifications);
            reply.getAsJsonObject("result").add("tasks", tasks);
            return reply;
        });

        server.on("TimesheetWebservices/getFrequencyDates", request -> {
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            LocalDate date = date(request.param("from_date"));
            if (job == null || date == null) {
                return result(0, job == null ? "No such job" : "A date is required");
            }
            LocalDate[] period = period(job, date);
            JsonObject reply = result(1, "Period");
            JsonObject timesheet = new JsonObject();
            timesheet.addProperty("start_date", period[0].toString());
            timesheet.addProperty("end_date", period[1].toString());
            reply.add("timesheet", timesheet);
            return reply;
        });

        server.on("TimesheetWebservices/getFilledTimesheetNew", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId) || from == null || to == null || to.isBefore(from)) {
                JsonObject failed = new JsonObject();
                failed.addProperty("responsestatus", "0");
                failed.addProperty("message", job == null || !s(job, "user_id").equals(employeeId) ? "No such job" : "A valid period is required");
                JsonObject reply = new JsonObject();
                reply.add("result", failed);
                return reply;
            }
            // The timesheet already filed on this job for these dates, if any; otherwise an open one.
            JsonObject filed = null;
            for (JsonObject t : store.where("timesheets", t -> s(t, "job_id").equals(s(job, "job_id")) && s(t, "user_id").equals(employeeId)
                    && !LocalDate.parse(s(t, "from_date")).isAfter(to) && !LocalDate.parse(s(t, "to_date")).isBefore(from))) {
                filed = t;
            }
            JsonObject sheet = filed != null ? filed : open(job, employeeId, from, to);
            JsonObject properties = properties(store, sheet);
            JsonArray times = new JsonArray();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                times.add(day(store, sheet, day, stored(sheet, day.toString())));
            }
            JsonObject result = new JsonObject();
            result.addProperty("responsestatus", "1");
            result.addProperty("message", filed != null ? "Timesheet is " + STATUS_NAMES[filed.get("status").getAsInt()].toLowerCase(Locale.ROOT) : "Open period");
            result.add("properties", properties);
            result.add("times", times);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });

        server.on("TimesheetWebservices/addTimesheetNew", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id").isEmpty() ? request.param("userid") : request.param("emp_id");
            JsonObject employee = user(store, employeeId);
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            String refusal = mayNotFile(user, employee, job, employeeId);
            if (refusal != null) {
                return result(0, refusal);
            }
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            if (from == null || to == null || to.isBefore(from)) {
                return result(0, "A valid period is required");
            }
            JsonArray times;
            try {
                times = new com.google.gson.JsonParser().parse(java.net.URLDecoder.decode(request.param("times"), "UTF-8")).getAsJsonArray();
            } catch (RuntimeException | java.io.UnsupportedEncodingException e) {
                return result(0, "The days of the timesheet are missing");
            }
            JsonObject t;
            String tsId = request.param("ts_id");
            if (!tsId.isEmpty()) {
                t = store.find("timesheets", "timesheet_id", tsId);
                if (t == null || !s(t, "user_id").equals(employeeId)) {
                    return result(0, "No such timesheet");
                }
                if (t.get("status").getAsInt() == 3) {
                    return result(0, "An approved timesheet can not be changed");
                }
            } else {
                t = null;
                for (JsonObject other : store.where("timesheets", o -> s(o, "job_id").equals(s(job, "job_id")) && s(o, "user_id").equals(employeeId)
                        && !LocalDate.parse(s(o, "from_date")).isAfter(to) && !LocalDate.parse(s(o, "to_date")).isBefore(from))) {
                    if (other.get("status").getAsInt() == 2 || other.get("status").getAsInt() == 3 || t != null) {
                        return result(0, "Timesheets are already submitted for these dates");
                    }
                    t = other; // a rejected timesheet of the same period is filed again
                }
            }
            boolean isNew = t == null;
            if (isNew) {
                t = open(job, employeeId, from, to);
            }
            t.add("times", kept(times, from, to));
            t.addProperty("comments", request.param("comments"));
            return submitted(store, request, t, job, user, isNew);
        });

        // ---- the entry screen's settings: a timer job's day, the work location, the reporting manager, the clock

        server.on("TimesheetWebservices/getTimerTimesheet", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId)) {
                return result(0, "No such job");
            }
            JsonObject reply = result(1, "Timer timesheet");
            JsonObject result = reply.getAsJsonObject("result");
            JsonObject settings = settings(store, s(job, "company_id"));
            JsonObject properties = new JsonObject();
            for (String field : new String[]{"class_status", "class_level", "custom_status", "custom_label", "comment_level", "currency_sign"}) {
                properties.addProperty(field, s(settings, field));
            }
            result.add("properties", properties);
            result.addProperty("date", request.param("from_date"));
            JsonObject contact = store.find("timesheet_job_contacts", "job_id", s(job, "job_id"));
            JsonObject location = new JsonObject();
            JsonObject manager = new JsonObject();
            for (String field : new String[]{"workloc_email", "workloc_phone", "workloc_add1", "workloc_city", "workloc_country", "workloc_state", "workloc_zipcode"}) {
                location.addProperty(field, s(contact, field));
            }
            for (String field : new String[]{"reporting_manager_name", "reporting_manager_email", "reporting_manager_mobile"}) {
                manager.addProperty(field, s(contact, field));
            }
            result.add("worklocation", location);
            result.add("reportingmanager", manager);
            result.addProperty("worklocation_mandatory", s(contact, "workloc_add1").isEmpty() ? "1" : "0");
            result.addProperty("reporting_manager_mandatory", s(contact, "reporting_manager_name").isEmpty() ? "1" : "0");
            result.addProperty("location_enable", s(job, "location_enable"));
            List<JsonObject> entries = new java.util.ArrayList<>();
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            for (LocalDate day = from; from != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
                String date = day.toString();
                entries.addAll(store.where("timesheet_timers", e -> s(e, "job_id").equals(s(job, "job_id"))
                        && s(e, "user_id").equals(employeeId) && s(e, "date").equals(date)));
            }
            JsonObject filed = entries.isEmpty() ? null : store.find("timesheets", "timer_id", s(entries.get(0), "timer_id"));
            properties.addProperty("status", filed == null ? "0" : s(filed, "status"));
            result.addProperty("timmer_id", entries.isEmpty() ? 0 : parseInt(s(entries.get(0), "timer_id"), 0));
            result.addProperty("timer_running_status", entries.stream().anyMatch(Timesheets::running));
            result.add("timer_list", timerList(store, entries));
            JsonObject companyZone = store.find("time_zones", "company_id", s(job, "company_id"));
            JsonObject clock = store.find("timesheet_employee_zones", "user_id", employeeId);
            JsonObject zone = clock == null ? null : s(clock, "timezone_type").equals("1") ? companyZone
                    : store.find("time_zones", "id", s(clock, "timezone_id"));
            result.addProperty("timezone", s(zone, "timezone_identifiers"));
            result.addProperty("timezone_id", s(zone, "id"));
            result.addProperty("company_timezone", s(companyZone, "timezone_identifiers"));
            result.addProperty("company_timezone_id", s(companyZone, "id"));
            return reply;
        });

        server.on("WorkforceWebservice/getTimeZones", request -> {
            JsonArray zones = new JsonArray();
            for (JsonElement zone : store.table("time_zones")) {
                JsonObject copy = zone.getAsJsonObject().deepCopy();
                copy.remove("company_id");
                zones.add(copy);
            }
            JsonObject reply = result(1, "Time zones");
            reply.add("time_zones", zones);
            return reply;
        });

        server.on("WorkforceWebservice/saveEmployeeTimezone", request -> {
            JsonObject employee = user(store, request.param("emp_id"));
            String type = request.param("timezone_type");
            if (employee == null || !s(employee, "company_id").equals(request.param("companyid"))) {
                return result(0, "Unknown employee");
            }
            if (!type.equals("1") && (!type.equals("0") || store.find("time_zones", "id", request.param("timezone_id")) == null)) {
                return result(0, "Choose a time zone");
            }
            JsonObject clock = store.find("timesheet_employee_zones", "user_id", s(employee, "user_id"));
            if (clock == null) {
                clock = new JsonObject();
                clock.add("user_id", employee.get("user_id"));
                clock.add("company_id", employee.get("company_id"));
                store.table("timesheet_employee_zones").add(clock);
            }
            clock.addProperty("timezone_type", type);
            clock.addProperty("timezone_id", type.equals("1") ? "" : request.param("timezone_id"));
            return result(1, "Time zone saved");
        });

        server.on("WorkforceWebservice/getCountries", request -> {
            JsonObject reply = new JsonObject();
            String countryId = request.param("countryId");
            JsonArray countries = new JsonArray();
            if (countryId.isEmpty()) {
                countries.add(named("0", "Select Country"));
                store.table("countries").forEach(countries::add);
                reply.add("countryList", countries);
                return reply;
            }
            JsonObject country = store.find("countries", "id", countryId);
            JsonArray stateLists = new JsonArray();
            if (country != null) {
                countries.add(country);
                JsonArray states = new JsonArray();
                states.add(named("0", "Select State"));
                for (JsonObject state : store.where("states", st -> s(st, "country_id").equals(countryId))) {
                    states.add(named(s(state, "id"), s(state, "name")));
                }
                stateLists.add(states);
            }
            reply.add("countryList", countries);
            reply.add("stateList", stateLists);
            return reply;
        });

        server.on("TimesheetWebservices/saveWorkLocation", request -> {
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (job == null || !s(job, "company_id").equals(request.param("company_id"))) {
                return result(0, "No such job");
            }
            String missing = missing(request, "workloc_email", "E-mail", "workloc_add1", "Address", "workloc_city", "City",
                    "workloc_country", "Country", "workloc_state", "State", "workloc_zipcode", "Zip code");
            if (missing != null) {
                return result(0, missing + " is required");
            }
            if (!request.param("workloc_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return result(0, "Enter a valid e-mail");
            }
            if (store.find("countries", "id", request.param("workloc_country")) == null
                    || store.find("states", "id", request.param("workloc_state")) == null) {
                return result(0, "Choose the country and state");
            }
            JsonObject contact = contact(store, job);
            for (String field : new String[]{"workloc_email", "workloc_phone", "workloc_add1", "workloc_city", "workloc_country", "workloc_state", "workloc_zipcode"}) {
                contact.addProperty(field, request.param(field).trim());
            }
            return result(1, "Work location saved");
        });

        server.on("TimesheetWebservices/saveReportingManager", request -> {
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (job == null || !s(job, "company_id").equals(request.param("company_id"))) {
                return result(0, "No such job");
            }
            String missing = missing(request, "reporting_manager_name", "Name", "reporting_manager_email", "E-mail");
            if (missing != null) {
                return result(0, missing + " is required");
            }
            JsonObject contact = contact(store, job);
            for (String field : new String[]{"reporting_manager_name", "reporting_manager_email", "reporting_manager_mobile"}) {
                contact.addProperty(field, request.param(field).trim());
            }
            return result(1, "Reporting manager saved");
        });

        server.on("TimesheetWebservices/takeTimesheetDecision", request -> {
            JsonObject approver = user(store, request.param("userid", "approver"));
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
        registerTimers(server);
        registerOlderForm(server);
    }

    // ---- timer timesheets (design 3): a timer job's day is timed in entries, then filed as one timesheet

    static void registerTimers(ReplacementServer server) {
        Store store = server.store;

        // type "1" starts an entry (row_id "0") or resumes the running one, "2" stops the running entry, "3" changes
        // a stopped entry's classification, task, comment or billing.
        server.on("TimesheetWebservices/saveTimer", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId) || !s(job, "timesheet_timer").equals("1")) {
                return result(0, "No such timer job");
            }
            if (!employeeId.equals(s(user, "user_id")) && !s(user(store, employeeId), "reporting_mgr").equals(s(user, "user_id"))) {
                return result(0, "You may not keep the timer of this employee");
            }
            String today = LocalDate.now().toString();
            String timerId = timerOf(store, job, employeeId, today);
            JsonObject filed = store.find("timesheets", "timer_id", timerId);
            if (filed != null && (filed.get("status").getAsInt() == 2 || filed.get("status").getAsInt() == 3)) {
                return result(0, "The timesheet of this day is already " + STATUS_NAMES[filed.get("status").getAsInt()].toLowerCase(Locale.ROOT));
            }
            String now = LocalTime.now(zone(store, employeeId, s(job, "company_id"), request.param("start_timezone", "time_zone"))).format(CLOCK);
            JsonObject row = store.find("timesheet_timers", "id", request.param("row_id"));
            if (row != null && !s(row, "timer_id").equals(timerId)) {
                row = null;
            }
            String type = request.param("type");
            String message;
            if (type.equals("1") && row != null && running(row)) {
                message = "Timer resumed";
            } else if (type.equals("1")) {
                if (!store.where("timesheet_timers", e -> s(e, "user_id").equals(employeeId) && running(e)).isEmpty()) {
                    return result(0, "A timer is already running");
                }
                if (missing(request, "classification_id", "") != null) {
                    return result(0, "Please select Pay Classifications");
                }
                if (timerId.isEmpty()) {
                    int max = 0;
                    for (JsonElement e : store.table("timesheet_timers")) {
                        max = Math.max(max, parseInt(s(e.getAsJsonObject(), "timer_id"), 0));
                    }
                    timerId = String.valueOf(max + 1);
                }
                row = new JsonObject();
                row.addProperty("timer_id", timerId);
                row.add("job_id", job.get("job_id"));
                row.addProperty("user_id", employeeId);
                row.add("company_id", job.get("company_id"));
                row.addProperty("date", today);
                row.addProperty("start_time", now);
                row.addProperty("end_time", "");
                row.addProperty("start_location", request.param("location").trim());
                row.addProperty("start_latlong", request.param("latlong"));
                row.addProperty("end_location", "");
                row.addProperty("classification_id", request.param("classification_id"));
                row.addProperty("task_id", request.param("task_id"));
                row.addProperty("is_billable", request.param("is_billable").equals("1") ? 1 : 0);
                row.addProperty("user_comments", request.param("comment").trim());
                row.addProperty("current_timer", 1);
                store.insert("timesheet_timers", "id", row);
                message = "Timer started";
            } else if (type.equals("2")) {
                if (row == null || !running(row)) {
                    return result(0, "No running timer to stop");
                }
                String task = request.param("task_id").isEmpty() ? s(row, "task_id") : request.param("task_id");
                if (s(job, "ts_task_mandatory").equals("1") && (task.isEmpty() || task.equals("0"))) {
                    return result(0, "Select a task before stopping the timer");
                }
                edit(row, request);
                row.addProperty("end_time", now);
                row.addProperty("end_location", request.param("location").trim());
                row.addProperty("end_latlong", request.param("latlong"));
                row.addProperty("current_timer", 0);
                message = "Timer stopped";
            } else if (type.equals("3") && row != null && !running(row)) {
                edit(row, request);
                message = "Timer entry updated";
            } else {
                return result(0, type.equals("3") ? "No such timer entry" : "Unknown timer action");
            }
            String timer = timerId;
            List<JsonObject> entries = store.where("timesheet_timers", e -> s(e, "timer_id").equals(timer));
            JsonObject reply = result(1, message);
            reply.getAsJsonObject("result").addProperty("timmer_id", timerId);
            reply.getAsJsonObject("result").addProperty("timer_running_status", entries.stream().anyMatch(Timesheets::running));
            reply.getAsJsonObject("result").add("timer_list", timerList(store, entries));
            return reply;
        });

        // type "1" saves the day's entries as a draft, "2" submits them to the job's approver.
        server.on("TimesheetWebservices/submitTimerTimesheet", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject employee = user(store, employeeId);
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            String refusal = mayNotFile(user, employee, job, employeeId);
            if (refusal != null) {
                return result(0, refusal);
            }
            String timerId = request.param("timer_id");
            List<JsonObject> entries = store.where("timesheet_timers", e -> s(e, "timer_id").equals(timerId)
                    && s(e, "user_id").equals(employeeId) && s(e, "job_id").equals(s(job, "job_id")));
            String type = request.param("type");
            if (entries.isEmpty()) {
                return result(0, "Start the timer before submitting the timesheet");
            }
            if (entries.stream().anyMatch(Timesheets::running)) {
                return result(0, "Stop the timer before submitting the timesheet");
            }
            if (!type.equals("1") && !type.equals("2")) {
                return result(0, "Unknown action");
            }
            JsonObject t = store.find("timesheets", "timer_id", timerId);
            if (t != null && (t.get("status").getAsInt() == 2 || t.get("status").getAsInt() == 3)) {
                return result(0, "This timesheet is already " + STATUS_NAMES[t.get("status").getAsInt()].toLowerCase(Locale.ROOT));
            }
            boolean isNew = t == null;
            if (isNew) {
                LocalDate day = LocalDate.parse(s(entries.get(0), "date"));
                t = open(job, employeeId, day, day);
                t.addProperty("design_type", 3);
                t.addProperty("timer_id", timerId);
            }
            t.addProperty("status", type.equals("2") ? 2 : 1);
            t.addProperty("pending", type.equals("2"));
            t.add("approver_id", job.get("approver_id"));
            t.addProperty("comments", request.param("comments").trim());
            t.addProperty("location", request.param("location").trim());
            t.addProperty("out_location", request.param("out_location").trim());
            t.addProperty("custom_value", request.param("custom_value").trim());
            if (request.files.containsKey("ts_attachment_data")) {
                t.addProperty("attachment", store.putFile(request.fileNames.get("ts_attachment_data"), request.files.get("ts_attachment_data")));
                t.addProperty("original_attachment", request.fileNames.get("ts_attachment_data"));
            }
            activity(t, (type.equals("2") ? "Submitted by " : "Saved by ") + s(user, "user_name"));
            if (isNew) {
                store.insert("timesheets", "timesheet_id", t);
            }
            return result(1, type.equals("2") ? "Timesheet submitted successfully" : "Timesheet saved successfully");
        });

        server.on("TimesheetWebservices/getTimerTimesheetDetails", request -> {
            JsonObject user = user(store, request.param("userid"));
            JsonObject t = store.find("timesheets", "timesheet_id", request.param("timesheet_id"));
            if (user == null || t == null || !s(t, "company_id").equals(s(user, "company_id")) || !s(t, "design_type").equals("3")) {
                return result(0, "No such timesheet");
            }
            if (!mayView(t, user)) {
                return result(0, "You may not view this timesheet");
            }
            List<JsonObject> entries = store.where("timesheet_timers", e -> s(e, "timer_id").equals(s(t, "timer_id")));
            entries.sort(Comparator.comparing((JsonObject e) -> s(e, "date")).thenComparing(e -> s(e, "start_time")));
            JsonObject job = store.find("timesheet_jobs", "job_id", s(t, "job_id"));
            JsonObject employee = user(store, s(t, "user_id"));
            JsonObject contact = store.find("timesheet_job_contacts", "job_id", s(t, "job_id"));
            JsonObject settings = settings(store, s(t, "company_id"));
            JsonObject p = new JsonObject();
            p.addProperty("id", s(t, "timesheet_id"));
            p.addProperty("employee_id", s(t, "user_id"));
            p.addProperty("employee_name", s(employee, "user_name"));
            p.addProperty("reporting_manager", s(employee, "reporting_mgr_name"));
            p.addProperty("job_id", s(t, "job_id"));
            p.addProperty("job", s(job, "job_name"));
            p.addProperty("job_title", s(job, "job_name"));
            p.addProperty("client", s(job, "client"));
            p.addProperty("Endclient", s(job, "Endclient"));
            p.addProperty("Project", s(job, "Project"));
            p.addProperty("Jobstartdate", us(s(job, "job_start_date")));
            p.addProperty("Jobenddate", us(s(job, "job_end_date")));
            p.addProperty("frequency", s(job, "cycle"));
            p.addProperty("from_date", us(s(t, "from_date")));
            p.addProperty("to_date", us(s(t, "to_date")));
            p.addProperty("duration", "1");
            p.addProperty("status", s(t, "status"));
            p.addProperty("status_name", STATUS_NAMES[t.get("status").getAsInt()]);
            p.addProperty("total_hours", clock(timerHours(store, t, false)));
            p.addProperty("total_billable_hours", clock(timerHours(store, t, true)));
            for (String field : new String[]{"default_hours", "class_status", "class_level", "custom_status", "custom_label", "comment_level", "currency_sign"}) {
                p.addProperty(field, s(settings, field));
            }
            for (String field : new String[]{"comments", "location", "out_location", "custom_value", "class_value"}) {
                p.addProperty(field, s(t, field));
            }
            p.addProperty("ts_location", s(t, "location"));
            p.addProperty("attachments", s(t, "attachment"));
            p.addProperty("original_attachment", s(t, "original_attachment"));
            p.addProperty("login_Time", entries.isEmpty() ? "" : s(entries.get(0), "start_time"));
            p.addProperty("logout_time", entries.isEmpty() ? "" : s(entries.get(entries.size() - 1), "end_time"));
            p.addProperty("distribution", "0");
            p.addProperty("approver_ids", s(t, "approver_id"));
            p.addProperty("approvers", s(user(store, s(t, "approver_id")), "user_name"));
            for (String field : new String[]{"attachment_check", "additional_info_check", "additional_info_label", "future_ts_enable", "tasks_enable"}) {
                p.addProperty(field, s(job, field));
            }
            JsonObject location = new JsonObject();
            for (String field : new String[]{"workloc_email", "workloc_phone", "workloc_add1", "workloc_city", "workloc_country", "workloc_state", "workloc_zipcode"}) {
                location.addProperty(field, s(contact, field));
            }
            location.addProperty("workloc_country_name", s(store.find("countries", "id", s(contact, "workloc_country")), "name"));
            location.addProperty("workloc_state_name", s(store.find("states", "id", s(contact, "workloc_state")), "name"));
            JsonObject manager = new JsonObject();
            for (String field : new String[]{"reporting_manager_name", "reporting_manager_email", "reporting_manager_mobile"}) {
                manager.addProperty(field, s(contact, field));
            }
            p.add("worklocation", location);
            p.add("reportingmanager", manager);
            // The details show the site the employee told about, read-only: "1" shows a part, "0" hides it.
            p.addProperty("worklocation_mandatory", s(contact, "workloc_add1").isEmpty() ? "0" : "1");
            p.addProperty("reporting_manager_mandatory", s(contact, "reporting_manager_name").isEmpty() ? "0" : "1");
            JsonObject reply = result(1, "Timer timesheet details");
            reply.add("properties", p);
            reply.add("times", timerList(store, entries));
            JsonArray activity = t.getAsJsonArray("activity");
            reply.add("activity", activity == null || activity.size() == 0 ? new JsonObject() : activity.get(activity.size() - 1));
            reply.add("timetypelist", timeTypes(store, t, entries));
            return reply;
        });
    }

    /** The timer of a job's day for an employee, or "" before its first entry. */
    static String timerOf(Store store, JsonObject job, String employeeId, String date) {
        JsonObject entry = null;
        for (JsonObject e : store.where("timesheet_timers", e -> s(e, "job_id").equals(s(job, "job_id"))
                && s(e, "user_id").equals(employeeId) && s(e, "date").equals(date))) {
            entry = e;
        }
        return s(entry, "timer_id");
    }

    static boolean running(JsonObject entry) {
        return s(entry, "current_timer").equals("1");
    }

    /** A stopped or stopping entry takes the classification, task, comment and billing the app sends, when sent. */
    static void edit(JsonObject entry, ReplacementServer.Request request) {
        for (String field : new String[]{"classification_id", "task_id"}) {
            if (!request.param(field).isEmpty() && !request.param(field).equals("0")) {
                entry.addProperty(field, request.param(field));
            }
        }
        if (!request.param("comment").trim().isEmpty()) {
            entry.addProperty("user_comments", request.param("comment").trim());
        }
        if (!request.param("is_billable").isEmpty()) {
            entry.addProperty("is_billable", request.param("is_billable").equals("1") ? 1 : 0);
        }
    }

    /** The time zone of an employee's timer: the one the app sends, else the employee's chosen zone, else the company's. */
    static ZoneId zone(Store store, String employeeId, String companyId, String sent) {
        JsonObject clock = store.find("timesheet_employee_zones", "user_id", employeeId);
        JsonObject chosen = clock == null || s(clock, "timezone_type").equals("1") ? null : store.find("time_zones", "id", s(clock, "timezone_id"));
        for (String id : new String[]{sent, s(chosen, "timezone_identifiers"), s(store.find("time_zones", "company_id", companyId), "timezone_identifiers")}) {
            try {
                return ZoneId.of(id);
            } catch (RuntimeException e) {
                // not a zone: the next one
            }
        }
        return ZoneId.systemDefault();
    }

    /** Seconds of a stopped entry. */
    static long seconds(JsonObject entry) {
        if (running(entry) || s(entry, "end_time").isEmpty()) {
            return 0;
        }
        long seconds = java.time.Duration.between(LocalTime.parse(s(entry, "start_time")), LocalTime.parse(s(entry, "end_time"))).getSeconds();
        return seconds < 0 ? seconds + 86400 : seconds;
    }

    /** Hours of a timer timesheet's stopped entries, or of its billable ones. */
    static double timerHours(Store store, JsonObject t, boolean billableOnly) {
        long sum = 0;
        for (JsonObject e : store.where("timesheet_timers", e -> s(e, "timer_id").equals(s(t, "timer_id")))) {
            sum += !billableOnly || s(e, "is_billable").equals("1") ? seconds(e) : 0;
        }
        return sum / 3600.0;
    }

    /** Hours as the app shows them, HH:MM. */
    static String clock(double hours) {
        long minutes = Math.round(hours * 60);
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Timer entries by day, as the app's TimerList and Time read them; on each day the running entry comes first. */
    static JsonArray timerList(Store store, List<JsonObject> entries) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        List<JsonObject> sorted = new java.util.ArrayList<>(entries);
        sorted.sort(Comparator.comparing((JsonObject e) -> s(e, "date")).thenComparing(e -> running(e) ? 0 : 1).thenComparing(e -> s(e, "start_time")));
        for (JsonObject e : sorted) {
            JsonObject time = new JsonObject();
            time.addProperty("id", s(e, "id"));
            for (String field : new String[]{"start_time", "end_time", "start_location", "end_location", "classification_id", "task_id", "user_comments"}) {
                time.addProperty(field, s(e, field));
            }
            time.addProperty("time_diff_ts", running(e) ? "" : clock(seconds(e) / 3600.0));
            time.addProperty("classification_name", s(store.find("timesheet_classifications", "id", s(e, "classification_id")), "name"));
            time.addProperty("task_name", s(store.find("timesheet_tasks", "task_id", s(e, "task_id")), "task_name"));
            time.addProperty("is_billable", parseInt(s(e, "is_billable"), 0));
            time.addProperty("current_timer", running(e) ? 1 : 0);
            days.computeIfAbsent(s(e, "date"), k -> new JsonArray()).add(time);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject timers = new JsonObject();
            timers.addProperty("date", day.getKey());
            timers.add("time", day.getValue());
            list.add(timers);
        }
        return list;
    }

    /**
     * A timer timesheet's time split, as the app's Timetypelist reads it: standard time up to the company's default
     * hours a day, overtime past them, the breaks between entries, and billable and non-billable time.
     */
    static JsonObject timeTypes(Store store, JsonObject t, List<JsonObject> sorted) {
        double total = timerHours(store, t, false);
        double billable = timerHours(store, t, true);
        double standard = Math.min(total, parseDouble(s(settings(store, s(t, "company_id")), "default_hours")));
        long breaks = 0;
        for (int i = 1; i < sorted.size(); i++) {
            if (s(sorted.get(i), "date").equals(s(sorted.get(i - 1), "date")) && !s(sorted.get(i - 1), "end_time").isEmpty()) {
                breaks += Math.max(0, java.time.Duration.between(LocalTime.parse(s(sorted.get(i - 1), "end_time")),
                        LocalTime.parse(s(sorted.get(i), "start_time"))).getSeconds());
            }
        }
        JsonObject types = new JsonObject();
        types.addProperty("stander_time", clock(standard));
        types.addProperty("break_time", clock(breaks / 3600.0));
        types.addProperty("break_enabled", "1");
        types.addProperty("ot_time", clock(total - standard));
        types.addProperty("dt_time", clock(0));
        types.addProperty("billable_hrs", clock(billable));
        types.addProperty("non_billable_hrs", clock(total - billable));
        types.addProperty("total_hrs", clock(total));
        return types;
    }

    // ---- the older weekly form (design 1)

    static void registerOlderForm(ReplacementServer server) {
        Store store = server.store;
        server.on("TimesheetWebservices/getFilledTimesheet", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId) || from == null || to == null || to.isBefore(from)) {
                JsonObject failed = new JsonObject();
                failed.addProperty("responsestatus", "0");
                failed.addProperty("message", job == null || !s(job, "user_id").equals(employeeId) ? "No such job" : "A valid period is required");
                JsonObject reply = new JsonObject();
                reply.add("result", failed);
                return reply;
            }
            JsonArray times = new JsonArray();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                LocalDate date = day;
                JsonObject filed = null;
                for (JsonObject t : store.where("timesheets", t -> s(t, "job_id").equals(s(job, "job_id")) && s(t, "user_id").equals(employeeId)
                        && !LocalDate.parse(s(t, "from_date")).isAfter(date) && !LocalDate.parse(s(t, "to_date")).isBefore(date))) {
                    filed = t;
                }
                times.add(olderDay(store, job, filed, date));
            }
            JsonObject result = new JsonObject();
            result.addProperty("responsestatus", "1");
            result.addProperty("message", "Period");
            result.add("times", times);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });

        // New (or a rejected period filed again), or "ts_id" changed; the days come as the app's TimeSheetDetail list.
        server.on("TimesheetWebservices/addTimesheet", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject employee = user(store, employeeId);
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            String refusal = mayNotFile(user, employee, job, employeeId);
            if (refusal != null) {
                return result(0, refusal);
            }
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            if (from == null || to == null || to.isBefore(from)) {
                return result(0, "A valid period is required");
            }
            JsonArray days = new JsonArray();
            double total = 0;
            try {
                for (JsonElement element : new com.google.gson.JsonParser().parse(request.param("timesheet_details")).getAsJsonArray()) {
                    JsonObject given = element.getAsJsonObject();
                    LocalDate date = date(s(given, "date"));
                    if (date == null || date.isBefore(from) || date.isAfter(to)) {
                        continue;
                    }
                    JsonObject day = new JsonObject();
                    day.addProperty("date", date.toString());
                    double sum = 0;
                    for (String part : new String[]{"hours", "tasks"}) {
                        JsonObject kept = new JsonObject();
                        for (Map.Entry<String, JsonElement> cell : given.has(part) ? given.getAsJsonObject(part).entrySet() : new JsonObject().entrySet()) {
                            double hours = parseDouble(cell.getValue().getAsString());
                            if (hours > 0) {
                                kept.addProperty(cell.getKey(), number(Math.round(hours * 100) / 100.0));
                                sum += part.equals("hours") ? hours : 0;
                            }
                        }
                        day.add(part, kept);
                    }
                    if (sum > 24) {
                        return result(0, "A day can not hold more than 24 hours");
                    }
                    if (sum > 0) {
                        days.add(day);
                        total += sum;
                    }
                }
            } catch (RuntimeException e) {
                return result(0, "The days of the timesheet are missing");
            }
            JsonObject t;
            String tsId = request.param("ts_id");
            if (!tsId.isEmpty()) {
                t = store.find("timesheets", "timesheet_id", tsId);
                if (t == null || !s(t, "user_id").equals(employeeId) || !s(t, "design_type").equals("1")) {
                    return result(0, "No such timesheet");
                }
                if (t.get("status").getAsInt() == 3) {
                    return result(0, "An approved timesheet can not be changed");
                }
            } else {
                t = null;
                for (JsonObject other : store.where("timesheets", o -> s(o, "job_id").equals(s(job, "job_id")) && s(o, "user_id").equals(employeeId)
                        && !LocalDate.parse(s(o, "from_date")).isAfter(to) && !LocalDate.parse(s(o, "to_date")).isBefore(from))) {
                    if (other.get("status").getAsInt() == 2 || other.get("status").getAsInt() == 3 || t != null) {
                        return result(0, "Timesheets are already submitted for these dates");
                    }
                    t = other; // a rejected timesheet of the same period is filed again
                }
            }
            if (total == 0) {
                return result(0, "Enter the hours of at least one day");
            }
            boolean isNew = t == null;
            if (isNew) {
                t = open(job, employeeId, from, to);
            }
            t.addProperty("design_type", 1);
            t.add("days", days);
            t.addProperty("comments", request.param("comments").trim());
            t.addProperty("timer", request.param("timer").equals("1"));
            return submitted(store, request, t, job, user, isNew);
        });

        server.on("TimesheetWebservices/getTimesheetDetails", request -> {
            JsonObject user = user(store, request.param("userid"));
            JsonObject t = store.find("timesheets", "timesheet_id", request.param("timesheet_id"));
            if (user == null || t == null || !s(t, "company_id").equals(s(user, "company_id")) || !s(t, "design_type").equals("1")) {
                return result(0, "No such timesheet");
            }
            if (!mayView(t, user)) {
                return result(0, "You may not view this timesheet");
            }
            JsonObject job = store.find("timesheet_jobs", "job_id", s(t, "job_id"));
            JsonObject employee = user(store, s(t, "user_id"));
            JsonObject settings = settings(store, s(t, "company_id"));
            JsonObject sheet = new JsonObject();
            sheet.addProperty("id", Integer.parseInt(s(t, "timesheet_id")));
            sheet.add("company_id", t.get("company_id"));
            sheet.addProperty("employee_id", s(t, "user_id"));
            sheet.addProperty("employee_name", s(employee, "user_name"));
            sheet.addProperty("reporting_manager", s(employee, "reporting_mgr_name"));
            sheet.addProperty("job_id", s(t, "job_id"));
            sheet.addProperty("job", s(job, "job_name"));
            sheet.addProperty("client", s(job, "client"));
            sheet.addProperty("frequency", s(job, "cycle"));
            sheet.addProperty("from_date", us(s(t, "from_date")));
            sheet.addProperty("to_date", us(s(t, "to_date")));
            sheet.addProperty("duration", (LocalDate.parse(s(t, "to_date")).toEpochDay() - LocalDate.parse(s(t, "from_date")).toEpochDay() + 1) + "");
            sheet.addProperty("status", s(t, "status"));
            sheet.addProperty("attachment_check", parseInt(s(job, "attachment_check"), 0));
            sheet.addProperty("additional_info_check", parseInt(s(job, "additional_info_check"), 0));
            sheet.addProperty("comment_level", parseInt(s(settings, "comment_level"), 0));
            sheet.addProperty("default_hours", s(settings, "default_hours"));
            sheet.addProperty("total_hours", hours(store, t, false));
            sheet.addProperty("total_working_hours", hours(store, t, false));
            sheet.addProperty("total_billable_hours", String.format(Locale.ROOT, "%.2f", hours(store, t, true)));
            sheet.addProperty("approver_ids", s(t, "approver_id"));
            sheet.addProperty("approvers", s(user(store, s(t, "approver_id")), "user_name"));
            sheet.addProperty("comments", s(t, "comments"));
            sheet.addProperty("attachments", s(t, "attachment"));
            sheet.addProperty("original_attachment", s(t, "original_attachment"));
            sheet.addProperty("custom_value", "");
            sheet.addProperty("class_value", "");
            JsonArray days = new JsonArray();
            for (LocalDate day = LocalDate.parse(s(t, "from_date")); !day.isAfter(LocalDate.parse(s(t, "to_date"))); day = day.plusDays(1)) {
                days.add(olderDay(store, job, t, day));
            }
            sheet.add("timesheetdetails", days);
            JsonObject reply = result(1, "Timesheet details");
            reply.add("timesheet", sheet);
            reply.add("activity", t.has("activity") ? t.get("activity") : new JsonArray());
            return reply;
        });

        // The older form's day timer of a daily job: "timesheet_day_timers" keeps one per job, employee and day.
        server.on("TimesheetWebservices/getTimer", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId)) {
                return result(0, "No such job");
            }
            JsonObject timer = dayTimer(store, job, employeeId);
            String today = LocalDate.now().toString();
            boolean filed = !store.where("timesheets", t -> s(t, "job_id").equals(s(job, "job_id")) && s(t, "user_id").equals(employeeId)
                    && s(t, "from_date").equals(today) && t.get("status").getAsInt() >= 2 && t.get("status").getAsInt() <= 3).isEmpty();
            JsonObject reply = result(1, "Timer");
            JsonObject result = reply.getAsJsonObject("result");
            if (filed || s(timer, "state").equals("ended")) {
                result.addProperty("timerstatus", 2);
            } else if (timer == null) {
                result.addProperty("timerstatus", 0);
            } else {
                result.addProperty("timerstatus", 1);
                JsonObject details = new JsonObject();
                details.addProperty("timer_status", s(timer, "state").equals("running") ? "1" : "0");
                details.addProperty("current_time", LocalDateTime.now().format(MOMENT));
                details.addProperty("out_time", s(timer, "since"));
                details.addProperty("timer_period", period(parseInt(s(timer, "worked"), 0)));
                details.addProperty("break_period", period(parseInt(s(timer, "breaks"), 0)));
                result.add("timer_details", details);
            }
            return reply;
        });

        // btn_type "1" starts (or resumes from a break), "2" ends the day, "3" starts a break (with its "breakReason"),
        // "4" resumes from the break.
        server.on("TimesheetWebservices/saveTimesheetTimer", request -> {
            JsonObject user = user(store, request.param("userid"));
            String employeeId = request.param("emp_id", "userid");
            JsonObject job = store.find("timesheet_jobs", "job_id", request.param("job_id"));
            if (user == null || job == null || !s(job, "user_id").equals(employeeId) || !s(job, "cycle_id").equals("1")) {
                return result(0, "No such daily job");
            }
            JsonObject timer = dayTimer(store, job, employeeId);
            String state = s(timer, "state");
            String button = request.param("btn_type");
            if (state.equals("ended")) {
                return result(0, "The timer of today has ended");
            }
            if (button.equals("1") && state.equals("running") || button.equals("2") && timer == null
                    || button.equals("3") && !state.equals("running") || button.equals("4") && !state.equals("break")) {
                return result(0, timer == null ? "The timer has not started" : "The timer is " + (state.equals("break") ? "on a break" : state));
            }
            if (!button.matches("[1-4]")) {
                return result(0, "Unknown timer action");
            }
            LocalDateTime now = LocalDateTime.now().withNano(0);
            if (timer == null) {
                timer = new JsonObject();
                timer.add("job_id", job.get("job_id"));
                timer.addProperty("user_id", employeeId);
                timer.add("company_id", job.get("company_id"));
                timer.addProperty("date", now.toLocalDate().toString());
                timer.addProperty("worked", 0);
                timer.addProperty("breaks", 0);
                timer.add("break_reasons", new JsonArray());
                store.table("timesheet_day_timers").add(timer);
            } else {
                long spent = java.time.Duration.between(LocalDateTime.parse(s(timer, "since"), MOMENT), now).getSeconds();
                String counter = state.equals("running") ? "worked" : "breaks";
                timer.addProperty(counter, parseInt(s(timer, counter), 0) + spent);
            }
            if (button.equals("3")) {
                timer.getAsJsonArray("break_reasons").add(request.param("breakReason"));
            }
            timer.addProperty("state", button.equals("2") ? "ended" : button.equals("3") ? "break" : "running");
            timer.addProperty("since", now.format(MOMENT));
            return result(1, button.equals("2") ? "Timer ended" : button.equals("3") ? "Break started" : "Timer running");
        });
    }

    /** Today's day timer of a daily job for an employee, or null. */
    static JsonObject dayTimer(Store store, JsonObject job, String employeeId) {
        String today = LocalDate.now().toString();
        List<JsonObject> found = store.where("timesheet_day_timers", d -> s(d, "job_id").equals(s(job, "job_id"))
                && s(d, "user_id").equals(employeeId) && s(d, "date").equals(today));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Seconds as H:m:s, the way the app splits a timer period. */
    static String period(long seconds) {
        return seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + seconds % 60;
    }

    /**
     * A day of the older form, as its TimeSheetDetail reads it: "timesheet_types" (the company's classifications;
     * the older form keeps one standard classification, the default one, so the other standard ones are left out) and
     * "timesheet_task_types" (the job's tasks), with the hours a timesheet filed for the day. An open weekday starts
     * at the company's default hours, which the app puts on the standard classification; "hour" is the day's
     * billable hours without time off.
     */
    static JsonObject olderDay(Store store, JsonObject job, JsonObject filed, LocalDate date) {
        JsonObject stored = filed == null ? null : olderHours(filed, date.toString());
        JsonArray types = new JsonArray();
        double billable = 0;
        double total = 0;
        for (JsonObject c : store.where("timesheet_classifications", c -> s(c, "company_id").equals(s(job, "company_id"))
                && (!s(c, "identification").equals("1") || s(c, "is_default").equals("1")))) {
            double hours = stored == null ? 0 : parseDouble(s(stored.getAsJsonObject("hours"), s(c, "id")));
            JsonObject type = new JsonObject();
            type.add("id", c.get("id"));
            type.add("name", c.get("name"));
            type.addProperty("identification", parseInt(s(c, "identification"), 1));
            type.addProperty("hours", hours);
            type.addProperty("active", 1);
            type.addProperty("category", parseInt(s(c, "category"), 0));
            type.addProperty("std_status", 1);
            types.add(type);
            total += hours;
            billable += s(c, "category").equals("1") && !s(c, "identification").equals("2") ? hours : 0;
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject task : store.where("timesheet_tasks", t -> t.getAsJsonArray("job_ids").contains(job.get("job_id")))) {
            JsonObject type = new JsonObject();
            type.add("id", task.get("task_id"));
            type.add("name", task.get("task_name"));
            type.addProperty("hours", stored == null ? 0 : parseDouble(s(stored.getAsJsonObject("tasks"), s(task, "task_id"))));
            type.addProperty("category", parseInt(s(task, "category"), 0));
            tasks.add(type);
        }
        boolean open = filed == null || filed.get("status").getAsInt() == 0;
        double standard = open && date.getDayOfWeek().getValue() < 6 ? parseDouble(s(settings(store, s(job, "company_id")), "default_hours")) : 0;
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("hour", number(open ? standard : billable));
        day.addProperty("total_hrs", number(open ? standard : total));
        day.addProperty("status", open ? 0 : filed.get("status").getAsInt());
        day.addProperty("leave", "0");
        day.addProperty("leave_status", "0");
        day.add("timesheet_types", types);
        day.add("timesheet_task_types", tasks);
        return day;
    }

    /**
     * A filed day's hours by classification and by task, {"hours": {id: h}, "tasks": {id: h}}, whatever design filed
     * it (a timer timesheet's entries are not split by day here), or null.
     */
    static JsonObject olderHours(JsonObject t, String date) {
        JsonObject found = new JsonObject();
        found.add("hours", new JsonObject());
        found.add("tasks", new JsonObject());
        for (JsonElement day : t.has("days") ? t.getAsJsonArray("days") : new JsonArray()) {
            if (s(day.getAsJsonObject(), "date").equals(date)) {
                return day.getAsJsonObject();
            }
        }
        JsonObject stored = stored(t, date);
        for (JsonElement c : stored == null ? new JsonArray() : stored.getAsJsonArray("classification")) {
            for (JsonElement task : c.getAsJsonObject().getAsJsonArray("tasks")) {
                for (String[] cell : new String[][]{{"hours", s(c.getAsJsonObject(), "id")}, {"tasks", s(task.getAsJsonObject(), "task_id")}}) {
                    JsonObject part = found.getAsJsonObject(cell[0]);
                    part.addProperty(cell[1], number(parseDouble(s(part, cell[1])) + parseDouble(s(task.getAsJsonObject(), "hours"))));
                }
            }
        }
        return found;
    }

    /** Hours of an older-form timesheet, or of its billable classifications. */
    static double olderHours(Store store, JsonObject t, boolean billableOnly) {
        double sum = 0;
        for (JsonElement day : t.getAsJsonArray("days")) {
            for (Map.Entry<String, JsonElement> cell : day.getAsJsonObject().getAsJsonObject("hours").entrySet()) {
                JsonObject classification = store.find("timesheet_classifications", "id", cell.getKey());
                sum += !billableOnly || s(classification, "category").equals("1") ? parseDouble(cell.getValue().getAsString()) : 0;
            }
        }
        return sum;
    }

    // ---- replies

    /** Why user may not file timesheets of job for the employee, or null: the employee's own or their manager's. */
    static String mayNotFile(JsonObject user, JsonObject employee, JsonObject job, String employeeId) {
        if (user == null || employee == null || job == null || !s(job, "user_id").equals(employeeId)) {
            return "No such job for this employee";
        }
        if (!employeeId.equals(s(user, "user_id")) && !s(employee, "reporting_mgr").equals(s(user, "user_id"))) {
            return "You may not submit timesheets for this employee";
        }
        return null;
    }

    /** Files a timesheet as submitted to its job's approver, with the uploaded file if any, and answers. */
    static JsonObject submitted(Store store, ReplacementServer.Request request, JsonObject t, JsonObject job, JsonObject user, boolean isNew) {
        t.addProperty("status", 2);
        t.addProperty("pending", true);
        t.add("approver_id", job.get("approver_id"));
        if (request.files.containsKey("uploaded_file")) {
            String name = request.param("timesheet_filename").isEmpty() ? request.fileNames.get("uploaded_file") : request.param("timesheet_filename");
            t.addProperty("attachment", store.putFile(name, request.files.get("uploaded_file")));
            t.addProperty("original_attachment", name);
        }
        activity(t, (isNew ? "Submitted by " : "Resubmitted by ") + s(user, "user_name"));
        if (isNew) {
            store.insert("timesheets", "timesheet_id", t);
        }
        return result(1, isNew ? "Timesheet submitted successfully" : "Timesheet updated successfully");
    }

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
        for (String field : new String[]{"sign_data", "sign_type", "sign_co_ordinates", "sign_font_family", "sign_font_size",
                "sign_in_text", "sign_original_file", "ts_sign_id"}) {
            p.addProperty(field, "");
        }
        p.addProperty("ts_add_edit_flag", "0");
        p.addProperty("po_max_hours", s(job, "po_max_hours"));
        p.addProperty("allow_po_ts", s(job, "allow_po_ts").isEmpty() ? "0" : s(job, "allow_po_ts"));
        double filed = 0;
        for (JsonObject other : store.where("timesheets", o -> s(o, "job_id").equals(s(t, "job_id"))
                && (o.get("status").getAsInt() == 2 || o.get("status").getAsInt() == 3) && !s(o, "timesheet_id").equals(s(t, "timesheet_id")))) {
            filed += hours(store, other, true);
        }
        p.addProperty("po_so_far_submitted_hrs", number(filed));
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

    /**
     * One day as the app's TimeSheetDetail reads it; stored is the record's day or null. The app edits a timesheet
     * as a grid, the same classification and task rows on every day, so each day lists all the timesheet's rows
     * (see rows), with "0" hours where the day has none.
     */
    static JsonObject day(Store store, JsonObject t, LocalDate date, JsonObject stored) {
        JsonArray classifications = new JsonArray();
        double total = 0;
        double billable = 0;
        for (Map.Entry<String, Set<String>> row : rows(t).entrySet()) {
            JsonObject classification = store.find("timesheet_classifications", "id", row.getKey());
            JsonObject c = new JsonObject();
            c.addProperty("id", row.getKey());
            c.addProperty("name", s(classification, "name"));
            c.addProperty("identification", s(classification, "identification"));
            c.addProperty("category", s(classification, "category"));
            c.addProperty("payment_status", s(classification, "category"));
            c.addProperty("description", s(classification, "description"));
            c.addProperty("status", s(t, "status"));
            JsonArray tasks = new JsonArray();
            double sum = 0;
            for (String taskId : row.getValue()) {
                JsonObject task = store.find("timesheet_tasks", "task_id", taskId);
                JsonObject given = storedTask(stored, row.getKey(), taskId);
                String category = billable(classification, task) ? "1" : "0";
                double hours = parseDouble(s(given, "hours"));
                JsonObject out = new JsonObject();
                out.addProperty("clsf_id", row.getKey());
                out.addProperty("task_id", taskId);
                out.addProperty("task_name", s(task, "task_name"));
                out.addProperty("description", s(task, "description"));
                out.addProperty("category", category);
                out.addProperty("payment_status", category);
                out.addProperty("cellwise_comment", s(given, "cellwise_comment"));
                out.addProperty("hours", number(hours));
                tasks.add(out);
                sum += hours;
                billable += category.equals("1") ? hours : 0;
            }
            c.addProperty("hours", number(sum));
            c.add("tasks", tasks);
            total += sum;
            classifications.add(c);
        }
        JsonObject day = new JsonObject();
        day.addProperty("date", date.toString());
        day.addProperty("hour", number(billable));
        day.addProperty("total_hrs", number(total));
        day.addProperty("b_nob_hours", number(total));
        day.addProperty("submitted_hours", number(elsewhere(store, s(t, "user_id"), s(t, "job_id"), date.toString())));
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

    /** A timesheet's rows: each classification with its tasks, in the order they first come on its days. */
    static Map<String, Set<String>> rows(JsonObject t) {
        Map<String, Set<String>> rows = new LinkedHashMap<>();
        for (JsonElement day : t.getAsJsonArray("times")) {
            for (JsonElement c : day.getAsJsonObject().getAsJsonArray("classification")) {
                Set<String> tasks = rows.computeIfAbsent(s(c.getAsJsonObject(), "id"), k -> new LinkedHashSet<>());
                for (JsonElement task : c.getAsJsonObject().getAsJsonArray("tasks")) {
                    tasks.add(s(task.getAsJsonObject(), "task_id"));
                }
            }
        }
        return rows;
    }

    /** A stored day's entry for a classification and task, or null. */
    static JsonObject storedTask(JsonObject stored, String classificationId, String taskId) {
        for (JsonElement c : stored == null ? new JsonArray() : stored.getAsJsonArray("classification")) {
            if (s(c.getAsJsonObject(), "id").equals(classificationId)) {
                for (JsonElement task : c.getAsJsonObject().getAsJsonArray("tasks")) {
                    if (s(task.getAsJsonObject(), "task_id").equals(taskId)) {
                        return task.getAsJsonObject();
                    }
                }
            }
        }
        return null;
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
        if (s(t, "design_type").equals("1") || s(t, "design_type").equals("3")) {
            return s(t, "design_type").equals("1") ? olderHours(store, t, billableOnly) : timerHours(store, t, billableOnly);
        }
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

    /** A new, unsaved timesheet of an employee on a job for a period. */
    static JsonObject open(JsonObject job, String employeeId, LocalDate from, LocalDate to) {
        JsonObject t = new JsonObject();
        t.addProperty("timesheet_id", "");
        t.add("company_id", job.get("company_id"));
        t.addProperty("user_id", employeeId);
        t.add("approver_id", job.get("approver_id"));
        t.addProperty("pending", false);
        t.addProperty("design_type", 2);
        t.add("job_id", job.get("job_id"));
        t.addProperty("from_date", from.toString());
        t.addProperty("to_date", to.toString());
        t.addProperty("status", 0);
        t.addProperty("comments", "");
        t.addProperty("attachment", "");
        t.addProperty("original_attachment", "");
        t.add("times", new JsonArray());
        return t;
    }

    /** The days the app sent, inside the period, kept with only their hours that are not zero. */
    static JsonArray kept(JsonArray sent, LocalDate from, LocalDate to) {
        JsonArray days = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject given = element.getAsJsonObject();
            LocalDate date = date(s(given, "date"));
            if (date == null || date.isBefore(from) || date.isAfter(to)) {
                continue;
            }
            JsonArray classifications = new JsonArray();
            for (JsonElement c : given.has("classification") ? given.getAsJsonArray("classification") : new JsonArray()) {
                JsonArray tasks = new JsonArray();
                for (JsonElement taskElement : c.getAsJsonObject().getAsJsonArray("tasks")) {
                    JsonObject task = taskElement.getAsJsonObject();
                    if (parseDouble(s(task, "hours")) > 0) {
                        JsonObject kept = new JsonObject();
                        kept.addProperty("task_id", s(task, "task_id"));
                        kept.addProperty("hours", number(parseDouble(s(task, "hours"))));
                        if (!s(task, "cellwise_comment").isEmpty()) {
                            kept.addProperty("cellwise_comment", s(task, "cellwise_comment"));
                        }
                        tasks.add(kept);
                    }
                }
                if (tasks.size() > 0) {
                    JsonObject classification = new JsonObject();
                    classification.addProperty("id", s(c.getAsJsonObject(), "id"));
                    classification.add("tasks", tasks);
                    classifications.add(classification);
                }
            }
            if (classifications.size() > 0 || !s(given, "daywise_comment").isEmpty()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", date.toString());
                if (!s(given, "daywise_comment").isEmpty()) {
                    day.addProperty("daywise_comment", s(given, "daywise_comment"));
                }
                day.add("classification", classifications);
                days.add(day);
            }
        }
        return days;
    }

    /** Hours an employee filed for a date on other jobs' submitted or approved timesheets (the app caps a day at 24). */
    static double elsewhere(Store store, String employeeId, String jobId, String date) {
        double sum = 0;
        for (JsonObject t : store.where("timesheets", t -> s(t, "user_id").equals(employeeId) && !s(t, "job_id").equals(jobId)
                && (t.get("status").getAsInt() == 2 || t.get("status").getAsInt() == 3))) {
            JsonObject day = stored(t, date);
            for (JsonElement c : day == null ? new JsonArray() : day.getAsJsonArray("classification")) {
                for (JsonElement task : c.getAsJsonObject().getAsJsonArray("tasks")) {
                    sum += parseDouble(s(task.getAsJsonObject(), "hours"));
                }
            }
        }
        return sum;
    }

    static JsonObject named(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    /** The label of the first of these (field, label) pairs sent blank or as the "0" placeholder, or null. */
    static String missing(ReplacementServer.Request request, String... fieldsAndLabels) {
        for (int i = 0; i < fieldsAndLabels.length; i += 2) {
            String value = request.param(fieldsAndLabels[i]).trim();
            if (value.isEmpty() || value.equals("0")) {
                return fieldsAndLabels[i + 1];
            }
        }
        return null;
    }

    /** The stored site details of a job, made on first use. */
    static JsonObject contact(Store store, JsonObject job) {
        JsonObject contact = store.find("timesheet_job_contacts", "job_id", s(job, "job_id"));
        if (contact == null) {
            contact = new JsonObject();
            contact.add("job_id", job.get("job_id"));
            contact.add("company_id", job.get("company_id"));
            store.table("timesheet_job_contacts").add(contact);
        }
        return contact;
    }

    /** yyyy-MM-dd, or null. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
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
