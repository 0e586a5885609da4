/*
 * Boolean flag that Gson reads from and writes to an object with one "enabled" key, also exposed
 * as a BooleanSupplier. Writing always yields {"enabled": b}. Reading accepts a boolean or a
 * number, where nonzero counts as true.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.render.BooleanUtils;

public class SmSmartEnabled implements BooleanUtils.BooleanSupplier {

    /**
     * Public and mutable; get() returns its current value.
     */
    public boolean enabled;

    /**
     * The same key is used for writing and reading, so the two stay in step.
     */
    private static final String PROPERTY_NAME = "enabled";

    public SmSmartEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean get() {
        return enabled;
    }

    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object obj, Type typeRef, JsonSerializationContext context) { return serialize((SmSmartEnabled)obj, typeRef, context); }

        public JsonElement serialize(SmSmartEnabled obj, Type typeRef, JsonSerializationContext context) {
            JsonObject serContainer = new JsonObject();
            serContainer.addProperty(PROPERTY_NAME, obj.enabled);
            return serContainer;
        }
    }

    public static class Deserializer implements JsonDeserializer {
        @Override
        public SmSmartEnabled deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null) {
                return null;
            }

            final JsonElement enabledElement = json.getAsJsonObject().get(PROPERTY_NAME);
            // A missing "enabled" key yields null, not false.
            if (enabledElement == null) {
                return null;
            }
            // Numbers map by nonzero, so {"enabled":1} gives true and {"enabled":0} gives false.
            // Other primitives go through getAsBoolean, which parses a string such as "true".
            if (!enabledElement.isJsonPrimitive() || !((JsonPrimitive) enabledElement).isNumber()) {
                return new SmSmartEnabled(enabledElement.getAsBoolean());
            } else {
                return new SmSmartEnabled(enabledElement.getAsInt() != 0);
            }
        }
    }
}
