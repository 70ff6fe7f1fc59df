/*
 * The replacement server's data, in memory: tables of JSON records, seeded from the files in
 * stubs/server/seed (each file a JSON object of tables), and the files the app uploads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public Store() {
        reset();
    }

    /** Back to the seed: every change and upload is forgotten. */
    public synchronized void reset() {
        tables.clear();
        files.clear();
        File[] seeds = new File(System.getProperty("user.dir"), "stubs/server/seed").listFiles();
        if (seeds == null) {
            throw new IllegalStateException("No seed folder stubs/server/seed under " + System.getProperty("user.dir"));
        }
        Arrays.sort(seeds);
        for (File seed : seeds) {
            try {
                JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                    tables.computeIfAbsent(table.getKey(), k -> new JsonArray()).addAll(table.getValue().getAsJsonArray());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record whose field has this value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : where(table, r -> r.has(field) && !r.get(field).isJsonNull()
                && r.get(field).getAsString().equals(value))) {
            return row;
        }
        return null;
    }

    /** Stores a new record under the next free number in its id field, and returns that id. */
    public synchronized String insert(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonElement existing : table(table)) {
            JsonElement id = existing.getAsJsonObject().get(idField);
            if (id != null && id.getAsString().matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(id.getAsString()));
            }
        }
        String id = String.valueOf(max + 1);
        row.addProperty(idField, id);
        table(table).add(row);
        return id;
    }

    /** Keeps an uploaded file; it is then served at the returned relative path. */
    public String putFile(String name, byte[] content) {
        String path = "uploads/" + (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, content);
        return path;
    }

    public byte[] file(String path) {
        return files.get(path);
    }
}
