/*
 * Replacement server: the employees paths. The list offers the company's standard views, the
 * user's own views and favourites ("employee_views", each with a filter on the employee record)
 * and pages the matching employees ("employee_records"). An employee's record carries the profile
 * sections the app shows; jobs ("employee_jobs", naming clients and vendors of the Clients and
 * Vendors modules) and approved timesheets (approvedTimesheets: the seeded "employee_timesheets"
 * and those approved in Timesheets) give the job screens, the payment information and the
 * employee's analytics.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Employees {

    /** Employees per page of the list. */
    static final int PAGE_SIZE = 5;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    /** Sections of the record sent as they are stored. */
    private static final String[] SECTIONS = {"dependents", "languages", "references", "skills", "workauthorizations",
            "everify", "Asset", "passports", "i94", "education", "documents", "leave", "employment_history"};
    private static final String[] CONTACT_SECTIONS = {"Presentcontactdetails", "Permanentcontactdetails",
            "Emergencycontactdetails"};
    private static final String[] USER_FIELDS = {"job_title", "name", "user_name", "email", "phone", "image", "category",
            "classification", "role_name", "gender", "workauthorization", "country", "ethnicity", "date_of_joining",
            "alt_email_id", "state", "license_number", "dob", "employee_status", "marital_status", "payrole_id",
            "license_expiry_date"};

    private Employees() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("EmployeeWebservices/getCustomViews", request -> {
            String companyId = request.param("companyid");
            JsonObject account = account(store, request.param("userid"), companyId);
            if (account == null || !mayViewEmployees(account)) {
                return wrap("result", status(0, "You don't have permission to view employees"));
            }
            String userId = str(account, "user_id");
            JsonObject result = status(1, "");
            JsonArray standard = new JsonArray();
            JsonArray custom = new JsonArray();
            JsonArray favourites = new JsonArray();
            String defaultId = null;
            boolean customDefault = false;
            for (JsonObject view : store.where("employee_views", v -> str(v, "company_id").equals(companyId))) {
                if (str(view, "type").equals("standard")) {
                    standard.add(menuItem(view));
                    if (defaultId == null) {
                        defaultId = str(view, "id");
                    }
                } else if (str(view, "user_id").equals(userId)) {
                    custom.add(menuItem(view));
                    if (view.has("is_default") && view.get("is_default").getAsBoolean()) {
                        defaultId = str(view, "id");
                        customDefault = true;
                    }
                }
                if (contains(view.getAsJsonArray("favourite_of"), userId)) {
                    favourites.add(menuItem(view));
                }
            }
            result.addProperty("default_id", defaultId == null ? 0 : Integer.parseInt(defaultId));
            result.addProperty("is_custom_default", customDefault);
            result.add("standard", standard);
            result.add("custom", custom);
            result.add("favourites", favourites);
            return wrap("result", result);
        });

        server.on("EmployeeWebservices/getEmployees", request -> {
            String companyId = request.param("companyid");
            JsonObject account = account(store, request.param("userid"), companyId);
            if (account == null || !mayViewEmployees(account)) {
                return listFailure("You don't have permission to view employees");
            }
            JsonObject view = store.find("employee_views", "id", request.param("custom_key"));
            if (view == null || !offered(view, account, request.param("iscustom"))) {
                return listFailure("This view is not available");
            }
            String search = request.param("search").trim().toLowerCase(Locale.US);
            List<JsonObject> found = store.where("employee_records", r -> str(r, "company_id").equals(companyId)
                    && matches(r, view.getAsJsonObject("filter"))
                    && (search.isEmpty() || str(r, "name").toLowerCase(Locale.US).contains(search)
                    || str(r, "email").toLowerCase(Locale.US).contains(search)
                    || str(r, "emp_code").toLowerCase(Locale.US).contains(search)));
            if (found.isEmpty()) {
                return listFailure(search.isEmpty() ? "No employees in " + str(view, "name")
                        : "No employees match \"" + request.param("search").trim() + "\"");
            }
            found.sort(Comparator.comparing(r -> str(r, "name")));
            int page = Math.max(1, request.param("pagenumber").matches("\\d+") ? Integer.parseInt(request.param("pagenumber")) : 1);
            JsonArray users = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JsonObject record = found.get(i);
                JsonObject user = new JsonObject();
                user.add("emp_id", record.get("emp_id"));
                user.add("emp_name", record.get("name"));
                for (String field : new String[]{"email", "phone", "image"}) {
                    user.addProperty(field, str(record, field));
                }
                users.add(user);
            }
            JsonObject result = status(1, "");
            result.addProperty("has_next", found.size() > page * PAGE_SIZE ? 1 : 0);
            JsonObject reply = new JsonObject();
            reply.add("users", users);
            reply.add("result", result);
            return reply;
        });

        server.on("EmployeeWebservices/getEmployeeDetails", request -> {
            String companyId = request.param("companyid");
            JsonObject account = account(store, request.param("userid"), companyId);
            JsonObject record = record(store, request.param("employeeid"), companyId);
            if (account == null || !mayViewEmployees(account)) {
                return wrap("result", status(0, "You don't have permission to view employees"));
            }
            if (record == null) {
                return wrap("result", status(0, "No such employee"));
            }
            boolean contact = isAdmin(account) || isSelf(account, record) || isManager(store, account, record);
            boolean jobPay = isAdmin(account) || isSelf(account, record);
            JsonObject reply = new JsonObject();
            reply.add("result", status(1, ""));
            JsonObject permission = new JsonObject();
            permission.addProperty("contact", contact ? "1" : "0");
            permission.addProperty("job_pay", jobPay ? "1" : "0");
            permission.addProperty("payemnt_information", jobPay ? "1" : "0");
            reply.add("permission", permission);
            reply.add("user", user(store, record));
            for (String section : SECTIONS) {
                if (record.has(section)) {
                    reply.add(section, record.get(section));
                }
            }
            if (contact) {
                for (String section : CONTACT_SECTIONS) {
                    if (record.has(section)) {
                        reply.add(section, record.get(section));
                    }
                }
            }
            if (jobPay) {
                JsonArray jobs = new JsonArray();
                JsonArray salaryDetails = new JsonArray();
                for (JsonObject job : jobs(store, str(record, "emp_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("job_id", job.get("job_id"));
                    item.add("job_title", job.get("job_title"));
                    jobs.add(item);
                    JsonObject client = store.find("clients", "id", str(job, "client_id"));
                    if (client != null) {
                        JsonObject rate = latestPayment(job);
                        JsonObject detail = new JsonObject();
                        detail.add("client_name", client.get("business_name"));
                        detail.addProperty("buy_rate", str(rate, "buyrate"));
                        detail.addProperty("sell_rate", str(rate, "sellrate"));
                        detail.addProperty("effective_date", str(rate, "effective_date"));
                        salaryDetails.add(detail);
                    }
                }
                reply.add("jobs", jobs);
                JsonObject payment = new JsonObject();
                payment.add("salary_details", salaryDetails);
                if (record.has("salary_structure")) {
                    payment.add("salary_structure", record.get("salary_structure"));
                }
                if (record.has("benefits")) {
                    payment.add("benefits", record.get("benefits"));
                }
                reply.add("payment_information", payment);
            }
            return reply;
        });

        server.on("EmployeeWebservices/getJobDetails", request -> {
            String companyId = request.param("companyid");
            JsonObject account = account(store, request.param("userid"), companyId);
            JsonObject record = record(store, request.param("employeeid"), companyId);
            JsonObject job = store.find("employee_jobs", "job_id", request.param("job_id"));
            if (record == null || job == null || !str(job, "emp_id").equals(str(record, "emp_id"))) {
                return status(0, "No such job");
            }
            if (account == null || !(isAdmin(account) || isSelf(account, record))) {
                return status(0, "You don't have permission to view this job");
            }
            return wrap("result", jobDetails(store, job));
        });

        server.on("EmployeeWebservices/getUtilizationReport", request -> {
            JsonObject record = analysed(store, request);
            if (record == null) {
                return wrap("result", status(0, "No such employee"));
            }
            double billable = 0;
            double nonBillable = 0;
            for (JsonObject sheet : approvedTimesheets(store, str(record, "company_id"))) {
                if (str(sheet, "emp_id").equals(str(record, "emp_id"))) {
                    billable += sheet.get("billable_hours").getAsDouble();
                    nonBillable += sheet.get("non_billable_hours").getAsDouble();
                }
            }
            JsonObject utilization = new JsonObject();
            utilization.addProperty("billable", billable);
            utilization.addProperty("non_billable", nonBillable);
            JsonObject result = status(1, "");
            result.add("utilization", utilization);
            return wrap("result", result);
        });

        server.on("EmployeeWebservices/getBillingReport", request -> {
            JsonObject record = analysed(store, request);
            if (record == null) {
                return wrap("result", status(0, "No such employee"));
            }
            String companyId = str(record, "company_id");
            LocalDate[] range = period(store, companyId, request);
            if (range == null) {
                JsonObject result = status(0, "Choose a start date and a later end date");
                result.add("billinginformation", new JsonArray());
                return wrap("result", result);
            }
            Map<String, Double> amounts = new LinkedHashMap<>();
            for (JsonObject sheet : approvedTimesheets(store, companyId)) {
                LocalDate start = date(str(sheet, "start_date"));
                JsonObject job = store.find("employee_jobs", "job_id", str(sheet, "job_id"));
                JsonObject client = job == null ? null : store.find("clients", "id", str(job, "client_id"));
                if (str(sheet, "emp_id").equals(str(record, "emp_id")) && client != null
                        && !start.isBefore(range[0]) && !start.isAfter(range[1])) {
                    amounts.merge(str(client, "business_name"),
                            sheet.get("billable_hours").getAsDouble() * number(paymentOn(job, start), "sellrate"), Double::sum);
                }
            }
            JsonArray information = new JsonArray();
            for (Map.Entry<String, Double> amount : amounts.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", amount.getKey());
                item.addProperty("amount", Math.round(amount.getValue()));
                information.add(item);
            }
            JsonObject result = status(1, "");
            result.add("billinginformation", information);
            return wrap("result", result);
        });

        server.on("EmployeeWebservices/getTimeLineReport", request -> {
            JsonObject record = analysed(store, request);
            if (record == null) {
                return wrap("result", status(0, "No such employee"));
            }
            JsonObject company = store.find("companies", "company_id", str(record, "company_id"));
            List<String[]> events = new ArrayList<>();
            events.add(new String[]{str(record, "date_of_joining"), "Joined " + str(company, "display_name")
                    + " as " + str(record, "job_title")});
            for (JsonObject job : jobs(store, str(record, "emp_id"))) {
                JsonObject client = store.find("clients", "id", str(job, "client_id"));
                String where = client == null ? "" : " at " + str(client, "business_name");
                events.add(new String[]{str(job, "start_date"), "Started " + str(job, "job_title") + where});
                for (JsonElement payment : job.getAsJsonArray("payments")) {
                    JsonObject rate = payment.getAsJsonObject();
                    if (client != null && !str(rate, "effective_date").equals(str(job, "start_date"))) {
                        events.add(new String[]{str(rate, "effective_date"), "Bill rate revised to $" + str(rate, "sellrate")
                                + "/hr" + where});
                    }
                }
                if (!str(job, "end_date").isEmpty()) {
                    events.add(new String[]{str(job, "end_date"), "Ends " + str(job, "job_title") + where});
                }
            }
            if (!str(record, "termination_date").isEmpty()) {
                events.add(new String[]{str(record, "termination_date"), "Left " + str(company, "display_name")});
            }
            events.sort(Comparator.comparing(e -> date(e[0])));
            JsonArray dates = new JsonArray();
            for (String[] event : events) {
                JsonObject item = new JsonObject();
                item.addProperty("startDate", event[0]);
                item.addProperty("headline", event[1]);
                dates.add(item);
            }
            JsonObject timeline = new JsonObject();
            timeline.addProperty("headline", str(record, "name"));
            timeline.add("date", dates);
            JsonObject reply = wrap("result", status(1, ""));
            reply.add("timeline", timeline);
            return reply;
        });
    }

    /** The job screen's blocks: the job itself, then each part the job record holds, in order. */
    private static JsonObject jobDetails(Store store, JsonObject job) {
        JsonObject result = new JsonObject();
        JsonObject details = new JsonObject();
        JsonObject client = store.find("clients", "id", str(job, "client_id"));
        details.add("job_title", job.get("job_title"));
        if (client != null) {
            details.add("client", client.get("business_name"));
        }
        for (String field : new String[]{"job_type", "start_date", "end_date", "hours_per_week"}) {
            details.addProperty(field, str(job, field));
        }
        result.add("job_details", details);
        if (client == null) {
            return result;
        }
        result.add("payments", job.get("payments"));
        JsonArray vendors = job.has("vendors") ? job.getAsJsonArray("vendors") : new JsonArray();
        for (int i = 0; i < vendors.size(); i++) {
            JsonObject link = vendors.get(i).getAsJsonObject();
            JsonObject vendor = store.find("vendors", "id", str(link, "vendor_id"));
            JsonObject business = section(vendor, "business_information");
            JsonObject place = section(business, "invoice_location");
            JsonArray contacts = vendor != null && vendor.has("primary_contact_information")
                    ? vendor.getAsJsonArray("primary_contact_information") : new JsonArray();
            JsonObject block = new JsonObject();
            block.add("vendor_type", link.get("vendor_type"));
            for (String[] field : new String[][]{{"address", "address"}, {"country", "country"}, {"state", "state"},
                    {"city", "city"}, {"pincode", "zip"}}) {
                block.addProperty("vendor_" + field[0], str(place, field[1]));
            }
            block.addProperty("vendor_contact_name", str(vendor, "primary_name"));
            block.addProperty("vendor_contact_email", contacts.size() == 0 ? "" : str(contacts.get(0).getAsJsonObject(), "email"));
            block.addProperty("vendor_contact_number", str(vendor, "primary_contact"));
            block.addProperty("vendor_fax", str(business, "fax"));
            block.addProperty("vendor_name", str(vendor, "business_name"));
            block.add("po_number", link.get("po_number"));
            result.add("jobVendor" + (i + 1), block);
        }
        JsonObject manager = store.find("employee_records", "emp_id", str(job, "reporting_manager_emp_id"));
        if (manager != null) {
            JsonObject block = new JsonObject();
            block.add("name", manager.get("name"));
            block.add("email", manager.get("email"));
            block.add("work_phone", manager.get("phone"));
            block.addProperty("mobile_phone", "");
            result.add("reporting_manager", block);
        }
        for (String part : new String[]{"invoices", "recruiters", "work_location", "placement_documents"}) {
            if (job.has(part)) {
                result.add(part, job.get(part));
            }
        }
        double hours = 0;
        String last = "";
        for (JsonObject sheet : approvedTimesheets(store, str(job, "company_id"))) {
            if (str(sheet, "job_id").equals(str(job, "job_id"))) {
                hours += sheet.get("billable_hours").getAsDouble();
                last = str(sheet, "start_date") + " - " + str(sheet, "end_date");
            }
        }
        JsonObject timesheets = new JsonObject();
        timesheets.addProperty("timesheet_frequency", str(job, "timesheet_frequency"));
        timesheets.addProperty("approved_billable_hours", Timesheets.number(hours));
        timesheets.addProperty("last_approved_period", last);
        result.add("timesheet_details", timesheets);
        return result;
    }

    private static JsonObject user(Store store, JsonObject record) {
        JsonObject user = new JsonObject();
        user.addProperty("id", Integer.parseInt(str(record, "emp_id")));
        for (String field : USER_FIELDS) {
            user.addProperty(field, str(record, field));
        }
        user.addProperty("department", str(store.find("employee_departments", "id", str(record, "department_id")), "name"));
        user.addProperty("Reporting_manager", str(store.find("employee_records", "emp_id", str(record, "reporting_manager_id")), "name"));
        user.addProperty("finance_manager", str(store.find("employee_records", "emp_id", str(record, "finance_manager_id")), "name"));
        return user;
    }

    /** The employee an analytics call asks about, when the caller may see the company's employees. */
    private static JsonObject analysed(Store store, ReplacementServer.Request request) {
        String companyId = request.param("companyid");
        JsonObject account = account(store, request.param("userid"), companyId);
        if (account == null || !mayViewEmployees(account)) {
            return null;
        }
        return record(store, request.param("employee_id"), companyId);
    }

    private static boolean offered(JsonObject view, JsonObject account, String isCustom) {
        String userId = str(account, "user_id");
        if (!str(view, "company_id").equals(str(account, "company_id"))) {
            return false;
        }
        switch (isCustom) {
            case "1":
                return str(view, "type").equals("custom") && str(view, "user_id").equals(userId);
            case "2":
                return contains(view.getAsJsonArray("favourite_of"), userId);
            default:
                return str(view, "type").equals("standard");
        }
    }

    private static boolean matches(JsonObject record, JsonObject filter) {
        for (Map.Entry<String, JsonElement> condition : filter.entrySet()) {
            if (!str(record, condition.getKey()).equals(condition.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject menuItem(JsonObject view) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.parseInt(str(view, "id")));
        item.add("name", view.get("name"));
        return item;
    }

    private static JsonObject listFailure(String message) {
        JsonObject reply = new JsonObject();
        reply.add("users", new JsonArray());
        reply.add("result", status(0, message));
        return reply;
    }

    // Shared with Reports.

    static JsonObject account(Store store, String userId, String companyId) {
        for (JsonObject user : store.where("users", u -> str(u, "user_id").equals(userId))) {
            if (str(user, "company_id").equals(companyId)) {
                return user;
            }
        }
        return null;
    }

    static boolean isAdmin(JsonObject account) {
        return account.get("privilege").getAsInt() == 1;
    }

    /** An admin, or a user with the given access to the module in the account's permissions. */
    static boolean granted(JsonObject account, String module, String access) {
        JsonObject given = account.getAsJsonObject("permissions").getAsJsonObject(module);
        return isAdmin(account) || (given != null && given.has(access) && given.get(access).getAsInt() >= 1);
    }

    private static boolean mayViewEmployees(JsonObject account) {
        return granted(account, "employee", "viewaccess");
    }

    private static boolean isSelf(JsonObject account, JsonObject record) {
        return str(record, "user_id").equals(str(account, "user_id"));
    }

    /** Whether the account's own employee record is the employee's reporting manager. */
    private static boolean isManager(Store store, JsonObject account, JsonObject record) {
        for (JsonObject own : store.where("employee_records", r -> str(r, "user_id").equals(str(account, "user_id"))
                && str(r, "company_id").equals(str(account, "company_id")))) {
            if (str(own, "emp_id").equals(str(record, "reporting_manager_id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject record(Store store, String empId, String companyId) {
        JsonObject record = store.find("employee_records", "emp_id", empId);
        return record != null && str(record, "company_id").equals(companyId) ? record : null;
    }

    static List<JsonObject> jobs(Store store, String empId) {
        return store.where("employee_jobs", j -> str(j, "emp_id").equals(empId));
    }

    /**
     * The company's approved timesheets, as rows of "emp_id", "job_id", "start_date", "end_date",
     * "billable_hours" and "non_billable_hours": the seeded history ("employee_timesheets") and each
     * timesheet the Timesheets paths keep approved (status 3), on the employee job its timesheet job
     * bills as ("emp_job_id"), its hours billable or not as the Timesheets module counts them.
     */
    static List<JsonObject> approvedTimesheets(Store store, String companyId) {
        List<JsonObject> sheets = store.where("employee_timesheets", t -> str(t, "company_id").equals(companyId)
                && str(t, "status").equals("Approved"));
        for (JsonObject t : store.where("timesheets", t -> str(t, "company_id").equals(companyId) && str(t, "status").equals("3"))) {
            JsonObject sheet = new JsonObject();
            for (JsonObject record : store.where("employee_records", r -> str(r, "company_id").equals(companyId)
                    && str(r, "user_id").equals(str(t, "user_id")))) {
                sheet.add("emp_id", record.get("emp_id"));
            }
            sheet.addProperty("job_id", str(store.find("timesheet_jobs", "job_id", str(t, "job_id")), "emp_job_id"));
            sheet.addProperty("start_date", Timesheets.us(str(t, "from_date")));
            sheet.addProperty("end_date", Timesheets.us(str(t, "to_date")));
            sheet.addProperty("billable_hours", Timesheets.hours(store, t, true));
            sheet.addProperty("non_billable_hours", Timesheets.hours(store, t, false) - Timesheets.hours(store, t, true));
            sheets.add(sheet);
        }
        sheets.sort(Comparator.comparing(t -> date(str(t, "start_date"))));
        return sheets;
    }

    /**
     * The reports' as-of date: the end of the newest approved timesheet period of the company (or
     * today when there is none). The 3 months, 6 months and 1 year periods count back from it.
     */
    static LocalDate asOf(Store store, String companyId) {
        LocalDate latest = null;
        for (JsonObject sheet : approvedTimesheets(store, companyId)) {
            LocalDate end = date(str(sheet, "end_date"));
            if (latest == null || end.isAfter(latest)) {
                latest = end;
            }
        }
        return latest == null ? LocalDate.now() : latest;
    }

    /**
     * The request's "period" as a date range: 1, 2 and 3 are the 3, 6 and 12 whole months up to
     * the as-of date, 4 is start_date to end_date (MM/dd/yyyy). Null when a custom range is
     * missing, unreadable or ends before it starts.
     */
    static LocalDate[] period(Store store, String companyId, ReplacementServer.Request request) {
        LocalDate asOf = asOf(store, companyId);
        switch (request.param("period")) {
            case "1":
                return new LocalDate[]{asOf.withDayOfMonth(1).minusMonths(2), asOf};
            case "2":
                return new LocalDate[]{asOf.withDayOfMonth(1).minusMonths(5), asOf};
            case "4":
                LocalDate start = date(request.param("start_date"));
                LocalDate end = date(request.param("end_date"));
                return start == null || end == null || end.isBefore(start) ? null : new LocalDate[]{start, end};
            default:
                return new LocalDate[]{asOf.withDayOfMonth(1).minusMonths(11), asOf};
        }
    }

    /** The payment (rates) in effect on a day: the latest one effective by then, else the first. */
    static JsonObject paymentOn(JsonObject job, LocalDate day) {
        JsonObject found = null;
        for (JsonElement element : job.getAsJsonArray("payments")) {
            JsonObject payment = element.getAsJsonObject();
            if (found == null || !date(str(payment, "effective_date")).isAfter(day)) {
                found = payment;
            }
        }
        return found;
    }

    static JsonObject latestPayment(JsonObject job) {
        return paymentOn(job, LocalDate.MAX);
    }

    /** MM/dd/yyyy, or null when empty or unreadable. */
    static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double number(JsonObject object, String key) {
        String text = str(object, key);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** An object field of a record (a vendor's "business_information", ...); empty when missing. */
    private static JsonObject section(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : new JsonObject();
    }

    /** A field as text; "" when the object or the field is missing or null. */
    static String str(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        return object.get(key).getAsString();
    }

    static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (element.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject status(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", status);
        result.addProperty("message", message);
        return result;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }
}
