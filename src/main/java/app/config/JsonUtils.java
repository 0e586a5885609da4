/*
 * Null-tolerant helpers for reading strings from org.json objects.
 */
package app.config;

import org.json.JSONObject;

public abstract class JsonUtils {
    public static String optString(JSONObject obj, String key) {
        // isNull is true for both a missing key and a JSON null, so both give null. Other values
        // are converted to text, so the number 5 gives "5".
        return obj == null || obj.isNull(key) ? null : obj.optString(key);
    }

    public static String optStringOrDefault(JSONObject obj, String key, String fallback) {
        String value = optString(obj, key);
        return value != null ? value : fallback;
    }
}
