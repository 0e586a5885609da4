/*
 * Gson model of a question. Answer rows and columns come as "$items" wrappers, and the other
 * answer is a single SmAnswer. Separate nested types hold headings, options, required, sorting,
 * validation, display and type. Several nested names repeat those in SmAnswer and SmSurvey but are
 * distinct types.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

public class SmQuestion {

    public String questionId;
    /**
     * Rows and columns share the SmAnswers wrapper, each reading its list from "$items".
     */
    public SmAnswers answerRows;
    public SmAnswer answerOther;
    public SmAnswers answerCols;
    /**
     * A plain Boolean, unlike the SmSmartVisible used by SmAnswer.
     */
    public Boolean visible;
	public List<SmHeading> headings;
    public SmOptions options;
    public SmRequired required;
    public SmSorting sorting;
    public SmValidation validation;
    public SmDisplayOptions displayOptions;
    public SmType type;
    public Boolean hasPiping;
    public String surveyId;
    public String nickname;

    public static class SmAnswers {
        @SerializedName("$items")
        public List<SmAnswer> items;
    }

	public static class SmHeading {
        public String heading;
		public String description;
        public SmImage image;
        /**
         * Holds the variable, heading and description ids, with a percent and a position.
         */
        public SmRandomAssignment randomAssignment;
		public SmMaxDiff maxDiff;

        public static class SmRandomAssignment {
            public String descriptionId;
            public String headingId;
            public Float percent;
            public Integer position;
            public String variableId;
            public String variableName;
        }
	}

	/**
	 * Each inner list is one set of integers.
	 */
	public static class SmMaxDiff {
		public List<List<Integer>> maxDiffSets;
	}

    /**
     * Separate from SmAnswer.SmOptions; here it holds only the quiz options and the forced-ranking
     * flag.
     */
    public static class SmOptions {

        public SmQuizOptions quizOptions;
        public Boolean forcedRanking;

    }

    /**
     * Separate from the quiz options in SmAnswer and SmSurvey, carrying feedback texts and a
     * scoring flag.
     */
    public static class SmQuizOptions {
        public SmFeedback feedback;
        public Boolean scoringEnabled;

        public static class SmFeedback {
            public String correctText;
            public String incorrectText;
            public String partialText;
        }
    }

    public static class SmRequired {
        public Boolean enabled;
        public String type;
        /**
         * The amount is kept as a string, not a number.
         */
        public String amount;
        public String text;

        /**
         * Prints every field, nulls included, for logging.
         */
        @Override
        public String toString() {
            return "Required{" +
                    "text='" + text + '\'' +
                    ", amount='" + amount + '\'' +
                    ", enabled=" + enabled +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class SmSorting {
        public Boolean ignoreLast;
        public String type;
        public Boolean enabled;
    }

    public static class SmValidation {
        public String sumText;
        /**
         * min and max stay strings while sum is an Integer, so any numeric check must parse them
         * first.
         */
        public String min;
        public String text;
        public Integer sum;
        public Boolean enabled;
        public String max;
        public String type;

        /**
         * Prints every field, nulls included, for logging.
         */
        @Override
        public String toString() {
            return "Validation{" +
                    "sumText='" + sumText + '\'' +
                    ", min='" + min + '\'' +
                    ", text='" + text + '\'' +
                    ", sum=" + sum +
                    ", enabled=" + enabled +
                    ", max='" + max + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class SmDisplayOptions {
        public String displaySubtype;
        public SmCustomOptions customOptions;
        public String leftLabel;
        public String middleLabel;
        public String rightLabel;
        public String displayType;
    }

    public static class SmCustomOptions {
        public String color;
        /**
         * A Set, so repeated option values collapse into one entry.
         */
        public Set<String> optionSet;
        public Integer startingPosition;
        public Integer stepSize;
    }

    public static class SmType {
        /**
         * Family, subtype and name are kept as raw strings.
         */
        public String family;
        public String subtype;
        public String name;
    }

}
