/*
 * Answers the app's requests from the catalog's "app" data: serve picks a handler by host, method
 * and path, and returns null for any request it does not match. Static maps hold state shared by
 * all requests: sign codes and the sessions they grant, each session's My List, each profile's
 * watch history and changed show-scores settings. A session exists only after a sign code from the
 * website has been passed to approveSignCode, so the playlist, PIN, rental and profile calls
 * answer NOT_LOGIN before that.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the TV app's own servers (com.obmemex.nowetv): the doomsday config
 * (config.json), the bridge engine's app config, menu (tabs, and the link map for the
 * "linkmapping" user), pages with their rails and single rails, and the image hosts. Everything
 * is computed from catalog.json's "app" key and the request: a page lists its rails up to the
 * number asked for with their items (later rails come without items, for the app to ask for
 * them), titles follow the request's language, and an image is a plain PNG in a colour taken
 * from its path. A rail's "view all" leads to the category its catalog entry names
 * (seeAllDestination), and getCategory answers a node of catalog "categories" with its child
 * categories and products. Search matches titles (and actors, for the actor search) of the catalog's items;
 * item details add catalog "details" to the item; the watch history keeps, per profile, the
 * titles the player adds (keep watching lists and removes them), and the bookmarks asked for are
 * those of its titles; my rentals are the rental (PPV) titles billing reports paid. A channel's
 * programmes follow its catalog "epg" rotation from midnight; the sports service's live matches
 * are the fixtures with a score. The profile detail
 * answers the account's parental lock and its show-scores setting, which the show-scores servlet
 * reads and changes per OTT user.
 * The website's TV sign-in is a plain stand-in:
 * a sign code yields a token only after a test's own call to {@link #approveSignCode}.
 */
public final class AppRoutes implements BackendStandIn.Route {

    private static final String BRIDGE_HOST = "api2.example";
    private static final String CONFIG_HOST = "config.streaming.example";
    private static final String SPORTS_HOST = "api4.example";

    /** The sign codes the website handed out: code to the session its owner approved ("" until then). */
    private static final Map<String, String> SIGN_CODES = new ConcurrentHashMap<>();
    /** The account (e-mail) of each signed-in session: the tokens approved sign codes gave. */
    private static final Map<String, String> SESSION_EMAILS = new ConcurrentHashMap<>();
    /** My List of each signed-in session (the token a sign code gave): item ids, newest last. */
    private static final Map<String, java.util.List<String>> PLAYLISTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(0x1A2B3C);

    /**
     * What the website does when the account's owner enters the TV's sign code: the code's token
     * becomes a new sign-in session of that account (see NmafCoreRoutes.approveLogin).
     */
    public static void approveSignCode(String code, String email) {
        if (!SIGN_CODES.containsKey(code)) {
            throw new IllegalArgumentException("no sign code " + code);
        }
        String session = NmafCoreRoutes.approveLogin(email);
        SESSION_EMAILS.put(session, email);
        SIGN_CODES.put(code, session);
    }

    /** The watch history of each profile (mupId), the latest first. */
    private static final Map<String, java.util.List<String>> WATCH_HISTORY = new ConcurrentHashMap<>();

    /** The titles a profile has watched, the latest first. */
    public static java.util.List<String> watchHistory(String mupId) {
        return WATCH_HISTORY.getOrDefault(mupId, java.util.Collections.emptyList());
    }

