/*
 * Stand-in backend (see Backend): the Coworks API's endpoints.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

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
        backend.route("PUT", API + "teams/{id}", true, this::updateTeam);
        backend.route("GET", API + "uploads/{name}", false, this::upload);
        backend.route("GET", API + "communities/{id}/events", true, this::events);
        backend.route("POST", API + "bookings/{id}/join", true, call -> attend(call, true));
        backend.route("POST", API + "bookings/{id}/unjoin", true, call -> attend(call, false));
        backend.route("GET", API + "bookings/{id}", true, this::booking);
        backend.route("GET", API + "campuses/{id}/rooms", true, this::rooms);
        backend.route("GET", API + "rooms/capacity_status", true, this::capacity);
        backend.route("POST", API + "bookings", true, this::book);
        backend.route("GET", API + "campuses/{id}/bookings", true, this::myBookings);
        backend.route("DELETE", API + "bookings/{id}", true, this::cancel);
        backend.route("GET", API + "campuses/{id}/members", true, this::members);
        backend.route("GET", API + "campuses/{id}/teams", true, this::teams);
        backend.route("GET", API + "teams/{id}/members", true, this::teamMembers);
        backend.route("GET", API + "campuses/{id}/resource_tags", true, this::resourceTags);
        backend.route("GET", API + "resources/get_by_tag", true, this::resourcesByTag);
        backend.route("POST", API + "resources/{id}/send_form_response", true, this::formResponse);
    }

    private static boolean tagged(JsonObject resource, int tagId) {
        return resource.getAsJsonArray("tag_ids").contains(new com.google.gson.JsonPrimitive(tagId));
    }

    /**
     * A resource as the app reads it, with its tags filled in.
     */
    private JsonObject resourceJson(JsonObject resource) {
        JsonObject copy = resource.deepCopy();
        JsonArray tags = new JsonArray();
        for (JsonElement id : resource.getAsJsonArray("tag_ids")) tags.add(tagJson(store.find("resource_tags", id.getAsInt())));
        copy.remove("tag_ids");
        copy.add("tags", tags);
        return copy;
    }

    private JsonObject tagJson(JsonObject tag) {
        JsonObject copy = tag.deepCopy();
        copy.addProperty("resource_count", select("resources", resource -> tagged(resource, tag.get("id").getAsInt())).size());
        return copy;
    }

    /**
     * The tags that the campus's resources carry, with their counts, and its pinned resources in
     * their pin order.
     */
    private Reply resourceTags(Call call) {
        int campusId = call.id(0);
        List<JsonObject> resources = select("resources", resource -> resource.get("campus_id").getAsInt() == campusId);
        JsonArray tags = new JsonArray();
        for (JsonObject tag : select("resource_tags", tag -> resources.stream().anyMatch(r -> tagged(r, tag.get("id").getAsInt())))) {
            tags.add(tagJson(tag));
        }
        JsonArray pinned = new JsonArray();
        resources.stream().filter(r -> r.get("is_pinned").getAsBoolean())
                .sorted(Comparator.comparing(r -> r.get("pin_order").getAsInt()))
                .forEach(r -> pinned.add(resourceJson(r)));
        JsonObject body = new JsonObject();
        body.add("tags", tags);
        body.add("pinned_resources", pinned);
        return Reply.ok(body);
    }

    private Reply resourcesByTag(Call call) {
        Integer tagId = call.intQuery("tag_id");
        List<JsonObject> resources = new ArrayList<>();
        for (JsonObject resource : select("resources", resource -> tagId != null && tagged(resource, tagId))) resources.add(resourceJson(resource));
        return Reply.ok(page("resources", resources, call));
    }

    /**
     * Records a member's answer to a form resource.
     */
    private Reply formResponse(Call call) {
        JsonObject resource = store.find("resources", call.id(0));
        if (resource == null || !"Form".equals(resource.get("type").getAsString())) return Reply.error(404, "No such form");
        if (!call.user.get("id").getAsString().equals(call.query.get("user_id"))) return Reply.error(403, "You may only answer as yourself.");
        JsonObject response = new JsonObject();
        response.add("resource_id", resource.get("id"));
        response.addProperty("user_id", call.user.get("id").getAsInt());
        response.addProperty("campus_id", call.intQuery("campus_id"));
        response.addProperty("message", call.query.getOrDefault("message", ""));
        store.add("form_responses", response);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return Reply.ok(body);
    }

    private JsonObject campus(int id) {
        for (JsonElement community : store.list("communities")) {
            for (JsonElement campus : community.getAsJsonObject().getAsJsonArray("campuses")) {
                if (campus.getAsJsonObject().get("id").getAsInt() == id) return campus.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject item, String search, String... fields) {
        if (search == null || search.isEmpty()) return true;
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            if (item.has(field) && !item.get(field).isJsonNull()) text.append(item.get(field).getAsString()).append(' ');
        }
        return text.toString().toLowerCase().contains(search.toLowerCase());
    }

    /**
     * The active members of the campus's community whose name or email holds the search text, a
     * page at a time.
     */
    private Reply members(Call call) {
        JsonObject campus = campus(call.id(0));
        if (campus == null) return Reply.error(404, "No such campus");
        int communityId = campus.get("community_id").getAsInt();
        String search = call.query.get("search_string");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : select("users", user -> !isInactive(user) && user.getAsJsonArray("community_ids").contains(new com.google.gson.JsonPrimitive(communityId))
                && matches(user, search, "first_name", "last_name", "email"))) {
            members.add(memberJson(user));
        }
        members.sort(Comparator.comparing(user -> user.get("first_name").getAsString()));
        return Reply.ok(page("members", members, call));
    }

    private Reply teams(Call call) {
        int campusId = call.id(0);
        String search = call.query.get("search_string");
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : select("teams", team -> team.get("campus_id").getAsInt() == campusId && matches(team, search, "name", "email"))) {
            teams.add(teamJson(team));
        }
        teams.sort(Comparator.comparing(team -> team.get("name").getAsString()));
        return Reply.ok(page("teams", teams, call));
    }

    private Reply teamMembers(Call call) {
        JsonObject team = store.find("teams", call.id(0));
        if (team == null) return Reply.error(404, "No such team");
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : team.getAsJsonArray("member_ids")) members.add(memberJson(store.find("users", id.getAsInt())));
        return Reply.ok(page("members", members, call));
    }

    private static boolean overlaps(JsonObject booking, Instant from, Instant to) {
        return Store.time(booking.get("start_time").getAsString()).isBefore(to)
                && Store.time(booking.get("end_time").getAsString()).isAfter(from);
    }

    private List<JsonObject> roomBookings(int roomId) {
        return select("bookings", booking -> !booking.get("room_id").isJsonNull() && booking.get("room_id").getAsInt() == roomId);
    }

    /**
     * A page of the campus's rooms of the types asked for, each with its bookings that fall within
     * the window asked for.
     */
    private Reply rooms(Call call) {
        int campusId = call.id(0);
        JsonArray types = JsonParser.parseString(call.query.getOrDefault("types", "[]")).getAsJsonArray();
        Instant from = Store.time(call.query.get("from_date"));
        Instant to = Store.time(call.query.get("to_date"));
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : select("rooms", room -> room.get("campus_id").getAsInt() == campusId && types.contains(room.get("type")))) {
            JsonObject copy = room.deepCopy();
            JsonArray bookings = new JsonArray();
            for (JsonObject booking : roomBookings(room.get("id").getAsInt())) {
                if (overlaps(booking, from, to)) bookings.add(bookingJson(booking));
            }
            copy.add("bookings", bookings);
            rooms.add(copy);
        }
        return Reply.ok(page("rooms", rooms, call));
    }

    /**
     * How busy the campus's rooms of a type are now: the share of them booked at this moment.
     */
    private Reply capacity(Call call) {
        Integer campusId = call.intQuery("campus_id");
        String type = call.query.get("type");
        Instant now = Instant.now();
        List<JsonObject> rooms = select("rooms", room -> campusId != null && room.get("campus_id").getAsInt() == campusId
                && room.get("type").getAsString().equals(type));
        long busy = rooms.stream().filter(room -> roomBookings(room.get("id").getAsInt()).stream()
                .anyMatch(booking -> overlaps(booking, now, now.plusSeconds(1)))).count();
        int percentage = rooms.isEmpty() ? 0 : (int) (100 * busy / rooms.size());
        JsonObject capacity = new JsonObject();
        capacity.addProperty("percentage", percentage);
        capacity.addProperty("status", percentage < 34 ? "low" : percentage < 67 ? "medium" : "high");
        capacity.addProperty("message", busy + " of " + rooms.size() + " in use right now");
        return Reply.ok("capacity", capacity);
    }

    /**
     * Books a room for the signed-in user: refused when the times are not a span from now on, or
     * when the room is already booked for any part of it.
     */
    private Reply book(Call call) {
        Integer userId = call.intQuery("user_id");
        if (userId == null || userId != call.user.get("id").getAsInt()) return Reply.error(403, "You may only book for yourself.");
        Integer roomId = call.intQuery("room_id");
        JsonObject room = roomId == null ? null : store.find("rooms", roomId);
        if (room == null) return Reply.error(404, "No such room");
        Instant start = Store.time(call.query.get("start_time"));
        Instant end = Store.time(call.query.get("end_time"));
        if (!start.isBefore(end)) return Reply.error(422, "The booking must end after it starts.");
        if (end.isBefore(Instant.now())) return Reply.error(422, "You cannot book in the past.");
        for (JsonObject booking : roomBookings(roomId)) {
            if (overlaps(booking, start, end)) return Reply.error(422, "This timeslot is already booked for " + room.get("name").getAsString() + ".");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("type", "Booking");
        booking.addProperty("name", call.query.getOrDefault("name", ""));
        booking.addProperty("start_time", Store.TIME.format(start));
        booking.addProperty("end_time", Store.TIME.format(end));
        booking.addProperty("room_id", roomId);
        booking.add("campus_id", room.get("campus_id"));
        booking.addProperty("creator_id", userId);
        booking.add("attendee_ids", new JsonArray());
        booking.getAsJsonArray("attendee_ids").add(userId);
        booking.addProperty("booked_by_client_type", call.query.get("booked_by_client_type"));
        booking.addProperty("is_archived", false);
        return Reply.ok("booking", bookingJson(store.add("bookings", booking)));
    }

    private Reply myBookings(Call call) {
        int campusId = call.id(0);
        Integer userId = call.intQuery("user_id");
        Instant from = call.query.containsKey("from_date") ? Store.time(call.query.get("from_date")) : Instant.MIN;
        JsonArray bookings = new JsonArray();
        for (JsonObject booking : select("bookings", booking -> "Booking".equals(booking.get("type").getAsString())
                && booking.get("campus_id").getAsInt() == campusId && userId != null
                && booking.get("creator_id").getAsInt() == userId
                && !Store.time(booking.get("end_time").getAsString()).isBefore(from))) {
            bookings.add(bookingJson(booking));
        }
        return Reply.ok("bookings", bookings);
    }

    /**
     * Cancels one of the user's own bookings that has not ended yet.
     */
    private Reply cancel(Call call) {
        JsonObject booking = store.find("bookings", call.id(0));
        if (booking == null || !"Booking".equals(booking.get("type").getAsString())) return Reply.error(404, "No such booking");
        if (booking.get("creator_id").getAsInt() != call.user.get("id").getAsInt()) return Reply.error(403, "This is not your booking.");
        if (Store.time(booking.get("end_time").getAsString()).isBefore(Instant.now())) return Reply.error(422, "A past booking can't be cancelled.");
        store.list("bookings").remove(booking);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return Reply.ok(body);
    }

    /**
     * One page of the items, with the paging facts: pages are counted from 0, as the app asks.
     */
    static JsonObject page(String key, List<JsonObject> items, Call call) {
        int perPage = call.intQuery("per_page") == null ? 20 : call.intQuery("per_page");
        int page = call.intQuery("page") == null ? 0 : call.intQuery("page");
        JsonArray slice = new JsonArray();
        for (int i = page * perPage; i < Math.min(items.size(), (page + 1) * perPage); i++) slice.add(items.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total_objects", items.size());
        pagination.addProperty("total_pages", (items.size() + perPage - 1) / perPage);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject body = new JsonObject();
        body.add(key, slice);
        body.add("meta", meta);
        return body;
    }

    List<JsonObject> select(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : store.list(collection)) {
            if (test.test(item.getAsJsonObject())) found.add(item.getAsJsonObject());
        }
        return found;
    }

    private static boolean attends(JsonObject booking, int userId) {
        for (JsonElement id : booking.getAsJsonArray("attendee_ids")) {
            if (id.getAsInt() == userId) return true;
        }
        return false;
    }

    private Reply events(Call call) {
        int communityId = call.id(0);
        Instant from = call.query.containsKey("from_date") ? Store.time(call.query.get("from_date")) : Instant.MIN;
        Integer userId = call.intQuery("user_id");
        List<JsonObject> events = select("bookings", booking -> "Event".equals(booking.get("type").getAsString())
                && booking.get("community_id").getAsInt() == communityId
                && !Store.time(booking.get("end_time").getAsString()).isBefore(from)
                && (userId == null || attends(booking, userId) || booking.get("creator_id").getAsInt() == userId));
        events.sort(Comparator.comparing(booking -> Store.time(booking.get("start_time").getAsString())));
        List<JsonObject> rendered = new ArrayList<>();
        for (JsonObject event : events) rendered.add(bookingJson(event));
        return Reply.ok(page("events", rendered, call));
    }

    /**
     * Joins the user to an event, or takes them off it: refused once the event has ended or its
     * join deadline has passed, and joining a full event is refused too.
     */
    private Reply attend(Call call, boolean join) {
        JsonObject event = store.find("bookings", call.id(0));
        if (event == null || !"Event".equals(event.get("type").getAsString())) return Reply.error(404, "No such event");
        Integer userId = call.intQuery("user_id");
        if (userId == null || userId != call.user.get("id").getAsInt()) return Reply.error(403, "You may only join or leave as yourself.");
        Instant now = Instant.now();
        if (Store.time(event.get("end_time").getAsString()).isBefore(now)) return Reply.error(422, "This event has ended.");
        if (event.has("attendee_join_deadline") && !event.get("attendee_join_deadline").isJsonNull()
                && Store.time(event.get("attendee_join_deadline").getAsString()).isBefore(now)) {
            return Reply.error(422, "The deadline to join this event has passed.");
        }
        JsonArray attendees = event.getAsJsonArray("attendee_ids");
        boolean attending = attends(event, userId);
        if (join && !attending) {
            int max = event.has("attendee_max") ? event.get("attendee_max").getAsInt() : 0;
            if (max > 0 && attendees.size() >= max) return Reply.error(422, "This event is full.");
            attendees.add(userId);
        } else if (!join && attending) {
            for (int i = 0; i < attendees.size(); i++) {
                if (attendees.get(i).getAsInt() == userId) attendees.remove(i--);
            }
        }
        return Reply.ok("event", bookingJson(event));
    }

    private Reply booking(Call call) {
        JsonObject booking = store.find("bookings", call.id(0));
        return booking == null ? Reply.error(404, "No such booking") : Reply.ok("booking", bookingJson(booking));
    }

    /**
     * A booking (an event or a room booking) as the app reads it: its attendees, creator and room
     * filled in.
     */
    JsonObject bookingJson(JsonObject booking) {
        JsonObject copy = booking.deepCopy();
        JsonArray attendees = new JsonArray();
        if (booking.has("attendee_ids")) {
            for (JsonElement id : booking.getAsJsonArray("attendee_ids")) attendees.add(memberJson(store.find("users", id.getAsInt())));
        }
        copy.remove("attendee_ids");
        copy.add("attendees", attendees);
        if (booking.has("creator_id")) {
            JsonObject creator = new JsonObject();
            creator.add("id", copy.remove("creator_id"));
            copy.add("creator", creator);
        }
        if (booking.has("room_id") && !booking.get("room_id").isJsonNull()) {
            JsonObject room = store.find("rooms", booking.get("room_id").getAsInt()).deepCopy();
            room.remove("bookings");
            copy.add("room", room);
        }
        return copy;
    }

    /**
     * A user as other members see them: the profile without the communities or the password.
     */
    JsonObject memberJson(JsonObject user) {
        JsonObject member = userJson(user);
        member.remove("communities");
        member.remove("profile_preferences");
        member.remove("device_id");
        return member;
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
        // No email goes out here, though the reply below says one was sent; this stub only records
        // the request in password_resets.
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
        String email = call.query.get("email");
        if (email != null && !email.equalsIgnoreCase(user.get("email").getAsString())) {
            if (store.findBy("users", "email", email) != null) return Reply.error(422, "Email has already been taken");
            Map<String, String> clients = store.tokens.remove(user.get("email").getAsString().toLowerCase());
            if (clients != null) store.tokens.put(email.toLowerCase(), clients);
            user.addProperty("email", email);
        }
        for (String field : new String[]{"first_name", "last_name", "title", "bio", "phone", "device_id"}) {
            if (call.query.containsKey(field)) user.addProperty(field, call.query.get(field));
        }
        if (call.query.containsKey("profile_preferences")) {
            user.add("profile_preferences", JsonParser.parseString(call.query.get("profile_preferences")));
        }
        Map.Entry<String, byte[]> photo = call.file("user_photo");
        if (photo != null) user.add("user_photo", keep(call, "user-" + user.get("id").getAsInt(), photo));
        return Reply.ok("user", userJson(user));
    }

    /**
     * Changes a team that the signed-in user belongs to: the fields given, or its photo.
     */
    private Reply updateTeam(Call call) {
        JsonObject team = store.find("teams", call.id(0));
        if (team == null) return Reply.error(404, "No such team");
        if (!isMember(team, call.user.get("id").getAsInt())) return Reply.error(403, "You may only change your own team.");
        if ("".equals(call.query.get("name"))) return Reply.error(422, "Name can't be blank");
        for (String field : new String[]{"name", "description", "email", "website", "phone"}) {
            if (call.query.containsKey(field)) team.addProperty(field, call.query.get(field));
        }
        Map.Entry<String, byte[]> photo = call.file("team_photo");
        if (photo != null) team.add("team_photo", keep(call, "team-" + team.get("id").getAsInt(), photo));
        return Reply.ok("team", teamJson(team));
    }

    /**
     * Keeps an uploaded photo, served back under uploads/, and gives its photo object.
     */
    private JsonObject keep(Call call, String owner, Map.Entry<String, byte[]> file) {
        String name = owner + "-" + store.newSecret().substring(0, 8) + "-" + file.getKey().replaceAll("[^\\w.-]", "_");
        store.uploads.put(name, file.getValue());
        String url = "http://" + call.headers.get("Host") + API + "uploads/" + name;
        JsonObject photo = new JsonObject();
        for (String size : new String[]{"file_url", "medium_file_url", "small_file_url", "square_file_url"}) photo.addProperty(size, url);
        return photo;
    }

    private Reply upload(Call call) {
        byte[] bytes = store.uploads.get(call.part(0));
        if (bytes == null) return Reply.error(404, "No such file");
        Reply reply = Reply.ok((JsonElement) null);
        reply.raw = bytes;
        return reply;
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
