/*
 * Replacement server: the reports paths. Every report is computed from the employees module's
 * records (employee_records, employee_jobs, the departments), the clients and vendors of the
 * Clients and Vendors modules, the approved timesheets (Employees.approvedTimesheets: the seeded
 * history and those approved in Timesheets), the H1B petitions of Work authorization ("h1bs") and
 * the green-card cases of "report_immigration_cases". Revenue is billable hours
 * times the bill rate in effect, net margin billable hours times bill rate less pay rate; periods
 * count back from the as-of date (Employees.asOf), projections forward from it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Employees.approvedTimesheets;
import static stubserver.Employees.date;
import static stubserver.Employees.number;
import static stubserver.Employees.paymentOn;
import static stubserver.Employees.status;
import static stubserver.Employees.str;
import static stubserver.Employees.wrap;

final class Reports {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US);

    private Reports() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("ReportWebservices/getReportNames", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String[] list;
            switch (request.param("type")) {
                case "1":
                    list = new String[]{"employee_departments", "Department", "name"};
                    break;
                case "2":
                    list = new String[]{"clients", "ConfigClient", "business_name"};
                    break;
                case "3":
                    list = new String[]{"vendors", "Vendor", "business_name"};
                    break;
                default:
                    return wrap("result", status(0, "Unknown list"));
            }
            JsonArray result = new JsonArray();
            for (JsonObject row : store.where(list[0], r -> str(r, "company_id").equals(request.param("companyid")))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(str(row, "id")));
                item.add(list[2], row.get(list[2]));
                result.add(wrap(list[1], item));
            }
            return wrap("result", result);
        });

        server.on("ReportWebservices/getUtilization", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            JsonObject counts = new JsonObject();
            JsonObject result = status(1, "");
            if (request.param("type").equals("2")) {
                LocalDate[] range = Employees.period(store, companyId, request);
                if (range == null) {
                    return wrap("result", status(0, "Choose a start date and a later end date"));
                }
                int male = 0;
                int female = 0;
                for (JsonObject record : records(store, companyId)) {
                    if (active(record, range[0], range[1])) {
                        male += str(record, "gender").equals("Male") ? 1 : 0;
                        female += str(record, "gender").equals("Female") ? 1 : 0;
                    }
                }
                counts.addProperty("male", male);
                counts.addProperty("female", female);
                result.add("gender", counts);
            } else {
                LocalDate asOf = Employees.asOf(store, companyId);
                int billable = 0;
                int bench = 0;
                for (JsonObject record : records(store, companyId)) {
                    if (active(record, asOf, asOf)) {
                        boolean placed = false;
                        for (JsonObject job : Employees.jobs(store, str(record, "emp_id"))) {
                            placed |= !str(job, "client_id").isEmpty() && running(job, asOf, asOf);
                        }
                        billable += placed ? 1 : 0;
                        bench += placed ? 0 : 1;
                    }
                }
                counts.addProperty("billable", billable);
                counts.addProperty("bench", bench);
                result.add("utilization", counts);
            }
            return wrap("result", result);
        });

        server.on("ReportWebservices/getRevenueDashboard", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            LocalDate[] range = Employees.period(store, companyId, request);
            if (range == null) {
                return wrap("result", status(0, "Choose a start date and a later end date"));
            }
            Map<YearMonth, double[]> months = months(range[0], range[1]);
            for (JsonObject sheet : approvedTimesheets(store, companyId)) {
                LocalDate start = date(str(sheet, "start_date"));
                JsonObject job = store.find("employee_jobs", "job_id", str(sheet, "job_id"));
                JsonObject record = store.find("employee_records", "emp_id", str(sheet, "emp_id"));
                double[] month = months.get(YearMonth.from(start));
                if (month != null && job != null && !str(job, "client_id").isEmpty() && inSection(request, record, job)) {
                    JsonObject rate = paymentOn(job, start);
                    double hours = sheet.get("billable_hours").getAsDouble();
                    month[0] += hours * number(rate, "sellrate");
                    month[1] += hours * (number(rate, "sellrate") - number(rate, "buyrate"));
                }
            }
            return revenue(request, months);
        });

        server.on("ReportWebservices/getRevenueProjections", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            LocalDate[] range = ahead(store, companyId, request);
            if (range == null) {
                return wrap("result", status(0, "Choose a start date and a later end date"));
            }
            Map<YearMonth, double[]> months = months(range[0], range[1]);
            for (JsonObject job : store.where("employee_jobs", j -> str(j, "company_id").equals(companyId)
                    && !str(j, "client_id").isEmpty())) {
                JsonObject record = store.find("employee_records", "emp_id", str(job, "emp_id"));
                if (!inSection(request, record, job)) {
                    continue;
                }
                for (Map.Entry<YearMonth, double[]> month : months.entrySet()) {
                    LocalDate from = max(month.getKey().atDay(1), range[0]);
                    LocalDate to = min(month.getKey().atEndOfMonth(), range[1]);
                    from = max(from, date(str(job, "start_date")));
                    to = min(to, end(job, "end_date"), end(record, "termination_date"));
                    double hours = weekdays(from, to) * number(job, "hours_per_week") / 5;
                    JsonObject rate = paymentOn(job, from);
                    month.getValue()[0] += hours * number(rate, "sellrate");
                    month.getValue()[1] += hours * (number(rate, "sellrate") - number(rate, "buyrate"));
                }
            }
            return revenue(request, months);
        });

        server.on("ReportWebservices/getImmigration", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            LocalDate[] range = Employees.period(store, companyId, request);
            if (range == null) {
                return wrap("result", status(0, "Choose a start date and a later end date"));
            }
            String type = request.param("type").equals("2") ? "green_card" : "h1b";
            List<JsonObject> cases = store.where(type.equals("h1b") ? "h1bs" : "report_immigration_cases",
                    c -> str(c, "company_id").equals(companyId) && (type.equals("h1b") || str(c, "type").equals(type))
                    && !date(str(c, "filed_date")).isBefore(range[0]) && !date(str(c, "filed_date")).isAfter(range[1]));
            cases.sort(Comparator.comparing(c -> date(str(c, "filed_date"))));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject filed : cases) {
                counts.merge(str(filed, "status"), 1, Integer::sum);
            }
            JsonArray statuses = new JsonArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("status", count.getKey());
                item.addProperty("count", count.getValue());
                statuses.add(item);
            }
            JsonObject reply = wrap("result", status(1, ""));
            reply.add(type, statuses);
            return reply;
        });

        server.on("ReportWebservices/getEmployeeReport", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            LocalDate[] range = Employees.period(store, companyId, request);
            if (range == null) {
                return wrap("result", status(0, "Choose a start date and a later end date"));
            }
            JsonArray report = new JsonArray();
            for (YearMonth month : months(range[0], range[1]).keySet()) {
                Set<String> billed = new HashSet<>();
                for (JsonObject sheet : approvedTimesheets(store, companyId)) {
                    if (YearMonth.from(date(str(sheet, "start_date"))).equals(month)
                            && sheet.get("billable_hours").getAsDouble() > 0) {
                        billed.add(str(sheet, "emp_id"));
                    }
                }
                int billable = 0;
                int nonBillable = 0;
                for (JsonObject record : records(store, companyId)) {
                    if (billed.contains(str(record, "emp_id"))) {
                        billable++;
                    } else if (active(record, month.atDay(1), month.atEndOfMonth())) {
                        nonBillable++;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("date", month.format(MONTH));
                item.addProperty("Billable", billable);
                item.addProperty("non_billable", nonBillable);
                report.add(item);
            }
            JsonObject result = status(1, "");
            result.add("report", report);
            return wrap("result", result);
        });

        server.on("ReportWebservices/getAnalytics", request -> {
            if (!allowed(store, request)) {
                return denied();
            }
            String companyId = request.param("companyid");
            LocalDate asOf = Employees.asOf(store, companyId);
            LocalDate yearAgo = asOf.withDayOfMonth(1).minusMonths(11);
            Set<String> clients = new HashSet<>();
            Set<String> vendors = new HashSet<>();
            int employees = 0;
            int contractors = 0;
            int lastYear = 0;
            for (JsonObject record : records(store, companyId)) {
                lastYear += active(record, yearAgo, asOf) ? 1 : 0;
                if (!active(record, asOf, asOf)) {
                    continue;
                }
                boolean contractor = str(record, "employment_type").equals("Contractor");
                employees += contractor ? 0 : 1;
                contractors += contractor ? 1 : 0;
                for (JsonObject job : Employees.jobs(store, str(record, "emp_id"))) {
                    if (!str(job, "client_id").isEmpty() && running(job, asOf, asOf)) {
                        clients.add(str(job, "client_id"));
                        for (JsonElement vendor : job.has("vendors") ? job.getAsJsonArray("vendors") : new JsonArray()) {
                            vendors.add(str(vendor.getAsJsonObject(), "vendor_id"));
                        }
                    }
                }
            }
            double revenue = 0;
            double margin = 0;
            for (JsonObject sheet : approvedTimesheets(store, companyId)) {
                LocalDate start = date(str(sheet, "start_date"));
                JsonObject job = store.find("employee_jobs", "job_id", str(sheet, "job_id"));
                if (!start.isBefore(yearAgo) && job != null && !str(job, "client_id").isEmpty()) {
                    JsonObject rate = paymentOn(job, start);
                    revenue += sheet.get("billable_hours").getAsDouble() * number(rate, "sellrate");
                    margin += sheet.get("billable_hours").getAsDouble() * (number(rate, "sellrate") - number(rate, "buyrate"));
                }
            }
            JsonObject result = status(1, "");
            result.addProperty("client", clients.size());
            result.addProperty("vendor", vendors.size());
            result.addProperty("retention_rate", lastYear == 0 ? 100 : Math.round(100.0 * (employees + contractors) / lastYear));
            result.addProperty("active_employee", employees);
            result.addProperty("active_contractors", contractors);
            result.addProperty("revenue", Math.round(revenue));
            result.addProperty("margin", Math.round(margin));
            return wrap("result", result);
        });
    }

    /** Admins, and users whose reports permission is 1 (the app's own gate to the reports). */
    private static boolean allowed(Store store, ReplacementServer.Request request) {
        JsonObject account = Employees.account(store, request.param("userid"), request.param("companyid"));
        return account != null && Employees.granted(account, "reports", "permission");
    }

    private static JsonObject denied() {
        return wrap("result", status(0, "You don't have permission to view reports"));
    }

    /**
     * The revenue series, one item per month: "all_employee" for the employee view (revenue_type
     * 2), "all_department" for the department, client and vendor views.
     */
    private static JsonObject revenue(ReplacementServer.Request request, Map<YearMonth, double[]> months) {
        JsonArray series = new JsonArray();
        for (Map.Entry<YearMonth, double[]> month : months.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("date", month.getKey().format(MONTH));
            item.addProperty("revenue", Math.round(month.getValue()[0]));
            item.addProperty("Net Margin", Math.round(month.getValue()[1]));
            series.add(item);
        }
        JsonObject reply = wrap("result", status(1, ""));
        reply.add(request.param("revenue_type").equals("2") ? "all_employee" : "all_department", series);
        return reply;
    }

    /**
     * Whether a job of an employee falls in the revenue filter: revenue_type 2 with sec_type 2 is
     * the contractors, other revenue_type 2 all employees; under revenue_type 1, sec_type 2 is a
     * client, 3 a vendor and anything else a department, sec_id naming which (empty: all).
     */
    private static boolean inSection(ReplacementServer.Request request, JsonObject record, JsonObject job) {
        String section = request.param("sec_type");
        String id = request.param("sec_id");
        if (request.param("revenue_type").equals("2")) {
            return !section.equals("2") || str(record, "employment_type").equals("Contractor");
        }
        if (section.equals("2")) {
            return id.isEmpty() || str(job, "client_id").equals(id);
        }
        if (section.equals("3")) {
            for (JsonElement vendor : job.has("vendors") ? job.getAsJsonArray("vendors") : new JsonArray()) {
                if (id.isEmpty() || str(vendor.getAsJsonObject(), "vendor_id").equals(id)) {
                    return true;
                }
            }
            return false;
        }
        return id.isEmpty() || str(record, "department_id").equals(id);
    }

    /** The projection period: the next 3, 6 or 12 months after the as-of date, or the custom range. */
    private static LocalDate[] ahead(Store store, String companyId, ReplacementServer.Request request) {
        LocalDate next = Employees.asOf(store, companyId).plusMonths(1).withDayOfMonth(1);
        switch (request.param("period")) {
            case "1":
                return new LocalDate[]{next, next.plusMonths(3).minusDays(1)};
            case "2":
                return new LocalDate[]{next, next.plusMonths(6).minusDays(1)};
            case "4":
                return Employees.period(store, companyId, request);
            default:
                return new LocalDate[]{next, next.plusMonths(12).minusDays(1)};
        }
    }

    private static Map<YearMonth, double[]> months(LocalDate from, LocalDate to) {
        Map<YearMonth, double[]> months = new LinkedHashMap<>();
        for (YearMonth month = YearMonth.from(from); !month.isAfter(YearMonth.from(to)); month = month.plusMonths(1)) {
            months.put(month, new double[2]);
        }
        return months;
    }

    private static List<JsonObject> records(Store store, String companyId) {
        return new ArrayList<>(store.where("employee_records", r -> str(r, "company_id").equals(companyId)));
    }

    /** Whether the employee was employed at some time from one day to another. */
    private static boolean active(JsonObject record, LocalDate from, LocalDate to) {
        return !date(str(record, "date_of_joining")).isAfter(to) && !end(record, "termination_date").isBefore(from);
    }

    private static boolean running(JsonObject job, LocalDate from, LocalDate to) {
        return !date(str(job, "start_date")).isAfter(to) && !end(job, "end_date").isBefore(from);
    }

    /** A job's end date or an employee's termination date (the field given); open ones never end. */
    private static LocalDate end(JsonObject row, String field) {
        LocalDate end = date(str(row, field));
        return end == null ? LocalDate.MAX : end;
    }

    /** Monday to Friday days from one day to another, both included (0 when they cross). */
    private static long weekdays(LocalDate from, LocalDate to) {
        long days = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            days += day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : 1;
        }
        return days;
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static LocalDate min(LocalDate a, LocalDate... others) {
        LocalDate least = a;
        for (LocalDate other : others) {
            least = other.isBefore(least) ? other : least;
        }
        return least;
    }
}
