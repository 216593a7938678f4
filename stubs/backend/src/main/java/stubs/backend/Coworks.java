/*
 * Stand-in backend (see Backend): the Coworks API's endpoints.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Reply;

/**
 * The Coworks endpoints, under /api/v1/. Sign-in hands out devise-style credentials (the
 * access-token, client and uid headers) that every other call but the public ones must carry.
 */
final class Coworks {
    private static final String API = "/api/v1/";
    private final Store store;

    Coworks(Backend backend, Store store) {
        this.store = store;
        backend.route("POST", API + "auth/sign_in", false, this::signIn);
        backend.route("GET", API + "auth/validate_token", true, this::validateToken);
        backend.route("GET", API + "users/forgot_password", false, this::forgotPassword);
        backend.route("GET", API + "coworks_communities/public_community_profile", false, this::publicCommunity);
        backend.route("GET", API + "users/get_my_team_at_community", true, this::myTeam);
        backend.route("PUT", API + "users/{id}", true, this::updateUser);
    }

    /**
     * The check that a call carries valid credentials: null when it does (and the call then knows
     * its user), else the 401 reply.
     */
    static Reply signIn(Store store, Call call) {
        String uid = call.headers.get("Uid");
        String client = call.headers.get("Client");
        String token = call.headers.get("Access-Token");
        Map<String, String> clients = uid == null ? null : store.tokens.get(uid.toLowerCase());
        if (clients == null || client == null || token == null || !token.equals(clients.get(client))) {
            return Reply.error(401, "You need to sign in or sign up before continuing.");
        }
        call.user = store.findBy("users", "email", uid);
        return call.user == null ? Reply.error(401, "You need to sign in or sign up before continuing.") : null;
    }

    private static boolean isInactive(JsonObject user) {
        return user.has("inactive") && user.get("inactive").getAsBoolean();
    }

    private Reply signIn(Call call) {
        JsonObject credentials = call.json();
        String email = credentials.has("email") ? credentials.get("email").getAsString() : "";
        String password = credentials.has("password") ? credentials.get("password").getAsString() : "";
        JsonObject user = store.findBy("users", "email", email);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return Reply.error(401, "Invalid login credentials. Please try again.");
        }
        if (isInactive(user)) {
            return Reply.error(422, "This account has been deactivated.");
        }
        String uid = user.get("email").getAsString().toLowerCase();
        String client = store.newSecret();
        String token = store.newSecret();
        store.tokens.computeIfAbsent(uid, key -> new HashMap<>()).put(client, token);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("user", userJson(user));
        return Reply.ok(body).header("access-token", token).header("client", client).header("uid", uid)
                .header("token-type", "Bearer");
    }

    private Reply validateToken(Call call) {
        JsonObject body = new JsonObject();
        if (isInactive(call.user)) {
            body.addProperty("success", false);
            body.addProperty("inactive", true);
            return new Reply(422, body);
        }
        body.addProperty("success", true);
        body.add("user", userJson(call.user));
        return Reply.ok(body).header("access-token", call.headers.get("Access-Token"))
                .header("client", call.headers.get("Client")).header("uid", call.headers.get("Uid"));
    }

    private Reply forgotPassword(Call call) {
        JsonObject user = store.findBy("users", "email", call.query.getOrDefault("email", ""));
        if (user == null) return Reply.error(404, "Unable to find a user with that email.");
        JsonObject request = new JsonObject();
        request.addProperty("email", user.get("email").getAsString());
        store.add("password_resets", request);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "An email has been sent with instructions for resetting your password.");
        return Reply.ok(body);
    }

    private Reply publicCommunity(Call call) {
        Integer id = call.intQuery("community_id");
        JsonObject community = id == null ? null : store.find("communities", id);
        return community == null ? Reply.error(404, "No such community") : Reply.ok("community", community.deepCopy());
    }

    private Reply myTeam(Call call) {
        Integer userId = call.intQuery("id");
        Integer communityId = call.intQuery("community_id");
        for (JsonElement item : store.list("teams")) {
            JsonObject team = item.getAsJsonObject();
            if (communityId != null && team.get("community_id").getAsInt() == communityId && isMember(team, userId)) {
                return Reply.ok("team", teamJson(team));
            }
        }
        return Reply.error(404, "No team in this community");
    }

    private Reply updateUser(Call call) {
        if (call.id(0) != call.user.get("id").getAsInt()) return Reply.error(403, "You may only change your own profile.");
        JsonObject user = call.user;
        for (String field : new String[]{"first_name", "last_name", "title", "bio", "phone", "device_id"}) {
            if (call.query.containsKey(field)) user.addProperty(field, call.query.get(field));
        }
        String email = call.query.get("email");
        if (email != null && !email.equalsIgnoreCase(user.get("email").getAsString())) {
            if (store.findBy("users", "email", email) != null) return Reply.error(422, "Email has already been taken");
            Map<String, String> clients = store.tokens.remove(user.get("email").getAsString().toLowerCase());
            if (clients != null) store.tokens.put(email.toLowerCase(), clients);
            user.addProperty("email", email);
        }
        if (call.query.containsKey("profile_preferences")) {
            user.add("profile_preferences", JsonParser.parseString(call.query.get("profile_preferences")));
        }
        return Reply.ok("user", userJson(user));
    }

    private static boolean isMember(JsonObject team, Integer userId) {
        for (JsonElement member : team.getAsJsonArray("member_ids")) {
            if (userId != null && member.getAsInt() == userId) return true;
        }
        return false;
    }

    /**
     * A team as the app reads it, without the member list the server keeps.
     */
    static JsonObject teamJson(JsonObject team) {
        JsonObject copy = team.deepCopy();
        copy.remove("member_ids");
        return copy;
    }

    /**
     * A user as the app reads it: the communities with their campuses and the teams filled in, and
     * the password and other server-side fields left out.
     */
    JsonObject userJson(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("inactive");
        JsonArray communities = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("community_ids")) {
            communities.add(store.find("communities", id.getAsInt()).deepCopy());
        }
        copy.remove("community_ids");
        copy.add("communities", communities);
        JsonArray teams = new JsonArray();
        for (JsonElement item : store.list("teams")) {
            JsonObject team = item.getAsJsonObject();
            if (isMember(team, user.get("id").getAsInt())) {
                JsonObject summary = new JsonObject();
                summary.add("id", team.get("id"));
                summary.add("name", team.get("name"));
                teams.add(summary);
            }
        }
        copy.add("teams", teams);
        copy.addProperty("uid", user.get("email").getAsString().toLowerCase());
        return copy;
    }
}
