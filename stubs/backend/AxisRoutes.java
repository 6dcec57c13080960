package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the older app's service (the axis SDK's calls under https://<host>/api/ on the
 * streaming-service and ott-platform hosts): app config, pages by path, items, lists, search,
 * device-code sign-in, account and profile, all computed from catalog.json's "axis" key and the
 * request. Sign-in is a plain stand-in: a device code yields tokens only after
 * {@link #approveDeviceCode(String)}, the call the website makes when the viewer enters the code.
 * Errors are answered as the service's ServiceError JSON ({"code", "message"}).
 */
public final class AxisRoutes implements BackendStandIn.Route {

    private static final int DEFAULT_PAGE_SIZE = 12;

    /** device code -> approved */
    private static final Map<String, Boolean> sDeviceCodes = new ConcurrentHashMap<>();
    /** token value -> its claims */
    private static final Map<String, JsonObject> sTokens = new ConcurrentHashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();
    /** profile id -> its settings ("show-scores", "auto-play-next"), first read from the catalog */
    private static final Map<String, JsonObject> sProfileConfigs = new ConcurrentHashMap<>();

    /**
     * What the website does once the viewer has entered the code shown on the TV: the next token
     * request with this code succeeds. Returns false for a code that was never handed out.
     */
    public static boolean approveDeviceCode(String code) {
        return sDeviceCodes.replace(code, Boolean.TRUE) != null;
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) throws Exception {
        String host = request.host;
        if (host.equals("cdn.streaming-service.example") && request.path.startsWith("/images/")) {
            return image(request);
        }
        boolean ours = host.endsWith("streaming-service.example") || host.endsWith("ott-platform.example");
        if (!ours || !request.path.startsWith("/api/")) {
            return null;
        }
        JsonObject axis = Catalog.get().getAsJsonObject("axis");
        String path = request.path.substring("/api".length());
        String[] parts = path.split("/");
        boolean get = "GET".equals(request.method);
        boolean post = "POST".equals(request.method);
        if (get && path.equals("/config")) {
            return BackendStandIn.Response.json(config(axis, request.query.get("include")));
        } else if (get && path.equals("/page")) {
            return page(axis, request.query.get("path"), intParam(request, "list_page_size", DEFAULT_PAGE_SIZE),
                    request.query.get("item_detail_select_season"));
        } else if (get && parts.length == 3 && parts[1].equals("items")) {
            JsonObject item = findById(axis.getAsJsonArray("items"), parts[2]);
            return item != null ? BackendStandIn.Response.json(withImages(axis, item)) : error(404, 4004, "No item with id " + parts[2]);
        } else if (get && parts.length == 3 && parts[1].equals("lists")) {
            JsonObject list = findById(axis.getAsJsonArray("lists"), parts[2]);
            return list != null
                    ? BackendStandIn.Response.json(itemList(axis, list, intParam(request, "page", 1),
                            intParam(request, "page_size", DEFAULT_PAGE_SIZE)))
                    : error(404, 4004, "No list with id " + parts[2]);
        } else if (get && path.equals("/schedules")) {
            return schedules(axis, request);
        } else if (get && path.equals("/search")) {
            return search(axis, request.query.get("term"));
        } else if (post && path.equals("/authorization/device/code")) {
            return deviceCode(request);
        } else if (post && path.equals("/authorization/device")) {
            return tokensForCode(axis, request);
        } else if (get && path.equals("/account")) {
            JsonObject claims = claims(request, "UserAccount");
            return claims == null ? error(401, 8012, "An account token is needed")
                    : BackendStandIn.Response.json(account(axis));
        } else if (get && path.equals("/account/profile")) {
            JsonObject claims = claims(request, "UserProfile");
            if (claims == null) {
                return error(401, 8012, "A profile token is needed");
            }
            return BackendStandIn.Response.json(findById(axis.getAsJsonArray("profiles"),
                    claims.get("profileId").getAsString()));
        } else if (path.startsWith("/pccw/profile/config/") && parts.length == 5) {
            return profileConfig(axis, request, parts[4]);
        }
        return null;
    }

    /** The config, or only the parts named in include (e.g. "general,navigation"). */
    private static JsonObject config(JsonObject axis, String include) {
        JsonObject config = axis.getAsJsonObject("config");
        if (include == null || include.isEmpty()) {
            return config;
        }
        JsonObject parts = new JsonObject();
        for (String name : include.split(",")) {
            if (config.has(name)) {
                parts.add(name, config.get(name));
            }
        }
        return parts;
    }

    /**
     * The page whose path matches: a fixed path, or an item's path under a "{id}" template page
     * (then the page carries the item; a show's page, when a season is selected, carries that
     * season's detail instead). List entries get the first page of their list.
     */
    private static BackendStandIn.Response page(JsonObject axis, String path, int listPageSize, String selectSeason) {
        if (path == null) {
            return error(400, 4000, "path is required");
        }
        JsonObject item = null;
        for (JsonElement e : axis.getAsJsonArray("items")) {
            if (path.equals(e.getAsJsonObject().get("path").getAsString())) {
                item = withImages(axis, e.getAsJsonObject());
            }
        }
        String title = item == null ? null : item.get("title").getAsString();
        if (item != null && "show".equals(item.get("type").getAsString()) && selectSeason != null) {
            item = seasonDetail(axis, item, "latest".equals(selectSeason));
        }
        for (JsonElement e : axis.getAsJsonArray("pages")) {
            JsonObject template = e.getAsJsonObject();
            String pagePath = template.get("path").getAsString();
            boolean match = item == null ? pagePath.equals(path)
                    : pagePath.endsWith("/{id}") && path.startsWith(pagePath.substring(0, pagePath.length() - 4));
            if (!match) {
                continue;
            }
            JsonObject page = template.deepCopy();
            page.addProperty("path", path);
            JsonArray entries = new JsonArray();
            for (JsonElement entryElement : template.getAsJsonArray("entries")) {
                JsonObject entry = entryElement.getAsJsonObject().deepCopy();
                if (entry.has("list")) {
                    JsonObject list = findById(axis.getAsJsonArray("lists"), entry.get("list").getAsString());
                    entry.add("list", itemList(axis, list, 1, listPageSize));
                }
                if (item != null && "ItemDetailEntry".equals(entry.get("type").getAsString())) {
                    entry.add("item", item);
                }
                entries.add(entry);
            }
            page.add("entries", entries);
            if (item != null) {
                page.addProperty("title", title);
                page.add("item", item);
            }
            return BackendStandIn.Response.json(page);
        }
        return error(404, 8001, "No page at " + path);
    }

    /**
     * The show's first (or latest) season by number, with the show and its seasons and the
     * season's episodes (the catalog's season items naming the show as showId, episodes naming
     * the season as seasonId); the show itself when it has no season.
     */
    private static JsonObject seasonDetail(JsonObject axis, JsonObject show, boolean latest) {
        JsonArray seasons = new JsonArray();
        JsonObject season = null;
        for (JsonElement e : axis.getAsJsonArray("items")) {
            JsonObject other = e.getAsJsonObject();
            if ("season".equals(other.get("type").getAsString()) && show.get("id").equals(other.get("showId"))) {
                seasons.add(withImages(axis, other));
                int number = other.get("seasonNumber").getAsInt();
                if (season == null || (latest ? number > season.get("seasonNumber").getAsInt()
                        : number < season.get("seasonNumber").getAsInt())) {
                    season = other;
                }
            }
        }
        if (season == null) {
            return show;
        }
        JsonArray episodes = new JsonArray();
        for (JsonElement e : axis.getAsJsonArray("items")) {
            if (season.get("id").equals(e.getAsJsonObject().get("seasonId"))) {
                episodes.add(withImages(axis, e.getAsJsonObject()));
            }
        }
        JsonObject showDetail = show.deepCopy();
        showDetail.add("seasons", group(show.get("id").getAsString() + "-seasons", "Seasons", seasons));
        JsonObject detail = withImages(axis, season);
        detail.add("show", showDetail);
        detail.add("episodes", group(season.get("id").getAsString() + "-episodes", "Episodes", episodes));
        return detail;
    }

    /** One page of a list's items, with its paging and the list's images. */
    private static JsonObject itemList(JsonObject axis, JsonObject list, int page, int pageSize) {
        JsonArray ids = list.getAsJsonArray("items");
        JsonArray items = new JsonArray();
        int first = (page - 1) * pageSize;
        for (int i = first; i < Math.min(ids.size(), first + pageSize); i++) {
            items.add(withImages(axis, findById(axis.getAsJsonArray("items"), ids.get(i).getAsString())));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", list.get("id").getAsString());
        out.addProperty("title", list.get("title").getAsString());
        out.addProperty("path", list.get("path").getAsString());
        out.addProperty("size", ids.size());
        out.add("images", withImages(axis, list).get("images"));
        out.add("items", items);
        out.add("paging", paging(list.get("id").getAsString(), page, pageSize, ids.size()));
        return out;
    }

    private static JsonObject paging(String listId, int page, int pageSize, int size) {
        int total = Math.max(1, (size + pageSize - 1) / pageSize);
        JsonObject paging = new JsonObject();
        paging.addProperty("page", page);
        paging.addProperty("size", pageSize);
        paging.addProperty("total", total);
        if (page < total) {
            paging.addProperty("next", "/lists/" + listId + "?page=" + (page + 1) + "&page_size=" + pageSize);
        }
        return paging;
    }

    /**
     * What the asked channels air in the asked window (date, hour, duration in hours, all UTC):
     * each channel plays its catalog rotation ("schedules": channel -> item ids) from midnight, an
     * item for its duration (an hour when it has none); with intersect, programmes that overlap
     * the window count, otherwise only those that start in it.
     */
    private static BackendStandIn.Response schedules(JsonObject axis, BackendStandIn.Request request) {
        String channels = request.query.get("channels");
        String date = request.query.get("date");
        if (channels == null || date == null) {
            return error(400, 4000, "channels and date are required");
        }
        java.time.Instant midnight = java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
        java.time.Instant from = midnight.plusSeconds(3600L * intParam(request, "hour", 0));
        java.time.Instant to = from.plusSeconds(3600L * intParam(request, "duration", 1));
        boolean intersect = "true".equals(request.query.get("intersect"));
        JsonArray lists = new JsonArray();
        for (String channelId : channels.split(",")) {
            JsonArray rotation = axis.getAsJsonObject("schedules").getAsJsonArray(channelId);
            if (rotation == null) {
                continue;
            }
            JsonArray airings = new JsonArray();
            java.time.Instant start = midnight;
            for (int i = 0; start.isBefore(to); i++) {
                JsonObject item = findById(axis.getAsJsonArray("items"), rotation.get(i % rotation.size()).getAsString());
                java.time.Instant end = start.plusSeconds(item.has("duration") ? item.get("duration").getAsLong() : 3600L);
                if (intersect ? end.isAfter(from) : !start.isBefore(from)) {
                    JsonObject airing = new JsonObject();
                    airing.addProperty("id", channelId + "-" + start.getEpochSecond());
                    airing.addProperty("channelId", channelId);
                    airing.addProperty("startDate", start.toString());
                    airing.addProperty("endDate", end.toString());
                    airing.add("item", withImages(axis, item));
                    airings.add(airing);
                }
                start = end;
            }
            JsonObject list = new JsonObject();
            list.addProperty("channelId", channelId);
            list.addProperty("startDate", from.toString());
            list.addProperty("endDate", to.toString());
            list.add("schedules", airings);
            lists.add(list);
        }
        return BackendStandIn.Response.json(lists);
    }

    /** Movies and shows whose title holds the term (any case), grouped into movies and shows. */
    private static BackendStandIn.Response search(JsonObject axis, String term) {
        if (term == null || term.trim().isEmpty()) {
            return error(400, 4000, "term is required");
        }
        String needle = term.trim().toLowerCase(Locale.ROOT);
        JsonArray movies = new JsonArray();
        JsonArray shows = new JsonArray();
        for (JsonElement e : axis.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean title = "movie".equals(item.get("type").getAsString()) || "show".equals(item.get("type").getAsString());
            if (title && item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                ("show".equals(item.get("type").getAsString()) ? shows : movies).add(withImages(axis, item));
            }
        }
        JsonObject results = new JsonObject();
        results.addProperty("term", term);
        results.addProperty("total", movies.size() + shows.size());
        results.add("movies", group("search-movies", "Movies", movies));
        results.add("tv", group("search-tv", "TV", shows));
        return BackendStandIn.Response.json(results);
    }

    private static JsonObject group(String id, String title, JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("id", id);
        list.addProperty("title", title);
        list.addProperty("size", items.size());
        list.add("items", items);
        list.add("paging", paging(id, 1, Math.max(1, items.size()), items.size()));
        return list;
    }

    /** A new code for the device; it stays pending until approved. */
    private static BackendStandIn.Response deviceCode(BackendStandIn.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        String code = String.format(Locale.ROOT, "%06d", sRandom.nextInt(1000000));
        sDeviceCodes.put(code, Boolean.FALSE);
        JsonObject answer = new JsonObject();
        if (body.has("id")) {
            answer.add("id", body.get("id"));
        }
        answer.addProperty("code", code);
        return BackendStandIn.Response.json(answer);
    }

    /** Account and profile tokens for an approved code (used once); an error otherwise. */
    private static BackendStandIn.Response tokensForCode(JsonObject axis, BackendStandIn.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        String code = body.has("code") ? body.get("code").getAsString() : null;
        Boolean approved = code == null ? null : sDeviceCodes.get(code);
        if (approved == null) {
            return error(404, 8004, "Unknown device code");
        }
        if (!approved) {
            return error(400, 8005, "The device code has not been approved yet");
        }
        sDeviceCodes.remove(code);
        JsonObject account = axis.getAsJsonObject("account");
        String accountId = account.get("id").getAsString();
        String profileId = account.get("primaryProfileId").getAsString();
        // the account's PCCW (NMAF) sign-in comes with it: the tokens carry its session id, pccwToken
        String pccwToken = NmafCoreRoutes.approveLogin(pccwEmail(account.get("pccwUserId").getAsString()));
        JsonArray tokens = new JsonArray();
        tokens.add(token("UserAccount", accountId, profileId, pccwToken));
        tokens.add(token("UserProfile", accountId, profileId));
        return BackendStandIn.Response.json(tokens);
    }

    /** The e-mail of the NMAF account (catalog nmaf.accounts) with that OTT user id. */
    private static String pccwEmail(String ottUid) {
        for (JsonElement e : Catalog.get().getAsJsonObject("nmaf").getAsJsonArray("accounts")) {
            if (ottUid.equals(e.getAsJsonObject().get("ottUid").getAsString())) {
                return e.getAsJsonObject().get("email").getAsString();
            }
        }
        throw new IllegalStateException("no nmaf account " + ottUid);
    }

    /** A signed-looking token: header.payload.signature, the payload holding the claims. */
    private static JsonObject token(String type, String accountId, String profileId) {
        return token(type, accountId, profileId, null);
    }

    /** A token whose claims also hold the account's PCCW session id (pccwToken), when given. */
    private static JsonObject token(String type, String accountId, String profileId, String pccwToken) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", "Catalog");
        claims.addProperty("type", type);
        claims.addProperty("accountId", accountId);
        claims.addProperty("profileId", profileId);
        if (pccwToken != null) {
            claims.addProperty("pccwToken", pccwToken);
        }
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        byte[] nonce = new byte[12];
        sRandom.nextBytes(nonce);
        Base64.Encoder base64 = Base64.getEncoder();
        String value = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(nonce);
        sTokens.put(value, claims);
        JsonObject token = new JsonObject();
        token.addProperty("type", type);
        token.addProperty("value", value);
        token.addProperty("refreshable", true);
        return token;
    }

    /** The claims of the request's bearer token when it is one this stand-in issued of that type. */
    private static JsonObject claims(BackendStandIn.Request request, String type) {
        String authorization = request.headers.get("authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        JsonObject claims = sTokens.get(authorization.substring("Bearer ".length()));
        return claims != null && type.equals(claims.get("type").getAsString()) ? claims : null;
    }

    /** A profile setting: GET answers {"enabled"}, PUT stores the body's "enabled". */
    private static BackendStandIn.Response profileConfig(JsonObject axis, BackendStandIn.Request request, String name) {
        JsonObject claims = claims(request, "UserProfile");
        if (claims == null) {
            return error(401, 8012, "A profile token is needed");
        }
        JsonObject config = sProfileConfigs.computeIfAbsent(claims.get("profileId").getAsString(),
                id -> findById(axis.getAsJsonArray("profiles"), id).getAsJsonObject("config").deepCopy());
        if (!config.has(name)) {
            return error(404, 4004, "No setting " + name);
        }
        if ("PUT".equals(request.method)) {
            JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            config.addProperty(name, body.has("enabled") && body.get("enabled").getAsBoolean());
            return new BackendStandIn.Response(204, "application/json; charset=utf-8", new byte[0]);
        }
        JsonObject answer = new JsonObject();
        answer.add("enabled", config.get(name));
        return BackendStandIn.Response.json(answer);
    }

    /** The account with the summaries of its profiles. */
    private static JsonObject account(JsonObject axis) {
        JsonObject account = axis.getAsJsonObject("account").deepCopy();
        JsonArray profiles = new JsonArray();
        for (JsonElement e : axis.getAsJsonArray("profiles")) {
            JsonObject summary = e.getAsJsonObject().deepCopy();
            summary.remove("watched");
            summary.remove("rated");
            summary.remove("bookmarked");
            summary.remove("config");
            profiles.add(summary);
        }
        account.add("profiles", profiles);
        return account;
    }

    /**
     * The item (or list) with an image of each type the image store holds (catalog
     * "imageSizes": type -> width and height), as the service names them: a URL on the image
     * host that carries the image's entity and its size. Types the item lists itself are kept.
     */
    private static JsonObject withImages(JsonObject axis, JsonObject item) {
        JsonObject out = item.deepCopy();
        JsonObject images = out.has("images") ? out.getAsJsonObject("images") : new JsonObject();
        String id = item.get("id").getAsString();
        for (Map.Entry<String, JsonElement> size : axis.getAsJsonObject("imageSizes").entrySet()) {
            if (!images.has(size.getKey())) {
                JsonArray widthHeight = size.getValue().getAsJsonArray();
                images.addProperty(size.getKey(), "https://cdn.streaming-service.example/images/" + id + "/"
                        + size.getKey() + "?ImageId=" + id + "-" + size.getKey() + "&EntityId=" + id
                        + "&EntityType=item&Width=" + widthHeight.get(0).getAsInt()
                        + "&Height=" + widthHeight.get(1).getAsInt());
            }
        }
        out.add("images", images);
        return out;
    }

    /** A plain PNG in a colour taken from the image's path, at the size the request asks for. */
    private static BackendStandIn.Response image(BackendStandIn.Request request) {
        int width = Math.min(intParam(request, "Width", 480), 1920);
        int height = Math.min(intParam(request, "Height", 270), 1920);
        int rgb = request.path.hashCode() & 0x7F7F7F | 0x303030;
        return new BackendStandIn.Response(200, "image/png", AppRoutes.png(Math.max(width, 1), Math.max(height, 1), rgb));
    }

    private static JsonObject findById(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int intParam(BackendStandIn.Request request, String name, int fallback) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static BackendStandIn.Response error(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return new BackendStandIn.Response(status, "application/json; charset=utf-8",
                error.toString().getBytes(StandardCharsets.UTF_8));
    }
}
