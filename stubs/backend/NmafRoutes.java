/*
 * Answers HTTP requests by host and path. serve hands each request to a handler: the ad server,
 * the push server, the concurrency control proxy, the CDN playlist, the two STB companion proxies
 * or the nowID form. For POSTs to api.service.example it takes the last path segment as the call
 * name, and it returns null for any request it does not match. State lives in static maps and
 * lists that every instance shares and that no method clears, except that markUnpaid removes one
 * product again. Order matters: user calls look up their cookie or profileId in SESSIONS, so login
 * must come first. A box must be paired with BindStbByFSA, or with BindWithPairCode on the legacy
 * proxy, before control actions succeed, and markPaid changes what getProductDetail and
 * checkoutMovie report. Catalog data comes from the nmafModules key through Catalog.get() on every
 * call.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers that the NMAF modules call outside the core start: the ad server
 * (splash and banner ads by slot code and region, impression and click tags), the web TV API's
 * getAppInfo, updateSession (nowID), checkoutMovie (PPV), checkParentalLock and
 * getAllDeviceAndQuota, the nowID sign-in form and the STB companion proxies (v2, and the legacy
 * one that pairs by a box's code).
 * Data: catalog.json's "nmafModules" key. Sign-in and billing are plain
 * stand-ins: a nowID login succeeds only for an account of the catalog with its password, and
 * every PPV purchase is refused as unpaid unless a test's own call to {@link #markPaid} says
 * otherwise.
 */
public final class NmafRoutes implements BackendStandIn.Route {

    /** nowID sessions: NOWSESSIONID to the account's login id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** Products a test has marked paid. */
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** STBs bound by the STB companion: FSA to the bound boxes' ids, in binding order. */
    private static final Map<String, List<String>> BOUND_STBS = new ConcurrentHashMap<>();
    /** Boxes paired by the legacy STB companion: a device's id to its box, with the box's FSA. */
    private static final Map<String, JsonObject> PAIRED_STBS = new ConcurrentHashMap<>();
    /** Streams the concurrency control proxy lets play: customer id to its active tokens. */
    private static final Map<String, Set<String>> STREAMS = new ConcurrentHashMap<>();
    /** Impression tags the ad server has counted, in order. */
    private static final List<String> IMPRESSIONS = new CopyOnWriteArrayList<>();
    /** Click tags the ad server has counted, in order. */
    private static final List<String> CLICKS = new CopyOnWriteArrayList<>();

    /** A test's own call: the billing system now reports the product as paid. */
    public static void markPaid(String productId) {
        PAID.add(productId);
    }

    /** A test's own call: the billing system reports the product unpaid again. */
    public static void markUnpaid(String productId) {
        PAID.remove(productId);
    }

    /** Whether billing reports the product paid (the OTT checkout asks, see NmafCoreRoutes). */
    static boolean isPaid(String productId) {
        return PAID.contains(productId);
    }

    /** What billing reports paid (the OTT subscription mask lists it, see NmafCoreRoutes). */
    static Set<String> paid() {
        return PAID;
    }

    public static List<String> impressions() {
        return IMPRESSIONS;
    }

