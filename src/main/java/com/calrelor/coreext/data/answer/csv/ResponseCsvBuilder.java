/*
 * Assembles a survey's CSV text line by line into a shared buffer. `build` stores three lines in
 * order: a survey-meta header, a question-meta header and one response line. Each line starts with
 * one column per `CsvEntry` constant, with no leading comma. Then each question on each page adds
 * its cells, each prefixed by a comma. Questions that take no input go through `LabelBuilder`, and
 * the rest go through the builder their `QuestionConfig` supplies. Because all three lines walk
 * the same questions in the same order, their columns line up.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.LanguageDetails;
import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.nre.data.input.InputCapable;

import app.config.DateFormatter;
import app.logging.Logger2;

public class ResponseCsvBuilder implements CsvResponseHelper {
    DateFormatter dateTimeUtils;
    LanguageDetails languageDetails;
    /**
     * Appended after every stored line, including the last, and only affects lines stored after it
     * is changed.
     */
    private String recordDelimiter = "\n";
    /**
     * Holds every line stored since the last `toCsv` call.
     */
    StringBuilder mBuffer = new StringBuilder();

    /**
     * Any type other than `SurveyMeta` reads the `questionMeta` getter, so this writes one cell
     * per `CsvEntry` constant in declaration order.
     */
    ResponseCsvBuilder addMetaCsv(Survey survey, CsvBuilder.Type type, String src, StringBuilder out) {
        boolean first = true;
        for (CsvEntry entry : CsvEntry.values()) {
            if (!first) {
                out.append(',');
            }
            out.append(type == CsvBuilder.Type.SurveyMeta ? entry.surveyMeta.get(survey, src) : entry.questionMeta.get(survey, src));
            first = false;
        }

        return this;
    }

    ResponseCsvBuilder addResponseMetaCsv(StringBuilder out, final SurveyResponse response) {
        boolean first = true;
        for (CsvEntry entry : CsvEntry.values()) {
            if (!first) {
                out.append(',');
            }
            // Passes this builder so each entry can reach the injected language details and date
            // formatter through the helper interface.
            out.append(entry.responseMeta.get(response, this));
            first = false;
        }

        return this;
    }

    /**
     * Returns false and appends nothing when the question type has no config or the config gives
     * no CSV builder, logging an error in both cases.
     */
    boolean addQuestionCsv(Survey survey, Question question, Answer answer, CsvBuilder.Type type, StringBuilder out) {
        QuestionConfig config = QuestionConfig.get(question.getType());
        if (config != null) {
            CsvBuilder builder = config.makeCsvBuilder();
            if (builder != null) {
                for (String s : builder.build(type, question, answer)) {
                    out.append(',').append(s);
                }
                return true;
            }

            Logger2.error("no csv builder for question type: " + question.getType());
            return false;
        }

        Logger2.error("unknown question type: " + question.getType() + " [title: " + question.getTitle() + "] in survey: "
                + survey.getId());
        return false;
    }

    /**
     * Used for all three line types: `response` is null for the header lines, so every input
     * question then receives a null answer.
     */
    ResponseCsvBuilder addCsv(final Survey survey, final SurveyResponse response, final CsvBuilder.Type type,
            StringBuilder out) {
        for (Page page : survey.getPages()) {
            for (Question question : page.getQuestions()) {
                // Questions that do not take input get their cells from `LabelBuilder`, which is
                // handed the whole response instead of a per-question answer.
                if (!(question instanceof InputCapable)) {
                    for (String s : new LabelBuilder().build(type, question, response)) {
                        out.append(',').append(s);
                    }
                    continue;
                }

                Answer answer = response != null ? response.getAnswer(question.getId()) : null;
                addQuestionCsv(survey, question, answer, type, out);
            }
        }

        return this;
    }

    public ResponseCsvBuilder buildCsv(final Survey survey, final SurveyResponse response) {
        StringBuilder sb = new StringBuilder();
        // Meta columns first, then question cells, then the whole line is stored with the record
        // delimiter.
        addResponseMetaCsv(sb, response).addCsv(survey, response, CsvBuilder.Type.Answer, sb).storeCsv(sb.toString());
        return this;
    }

    public ResponseCsvBuilder buildMetaCsv(Survey survey, String srcType) {
        // A null source type becomes empty so the meta getters always receive a string.
        if (srcType == null) {
            srcType = "";
        }

        StringBuilder sb = new StringBuilder();
        addMetaCsv(survey, CsvBuilder.Type.SurveyMeta, srcType, sb).addCsv(survey, null, CsvBuilder.Type.SurveyMeta, sb).storeCsv(sb.toString());

        // A fresh builder keeps the question-meta line from repeating the survey-meta cells.
        sb = new StringBuilder();
        addMetaCsv(survey, CsvBuilder.Type.QuestionMeta, srcType, sb).addCsv(survey, null, CsvBuilder.Type.QuestionMeta, sb).storeCsv(sb
                .toString());

        return this;
    }

    synchronized void storeCsv(String line) {
        mBuffer.append(line).append(recordDelimiter);
    }

    /**
     * Drains the buffer: a second call returns an empty string until more lines are stored.
     */
    public String toCsv() {
        String s = mBuffer.toString();
        mBuffer = new StringBuilder();
        return s;
    }

    public ResponseCsvBuilder setRecordDelimiter(String delim) {
        this.recordDelimiter = delim;
        return this;
    }

    /**
     * With the default delimiter the result is "surveyMeta\nquestionMeta\nresponse\n". Any lines
     * stored earlier and not yet drained come before these.
     */
    public String build(Survey survey, SurveyResponse response, String srcType) {
        buildMetaCsv(survey, srcType);
        buildCsv(survey, response);
        return toCsv();
    }

    @Override
    public LanguageDetails languageDetails() {
        return languageDetails;
    }

    @Override
    public DateFormatter dateTimeUtils() {
        return dateTimeUtils;
    }
}
