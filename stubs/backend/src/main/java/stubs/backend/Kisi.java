/*
 * Stand-in backend (see Backend): a plain stand-in for the Kisi API, a server that commands door
 * locks, with the four endpoints the app calls. It checks Kisi accounts and what each may open,
 * and opens nothing.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Reply;

final class Kisi {
    private static final String KISI = "/kisi/";
    private final Store store;

    Kisi(Backend backend, Store store) {
        this.store = store;
        backend.route("POST", KISI + "users/sign_in", false, this::signIn);
        backend.route("GET", KISI + "places", true, this::places);
        backend.route("GET", KISI + "locks", true, this::locks);
        backend.route("POST", KISI + "locks/{id}/unlock", true, this::unlock);
    }

    /**
     * The check that a call carries a Kisi secret (Authorization: KISI-LOGIN secret).
     */
    static Reply signIn(Store store, Call call) {
        String authorization = call.headers.getOrDefault("Authorization", "");
        Integer userId = authorization.startsWith("KISI-LOGIN ") ? store.kisiSecrets.get(authorization.substring(11)) : null;
        if (userId == null) return message(401, "Please sign in.");
        call.user = store.find("kisi_users", userId);
        return null;
    }

    private static Reply message(int status, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return new Reply(status, body);
    }

    private Reply signIn(Call call) {
        JsonObject credentials = call.json().getAsJsonObject("user");
        JsonObject user = credentials == null ? null : store.findBy("kisi_users", "email", credentials.get("email").getAsString());
        if (user == null || !user.get("password").getAsString().equals(credentials.get("password").getAsString())) {
            return message(401, "Invalid email or password.");
        }
        String secret = store.newSecret();
        store.kisiSecrets.put(secret, user.get("id").getAsInt());
        JsonObject body = new JsonObject();
        body.add("id", user.get("id"));
        body.add("email", user.get("email"));
        body.add("name", user.get("name"));
        body.addProperty("secret", secret);
        body.addProperty("authentication_token", store.newSecret());
        return Reply.ok(body);
    }

    private boolean mayEnter(int placeId, JsonObject user) {
        for (JsonElement lockId : user.getAsJsonArray("lock_ids")) {
            if (store.find("kisi_locks", lockId.getAsInt()).get("place_id").getAsInt() == placeId) return true;
        }
        return false;
    }

    private Reply places(Call call) {
        JsonArray places = new JsonArray();
        for (JsonElement place : store.list("kisi_places")) {
            if (mayEnter(place.getAsJsonObject().get("id").getAsInt(), call.user)) places.add(place);
        }
        return Reply.ok(places);
    }

    /**
     * The locks of the places the user may enter, each with its place.
     */
    private Reply locks(Call call) {
        JsonArray locks = new JsonArray();
        for (JsonElement item : store.list("kisi_locks")) {
            JsonObject lock = item.getAsJsonObject().deepCopy();
            if (!mayEnter(lock.get("place_id").getAsInt(), call.user)) continue;
            lock.add("place", store.find("kisi_places", lock.get("place_id").getAsInt()));
            locks.add(lock);
        }
        return Reply.ok(locks);
    }

    private Reply unlock(Call call) {
        JsonObject lock = store.find("kisi_locks", call.id(0));
        if (lock == null) return message(404, "No such lock.");
        if (!call.user.getAsJsonArray("lock_ids").contains(lock.get("id"))) return message(403, "You are not allowed to unlock " + lock.get("name").getAsString() + ".");
        lock.addProperty("unlocks", (lock.has("unlocks") ? lock.get("unlocks").getAsInt() : 0) + 1);
        return message(200, "Unlocked " + lock.get("name").getAsString() + ".");
    }
}
