package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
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
 * A profile token is given for the account's profiles, a locked one only with its PIN; each
 * profile keeps its bookmarks, ratings and watched positions, first read from the catalog.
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
    /** profile id -> the profile with its "bookmarked", "rated" and "watched" maps, first read from the catalog */
    private static final Map<String, JsonObject> sProfiles = new ConcurrentHashMap<>();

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
            if (item != null && "children".equals(request.query.get("expand")) && "season".equals(stringOf(item, "type"))) {
                // a season expanded with its children carries its episodes
                JsonObject season = withImages(axis, item);
                season.add("episodes", episodes(axis, item));
                return BackendStandIn.Response.json(season);
            }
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
            return BackendStandIn.Response.json(profileDetail(axis, claims.get("profileId").getAsString()));
        } else if (path.startsWith("/pccw/profile/config/") && parts.length == 5) {
            return profileConfig(axis, request, parts[4]);
        } else if (post && path.equals("/authorization/profile")) {
            return profileToken(axis, request);
        } else if (get && parts.length == 4 && parts[1].equals("items")) {
            return itemChildrenOrRelated(axis, request, parts[2], parts[3]);
        } else if (path.startsWith("/account/profile/")) {
            JsonObject claims = claims(request, "UserProfile");
            return claims == null ? error(401, 8012, "A profile token is needed")
                    : profileCalls(axis, request, profileState(axis, claims.get("profileId").getAsString()), parts);
        }
        return null;
    }

    /** A profile token for one of the account's profiles; a profile with a PIN needs its PIN. */
    private static BackendStandIn.Response profileToken(JsonObject axis, BackendStandIn.Request request) {
        JsonObject claims = claims(request, "UserAccount");
        if (claims == null) {
            return error(401, 8012, "An account token is needed");
        }
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        JsonObject profile = body.has("profileId")
                ? findById(axis.getAsJsonArray("profiles"), body.get("profileId").getAsString()) : null;
        if (profile == null) {
            return error(404, 4004, "No such profile");
        }
        if (profile.get("pinEnabled").getAsBoolean()
                && !(body.has("pin") && profile.get("pin").getAsString().equals(body.get("pin").getAsString()))) {
            // not 403: the app takes a 401 or 403 for an expired token and tries a refresh first
            return error(400, 8007, "The PIN is incorrect");
        }
        JsonArray tokens = new JsonArray();
        tokens.add(token("UserProfile", claims.get("accountId").getAsString(), profile.get("id").getAsString()));
        return BackendStandIn.Response.json(tokens);
    }

    /** The profile as the service shows it: its state, without its PIN and settings. */
    private static JsonObject profileDetail(JsonObject axis, String profileId) {
        JsonObject detail = profileState(axis, profileId).deepCopy();
        detail.remove("pin");
        detail.remove("config");
        return detail;
    }

    private static JsonObject profileState(JsonObject axis, String profileId) {
        return sProfiles.computeIfAbsent(profileId,
                id -> findById(axis.getAsJsonArray("profiles"), id).deepCopy());
    }

    /**
     * The profile's own calls under /account/profile/: bookmarks (keyed by the item's customId),
     * ratings (by item id), watched positions (by customId), continue watching, and the item to
     * play next; each as a map, one entry, or a list of the catalog's items.
     */
    private static BackendStandIn.Response profileCalls(JsonObject axis, BackendStandIn.Request request,
                                                        JsonObject profile, String[] parts) {
        String method = request.method;
        String kind = parts[3];
        String key = parts.length > 4 ? parts[4] : null;
        JsonObject bookmarked = profile.getAsJsonObject("bookmarked");
        JsonObject rated = profile.getAsJsonObject("rated");
        JsonObject watched = profile.getAsJsonObject("watched");
        if (kind.equals("items") && parts.length == 6 && parts[5].equals("next")) {
            return BackendStandIn.Response.json(nextItem(axis, parts[4]));
        } else if ("list".equals(key)) {
            JsonArray ids = new JsonArray();
            if (kind.equals("bookmarks")) {
                bookmarked.keySet().forEach(customId -> addItemId(axis, ids, customId));
            } else if (kind.equals("ratings")) {
                rated.keySet().forEach(ids::add);
            } else if (kind.equals("watched") || kind.equals("continue-watching")) {
                for (String customId : watched.keySet()) {
                    if (kind.equals("watched") || !watched.getAsJsonObject(customId).get("isFullyWatched").getAsBoolean()) {
                        addItemId(axis, ids, customId);
                    }
                }
            } else {
                return null;
            }
            JsonObject list = new JsonObject();
            list.addProperty("id", kind);
            list.addProperty("title", kind);
            list.addProperty("path", "/account/profile/" + kind + "/list");
            list.add("items", ids);
            return BackendStandIn.Response.json(itemList(axis, list,
                    intParam(request, "page", 1), intParam(request, "page_size", DEFAULT_PAGE_SIZE)));
        }
        JsonObject map = kind.equals("bookmarks") ? bookmarked : kind.equals("ratings") ? rated
                : kind.equals("watched") || kind.equals("continue-watching") ? watched : null;
        if (map == null) {
            return null;
        }
        if (key == null && "GET".equals(method)) {
            return BackendStandIn.Response.json(map);
        } else if (key == null && "DELETE".equals(method)) {
            // continue watching is cleared by item id, the others by customId
            String ids = request.query.get(kind.equals("continue-watching") ? "item_ids" : "custom_ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject item = kind.equals("continue-watching") ? findById(axis.getAsJsonArray("items"), id) : null;
                map.remove(item != null ? customId(item) : id);
            }
            return new BackendStandIn.Response(204, "application/json; charset=utf-8", new byte[0]);
        } else if (key == null) {
            return null;
        }
        if ("PUT".equals(method)) {
            JsonObject item = kind.equals("ratings") ? findById(axis.getAsJsonArray("items"), key) : findByCustomId(axis, key);
            if (item == null) {
                return error(404, 4004, "No item " + key);
            }
            String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
            if (kind.equals("bookmarks")) {
                bookmarked.addProperty(key, now);
            } else if (kind.equals("ratings")) {
                rated.addProperty(key, Integer.parseInt(request.query.get("rating")));
            } else {
                int position = Integer.parseInt(request.query.get("position"));
                JsonObject entry = watched.has(key) ? watched.getAsJsonObject(key) : new JsonObject();
                entry.addProperty("itemId", item.get("id").getAsString());
                entry.addProperty("position", position);
                entry.addProperty("isFullyWatched", item.has("duration") && position >= item.get("duration").getAsInt());
                if (!entry.has("firstWatchedDate")) {
                    entry.addProperty("firstWatchedDate", now);
                }
                entry.addProperty("lastWatchedDate", now);
                watched.add(key, entry);
            }
        } else if ("DELETE".equals(method)) {
            map.remove(key);
            return new BackendStandIn.Response(204, "application/json; charset=utf-8", new byte[0]);
        }
        if (!map.has(key)) {
            return error(404, 4004, "Nothing for " + key);
        }
        return BackendStandIn.Response.json(entry(kind, key, map.get(key)));
    }

    /** One entry as its model: Bookmark {customId, creationDate}, UserRating {itemId, rating}, or Watched. */
    private static JsonElement entry(String kind, String key, JsonElement value) {
        if (kind.equals("bookmarks")) {
            JsonObject bookmark = new JsonObject();
            bookmark.addProperty("customId", key);
            bookmark.add("creationDate", value);
            return bookmark;
        } else if (kind.equals("ratings")) {
            JsonObject rating = new JsonObject();
            rating.addProperty("itemId", key);
            rating.add("rating", value);
            return rating;
        }
        return value;
    }

    /**
     * An item's children (a show's seasons, a season's episodes: the items naming it as their
     * showId or seasonId) or its related items (those sharing a genre with it).
     */
    private static BackendStandIn.Response itemChildrenOrRelated(JsonObject axis, BackendStandIn.Request request,
                                                                 String id, String kind) {
        JsonObject item = findById(axis.getAsJsonArray("items"), id);
        if (item == null || !(kind.equals("children") || kind.equals("related"))) {
            return item == null ? error(404, 4004, "No item with id " + id) : null;
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : axis.getAsJsonArray("items")) {
            JsonObject other = e.getAsJsonObject();
            boolean child = id.equals(stringOf(other, "seasonId"))
                    || "season".equals(stringOf(other, "type")) && id.equals(stringOf(other, "showId"));
            boolean related = false;
            if (other != item && other.has("genres") && item.has("genres")) {
                for (JsonElement genre : other.getAsJsonArray("genres")) {
                    related |= item.getAsJsonArray("genres").contains(genre);
                }
            }
            if (kind.equals("children") ? child : related) {
                ids.add(other.get("id").getAsString());
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("id", id + "-" + kind);
        list.addProperty("title", item.get("title").getAsString());
        list.addProperty("path", item.get("path").getAsString());
        list.add("items", ids);
        return BackendStandIn.Response.json(itemList(axis, list,
                intParam(request, "page", 1), intParam(request, "page_size", DEFAULT_PAGE_SIZE)));
    }

    /** {"next": the episode after this one in its season}, or {} when there is none. */
    private static JsonObject nextItem(JsonObject axis, String id) {
        JsonObject item = findById(axis.getAsJsonArray("items"), id);
        JsonObject next = new JsonObject();
        for (JsonElement e : axis.getAsJsonArray("items")) {
            JsonObject other = e.getAsJsonObject();
            if (item != null && item.has("seasonId") && item.get("seasonId").equals(other.get("seasonId"))
                    && other.has("episodeNumber")
                    && other.get("episodeNumber").getAsInt() == item.get("episodeNumber").getAsInt() + 1) {
                next.add("next", other);
            }
        }
        return next;
    }

    private static void addItemId(JsonObject axis, JsonArray ids, String customId) {
        JsonObject item = findByCustomId(axis, customId);
        if (item != null) {
            ids.add(item.get("id").getAsString());
        }
    }

    private static JsonObject findByCustomId(JsonObject axis, String customId) {
        for (JsonElement e : axis.getAsJsonArray("items")) {
            if (customId.equals(customId(e.getAsJsonObject()))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String customId(JsonObject item) {
        return item.has("customId") ? item.get("customId").getAsString() : item.get("id").getAsString();
    }

    private static String stringOf(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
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
        JsonObject showDetail = show.deepCopy();
        showDetail.add("seasons", group(show.get("id").getAsString() + "-seasons", "Seasons", seasons));
        JsonObject detail = withImages(axis, season);
        detail.add("show", showDetail);
        detail.add("episodes", episodes(axis, season));
        return detail;
    }

    /** A season's episodes: the catalog's items naming it as seasonId. */
    private static JsonObject episodes(JsonObject axis, JsonObject season) {
        JsonArray episodes = new JsonArray();
        for (JsonElement e : axis.getAsJsonArray("items")) {
            if (season.get("id").equals(e.getAsJsonObject().get("seasonId"))) {
                episodes.add(withImages(axis, e.getAsJsonObject()));
            }
        }
        return group(season.get("id").getAsString() + "-episodes", "Episodes", episodes);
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
            summary.remove("pin");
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
