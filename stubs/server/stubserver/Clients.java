/*
 * Replacement server: the clients and vendors paths. The clients list and the vendors list of the
 * user's company, searched and paged, for a user allowed to view that module; a client's or a
 * vendor's details: its business information (the list row's name, code, e-mail and phone with
 * the stored extras), account, contacts, invoice, attachments and activity as stored with it, a
 * client's timesheet tasks, and the jobs read from the placements that name it (the consultant's
 * supplier is the placement's vendor).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class Clients {

    static final int PAGE_SIZE = 10;
    static final int VENDOR_PAGE_SIZE = 5;
    private static final String[] CLIENT_ROW = {"id", "business_name", "client_code", "business_email", "contact_number", "status"};
    private static final String[] VENDOR_ROW = {"id", "registration_number", "business_name", "primary_name", "primary_contact",
            "net_term", "termination_notice", "status", "vendor_code"};
    private static final String[] DETAIL_SECTIONS = {"account_information", "primary_contact_information", "attachment", "activity"};

    private Clients() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;
        server.on("ClientWebservices/getClients", request -> list(store, request, "clients", "clients", PAGE_SIZE, CLIENT_ROW,
                new String[]{"business_name", "client_code", "business_email"}, "clients"));
        server.on("VendorWebservices/getVendors", request -> list(store, request, "vendor", "vendors", VENDOR_PAGE_SIZE, VENDOR_ROW,
                new String[]{"business_name", "vendor_code", "primary_name"}, "vendor"));
        server.on("ClientWebservices/getClientDetails", request -> details(store, request, "clients", "clients", "clientid", "client_id"));
        server.on("VendorWebservices/getVendorDetails", request -> details(store, request, "vendor", "vendors", "vendorid", "vendor_id"));
    }

    /** The user of the request's company if allowed to view this module, else null. */
    private static JsonObject viewer(Store store, ReplacementServer.Request request, String module) {
        JsonObject account = Accounts.account(store, request.param("userid"), request.param("companyid"));
        return account != null && Accounts.permissions(store, account).getAsJsonObject(module).get("viewaccess").getAsInt() == 1
                ? account : null;
    }

    private static String refusal(Store store, ReplacementServer.Request request, String module) {
        return Accounts.account(store, request.param("userid"), request.param("companyid")) == null ? "Unknown user"
                : "You don't have permission to view " + (module.equals("vendor") ? "vendors" : "clients");
    }

    /** A page of the company's records, by name, whose search fields hold the search text; rows in the list's shape. */
    private static JsonObject list(Store store, ReplacementServer.Request request, String module, String table, int pageSize,
                                   String[] rowFields, String[] searchFields, String listName) {
        JsonObject result = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        if (viewer(store, request, module) == null) {
            result.addProperty("responsestatus", 0);
            result.addProperty("message", refusal(store, request, module));
            return reply;
        }
        String search = request.param("search").trim().toLowerCase(Locale.ENGLISH);
        int page = request.param("pagenumber").matches("\\d+") ? Math.max(1, Integer.parseInt(request.param("pagenumber"))) : 1;
        List<JsonObject> found = store.where(table, r -> r.get("company_id").getAsString().equals(request.param("companyid"))
                && (search.isEmpty() || text(r, searchFields).contains(search)));
        found.sort((a, b) -> a.get("business_name").getAsString().compareToIgnoreCase(b.get("business_name").getAsString()));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            JsonObject row = new JsonObject();
            for (String field : rowFields) {
                row.add(field, found.get(i).get(field));
            }
            rows.add(row);
        }
        result.addProperty("responsestatus", 1);
        result.addProperty("message", found.size() + " " + table);
        result.addProperty("has_next", found.size() > page * pageSize ? 1 : 0);
        reply.add(listName, rows);
        return reply;
    }

    private static String text(JsonObject record, String[] fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(record.get(field).getAsString()).append(' ');
        }
        return text.toString().toLowerCase(Locale.ENGLISH);
    }

    /** A client's or a vendor's sections, or a refusal for an unknown record or a user who may not view them. */
    private static JsonObject details(Store store, ReplacementServer.Request request, String module, String table,
                                      String idParam, String placementField) {
        JsonObject result = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        JsonObject user = viewer(store, request, module);
        JsonObject record = store.find(table, "id", request.param(idParam));
        if (user == null || record == null || !record.get("company_id").equals(user.get("company_id"))) {
            result.addProperty("responsestatus", 0);
            result.addProperty("message", user == null ? refusal(store, request, module)
                    : "No " + (module.equals("vendor") ? "vendor" : "client") + " with id " + request.param(idParam));
            return reply;
        }
        boolean client = module.equals("clients");
        JsonObject business = record.has("business_information") ? record.getAsJsonObject("business_information").deepCopy() : new JsonObject();
        business.add("business_name", record.get("business_name"));
        if (client) {
            business.add("client_code", record.get("client_code"));
            business.add("email", record.get("business_email"));
            business.add("contact_number", record.get("contact_number"));
        } else {
            business.add("vendor_code", record.get("vendor_code"));
            // The list's "0" is due on receipt, which the details tell with an empty net terms.
            business.addProperty("net_terms", record.get("net_term").getAsString().equals("0") ? "" : record.get("net_term").getAsString());
            business.add("termination_notice", record.get("termination_notice"));
        }
        result.addProperty("responsestatus", 1);
        result.add("business_information", business);
        for (String section : DETAIL_SECTIONS) {
            if (record.has(section)) {
                result.add(section, record.get(section));
            }
        }
        result.add("invoice", record.has("invoice") ? record.get("invoice") : new JsonObject());
        if (client) {
            result.add("timesheet_tasks", record.has("timesheet_tasks") ? record.get("timesheet_tasks") : new JsonArray());
        }
        JsonArray consultants = new JsonArray();
        for (JsonObject placement : store.where("placements", p -> p.get(placementField).equals(record.get("id"))
                && p.get("company_id").equals(record.get("company_id")))) {
            JsonObject consultant = new JsonObject();
            for (String field : new String[]{"consultant_name", "consultant_type", "job_title", "job_status", "start_date", "end_date",
                    "purchase_order_path", "purchase_order"}) {
                consultant.add(field, placement.get(field));
            }
            JsonObject vendor = store.find("vendors", "id", placement.get("vendor_id").getAsString());
            consultant.add("supplier", vendor == null ? null : vendor.get("business_name"));
            consultants.add(consultant);
        }
        JsonObject jobs = new JsonObject();
        jobs.add("consultant_details", consultants);
        result.add("jobs", jobs);
        return reply;
    }
}
