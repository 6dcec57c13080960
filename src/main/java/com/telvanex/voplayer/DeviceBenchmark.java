/*
 * Loads the benchmark asset, picks the object keyed by this device's Build.MODEL and wraps it, so
 * callers read its bitrate tables and limits with defaults for missing values. Each
 * getBenchmarkEntry() call reads and parses the whole asset again and returns a new wrapper. A
 * missing asset, unparsable JSON or no entry for the model all give null.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Benchmarked bitrate limits of devices, read from the asset vo_benchmark.json:
 * {"&lt;model&gt;": {"platform": ..., "standard": {platform: bitrate}, "sdLimited": {...},
 * "fallback": {...}, "tiers": {tier: bitrate}, "sdLimitedMax": n, "defaultMax": n}}.
 * A device without an entry has no benchmark.
 */
class DeviceBenchmark {

    private static final String ASSET = "vo_benchmark.json";

    /** The limits benchmarked for one device. */
    static class BenchmarkEntry {
        private final JSONObject mJson;

        BenchmarkEntry(JSONObject json) {
            mJson = json;
        }

        String getPlatform() {
            // Falls back to the device's Build.HARDWARE when the entry names no platform.
            return mJson.optString("platform", Build.HARDWARE);
        }

        Map<String, Integer> getStandardBitrates() {
            return table("standard");
        }

        Map<String, Integer> getSdLimitedBitrates() {
            return table("sdLimited");
        }

        Map<String, Integer> getFallbackBitrates() {
            return table("fallback");
        }

        int getSdLimitedMaxBitrate() {
            // Returns -1 when the entry has no such value, as getDefaultMaxBitrate() does for its
            // own key.
            return mJson.optInt("sdLimitedMax", -1);
        }

        int getDefaultMaxBitrate() {
            return mJson.optInt("defaultMax", -1);
        }

        Map<Integer, Integer> getTierBitrates() {
            Map<Integer, Integer> tiers = new TreeMap<>();
            for (Map.Entry<String, Integer> e : table("tiers").entrySet()) {
                // Tier keys must be decimal integers, since Integer.valueOf throws
                // NumberFormatException on anything else. The TreeMap returns tiers in ascending
                // numeric order, so keys "10" and "2" come back as 2 then 10.
                tiers.put(Integer.valueOf(e.getKey()), e.getValue());
            }
            return tiers;
        }

        private Map<String, Integer> table(String key) {
            Map<String, Integer> map = new HashMap<>();
            // A missing key, or a value that is not an object, gives an empty map; optInt turns a
            // non-numeric value into 0.
            JSONObject object = mJson.optJSONObject(key);
            if (object != null) {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    map.put(k, object.optInt(k));
                }
            }
            return map;
        }
    }

    BenchmarkEntry getBenchmarkEntry(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            // Math.max keeps a -1 end-of-stream result from becoming a negative length. The empty
            // text that results fails to parse, and the method then returns null.
            JSONObject all = new JSONObject(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            JSONObject entry = all.optJSONObject(Build.MODEL);
            return entry == null ? null : new BenchmarkEntry(entry);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
