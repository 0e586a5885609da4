/*
 * Orders a survey's pages or a page's questions once per survey response and caches the result in
 * that response's tags, so later calls for the same response return the same order. Ids outside a
 * non-empty targetIds become fixed items that keep their positions while SortHelper moves the
 * rest; an empty or null set makes all items movable. The constructor asks the application
 * component to inject sortHelper, which must happen before any shuffle.
 */
package com.calrelor.coreext.data;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.render.CollectionUtils;

import wg.ComponentHolder;

public class Randomization {

    /**
     * Response tag read by the rotate case; a missing value becomes -1, which makes SortHelper
     * shuffle instead of rotate.
     */
    public static final String RESPONSE_SEQUENCE = "_ResponseSequence_";
    static final String SORTED_PAGES = "_Sorted_Pages_";
    static final String SORTED_QUESTIONS_MAP = "_Sorted_Questions_Map_";

    SortHelper sortHelper;

    String type;
    Set<String> targetIds;

    public Randomization(String type, Set<String> targetIds) {
        this.type = type;
        this.targetIds = targetIds;
        // sortHelper stays null until this injection runs.
        ComponentHolder.Instance.getComponent().inject(this);
    }

    /**
     * Rotate example: sequence 5 with movable pages [a,b,c] gives 5 % 3 = 2 shifts, so [c,a,b].
     * With targetIds {a,c}, page b is fixed in the middle, and a flip either keeps a and c or
     * swaps them around b.
     */
    List<Page> shufflePages(Survey survey, Survey.Context sc, List<Page> pages) {
        final SurveyResponse sr = sc.getSurveyResponse();
        List<Page> sortedPages = (List<Page>) sr.getTag(SORTED_PAGES);
        if (sortedPages != null) {
            return sortedPages;
        }

        List<SortHelper.Item> items = new ArrayList<>();
        for (Page p : pages) {
            boolean excluded = !CollectionUtils.isEmptyCollection(targetIds) && !targetIds.contains(p.getId());
            items.add(new SortItem<Page>(p, excluded));
        }

        switch (type) {
            case SortHelper.RANDOM:
                sortHelper.sort(items, SortHelper.SortType.Random, false, false);
                break;
            case SortHelper.FLIP:
                sortHelper.sort(items, SortHelper.SortType.Flip, false, false);
                break;
            case SortHelper.ROTATE:
                Integer seq = (Integer) sr.getTag(RESPONSE_SEQUENCE);
                if (seq == null) {
                    seq = -1;
                }
                sortHelper.rotate(items, seq);
                break;
            default:
                break;
        }

        // The page ids in final order are stored on the response alongside the cached page list.
        List<String> pagePath = new ArrayList<String>();
        sortedPages = new ArrayList<Page>();
        for (SortItem<Page> item : (List<SortItem<Page>>) (List) items) {
            sortedPages.add(item.data);
            pagePath.add(item.data.id);
        }
        sr.setRandomizedPagePath(pagePath);
        sr.setTag(SORTED_PAGES, sortedPages);
        return sortedPages;
    }

    /**
     * Cached per page id in one shared map tag; there is no rotate case here, so a rotate type,
     * like any unknown type, keeps the given order, which is still cached.
     */
    List<Question> shuffleQuestions(Page page, Page.Context pc, List<Question> questions) {
        final SurveyResponse sr = pc.getSurveyResponse();

        Map<String, List<Question>> sortedQuestionMap = (Map<String, List<Question>>) sr.getTag(SORTED_QUESTIONS_MAP);
        if (sortedQuestionMap != null) {
            List<Question> sortedQuestions = sortedQuestionMap.get(page.getId());
            if (sortedQuestions != null) {
                return sortedQuestions;
            }
        }
        List<SortHelper.Item> items = new ArrayList<>();
        for (Question q : questions) {
            boolean excluded = !CollectionUtils.isEmptyCollection(targetIds) && !targetIds.contains(q.getId());
            items.add(new SortItem<Question>(q, excluded));
        }

        switch (type) {
            case SortHelper.RANDOM:
                sortHelper.sort(items, SortHelper.SortType.Random, false, false);
                break;
            case SortHelper.FLIP:
                sortHelper.sort(items, SortHelper.SortType.Flip, false, false);
                break;
            default:
                break;
        }

        List<Question> sortedQuestions = new ArrayList<Question>();
        for (SortItem<Question> item : (List<SortItem<Question>>) (List) items) {
            sortedQuestions.add(item.data);
        }

        // The map goes into the tag before its first entry; later pages add entries to the same
        // map object.
        if (sortedQuestionMap == null) {
            sortedQuestionMap = new HashMap<String, List<Question>>();
            sr.setTag(SORTED_QUESTIONS_MAP, sortedQuestionMap);
        }
        sortedQuestionMap.put(page.getId(), sortedQuestions);
        return sortedQuestions;
    }

    //-------------------------- Static Inner Classes --------------------

    static class SortItem<T> implements SortHelper.Item {

        private final T data;
        /**
         * True for items outside a non-empty targetIds; SortHelper leaves those at their index.
         */
        private final boolean fixed;

        SortItem(T data, boolean fixed) {
            this.data = data;
            this.fixed = fixed;
        }

        @Override
        public boolean isFixed() {
            return fixed;
        }

        /**
         * Random, flip and rotate never call this, so no key is needed for the orders used here.
         */
        @Override
        public String getKey() {
            return null;
        }
    }

}
