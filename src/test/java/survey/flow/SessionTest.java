/*
 * Two independent Robolectric tests, each loading its own EngineFixture from engine/survey.json.
 * The first answers q1 and q6, carries the response through a Bundle between two separate
 * StateStore instances, then through the coreExt Gson as JSON. The second stamps page p2 through a
 * ModificationTracker and asks which question ids count as modified after a given time.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.MultiTextsAnswer;
import com.calrelor.coreext.data.answer.SurveyResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.render.StateStore;

/**
 * The session survives a configuration change (StateStore), a response survives being
 * stored as JSON, and edits stamp their page so later pages know they are stale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionTest {

    @Test
    public void sessionIsRestoredOnceAndTheResponseKeepsItsAnswers() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        f.<ChoiceAnswer>answer("q1").setInput(1);
        f.<MultiTextsAnswer>answer("q6").setInput(Map.of(0, "4", 1, "7"));

        Bundle bundle = new Bundle();
        new StateStore().save(bundle, f.response);
        StateStore restoring = new StateStore();
        // assertSame expects the saved object itself back, not a copy; the next line expects null
        // from a second restore of the same bundle, so the response is handed out once.
        assertSame(f.response, restoring.restore(bundle));
        assertNull(restoring.restore(bundle));

        // The JSON round trip builds new objects, so the answers and the id are compared by value.
        SurveyResponse copy = Configs.coreExtGson().fromJson(f.response.toJson(), SurveyResponse.class);
        assertEquals(1, ((ChoiceAnswer) copy.getAnswer("q1")).getInput());
        assertEquals(Map.of(0, "4", 1, "7"), ((MultiTextsAnswer) copy.getAnswer("q6")).getInput());
        assertEquals(f.response.getId(), copy.getId());
    }

    @Test
    public void anEditMarksItsPageAndTheLaterOnesModified() throws Exception {
        EngineFixture f = new EngineFixture("engine/survey.json");
        ModificationTracker tracker = ModificationTracker.of(f.survey, f.response);
        // One millisecond is taken off so that the stamp touchBlock takes next still falls after
        // this time, even within the same millisecond.
        long before = System.currentTimeMillis() - 1;
        tracker.touchBlock("p2");
        // q1 is expected unmodified, while q9 (first on p2, as TrapTest shows) and q17 are
        // expected modified: the edit reaches its own page and later ones, not earlier ones.
        assertFalse(tracker.isIdModified("q1", before));
        assertTrue(tracker.isIdModified("q9", before));
        assertTrue(tracker.isIdModified("q17", before));
        // Against a time a second ahead the same id is not modified, so the check compares the
        // page's stamp with the time passed in.
        assertFalse(tracker.isIdModified("q17", System.currentTimeMillis() + 1000));
    }
}
