/*
 * Chooses one A/B title variant per question and keeps the choice stable. getData prefers an index
 * already saved on the question's Answer, then an index in a per-response map kept as a
 * SurveyResponse tag, and only otherwise draws a weighted random index and records it in that map.
 * onPutAnswer copies the map's index onto an incoming Answer that lacks one, so a title picked
 * before answering stays with the answer. randomIndex is shared with ABLabelHelper.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABTitleHelper {
    private final Question question;
    private final List<ABTitle.Data> dataList;

    ABTitleHelper(Question question, ABTitle abTitle) {
        this.question = question;
        dataList = abTitle.getABTitleDataList();
    }

    /**
     * Returns null without a context, or when the question is not ABTitle.Capable or its
     * getABTitle returns null.
     */
    static ABTitleHelper get(Question question) {
        final Question.Context context = question.getContext();
        if (context == null) {
            return null;
        }

        final ABTitle abTitle = ABTitle.get(question);
        return abTitle != null ? new ABTitleHelper(question, abTitle) : null;
    }

    static final String AB_TITLE_INDEX_MAP_TAG = "_ABTitleIndexMap_";

    @SuppressWarnings("unchecked")
    static Map<String, Integer> getIndexMap(SurveyResponse surveyResponse, boolean createIfMissing) {
        Map<String, Integer> indexMap = (Map<String, Integer>)surveyResponse.getTag(AB_TITLE_INDEX_MAP_TAG);
        if (!createIfMissing) {
            return indexMap;
        } else if (indexMap == null) {
            indexMap = new HashMap<>();
            surveyResponse.setTag(AB_TITLE_INDEX_MAP_TAG, indexMap);
        }

        return indexMap;
    }

    public static void onPutAnswer(SurveyResponse surveyResponse, String questionId, Answer answer) {
        if (answer == null) {
            return;
        } else if (answer.getABTitleIndex() != null) {
            return;
        }

        final Map<String, Integer> indexMap = getIndexMap(surveyResponse, false);
        if (indexMap == null) {
            return;
        }

        final Integer index = indexMap.get(questionId);
        if (index == null) {
            return;
        }

        answer.setABTitleIndex(index);
    }

    /**
     * Walks cumulative weights out of 100: for [30, 50, 20] and r = 0.65 the thresholds are 0.3
     * then 0.8, so index 1 is returned. If the weights sum below 100 and r is past the total, the
     * last index is returned; an empty list gives -1.
     */
    static int randomIndex(List<Double> percentageList) {
        final double r = Math.random();
        double thresh = 0;

        for (int i = 0; i < percentageList.size(); ++i) {
            thresh += percentageList.get(i) / 100;
            if (r < thresh) {
                return i;
            }
        }

        return percentageList.size() - 1;
    }

    ABTitle.Data getData() {
        final SurveyResponse surveyResponse = question.getContext().getSurveyResponse();
        final String questionId = question.getId();

        // The do-while(false) lets each break fall through to the map lookup below.
        do {
            Answer answer = surveyResponse.getAnswer(questionId);
            if (answer == null) {
                break;
            }

            final Integer index = answer.getABTitleIndex();
            if (index == null) {
                break;
            }

            return dataList.get(index);
        } while (false);

        // Created if missing so the random pick below is recorded and the same index is returned
        // next time.
        final Map<String, Integer> indexMap = getIndexMap(surveyResponse, true);
        final Integer i1 = indexMap.get(questionId);
        if (i1 != null) {
            return dataList.get(i1);
        }

        final List<Double> list = new ArrayList<>();
        for (ABTitle.Data data : dataList) {
            list.add(data.randomPercentage);
        }
        Integer i2 = randomIndex(list);
        indexMap.put(questionId, i2);

        return dataList.get(i2);
    }
}
