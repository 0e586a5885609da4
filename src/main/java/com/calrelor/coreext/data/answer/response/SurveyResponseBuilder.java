/*
 * Builds the whole response JSON object: header fields from the response and survey, an optional
 * page order, and an answers array. The answers are gathered question by question, page by page.
 * For each question it takes a per-type ResponseBuilder from QuestionConfig, or the AB label path
 * when there is no answer. Each entry is copied into the answers array together with the page id.
 * A snapshot builder is fed the same page and question sequence and adds its own fields at the
 * end.
 */
package com.calrelor.coreext.data.answer.response;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.answer.snapshot.SnapshotStore;
import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;

import java.util.List;

import app.logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

/**
 * Builds 'answer JSON array' array(type: JSONArray).
 * Uses ResponseBuilder for each 'Question'.
 */
public class SurveyResponseBuilder {
    final Survey survey;
    final SurveyResponse response;
    /**
     * Filled by populateAnswerJsonArray during buildJson and placed under "answers" at the end.
     */
    JSONArray answerJsonArray = new JSONArray();

    public SurveyResponseBuilder(Survey survey, SurveyResponse response) {
        this.survey = survey;
        this.response = response;
    }

    public JSONObject buildJson() throws JSONException {
        JSONObject responseJson = new JSONObject();
        String errorMessage = response.verifyTimestamps();
        if (errorMessage != null) {
            Logger2.error(errorMessage);
        }

        long startTime = response.getStartedTimestamp();
        long endTime = response.getModifiedTimestamp();
        // Timestamps are corrected only when verifyTimestamps reported a problem; otherwise they
        // are sent as stored. With both at zero, end becomes now minus 300000 ms and start becomes
        // 300000 ms before that. A start of 2000 with an end of 1000 is swapped to 1000 and 2000.
        if (errorMessage != null) {
            // Correct erroneous timestamps, best effort
            if (endTime <= 0) {
                endTime = System.currentTimeMillis() - 5 * 60 * 1000; // 5 minutes ago
            }
            if (startTime <= 0) {
                startTime = endTime - 5 * 60 * 1000; // 5 minutes before the end
            }
            if (startTime > endTime) {
                long tmp = startTime;
                startTime = endTime;
                endTime = tmp;
            }
        }
        responseJson.put("batch_item_id", response.getId());
        // Both timestamps, including corrected ones, are multiplied by 1000 on output.
        responseJson.put("date_completed_utc",  endTime * 1000);
        responseJson.put("date_started_utc", startTime * 1000);

        responseJson.put("survey_completed", response.isComplete());
        responseJson.put("survey_version", survey.getVersion());

        // The page order is written only for randomized surveys that have a recorded, non-empty
        // path.
        if (survey.getRandomization() != null) {
            List<String> randomizedPagePath = response.getRandomizedPagePath();
            if (!CollectionUtils.isEmptyCollection(randomizedPagePath)) {
                JSONArray orderPages = new JSONArray();
                for(String it: randomizedPagePath) {
                    orderPages.put(it);
                }
                responseJson.put("page_order_override", orderPages);
            }
        }

        SnapshotStore.JsonBuilder snapshotBuilder = response.getSnapshotStore().makeJsonBuilder(survey, response);
        for (Page page : survey.getPages()) {
            for (Question question : page.getQuestions()) {
                buildAnswerJsonArray(page,question);
                // Called for every question, answered or not, right after that question's answer
                // entries, so the snapshot sees the same order.
                snapshotBuilder.buildQuestionJson(page, question);
            }
        }
        responseJson.put("answers", answerJsonArray);
        snapshotBuilder.populateResponseJson(responseJson);
        return responseJson;
    }

    private void buildAnswerJsonArray(Page page, Question question) throws JSONException {
        Answer answer = response.getAnswer(question.getId());
        // Without an answer, a question produces entries only if it has AB label data and a stored
        // assignment for its id.
        if (answer == null) {
            ABLabel abLabelData = ABLabel.get(question);
            if (abLabelData == null) {
                return;
            }
            ABLabel.Store.Assignment abLabelAssignment = response.getABLabelAssignment(question.getId());
            if (abLabelAssignment == null) {
                return;
            }
            ABLabelResponseBuilder builder = new ABLabelResponseBuilder();
            builder.init(question,abLabelAssignment);
            populateAnswerJsonArray(page, builder);
            return;
        }

        // An unknown type, or a config without a builder, is logged and skipped, and the rest of
        // the survey is still built.
        QuestionConfig config = QuestionConfig.get(question.getType());
        if (config == null) {
            Logger2.error("unknown question type: " + question.getType() + " [title: "+
                    question.getTitle() + "] in survey: " + survey.getId());
            return;
        }
        ResponseBuilder builder = config.makeResponseBuilder();
        if (builder == null) {
            Logger2.error("no response builder for question type: " + question.getType());
            return;
        }
        // A false init adds nothing for this question. Among the builders shown, false comes only
        // from a totally empty answer.
        if (builder.init(question,answer)) {
            populateAnswerJsonArray(page, builder);
        }
    }

    void populateAnswerJsonArray(Page page, ResponseBuilder builder) throws JSONException {
        List<ResponseBuilder.Entry> entries = builder.getEntries();
        if (CollectionUtils.isEmptyCollection(entries)) {
            return;
        }
        for(ResponseBuilder.Entry entry : entries) {
            JSONObject answerJson = new JSONObject();
            // page_id is put first, so an entry's own page_id pair, if it has one, overwrites it.
            // The same holds for any other repeated name.
            answerJson.put(ResponseBuilder.PAGE_ID, page.getId());
            for (ResponseBuilder.NameValue nameValue : entry.getNameValueList()) {
                answerJson.put(nameValue.name, nameValue.value);
            }
            answerJsonArray.put(answerJson);
        }
    }
}
