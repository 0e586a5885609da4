/*
 * Deserializes JSON with one Gson instance per parser, built on first use. JSON keys in
 * lower_case_with_underscores map to camelCase fields, so "user_id" fills userId.
 */
package app.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.plan.EnabledSetting;

public class JsonParser {

    private Gson gson;

    /**
     * Synchronized so that concurrent first calls create only one Gson. EnabledSetting gets both
     * its own deserializer and its own serializer.
     */
    private synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(EnabledSetting.class, new EnabledSetting.Deserializer())
                    .registerTypeAdapter(EnabledSetting.class, new EnabledSetting.Serializer())
                    .create();
        }
        return gson;
    }

    /**
     * Returns Object, so the caller casts the result to the requested type.
     */
    public Object fromJson(String json, Class type) {
        return getGson().fromJson(json, type);
    }
}
