/*
 * Gson adapter that reads and writes each Snapshot as the concrete class registered for its
 * question type. On read it takes the JSON "type" string and finds its QuestionConfig. On write it
 * looks up the snapshot's own type instead. Either way it hands the data to the context with that
 * config's snapshot class, and an unknown type gives null.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.question.QuestionConfig;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SnapshotTypeAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public JsonElement serialize(Object object, Type srcType, JsonSerializationContext context) {
        // The raw JsonSerializer passes a plain Object; the cast sends it to the typed overload
        // below, so a non-Snapshot value throws ClassCastException.
        return serialize((Snapshot) object, srcType, context);
    }

    @Override
    public Snapshot deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // The JSON must be an object with a string "type" member, or the lookup itself throws
        // before any config is checked.
        final QuestionConfig config = QuestionConfig.get(json.getAsJsonObject().get("type").getAsString());
        if (config == null) {
            return null;
        }
        return (Snapshot) context.deserialize(json, config.getSnapshotClazz());
    }

    public JsonElement serialize(Snapshot src, Type type, JsonSerializationContext context) {
        final QuestionConfig config = QuestionConfig.get(src.getType());
        if (config == null) {
            return null;
        }
        return context.serialize(src, config.getSnapshotClazz());
    }

}
