package com.calrelor.coreext.data.model;

import ff.b_2;

import java.util.List;

/**
 * Page model. Questions and logic sit one level down, in questions.items and logic.items; either
 * level may be null.
 */
public class SmPage {

    public String pageId;
    public Integer position;
    public String heading;
    public String subHeading;
    public SmQuestionRandomization questionRandomization;
    public SmQuestions questions;
    public SmLogics logic;

    public static class SmQuestions {
        @b_2("$items")
        public List<SmQuestion> items;
    }

    public static class SmLogics {
        @b_2("$items") public List<SmLogic> items;
    }

}