    /** addWatchHistory: the profile's history takes the titles given, each once, the latest first. */
    private static BackendStandIn.Response addWatchHistory(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (!body.has("mupId") || !body.has("productIdList")) {
            answer.addProperty("responseCode", "INVALID_PARAMETER");
            return BackendStandIn.Response.json(answer);
        }
        java.util.List<String> history = WATCH_HISTORY.computeIfAbsent(body.get("mupId").getAsString(),
                id -> new java.util.concurrent.CopyOnWriteArrayList<>());
        for (JsonElement id : body.getAsJsonArray("productIdList")) {
            history.remove(id.getAsString());
            history.add(0, id.getAsString());
        }
        answer.addProperty("responseCode", "SUCCESS");
        return BackendStandIn.Response.json(answer);
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        if (CONFIG_HOST.equals(request.host) && request.path.equals("/nowe/config.json")) {
            return BackendStandIn.Response.json(app().get("config"));
        }
        if (request.host.startsWith("images.")) {
            return image(request.path);
        }
        if (websiteHost().equals(request.host) && "GET".equals(request.method)) {
            return website(request.path);
        }
        if (SPORTS_HOST.equals(request.host) && request.path.equals("/SportsCMS/getSoccerLives")) {
            return BackendStandIn.Response.json(soccerLives());
        }
        if (!BRIDGE_HOST.equals(request.host) || !"POST".equals(request.method)) {
            return null;
        }
        if (request.path.equals("/UserProfile/addWatchHistory")) {
            return addWatchHistory(JsonParser.parseString(request.bodyText()).getAsJsonObject());
        }
        JsonObject body = request.body.length == 0 ? new JsonObject()
                : JsonParser.parseString(request.bodyText()).getAsJsonObject();
        switch (request.path) {
            case "/BridgeEngine/getAppConfig":
                return BackendStandIn.Response.json(app().get("appConfig"));
            case "/BridgeEngine/getUxmsMenuAPI":
                return BackendStandIn.Response.json(menu(body));
            case "/BridgeEngine/getPage":
                return page(body);
            case "/BridgeEngine/getPageRail":
                return BackendStandIn.Response.json(rails(body));
            case "/UserProfile/getPlaylist":
            case "/UserProfile/addPlaylist":
            case "/UserProfile/removePlaylist":
                return BackendStandIn.Response.json(playlist(request.path.substring(13), body));
            case "/UserProfile/verifyParentalLockPin":
                return BackendStandIn.Response.json(verifyPin(body));
            case "/UserProfile/getVodBookmark":
                return BackendStandIn.Response.json(bookmarks(body));
            case "/UserProfile/getWatchHistory":
            case "/UserProfile/removeWatchHistory":
                return BackendStandIn.Response.json(keepWatching(request.path.startsWith("/UserProfile/remove"), body));
            case "/UserProfile/getRentedList":
                return BackendStandIn.Response.json(rentedList(body));
            case "/BridgeEngine/getEpgDetail":
                return BackendStandIn.Response.json(epg(body));
            case "/UserProfile/getProfileDetail":
                return BackendStandIn.Response.json(profileDetail(body));
            case "/upsott/rest/ShowScoresSServlet/get":
            case "/upsott/rest/ShowScoresSServlet/put":
                return BackendStandIn.Response.json(showScores(request.path.endsWith("/put"), body));
            case "/BridgeEngine/getVODSearch":
                return BackendStandIn.Response.json(search(body));
            case "/BridgeEngine/getVODByActorSearch":
                return BackendStandIn.Response.json(actorSearch(body));
            case "/BridgeEngine/getProductDetail":
                return BackendStandIn.Response.json(details(body, "productIdList", "productDetailList"));
            case "/BridgeEngine/getSeriesDetail":
                return BackendStandIn.Response.json(details(body, "seriesIdList", "seriesDetailList"));
            case "/BridgeEngine/getCategory":
                return category(body);
            case "/BridgeEngine/getFixtureDetail":
                return BackendStandIn.Response.json(fixture(body));
            default:
                return null;
        }
    }

    private static String websiteHost() {
        return java.net.URI.create(app().getAsJsonObject("appConfig").get("websitePath").getAsString()).getHost();
    }

