/*
 * Gson adapter that serializes and deserializes QuestionLogic by looking up the concrete logic
 * class registered in QuestionConfig for the object's type string. Unknown types are logged and
 * produce null.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.QuestionConfig;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.logging.Logger2;

public class QuestionLogicTypeAdapter implements JsonSerializer<QuestionLogic>, JsonDeserializer<QuestionLogic> {
    @Override
    public JsonElement serialize(QuestionLogic src, Type typeOfSrc, JsonSerializationContext context) {
        QuestionConfig config = QuestionConfig.get(src.getType());
        if (config != null) {
            return context.serialize(src, config.getLogicClazz());
        }
        Logger2.error("unsupported type: " + src.getType());
        return null;
    }

    @Override
    public QuestionLogic deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The JSON must be an object with a string "type" member, or these calls throw before any
        // lookup.
        String type = json.getAsJsonObject().get("type").getAsString();
        QuestionConfig config = QuestionConfig.get(type);
        if (config != null) {
            return context.deserialize(json, config.getLogicClazz());
        }
        Logger2.error("unsupported type: " + type);
        return null;
    }
}
