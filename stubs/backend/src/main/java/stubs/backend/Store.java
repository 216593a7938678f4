/*
 * Stand-in backend (see Backend): the data it keeps in memory.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
    /** The secrets Kisi handed out at sign-in, to the Kisi user's id. */
    final Map<String, Integer> kisiSecrets = new HashMap<>();
    /** The uploaded photos by file name. */
    final Map<String, byte[]> uploads = new HashMap<>();

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);

    /**
     * The seed gives bookings their times relative to the day it is loaded ("starts_in_days",
     * "start_hour", "minutes", "join_deadline_in_days"), so its events stay upcoming or past.
     */
    Store(JsonObject seed) {
        db = seed.deepCopy();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement item : list("bookings")) {
            JsonObject booking = item.getAsJsonObject();
            if (!booking.has("starts_in_days")) continue;
            Instant start = today.plusDays(booking.remove("starts_in_days").getAsInt())
                    .atTime(booking.remove("start_hour").getAsInt(), 0).toInstant(ZoneOffset.UTC);
            booking.addProperty("start_time", TIME.format(start));
            booking.addProperty("end_time", TIME.format(start.plusSeconds(60L * booking.remove("minutes").getAsInt())));
            if (booking.has("join_deadline_in_days")) {
                booking.addProperty("attendee_join_deadline", TIME.format(
                        today.plusDays(booking.remove("join_deadline_in_days").getAsInt()).atStartOfDay().toInstant(ZoneOffset.UTC)));
            }
        }
    }

    /**
     * A time as the app sends it: ISO 8601 with an offset, with or without its colon.
     */
    static Instant time(String text) {
        return java.time.OffsetDateTime.parse(text.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2"),
                DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant();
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
