/*
 * Turns a survey's questions and answers into JSON and evaluates logic expressions over them in a
 * hidden WebView that holds a JavaScript expression library. buildAdvancedLogicInput turns the
 * pages before a given index into an Input pair (a responses array and a questions object). It
 * reuses per-page JSON kept in an InputCache, which is stored as a tag on the SurveyResponse and
 * drops pages whose tracker timestamps show a change. evaluate and resolveExpr splice that Input
 * into a script that indexes questions by display number and nickname, run the expression, and
 * hand the WebView's result string to an EvaluatorListener. The constructor must have loaded the
 * library before any script refers to expr.
 */
package com.calrelor.coreext.data.logic;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.answer.response.ABLabelResponseBuilder;
import com.calrelor.coreext.data.answer.response.ResponseBuilder;
import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.nre.data.input.InputCapable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;

import survey.flow.DocumentIndexer;
import survey.flow.ModificationTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedDeclaration"})
public class AdvancedLogicEvaluator {
    // The one WebView created in the constructor; every script runs in it, so globals set by one
    // script, such as expr, are visible to later scripts.
    private WebView advancedLogicWv;

    // expr is spliced in as JavaScript source, not quoted, so it must be a literal that expr.load
    // accepts; the Input strings are likewise inserted as JSON text. The script builds the
    // positions index, wraps questions in a survey object whose getQuestion looks up by id, and
    // returns the evaluated rule. listener must not be null, because the method reference fails at
    // once on null, unlike in the two-argument overload.
    public void evaluate(String expr, Input input, EvaluatorListener listener) {
        String script = "(function() { condition = " + expr + "; response = " + input.getResponse() + ";" +
                        "questions = " + input.getQuestions() + ";positions = {};" + POPULATE_POSITIONS +
                        "survey = {getQuestion :function (id) { return questions[id]; }};" +
                        "rule = expr.load(condition); ctx = new expr.ResponseContext(response, survey);" +
                        "return expr.evaluate(rule, ctx); })();";
        advancedLogicWv.evaluateJavascript(script, listener::onResult);
    }

