/*
 * Gson adapter that picks the concrete QuestionConstraint class from its type string through
 * ConstraintConfig. On read it takes the "type" property of the JSON object and deserializes the
 * element as the registered class. On write it looks up the constraint's getType() and serializes
 * it as that class. Unknown types are logged and produce null in both directions.
 */
package com.calrelor.coreext.data.constraint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.logging.Logger2;

/**
 * Serializer for QuestionConstraint
 */
public class QuestionConstraintTypeAdapter implements JsonSerializer, JsonDeserializer {
  @Override
  public JsonElement serialize(Object interfaceInstance, Type interfaceType, JsonSerializationContext context) {
    // Bridge for the raw JsonSerializer interface; an argument that is not a QuestionConstraint
    // throws ClassCastException.
    return serialize((QuestionConstraint)interfaceInstance, interfaceType, context);
  }

  @Override
  public QuestionConstraint deserialize(JsonElement json, Type elementType, JsonDeserializationContext context) {
    // The element must be a JSON object with a "type" member; a missing member makes get return
    // null, and getAsString then throws.
    String type = json.getAsJsonObject().get("type").getAsString();
    ConstraintConfig config = ConstraintConfig.get(type);
    if (config == null) {
      Logger2.log("unsupported type: " + type);
      return null;
    }
    return (QuestionConstraint) context.deserialize(json, config.getConstraintClazz());
  }

  public JsonElement serialize(QuestionConstraint constraint, Type interfaceType, JsonSerializationContext context) {
    ConstraintConfig config = ConstraintConfig.get(constraint.getType());
    if (config == null) {
      Logger2.log("unsupported type: " + constraint.getType());
      return null;
    }
    return context.serialize(constraint, config.getConstraintClazz());
  }
}
