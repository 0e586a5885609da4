/*
 * Gson model of a survey. It holds identity, dates, text, language and quiz options, with pages
 * and other lists wrapped under "$items", plus design settings. The two sharing getters fall back
 * to false when the collaboration object or its flag is absent.
 */
package com.calrelor.coreext.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmSurvey {

    public String surveyId;
    /**
     * Boxed, so null when absent from the JSON.
     */
    public Integer version;
    public String title;
    public String titleHtml;
    public String languageId;
    public Boolean hasAdvancedBranching;
    public String nickname;
    /**
     * Both dates are kept as raw strings, not parsed.
     */
    public String dateCreated;
    public String dateModified;
    public SmCollaboration collaboration;
    public SmIntroText introText;
    /**
     * Read through SmLanguages, which keeps only enabled language codes.
     */
    public SmLanguages languages;
    public SmLockingOptions lockingOptions;
    public Integer numResponses;
    public String titleAlignment;
    public SmQuizOptions quizOptions;
    public SmFunnels funnels;
    public SmCustomVariables customVariables;
    public SmPageRandomization pageRandomization;
    public SmPages pages;
    public SmDesignSettings designSettings;

    public String getDateCreated() {
		return dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}


	public Integer getNumResponses() {
		return numResponses;
	}

	/**
	 * Returns the same value as the public surveyId field.
	 */
	public String getSurveyID() {
		return surveyId;
	}

    /**
     * Returns false when collaboration is null or its sharedWith is null, so callers never get
     * null.
     */
    public Boolean isSharedWith() {
        Boolean sharedWith = null;
        if (collaboration != null) {
            sharedWith = collaboration.sharedWith;
        }
        if (sharedWith == null) {
            return false;
        }
        return sharedWith;
    }

    /**
     * Returns false when collaboration is null or its sharedBy is null, so callers never get null.
     */
    public Boolean isSharedBy() {
        Boolean sharedBy = null;
        if (collaboration != null) {
            sharedBy = collaboration.sharedBy;
        }
        if (sharedBy == null) {
            return false;
        }
        return sharedBy;
    }

    public static class SmCollaboration {
        public Boolean sharedWith;
        public Boolean sharedBy;
    }

    /**
     * Separate from the quiz options in SmQuestion and SmAnswer.
     */
    public static class SmQuizOptions {
        public Boolean isQuizMode;
        public String showResultsType;
        public SmScoreFeedback scoreFeedback;

    }

    public static class SmScoreFeedback {
        public String rangesType;
        public SmRanges ranges;

        public static class SmRanges {
            @SerializedName("$items") public List<SmRange> items;
        }

        /**
         * min and max are strings, so any range comparison must parse them first.
         */
        public static class SmRange {
            public SmImage image;
            public String max;
            public String message;
            public String min;
        }
    }

    public static class SmLockingOptions {
        public Boolean isLocked;
    }

    public static class SmIntroText {
        public String text;
    }

    /**
     * Pages arrive under "$items", as do the funnel and custom-variable lists below.
     */
    public static class SmPages {
        @SerializedName("$items")
        public List<SmPage> items;

    }

    public static class SmFunnels {

        @SerializedName("$items")
        public List<SmFunnel> items;
    }

    public static class SmCustomVariables {
        @SerializedName("$items")
        public List<SmCustomVariable> items;
    }

}