    @SuppressWarnings("UnusedParameters")
    public void evaluate(String script, EvaluatorListener listener) {
        // A null listener passes a null callback, so the script still runs but its result is
        // dropped.
        advancedLogicWv.evaluateJavascript(script, listener != null ? new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                listener.onResult(s);
            }
        } : null);
    }

    // The three scripts are queued in order: jQuery, then the expression library, then the global
    // expr alias. The alias reads window['js/smlib.expr'], so it has to come after the library
    // script. If an asset can't be read, loadJs yields an empty string and the error is only
    // logged.
    AdvancedLogicEvaluator(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.evaluateJavascript("window.jQuery = " + loadJs("jquery.min.js", context),  null);
        webView.evaluateJavascript(loadJs("smlib.expr.js",  context), null);
        webView.evaluateJavascript("var expr = window['js/smlib.expr'];", null);
        this.advancedLogicWv = webView;
    }

    // Builds the questions object keyed by question id for pages 0 up to but not including
    // lastIndex. A negative lastIndex never equals i, so the loop then runs through
    // inputCache.lastPageIndex. Trap pages and trap questions are skipped, and JSON missing from a
    // page's cache is built and stored, so a later call for a further page reuses it.
    private String _buildAllQuestionsJson(Survey survey, InputCache inputCache, int lastIndex) throws JSONException {
        JSONObject allQuestions = new JSONObject();

        List<Page> pages = survey.getPages();
        Map<String, Integer> originalInputCapableOrder = survey.getOriginalInputCapableOrder();
        for (int i = 0; i <= inputCache.lastPageIndex && i != lastIndex; i++) {
            Page page = pages.get(i);
            if (page.isTrap()) {
                continue;
            }
            String pageId = page.getId();
            PageCache pageCache = inputCache.pageIdToPageCaches.get(pageId);
            for (Question question : page.getQuestions()) {
                if (TrapCapable.isTrap(question)) {
                    continue;
                }
                String questionId = question.getId();
                JSONObject json = pageCache != null ? pageCache.idToQuestionJson.get(questionId) : null;
                if (json == null) {
                    if (question instanceof InputCapable) {
                        // Input questions get their original position plus one as display number;
                        // for example, position 4 gives display number 5.
                        Integer position = originalInputCapableOrder.get(questionId);
                        if (position != null) {
                            json = _buildQuestionJson(question, position + 1);
                        } else {
                            // the survey has no original position for this question, so it is left out
                            Logger2.log("fail to get original position for question: " + question.getTitle());
                        }
                    } else {
                        // Any other question is described through its ABLabel; this yields null
                        // unless it has an ABLabel, a logic handler and a non-empty nickname.
                        json = _buildAssignmentQuestionJson(question);
                    }
                    // A question that produced no JSON is cached as the NULL_JSON sentinel so it
                    // isn't rebuilt on the next call, and the identity check below keeps it out of
                    // the output.
                    if (json == null) {
                        json = NULL_JSON;
                    }
                    // The page cache is created lazily here; its timestamp, taken now, is what
                    // InputCache.get compares tracker timestamps against.
                    if (pageCache == null) {
                        pageCache = new PageCache();
                        inputCache.pageIdToPageCaches.put(pageId, pageCache);
                    }
                    pageCache.idToQuestionJson.put(questionId, json);
                }
                if (json != NULL_JSON) {
                    allQuestions.put(questionId, json);
                }
            }
        }

        return allQuestions.toString();
    }

    // Uses the same walk, bounds and caching as the questions builder, but fills idToAnswerJson
    // and produces an array of per-question response objects in page order.
    private String _buildAllResponsesJson(Survey survey, SurveyResponse surveyResponse, InputCache inputCache, int lastIndex) throws JSONException {
        JSONArray allResponses = new JSONArray();

        List<Page> pages = survey.getPages();
        for (int i = 0; i <= inputCache.lastPageIndex && i != lastIndex; i++) {
            Page page = pages.get(i);
            if (page.isTrap()) {
                continue;
            }
            String pageId = page.getId();
            PageCache pageCache = inputCache.pageIdToPageCaches.get(pageId);
            for (Question question : page.getQuestions()) {
                if (TrapCapable.isTrap(question)) {
                    continue;
                }
                String questionId = question.getId();
                JSONObject json = pageCache != null ? pageCache.idToAnswerJson.get(questionId) : null;
                if (json == null) {
                    json = _buildResponseJson(question, surveyResponse);
                    if (json == null) {
                        json = NULL_JSON;
                    }
                    if (pageCache == null) {
                        pageCache = new PageCache();
                        inputCache.pageIdToPageCaches.put(pageId, pageCache);
                    }
                    pageCache.idToAnswerJson.put(questionId, json);
                }
                if (json != NULL_JSON) {
                    allResponses.put(json);
                }
            }
        }

        return allResponses.toString();
    }

    // Describes a non-input question as addressable only by nickname (has_display_number is
    // false). Each variable from the logic handler is listed with its id, its text as heading when
    // non-empty, and its url under image when non-empty.
    private JSONObject _buildAssignmentQuestionJson(Question question) throws JSONException {
        ABLabel abLabel = ABLabel.get(question);
        if (abLabel == null) {
            return null;
        }
        ABLabel.LogicHandler logicHandler = abLabel.getABLabelLogicHandler();
        if (logicHandler == null) {
            return null;
        }
        String nickname = question.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }

        JSONObject questionJson = new JSONObject();
        questionJson.put(ID, question.getId());
        questionJson.put(NICKNAME, nickname);
        questionJson.put(HAS_NICKNAME, true);
        questionJson.put(HAS_DISPLAY_NUMBER, false);

        JSONObject typeJson = new JSONObject();
        typeJson.put(FAMILY, PRESENTATION);
        typeJson.put(SUBTYPE, logicHandler.getLogicSubtype());
        questionJson.put(TYPE, typeJson);

        questionJson.put(HAS_RANDOM_ASSIGNMENT, true);

        JSONArray arr = new JSONArray();
        for (ABLabel.Data logicData : logicHandler.getLogicDataList()) {
            JSONObject obj = new JSONObject();
            obj.put(VARIABLE_ID, logicData.id);
            if (!TextUtils.isEmpty(logicData.text)) {
                obj.put(HEADING, logicData.text);
            }
            if (!TextUtils.isEmpty(logicData.url)) {
                JSONObject imageJson = new JSONObject();
                imageJson.put(URL, logicData.url);
                obj.put(IMAGE, imageJson);
            }
            arr.put(obj);
        }
        questionJson.put(RANDOM_ASSIGNMENT, arr);

        return questionJson;
    }

    // Writes displayNumber with has_display_number true so the positions script indexes the
    // question by that number. answer_options comes from the LogicQuestionBuilder for the
    // question's type; with no config, no builder, or a builder that throws, an empty object is
    // written instead, so the key is always present.
    private JSONObject _buildQuestionJson(Question question, int displayNumber) throws JSONException {
        JSONObject questionJson = new JSONObject();

        questionJson.put(ID, question.getId());

        questionJson.put(DISPLAY_NUMBER, displayNumber);
        questionJson.put(HAS_DISPLAY_NUMBER, true);

        questionJson.put(HAS_NICKNAME, false);

        JSONObject logicOptionsJson = null;
        QuestionConfig config = QuestionConfig.get(question.getType());
        if (config != null) {
            LogicQuestionBuilder builder = config.makeLogicQuestionBuilder();
            if (builder == null) {
                Logger2.log("no logic question builder for question type: " + question.getType());
            } else {
                try {
                    builder.init(question);
                    logicOptionsJson = builder.getEntry().getJsonObj();
                } catch (Exception e) { // BuildException, thrown undeclared by the builder
                    Logger2.logError(e);
                }
            }
        }
        if (logicOptionsJson == null) {
            logicOptionsJson = new JSONObject();
        }

        questionJson.put(ANSWER_OPTIONS, logicOptionsJson);

        return questionJson;
    }

    // Returns null only for a non-input question without an assignment; an input question always
    // gets an object, with an empty answers array when nothing can be built.
    private JSONObject _buildResponseJson(Question question, SurveyResponse surveyResponse) throws JSONException {
        JSONArray answers;
        if (question instanceof InputCapable) {
            answers = buildAnswerJson(question, surveyResponse.getAnswer(question.getId()));
        } else {
            ABLabel.Store.Assignment assignment = surveyResponse.getABLabelAssignment(question.getId());
            if (assignment == null) {
                return null;
            }
            answers = buildAssignmentAnswerJson(question, assignment);
        }

        JSONObject json = new JSONObject();

        json.put("question_id", question.getId());
        json.put("type", question.getSmType());
        json.put("subtype", question.getSmSubType());
        json.put(ANSWERS, answers);

        return json;
    }

    // Returns an empty array when there is no answer, no config for the type, no response builder,
    // or the builder reports the question as unsupported.
    private JSONArray buildAnswerJson(Question question, Answer answer) throws JSONException {

        JSONArray answers = new JSONArray();

        if (answer == null) {
            return answers;
        }

        QuestionConfig config = QuestionConfig.get(question.getType());
        if (config == null) {
            return answers;
        }

        ResponseBuilder builder = config.makeLogicResponseBuilder();
        if (builder == null) {
            Logger2.log("no response builder for question type: " + question.getType());
            return answers;
        }

        // The answer's context is switched off while the builder reads it, and the earlier state
        // is restored in finally even when init or the JSON building throws.
        boolean currentState = answer.setContextEnabled(false);
        try {
            boolean supported = builder.init(question, answer);
            if (!supported) {
                return answers;
            }
            answers = buildAnswerJsonArray(builder);
        } finally {
            answer.setContextEnabled(currentState);
        }

        return answers;
    }

    // Each builder entry becomes one object; names found in RESPONSE_KEYS are renamed and all
    // others are dropped. For example, answer_text "Yes" and column_id "c2" give
    // {"text":"Yes","col_id":"c2","answer_id":"0"}, since answer_id defaults to "0" when absent.
    private JSONArray buildAnswerJsonArray(ResponseBuilder builder) throws JSONException {
        JSONArray answers = new JSONArray();
        for (ResponseBuilder.Entry entry : builder.getEntries()) {
            JSONObject json = new JSONObject();
            for (ResponseBuilder.NameValue nameValue : entry.getNameValueList()) {
                String key = RESPONSE_KEYS.get(nameValue.name);
                if (key != null) {
                    json.put(key, nameValue.value);
                }
            }
            if (!json.has(ANSWER_ID)) {
                json.put(ANSWER_ID, "0");
            }
            answers.put(json);
        }
        return answers;
    }

    // Assignment answers go through the same renaming and answer_id default as input answers.
    private JSONArray buildAssignmentAnswerJson(Question question, ABLabel.Store.Assignment assignment) throws JSONException {
        ABLabelResponseBuilder builder = new ABLabelResponseBuilder();
        builder.init(question, assignment);
        return buildAnswerJsonArray(builder);
    }

    // Reads the asset into a buffer sized by available() and decodes it as UTF-8. On an
    // IOException the error is logged and an empty string is returned. The stream is closed in
    // finally whether or not reading succeeded.
    private String loadJs(String path, Context context) {
        String jsCode = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            jsCode = new String(buffer, StandardCharsets.UTF_8);
        }  catch(IOException e) {
            Logger2.logError(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.logError(e);
                }
            }
        }
        return jsCode;
    }

    // Receives the script result as the string evaluateJavascript reports.
    public interface EvaluatorListener {
        void onResult(String result);
    }

    // Pair of JSON texts inserted verbatim into the evaluation scripts: response is an array of
    // response objects, and questions is an object keyed by question id.
    public static class Input {
        private String response;
        private String questions;

        public Input(String response, String questions) {
            this.response = response;
            this.questions = questions;
        }

        public String getQuestions() {
            return questions;
        }

        public String getResponse() {
            return response;
        }
    }

    //// constant //////////////////////////////////////////////////////////////////////////////////

    public static final String TRUE = "true";
    static final String ANSWERS = "answers";
    static final String ANSWER_ID = "answer_id";
    static final String ANSWER_TEXT = "answer_text";
    static final String RANDOM_ASSIGNMENT = "random_assignment";
    static final String VARIABLE_ID = "variable_id";
    static final String RANDOM_ASSIGNMENT_ID = "random_assignment_id";

    static final String COLUMN_ID = "column_id";
    static final String MENU_ID = "menu_id";

    static final String ID = "id";
    static final String NICKNAME = "nickname";
    static final String DISPLAY_NUMBER = "display_number";
    static final String HAS_NICKNAME = "has_nickname";
    static final String HAS_DISPLAY_NUMBER = "has_display_number";
    static final String HAS_RANDOM_ASSIGNMENT = "has_random_assignment";
    static final String TYPE = "type";
    static final String FAMILY = "family";
    static final String SUBTYPE = "subtype";
    static final String PRESENTATION = "presentation";
    static final String HEADING = "heading";
    static final String IMAGE = "image";
    static final String URL = "url";

    static final String ANSWER_OPTIONS = "answer_options";

    // Marks "built, but nothing to output" in the page caches; it is compared by identity, never
    // by content.
    final static JSONObject NULL_JSON = new JSONObject();

    // Maps names produced by ResponseBuilder entries to the keys written into response JSON; names
    // not listed are dropped.
    final static Map<String, String> RESPONSE_KEYS;
    static {
        Map<String, String> m = new HashMap<>();
        m.put(ANSWER_ID, ANSWER_ID);
        m.put(ANSWER_TEXT, "text");
        m.put(COLUMN_ID, "col_id");
        m.put(MENU_ID, "col_choice_id");
        m.put(RANDOM_ASSIGNMENT_ID, RANDOM_ASSIGNMENT_ID);
        RESPONSE_KEYS = m;
    }

    final static String IF_DISPLAY_NUMBER = "if (question.has_display_number) { positions[question.display_number] = question; };";
    final static String IF_NICKNAME = "if (question.has_nickname) { positions[question.nickname] = question; };";
    // Fills positions with each question under its display number and under its nickname when the
    // matching flag is set. Input questions carry only a display number, and assignment questions
    // only a nickname.
    final static String POPULATE_POSITIONS =
            "for (var id in questions) { var question = questions[id]; " + IF_DISPLAY_NUMBER + IF_NICKNAME + " };";

    // Per-response cache of page JSON and built Inputs, kept as a tag on the SurveyResponse under
    // INPUT_CACHE. lastResetTimestamp marks the last invalidation; tracker timestamps older than
    // it count as already handled.
    static class InputCache {
        static final String INPUT_CACHE = "_logicInput_";

        final DocumentIndexer documentIndexer;

        final int lastPageIndex;
        final Map<String, PageCache> pageIdToPageCaches;
        /**
         * Keyed by the index of the last page an Input covers. The Input for evaluating page p
         * covers pages 0 to p-1 and is stored under p-1; the all-pages Input is stored under
         * lastPageIndex.
         */
        final Map<Integer, Input> pageIndexToInput;
        long lastResetTimestamp;

        InputCache(final DocumentIndexer documentIndexer, final int lastPageIndex) {
            pageIdToPageCaches = new HashMap<>();
            pageIndexToInput = new HashMap<>();
            lastResetTimestamp = -1;
            this.documentIndexer = documentIndexer;
            this.lastPageIndex = lastPageIndex;
        }

        /**
         * Synchronized on the class, so two callers can't both create or prune a cache at once. On
         * first use it creates the cache with the reset time set to now and returns it unchecked.
         * Otherwise it walks pages in order to find the index from which cached JSON may be stale,
         * then drops page caches and Inputs from there to lastPageIndex.
         */
        synchronized static InputCache get(final DocumentIndexer documentIndexer, final Survey survey, final SurveyResponse surveyResponse) {
            int firstModifiedIndex = -1;
            long lastModifiedTimestamp = -1;

            // The tracker supplies a change timestamp per page id for this response, or null when
            // it has none.
            ModificationTracker tracker = documentIndexer.createWalker(surveyResponse);
            InputCache cache = (InputCache)surveyResponse.getTag(INPUT_CACHE);
            List<Page> pages = survey.getPages();
            if (cache == null) {
                // lastPageIndex is fixed here from the page count; later calls walk only up to it.
                cache = new InputCache(documentIndexer, pages.size() - 1);
                cache.lastResetTimestamp = System.currentTimeMillis();
                surveyResponse.setTag(INPUT_CACHE, cache);
                return cache;
            } else {
                Map<String, PageCache> pageIdToPageCaches = cache.pageIdToPageCaches;
                int i = 0;
                int lastPageIndex = cache.lastPageIndex;
                for (; i <= lastPageIndex; i++) {
                    String pageId = pages.get(i).getId();
                    PageCache pageCache = pageIdToPageCaches.get(pageId);
                    Long mt = tracker.getTimestamp(pageId);
                    // With no tracker timestamp, the page is stale only if its cache was built
                    // before a change recorded on an earlier page, and invalidation then starts at
                    // that earlier page. For example, page 0 recorded at 150 and page 1 cached at
                    // 120 give i = 0, dropping every page.
                    if (mt == null) {
                        if (pageCache != null && lastModifiedTimestamp > pageCache.timestamp) {
                            i = firstModifiedIndex;
                            break;
                        }
                    } else if (cache.lastResetTimestamp > mt) {
                        // already tracked
                    } else if (lastModifiedTimestamp > mt) {
                        // An earlier page changed later than this one, so invalidation starts from
                        // the page recorded last.
                        i = firstModifiedIndex;
                        break;
                    } else if (pageCache != null && mt > pageCache.timestamp) {
                        // This page changed after its cache was built, so invalidation starts
                        // here; a cache from 200 and a change at 250 drop this page and every page
                        // after it.
                        break;
                    } else {
                        // The change is newer than the reset and not newer than this page's cache,
                        // or there is no cache. It is recorded as the latest change, so
                        // firstModifiedIndex holds the index of the page recorded last, not the
                        // lowest one.
                        lastModifiedTimestamp = mt;
                        firstModifiedIndex = i;
                    }
                }
                // no page to invalidate when the walk ran through all pages
                if (i != -1 && i <= lastPageIndex) {
                    // Inputs keyed at i or later include page i, so they are removed together with
                    // the page caches.
                    Map<Integer, Input> pageIndexToInput = cache.pageIndexToInput;
                    for (; i <= lastPageIndex; i++) {
                        pageIdToPageCaches.remove(pages.get(i).getId());
                        pageIndexToInput.remove(i);
                    }
                    // Moving the reset time to now makes the changes just handled count as already
                    // tracked on the next call.
                    cache.lastResetTimestamp = System.currentTimeMillis();
                }
                return cache;
            }
        }

        /**
         * A negative pageIndex asks for the all-pages Input. Page 0 always returns null, so the
         * caller builds the empty Input every time, and setInput stores nothing for page 0.
         */
        Input getInput(final int pageIndex) {
            Input input;
            if (pageIndex < 0) {
                input = pageIndexToInput.get(lastPageIndex);
            } else if (pageIndex == 0) { // no input is needed for the first page
                input = null;
            } else {
                input = pageIndexToInput.get(pageIndex - 1);
            }
            return input;
        }

        /**
         * Uses the same keys as getInput; an Input for page 0 is not stored.
         */
        void setInput(final Input input, final int pageIndex) {
            if (pageIndex < 0) {
                pageIndexToInput.put(lastPageIndex, input);
            } else if (pageIndex != 0) {
                pageIndexToInput.put(pageIndex - 1, input);
            }
        }
    }

    // JSON built for one page's questions and answers. timestamp is the creation time, which
    // InputCache.get compares with the tracker's change times for the page.
    static class PageCache {
        final Map<String, JSONObject> idToQuestionJson;
        final Map<String, JSONObject> idToAnswerJson;
        final long timestamp;

        PageCache() {
            idToQuestionJson = new HashMap<>();
            idToAnswerJson = new HashMap<>();
            timestamp = System.currentTimeMillis();
        }
    }

    // lastIndex is the exclusive end page, negative for all pages. InputCache.get runs first so
    // that stale pages are dropped before a cached Input is reused. Responses are built before
    // questions, and both fill the same page caches.
    Input buildAdvancedLogicInput(Survey survey, SurveyResponse surveyResponse, int lastIndex) {
        InputCache inputCache = InputCache.get(DocumentIndexer.getIndexer(survey), survey, surveyResponse);
        Input input = inputCache.getInput(lastIndex);
        if (input != null) {
            return input;
        }
        try {
            String allResponses = _buildAllResponsesJson(survey, surveyResponse, inputCache, lastIndex);
            String allQuestions = _buildAllQuestionsJson(survey, inputCache, lastIndex);
            input = new Input(allResponses, allQuestions);
        } catch (JSONException e) {
            // On a JSONException the empty pair "[]" and "{}" is used, and it is cached below like
            // a real result.
            Logger2.logErrorWithMessage(e, "survey id: " + survey.getId() + ", to page index (exclusive): " + lastIndex);
            input = new Input("[]", "{}");
        }
        inputCache.setInput(input, lastIndex);
        return input;
    }

    // Unlike evaluate, the expression text is quoted with JSONObject.quote and parsed inside the
    // script. The AST then passes through QuestionReferenceTransformer with positions and
    // ChoiceResolvingTransformer with survey before evaluation. toString turns the result into a
    // string before evaluateJavascript reports it to the listener.
    public void resolveExpr(String expr, Input input, EvaluatorListener listener) {
        String script = "(function() { expression = " + JSONObject.quote(expr) + ";response = " + input.getResponse() + ";" +
                        "ast = expr.parse(expression);questions = " + input.getQuestions() + ";positions = {};" + POPULATE_POSITIONS +
                        "survey = {getQuestion :function (id) { return questions[id]; }};" +
                        "qref = new expr.QuestionReferenceTransformer(positions);" +
                        "resolve = new expr.ChoiceResolvingTransformer(survey); ctx = new expr.ResponseContext(response, survey);" +
                        "return (expr.evaluate(resolve.transform(qref.transform(ast)), ctx)).toString(); })();";
        advancedLogicWv.evaluateJavascript(script, listener::onResult);
    }
}
