/*
 * Replacement server: the expenses paths. An expense ("expenses", keyed by trip_id) is a trip of
 * one employee with its bills ("expense_bills") and its activity log ("expense_activity"). It
 * waits for the owner's reporting manager (approver_id, pending) and, once approved, is paid by
 * the owner's finance manager. The company's lists (trip expense types, bill types, modes, jobs,
 * currencies, payment methods, the list tabs' segments) come from the seed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Expenses {

    private static final String WS = "ExpenseWebservices/";
    private static final int PAGE_SIZE = 10;

    private Expenses() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        // The segments of one list tab (11 work list, 12 my expenses, 13 all expenses).
        server.on(WS + "getExpenseTabs", request -> {
            JsonArray titles = new JsonArray();
            for (JsonObject tab : store.where("expense_tab_types", t -> s(t, "tab_id").equals(request.param("tabid")))) {
                JsonObject title = new JsonObject();
                title.add("title", tab.get("title"));
                title.add("type", tab.get("type"));
                titles.add(title);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", titles);
            return reply;
        });

        server.on(WS + "getExpenses", request -> {
            String company = request.param("companyid");
            JsonObject me = user(store, request.param("userid"), company);
            if (me == null) {
                return result(0, "Unknown user");
            }
            Predicate<JsonObject> segment = segment(store, me, request.param("type"));
            String search = request.param("search").trim().toLowerCase(Locale.ENGLISH);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject trip : store.where("expenses", t -> s(t, "company_id").equals(company) && visible(store, me, t))) {
                JsonObject owner = user(store, s(trip, "user_id"), company);
                String text = (s(trip, "trip_details") + " " + s(trip, "expense_code") + " " + s(owner, "user_name")).toLowerCase(Locale.ENGLISH);
                if (segment.test(trip) && text.contains(search)) {
                    found.add(trip);
                }
            }
            found.sort((a, b) -> Integer.parseInt(s(b, "trip_id")) - Integer.parseInt(s(a, "trip_id")));
            int page = request.param("pagenumber").matches("\\d+") ? Math.max(1, Integer.parseInt(request.param("pagenumber"))) : 1;
            String format = dateFormat(store, company);
            JsonArray rows = new JsonArray();
            for (JsonObject trip : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
                JsonObject owner = user(store, s(trip, "user_id"), company);
                JsonObject row = new JsonObject();
                row.addProperty("tripid", Integer.parseInt(s(trip, "trip_id")));
                row.addProperty("trip_code", s(trip, "expense_code"));
                row.addProperty("tripdetails", s(trip, "trip_details"));
                row.addProperty("tripdate", date(s(trip, "from_date"), format) + " - " + date(s(trip, "to_date"), format));
                row.addProperty("tripamount", total(store, trip));
                row.addProperty("status", s(trip, "status"));
                row.addProperty("image", s(owner, "profile_image"));
                row.addProperty("employee_name", s(owner, "user_name"));
                row.addProperty("job_title", s(owner, "role"));
                row.addProperty("role_name", s(owner, "role_name"));
                row.addProperty("approver", isApprover(me, trip) ? 1 : 0);
                row.addProperty("pay", isPayer(store, me, trip) ? 1 : 0);
                row.addProperty("currency", s(trip, "currency"));
                rows.add(row);
            }
            JsonObject reply = result(1, found.isEmpty() ? "No expenses found" : "");
            reply.getAsJsonObject("result").addProperty("has_next", found.size() > page * PAGE_SIZE ? 1 : 0);
            reply.add("expenses", rows);
            return reply;
        });

        server.on(WS + "getPaymentMethods", request -> {
            JsonArray methods = new JsonArray();
            for (JsonObject method : store.where("expense_payment_methods", m -> s(m, "company_id").equals(request.param("companyid")))) {
                JsonObject row = new JsonObject();
                row.add("id", method.get("id"));
                row.add("payment_type", method.get("payment_type"));
                methods.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", methods);
            return reply;
        });

        // What a new expense is made of: its types (with their approvers), modes, jobs, the
        // employees the user may enter expenses for, and whether the company numbers expenses.
        server.on(WS + "getStaticExpenseDetails", request -> {
            String company = request.param("companyid");
            JsonObject me = user(store, request.param("userid"), company);
            JsonObject data = new JsonObject();
            JsonArray delegates = new JsonArray();
            if (me != null) {
                for (JsonObject report : store.where("users", u -> s(u, "company_id").equals(company)
                        && s(u, "reporting_mgr").equals(s(me, "user_id")))) {
                    JsonObject delegate = item(report.get("user_id").getAsInt(), s(report, "user_name"));
                    delegate.add("expense_jobs", items(store, "expense_jobs", company));
                    delegate.add("expense_types", tripTypes(store, report));
                    delegates.add(delegate);
                }
            }
            data.add("delegate", delegates);
            data.add("expense_types", me == null ? new JsonArray() : tripTypes(store, me));
            data.add("mode_of_expense", items(store, "expense_modes", company));
            data.add("expense_jobs", items(store, "expense_jobs", company));
            JsonObject settings = store.find("expense_settings", "company_id", company);
            data.addProperty("code", settings == null ? 0 : settings.get("auto_code").getAsInt());
            JsonObject reply = new JsonObject();
            reply.add("result", data);
            return reply;
        });

        server.on(WS + "getCurrencies", request -> {
            JsonArray currencies = new JsonArray();
            JsonObject settings = store.find("expense_settings", "company_id", request.param("companyid"));
            int defaultIndex = 0;
            for (JsonElement currency : store.table("currencies")) {
                if (settings != null && s(currency.getAsJsonObject(), "currency_name").startsWith(s(settings, "default_currency") + "(")) {
                    defaultIndex = currencies.size();
                }
                currencies.add(currency);
            }
            JsonObject reply = result(1, "");
            reply.add("currencies", currencies);
            reply.addProperty("default_currency", defaultIndex);
            return reply;
        });

        // The bill types.
        server.on(WS + "getExpenseTypes", request -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : store.where("expense_bill_types", t -> s(t, "company_id").equals(request.param("companyid")))) {
                JsonObject row = new JsonObject();
                row.add("expense_id", type.get("expense_id"));
                row.add("expense_name", type.get("expense_name"));
                types.add(row);
            }
            if (types.size() == 0) {
                return result(0, "No expense types are set up for your company");
            }
            JsonObject reply = result(1, "");
            reply.add("expensetypes", types);
            return reply;
        });

        server.on(WS + "submitExpense", request -> submit(store, request));

        server.on(WS + "getExpenseDetails", request -> {
            String company = request.param("companyid");
            JsonObject me = user(store, request.param("userid"), company);
            JsonObject trip = store.find("expenses", "trip_id", request.param("tripid"));
            if (me == null || trip == null || !s(trip, "company_id").equals(company) || !visible(store, me, trip)) {
                return result(0, "Expense not found");
            }
            String format = dateFormat(store, company);
            JsonObject owner = user(store, s(trip, "user_id"), company);
            JsonObject type = find(store, "expense_types", "id", s(trip, "expense_type_id"), company);
            JsonObject tripType = item(type.get("id").getAsInt(), s(type, "name"));
            tripType.addProperty("approvers", approvers(store, owner));
            tripType.add("flow_id", type.get("flow_id"));
            JsonObject job = find(store, "expense_jobs", "id", s(trip, "job_id"), company);
            JsonObject details = new JsonObject();
            details.addProperty("client_approved", s(trip, "client_approved"));
            details.addProperty("employee_name", s(owner, "user_name"));
            details.addProperty("trip_details", s(trip, "trip_details"));
            details.addProperty("trip_date", date(s(trip, "from_date"), format));
            details.addProperty("from_date", date(s(trip, "from_date"), format));
            details.addProperty("to_date", date(s(trip, "to_date"), format));
            details.addProperty("trip_amount", total(store, trip));
            details.addProperty("expense_code", s(trip, "expense_code"));
            details.addProperty("mode_of_expense", s(find(store, "expense_modes", "id", s(trip, "mode_id"), company), "name"));
            details.addProperty("expense_jobs", s(job, "name"));
            details.add("expense_type", tripType);
            details.addProperty("trip_status", s(trip, "status"));
            JsonArray bills = new JsonArray();
            for (JsonObject bill : store.where("expense_bills", b -> s(b, "trip_id").equals(s(trip, "trip_id")))) {
                JsonObject row = new JsonObject();
                row.add("id", bill.get("id"));
                row.addProperty("expense_type", s(find(store, "expense_bill_types", "expense_id", s(bill, "expense_type_id"), company), "expense_name"));
                row.addProperty("expense_date", date(s(bill, "expense_date"), "MM/dd/yyyy"));
                row.add("expense_amount", bill.get("amount"));
                row.add("approved_amount", bill.get("approved_amount"));
                row.addProperty("expense_currency", s(trip, "currency"));
                for (String field : new String[]{"comments", "attachment", "path", "original_filename"}) {
                    row.addProperty(field, s(bill, field));
                }
                bills.add(row);
            }
            JsonArray activity = new JsonArray();
            for (JsonObject entry : store.where("expense_activity", a -> s(a, "trip_id").equals(s(trip, "trip_id")))) {
                JsonObject row = new JsonObject();
                row.add("description", entry.get("description"));
                row.add("datetime", entry.get("datetime"));
                activity.add(row);
            }
            JsonObject reply = result(1, "");
            reply.add("trip", details);
            reply.add("expenses", bills);
            reply.add("activity", activity);
            return reply;
        });

        // A partial approval of one bill: no more than the claim, with a reason.
        server.on(WS + "approveAmount", request -> {
            String company = request.param("company_id", "companyid");
            JsonObject bill = store.find("expense_bills", "id", request.param("id"));
            JsonObject trip = bill == null ? null : store.find("expenses", "trip_id", s(bill, "trip_id"));
            if (trip == null || !s(trip, "company_id").equals(company)) {
                return result(0, "Expense not found");
            }
            if (!s(trip, "status").equals("Pending") && !s(trip, "status").equals("Approved")) {
                return result(0, "This expense has already been " + s(trip, "status").toLowerCase(Locale.ENGLISH));
            }
            Double amount = number(request.param("approvedAmount"));
            if (amount == null || amount < 0) {
                return result(0, "Enter a valid approved amount");
            }
            if (amount > Double.parseDouble(s(bill, "amount"))) {
                return result(0, "Approved Amount cannot be greater than Amount");
            }
            if (request.param("comments").trim().isEmpty()) {
                return result(0, "Please enter Partial Approval Reason");
            }
            bill.addProperty("approved_amount", String.format(Locale.ENGLISH, "%.2f", amount));
            bill.addProperty("approval_comments", request.param("comments").trim());
            log(store, trip, "Approved amount of a bill changed from " + s(bill, "amount") + " to "
                    + s(bill, "approved_amount") + " " + s(trip, "currency") + ": " + request.param("comments").trim());
            return result(1, "Approved amount updated");
        });

        // Approve ("3"), reject ("4", with comments) or, with a payment method, pay.
        server.on(WS + "takeExpenseDecision", request -> {
            String company = request.param("companyid");
            JsonObject me = user(store, request.param("userid"), company);
            JsonObject trip = store.find("expenses", "trip_id", request.param("tripid"));
            if (me == null || trip == null || !s(trip, "company_id").equals(company)) {
                return result(0, "Expense not found");
            }
            String status = request.param("status");
            if (!status.equals("3") && !status.equals("4")) {
                return result(0, "Unknown decision");
            }
            String comments = request.param("comments").trim();
            if (status.equals("4") && comments.isEmpty()) {
                return result(0, "Comments are required to reject an expense");
            }
            String paymentId = request.param("paymentid");
            if (status.equals("3") && !paymentId.isEmpty()) {
                if (!s(trip, "status").equals("Approved") || !isPayer(store, me, trip)) {
                    return result(0, "You cannot pay this expense");
                }
                JsonObject method = find(store, "expense_payment_methods", "id", paymentId, company);
                if (method == null) {
                    return result(0, "Unknown payment method");
                }
                Date paid = parse(request.param("payment_date"));
                trip.addProperty("status", "Paid");
                trip.addProperty("payment_id", paymentId);
                trip.addProperty("payment_date", paid == null ? today() : date(request.param("payment_date"), "yyyy-MM-dd"));
                log(store, trip, "<b>" + s(me, "user_name") + "</b> paid the expense by " + s(method, "payment_type"));
                return result(1, "Expense paid");
            }
            if (s(trip, "status").equals("Pending")) {
                if (!isApprover(me, trip)) {
                    return result(0, "You are not the approver of this expense");
                }
            } else if (!(s(trip, "status").equals("Approved") && status.equals("4") && isPayer(store, me, trip))) {
                return result(0, "This expense has already been " + s(trip, "status").toLowerCase(Locale.ENGLISH));
            }
            String decided = status.equals("3") ? "Approved" : "Rejected";
            trip.addProperty("status", decided);
            trip.addProperty("pending", false);
            trip.addProperty("decision_comments", comments);
            log(store, trip, "<b>" + s(me, "user_name") + "</b> " + decided.toLowerCase(Locale.ENGLISH) + " the expense"
                    + (comments.isEmpty() ? "" : ": " + comments));
            return result(1, "Expense " + decided.toLowerCase(Locale.ENGLISH));
        });
    }

    /** Stores a new trip and its bills (their receipts are the request's files, by upload key). */
    private static Object submit(Store store, ReplacementServer.Request request) throws Exception {
        String company = request.param("companyid");
        JsonObject me = user(store, request.param("userid"), company);
        if (me == null) {
            return result(0, "Unknown user");
        }
        JsonObject permission = me.getAsJsonObject("permissions").getAsJsonObject("expense");
        if (me.get("privilege").getAsInt() != 1 && (permission == null || !permission.has("addaccess")
                || permission.get("addaccess").getAsInt() == 0)) {
            return result(0, "You are not allowed to add expenses");
        }
        JsonObject owner = user(store, request.param("emp_id"), company);
        if (owner == null || !(s(owner, "user_id").equals(s(me, "user_id")) || s(owner, "reporting_mgr").equals(s(me, "user_id")))) {
            return result(0, "You cannot submit expenses for this employee");
        }
        if (user(store, s(owner, "reporting_mgr"), company) == null) {
            return result(0, "No approver is set for " + s(owner, "user_name"));
        }
        String details = request.param("trip_details").trim();
        Date from = parse(request.param("trip_date"));
        Date to = parse(request.param("to_date"));
        if (details.isEmpty() || from == null || to == null) {
            return result(0, "Trip details, from date and to date are required");
        }
        if (to.before(from)) {
            return result(0, "End Date cannot be before Start Date");
        }
        if (find(store, "expense_types", "id", request.param("expense_type"), company) == null) {
            return result(0, "Select Expense Type");
        }
        if (find(store, "expense_modes", "id", request.param("mode_of_payment"), company) == null) {
            return result(0, "Select Mode of expense");
        }
        boolean clientApproved = request.param("client_approved").equals("1");
        if (clientApproved && find(store, "expense_jobs", "id", request.param("expense_jobs"), company) == null) {
            return result(0, "Select a job for expense");
        }
        JsonObject settings = store.find("expense_settings", "company_id", company);
        String code = request.param("expenseCode").trim();
        if (settings != null && settings.get("auto_code").getAsInt() == 1) {
            code = s(settings, "code_prefix") + String.format(Locale.ENGLISH, "%03d",
                    store.where("expenses", t -> s(t, "company_id").equals(company)).size() + 1);
        } else if (code.isEmpty()) {
            return result(0, "Enter the expense code");
        } else {
            String wanted = code;
            if (!store.where("expenses", t -> s(t, "company_id").equals(company) && s(t, "expense_code").equalsIgnoreCase(wanted)).isEmpty()) {
                return result(0, "Expense code " + code + " is already in use");
            }
        }
        JsonArray bills;
        try {
            bills = new JsonParser().parse(request.param("expense_details")).getAsJsonArray();
        } catch (RuntimeException e) {
            return result(0, "Add at least one bill");
        }
        if (bills.size() == 0) {
            return result(0, "Add at least one bill");
        }
        String currency = "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : bills) {
            JsonObject bill = element.getAsJsonObject();
            if (find(store, "expense_bill_types", "expense_id", s(bill, "expensetype"), company) == null) {
                return result(0, "Select expense type");
            }
            Double amount = number(s(bill, "amount"));
            if (amount == null || amount <= 0) {
                return result(0, "Enter amount");
            }
            Date day = parse(s(bill, "expense_date"));
            if (day == null || day.before(from) || day.after(to)) {
                return result(0, "Each bill's date must fall within the trip");
            }
            JsonObject currencyRow = store.find("currencies", "currency_id", s(bill, "currencyid"));
            if (currencyRow == null) {
                return result(0, "Select Currency Type");
            }
            currency = s(currencyRow, "currency_name").substring(0, s(currencyRow, "currency_name").indexOf('('));
            JsonObject row = new JsonObject();
            row.addProperty("expense_type_id", s(bill, "expensetype"));
            row.addProperty("expense_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day));
            row.addProperty("amount", String.format(Locale.ENGLISH, "%.2f", amount));
            row.addProperty("approved_amount", "");
            row.addProperty("comments", s(bill, "comments"));
            String key = s(bill, "upload_file_key");
            byte[] receipt = key.isEmpty() ? null : request.files.get(key);
            row.addProperty("attachment", receipt == null ? "" : s(bill, "expense_filename"));
            row.addProperty("path", receipt == null ? "" : store.putFile(s(bill, "expense_filename"), receipt));
            row.addProperty("original_filename", receipt == null ? "" : request.fileNames.get(key));
            rows.add(row);
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("company_id", company);
        trip.addProperty("user_id", s(owner, "user_id"));
        trip.addProperty("submitted_by", s(me, "user_id"));
        trip.addProperty("approver_id", s(owner, "reporting_mgr"));
        trip.addProperty("pending", true);
        trip.addProperty("status", "Pending");
        trip.addProperty("expense_code", code);
        trip.addProperty("trip_details", details);
        trip.addProperty("from_date", request.param("trip_date"));
        trip.addProperty("to_date", request.param("to_date"));
        trip.addProperty("expense_type_id", request.param("expense_type"));
        trip.addProperty("flow_id", request.param("expense_flow_type"));
        trip.addProperty("mode_id", request.param("mode_of_payment"));
        trip.addProperty("client_approved", clientApproved ? "1" : "2");
        trip.addProperty("job_id", clientApproved ? request.param("expense_jobs") : "");
        trip.addProperty("currency", currency);
        trip.addProperty("source_type", request.param("source_type"));
        String id = store.insert("expenses", "trip_id", trip);
        for (JsonObject row : rows) {
            row.addProperty("trip_id", id);
            store.insert("expense_bills", "id", row);
        }
        log(store, trip, "<b>" + s(me, "user_name") + "</b> submitted the expense"
                + (s(owner, "user_id").equals(s(me, "user_id")) ? "" : " for " + s(owner, "user_name")));
        return result(1, "Expense " + code + " submitted for approval");
    }

    /** The rows of one segment of a list tab, for this user. */
    private static Predicate<JsonObject> segment(Store store, JsonObject me, String type) {
        String id = s(me, "user_id");
        switch (type) {
            case "2": // work list: waiting for my decision
                return t -> isApprover(me, t);
            case "3": // work list: approved, for me to pay
                return t -> s(t, "status").equals("Approved") && isPayer(store, me, t);
            case "4":
                return t -> s(t, "user_id").equals(id) && s(t, "status").equals("Pending");
            case "5":
                return t -> s(t, "user_id").equals(id) && (s(t, "status").equals("Approved") || s(t, "status").equals("Paid"));
            case "6":
                return t -> s(t, "user_id").equals(id) && s(t, "status").equals("Rejected");
            case "7":
                return t -> s(t, "status").equals("Pending");
            case "8":
                return t -> !s(t, "status").equals("Pending");
            default:
                return t -> false;
        }
    }

    /** The owner, the owner's manager and payer, and an admin may see an expense. */
    private static boolean visible(Store store, JsonObject me, JsonObject trip) {
        JsonObject owner = user(store, s(trip, "user_id"), s(trip, "company_id"));
        return me.get("privilege").getAsInt() == 1 || s(trip, "user_id").equals(s(me, "user_id"))
                || s(owner, "reporting_mgr").equals(s(me, "user_id")) || isPayer(store, me, trip);
    }

    private static boolean isApprover(JsonObject me, JsonObject trip) {
        return trip.get("pending").getAsBoolean() && s(trip, "approver_id").equals(s(me, "user_id"));
    }

    /** The owner's finance manager pays. */
    private static boolean isPayer(Store store, JsonObject me, JsonObject trip) {
        JsonObject owner = user(store, s(trip, "user_id"), s(trip, "company_id"));
        return owner != null && !s(owner, "finance_mgr_name").isEmpty() && s(owner, "finance_mgr_name").equals(s(me, "user_name"));
    }

    private static String approvers(Store store, JsonObject owner) {
        JsonObject manager = user(store, s(owner, "reporting_mgr"), s(owner, "company_id"));
        return manager == null ? "" : s(manager, "user_name")
                + (s(owner, "finance_mgr_name").isEmpty() ? "" : ", " + s(owner, "finance_mgr_name") + " (payment)");
    }

    /** The company's trip expense types, with the approvers of this employee's expenses. */
    private static JsonArray tripTypes(Store store, JsonObject employee) {
        JsonArray types = new JsonArray();
        for (JsonObject type : store.where("expense_types", t -> s(t, "company_id").equals(s(employee, "company_id")))) {
            JsonObject row = item(type.get("id").getAsInt(), s(type, "name"));
            row.addProperty("approvers", approvers(store, employee));
            row.add("flow_id", type.get("flow_id"));
            types.add(row);
        }
        return types;
    }

    private static JsonArray items(Store store, String table, String company) {
        JsonArray items = new JsonArray();
        for (JsonObject row : store.where(table, r -> s(r, "company_id").equals(company))) {
            items.add(item(row.get("id").getAsInt(), s(row, "name")));
        }
        return items;
    }

    private static JsonObject item(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private static double total(Store store, JsonObject trip) {
        double total = 0;
        for (JsonObject bill : store.where("expense_bills", b -> s(b, "trip_id").equals(s(trip, "trip_id")))) {
            total += Double.parseDouble(s(bill, "amount"));
        }
        return Math.round(total * 100) / 100.0;
    }

    private static void log(Store store, JsonObject trip, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("trip_id", s(trip, "trip_id"));
        entry.addProperty("description", description);
        entry.addProperty("datetime", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH).format(new Date()));
        store.table("expense_activity").add(entry);
    }

    private static JsonObject user(Store store, String id, String company) {
        for (JsonObject user : store.where("users", u -> s(u, "user_id").equals(id) && s(u, "company_id").equals(company))) {
            return user;
        }
        return null;
    }

    private static JsonObject find(Store store, String table, String field, String value, String company) {
        for (JsonObject row : store.where(table, r -> s(r, field).equals(value) && s(r, "company_id").equals(company))) {
            return row;
        }
        return null;
    }

    private static String dateFormat(Store store, String company) {
        JsonObject row = store.find("companies", "company_id", company);
        return row == null ? "MM/dd/yyyy" : s(row, "date_format");
    }

    /** yyyy-MM-dd (or the day-first dd/MM/yyyy a bill may carry) as a date, or null. */
    private static Date parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat(text.contains("-") ? "yyyy-MM-dd" : "dd/MM/yyyy", Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String date(String ymd, String pattern) {
        Date parsed = parse(ymd);
        return parsed == null ? ymd : new SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private static Double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", status);
        result.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private static String s(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return "";
        }
        return row.get(field).getAsString();
    }
}
