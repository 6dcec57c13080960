package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The HBO SDK's servers in the backend stand-in (catalog key "hbo"): the report server that the
 * report SDK posts playback reports to (it keeps each report it receives), the streams of the
 * catalog's contents, and the v1 API at HboSdk.getBackendDomain() for the calls the player and the
 * downloads make (operator sign-in and profile, territory, search, language maps, parental control,
 * playback and download URLs, account info, continue-watch and the user's download marks, which it
 * remembers per session). Sign-in is a plain stand-in: only an operator token of a catalog account
 * opens a session.
 * RetrofitClient sends the v1 calls with Proxy.NO_PROXY, so they reach this stand-in only when the
 * API hosts resolve to this machine on the HTTPS port.
 */
public final class HboRoutes implements BackendStandIn.Route {

    private static final List<JsonObject> RECEIVED_REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** Continue-watch records and download marks, per session token, then per content id. */
    private static final Map<String, Map<String, JsonObject>> CONTINUE_WATCH = new LinkedHashMap<>();
    private static final Map<String, Map<String, JsonObject>> DOWNLOADS = new LinkedHashMap<>();
    /** The catalog account of each session token that sign-in gave out. */
    private static final Map<String, JsonObject> SESSIONS = new LinkedHashMap<>();

    /** The reports received so far, oldest first. */
    public static List<JsonObject> receivedReports() {
        synchronized (RECEIVED_REPORTS) {
            return new ArrayList<>(RECEIVED_REPORTS);
        }
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        JsonObject hbo = Catalog.get().getAsJsonObject("hbo");
        if (hbo == null) {
            return null;
        }
        if (contains(hbo.getAsJsonArray("reportHosts"), request.host) && "POST".equals(request.method) && "/".equals(request.path)) {
            RECEIVED_REPORTS.add(JsonParser.parseString(request.bodyText()).getAsJsonObject());
            JsonObject answer = new JsonObject();
            answer.addProperty("received", RECEIVED_REPORTS.size());
            return BackendStandIn.Response.json(answer);
        }
        if (contains(hbo.getAsJsonArray("apiHosts"), request.host) && request.path.startsWith("/v1/")) {
            return api(hbo, request);
        }
        if ("GET".equals(request.method)) {
            String url = request.scheme + "://" + request.host + request.path;
            for (JsonElement element : hbo.getAsJsonArray("contents")) {
                JsonObject content = element.getAsJsonObject();
                if (content.get("streamUrl").getAsString().equals(url)) {
                    // The stream's bytes: its content id and title as text, under the stream's media type.
                    String body = content.get("contentId").getAsString() + " " + title(content);
                    return new BackendStandIn.Response(200, content.get("mimeType").getAsString(),
                            body.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    private static BackendStandIn.Response api(JsonObject hbo, BackendStandIn.Request request) {
        String call = request.method + " " + request.path.substring("/v1/".length());
        String contentId = request.query.get("contentId");
        String session = String.valueOf(request.query.get("sessionToken"));
        JsonObject answer = new JsonObject();
        switch (call) {
            case "POST hbouser/authenticateCustomerForOperator": {
                JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                JsonObject account = account(hbo, body.has("operatorJWT") ? body.get("operatorJWT").getAsString() : null);
                if (account == null) {
                    return error(401, "Invalid operator token");
                }
                synchronized (SESSIONS) {
                    String token = "session-" + account.get("spAccountID").getAsString() + "-" + (SESSIONS.size() + 1);
                    SESSIONS.put(token, account);
                    answer.addProperty("sessionToken", token);
                }
                answer.add("channelPartnerID", body.get("channelPartnerID"));
                answer.add("cpCustomerID", account.get("cpCustomerID"));
                answer.addProperty("status", "SUCCESS");
                return BackendStandIn.Response.json(answer);
            }
            case "GET hbouser/profile": {
                JsonObject account;
                synchronized (SESSIONS) {
                    account = SESSIONS.get(session);
                }
                if (account == null) {
                    return error(401, "Invalid Session Token");
                }
                JsonObject contact = new JsonObject();
                contact.add("email", account.get("email"));
                contact.add("firstName", account.get("firstName"));
                answer.addProperty("responseCode", "1");
                answer.add("cpCustomerID", account.get("cpCustomerID"));
                answer.add("spAccountID", account.get("spAccountID"));
                answer.add("contactMessage", contact);
                return BackendStandIn.Response.json(answer);
            }
            case "GET geog":
                answer.addProperty("territory", hbo.get("territory").getAsString());
                return BackendStandIn.Response.json(answer);
            case "GET language/audioLanguageMap":
                return BackendStandIn.Response.json(hbo.getAsJsonArray("audioLanguages"));
            case "GET language/subtitleLanguageMap":
                return BackendStandIn.Response.json(hbo.getAsJsonArray("subtitleLanguages"));
            case "GET allsearch": {
                JsonArray results = new JsonArray();
                JsonObject content = content(hbo, contentId);
                if (content != null) {
                    results.add(content);
                }
                answer.addProperty("total", results.size());
                answer.add("results", results);
                return BackendStandIn.Response.json(answer);
            }
            case "GET hbouser/parentalcontrol":
                answer = hbo.getAsJsonObject("parentalControl").deepCopy();
                answer.addProperty("responseCode", "1");
                return BackendStandIn.Response.json(answer);
            case "GET asset/playbackurl": {
                JsonObject content = content(hbo, contentId);
                if (content == null) {
                    return error(404, "no content " + contentId);
                }
                answer.addProperty("code", 200);
                answer.addProperty("playbackURL", content.get("streamUrl").getAsString());
                answer.add("licenseURLs", new JsonObject());
                answer.addProperty("rating", content.getAsJsonObject("metadata").get("rating").getAsString());
                return BackendStandIn.Response.json(answer);
            }
            case "GET asset/downloadurl": {
                JsonObject content = content(hbo, contentId);
                if (content == null) {
                    return error(404, "no content " + contentId);
                }
                // the content's stream under each language it is titled in (e.g. "ENG")
                JsonObject urls = new JsonObject();
                for (JsonElement title : content.getAsJsonObject("metadata").getAsJsonArray("titleInformations")) {
                    urls.addProperty(title.getAsJsonObject().get("lang").getAsString(), content.get("streamUrl").getAsString());
                }
                answer.addProperty("streamSizeInByte", content.get("streamSizeInByte").getAsInt());
                answer.add("downloadURLs_MOBILE", urls);
                answer.add("downloadURLs_TABLET", urls.deepCopy());
                answer.add("licenseURLs", new JsonObject());
                return BackendStandIn.Response.json(answer);
            }
            case "GET hbouser/profile/accountInfo":
                answer.addProperty("responseCode", "1");
                answer.addProperty("downloadLimit", hbo.get("downloadLimit").getAsInt());
                answer.addProperty("downloadCount", records(DOWNLOADS, session).size());
                return BackendStandIn.Response.json(answer);
            case "GET continuewatch":
                return BackendStandIn.Response.json(list(records(CONTINUE_WATCH, session)));
            case "POST continuewatch": {
                JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"contentId", "contentType", "resumeTime", "watchStatus", "tvseriesId"}) {
                    if (body.has(field)) {
                        item.add(field, body.get(field));
                    }
                }
                item.addProperty("updatedAt", now());
                put(CONTINUE_WATCH, body, item);
                answer.addProperty("code", 200);
                return BackendStandIn.Response.json(answer);
            }
            case "GET hbouser/userdownload": {
                JsonObject downloads = list(records(DOWNLOADS, session));
                downloads.addProperty("totalDownload", downloads.get("total").getAsInt());
                return BackendStandIn.Response.json(downloads);
            }
            case "POST hbouser/userdownload": {
                JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                JsonObject mark = new JsonObject();
                mark.add("contentId", body.get("contentId"));
                mark.add("contentType", body.get("contentType"));
                mark.addProperty("status", "active");
                mark.addProperty("downloadDateTime", now());
                JsonObject content = content(hbo, body.get("contentId").getAsString());
                if (content != null) {
                    mark.add("media", content);
                }
                put(DOWNLOADS, body, mark);
                answer.addProperty("code", 200);
                return BackendStandIn.Response.json(answer);
            }
            case "DELETE hbouser/userdownload": {
                JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                synchronized (DOWNLOADS) {
                    records(DOWNLOADS, body.get("sessionToken").getAsString()).remove(body.get("contentId").getAsString());
                }
                answer.addProperty("code", 200);
                return BackendStandIn.Response.json(answer);
            }
            default:
                return error(404, "no such call: " + call);
        }
    }

    private static boolean contains(JsonArray hosts, String host) {
        for (JsonElement element : hosts) {
            if (element.getAsString().equals(host)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject account(JsonObject hbo, String operatorJWT) {
        for (JsonElement element : hbo.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("operatorJWT").getAsString().equals(operatorJWT)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject content(JsonObject hbo, String contentId) {
        for (JsonElement element : hbo.getAsJsonArray("contents")) {
            if (element.getAsJsonObject().get("contentId").getAsString().equals(contentId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String title(JsonObject content) {
        return content.getAsJsonObject("metadata").getAsJsonArray("titleInformations").get(0).getAsJsonObject()
                .get("name").getAsString();
    }

    private static Map<String, JsonObject> records(Map<String, Map<String, JsonObject>> store, String session) {
        synchronized (store) {
            return store.computeIfAbsent(session, s -> new LinkedHashMap<>());
        }
    }

    /** Keeps a record under the request body's session token and content id, replacing an older one. */
    private static void put(Map<String, Map<String, JsonObject>> store, JsonObject body, JsonObject record) {
        synchronized (store) {
            records(store, String.valueOf(body.has("sessionToken") ? body.get("sessionToken").getAsString() : null))
                    .put(record.get("contentId").getAsString(), record);
        }
    }

    private static JsonObject list(Map<String, JsonObject> records) {
        JsonArray results = new JsonArray();
        synchronized (records) {
            for (JsonObject record : records.values()) {
                results.add(record);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", results.size());
        answer.add("results", results);
        return answer;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static BackendStandIn.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("msg", message);
        return new BackendStandIn.Response(status, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
