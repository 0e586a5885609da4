package com.calrelor.coreext.data.model;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.k_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.render.CollectionUtils;

public class SmLanguages extends ArrayList<String> {
	/**
	 * Writes each language as a key whose object has enabled set to true. Disabled languages were
	 * dropped when reading, so a round trip keeps only enabled ones.
	 */
	public static class Serializer implements o_2 {
		@Override
		public i_2 serialize(Object obj, Type typeRef, n_2 context) { return serialize((SmLanguages)obj, typeRef, context); }

		public i_2 serialize(SmLanguages obj, Type typeRef, n_2 context) {
			k_2 serContainer = new k_2();
			for (String language : obj) {
				k_2 serLang = new k_2();
				serLang.x("enabled", true);
				serContainer.w(language, serLang);
			}
			return serContainer;
		}
	}

	public static class Deserializer implements h_2 {
		@Override
		public SmLanguages deserialize(i_2 json, Type typeOfT, g_2 context) {
			if (json == null) {
				return null;
			}

			// An empty member set yields null, not an empty list.
			final Set<Map.Entry<String, i_2>> members = json.i().z();
			if (CollectionUtils.isEmptyCollection(members)) {
				return null;
			}

			final SmLanguages languages = new SmLanguages();
			for (Map.Entry<String, i_2> entry : members) {
				final i_2 enabledElement = entry.getValue().i().A("enabled");
				// A language without an "enabled" member counts as enabled.
				final boolean enabled = enabledElement == null || enabledElement.b();
				if (enabled) {
					final String key = entry.getKey();
					// Languages are added in the order the member set iterates.
					languages.add(key);
				}
			}

			return languages;
		}
	}

}