    /**
     * The website's TV sign-in calls: a new sign code, a code renewed in place of an old one, and
     * the token of a code, which is "SUCCESS" with the session only once the code was approved.
     */
    private static BackendStandIn.Response website(String path) {
        JsonObject answer = new JsonObject();
        String[] parts = path.split("/");
        if (path.equals("/getsigncode")) {
            answer.addProperty("signCode", newSignCode());
        } else if (parts.length == 3 && "getrenewcode".equals(parts[1])) {
            if (SIGN_CODES.remove(parts[2]) != null) {
                answer.addProperty("signCode", newSignCode());
            } else {
                answer.addProperty("response", "INVALID_CODE");
            }
        } else if (parts.length == 3 && "token".equals(parts[1])) {
            String token = SIGN_CODES.get(parts[2]);
            if (token == null) {
                answer.addProperty("response", "CODE_EXPIRE");
            } else {
                answer.addProperty("response", token.isEmpty() ? "PENDING" : "SUCCESS");
                answer.addProperty("token", token);
            }
        } else {
            return null;
        }
        return BackendStandIn.Response.json(answer);
    }

    private static String newSignCode() {
        String code = Integer.toString(NEXT_CODE.getAndAdd(7919), 36).toUpperCase();
        SIGN_CODES.put(code, "");
        return code;
    }

    private static JsonObject app() {
        return Catalog.get().getAsJsonObject("app");
    }

    private static boolean chinese(JsonObject body) {
        return body.has("lang") && "zh_tw".equals(body.get("lang").getAsString());
    }

    /** The tabs, or with nspUserId "linkmapping" the link map; in the request's language. */
    private static JsonObject menu(JsonObject body) {
        boolean linkMap = body.has("nspUserId") && "linkmapping".equals(body.get("nspUserId").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement e : app().getAsJsonArray(linkMap ? "linkMap" : "menu")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            // every entry carries its sub menu, empty when it has none
            if (!item.has("subMenuItems")) {
                item.add("subMenuItems", new JsonArray());
            }
            if (chinese(body) && item.has("titleAltLang")) {
                String title = item.get("title").getAsString();
                item.add("title", item.get("titleAltLang"));
                item.addProperty("titleAltLang", title);
            }
            items.add(item);
        }
        JsonObject navMenu = new JsonObject();
        navMenu.add("menuItems", items);
        JsonObject answer = new JsonObject();
        answer.add("navMenu", navMenu);
        return answer;
    }

    /**
     * A page's rails in order; the first numOfRails with their items. The others, and those the
     * catalog loads later ("loadLater"), come with an empty template and no items, for the app to
     * ask for them (getPageRail).
     */
    private static BackendStandIn.Response page(JsonObject body) {
        String pageId = body.has("pageId") ? body.get("pageId").getAsString() : "";
        JsonObject pages = app().getAsJsonObject("pages");
        if (!pages.has(pageId)) {
            return BackendStandIn.Response.text(404, "no page " + pageId);
        }
        int numOfRails = body.has("numOfRails") ? body.get("numOfRails").getAsInt() : Integer.MAX_VALUE;
        JsonArray data = new JsonArray();
        for (JsonElement railId : pages.getAsJsonArray(pageId)) {
            boolean later = data.size() >= numOfRails
                    || app().getAsJsonObject("rails").getAsJsonObject(railId.getAsString()).has("loadLater");
            JsonObject rail = rail(railId.getAsString(), !later, chinese(body));
            if (later) {
                rail.addProperty("template", "");
            }
            data.add(rail);
        }
        return BackendStandIn.Response.json(answer(body, data));
    }

    /** The rails asked for, with their items. */
    private static JsonObject rails(JsonObject body) {
        JsonArray data = new JsonArray();
        if (body.has("railIds")) {
            for (JsonElement railId : body.getAsJsonArray("railIds")) {
                if (app().getAsJsonObject("rails").has(railId.getAsString())) {
                    data.add(rail(railId.getAsString(), true, chinese(body)));
                }
            }
        }
        return answer(body, data);
    }