    public static List<String> clicks() {
        return CLICKS;
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        if ("ads.example".equals(request.host)) {
            return ads(request);
        }
        if ("handheld.now.com".equals(request.host) || "handheld.uat.now.com".equals(request.host)) {
            return pushServer(request);
        }
        if (request.host.matches("control\\.tvapp-[a-z]+\\.example") && request.path.startsWith("/ControlProxy/")) {
            JsonObject answer = controlProxy(request.path.substring("/ControlProxy/".length()),
                    JsonParser.parseString(request.bodyText()).getAsJsonObject());
            return answer == null ? null : BackendStandIn.Response.json(answer);
        }
        if ("cdn.example".equals(request.host) && request.path.matches("/vod/[^/]+/index\\.m3u8")) {
            return playlist(request.path.split("/")[2]);
        }
        if ("stb-proxy.example".equals(request.host) && request.path.equals("/STBCompanionProxy/proxy/action")) {
            return BackendStandIn.Response.json(legacyStbProxy(JsonParser.parseString(request.bodyText()).getAsJsonObject()));
        }
        if ("id.now.com".equals(request.host) && request.path.equals("/nowidform/login")) {
            return login(JsonParser.parseString(request.bodyText()).getAsJsonObject());
        }
        if (!"api.service.example".equals(request.host) || !"POST".equals(request.method)) {
            return null;
        }
        String call = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        // the session cookie comes as "cookie" or, where that holds the device id, as "profileId"
        String cookie = null;
        String loginId = null;
        for (String field : new String[]{"cookie", "profileId"}) {
            String value = string(body, field);
            if (value != null && SESSIONS.containsKey(value)) {
                cookie = value;
                loginId = SESSIONS.get(value);
                break;
            }
        }
        JsonObject answer = new JsonObject();
        switch (call) {
            case "getAppInfo":
                answer = data().getAsJsonObject("appInfo").deepCopy();
                // an app of the family may have its own version rules, by the app id in the path
                JsonObject rules = data().getAsJsonObject("appInfoByApp").getAsJsonObject(request.path.split("/")[1]);
                if (rules != null) {
                    for (Map.Entry<String, JsonElement> rule : rules.entrySet()) {
                        answer.add(rule.getKey(), rule.getValue());
                    }
                }
                answer.addProperty("responseCode", "SUCCESS");
                return BackendStandIn.Response.json(answer);
            case "updateSession":
                return BackendStandIn.Response.json(session(cookie, loginId));
            case "getProductDetail":
                JsonArray details = new JsonArray();
                if (body.has("productIdList")) {
                    for (JsonElement id : body.getAsJsonArray("productIdList")) {
                        JsonObject product = product(id.getAsString());
                        if (product != null) {
                            JsonObject detail = product.deepCopy();
                            detail.addProperty("isPaidHD", PAID.contains(id.getAsString()));
                            detail.addProperty("isPaidSD", PAID.contains(id.getAsString()));
                            details.add(detail);
                        }
                    }
                }
                answer.addProperty("responseCode", details.size() == 0 ? "PRODUCT_NOT_FOUND" : "SUCCESS");
                answer.add("ProductDetail", details);
                return BackendStandIn.Response.json(answer);
            case "checkoutMovie":
                answer.addProperty("responseCode", loginId == null ? "NOT_LOGIN"
                        : product(string(body, "productId")) == null ? "PRODUCT_NOT_FOUND"
                        : PAID.contains(string(body, "productId")) ? "SUCCESS" : "PURCHASE_FAIL");
                return BackendStandIn.Response.json(answer);
            case "checkParentalLock":
                JsonObject account = account(loginId);
                String pin = string(body, "ParentalLockPIN");
                answer.addProperty("responseCode", account == null ? "NOT_LOGIN"
                        : pin == null || pin.isEmpty() ? "NO_PIN"
                        : pin.equals(account.get("parentalPin").getAsString()) ? "SUCCESS" : "INVALID_PIN");
                return BackendStandIn.Response.json(answer);
            case "getAllDeviceAndQuota":
                if (loginId == null) {
                    answer.addProperty("responseCode", "NOT_LOGIN");
                } else {
                    // the quota left is what the account's registered devices have not used
                    JsonObject quota = account(loginId).getAsJsonObject("deviceQuota");
                    JsonArray devices = quota.getAsJsonArray("devices");
                    int limit = quota.get("deviceLimit").getAsInt();
                    answer.addProperty("responseCode", "SUCCESS");
                    answer.addProperty("deviceLimit", limit);
                    answer.addProperty("remainDeviceLimit", Math.max(0, limit - devices.size()));
                    answer.addProperty("quota", quota.get("quota").getAsInt());
                    answer.addProperty("remainQuota", Math.max(0, quota.get("quota").getAsInt() - devices.size()));
                    answer.add("device", devices);
                }
                return BackendStandIn.Response.json(answer);
            case "proxy":
                return BackendStandIn.Response.json(stbProxy(body));
            default:
                return null;
        }
    }

    /** The concurrency control proxy: a customer plays at most streamLimit streams at once. */
    private static synchronized JsonObject controlProxy(String call, JsonObject body) {
        JsonObject answer = new JsonObject();
        String custId = string(body, "custId");
        String token = string(body, "token");
        if (custId == null || token == null) {
            answer.addProperty("responseCode", "MISSING_INPUT");
            return answer;
        }
        Set<String> active = STREAMS.computeIfAbsent(custId, k -> ConcurrentHashMap.newKeySet());
        int limit = data().getAsJsonObject("controlProxy").get("streamLimit").getAsInt();
        String code;
        if ("activateToken".equals(call)) {
            code = active.contains(token) || active.size() < limit ? "SUCCESS" : "CONCURRENT_PLAYING";
            if ("SUCCESS".equals(code)) {
                active.add(token);
            }
        } else if ("keepAlive".equals(call)) {
            code = active.contains(token) ? "SUCCESS" : "TOKEN_NOT_FOUND";
        } else if ("termToken".equals(call)) {
            code = active.remove(token) ? "SUCCESS" : "TOKEN_NOT_FOUND";
        } else {
            return null;
        }
        answer.addProperty("responseCode", code);
        return answer;
    }

