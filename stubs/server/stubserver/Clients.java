/*
 * Replacement server: the clients paths. The clients list of the user's company, searched by
 * name, code or e-mail and paged, for a user allowed to view clients.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class Clients {

    static final int PAGE_SIZE = 10;

    private Clients() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;
        server.on("ClientWebservices/getClients", request -> {
            JsonObject result = new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            JsonObject account = Accounts.account(store, request.param("userid"), request.param("companyid"));
            if (account == null || Accounts.permissions(store, account).getAsJsonObject("clients").get("viewaccess").getAsInt() != 1) {
                result.addProperty("responsestatus", 0);
                result.addProperty("message", account == null ? "Unknown user" : "You don't have permission to view clients");
                return reply;
            }
            String search = request.param("search").trim().toLowerCase(Locale.ENGLISH);
            int page = request.param("pagenumber").matches("\\d+") ? Math.max(1, Integer.parseInt(request.param("pagenumber"))) : 1;
            List<JsonObject> found = store.where("clients", c -> c.get("company_id").getAsString().equals(request.param("companyid"))
                    && (search.isEmpty() || (c.get("business_name").getAsString() + " " + c.get("client_code").getAsString()
                    + " " + c.get("business_email").getAsString()).toLowerCase(Locale.ENGLISH).contains(search)));
            found.sort((a, b) -> a.get("business_name").getAsString().compareToIgnoreCase(b.get("business_name").getAsString()));
            JsonArray clients = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                clients.add(found.get(i));
            }
            result.addProperty("responsestatus", 1);
            result.addProperty("message", found.size() + " clients");
            result.addProperty("has_next", found.size() > page * PAGE_SIZE ? 1 : 0);
            reply.add("clients", clients);
            return reply;
        });
    }
}
