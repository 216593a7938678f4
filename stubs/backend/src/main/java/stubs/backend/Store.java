/*
 * Stand-in backend (see Backend): the data it keeps in memory.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The seed's collections (communities, users, teams and the rest), each a JSON array of objects
 * with an "id", changed in place as requests come in, and the sign-in tokens handed out.
 */
public final class Store {
    private final JsonObject db;
    private final SecureRandom random = new SecureRandom();
    /** uid to (client to token). */
    final Map<String, Map<String, String>> tokens = new HashMap<>();

    Store(JsonObject seed) {
        db = seed.deepCopy();
    }

    public synchronized JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public synchronized JsonObject find(String name, int id) {
        for (JsonElement item : list(name)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    public synchronized JsonObject findBy(String name, String key, String value) {
        for (JsonElement item : list(name)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(value)) return item.getAsJsonObject();
        }
        return null;
    }

    synchronized JsonObject add(String name, JsonObject item) {
        int id = 1;
        for (JsonElement existing : list(name)) id = Math.max(id, existing.getAsJsonObject().get("id").getAsInt() + 1);
        item.addProperty("id", id);
        list(name).add(item);
        return item;
    }

    synchronized String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
