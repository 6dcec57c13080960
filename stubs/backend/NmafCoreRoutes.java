package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the OTT API and OTT ID sign-in servers that the NMAF core modules call (NMAFOTTID,
 * NMAFOTTCheckout): updateSession, getSubscriptionMask, the play URL checkouts (getVodURL,
 * getLiveURL, getLiveMatchUrl) and the sign-in server's logout. Accounts, their mup profiles and
 * subscriptions, and the checkout's stream URLs, channels and matches come from catalog.json's
 * "nmaf" key. Sign-in is a plain stand-in: no device is signed in until a test's own call to
 * {@link #approveLogin} does what the sign-in website would do and hands out a session id
 * (OTTSESSIONID).
 */
public final class NmafCoreRoutes implements BackendStandIn.Route {

    /** The OTT API hosts of each domain setting ([ottapi] in NMAFOTTCheckout). */
    private static final Pattern OTT_API_HOST = Pattern.compile("(alt-)?api\\.tvapp-[a-z]+\\.example");

    /** Signed-in sessions: OTTSESSIONID to the account's e-mail. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    /** What the sign-in website does when the account's owner signs in: a new session id for it. */
    public static String approveLogin(String email) {
        if (account(email) == null) {
            throw new IllegalArgumentException("no account " + email + " in catalog.json nmaf.accounts");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sessionId, email);
        return sessionId;
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        if (request.path.endsWith("/ottidform/logout")) {
            return logout(request);
        }
        if (!OTT_API_HOST.matcher(request.host).matches() || !"POST".equals(request.method)) {
            return null;
        }
        String call = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!"updateSession".equals(call) && !"getSubscriptionMask".equals(call)
                && !"getVodURL".equals(call) && !"getLiveURL".equals(call) && !"getLiveMatchUrl".equals(call)) {
            return null;
        }
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        JsonObject account = account(SESSIONS.get(string(body, "secureCookie")));
        JsonObject answer = new JsonObject();
        answer.addProperty("callerReferenceNo", string(body, "callerReferenceNo"));
        answer.addProperty("serverReferenceNo", "S" + System.currentTimeMillis());
        // a parental-rated title asks for the account's PIN before anything else is checked
        String parental = "getVodURL".equals(call) ? parentalRefusal(account, string(body, "contentId"), string(body, "pin")) : null;
        if (parental != null) {
            answer.addProperty("responseCode", parental);
            return BackendStandIn.Response.json(answer);
        }
        if ("getLiveMatchUrl".equals(call)) {
            matchCheckout(account, string(body, "contentId"), answer);
        } else if ("getVodURL".equals(call) || "getLiveURL".equals(call)) {
            checkout(account, string(body, "contentId"), "getLiveURL".equals(call), answer);
        } else if ("updateSession".equals(call)) {
            // an unknown or ended session is answered as a device that is not signed in
            answer.addProperty("responseCode", "SUCCESS");
            answer.addProperty("isLogin", account != null);
            if (account != null) {
                answer.addProperty("ottUid", account.get("ottUid").getAsString());
                answer.addProperty("email", account.get("email").getAsString());
                answer.addProperty("OTTSESSIONID", string(body, "secureCookie"));
                answer.add("profileList", account.get("profiles"));
            }
        } else if (account == null) {
            answer.addProperty("responseCode", "NOT_LOGIN");
        } else {
            answer.addProperty("responseCode", "SUCCESS");
            answer.add("subscription", subscription(account));
        }
        return BackendStandIn.Response.json(answer);
    }

    /**
     * A play URL checkout (getVodURL, getLiveURL): a signed-in account gets the title's or
     * channel's stream when its subscription holds the title's library (or the title itself, as
     * PPV) or the channel, when catalog "app" offers it free, or when billing reports it paid
     * (NmafRoutes.markPaid); otherwise NEED_SUB. A VOD title is a catalog item of "app" or an
     * episode of one of its series.
     */
    private static void checkout(JsonObject account, String contentId, boolean live, JsonObject answer) {
        JsonObject checkout = Catalog.get().getAsJsonObject("nmaf").getAsJsonObject("checkout");
        String library = live ? null : library(contentId);
        boolean known = live ? checkout.getAsJsonArray("channels").contains(new JsonPrimitive(contentId)) : library != null;
        if (account == null) {
            answer.addProperty("responseCode", "NOT_LOGIN");
            return;
        }
        if (!known) {
            answer.addProperty("responseCode", "PRODUCT_NOT_FOUND");
            return;
        }
        JsonObject subscription = subscription(account);
        boolean paid = NmafRoutes.isPaid(contentId) || free(contentId) || (live
                ? subscription.getAsJsonArray("Channel").contains(new JsonPrimitive(contentId))
                : subscription.getAsJsonArray("VODLibrary").contains(new JsonPrimitive(library))
                        || subscription.getAsJsonArray("PPV").contains(new JsonPrimitive(contentId)));
        if (!paid) {
            answer.addProperty("responseCode", "NEED_SUB");
            return;
        }
        answer.addProperty("responseCode", "SUCCESS");
        answer.addProperty("asset", String.format(checkout.get(live ? "liveStream" : "vodStream").getAsString(), contentId));
        answer.addProperty("bookmark", 0);
        if (live) {
            answer.addProperty("channelId", contentId);
        }
    }

    /**
     * The parental check of a VOD checkout: with the account's parental lock on (catalog
     * nmafModules.accounts), a title classified IIB or III answers NO_PIN without a PIN and
     * INVALID_PIN for another than the account's; null lets the checkout go on.
     */
    private static String parentalRefusal(JsonObject account, String contentId, String pin) {
        JsonObject item = contentId == null ? null
                : Catalog.get().getAsJsonObject("app").getAsJsonObject("items").getAsJsonObject(contentId);
        if (account == null || item == null || !item.has("classification")
                || !"IIB".equals(item.get("classification").getAsString()) && !"III".equals(item.get("classification").getAsString())) {
            return null;
        }
        for (JsonElement modulesAccount : Catalog.get().getAsJsonObject("nmafModules").getAsJsonArray("accounts")) {
            JsonObject lock = modulesAccount.getAsJsonObject();
            if (account.get("email").getAsString().equals(lock.get("loginId").getAsString())
                    && lock.get("parentalLock").getAsBoolean()) {
                return pin == null || pin.isEmpty() ? "NO_PIN"
                        : pin.equals(lock.get("parentalPin").getAsString()) ? null : "INVALID_PIN";
            }
        }
        return null;
    }

    /**
     * A live match checkout (getLiveMatchUrl, by the match's npvr id, catalog nmaf.checkout
     * "matches"): as a channel's, with the account's Npvr subscription.
     */
    private static void matchCheckout(JsonObject account, String contentId, JsonObject answer) {
        JsonObject checkout = Catalog.get().getAsJsonObject("nmaf").getAsJsonObject("checkout");
        if (account == null) {
            answer.addProperty("responseCode", "NOT_LOGIN");
        } else if (!checkout.getAsJsonArray("matches").contains(new JsonPrimitive(contentId))) {
            answer.addProperty("responseCode", "PRODUCT_NOT_FOUND");
        } else if (!NmafRoutes.isPaid(contentId) && !free(contentId)
                && !account.getAsJsonObject("subscription").getAsJsonArray("Npvr").contains(new JsonPrimitive(contentId))) {
            answer.addProperty("responseCode", "NEED_SUB");
        } else {
            answer.addProperty("responseCode", "SUCCESS");
            answer.addProperty("asset", String.format(checkout.get("liveStream").getAsString(), contentId));
            answer.addProperty("bookmark", 0);
        }
    }

    /**
     * Whether catalog "app" offers the content free (paymentType FREE): a title or channel of its
     * items, an episode (of its details) of a free series, or a match (npvrId) of its fixtures.
     */
    private static boolean free(String contentId) {
        JsonObject app = Catalog.get().getAsJsonObject("app");
        JsonObject offer = app.getAsJsonObject("items").getAsJsonObject(contentId);
        for (Map.Entry<String, JsonElement> detail : app.getAsJsonObject("details").entrySet()) {
            JsonArray episodes = detail.getValue().getAsJsonObject().getAsJsonArray("episode");
            for (JsonElement episode : episodes == null ? new JsonArray() : episodes) {
                if (contentId.equals(string(episode.getAsJsonObject(), "episodeId"))) {
                    offer = app.getAsJsonObject("items").getAsJsonObject(detail.getKey());
                }
            }
        }
        for (Map.Entry<String, JsonElement> fixture : app.getAsJsonObject("fixtures").entrySet()) {
            if (contentId.equals(string(fixture.getValue().getAsJsonObject(), "npvrId"))) {
                offer = fixture.getValue().getAsJsonObject();
            }
        }
        return offer != null && "FREE".equals(string(offer, "paymentType"));
    }

    /**
     * The account's subscription (catalog nmaf) with what billing reports paid
     * (NmafRoutes.markPaid): a library of catalog "app" as VODLibrary, anything else as PPV.
     */
    private static JsonObject subscription(JsonObject account) {
        JsonObject subscription = account.getAsJsonObject("subscription").deepCopy();
        JsonObject libraries = Catalog.get().getAsJsonObject("app").getAsJsonObject("libraries");
        for (String paid : NmafRoutes.paid()) {
            subscription.getAsJsonArray(libraries.has(paid) ? "VODLibrary" : "PPV").add(paid);
        }
        return subscription;
    }

    /** The library of a catalog title: an item's own, or for an episode its series'. */
    private static String library(String contentId) {
        JsonObject app = Catalog.get().getAsJsonObject("app");
        if (contentId == null) {
            return null;
        }
        if (app.getAsJsonObject("items").has(contentId)) {
            return app.getAsJsonObject("items").getAsJsonObject(contentId).get("libId").getAsString();
        }
        for (Map.Entry<String, JsonElement> detail : app.getAsJsonObject("details").entrySet()) {
            JsonArray episodes = detail.getValue().getAsJsonObject().getAsJsonArray("episode");
            for (JsonElement episode : episodes == null ? new JsonArray() : episodes) {
                if (contentId.equals(episode.getAsJsonObject().get("episodeId").getAsString())) {
                    return app.getAsJsonObject("items").getAsJsonObject(detail.getKey()).get("libId").getAsString();
                }
            }
        }
        return null;
    }

    /** The sign-in server's logout: ends the session named by the OTTSESSIONID cookie. */
    private static BackendStandIn.Response logout(BackendStandIn.Request request) {
        String cookie = request.headers.getOrDefault("cookie", "");
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && "OTTSESSIONID".equals(pair[0])) {
                SESSIONS.remove(pair[1]);
            }
        }
        return BackendStandIn.Response.text(200, "OK");
    }

    private static JsonObject account(String email) {
        if (email == null) {
            return null;
        }
        JsonArray accounts = Catalog.get().getAsJsonObject("nmaf").getAsJsonArray("accounts");
        for (JsonElement account : accounts) {
            if (email.equals(account.getAsJsonObject().get("email").getAsString())) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
