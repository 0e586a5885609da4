/*
 * List of enabled language codes that Gson reads from and writes to an object keyed by language.
 * Writing puts {"enabled": true} under each code. Reading keeps the codes whose "enabled" is
 * missing or true.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.render.CollectionUtils;

public class SmLanguages extends ArrayList<String> {
	public static class Serializer implements JsonSerializer {
		@Override
		public JsonElement serialize(Object obj, Type typeRef, JsonSerializationContext context) { return serialize((SmLanguages)obj, typeRef, context); }

		public JsonElement serialize(SmLanguages obj, Type typeRef, JsonSerializationContext context) {
			JsonObject serContainer = new JsonObject();
			// Every listed language is written as enabled, so ["en","fr"] becomes
			// {"en":{"enabled":true},"fr":{"enabled":true}}.
			for (String language : obj) {
				JsonObject serLang = new JsonObject();
				serLang.addProperty("enabled", true);
				serContainer.add(language, serLang);
			}
			return serContainer;
		}
	}

	public static class Deserializer implements JsonDeserializer {
		@Override
		public SmLanguages deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			if (json == null) {
				return null;
			}

			// getAsJsonObject throws IllegalStateException when the element is not a JSON object.
			final Set<Map.Entry<String, JsonElement>> members = json.getAsJsonObject().entrySet();
			// An empty object yields null, not an empty list.
			if (CollectionUtils.isEmptyCollection(members)) {
				return null;
			}

			final SmLanguages languages = new SmLanguages();
			for (Map.Entry<String, JsonElement> entry : members) {
				final JsonElement enabledElement = entry.getValue().getAsJsonObject().get("enabled");
				// A missing flag counts as enabled: {"en":{},"de":{"enabled":false}} gives [en].
				final boolean enabled = enabledElement == null || enabledElement.getAsBoolean();
				if (enabled) {
					final String key = entry.getKey();
					languages.add(key);
				}
			}

			return languages;
		}
	}

}
