/*
 * Picks the concrete Question subclass for Gson by the question's type string, looked up in
 * QuestionConfig, and lets the context serialize or deserialize that class. An unknown type yields
 * null in both directions.
 */
package com.calrelor.coreext.data.question;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class QuestionTypeAdapter implements JsonSerializer<Question>, JsonDeserializer<Question> {
    @Override
    public JsonElement serialize(Question src, Type typeOfSrc, JsonSerializationContext context) {
        // The runtime class of src is not used. The registered class for src.getType() decides
        // which fields are written.
        QuestionConfig questionConfig = QuestionConfig.get(src.getType());
        return questionConfig == null ? null : context.serialize(src, questionConfig.getQuestionClazz());
    }

    @Override
    public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The JSON must be an object with a string "type" member. It is read before anything else
        // so that the target class is known before the rest of the object is parsed.
        JsonElement typeJsonElement = json.getAsJsonObject().get("type");
        String type = typeJsonElement.getAsString();
        QuestionConfig questionConfig = QuestionConfig.get(type);
        return questionConfig == null ? null : context.deserialize(json, questionConfig.getQuestionClazz());
    }
}
