/*
 * freshMix stores the tag value it read and filters by it. isStale re-reads the tag and compares
 * it with that stored value, so a change to the hidden rows marks the cached mix stale.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.logic.QuestionLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Mix step that drops the answer rows advanced logic hid ("hiderow"), read from the response tag
 * QuestionLogic stores them under.
 */
class HideAnswerRowsMixerFunc extends CacheMixerFunc {

    private final Question question;
    /**
     * The tag value read by the last freshMix, kept even when it is not a HideAnswerRows.
     */
    private Object usedRows;

    HideAnswerRowsMixerFunc(Question question) {
        this.question = question;
    }

    private Object currentRows() {
        Question.Context context = question.getContext();
        SurveyResponse response = context != null ? context.getSurveyResponse() : null;
        return response != null ? response.getTag(QuestionLogic.hideAnswerRowsBagTag(question.getId())) : null;
    }

    @Override
    List<ListMixer.Holder<ListMixerHelper.StringData>> freshMix(List<ListMixer.Holder<ListMixerHelper.StringData>> holders) {
        usedRows = currentRows();
        // Any other value, including null, leaves the list unchanged.
        if (!(usedRows instanceof QuestionLogic.HideAnswerRows)) {
            return holders;
        }
        List<ListMixer.Holder<ListMixerHelper.StringData>> result = new ArrayList<>();
        for (ListMixer.Holder<ListMixerHelper.StringData> holder : holders) {
            if (!((QuestionLogic.HideAnswerRows) usedRows).ids.contains(holder.data.optionId)) {
                result.add(holder);
            }
        }
        return result;
    }

    @Override
    boolean isStale() {
        Object rows = currentRows();
        // A null tag is stale only if the last mix saw a value; otherwise the values are compared
        // with equals.
        return rows == null ? usedRows != null : !rows.equals(usedRows);
    }
}
