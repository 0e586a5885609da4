/*
 * Base of the per-question snapshots, which describe where a respondent's answer lies in a
 * question's grid of choices. Static hooks, called from question and answer code, look up or
 * create the question's snapshot in the response's SnapshotStore. They then forward the panel
 * position, the answer value or the other-choice flag. Each hook returns early when there is no
 * context, when the response is below the snapshot version, or when the question or answer is a
 * trap. Subclasses size their grid in onPanelCreated and write it in populateJson through the
 * populate helpers.
 */
package com.calrelor.coreext.data.answer.snapshot;

import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.render.StringUtils;

public abstract class Snapshot {

    static final String NUMBER = "number";
    static final String DIMENSIONS = "dimensions";
    static final String INPUT_METHOD = "input_method";
    static final String RELATIVE_POSITION = "relative_position";

    /**
     * Responses with a version code below this produce no snapshot data; isEnabled compares
     * against it.
     */
    private static final int RESPONSE_QUALITY_VERSION_CODE = 3;

    public interface OtherChoiceCapable {
        void setOtherSelected(boolean selected);
    }


    /**
     * Display number of the question's panel; it is -1 until onPanelCreated runs and is written as
     * is.
     */
    int number = -1;
    private String type;
    private String inputMethod;

    public static boolean isEnabled(SurveyResponse response) {
        // version code indicates the behavior of responses json
        return response.getVersionCode() >= RESPONSE_QUALITY_VERSION_CODE;
    }

    /**
     * Snapshot for question types with no grid to record; it writes only the number and the input
     * method.
     */
    public static class NumberOnly extends Snapshot {
        public NumberOnly(String type) {
            super(type);
        }
    }

    /**
     * Returns the stored snapshot for the question or creates one from its type's config; it
     * returns null when the type has no config or its config makes no snapshot.
     */
    static Snapshot obtainSnapshot(Question question, SurveyResponse sr) {
        SnapshotStore store = sr.getSnapshotStore();
        return store.obtainQuestion(question);
    }

    public static void onQuestionPanelCreated(Question question, int number) {
        Question.Context context = question.getContext();
        if (context == null) return;

        SurveyResponse surveyResponse = context.getSurveyResponse();
        if (!isEnabled(surveyResponse) || TrapCapable.isTrap(question)) return;

        Snapshot snapshot = obtainSnapshot(question, surveyResponse);
        // Must run before populateJson so the grid sizes are known; the panel number becomes the
        // snapshot's number.
        if (snapshot != null) snapshot.onPanelCreated(question, number);
    }

    public static <T> void setInput(Answer answer, T input) {
        Answer.Context context = answer.getContext();
        if (context == null) return;
        SurveyResponse surveyResponse = context.getSurveyResponse();
        if (!isEnabled(surveyResponse) || TrapCapable.isTrap(answer)) return;

        Snapshot snapshot = obtainSnapshot(context.getQuestion(), surveyResponse);
        // The value is passed without a type check, so it must match the type argument of the
        // snapshot's Answerable, e.g. an Integer for ChoiceSnapshot.
        if (snapshot instanceof Answerable) {
            ((Answerable) snapshot).setAnswer(answer, input);
        }
    }

    public static void setOtherChoice(Answer answer, boolean selected) {
        Answer.Context context = answer.getContext();
        if (context == null) return;
        SurveyResponse surveyResponse = context.getSurveyResponse();
        if (!isEnabled(surveyResponse) || TrapCapable.isTrap(answer)) return;

        Snapshot snapshot = obtainSnapshot(context.getQuestion(), surveyResponse);
        // Snapshots without an other option ignore the flag.
        if (snapshot instanceof OtherChoiceCapable) {
            ((OtherChoiceCapable) snapshot).setOtherSelected(selected);
        }
    }

    public Snapshot(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    protected void onPanelCreated(Question question, int position) {
        this.number = position;
    }

    public interface Answerable<T> {
        void setAnswer(Answer answer, T value);
    }

    protected void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }


    /**
     * Writes each size as one entry of the "dimensions" array; e.g. a call with 5 and 1 yields [5,
     * 1].
     */
    protected void populateDimensions(JSONObject json, int... dimensions) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int dimension : dimensions) {
            jsonArray.put(dimension);
        }
        json.put(DIMENSIONS, jsonArray);
    }

    protected void populateJson(JSONObject json) throws JSONException {
        json.put(NUMBER, number);
        // A blank input method is left out here, and SnapshotStore later fills the key with null.
        if (!StringUtils.isBlank(inputMethod)) json.put(INPUT_METHOD, inputMethod);
    }

    /**
     * Writes each point as an inner array; e.g. the points {2, 0} and {4, 0} become [[2, 0], [4,
     * 0]].
     */
    protected void populateRelativePosition(JSONObject json, List<int[]> dimensions) throws JSONException {
        JSONArray jsonRelativePosition = new JSONArray();
        for (int[] dimension : dimensions) {
            JSONArray point = new JSONArray();
            for (int coord : dimension) {
                point.put(coord);
            }
            jsonRelativePosition.put(point);
        }
        json.put(RELATIVE_POSITION, jsonRelativePosition);
    }
}
