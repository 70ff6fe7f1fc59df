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
 *       "daywise_comment", "classification": [{"id", "tasks": [{"task_id", "hours", "cellwise_comment"}]}]}] (only
 *       hours that are not zero are kept; names and categories are looked up in the tables above). The app edits a
 *       timesheet as a grid, so each day goes out with every classification and task row the timesheet has.
 *       "activity": [{"description", "datetime" MM/dd/yyyy HH:mm}], newest last, and "decision_comments".
 *   Other designs keep their own days in fields of their own on the same record (design_type tells them apart).
 *   timesheet_job_contacts     what an employee tells about a job's site from the entry screen: "job_id", "company_id",
 *                              the work location ("workloc_email", "workloc_phone", "workloc_add1", "workloc_city",
 *                              "workloc_country", "workloc_state", "workloc_zipcode") and the client's reporting manager
 *                              ("reporting_manager_name", "reporting_manager_email", "reporting_manager_mobile").
 *   timesheet_employee_zones   an employee's clock: "user_id", "company_id", "timezone_type" ("1" the company's zone,
 *                              "0" one of time_zones) and "timezone_id".
 *   time_zones                 {"id", "timezone_identifiers" (the zone id, e.g. America/New_York), "time_zone" (label),
 *                              "company_id" when it is that company's zone}.
 *   countries, states          {"id", "name"} and {"id", "country_id", "name"}: the lists of the work-location form.
 *   timesheet_timers           the timer entries of timer timesheets (the app's Time model), by "job_id", "user_id",
 *                              "date" and "timer_id"; none are seeded yet: getTimerTimesheet only reads them, for the
 *                              entry screen's settings of a timer job (work location, reporting manager, clock).
 *
 * Paths: getTimesheetTabs, getTimesheets (PAGE_SIZE rows a page, newest first), getTimesheetDetailsNew,
 * getStaticTimesheet, takeTimesheetDecision (status 3 approve, 4 reject with comments; only the approver, only while
 * pending), getClassificationsTasks, getFrequencyDates, getFilledTimesheetNew, addTimesheetNew (new, a rejected period
 * filed again, or "ts_id" resubmitted; "uploaded_file" attached), getTimerTimesheet, saveWorkLocation,
 * saveReportingManager (all under TimesheetWebservices/), and WorkforceWebservice/getTimeZones, saveEmployeeTimezone,
 * getCountries (with "countryId" its states).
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
            if (user == null || employee == null || job == null || !s(job, "user_id").equals(employeeId)) {
                return result(0, "No such job for this employee");
            }
            if (!employeeId.equals(s(user, "user_id")) && !s(employee, "reporting_mgr").equals(s(user, "user_id"))) {
                return result(0, "You may not submit timesheets for this employee");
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
            t.addProperty("status", 2);
            t.addProperty("pending", true);
            t.addProperty("approver_id", s(job, "approver_id"));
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
            properties.addProperty("status", "0");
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
            JsonArray timerList = new JsonArray();
            int timerId = 0;
            LocalDate from = date(request.param("from_date"));
            LocalDate to = date(request.param("to_date"));
            for (LocalDate day = from; from != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
                String date = day.toString();
                List<JsonObject> entries = store.where("timesheet_timers", e -> s(e, "job_id").equals(s(job, "job_id"))
                        && s(e, "user_id").equals(employeeId) && s(e, "date").equals(date));
                if (!entries.isEmpty()) {
                    JsonArray time = new JsonArray();
                    entries.forEach(time::add);
                    JsonObject timers = new JsonObject();
                    timers.addProperty("date", date);
                    timers.add("time", time);
                    timerList.add(timers);
                    timerId = Math.max(timerId, parseInt(s(entries.get(0), "timer_id"), 0));
                }
            }
            result.addProperty("timmer_id", timerId);
            result.addProperty("timer_running_status", false);
            result.add("timer_list", timerList);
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
        for (String field : new String[]{"sign_data", "sign_type", "sign_co_ordinates", "sign_font_family", "sign_font_size",
                "sign_in_text", "sign_original_file", "ts_sign_id", "po_max_hours"}) {
            p.addProperty(field, "");
        }
        p.addProperty("ts_add_edit_flag", "0");
        p.addProperty("allow_po_ts", "0");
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
