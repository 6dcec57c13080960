package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The HBO SDK's servers in the backend stand-in (catalog key "hbo"): the report server that the
 * report SDK posts playback reports to (it keeps each report it receives), and the streams the
 * catalog lists by URL. The v1 API at
 * HboSdk.getBackendDomain() is not answered here: RetrofitClient sends it with Proxy.NO_PROXY, so
 * those calls never reach a proxy.
 */
public final class HboRoutes implements BackendStandIn.Route {

    private static final List<JsonObject> RECEIVED_REPORTS = Collections.synchronizedList(new ArrayList<>());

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
        for (JsonElement host : hbo.getAsJsonArray("reportHosts")) {
            if (host.getAsString().equals(request.host) && "POST".equals(request.method) && "/".equals(request.path)) {
                JsonObject report = JsonParser.parseString(request.bodyText()).getAsJsonObject();
                RECEIVED_REPORTS.add(report);
                JsonObject answer = new JsonObject();
                answer.addProperty("received", RECEIVED_REPORTS.size());
                return BackendStandIn.Response.json(answer);
            }
        }
        if ("GET".equals(request.method)) {
            String url = request.scheme + "://" + request.host + request.path;
            for (JsonElement element : hbo.getAsJsonArray("streams")) {
                JsonObject stream = element.getAsJsonObject();
                if (stream.get("url").getAsString().equals(url)) {
                    // The stream's bytes: its catalog entry as text, under the stream's media type.
                    String body = stream.get("contentId").getAsString() + " " + stream.get("title").getAsString();
                    return new BackendStandIn.Response(200, stream.get("mimeType").getAsString(),
                            body.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }
}
