package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the TV app's own servers (com.obmemex.nowetv): the doomsday config
 * (config.json), the bridge engine's app config, menu (tabs, and the link map for the
 * "linkmapping" user), pages with their rails and single rails, and the image hosts. Everything
 * is computed from catalog.json's "app" key and the request: a page lists its rails up to the
 * number asked for with their items (later rails come without items, for the app to ask for
 * them), titles follow the request's language, and an image is a plain PNG in a colour taken
 * from its path.
 */
public final class AppRoutes implements BackendStandIn.Route {

    private static final String BRIDGE_HOST = "api2.example";
    private static final String CONFIG_HOST = "config.streaming.example";

    @Override
    public BackendStandIn.Response serve(BackendStandIn.Request request) {
        if (CONFIG_HOST.equals(request.host) && request.path.equals("/nowe/config.json")) {
            return BackendStandIn.Response.json(app().get("config"));
        }
        if (request.host.startsWith("images.")) {
            return image(request.path);
        }
        if (!BRIDGE_HOST.equals(request.host) || !"POST".equals(request.method)) {
            return null;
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
            default:
                return null;
        }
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

    /** A page's rails in order; the first numOfRails with their items. */
    private static BackendStandIn.Response page(JsonObject body) {
        String pageId = body.has("pageId") ? body.get("pageId").getAsString() : "";
        JsonObject pages = app().getAsJsonObject("pages");
        if (!pages.has(pageId)) {
            return BackendStandIn.Response.text(404, "no page " + pageId);
        }
        int numOfRails = body.has("numOfRails") ? body.get("numOfRails").getAsInt() : Integer.MAX_VALUE;
        JsonArray data = new JsonArray();
        for (JsonElement railId : pages.getAsJsonArray(pageId)) {
            data.add(rail(railId.getAsString(), data.size() < numOfRails, chinese(body)));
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
        data.addProperty("seeAllDestination", railId);
        JsonArray list = new JsonArray();
        if (withItems) {
            JsonObject items = app().getAsJsonObject("items");
            for (JsonElement itemId : rail.getAsJsonArray("items")) {
                JsonObject item = items.getAsJsonObject(itemId.getAsString()).deepCopy();
                item.addProperty("id", itemId.getAsString());
                list.add(item);
            }
        }
        data.add("list", list);
        return data;
    }

    /** A plain PNG, 384 x 216, in a colour taken from the image's path. */
    private static BackendStandIn.Response image(String path) {
        int rgb = path.hashCode() & 0x7F7F7F | 0x303030;
        return new BackendStandIn.Response(200, "image/png", png(384, 216, rgb));
    }

    private static byte[] png(int width, int height, int rgb) {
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
