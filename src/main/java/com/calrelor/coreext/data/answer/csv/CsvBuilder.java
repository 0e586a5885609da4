/*
 * Turns one survey question into the CSV cells for one of three row kinds: a survey-level header
 * row, a question-level header row, or one respondent's answer row. build stores the question and
 * answer, starts a new cell list, adds the A/B title cell for that row kind, then calls the
 * matching subclass hook. Every cell passes through csvEncodeValue. Subclasses must emit the same
 * number of cells for all three kinds so the columns line up. The header title fills a question's
 * first column, so subclass survey hooks add one empty cell fewer than they have choices.
 */
package com.calrelor.coreext.data.answer.csv;

import android.text.Html;
import android.text.TextUtils;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.ABTitle;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.OtherChoiceInput;

import java.util.ArrayList;
import java.util.List;

import app.render.ImageTags;
import app.render.StringUtils;

public abstract class CsvBuilder {

    protected static final String OPEN_ENDED_RESPONSE = "Open-Ended Response";
    protected static final String RESPONSE = "Response";
    protected static final String QUESTION_TITLE_AB_TEST = "Question Title A/B Test";
    protected static final String ASSIGNMENT = "Assignment";
    protected static final String LABEL_AB_TEST = "Image or Text A/B Test";

    /**
     * Cells of the row being built; each build call replaces this with a new list, so a returned
     * list is not refilled by later calls.
     */
    List<String> entries;

    private Question question;
    private Answer answer;

    public CsvBuilder() {
    }

    /**
     * With an A/B title, the header row gets two cells (the A/B marker and an empty one). The
     * question row gets "Assignment" and the answer row gets the assigned title, each ahead of the
     * question's cells, so the extra assignment column stays aligned.
     */
    public List<String> build(Type type, Question question, Answer answer) {
        this.question = question;
        this.answer = answer;
        this.entries = new ArrayList<>();
        switch (type) {
            case SurveyMeta:
                addTitleSurveyMeta();
                buildSurveyMeta();
                break;
            case QuestionMeta:
                addTitleQuestionMeta();
                buildQuestionMeta();
                break;
            case Answer:
                addTitleAssignment();
                buildAnswer();
                break;
        }
        return entries;
    }

    private CsvBuilder _addEntry(String entry) {
        entries.add(csvEncodeValue(entry));
        return this;
    }

    /**
     * Blank values become an empty string. A value with a comma or double quote is wrapped in
     * quotes with each quote doubled, e.g. a"b,c becomes "a""b,c". A value whose only special
     * character is a newline is wrapped unchanged, and anything else is returned as is.
     */
    public static String csvEncodeValue(String entry) {
        if (StringUtils.isBlank(entry)) {
            return "";
        }

        if (entry.indexOf(',') != -1 || entry.indexOf('"') != -1) {
            StringBuilder sb = new StringBuilder();

            sb.append('"');
            for (int i = 0; i < entry.length(); i++) {
                char c = entry.charAt(i);
                if (c == '"') {
                    sb.append('"');
                }
                sb.append(c);
            }
            sb.append('"');

            return sb.toString();
        }

        if (entry.indexOf('\n') != -1) {
            return "\"" + entry + "\"";
        }

        return entry;
    }

    protected CsvBuilder addEntry(String entry) {
        return _addEntry(entry);
    }

    protected CsvBuilder addHtmlEncodedEntry(String entry) {
        // Html.fromHtml turns markup and entities into plain text before encoding; a null entry
        // skips that step.
        return _addEntry(entry != null ? Html.fromHtml(entry).toString() : null);
    }

    protected CsvBuilder addTagEntry(String entry) {
        if (StringUtils.isBlank(entry)) {
            return _addEntry(entry);
        }

        // When the question maps this entry to a remote image tag, the img markup is hidden behind
        // a placeholder during fromHtml, so it survives as literal text while the rest is decoded.
        // Otherwise the entry is only HTML-decoded.
        String imageTagEntry = getQuestion().getRemoteImageTag(entry);
        if (imageTagEntry == null) {
            return addHtmlEncodedEntry(entry);
        }

        return _addEntry(Html.fromHtml(imageTagEntry.replace("<img ", "###img---")).toString().replace("###img---", "<img "));
    }

