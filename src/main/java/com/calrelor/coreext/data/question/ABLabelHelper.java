/*
 * Picks and remembers one A/B label variant per question and supplies the variant list with piped
 * text put into the chosen entry. getData first reuses an assignment stored in the SurveyResponse,
 * otherwise draws a weighted random index through ABTitleHelper.randomIndex and stores it with the
 * question's page id. Piped values live as SurveyResponse tags keyed "questionId-key", written by
 * putPipedText and read while getLogicDataList rebuilds the chosen entry. A question context is
 * required, and get() returns null without one.
 */
package com.calrelor.coreext.data.question;

import android.text.TextUtils;

import com.calrelor.coreext.data.answer.SurveyResponse;

import java.util.ArrayList;
import java.util.List;

import survey.flow.DocumentIndexer;

public class ABLabelHelper implements ABLabel.LogicHandler {
    private final Question question;
    final List<ABLabel.Data> dataList;
    final String logicSubtype;

    ABLabelHelper(Question question, List<ABLabel.Data> dataList, String logicSubtype) {
        this.question = question;
        this.dataList = dataList;
        this.logicSubtype = logicSubtype;
    }

    /**
     * Piping is only tried when the default is non-empty; an empty or null default is returned as
     * is, and a missing tag keeps the default.
     */
    private String _getPipedText(String defaultText, String key) {
        String text  = !TextUtils.isEmpty(defaultText) ? getPipedText(key) : null;
        return text != null ? text : defaultText;
    }

    static ABLabelHelper get(Question question, List<ABLabel.Data> dataList, String logicSubtype) {
        // The only guard on the context: getData dereferences it unchecked, so helpers are built
        // only when a context exists.
        return question.getContext() == null ? null : new ABLabelHelper(question, dataList, logicSubtype);
    }

    private String getPipedText(String key) {
        final Question.Context context = question.getContext();

        if (context == null) {
            return null;
        }

        // Tag key example: question "q7" with key "a1URL_KEY" reads tag "q7-a1URL_KEY".
        return (String) context.getSurveyResponse().getTag(question.getId() + "-" + key);
    }

    ABLabel.Data getData() {
        final Question.Context context = question.getContext();

        final SurveyResponse surveyResponse = context.getSurveyResponse();
        final String questionId = question.getId();
        final ABLabel.Store.Assignment assignment = surveyResponse.getABLabelAssignment(questionId);

        // A stored index is reused so the same variant appears on every call; it is read as a
        // position in the current dataList.
        if (assignment != null) {
            return dataList.get(assignment.index);
        }

        final List<Double> list = new ArrayList<>();
        for (ABLabel.Data data : dataList) {
            list.add(data.randomPercentage);
        }

        // Weights are cumulative out of 100, and the last index is returned when they sum to less;
        // an empty dataList yields -1, which dataList.get rejects with an exception.
        final Integer index = ABTitleHelper.randomIndex(list);
        final ABLabel.Data data = dataList.get(index);

        final DocumentIndexer documentIndexer = DocumentIndexer.getIndexer(context.getSurvey());
        // The stored page id is the id of the block that DocumentIndexer gives for this question.
        final String pageId = documentIndexer.getBlock(questionId).getId();
        surveyResponse.setABLabelAssignment(questionId, new ABLabel.Store.Assignment(index, data.id, pageId));

        return data;
    }

    @Override
    public List<ABLabel.Data> getLogicDataList() {
        // Builds a new list each call; entries whose id equals the chosen one are rebuilt with
        // piped url and text, and all others are added unchanged.
        final ABLabel.Data data = getData();

        final List<ABLabel.Data> list = new ArrayList<>();
        for (ABLabel.Data d : dataList) {
            if (d.id.equals(data.id)) {
                final String pipedUrl = _getPipedText(d.url, d.pipingUrlKey());
                final String pipedTitle = _getPipedText(d.text, d.pipingTitleKey());
                list.add(new ABLabel.Data(d.id, pipedUrl, pipedTitle, d.randomPercentage));

            } else {
                list.add(d);
            }
        }
        return list;
    }

    @Override
    public String getLogicSubtype() {
        return logicSubtype;
    }

    /**
     * Does nothing without a context; the tag key matches the one getPipedText reads.
     */
    void putPipedText(String key, String value) {
        final Question.Context context = question.getContext();
        if (context == null) return;

        context.getSurveyResponse().setTag(question.getId() + "-" + key, value);
    }
}
