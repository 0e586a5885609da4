/*
 * Holds the entries for one question and supplies the shared steps its subclasses build on. init
 * resets the state and rejects totally empty answers; subclasses then call the add helpers or
 * newEntry to append entries. Each Entry is an inner object that reads the builder's questionId
 * and abTitleId when it is constructed, so init must set both before any entry is made.
 * SurveyResponseBuilder later reads getEntries and turns each entry's pairs into one JSON object.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.ABTitle;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.OtherChoiceInput;
import com.calrelor.nre.data.input.OtherChoiceRowInput;

import java.util.ArrayList;
import java.util.List;

import app.render.CollectionUtils;
import app.render.StringUtils;

/**
 * Builds the answer entries of one 'Question'.
 *
 * Answers are submitted to the backend grouped by survey 'Question'; each entry built here is a list of
 * name/value pairs that SurveyResponseBuilder writes out as one JSONObject.
 */
public class ResponseBuilder {
    /**
     * Keys for the name/value pairs. SurveyResponseBuilder writes page_id first, so a later
     * PAGE_ID pair in an entry replaces it.
     */
    public final static String PAGE_ID = "page_id";
    public final static String QUESTION_ID = "question_id";
    public final static String ANSWER_ID = "answer_id";
    public final static String ANSWER_TEXT = "answer_text";
    public final static String COLUMN_ID = "column_id";
    public final static String MENU_ID = "menu_id";
    public final static String SET_NUM = "set_num";
    public final static String RANDOM_ASSIGNMENT_ID = "random_assignment_id";

    private String questionId;
    private String abTitleId;
    /**
     * Each init call replaces this with a new list, so entries from an earlier question never
     * carry over.
     */
    private List<Entry> entries;

    // Initialize static data that do not require answer data to be built
    // For example: question ID.
    public void init(Question question) {
        // Unlike the two-argument init, this leaves abTitleId unchanged, so entries made
        // afterwards still carry any assignment id from an earlier init.
        questionId = question.getId();
        entries = new ArrayList<>();
    }

    /**
     * Initialize the answer and icndicate if the init was successful, i.e. whether response can be susscessfully built
     * @return true if there was a valid answer, false otherwise.
     */
    public boolean init(Question question, Answer answer) {
        questionId = question.getId();
        entries = new ArrayList<Entry>();
        // Cleared before initAnswer, so a builder reused for another question does not stamp the
        // previous random assignment id onto new entries.
        abTitleId = null;
        // Every subclass returns false right after this, without building anything. It is false
        // only when the answer and its other inputs are all empty.
        if (!initAnswer(question, answer)) {
            return false;
        }
        return true;
    }

    protected ResponseBuilder addMatrixIdEntry(String answerId, String columnId) {
        newEntry().addAnswerId(answerId).addColumnId(columnId);
        return this;
    }

    protected ResponseBuilder addMatrixMenuIdEntry(String answerId, String columnId, String menuId) {
        newEntry().addAnswerId(answerId).addColumnId(columnId).addMenuId(menuId);
        return this;
    }

    protected ResponseBuilder addMatrixTextEntry(String menuId, String textResponse) {
        newEntry().addAnswerId(menuId).addAnswerText(textResponse);
        return this;
    }

    /**
     * Writes at most one entry, and nothing when the question has no other choice or the answer
     * has no other input. When other is not a choice, the text is written whenever it is
     * non-blank. When it is a choice, the text is written only if other was selected.
     */
    protected ResponseBuilder addOtherChoiceEntry(Question question, Answer answer) {
        OtherChoice otherChoiceData = OtherChoice.get(question);
        OtherChoiceInput otherInput = OtherChoiceInput.get(answer);

        if (otherChoiceData == null || otherInput == null) {
            return this;
        }

        if (!otherChoiceData.asChoice()) {
            return addOtherChoiceTextEntry(otherChoiceData, otherInput);
        }

        return otherInput.isOtherSelected()
                ? addOtherChoiceSelectedEntry(otherChoiceData, otherInput)
                : this;
    }

    /**
     * Hook for the selected-other case. Here it writes the same text entry as the non-choice path,
     * and subclasses can override it.
     */
    protected ResponseBuilder addOtherChoiceSelectedEntry(OtherChoice otherChoiceData, OtherChoiceInput otherInput) {
        return addOtherChoiceTextEntry(otherChoiceData, otherInput);
    }