    private static JsonObject answer(JsonObject body, JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "SUCCESS");
        if (body.has("callerReferenceNo")) {
            answer.add("callerReferenceNo", body.get("callerReferenceNo"));
        }
        answer.addProperty("serverReferenceNo", "S" + System.currentTimeMillis());
        answer.add("data", data);
        return answer;
    }

    private static JsonObject rail(String railId, boolean withItems, boolean chinese) {
        JsonObject rail = app().getAsJsonObject("rails").getAsJsonObject(railId);
        JsonObject data = new JsonObject();
        data.addProperty("dataId", railId);
        data.addProperty("titleEn", rail.get("title").getAsString());
        data.add("title", chinese && rail.has("titleAltLang") ? rail.get("titleAltLang") : rail.get("title"));
        data.add("template", rail.get("template"));
        data.add("type", rail.get("type"));
        // a rail's "view all" opens the category the catalog names, else the rail's own grid
        if (rail.has("seeAllDestination")) {
            data.add("seeAllDestination", rail.get("seeAllDestination"));
        }
        JsonArray list = new JsonArray();
        if (withItems) {
            JsonObject items = app().getAsJsonObject("items");
            for (JsonElement entry : rail.getAsJsonArray("items")) {
                // a catalog item's id, or an entry of the rail's own (a banner, link, button or
                // text) laid over the catalog item of its id, if there is one
                JsonObject own = entry.isJsonObject() ? entry.getAsJsonObject() : new JsonObject();
                String itemId = entry.isJsonObject() ? own.get("id").getAsString() : entry.getAsString();
                JsonObject item = items.has(itemId) ? items.getAsJsonObject(itemId).deepCopy() : new JsonObject();
                for (java.util.Map.Entry<String, JsonElement> field : own.entrySet()) {
                    item.add(field.getKey(), field.getValue().deepCopy());
                }
                item.addProperty("id", itemId);
                list.add(item);
            }
        }
        data.add("list", list);
        return data;
    }

    /**
     * A category node (catalog "categories"): its info, its child categories each with their
     * products, and its own products.
     */
    private static BackendStandIn.Response category(JsonObject body) {
        String nodeId = body.has("nodeId") ? body.get("nodeId").getAsString() : "";
        JsonObject categories = app().getAsJsonObject("categories");
        if (!categories.has(nodeId)) {
            return BackendStandIn.Response.text(404, "no category " + nodeId);
        }
        JsonObject node = categories.getAsJsonObject(nodeId);
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        answer.add("nodeInfo", categoryNode(nodeId, null, chinese(body)));
        JsonArray children = new JsonArray();
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                JsonObject category = categoryNode(child.getAsString(), nodeId, chinese(body));
                category.add("productList", categoryProducts(child.getAsString()));
                children.add(category);
            }
        }
        answer.add("categoryList", children);
        answer.add("productList", categoryProducts(nodeId));
        return BackendStandIn.Response.json(answer);
    }

    private static JsonObject categoryNode(String nodeId, String parentNodeId, boolean chinese) {
        JsonObject node = app().getAsJsonObject("categories").getAsJsonObject(nodeId);
        JsonObject info = new JsonObject();
        info.addProperty("nodeId", nodeId);
        info.add("displayName", chinese && node.has("displayNameAltLang") ? node.get("displayNameAltLang") : node.get("displayName"));
        if (parentNodeId != null) {
            info.addProperty("parentNodeId", parentNodeId);
        }
        info.addProperty("totalNumberOfProducts", categoryProducts(nodeId).size());
        return info;
    }

    private static JsonArray categoryProducts(String nodeId) {
        JsonObject node = app().getAsJsonObject("categories").getAsJsonObject(nodeId);
        JsonArray products = new JsonArray();
        if (node.has("items")) {
            for (JsonElement itemId : node.getAsJsonArray("items")) {
                JsonObject item = app().getAsJsonObject("items").getAsJsonObject(itemId.getAsString()).deepCopy();
                item.addProperty("id", itemId.getAsString());
                products.add(item);
            }
        }
        return products;
    }

    /**
     * My List of the request's session: its items, or the ids added to or removed from it. A
     * request without a signed-in session (secureCookie) is answered NOT_LOGIN.
     */
    private static JsonObject playlist(String call, JsonObject body) {
        String session = body.has("secureCookie") ? body.get("secureCookie").getAsString() : "";
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        if (!SESSION_EMAILS.containsKey(session)) {
            answer.addProperty("responseCode", "NOT_LOGIN");
            return answer;
        }
        java.util.List<String> list = PLAYLISTS.computeIfAbsent(session,
                s -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()));
        if ("getPlaylist".equals(call)) {
            JsonArray products = new JsonArray();
            for (String id : list) {
                products.add(detail(id, chinese(body)));
            }
            answer.add("productList", products);
            answer.add("fixtureList", new JsonArray());
        } else {
            for (JsonElement id : body.getAsJsonArray("productIdList")) {
                list.remove(id.getAsString());
                if ("addPlaylist".equals(call) && app().getAsJsonObject("items").has(id.getAsString())) {
                    list.add(id.getAsString());
                }
            }
        }
        return answer;
    }

    /** Whether the PIN is the parental PIN of the session's account (catalog nmafModules.accounts). */
    private static JsonObject verifyPin(JsonObject body) {
        String email = body.has("secureCookie") ? SESSION_EMAILS.get(body.get("secureCookie").getAsString()) : null;
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        if (email == null) {
            answer.addProperty("responseCode", "NOT_LOGIN");
            return answer;
        }
        String pin = null;
        for (JsonElement account : Catalog.get().getAsJsonObject("nmafModules").getAsJsonArray("accounts")) {
            if (email.equals(account.getAsJsonObject().get("loginId").getAsString())) {
                pin = account.getAsJsonObject().get("parentalPin").getAsString();
            }
        }
        answer.addProperty("valid", pin != null && body.has("pin") && pin.equals(body.get("pin").getAsString()));
        return answer;
    }

    /**
     * The bookmarks of the products asked for: those in the profile's watch history, at 0 s (the
     * player's positions go to NMAF's setBookmark, which the stand-in does not keep).
     */
    private static JsonObject bookmarks(JsonObject body) {
        java.util.List<String> history = watchHistory(body.has("mupId") ? body.get("mupId").getAsString() : "");
        JsonArray data = new JsonArray();
        for (JsonElement id : body.has("productIdList") ? body.getAsJsonArray("productIdList") : new JsonArray()) {
            if (history.contains(id.getAsString())) {
                JsonObject bookmark = new JsonObject();
                bookmark.add("pid", id);
                bookmark.addProperty("time", 0);
                data.add(bookmark);
            }
        }
        return answer(body, data);
    }

    /** The show-scores setting of each OTT user (the servlet's user_id) once it is changed. */
    private static final Map<String, Boolean> SHOW_SCORES = new ConcurrentHashMap<>();

    /**
     * getProfileDetail: the session's account e-mail, its parental lock (catalog
     * nmafModules.accounts) and its show-scores setting (catalog nmaf.accounts, as the servlet keeps it).
     */
    private static JsonObject profileDetail(JsonObject body) {
        String email = body.has("secureCookie") ? SESSION_EMAILS.get(body.get("secureCookie").getAsString()) : null;
        JsonObject answer = new JsonObject();
        if (email == null) {
            answer.addProperty("responseCode", "NOT_LOGIN");
            return answer;
        }
        answer.addProperty("responseCode", "SUCCESS");
        answer.addProperty("email", email);
        for (JsonElement account : Catalog.get().getAsJsonObject("nmafModules").getAsJsonArray("accounts")) {
            if (email.equals(account.getAsJsonObject().get("loginId").getAsString())) {
                answer.addProperty("parentalLock", account.getAsJsonObject().get("parentalLock").getAsBoolean());
            }
        }
        for (JsonElement account : Catalog.get().getAsJsonObject("nmaf").getAsJsonArray("accounts")) {
            if (email.equals(account.getAsJsonObject().get("email").getAsString())) {
                answer.addProperty("showScores", SHOW_SCORES.getOrDefault(account.getAsJsonObject().get("ottUid").getAsString(),
                        account.getAsJsonObject().get("showScores").getAsBoolean()));
            }
        }
        return answer;
    }

    /**
     * The show-scores servlet: get answers the user's setting, put ("enable") changes it. The user
     * is the request's user_id, an account's ottUid in catalog nmaf.accounts; another is refused.
     */
    private static JsonObject showScores(boolean put, JsonObject body) {
        String user = body.has("user_id") ? body.get("user_id").getAsString() : "";
        JsonObject answer = new JsonObject();
        JsonObject header = new JsonObject();
        answer.add("responseHeader", header);
        for (JsonElement account : Catalog.get().getAsJsonObject("nmaf").getAsJsonArray("accounts")) {
            if (user.equals(account.getAsJsonObject().get("ottUid").getAsString())) {
                if (put && body.has("enable")) {
                    SHOW_SCORES.put(user, body.get("enable").getAsBoolean());
                }
                header.addProperty("status", "OK");
                answer.addProperty("response", SHOW_SCORES.getOrDefault(user, account.getAsJsonObject().get("showScores").getAsBoolean()));
                return answer;
            }
        }
        header.addProperty("status", "USER_NOT_FOUND");
        answer.addProperty("response", false);
        return answer;
    }

    /** Movies ("product") and series whose title holds the item key, ignoring case. */
    private static JsonObject search(JsonObject body) {
        String key = body.has("itemKey") ? body.get("itemKey").getAsString().toLowerCase() : "";
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        answer.add("movie", new JsonArray());
        answer.add("series", new JsonArray());
        for (String id : app().getAsJsonObject("items").keySet()) {
            JsonObject item = detail(id, chinese(body));
            if (!key.isEmpty() && item.get("title").getAsString().toLowerCase().contains(key)) {
                add(answer, item);
            }
        }
        return answer;
    }

    /** Movies and series that name one of the actors asked for among their actors. */
    private static JsonObject actorSearch(JsonObject body) {
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        answer.add("movie", new JsonArray());
        answer.add("series", new JsonArray());
        for (String id : app().getAsJsonObject("items").keySet()) {
            JsonObject item = detail(id, chinese(body));
            java.util.List<String> actors = java.util.Arrays.asList(
                    item.has("actors") ? item.get("actors").getAsString().split(",") : new String[0]);
            for (JsonElement actor : body.getAsJsonArray("itemKey")) {
                if (actors.contains(actor.getAsString())) {
                    add(answer, item);
                    break;
                }
            }
        }
        return answer;
    }

    private static void add(JsonObject answer, JsonObject item) {
        String type = item.get("type").getAsString();
        if ("product".equals(type) || "series".equals(type)) {
            answer.getAsJsonArray("product".equals(type) ? "movie" : "series").add(item);
        }
    }

    /** The detail of each id asked for that the catalog holds, under the list name of the call. */
    private static JsonObject details(JsonObject body, String idList, String detailList) {
        JsonArray list = new JsonArray();
        if (body.has(idList)) {
            for (JsonElement id : body.getAsJsonArray(idList)) {
                if (app().getAsJsonObject("items").has(id.getAsString())) {
                    list.add(detail(id.getAsString(), chinese(body)));
                }
            }
        }
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        answer.add(detailList, list);
        return answer;
    }

    /**
     * An item with its detail (catalog "details": synopsis, actors, director, genre, episodes) and
     * its library's logo: the brand name is its title, and a series' episodes carry their
     * series' library and the product type.
     */
    private static JsonObject detail(String id, boolean chinese) {
        JsonObject item = app().getAsJsonObject("items").getAsJsonObject(id).deepCopy();
        JsonObject library = app().getAsJsonObject("libraries").getAsJsonObject(item.get("libId").getAsString());
        if (library != null) {
            item.add("libraryLogo", library.get("libraryLogo"));
        }
        JsonObject details = app().getAsJsonObject("details");
        if (details.has(id)) {
            for (java.util.Map.Entry<String, JsonElement> e : details.getAsJsonObject(id).entrySet()) {
                item.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (chinese && item.has("titleAltLang")) {
            item.add("title", item.get("titleAltLang"));
        }
        item.addProperty("id", id);
        // a product's id is its episode id, the id the player checks it out by
        if ("product".equals(item.get("type").getAsString())) {
            item.addProperty("episodeId", id);
        }
        item.add("brandName", item.get("title"));
        for (String list : new String[]{"genre", "trailers"}) {
            if (!item.has(list)) {
                item.add(list, new JsonArray());
            }
        }
        if ("series".equals(item.get("type").getAsString()) && !item.has("episode")) {
            item.add("episode", new JsonArray());
        }
        if (item.has("episode")) {
            for (JsonElement episode : item.getAsJsonArray("episode")) {
                episode.getAsJsonObject().add("libId", item.get("libId"));
                episode.getAsJsonObject().add("paymentType", item.get("paymentType"));
                episode.getAsJsonObject().add("parentSeriesId", new com.google.gson.JsonPrimitive(id));
                // an episode is a product of its series, as the payment page reads it
                episode.getAsJsonObject().addProperty("type", "product");
            }
        }
        return item;
    }

    /** getFixtureDetail: the catalog's fixture (app "fixtures") with its library's logo. */
    private static JsonObject fixture(JsonObject body) {
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        String fixtureId = body.has("fixtureId") ? body.get("fixtureId").getAsString() : "";
        JsonObject fixture = app().getAsJsonObject("fixtures").getAsJsonObject(fixtureId);
        if (fixture == null) {
            answer.addProperty("responseCode", "PRODUCT_NOT_FOUND");
            return answer;
        }
        fixture = fixture.deepCopy();
        fixture.addProperty("fixtureId", fixtureId);
        JsonObject library = app().getAsJsonObject("libraries").getAsJsonObject(fixture.get("libraryId").getAsString());
        if (library != null) {
            fixture.add("libraryLogo", library.get("libraryLogo"));
        }
        answer.add("fixtureDetail", fixture);
        return answer;
    }

    /**
     * getWatchHistory: the titles of the profile's watch history, the latest first (movies, and
     * episodes with their series); removeWatchHistory takes the ids given out of it.
     */
    private static JsonObject keepWatching(boolean remove, JsonObject body) {
        String mupId = body.has("mupId") ? body.get("mupId").getAsString() : "";
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        if (remove) {
            for (JsonElement id : body.has("productIdList") ? body.getAsJsonArray("productIdList") : new JsonArray()) {
                WATCH_HISTORY.getOrDefault(mupId, new java.util.ArrayList<>()).remove(id.getAsString());
            }
            return answer;
        }
        JsonArray products = new JsonArray();
        for (String id : watchHistory(mupId)) {
            JsonObject title = watchedTitle(id, chinese(body));
            if (title != null) {
                products.add(title);
            }
        }
        answer.add("productList", products);
        return answer;
    }

    /** A watched movie's detail, or a watched episode's with its series' (null for other ids). */
    private static JsonObject watchedTitle(String id, boolean chinese) {
        JsonObject items = app().getAsJsonObject("items");
        if (items.has(id)) {
            return "product".equals(items.getAsJsonObject(id).get("type").getAsString()) ? detail(id, chinese) : null;
        }
        for (java.util.Map.Entry<String, JsonElement> series : app().getAsJsonObject("details").entrySet()) {
            JsonObject seriesDetail = series.getValue().getAsJsonObject();
            for (JsonElement e : seriesDetail.has("episode") ? seriesDetail.getAsJsonArray("episode") : new JsonArray()) {
                JsonObject episode = e.getAsJsonObject();
                if (id.equals(episode.get("episodeId").getAsString())) {
                    JsonObject title = detail(series.getKey(), chinese);
                    title.remove("episode");
                    for (java.util.Map.Entry<String, JsonElement> field : episode.entrySet()) {
                        title.add(field.getKey(), field.getValue().deepCopy());
                    }
                    title.addProperty("id", id);
                    return title;
                }
            }
        }
        return null;
    }

    /** getRentedList: the catalog's rental (PPV) titles that billing reports paid; signed-in sessions only. */
    private static JsonObject rentedList(JsonObject body) {
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        if (!body.has("secureCookie") || !SESSION_EMAILS.containsKey(body.get("secureCookie").getAsString())) {
            answer.addProperty("responseCode", "NOT_LOGIN");
            return answer;
        }
        JsonArray products = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> item : app().getAsJsonObject("items").entrySet()) {
            if ("PPV".equals(item.getValue().getAsJsonObject().get("paymentType").getAsString())
                    && NmafRoutes.isPaid(item.getKey())) {
                products.add(detail(item.getKey(), chinese(body)));
            }
        }
        answer.add("productList", products);
        return answer;
    }

    /**
     * getEpgDetail: each channel asked for that has a catalog "epg" rotation airs it over and over
     * from the midnight of startDay (days from today, this machine's time zone) to the end of endDay.
     */
    private static JsonObject epg(JsonObject body) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.LocalDate today = java.time.LocalDate.now(zone);
        java.time.ZonedDateTime from = today.plusDays(body.has("startDay") ? body.get("startDay").getAsInt() : 0).atStartOfDay(zone);
        java.time.ZonedDateTime to = today.plusDays((body.has("endDay") ? body.get("endDay").getAsInt() : 0) + 1).atStartOfDay(zone);
        java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        JsonObject rotations = app().getAsJsonObject("epg");
        JsonArray channels = new JsonArray();
        for (JsonElement channelId : body.has("channelIdList") ? body.getAsJsonArray("channelIdList") : new JsonArray()) {
            if (!rotations.has(channelId.getAsString())) {
                continue;
            }
            JsonArray rotation = rotations.getAsJsonArray(channelId.getAsString());
            JsonArray programs = new JsonArray();
            java.time.ZonedDateTime start = from;
            for (int i = 0; start.isBefore(to); i++) {
                JsonObject slot = rotation.get(i % rotation.size()).getAsJsonObject();
                java.time.ZonedDateTime end = start.plusMinutes(slot.get("minutes").getAsInt());
                JsonObject program = new JsonObject();
                program.add("channelId", channelId);
                program.add("name", slot.get("name"));
                program.addProperty("start", start.toInstant().toEpochMilli());
                program.addProperty("end", end.toInstant().toEpochMilli());
                program.addProperty("startTime", start.format(hhmm));
                program.addProperty("endTime", end.format(hhmm));
                programs.add(program);
                start = end;
            }
            JsonObject channel = new JsonObject();
            channel.add("channelId", channelId);
            channel.add("programs", programs);
            channels.add(channel);
        }
        JsonObject answer = answer(body, new JsonArray());
        answer.remove("data");
        answer.add("epgDetail", channels);
        return answer;
    }

    /**
     * The sports service's live soccer: the score of each catalog fixture that is live or over
     * (matchStatusId 2 or 3), under the fixture's id.
     */
    private static JsonObject soccerLives() {
        JsonArray matches = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : app().getAsJsonObject("fixtures").entrySet()) {
            JsonObject fixture = e.getValue().getAsJsonObject();
            int status = fixture.get("matchStatusId").getAsInt();
            if ((status == 2 || status == 3) && fixture.has("score")) {
                JsonObject match = fixture.getAsJsonObject("score").deepCopy();
                match.addProperty("id", e.getKey());
                matches.add(match);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("response", matches);
        return answer;
    }

    /** A plain PNG, 384 x 216, in a colour taken from the image's path. */
    private static BackendStandIn.Response image(String path) {
        int rgb = path.hashCode() & 0x7F7F7F | 0x303030;
        return new BackendStandIn.Response(200, "image/png", png(384, 216, rgb));
    }

    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                out.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws java.io.IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
