package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * The islands part's calls on the backend stand-in: the report server of the onwards SDK
 * (com.lorvorio.onwardssdk, POST / with a player or crash report as JSON). The servers and the
 * report types each accepts come from catalog.json "islands.reportServers"; each accepted report is
 * kept, and the answer (plain text) counts the reports of that type the server has.
 */
public final class IslandsRoutes implements BackendStandIn.Route {

    private static final List<JsonObject> sReports = new ArrayList<>();

    /** The reports received so far, oldest first. */
    public static List<JsonObject> reports() {
        synchronized (sReports) {
            return new ArrayList<>(sReports);
        }
    }

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        JsonObject servers = Catalog.get().getAsJsonObject("islands").getAsJsonObject("reportServers");
        JsonArray types = servers.has(request.host) ? servers.getAsJsonArray(request.host) : null;
        if (types == null || !"/".equals(request.path)) {
            return null;
        }
        if (!"POST".equals(request.method)) {
            return BackendStandIn.Response.text(405, "reports are posted");
        }
        JsonElement body = JsonParser.parseString(request.bodyText());
        JsonElement type = body.isJsonObject() ? body.getAsJsonObject().get("reportType") : null;
        if (type == null || !types.contains(type)) {
            return BackendStandIn.Response.text(400, "not a report this server takes: " + type);
        }
        int count = 0;
        synchronized (sReports) {
            sReports.add(body.getAsJsonObject());
            for (JsonObject report : sReports) {
                if (type.equals(report.get("reportType"))) count++;
            }
        }
        return BackendStandIn.Response.text(200, type.getAsString() + " " + count);
    }
}
