/*
 * Runs LogicEngine over a whole page of the fixture and checks the single LogicResult it reports.
 * The result is either a segment update naming the next page, or a terminal type such as
 * NotApplicable, DocumentAbort or DocumentComplete.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.answer.ChoiceAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.survey2.BaseBlockView;

/**
 * Through the flow's LogicEngine: leaving a page runs its field and page logic step by step
 * and reports where the flow goes next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogicEngineTest {

    /**
     * The smallest BaseBlockView that start accepts: it has no layout and injects nothing.
     */
    static class Segment extends BaseBlockView {
        public int getLayout() { return 0; }
        public void inject(Context context) { }
    }

    /**
     * Collects results through the callback and runs pending main-looper tasks before counting.
     * Leaving a page must produce exactly one result.
     */
    private LogicResult leave(EngineFixture f, String pageId) {
        List<LogicResult> results = new ArrayList<>();
        Page page = f.page(pageId);
        new LogicEngine(f.survey, f.response).start(new Segment(), page.getFields(), page, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void answerSkipLeadsToItsPage() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        // With the first choice on q1, the answer's skip takes the flow past p2 to p3.
        f.<ChoiceAnswer>answer("q1").setInput(0);
        LogicResult result = leave(f, "p1");
        assertEquals(LogicResult.ResultType.SegmentUpdate, result.getType());
        assertEquals("p3", ((SegmentInput) result.getData()).targetBlock.getId());
    }

    @Test
    public void otherwiseTheNextPageOrTheOutcome() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        // The second choice has no skip, so p1 leads to p2. Leaving p3 yields NotApplicable
        // instead of a segment update.
        f.<ChoiceAnswer>answer("q1").setInput(1);
        assertEquals("p2", ((SegmentInput) leave(f, "p1").getData()).targetBlock.getId());
        assertEquals(LogicResult.ResultType.NotApplicable, leave(f, "p3").getType());

        EngineFixture logic = new EngineFixture("engine/logic.json");
        // Pins the randomization sequence so the logic fixture's page order is fixed for these
        // leaves.
        logic.response.setTag(com.calrelor.coreext.data.Randomization.RESPONSE_SEQUENCE, 0);
        // L2's page logic aborts, as pageLogic in LogicTest also shows.
        assertEquals(LogicResult.ResultType.DocumentAbort, leave(logic, "L2").getType());
        logic.<ChoiceAnswer>answer("branch").setInput(1);
        // branch's second choice triggers the complete action, which the engine reports as
        // DocumentComplete.
        assertEquals(LogicResult.ResultType.DocumentComplete, leave(logic, "L1").getType());
    }
}
