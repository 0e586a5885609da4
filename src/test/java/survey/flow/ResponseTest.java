/*
 * Fills answers in the survey fixture, round-trips survey and response through coreExtGson, and
 * builds the response JSON with SurveyResponseBuilder. It checks the top-level fields, one
 * flattened entry per answer, and the keys of the end-call body. The other two tests check a
 * matrix answer in a second NA column and the per-page response_quality built from page and
 * question snapshots.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.answer.snapshot.PageSnapshot;
import com.calrelor.coreext.data.answer.snapshot.Snapshot;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.answer.SingleChoiceMatrixAnswer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.answer.TextAnswer;
import com.calrelor.coreext.data.answer.response.SurveyResponseBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import survey.model.SurveyCompletedBody;

/**
 * The response JSON that survey/end sends, built as InternalSurveyService builds it (from
 * copies of the survey and response through the engine's Gson), and the end call's body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseTest {

    @Test
    public void buildsTheResponseAndTheEndBody() throws Exception {
        EngineFixture f = new EngineFixture("engine/survey.json");
        f.<ChoiceAnswer>answer("q1").setInput(1);
        f.<MultiChoicesAnswer>answer("q2").setInput(Set.of(0, 2));
        f.<TextAnswer>answer("q4").setInput("ann@example.com");
        // In this matrix answer, row index 1 is answered with column index 0.
        f.<SingleChoiceMatrixAnswer>answer("q9").setInput(Map.of(1, 0));
        f.response.setStartModifyTimestamp(1_000);
        f.response.setModifiedTimestamp(61_000);
        f.response.setComplete(true);

        // The builder reads these copies, so only state that survives serialization reaches the
        // JSON.
        Survey survey = Configs.coreExtGson().fromJson(f.survey.toJson(), Survey.class);
        SurveyResponse response = Configs.coreExtGson().fromJson(f.response.toJson(), SurveyResponse.class);
        JSONObject json = new SurveyResponseBuilder(survey, response).buildJson();

        assertEquals(true, json.getBoolean("survey_completed"));
        assertEquals(3, json.getInt("survey_version"));
        // Flattens each answer to page/question/answer_id/column_id/answer_text. optString yields
        // an empty string for absent keys.
        List<String> answers = new ArrayList<>();
        JSONArray array = json.getJSONArray("answers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject a = array.getJSONObject(i);
            answers.add(a.getString("page_id") + "/" + a.getString("question_id") + "/"
                    + a.optString("answer_id") + "/" + a.optString("column_id") + "/" + a.optString("answer_text"));
        }
        // q1's index 1 gives a2. q2's indexes 0 and 2 give one entry each, b1 and b3. The text
        // answer carries only answer_text. q9's row 1, column 0 gives m2 with column k1.
        assertEquals(List.of("p1/q1/a2//", "p1/q2/b1//", "p1/q2/b3//", "p1/q4///ann@example.com", "p2/q9/m2/k1/"), answers);

        SurveyCompletedBody body = new SurveyCompletedBody(12, "token-1",
                JsonParser.parseString(json.toString()).getAsJsonObject(), "complete", null, null);
        // traps and quality appear among the keys even though null was passed for both, so this
        // Gson writes null fields.
        JsonObject sent = Configs.camelNullGson().toJsonTree(body).getAsJsonObject();
        assertEquals(Set.of("survey_task_id", "token", "response", "status", "traps", "quality"), sent.keySet());
        assertEquals(12, sent.get("survey_task_id").getAsInt());
        assertEquals("p1", sent.getAsJsonObject("response").getAsJsonArray("answers").get(0).getAsJsonObject().get("page_id").getAsString());
    }

    @Test
    public void secondNaColumnOfAMatrixIsRecordedWithItsId() throws Exception {
        EngineFixture f = new EngineFixture("engine/na_columns.json");
        // Row 0 answered with column index 2, the second NA column, is recorded as answer r1 with
        // column na2.
        f.<SingleChoiceMatrixAnswer>answer("q1").setInput(Map.of(0, 2));

        JSONObject a = new SurveyResponseBuilder(f.survey, f.response).buildJson().getJSONArray("answers").getJSONObject(0);
        assertEquals("r1/na2", a.getString("answer_id") + "/" + a.optString("column_id"));
    }

    @Test
    public void snapshotsOfVisitedPagesGoIntoResponseQuality() throws Exception {
        EngineFixture f = new EngineFixture("engine/survey.json");
        Page p1 = f.page("p1");
        // The page is begun at 1_000 and ended at 9_000. The JSON reports these as 1_000_000 and
        // 9_000_000.
        PageSnapshot.onBlockBegin(f.response, p1, 0, 1_000);
        Snapshot.onQuestionPanelCreated(f.question("q1"), 1);
        f.<ChoiceAnswer>answer("q1").setInput(1);
        PageSnapshot.onBlockEnd(f.response, p1, 0, 9_000, false);
        // A navigation path of only p1 gives has_backtracked false.
        f.response.setBlockNavigationPath(List.of("p1"));

        JSONObject quality = new SurveyResponseBuilder(f.survey, f.response).buildJson().getJSONObject("response_quality");
        assertEquals(false, quality.getBoolean("has_backtracked"));
        JSONObject page = quality.getJSONArray("page_info").getJSONObject(0);
        assertEquals("p1", page.getString("page_id"));
        assertEquals(1_000_000, page.getLong("date_started_utc"));
        assertEquals(9_000_000, page.getLong("date_completed_utc"));
        JSONObject q1 = page.getJSONObject("question_info").getJSONObject("q1");
        // These are the dimensions and relative position recorded for q1's panel, created with 1
        // after the page began.
        assertEquals("[2,1]", q1.getJSONArray("dimensions").toString());
        assertEquals("[[1,0]]", q1.getJSONArray("relative_position").toString());
    }
}
