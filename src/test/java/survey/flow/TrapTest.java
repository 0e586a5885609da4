/*
 * Places a single-choice trap question into the fixture survey through the shared
 * TrapHostHelper.INSTANCE and checks where it lands and how its answer is judged. The test opens a
 * helper session, sets the trap entry while the survey has no context provider, then gives the
 * survey a ContextProviderAdapter built from the fixture's survey, response and token.
 * TrapAnswerHelper, looked up from the response, makes the answer object, supplies the correct
 * answer and compares the two.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrelor.coreext.data.TrapAnswer;
import com.calrelor.coreext.data.TrapEntry;
import com.calrelor.coreext.data.TrapHostHelper;
import com.calrelor.coreext.data.TrapPlacement;
import com.calrelor.coreext.data.TrapQuestion;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.TrapAnswerHelper;
import com.calrelor.coreext.data.question.Question;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A trap question placed into a page of the survey, answered and checked against its
 * correct answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrapTest {

    @After
    public void endSession() {
        // JUnit runs this after each test, even one whose assertions failed, so the session opened
        // on the shared INSTANCE is always closed.
        TrapHostHelper.INSTANCE.endSession();
    }

    @Test
    public void trapQuestionIsPlacedAndItsAnswerChecked() throws Exception {
        EngineFixture f = new EngineFixture("engine/survey.json");
        // The correct answer, TrapAnswer.SingleChoice("trap1", 1), names index 1 of the two
        // choices, Blue.
        TrapQuestion trap = new TrapQuestion.SingleChoice(
                new TrapQuestion.Data("trap1", "Pick Blue", true, new TrapAnswer.SingleChoice("trap1", 1), "Please answer."),
                List.of(new TrapQuestion.Choice("c1", "Red"), new TrapQuestion.Choice("c2", "Blue")));
        TrapHostHelper.INSTANCE.startSession();
        f.survey.setContextProvider(null);
        // With this placement the assertion below expects the trap to be the second question of
        // page p2, between q9 and q10.
        TrapHostHelper.INSTANCE.setEntries(f.survey, List.of(new TrapEntry(trap, new TrapPlacement(1, false, 1))), null);
        f.survey.setContextProvider(new ContextProviderAdapter(new DocumentContext(f.survey, f.response, f.token.id), f.token));

        List<String> ids = new ArrayList<>();
        for (Question q : f.page("p2").getQuestions()) {
            ids.add(q.getId());
        }
        // Only the first three ids are pinned, so the rest of p2 may change without breaking this
        // test.
        assertEquals(List.of("q9", "trap1", "q10"), ids.subList(0, 3));

        TrapAnswerHelper helper = TrapAnswerHelper.get(f.response);
        // Index 1 is the trap, by the order asserted above.
        Question question = f.page("p2").getQuestions().get(1);
        ChoiceAnswer answer = (ChoiceAnswer) helper.makeAnswer(question);
        // The answer is stored before its input is set; the comparisons below see each later
        // setInput, so getAnswer("trap1") is expected to return this same object.
        f.response.putAnswer("trap1", answer);
        answer.setInput(0);
        // Choice 0 (Red) differs from the correct index 1, so the comparison is false; setting 1
        // then makes it true.
        assertFalse(helper.compareAnswers(f.response.getAnswer("trap1"), helper.getCorrectTrapAnswer("trap1")));
        answer.setInput(1);
        assertTrue(helper.compareAnswers(f.response.getAnswer("trap1"), helper.getCorrectTrapAnswer("trap1")));
        // The helper is expected to list just this one trap's correct answer, equal by value to a
        // freshly built one.
        assertEquals(List.of(new TrapAnswer.SingleChoice("trap1", 1)), helper.getTrapAnswers());
    }
}
