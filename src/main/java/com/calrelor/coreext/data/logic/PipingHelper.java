/*
 * Replaces {{...}} placeholders in a question's text with values computed by the evaluator. One
 * PipingHelper per question is cached as a tag on the Survey, and its per-response Data is cached
 * as a tag on the SurveyResponse. resolveVariables clears Data and resolves placeholders one at a
 * time through Handler posts, storing each value. applyValues substitutes stored values into text
 * and caches the result per response id. Resolved values must exist before applyValues can produce
 * substituted text.
 */
package com.calrelor.coreext.data.logic;

import dagger.Lazy;

import android.os.Handler;

import app.render.CollectionUtils;
import app.render.StringUtils;
import app.text.ValueConverter;
import wg.ComponentHolder;

import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.DynamicField;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import survey.flow.DocumentIndexer;
import survey.flow.ModificationTracker;

public class PipingHelper {
    final Question question;

    /**
     * The evaluator and handler start null and are filled by PipingHelper_MembersInjector the
     * first time resolveVariables runs.
     */
    Lazy evaluator;

    Handler handler;

    PipingHelper(Question question) {
        this.question = question;
    }

    /**
     * Per-question state kept on the survey response. A resolveTimestamp of 0 means no resolution
     * has started.
     */
    static class Data {
        long resolveTimestamp;
        Map<String, String> pipingValues;
        Map<String, String> pipingAppliedValues;

        Data() {
            pipingValues = new HashMap<>();
            pipingAppliedValues = new HashMap<>();
        }

        /**
         * Returns null when the question has no context. The question id is part of the key, so
         * each question gets its own Data on the same response.
         */
        static Data get(Question question) {
            Question.Context context_ = question.getContext();
            if (context_ == null) {
                return null;
            }
            SurveyResponse surveyResponse = context_.getSurveyResponse();
            String key = "_PipingHelperData_" + question.getId();
            Data data = (Data)surveyResponse.getTag(key);
            if (data == null) {
                data = new Data();
                surveyResponse.setTag(key, data);
            }
            return data;
        }
    }

    /**
     * Non-greedy, so each {{...}} pair is matched separately. In "a {{x}} b {{y}}", group 0 is
     * "{{x}}" and group 1 is "x", then "{{y}}" and "y".
     */
    private static final String ADVANCED_PIPING_EXPRESSION = "\\{\\{(.*?)\\}\\}";
    private static final Pattern compiledPattern = Pattern.compile(ADVANCED_PIPING_EXPRESSION);

    public static boolean containVariable(String input) {
        return compiledPattern.matcher(input).find();
    }

    /**
     * Maps each full match to its inner text. Returns null for blank input or no matches; a
     * repeated placeholder appears once.
     */
    public static Map<String, String> extractVariables(String input) {
        if (StringUtils.isBlank(input))
            return null;

        Map<String, String> variables = new HashMap<>();

        Matcher matcher = compiledPattern.matcher(input);
        while (matcher.find()) {
            variables.put(matcher.group(0), matcher.group(1));
        }

        return variables.isEmpty() ? null : variables;
    }

    /**
     * Returns null without context, piping or piping variables. Otherwise every call for the same
     * question id returns the same helper stored on the survey.
     */
    public static PipingHelper get(Question question) {
        Question.Context context_ = question.getContext();
        if (context_ == null || !question.hasPiping() || CollectionUtils.isEmptyMap(question.getIdToPipingVariables())) {
            return null;
        }
        Survey survey = context_.getSurvey();
        String key = "_PipingHelper_" + question.getId();
        PipingHelper pipingHelper = (PipingHelper)survey.getTag(key);
        if (pipingHelper == null) {
            pipingHelper = new PipingHelper(question);
            survey.setTag(key, pipingHelper);
        }
        return pipingHelper;
    }

    private Data getData() {
        return Data.get(question);
    }

    /**
     * The cache key is responseId alone, so a later call with a different origin for the same id
     * returns the first result. The cache lives until resolveVariables or a newly resolved value clears it.
     */
    public String applyValues(String origin, String responseId) {
        if (StringUtils.isBlank(origin))
            return origin;

        // Null Data, meaning no context, returns the text unchanged and caches nothing.
        Data data = getData();

        if (data == null) {
            return origin;
        }

        // read from cache if possible
        String applied = data.pipingAppliedValues.get(responseId);
        if (applied != null) {
            return applied;
        }

        // Maps for this response id give the literal text to look for in origin; the same keys
        // index pipingValues.
        Map<String, String> variables = question.getIdToPipingVariables().get(responseId);
        // A call made before resolveVariables has filled pipingValues caches the unchanged origin
        // until the next value is resolved.
        if (CollectionUtils.isEmptyMap(variables) || CollectionUtils.isEmptyMap(data.pipingValues)) {
            // no lookups, cache the origin states
            data.pipingAppliedValues.put(responseId, origin);
            return origin;
        }

        String output = origin;
        // Each key is replaced literally wherever it occurs. For example, if key "{{q1}}" resolved
        // to "30", then "Age: {{q1}}" becomes "Age: 30".
        for (String phId : variables.keySet()) {
            String value = data.pipingValues.get(phId);
            // A placeholder that has no resolved value stays as literal text.
            if (value != null)
                output = output.replace(phId, value);
        }

        // cache it
        data.pipingAppliedValues.put(responseId, output);
        return output;
    }

