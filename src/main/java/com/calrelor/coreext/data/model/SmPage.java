/*
 * Gson model of a survey page: its id, position, headings, question randomization, and the
 * questions and logic lists wrapped under "$items".
 */
package com.calrelor.coreext.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmPage {

    public String pageId;
    public Integer position;
    public String heading;
    public String subHeading;
    public SmQuestionRandomization questionRandomization;
    public SmQuestions questions;
    public SmLogics logic;

    public static class SmQuestions {
        /**
         * The JSON key "$items" holds the list; the wrapper object itself has no other fields.
         */
        @SerializedName("$items")
        public List<SmQuestion> items;
    }

    public static class SmLogics {
        @SerializedName("$items") public List<SmLogic> items;
    }

}
