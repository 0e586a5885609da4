/*
 * Gson model for an answer choice or row: its text, position, visibility, subtype, option id and
 * options. The options can nest further answers and carry a quiz score.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmAnswer {
	public String text;
    public Integer position;
    /**
     * Read through SmSmartVisible, which accepts a boolean or a number.
     */
    public SmSmartVisible visible;
    public SmOptions options;
    public String subtype;
	public String optionId;

	public static class SmOptions {

		public Boolean applyAllRows;
		public String description;
        public SmImage image;
		public Boolean isRequired;
		public Integer numChars;
		public Integer numLines;
		public String requiredErrorText;
        public Boolean isAnswerChoice;
		public Boolean isNa;
		public SmChoices choices;
        public SmLogic logic;
        public SmQuizOptions quizOptions;

		public static class SmChoices {
			/**
			 * The JSON key "$items" maps here, and each item is again an SmAnswer, so choices can
			 * nest.
			 */
			@SerializedName("$items")
			public List<SmAnswer> items;
		}

		public static class SmQuizOptions {
			public Integer score;
		}
	}
}