    /** The STB companion proxy (STBC v2): binding the account's boxes and remote control of a bound box. */
    private static JsonObject stbProxy(JsonObject body) {
        JsonObject answer = new JsonObject();
        JsonArray result = new JsonArray();
        String fsa = string(body, "stbFSA");
        JsonObject account = fsa == null ? null : find(data().getAsJsonArray("accounts"), "fsa", fsa);
        if (account == null) {
            answer.addProperty("responseCode", "INVALID_FSA");
            return answer;
        }
        List<String> bound = BOUND_STBS.computeIfAbsent(fsa, k -> new CopyOnWriteArrayList<>());
        JsonObject box = find(account.getAsJsonArray("stbs"), "stbID", string(body, "stbID"));
        String action = string(body, "action");
        JsonObject entry = new JsonObject();
        if ("CheckBindingStatusByFSA".equals(action)) {
            for (String id : bound) {
                JsonObject device = find(account.getAsJsonArray("stbs"), "stbID", id).deepCopy();
                device.addProperty("stbFSA", fsa);
                device.addProperty("returnCode", "SUCCESS");
                result.add(device);
            }
        } else if (box == null || !box.get("stbIP").getAsString().equals(string(body, "stbIP"))) {
            entry.addProperty("returnCode", "INVALID_DEVICE");
            result.add(entry);
        } else if ("BindStbByFSA".equals(action)) {
            if (!bound.contains(box.get("stbID").getAsString())) {
                bound.add(box.get("stbID").getAsString());
            }
            entry.addProperty("returnCode", "SUCCESS");
            result.add(entry);
        } else if (!bound.contains(box.get("stbID").getAsString())) {
            entry.addProperty("returnCode", "NOT_BINDED");
            result.add(entry);
        } else if ("UnBind".equals(action)) {
            bound.remove(box.get("stbID").getAsString());
            entry.addProperty("returnCode", "SUCCESS");
            result.add(entry);
        } else if ("SwitchChannel".equals(action)) {
            // the box tunes to a channel it carries
            entry.addProperty("returnCode", carries(box, string(body, "channelID")) ? "SUCCESS" : "INVALID_CHANNEL");
            result.add(entry);
        } else {
            entry.addProperty("returnCode", "SUCCESS");
            result.add(entry);
        }
        answer.addProperty("responseCode", "SUCCESS");
        answer.add("result", result);
        return answer;
    }

    /**
     * The legacy STB companion proxy: a device pairs with the box that shows the pairing code (the
     * code of a catalog box), then checks, unbinds and controls that box by its own device id.
     */
    private static JsonObject legacyStbProxy(JsonObject body) {
        JsonObject answer = new JsonObject();
        String deviceId = string(body, "deviceID");
        String action = string(body, "action");
        JsonObject box = deviceId == null ? null : PAIRED_STBS.get(deviceId);
        String code = "SUCCESS";
        if ("BindWithPairCode".equals(action)) {
            box = null;
            for (JsonElement account : data().getAsJsonArray("accounts")) {
                JsonObject shown = find(account.getAsJsonObject().getAsJsonArray("stbs"), "pairCode", string(body, "pairCode"));
                if (shown != null && deviceId != null) {
                    box = shown.deepCopy();
                    box.add("stbFSA", account.getAsJsonObject().get("fsa"));
                    PAIRED_STBS.put(deviceId, box);
                }
            }
            code = box == null ? "INVALID_PAIRCODE" : code;
        } else if (box == null || (!"CheckBindingStatus".equals(action) && !"UnBind".equals(action)
                && !box.get("stbID").getAsString().equals(string(body, "stbID")))) {
            code = "INVALID_DEVICE";
        } else if ("UnBind".equals(action)) {
            PAIRED_STBS.remove(deviceId);
        } else if ("SwitchChannel".equals(action) && !carries(box, string(body, "channelID"))) {
            code = "INVALID_CHANNELID";
        }
        answer.addProperty("returnCode", code);
        if (box != null && !"INVALID_DEVICE".equals(code)) {
            for (String field : new String[]{"stbID", "stbFSA", "stbIP"}) {
                answer.add(field, box.get(field));
            }
        }
        return answer;
    }

    /** Whether the box carries the channel. */
    private static boolean carries(JsonObject box, String channelId) {
        for (JsonElement channel : box.getAsJsonArray("channels")) {
            if (channel.getAsString().equals(channelId)) {
                return true;
            }
        }
        return false;
    }