    protected ResponseBuilder addOtherChoiceTextEntry(OtherChoice otherChoiceData, OtherChoiceInput otherInput) {
        String otherResponseString = otherInput.getOtherInput();
        if (!StringUtils.isBlank(otherResponseString)) {
            newEntry().addAnswerId(otherChoiceData.getId()).addAnswerText(otherResponseString);
        }
        return this;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    boolean initAnswer(Question question, Answer answer) {
        if (isTotallyEmpty(answer)) {
            return false;
        }

        // The title index picks an element of the question's AB title list. That element's id then
        // goes into every entry built after this point.
        Integer indexAbTitle = answer.getABTitleIndex();
        if (indexAbTitle != null) {
            ABTitle abTitleData = ABTitle.get(question);
            if (abTitleData != null) {
                abTitleId = abTitleData.getABTitleDataList().get(indexAbTitle).id;
            }
        }

        return true;
    }

    /**
     * Returns true only when the answer reports empty, its other text is absent or blank, and its
     * per-row other map is absent or blank. Content in any one of these makes the answer worth
     * building.
     */
    protected boolean isTotallyEmpty(Answer answer) {
        if (!answer.isEmpty()) {
            return false;
        }

        OtherChoiceInput otherChoiceInput = OtherChoiceInput.get(answer);
        if (otherChoiceInput != null && !StringUtils.isBlank(otherChoiceInput.getOtherInput())) {
            return false;
        }

        OtherChoiceRowInput otherChoiceRowInput = OtherChoiceRowInput.get(answer);
        if (otherChoiceRowInput != null && !CollectionUtils.isBlankMap(otherChoiceRowInput.getRowOtherInput())) {
            return false;
        }

        return true;
    }

    /**
     * Every entry is created here, so each starts with question_id and, when set,
     * random_assignment_id.
     */
    protected Entry newEntry() {
        Entry entry = new Entry(questionId);
        entries.add(entry);
        return entry;
    }

    // Name/value pairs of one answer entry, later written out as a JSONObject.
    public class Entry {
        List<NameValue> nameValueList;

        public Entry(String questionId) {
            nameValueList = new ArrayList<NameValue>();
            nameValueList.add(new NameValue(QUESTION_ID, questionId));
            // Read from the enclosing builder when the entry is constructed, so changing abTitleId
            // later does not alter entries already built.
            if (abTitleId != null) {
                nameValueList.add(new NameValue(RANDOM_ASSIGNMENT_ID, abTitleId));
            }
        }

        /**
         * This may add a second random_assignment_id pair when abTitleId was also set.
         * JSONObject.put replaces an existing key, so in the output this id wins, and this page id
         * replaces the page's own id.
         */
        public Entry addABLabelAssignment(ABLabel.Store.Assignment abLabelAssignment) {
            nameValueList.add(new NameValue(RANDOM_ASSIGNMENT_ID, abLabelAssignment.id));
            nameValueList.add(new NameValue(PAGE_ID, abLabelAssignment.pageId));
            return this;
        }

        public Entry addAnswerId(String answerId) {
            nameValueList.add(new NameValue(ANSWER_ID, answerId));
            return this;
        }

        public Entry addAnswerText(String answerText) {
            nameValueList.add(new NameValue(ANSWER_TEXT, answerText));
            return this;
        }

        public Entry addColumnId(String columnId) {
            nameValueList.add(new NameValue(COLUMN_ID, columnId));
            return this;
        }

        public Entry addMenuId(String menuId) {
            nameValueList.add(new NameValue(MENU_ID, menuId));
            return this;
        }

        public Entry addRandomAssignmentId(String randomAssignmentId) {
            nameValueList.add(new NameValue(RANDOM_ASSIGNMENT_ID, randomAssignmentId));
            return this;
        }

        public Entry addSetNum(String setNum) {
            nameValueList.add(new NameValue(SET_NUM, setNum));
            return this;
        }

        public List<NameValue> getNameValueList() {
            return nameValueList;
        }
    }

    public static class NameValue {
        public final String name;
        public final String value;

        NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
