/*
 * Replacement server: the chat paths. It stands in for the conversational agent service that the
 * chat screens reach through the ai.api SDK (AIDataService posts the AIRequest as JSON to
 * "<service url>query?v=...&sessionId=...", with the agent's client access token as a bearer
 * token, and reads an AIResponse back). The token picks the agent ("chat_agents"); the query is
 * matched to one of the agent's intents ("chat_intents": trigger phrases, parameters each with an
 * entity kind and the prompt that asks for it, the speech once all are known); the parameters are
 * taken from what the user typed, a missing one is asked for, and the conversation of a session is
 * kept in "chat_sessions" until its intent is complete. Entities: "date-time" (a date or a from and
 * to date: {"date-time": day} or {"date-period": "from/to"}), "time-zone" (a zone id or a city of
 * one), "any" (the answer as typed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Chat {

    private static final String MONTHS = "(january|february|march|april|may|june|july|august|september|october|november|december"
            + "|jan|feb|mar|apr|jun|jul|aug|sep|sept|oct|nov|dec)";
    /**
     * Only a few English forms are read as dates: year-month-day, month/day/year with slashes, a
     * month name with a day in either order, and today, tomorrow or the day after tomorrow. Other
     * phrasings, such as a weekday name, give no date here.
     */
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})"
            + "|(\\d{1,2})/(\\d{1,2})/(\\d{4})"
            + "|" + MONTHS + "\\.?\\s+(\\d{1,2})(?:st|nd|rd|th)?(?:,?\\s+(\\d{4}))?"
            + "|(\\d{1,2})(?:st|nd|rd|th)?\\s+(?:of\\s+)?" + MONTHS + "(?:,?\\s+(\\d{4}))?"
            + "|(day after tomorrow|tomorrow|today)");

    private Chat() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store;

        server.on("ChatWebservices/query", request -> {
            String token = request.headers.getOrDefault("Authorization", "").replaceFirst("^Bearer\\s+", "");
            JsonObject agent = store.find("chat_agents", "token", token);
            if (agent == null) {
                return failed(401, "unauthorized", "Authentication failed. Please check the client access token.");
            }
            JsonObject query = request.body.trim().startsWith("{") ? new JsonParser().parse(request.body).getAsJsonObject() : new JsonObject();
            String text = query.has("query") && query.getAsJsonArray("query").size() > 0
                    ? query.getAsJsonArray("query").get(0).getAsString().trim() : "";
            if (text.isEmpty()) {
                return failed(400, "bad_request", "Query text should not be empty.");
            }
            String sessionId = request.param("sessionId").isEmpty() ? str(query, "sessionId") : request.param("sessionId");
            ZoneId zone = zone(str(query, "timezone"));
            String agentName = str(agent, "agent");
            JsonObject session = null;
            for (JsonObject s : store.where("chat_sessions", s -> str(s, "session_id").equals(sessionId) && str(s, "agent").equals(agentName))) {
                session = s;
            }
            if (session == null) {
                session = new JsonObject();
                session.addProperty("session_id", sessionId);
                session.addProperty("agent", agentName);
                store.table("chat_sessions").add(session);
            }

            // A parameter being asked for takes the answer if the answer holds one; otherwise the
            // query is matched to an intent afresh, and if it names none the question is asked again.
            JsonObject intent = store.find("chat_intents", "intent_id", str(session, "intent_id"));
            JsonObject asked = intent == null ? null : parameter(intent, str(session, "asking"));
            JsonElement answer = asked == null ? null : extract(asked, text, zone);
            JsonObject matched = answer != null ? null : match(store, agentName, text);
            if (answer != null) {
                session.getAsJsonObject("parameters").add(str(asked, "name"), answer);
            } else if (matched != null || asked == null) {
                intent = matched != null ? matched : fallback(store, agentName);
                JsonObject parameters = new JsonObject();
                for (JsonElement p : intent.getAsJsonArray("parameters")) {
                    JsonObject found = p.getAsJsonObject();
                    JsonElement value = str(found, "entity").equals("any") ? null : extract(found, text, zone);
                    if (value == null && found.has("default")) {
                        value = new JsonPrimitive(str(found, "default").replace("$timezone", zone.getId()));
                    }
                    if (value != null) {
                        parameters.add(str(found, "name"), value);
                    }
                }
                session.addProperty("intent_id", str(intent, "intent_id"));
                session.add("parameters", parameters);
            }

            JsonObject parameters = session.getAsJsonObject("parameters");
            JsonObject missing = null;
            for (JsonElement p : intent.getAsJsonArray("parameters")) {
                if (!parameters.has(str(p.getAsJsonObject(), "name")) && missing == null) {
                    missing = p.getAsJsonObject();
                }
            }
            JsonObject allParameters = new JsonObject();
            String speech = str(intent, "speech");
            for (JsonElement p : intent.getAsJsonArray("parameters")) {
                String name = str(p.getAsJsonObject(), "name");
                JsonElement value = parameters.has(name) ? parameters.get(name) : new JsonPrimitive("");
                allParameters.add(name, value);
                speech = speech.replace("$" + name, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            if (missing != null) {
                speech = str(missing, "prompt");
                session.addProperty("asking", str(missing, "name"));
            } else {
                session.remove("intent_id");
                session.remove("asking");
            }
            return response(agent, sessionId, text, intent, allParameters, speech, missing != null);
        });
    }

    /** The intent whose longest trigger phrase the query holds, or null. */
    private static JsonObject match(Store store, String agent, String text) {
        // Here an intent is matched only when one of its trigger phrases appears word for word in
        // the lower-cased, punctuation-stripped query, and the longest such phrase wins. The agent
        // service this stands in for matches intents with a trained language model, so paraphrases
        // that it would match find no intent here.
        String said = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/_ ]+", " ").replaceAll("\\s+", " ") + " ";
        JsonObject best = null;
        int bestLength = 0;
        for (JsonObject intent : store.where("chat_intents", i -> str(i, "agent").equals(agent))) {
            for (JsonElement phrase : intent.getAsJsonArray("phrases")) {
                if (said.contains(" " + phrase.getAsString() + " ") && phrase.getAsString().length() > bestLength) {
                    best = intent;
                    bestLength = phrase.getAsString().length();
                }
            }
        }
        return best;
    }

    /** The intent that answers what matches no other. */
    private static JsonObject fallback(Store store, String agent) {
        return store.where("chat_intents", i -> str(i, "agent").equals(agent) && i.has("fallback") && i.get("fallback").getAsBoolean()).get(0);
    }

    private static JsonObject parameter(JsonObject intent, String name) {
        for (JsonElement p : intent.getAsJsonArray("parameters")) {
            if (str(p.getAsJsonObject(), "name").equals(name)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The value of a parameter found in what the user said, or null when it holds none. */
    private static JsonElement extract(JsonObject parameter, String text, ZoneId zone) {
        switch (str(parameter, "entity")) {
            case "date-time": {
                List<LocalDate> dates = dates(text, LocalDate.now(zone));
                if (dates.isEmpty()) {
                    return null;
                }
                JsonObject value = new JsonObject();
                if (dates.size() == 1) {
                    value.addProperty("date-time", dates.get(0).toString());
                } else {
                    value.addProperty("date-period", dates.get(0) + "/" + dates.get(1));
                }
                return value;
            }
            case "time-zone": {
                String found = timeZone(text);
                return found == null ? null : new JsonPrimitive(found);
            }
            default:
                return text.isEmpty() ? null : new JsonPrimitive(text);
        }
    }

    /** The dates named in the text, in the order said; a day and month without a year is the next such day. */
    private static List<LocalDate> dates(String text, LocalDate today) {
        List<LocalDate> dates = new ArrayList<>();
        Matcher m = DATE.matcher(text.toLowerCase(Locale.ROOT));
        while (m.find()) {
            try {
                if (m.group(1) != null) {
                    dates.add(LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
                } else if (m.group(4) != null) {
                    dates.add(LocalDate.of(Integer.parseInt(m.group(6)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5))));
                } else if (m.group(7) != null || m.group(10) != null) {
                    boolean monthFirst = m.group(7) != null;
                    Month month = month(monthFirst ? m.group(7) : m.group(11));
                    int day = Integer.parseInt(monthFirst ? m.group(8) : m.group(10));
                    String year = monthFirst ? m.group(9) : m.group(12);
                    LocalDate date = LocalDate.of(year != null ? Integer.parseInt(year) : today.getYear(), month, day);
                    dates.add(year == null && date.isBefore(today) ? date.plusYears(1) : date);
                } else {
                    dates.add(today.plusDays(m.group(13).equals("today") ? 0 : m.group(13).equals("tomorrow") ? 1 : 2));
                }
            } catch (java.time.DateTimeException e) {
                // Not a day of the calendar (e.g. 2025-02-30): not a date.
            }
        }
        return dates;
    }

    private static Month month(String name) {
        for (Month month : Month.values()) {
            if (month.getDisplayName(TextStyle.FULL, Locale.US).toLowerCase(Locale.ROOT).startsWith(name.substring(0, 3))) {
                return month;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** A zone id named in the text ("Asia/Kolkata", "UTC"), or the zone of a city named ("Kolkata", "New York"). */
    private static String timeZone(String text) {
        String said = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/_+-]+", " ") + " ";
        String best = null;
        int bestLength = 0;
        for (String id : new java.util.TreeSet<>(ZoneId.getAvailableZoneIds())) {
            if (id.startsWith("Etc/") || id.startsWith("SystemV/")) {
                continue;
            }
            String whole = id.toLowerCase(Locale.ROOT);
            String city = whole.substring(whole.lastIndexOf('/') + 1).replace('_', ' ');
            for (String name : new String[] {whole, city}) {
                if (said.contains(" " + name + " ") && name.length() > bestLength) {
                    best = id;
                    bestLength = name.length();
                }
            }
        }
        return best;
    }

    private static ZoneId zone(String id) {
        try {
            return ZoneId.of(id);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    /** An AIResponse as the SDK reads it. */
    private static JsonObject response(JsonObject agent, String sessionId, String text, JsonObject intent,
                                       JsonObject parameters, String speech, boolean incomplete) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("intentId", str(intent, "intent_id"));
        metadata.addProperty("intentName", str(intent, "name"));
        // This is always "false" here, since no webhook is ever called, whereas the agent service
        // reports "true" when an intent's fulfillment used its webhook.
        metadata.addProperty("webhookUsed", "false");
        JsonObject message = new JsonObject();
        message.addProperty("type", 0);
        message.addProperty("speech", speech);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", speech);
        fulfillment.add("messages", messages);
        JsonObject result = new JsonObject();
        result.addProperty("source", "agent");
        result.addProperty("resolvedQuery", text);
        result.addProperty("action", str(intent, "action"));
        result.addProperty("actionIncomplete", incomplete);
        result.add("parameters", parameters);
        // The contexts are always empty in this stub. The agent service returns the session's
        // active output contexts here, for example while it is still asking for a required
        // parameter.
        result.add("contexts", new JsonArray());
        result.add("metadata", metadata);
        result.add("fulfillment", fulfillment);
        // The score is fixed at 1.0 for every answer, the fallback included. The agent service
        // instead reports its matching confidence, a value from 0 to 1 that varies with the query.
        result.addProperty("score", 1.0);
        JsonObject reply = base(sessionId, str(agent, "lang"));
        reply.add("result", result);
        reply.add("status", status(200, "success", null));
        return reply;
    }

    private static JsonObject failed(int code, String type, String details) {
        JsonObject reply = base(UUID.randomUUID().toString(), "en");
        reply.add("status", status(code, type, details));
        return reply;
    }

    private static JsonObject base(String sessionId, String lang) {
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject reply = new JsonObject();
        reply.addProperty("id", UUID.randomUUID().toString());
        reply.addProperty("timestamp", stamp.format(new Date()));
        reply.addProperty("lang", lang);
        reply.addProperty("sessionId", sessionId);
        return reply;
    }

    private static JsonObject status(int code, String type, String details) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("errorType", type);
        if (details != null) {
            status.addProperty("errorDetails", details);
        }
        return status;
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
