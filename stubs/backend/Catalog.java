package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in's data: src/main/resources/backend/catalog.json (menus, pages, rails,
 * items, configs), read once. Routes compute their answers from it and from the request.
 */
public final class Catalog {

    private static JsonObject sRoot;

    private Catalog() {
    }

    public static synchronized JsonObject get() {
        if (sRoot == null) {
            try (Reader reader = new InputStreamReader(
                    Catalog.class.getResourceAsStream("/backend/catalog.json"), StandardCharsets.UTF_8)) {
                sRoot = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("backend/catalog.json", e);
            }
        }
        return sRoot;
    }
}
