/*
 * Holds the page and question snapshots collected for one survey response and turns them into the
 * "response_quality" section of the response JSON. Page and question entries live in two maps
 * keyed by id, each created on first use. A JsonBuilder is made for each export. The caller feeds
 * each page's questions to buildQuestionJson and then calls populateResponseJson. That call walks
 * the response's page navigation path, writes one entry per recorded page and attaches the
 * question entries gathered for it.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.render.CollectionUtils;

public class SnapshotStore {

    /**
     * Keys every question entry must carry; any key the snapshot did not write is set to JSON
     * null, so each entry has the same shape.
     */
    static String[] gNullIfEmptyList = new String[]{Snapshot.INPUT_METHOD, Snapshot.DIMENSIONS, Snapshot.RELATIVE_POSITION};

    Map<String, PageSnapshot> pageMap;
    Map<String, Snapshot> questionMap;

    /**
     * Created lazily, so a store that never records anything allocates no map.
     */
    Map<String, PageSnapshot> _pageMap() {
        if (pageMap == null) pageMap = new HashMap<>();
        return pageMap;
    }

    Map<String, Snapshot> _questionMap() {
        if (questionMap == null) questionMap = new HashMap<>();
        return questionMap;
    }

    public PageSnapshot getPage(String pageId) {
        return _pageMap().get(pageId);
    }

    public Snapshot getQuestion(String questionId) {
        return _questionMap().get(questionId);
    }

    public JsonBuilder makeJsonBuilder(Survey survey, SurveyResponse response) {
        return new JsonBuilder(survey, response);
    }

    public class JsonBuilder {

        /**
         * True only when at least one page was recorded and the response has a non-empty
         * navigation path; otherwise each build method does nothing.
         */
        boolean enabled;
        List<String> pagePath;
        List<PageInfo> pageInfoList;
        Map<String, JSONObject> pageQuestionInfoMap;
        /**
         * Set when any page on the path has its previous-click flag set.
         */
        boolean backtracked;

        public JsonBuilder(Survey survey, SurveyResponse sr) {
            if (!_pageMap().isEmpty()) {
                List<String> pagePath = sr.getPageNavigationPath();
                if (!CollectionUtils.isEmptyCollection(pagePath)) {
                    this.pagePath = pagePath;
                    pageQuestionInfoMap = new HashMap<>();
                    enabled = true;
                }
            }
        }

        /**
         * @return false if disabled
         */
        private boolean buildPageJson() throws JSONException {
            if (!enabled) {
                Logger2.info("No snapshot data in response - either legacy response or the survey was never visible");
                return false;
            }
            pageInfoList = new ArrayList<>();
            // Pages appear in navigation-path order, and ids without a stored snapshot are
            // skipped; an id listed twice yields two entries.
            for (String pageId : pagePath) {
                PageSnapshot snapshot = getPage(pageId);
                if (snapshot == null) continue;
                JSONObject pageJson = new JSONObject();
                pageJson.put("page_id", pageId);
                snapshot.populateJson(pageJson);
                pageInfoList.add(new PageInfo(pageId, pageJson));
                if (snapshot.previousClicked) backtracked = true;
            }
            return true;
        }

        public void buildQuestionJson(Page page, Question question) throws JSONException {
            if (!enabled) return;
            // Questions on pages with no page snapshot are skipped, since populateResponseJson
            // only emits recorded pages.
            if (getPage(page.getId()) == null) return;
            Snapshot questionSnapshot = getQuestion(question.getId());
            if (questionSnapshot == null) return;
            JSONObject json = new JSONObject();
            questionSnapshot.populateJson(json);

            for (String nullIfEmpty : gNullIfEmptyList) {
                if (!json.has(nullIfEmpty)) json.put(nullIfEmpty, JSONObject.NULL);
            }

            // Question entries are grouped by page id, and a page's object is created with its
            // first question.
            JSONObject pageQuestionJson = pageQuestionInfoMap.get(page.getId());
            if (pageQuestionJson == null) {
                pageQuestionJson = new JSONObject();
                pageQuestionInfoMap.put(page.getId(), pageQuestionJson);
            }
            pageQuestionJson.put(question.getId(), json);
        }

        public void populateResponseJson(JSONObject resp) throws JSONException {
            // Question entries must be built before this call, since it attaches whatever
            // pageQuestionInfoMap holds at that moment.
            if (!buildPageJson()) return;

            JSONObject json = new JSONObject();
            json.put("has_backtracked", backtracked);
            JSONArray pageArray = new JSONArray();
            for (PageInfo pageInfo : pageInfoList) {
                JSONObject pageQuestionJson = pageQuestionInfoMap.get(pageInfo.id);
                // A page with no recorded questions gets no question_info key.
                if (pageQuestionJson != null) pageInfo.json.put("question_info", pageQuestionJson);
                pageArray.put(pageInfo.json);
            }
            json.put("page_info", pageArray);
            resp.put("response_quality", json);

            // Logs the finished section pretty-printed with an indent of 3.
            Logger2.info(json.toString(3));
        }
    }


    static class PageInfo {
        final String id;
        final JSONObject json;

        PageInfo(String id, JSONObject json) {
            this.id = id;
            this.json = json;
        }
    }

    public SnapshotStore putPage(String pageId, PageSnapshot snapshot) {
        _pageMap().put(pageId, snapshot);
        return this;
    }

    public SnapshotStore putQuestion(String questionId, Snapshot snapshot) {
        _questionMap().put(questionId, snapshot);
        return this;
    }

    /**
     * Creates a question snapshot on first request from the config for the question's type and
     * stores it, so later hooks for the same question id share one instance.
     */
    Snapshot obtainQuestion(Question question) {
        String questionId = question.getId();
        Snapshot snapshot = getQuestion(questionId);
        if (snapshot == null) {
            QuestionConfig questionConfig = QuestionConfig.get(question.getType());
            if (questionConfig == null) return null;
            snapshot = questionConfig.makeSnapshot();
            if (snapshot== null) {
                Logger2.error("fail to make snapshot for type: " + question.getType());
                return null;
            }
            // Only a snapshot that was made is stored, so a type that fails is tried and logged
            // again on each later call.
            putQuestion(questionId, snapshot);
        }
        return snapshot;
    }
}