    /**
     * True only when this response id has at least one piping variable.
     */
    public boolean containId(String responseId) {
        return !CollectionUtils.isEmptyMap(question.getIdToPipingVariables().get(responseId));
    }

    /**
     * Returns 0 when there is no Data or resolution has never started.
     */
    public long getUpdateTimestamp() {
        Data data = getData();
        return data == null ? 0 : data.resolveTimestamp;
    }

    /**
     * Skips work and reports false when an earlier run exists and ModificationTracker reports no
     * change to this question since it. Otherwise it resets Data and resolves every variable,
     * reporting true after the last one.
     */
    public void resolveVariables(DynamicField.Callback callback) {
        Question.Context context_ = question.getContext();
        Data data = getData();
        if (context_ != null && data != null) {
            if (data.resolveTimestamp != 0 && !ModificationTracker.of(context_.getSurvey(), context_.getSurveyResponse()).isIdModified(question.getId(), data.resolveTimestamp)) {
                callback.onResolved(false);
                return;
            }
            // reset these data
            data.resolveTimestamp = System.currentTimeMillis();
            data.pipingValues = new HashMap<>();
            data.pipingAppliedValues = new HashMap<>();
            if (evaluator == null) {
                ComponentHolder.Instance.getComponent().injectPipingHelper(this);
            }
            // All response ids' variables are merged into one sorted map; a placeholder id shared
            // by several responses is resolved once, with the expression from the last map merged.
            SortedMap<String, String> sortedMap = new TreeMap<>();
            for (Map<String, String> m : question.getIdToPipingVariables().values()) {
                sortedMap.putAll(m);
            }
            // Nothing to resolve, so the callback reports false.
            if (CollectionUtils.isEmptyMap(sortedMap)) {
                callback.onResolved(false);
            } else {
                VariablesResolver VariablesResolver = new VariablesResolver(sortedMap, callback);
                VariablesResolver.resolve();
            }
        }
    }

    /**
     * Resolves the sorted variables one after another, each one posted to the handler, then
     * reports to the callback.
     */
    class VariablesResolver {
        SortedMap<String, String> queue;
        DynamicField.Callback callback;
        Question.Context context;
        AdvancedLogicEvaluator.Input input;

        VariablesResolver(SortedMap<String, String> queue, DynamicField.Callback callback) {
            this.queue = queue;
            this.callback = callback;
            this.context = question.getContext();
        }

        void resolve() {
            Data data = getHelperData(PipingHelper.this);
            // If Data has gone, resolution stops without calling the callback.
            if (data == null) {
                return;
            }
            // Takes the highest key first, so keys "a" and "b" are resolved as "b" then "a".
            // lastKey throws on an empty map, but this runs only while entries remain.
            String phId = queue.lastKey();
            String expression = queue.get(phId);
            queue.remove(phId);
            _resolve(phId, expression, data);
        }

        private void _resolve(String phId, String expression, Data data) {
            VariablesResolver resolver = this;
            // The evaluator's callback runs the next step, so only one expression is in flight at
            // a time.
            handler.post(() -> ((AdvancedLogicEvaluator) evaluator.get()).resolveExpr(expression, getInput(), value -> {

                String translatedValue;
                // These evaluator outputs for a missing value all become the empty string.
                if (value == null || "null".equals(value) || "undefined".equals(value) || "\"NULL\"".equals(value)) {
                    translatedValue = "";
                } else {
                    // remove quotes from evaluator
                    int len = value.length();
                    // Strips one surrounding pair of quotes, so "\"abc\"" becomes "abc"; a lone
                    // quote of length 1 is kept.
                    if (len >= 2 && value.charAt(0) == '"' && value.charAt(len - 1) == '"') {
                        value = value.substring(1, len - 1);
                    }

                    translatedValue = ValueConverter.convert(value);
                }

                data.pipingValues.put(phId, translatedValue);
                // Cached substituted texts are dropped so the next applyValues call includes the
                // new value.
                data.pipingAppliedValues.clear();

                resolver.onResolved();
            }));
        }

        AdvancedLogicEvaluator.Input getInput() {
            if (input != null) {
                return input;
            }

            // build once
            Survey survey = context.getSurvey();
            // Input is built once for this resolver at the question's field index in the survey.
            int questionIndex = DocumentIndexer.getIndexer(survey).getFieldIndex(question.getId());
            return input = ((AdvancedLogicEvaluator) evaluator.get()).buildAdvancedLogicInput(
                    survey,
                    context.getSurveyResponse(),
                    questionIndex);
        }

        /**
         * Reports true after the last variable; otherwise it resolves the next one.
         */
        void onResolved() {
            if (queue.isEmpty()) {
                callback.onResolved(true);
            } else {
                resolve();
            }
        }
    }

    /**
     * Static accessor used by VariablesResolver to reach the helper's Data.
     */
    static Data getHelperData(PipingHelper helper) {
        return helper.getData();
    }
}
