/*
 * Stand-in backend (see Backend): a plain stand-in for the billing endpoints, which stand for
 * Stripe, a billing service. It keeps each team's Stripe customer with its cards, subscriptions and
 * invoices, does what each endpoint asks, and charges nothing.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import stubs.backend.Backend.Call;
import stubs.backend.Backend.Reply;

final class Billing {
    private static final String API = "/api/v1/";
    private final Store store;

    Billing(Backend backend, Store store) {
        this.store = store;
        backend.route("POST", API + "billing/get_customer_by_id", true, call -> withCustomer(call, this::customer));
        backend.route("POST", API + "billing/add_card_token", true, call -> withCustomer(call, this::addCard));
        backend.route("POST", API + "billing/delete_card", true, call -> withCustomer(call, this::deleteCard));
        backend.route("POST", API + "billing/update_subscription", true, call -> withCustomer(call, this::updateSubscription));
        backend.route("POST", API + "billing/list_invoices", true, call -> withCustomer(call, this::invoices));
        backend.route("POST", API + "stripe/ephemeral_keys", true, this::ephemeralKey);
    }

    private interface CustomerHandler {
        Reply handle(Call call, JsonObject customer);
    }

    /**
     * Finds the customer the call names, on the Stripe account it names, and lets only a member of
     * the customer's team reach it.
     */
    private Reply withCustomer(Call call, CustomerHandler handler) {
        JsonObject customer = store.findBy("stripe_customers", "id", call.query.getOrDefault("stripe_customer_id", ""));
        if (customer == null || !customer.get("account_id").getAsString().equals(call.query.get("stripe_account_id"))) {
            return Reply.error(404, "No such customer");
        }
        JsonObject team = store.findBy("teams", "stripe_customer_id", customer.get("id").getAsString());
        if (team == null || !team.getAsJsonArray("member_ids").contains(call.user.get("id"))) {
            return Reply.error(403, "This is not your team's customer.");
        }
        return handler.handle(call, customer);
    }

    /**
     * A customer as Stripe shows one: its cards and subscriptions as list objects.
     */
    static JsonObject customerJson(JsonObject customer) {
        JsonObject copy = new JsonObject();
        copy.add("id", customer.get("id"));
        copy.addProperty("object", "customer");
        copy.add("email", customer.get("email"));
        JsonArray cards = customer.getAsJsonArray("sources");
        copy.add("default_source", cards.size() == 0 ? null : cards.get(0).getAsJsonObject().get("id"));
        copy.add("sources", list(cards));
        copy.add("subscriptions", list(customer.getAsJsonArray("subscriptions")));
        return copy;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject list = new JsonObject();
        list.addProperty("object", "list");
        list.add("data", data.deepCopy());
        list.addProperty("total_count", data.size());
        list.addProperty("has_more", false);
        return list;
    }

    private Reply customer(Call call, JsonObject customer) {
        return Reply.ok("customer", customerJson(customer));
    }

    /**
     * Adds a card from a token that the Stripe stand-in made.
     */
    private Reply addCard(Call call, JsonObject customer) {
        String token = call.query.getOrDefault("card_token", "");
        if (!token.matches("tok_[0-9a-f]{12,}")) return Reply.error(422, "No such token: " + token);
        // Stripe accepts a card token only once across all customers, but this check looks only at
        // this customer's cards, so a token already used for another customer is accepted again.
        for (JsonElement card : customer.getAsJsonArray("sources")) {
            if (card.getAsJsonObject().get("token").getAsString().equals(token)) return Reply.error(422, "This token was already used.");
        }
        JsonObject card = new JsonObject();
        // A Stripe card gets an id of its own and carries its brand, last four digits and expiry,
        // and it does not carry the token. This card has only an id built from characters 4 to 15
        // of the token, plus the token itself.
        card.addProperty("id", "card_" + token.substring(4, 16));
        card.addProperty("object", "card");
        card.addProperty("token", token);
        customer.getAsJsonArray("sources").add(card);
        return Reply.ok("customer", customerJson(customer));
    }

    private Reply deleteCard(Call call, JsonObject customer) {
        String id = call.query.getOrDefault("source_id", "");
        JsonArray cards = customer.getAsJsonArray("sources");
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                cards.remove(i);
                JsonObject card = new JsonObject();
                card.addProperty("id", id);
                card.addProperty("deleted", true);
                return Reply.ok("card", card);
            }
        }
        return Reply.error(404, "No such card: " + id);
    }

    private Reply updateSubscription(Call call, JsonObject customer) {
        String billing = call.query.getOrDefault("billing_type", "");
        if (!billing.equals("charge_automatically") && !billing.equals("send_invoice")) return Reply.error(422, "Unknown billing type");
        for (JsonElement item : customer.getAsJsonArray("subscriptions")) {
            JsonObject subscription = item.getAsJsonObject();
            if (subscription.get("id").getAsString().equals(call.query.get("subscription_id"))) {
                subscription.addProperty("billing", billing);
                JsonObject body = new JsonObject();
                body.add("subscription", subscription.deepCopy());
                body.add("customer", customerJson(customer));
                return Reply.ok(body);
            }
        }
        return Reply.error(404, "No such subscription");
    }

    private Reply invoices(Call call, JsonObject customer) {
        return Reply.ok("invoices", list(customer.getAsJsonArray("invoices")));
    }

    /**
     * An ephemeral key for the customer of the user's team in the community the call is made in:
     * the form must give the Stripe API version it is for.
     */
    private Reply ephemeralKey(Call call) {
        String form = new String(call.body, StandardCharsets.UTF_8);
        String version = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("api_version=")) version = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
        }
        if (version == null || version.isEmpty()) return Reply.error(400, "api_version is required");
        String communityId = call.headers.getOrDefault("Active-Community-Id", "");
        for (JsonElement item : store.list("teams")) {
            JsonObject team = item.getAsJsonObject();
            if (team.get("community_id").getAsString().equals(communityId) && team.getAsJsonArray("member_ids").contains(call.user.get("id"))
                    && !team.get("stripe_customer_id").getAsString().isEmpty()) {
                // A Stripe ephemeral key also carries created, expires and livemode fields. This
                // one has none of them, and the key is not stored, so nothing later checks its
                // secret.
                JsonObject key = new JsonObject();
                key.addProperty("id", "ephkey_" + store.newSecret().substring(0, 16));
                key.addProperty("object", "ephemeral_key");
                key.addProperty("secret", "ek_test_" + store.newSecret());
                key.addProperty("api_version", version);
                JsonArray associated = new JsonArray();
                JsonObject customer = new JsonObject();
                customer.addProperty("type", "customer");
                customer.add("id", team.get("stripe_customer_id"));
                associated.add(customer);
                key.add("associated_objects", associated);
                return Reply.ok(key);
            }
        }
        return Reply.error(404, "No Stripe customer for your team here");
    }
}