    protected void addOtherChoiceQuestionMeta() {
        OtherChoice otherChoice = OtherChoice.get(question);
        if (otherChoice != null) {
            addHtmlEncodedEntry(otherChoice.getTitle());
        }
    }

    /**
     * Adds an empty header cell for the other column, so survey-level rows match the one cell the
     * question and answer variants add.
     */
    protected void addOtherChoiceSurveyMeta() {
        OtherChoice otherChoice = OtherChoice.get(question);
        if (otherChoice != null) {
            addEntry(null);
        }
    }

    protected void addOtherChoiceAnswer() {
        OtherChoice otherChoice = OtherChoice.get(question);
        if (otherChoice != null) {
            OtherChoiceInput otherChoiceInput = answer != null
                    ? OtherChoiceInput.get(answer)
                    : null;
            String otherTextInput = otherChoiceInput != null ? otherChoiceInput.getOtherInput() : null;
            boolean otherChoiceButtonSelected = otherChoiceInput != null && otherChoiceInput.isOtherSelected();
            // A free-text other field is always exported. An other option shown as a choice
            // exports its text only when that option is selected, so leftover text on an
            // unselected option gives an empty cell.
            if (!otherChoice.asChoice()) {
                addEntry(otherTextInput);
            } else {
                addEntry(otherChoiceButtonSelected ? otherTextInput : null);
            }
        }
    }

    void addTitleSurveyMeta() {
        final ABTitle abTitle = ABTitle.get(question);
        if (abTitle == null) {
            addTagEntry(question.getTitle());
        } else {
            addEntry(QUESTION_TITLE_AB_TEST);
            addEntry(null);
        }
    }

    void addTitleQuestionMeta() {
        final ABTitle abTitle = ABTitle.get(question);
        if (abTitle == null) {
            return;
        }
        addEntry("Assignment");
    }

    void addTitleAssignment() {
        final ABTitle abTitle = ABTitle.get(question);
        if (abTitle == null) {
            return;
        }
        final List<ABTitle.Data> abTitles = abTitle.getABTitleDataList();
        // The answer records which A/B title variant the respondent saw, as an index into the
        // title list.
        final Integer index = answer.getABTitleIndex();
        final ABTitle.Data data = abTitles.get(index);
        addTagEntry(data.title);
    }

    protected abstract void buildSurveyMeta();

    protected abstract void buildQuestionMeta();

    protected abstract void buildAnswer();

    protected Question getQuestion() {
        return question;
    }

    protected Answer getAnswer() {
        return answer;
    }

    public enum Type {SurveyMeta, QuestionMeta, Answer};

    public List<String> build(Type type, Question question, SurveyResponse surveyResponse) {
        this.question = question;
        this.entries = new ArrayList<>();

        ABLabel abLabel = ABLabel.get(getQuestion());
        if (abLabel != null) {
            switch (type) {
                case SurveyMeta:
                    addEntry(LABEL_AB_TEST);
                    break;
                case QuestionMeta:
                    addEntry(ASSIGNMENT);
                    break;
                case Answer: {
                    // The label variant comes from the response's assignment for this question id,
                    // and a missing assignment gives an empty cell. A variant with a url is
                    // exported as an image tag built from its url and text.
                    final ABLabel.Store.Assignment assignment = surveyResponse.getABLabelAssignment(question.getId());
                    if (assignment == null) {
                        addEntry(null);
                    } else {
                        final List<ABLabel.Data> choices = abLabel.getABLabelDataList();
                        final ABLabel.Data data = choices.get(assignment.index);
                        addTagEntry(TextUtils.isEmpty(data.url) ? data.text : ImageTags.imageTag(data.url, data.text));
                    }
                    break;
                }
            }
        }

        return entries;
    }
}
