/*
 * Gson serializer and deserializer for PageLogic. They pick the concrete subclass from the logic's
 * type string through PageLogicConfig, then hand the actual field mapping back to Gson for that
 * class. Unregistered types are logged and become null in both directions.
 */
package com.calrelor.coreext.data.logic;

import app.logging.Logger2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PageLogicTypeAdapter implements JsonSerializer<PageLogic>,
        JsonDeserializer<PageLogic> {

    @Override
    public PageLogic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        PageLogicConfig config;

        // Reads the type member of the JSON object to choose the subclass.
        String type = json.getAsJsonObject().get("type").getAsString();

        config = PageLogicConfig.get(type);
        if (config == null) {
            Logger2.warn("unsupported type: " + type);
            return null;
        }

        // Passing the concrete class makes Gson build the subclass and fill its fields, not the
        // abstract PageLogic.
        return (PageLogic) context.deserialize(json, config.getPageLogicClazz());
    }

    @Override
    public JsonElement serialize(PageLogic src, Type typeOfSrc, JsonSerializationContext context) {
        PageLogicConfig config;

        config = PageLogicConfig.get(src.getType());
        if (config == null) {
            Logger2.warn("unsupported type: " + src.getType());
            return null;
        }

        // Serializing as the concrete class includes the subclass's fields in the output.
        return context.serialize(src, config.getPageLogicClazz());
    }
}