    /** The ad server: the first ad of the requested slot for the region named in the tag. */
    private static BackendStandIn.Response ads(BackendStandIn.Request request) {
        if (request.path.equals("/ad/imp") || request.path.equals("/ad/click")) {
            (request.path.equals("/ad/imp") ? IMPRESSIONS : CLICKS).add(request.query.get("id"));
            return BackendStandIn.Response.text(200, "OK");
        }
        if (!request.path.equals("/ad/api/PL/ads.ashx")) {
            return null;
        }
        String slot = request.query.get("slt");
        String region = null;
        for (String tag : request.query.getOrDefault("tag", "").split(",")) {
            if (tag.startsWith("country_tv:")) {
                region = tag.substring("country_tv:".length());
            }
        }
        // result_body holds the ad's own XML HTML-encoded, as text of the answer's XML
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ADS>");
        int seq = 0;
        for (JsonElement e : data().getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("slot").getAsString().equals(slot)
                    || (ad.has("region") && !ad.get("region").getAsString().equals(region))) {
                continue;
            }
            String adins = "<ADINS><image>" + ad.get("image").getAsString() + "</image>"
                    + "<action>" + ad.get("action").getAsString() + "</action>"
                    + "<destination>" + ad.get("destination").getAsString() + "</destination>"
                    + "<impressionTAG>http://ads.example/ad/imp?id=" + ad.get("id").getAsString() + "</impressionTAG>"
                    + "<clickTAG>http://ads.example/ad/click?id=" + ad.get("id").getAsString() + "</clickTAG>"
                    + "</ADINS>";
            xml.append("<AD><slot_code>").append(slot).append("</slot_code><seq>").append(++seq)
                    .append("</seq><result_id>").append(ad.get("id").getAsString())
                    .append("</result_id><result_format>XML</result_format><result_body>")
                    .append(escape(escape(adins))).append("</result_body></AD>");
            break;
        }
        xml.append("</ADS>");
        return new BackendStandIn.Response(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The push server: an app's sender id, and the push tokens and settings it registers. */
    private static BackendStandIn.Response pushServer(BackendStandIn.Request request) {
        if (request.path.endsWith("/GetAppPushSettingJSON")) {
            JsonObject app = find(data().getAsJsonArray("pushApps"), "appId", request.query.get("appId"));
            JsonObject setting = new JsonObject();
            if (app != null) {
                setting.add("senderId", app.get("senderId"));
            }
            JsonObject answer = new JsonObject();
            answer.add("gcmSetting", setting);
            return BackendStandIn.Response.json(answer);
        }
        if (request.path.endsWith("/UpdatePushMechanism")) {
            JsonObject mechanism = JsonParser.parseString(request.form().get("pushMechanismJson")).getAsJsonObject();
            boolean known = find(data().getAsJsonArray("pushApps"), "appId", string(mechanism, "appId")) != null;
            return BackendStandIn.Response.text(200, "<boolean>" + known + "</boolean>");
        }
        if (request.path.endsWith("/SaveUserSetting")) {
            return BackendStandIn.Response.text(200, "<int>0</int>");
        }
        return null;
    }

    /** The CDN: a PPV product's master playlist, one variant per rendition of the catalog. */
    private static BackendStandIn.Response playlist(String productId) {
        JsonObject product = product(productId);
        if (product == null) {
            return BackendStandIn.Response.text(404, "Not found");
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (JsonElement e : product.getAsJsonArray("renditions")) {
            JsonObject rendition = e.getAsJsonObject();
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(rendition.get("bandwidth").getAsInt())
                    .append(",RESOLUTION=").append(rendition.get("resolution").getAsString()).append('\n')
                    .append(rendition.get("bandwidth").getAsInt()).append(".m3u8\n");
        }
        return new BackendStandIn.Response(200, "application/x-mpegURL", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The nowID sign-in form: a known login id with its password opens a session. */
    private static BackendStandIn.Response login(JsonObject body) {
        JsonObject account = account(string(body, "nowid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("apiCode", 0);
        if (account == null || !account.get("password").getAsString().equals(string(body, "password"))) {
            answer.addProperty("resultCode", 1);
            answer.addProperty("resultMessage", "Invalid login ID or password");
            return BackendStandIn.Response.json(answer);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(session, account.get("loginId").getAsString());
        answer.addProperty("resultCode", 99);
        return BackendStandIn.Response.json(answer).header("Set-Cookie", "NOWSESSIONID=" + session + "; Path=/");
    }

    /** updateSession: who the session's cookie belongs to, or a device that is not signed in. */
    private static JsonObject session(String cookie, String loginId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "SUCCESS");
        JsonObject account = account(loginId);
        answer.addProperty("isLogin", account != null);
        if (account != null) {
            answer.addProperty("NOWSESSIONID", cookie);
            answer.addProperty("loginid", loginId);
            answer.add("fsa", account.get("fsa"));
            answer.add("npid", account.get("npid"));
            answer.add("nowDollar", account.get("nowDollar"));
            answer.addProperty("isBinded", account.has("stbs"));
            answer.addProperty("isActivated", true);
        }
        return answer;
    }

    private static JsonObject data() {
        return Catalog.get().getAsJsonObject("nmafModules");
    }

    private static JsonObject account(String loginId) {
        return find(data().getAsJsonArray("accounts"), "loginId", loginId);
    }

    private static JsonObject product(String productId) {
        return find(data().getAsJsonArray("ppvProducts"), "productId", productId);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String escape(String xml) {
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
