/*
 * Runs the logic fixture's basic field and page logic against a recording controller, and checks
 * which action each answer choice or page triggers. It also checks that the survey's accessors
 * apply page rotation, alphabetical choice sorting, funnels from one question into another, A/B
 * titles and quiz scoring. Each test method gets a new fixture, so answers set in one test are not
 * seen by the others.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Randomization;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.SingleChoiceQuestion;
import com.calrelor.coreext.data.quiz.SurveyQuiz;
import com.calrelor.nre.data.logic.BlockLogic;
import com.calrelor.nre.data.logic.FieldLogic;
import com.calrelor.nre.data.logic.LogicActionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Skip logic, randomisation, sorting, funnels, A/B titles and quiz scoring as the engine
 * evaluates them (advanced rules and piping run as JavaScript in a WebView and are not run here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogicTest {

    /** Records the actions logic hands to the flow, as LogicEngine's controller receives them. */
    static class Actions implements LogicActionController {
        /**
         * Each call appends one string naming the action and any target id. The boolean flags and
         * messages are dropped.
         */
        final List<String> list = new ArrayList<>();
        public void abort(boolean p) { list.add("abort"); }
        public void complete(boolean p) { list.add("complete"); }
        public void forceUpdate() { list.add("forceUpdate"); }
        public void hideBlock(String id, boolean p) { list.add("hideBlock " + id); }
        public void hideField(String id, boolean p) { list.add("hideField " + id); }
        public void invalidateField(String id, String m, boolean p) { list.add("invalidate " + id); }
        public void noAction() { list.add("none"); }
        public void skipToBlock(String id, boolean p) { list.add("skipToBlock " + id); }
        public void skipToField(String id, boolean p) { list.add("skipToField " + id); }
    }

    private final EngineFixture f = new EngineFixture("engine/logic.json");

    /**
     * Sets the choice on the question's stored answer and runs its basic field logic with a new
     * Actions. Repeated calls therefore overwrite the same answer but record into separate lists.
     */
    private List<String> afterChoosing(String questionId, int choice) {
        Question q = f.question(questionId);
        ChoiceAnswer answer = f.answer(questionId);
        answer.setInput(choice);
        Actions actions = new Actions();
        FieldLogic.get(q).applyCurrentBasic(new FieldLogicContextImpl(f.survey, f.response, q, actions), answer);
        return actions.list;
    }

    @Test
    public void answerSkipsToItsPage() {
        // The first choice of branch skips to page L3.
        assertEquals(List.of("skipToBlock L3"), afterChoosing("branch", 0));
    }

    @Test
    public void questionSkipActions() {
        // Choices 1, 2 and 3 map to complete, abort and no action. Each list holds just that one
        // action.
        assertEquals(List.of("complete"), afterChoosing("branch", 1));
        assertEquals(List.of("abort"), afterChoosing("branch", 2));
        assertEquals(List.of("none"), afterChoosing("branch", 3));
    }

    @Test
    public void pageLogic() {
        Actions actions = new Actions();
        Page l2 = f.page("L2");
        // Page logic runs with a LogicContextImpl that names no question.
        BlockLogic.get(l2).applyCurrentBasic(new LogicContextImpl(f.survey, f.response, actions), l2);
        assertEquals(List.of("abort"), actions.list);
        // L3 carries no page logic, so BlockLogic.get returns null.
        assertNull(BlockLogic.get(f.page("L3")));
    }

    @Test
    public void pagesRotateWithinTheirSubsetAndKeepTheirOrderForTheResponse() {
        // With sequence 1 the pages come back as L2, L1, L3. The response's randomized page path
        // records that same order.
        f.response.setTag(Randomization.RESPONSE_SEQUENCE, 1);
        List<String> ids = new ArrayList<>();
        for (Page p : f.survey.getPages()) {
            ids.add(p.getId());
        }
        assertEquals(List.of("L2", "L1", "L3"), ids);
        assertEquals(ids, f.response.getRandomizedPagePath());
    }

    @Test
    public void sortedChoicesMapBackToTheirStoredIndex() {
        // Tags come back sorted alphabetically, so shown index 0 (Apple) maps to stored data index
        // 1. The answer keeps the shown index 0 as its input.
        assertEquals(List.of("Apple", "Banana", "Cherry"), ((SingleChoiceQuestion) f.question("sorted")).getChoiceTags());
        ChoiceAnswer answer = f.answer("sorted");
        answer.setInput(0);
        assertEquals(Integer.valueOf(1), IndexMixer.getDataIndex(answer, 0));
        assertEquals(0, answer.getInput());
    }

    @Test
    public void funnelShowsTheSenderSelection() {
        // recv shows no choices until send is answered. Choosing indexes 0 and 2 on send makes
        // recv show Red and Blue.
        SingleChoiceQuestion recv = (SingleChoiceQuestion) f.question("recv");
        assertEquals(List.of(), recv.getChoiceTags());
        f.<MultiChoicesAnswer>answer("send").setInput(Set.of(0, 2));
        assertEquals(List.of("Red", "Blue"), recv.getChoiceTags());
    }

    @Test
    public void abTitleAndQuizScore() {
        assertEquals("Title A", f.question("ab").getTitle());

        // Choosing the first quiz option gives a total score of 5, with the feedback message of
        // that score band.
        f.<ChoiceAnswer>answer("quiz").setInput(0);
        SurveyQuiz.ResultsSummary summary = f.survey.getSurveyQuiz().getResultsSummary(f.response);
        assertEquals(5, summary.totalScore.count);
        assertEquals("Well done", summary.feedback.message);
    }
}
