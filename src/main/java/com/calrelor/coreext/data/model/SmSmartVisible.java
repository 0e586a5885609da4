/*
 * Visibility flag read and written as a bare JSON value, not wrapped in an object as
 * SmSmartEnabled is, and exposed as a BooleanSupplier.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.render.BooleanUtils;

public class SmSmartVisible implements BooleanUtils.BooleanSupplier {

    public boolean visible;

    public SmSmartVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean get() {
        return visible;
    }

    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object obj, Type typeRef, JsonSerializationContext context) { return serialize((SmSmartVisible)obj, typeRef, context); }

        public JsonElement serialize(SmSmartVisible obj, Type typeRef, JsonSerializationContext context) {
            // Writes a bare true or false, so visible=false serializes as false.
            return new JsonPrimitive(Boolean.valueOf(obj.visible));
        }
    }

    public static class Deserializer implements JsonDeserializer {
        @Override
        public SmSmartVisible deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null) {
                return null;
            }

            // Numbers map by nonzero, so 2 gives true and 0 gives false. Other primitives use
            // getAsBoolean, which turns the string "true" into true and any other string into
            // false.
            boolean visible = (!json.isJsonPrimitive() || !((JsonPrimitive) json).isNumber())
                    ? json.getAsBoolean()
                    : json.getAsInt() != 0; // if number -> 0 = false, non-zero numbers == true
            return new SmSmartVisible(visible);
        }
    }
}
