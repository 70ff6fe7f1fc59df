/*
 * Replacement server: the app's backend can't be had, so this small server stands in for it in
 * runs and tests. It is plain Java on the JDK's HTTP server, with its data in memory (Store),
 * seeded from the JSON files in stubs/server/seed. Each module registers the paths the app calls
 * (the AppDict URL constants and RetrofitApi's fixed paths); each answer is computed from the
 * request and the stored data, and what the app sends is stored.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ReplacementServer {

    /** Computes the answer to one path: a JsonElement or any object is sent as JSON, a String as it is. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** One call: its path, its query and form fields, and the files of a multipart body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        /** The request's headers (first value of each) and its raw body, for callers that send JSON. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";

        Request(String path) {
            this.path = path;
        }

        /** The first of these fields that was sent, or "" (the app names some fields two ways). */
        public String param(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null) {
                    return value;
                }
            }
            return "";
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store = new Store();
    private HttpServer http;

    public ReplacementServer() {
        Accounts.register(this);
        Timesheets.register(this);
        Expenses.register(this);
        Leaves.register(this);
        SelfService.register(this);
        Files.register(this);
        WorkAuthorization.register(this);
        Employees.register(this);
        Clients.register(this);
        Reports.register(this);
        Users.register(this);
        Profile.register(this);
        Chat.register(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on a free loopback port and returns the address the app's "url" setting takes. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return address();
    }

    /** The address the app's "url" setting takes, once started (the files module serves links under it). */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Request request = new Request(path);
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name, values.get(0)));
        int status = 200;
        byte[] body;
        try {
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            parseBody(exchange, request);
            Route route = routes.get(path);
            byte[] file = store.file(path);
            if (route != null) {
                Object answer = route.answer(request);
                body = (answer instanceof String ? (String) answer
                        : answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer))
                        .getBytes(StandardCharsets.UTF_8);
            } else if (file != null) {
                body = file;
            } else {
                status = 404;
                body = ("{\"status\":0,\"message\":\"No such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"status\":0,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    private void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        request.body = new String(body, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, request);
        }
    }

    /** Splits a multipart body on its boundary: text parts become fields, file parts files. */
    private void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                request.files.put(name.group(1), bytes);
                request.fileNames.put(name.group(1), fileName.group(1));
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
