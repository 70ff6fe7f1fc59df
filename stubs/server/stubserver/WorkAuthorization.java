/*
 * Replacement server: the workauthorization paths. The LCA and H1B lists of the user's company,
 * filtered by the chosen view (a standard view of the company or a view the user created) and the
 * search text, five rows a page; an LCA's or an H1B's details, with the petitions filed on an LCA
 * and the LCAs of a petition read from the stored links ("lca_ids").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class WorkAuthorization {

    static final int PAGE_SIZE = 5;
    private static final String[] LCA_ROW = {"lca_number", "lca_position", "employment_start_date", "employment_end_date", "status"};
    private static final String[] H1B_ROW = {"employee_name", "employment_type", "filed_on", "status", "is_active"};

    private WorkAuthorization() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;
        server.on("WorkAuthorizationWebservices/getCustomViews", request -> {
            JsonObject user = viewer(store, request);
            if (user == null) {
                return failed(NOT_ALLOWED);
            }
            JsonObject views = new JsonObject();
            views.add("lca", views(store, user, "lca"));
            views.add("h1b", views(store, user, "h1b"));
            views.addProperty("responsestatus", 1);
            JsonObject reply = new JsonObject();
            reply.add("result", views);
            return reply;
        });
        server.on("WorkAuthorizationWebservices/getLcas", request -> list(store, request, "lca", "lcas", "lca_id", LCA_ROW,
                new String[]{"lca_number", "lca_position", "job_title", "status"}));
        server.on("WorkAuthorizationWebservices/getH1bs", request -> list(store, request, "h1b", "h1bs", "h1b_id", H1B_ROW,
                new String[]{"employee_name", "employment_type", "status", "receipt_number"}));
        server.on("WorkAuthorizationWebservices/getLcaDetails", request -> {
            JsonObject user = viewer(store, request);
            JsonObject lca = user == null ? null : record(store, "lcas", "lca_id", request.param("lcaid"), user);
            if (lca == null) {
                return failed(user == null ? NOT_ALLOWED : "No LCA with id " + request.param("lcaid"));
            }
            JsonObject information = new JsonObject();
            for (String field : new String[]{"lca_number", "status", "job_title", "employment_start_date", "employment_end_date",
                    "position_requested", "position_used"}) {
                information.add(field, lca.get(field));
            }
            JsonArray petitions = new JsonArray();
            for (JsonObject h1b : store.where("h1bs", h -> h.get("company_id").equals(lca.get("company_id"))
                    && h.getAsJsonArray("lca_ids").contains(lca.get("lca_id")))) {
                JsonObject petition = new JsonObject();
                petition.add("id", h1b.get("h1b_id"));
                for (String field : new String[]{"employee_name", "basis_of_h1b", "receipt_number", "status", "processing_type"}) {
                    petition.add(field, h1b.get(field));
                }
                petitions.add(petition);
            }
            JsonObject result = new JsonObject();
            result.addProperty("responsestatus", 1);
            result.add("lca_information", information);
            for (String field : new String[]{"visa_classification", "place_of_employment", "salary_information", "attachment", "activity"}) {
                result.add(field, lca.get(field));
            }
            result.add("h1b_details", petitions);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
        server.on("WorkAuthorizationWebservices/getH1bDetails", request -> {
            JsonObject user = viewer(store, request);
            JsonObject h1b = user == null ? null : record(store, "h1bs", "h1b_id", request.param("h1bid"), user);
            if (h1b == null) {
                return failed(user == null ? NOT_ALLOWED : "No H1B petition with id " + request.param("h1bid"));
            }
            JsonObject petition = new JsonObject();
            for (String field : new String[]{"employee_name", "employee_type", "status", "receipt_number", "approved_date",
                    "approved_from", "approved_till", "filed_date", "denied_date", "basis_of_h1b", "processing_type"}) {
                if (h1b.has(field)) {
                    petition.add(field, h1b.get(field));
                }
            }
            JsonArray lcas = new JsonArray();
            for (JsonElement lcaId : h1b.getAsJsonArray("lca_ids")) {
                JsonObject lca = record(store, "lcas", "lca_id", lcaId.getAsString(), user);
                if (lca != null) {
                    JsonObject summary = new JsonObject();
                    for (String field : new String[]{"lca_number", "job_title", "employment_start_date", "employment_end_date", "status"}) {
                        summary.add(field, lca.get(field));
                    }
                    lcas.add(summary);
                }
            }
            petition.add("lcas", lcas);
            JsonObject result = new JsonObject();
            result.addProperty("responsestatus", 1);
            result.add("petition_details", petition);
            for (String field : new String[]{"personal_details", "current_usa_address", "foreign_address", "rfe", "path",
                    "attachment", "activity"}) {
                if (h1b.has(field)) {
                    result.add(field, h1b.get(field));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        });
    }

    private static final String NOT_ALLOWED = "You don't have permission to view work authorizations";

    /** The signed-in user of the request's company, if that user may view work authorizations. */
    private static JsonObject viewer(Store store, ReplacementServer.Request request) {
        String userId = request.param("userid");
        String companyId = request.param("companyid");
        List<JsonObject> users = store.where("users", u -> u.get("user_id").getAsString().equals(userId)
                && u.get("company_id").getAsString().equals(companyId));
        if (users.isEmpty()) {
            return null;
        }
        JsonObject user = users.get(0);
        int view = Accounts.permissions(store, user).getAsJsonObject("work_authorization").get("viewaccess").getAsInt();
        return view != 0 ? user : null;
    }

    private static JsonObject record(Store store, String table, String idField, String id, JsonObject user) {
        JsonObject record = store.find(table, idField, id);
        return record != null && record.get("company_id").equals(user.get("company_id")) ? record : null;
    }

    /** The views a user sees in a module's menu: the company's standard views and the user's own. */
    private static JsonObject views(Store store, JsonObject user, String module) {
        JsonArray standard = new JsonArray();
        JsonArray custom = new JsonArray();
        JsonObject menu = new JsonObject();
        menu.addProperty("default_id", -1);
        menu.addProperty("is_custom_default", false);
        for (JsonObject view : visibleViews(store, user, module)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", view.get("view_id").getAsInt());
            item.add("name", view.get("name"));
            boolean isCustom = view.get("custom").getAsBoolean();
            (isCustom ? custom : standard).add(item);
            if (view.has("default") && view.get("default").getAsBoolean()) {
                menu.addProperty("default_id", view.get("view_id").getAsInt());
                menu.addProperty("is_custom_default", isCustom);
            }
        }
        menu.add("standard", standard);
        menu.add("custom", custom);
        menu.add("favourites", new JsonArray());
        return menu;
    }

    private static List<JsonObject> visibleViews(Store store, JsonObject user, String module) {
        return store.where("workauth_views", v -> v.get("module").getAsString().equals(module)
                && v.get("company_id").equals(user.get("company_id"))
                && (!v.get("custom").getAsBoolean() || v.get("user_id").equals(user.get("user_id"))));
    }

    /**
     * A page of a list: the records of the user's company that the chosen view ("custom_key",
     * standard or custom as "iscustom" says) lets through and whose fields hold the search text.
     */
    private static JsonObject list(Store store, ReplacementServer.Request request, String module, String table, String idField,
                                   String[] rowFields, String[] searchFields) {
        JsonObject user = viewer(store, request);
        if (user == null) {
            return failed(NOT_ALLOWED);
        }
        boolean custom = request.param("iscustom").equals("1");
        JsonObject view = null;
        for (JsonObject candidate : visibleViews(store, user, module)) {
            if (candidate.get("view_id").getAsString().equals(request.param("custom_key"))
                    && candidate.get("custom").getAsBoolean() == custom) {
                view = candidate;
            }
        }
        if (view == null) {
            return failed("No such view");
        }
        JsonObject filter = view.has("filter") ? view.getAsJsonObject("filter") : null;
        String search = request.param("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.where(table, r -> r.get("company_id").equals(user.get("company_id")))) {
            if (filter != null && !filter.getAsJsonArray("in").contains(record.get(filter.get("field").getAsString()))) {
                continue;
            }
            boolean matches = search.isEmpty();
            for (String field : searchFields) {
                matches |= record.has(field) && record.get(field).getAsString().toLowerCase(Locale.ROOT).contains(search);
            }
            if (matches) {
                found.add(0, record);
            }
        }
        int page = request.param("pagenumber").matches("\\d+") ? Math.max(1, Integer.parseInt(request.param("pagenumber"))) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            row.add("id", found.get(i).get(idField));
            for (String field : rowFields) {
                row.add(field, found.get(i).get(field));
            }
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", 1);
        result.addProperty("message", found.size() + " records");
        result.addProperty("has_next", found.size() > page * PAGE_SIZE ? 1 : 0);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.add("lca", rows);
        return reply;
    }

    private static JsonObject failed(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("responsestatus", 0);
        result.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }
}
