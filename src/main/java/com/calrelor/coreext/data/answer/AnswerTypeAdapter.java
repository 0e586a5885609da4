/*
 * Gson adapter that picks the concrete Answer subclass through QuestionConfig.get, using the JSON
 * "type" member when reading and getType when writing, and then delegates to the Gson context with
 * that class. An unknown type yields null in both directions.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.question.QuestionConfig;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AnswerTypeAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Answer deserialize(JsonElement src, Type unused, JsonDeserializationContext context) {
        // Needs a JSON object with a "type" member. If the member is missing, get returns null and
        // getAsString throws NullPointerException.
        String type = src.getAsJsonObject().get("type").getAsString();
        QuestionConfig config = QuestionConfig.get(type);
        return config != null ? (Answer) context.deserialize(src, config.getAnswerClazz()) : null;
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        // Raw-typed entry point that casts and forwards to the typed overload, so an object that
        // is not an Answer throws ClassCastException.
        return serialize((Answer) obj, type, context);
    }

    public JsonElement serialize(Answer src, Type unused, JsonSerializationContext context) {
        QuestionConfig config = QuestionConfig.get(src.getType());
        return config != null ? context.serialize(src, config.getAnswerClazz()) : null;
    }

}
