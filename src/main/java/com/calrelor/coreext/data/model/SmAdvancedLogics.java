/*
 * Gson model of advanced logic for a survey. It maps each key to a list of rules, and each rule
 * has an enabled flag, a condition and actions. Conditions are not parsed; their raw JSON text is
 * kept.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SmAdvancedLogics {
	public String surveyId;
	public Map<String, List<SmAdvancedLogic>> advancedLogic;

	public static class SmAdvancedLogic {
		public Boolean enabled;
		public SmCondition condition;
		public List<SmAction> actions;

		public static class SmCondition {
			public String originalConditionString;

			/**
			 * Ignores typeOfT and context and stores the whole element as compact JSON, so {"a":
			 * 1} becomes the string {"a":1}.
			 */
			public static class Deserializer implements JsonDeserializer {
				@Override
				public SmCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
					SmAdvancedLogics.SmAdvancedLogic.SmCondition condition = new SmAdvancedLogics.SmAdvancedLogic.SmCondition();
					condition.originalConditionString = json.toString(); // to keep original advanced logic
					return condition;
				}
			}
		}

		public static class SmAction {

			public String type;
			public String message;
			public String url;

			public String target;
			/**
			 * Holds a question id and a list of row ids, next to the single string target.
			 */
			public SmTargets targets;

			public static class SmTargets {
				public String questionId;
				public List<String> rowIds;
			}
		}
	}

    /**
     * One shared instance whose fields are all null.
     */
    public static final SmAdvancedLogics EMPTY = new SmAdvancedLogics();
}
