/*
 * Checks answer validation through EngineFixture.validate, which gives the error message for an
 * answer that fails and null for one that passes. The required-question test loads
 * engine/survey.json itself; the others use the field c, loaded from engine/constraints.json with
 * one question per constraint kind, and the helpers text and choose set an input and validate it
 * in one step. JUnit builds a new test instance per method, so c is fresh for each test, while
 * inside a test each call overwrites the previous input of the same question.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.DateTimeAnswer;
import com.calrelor.coreext.data.answer.DemographicAnswer;
import com.calrelor.coreext.data.answer.MultiChoicesAnswer;
import com.calrelor.coreext.data.answer.SliderAnswer;
import com.calrelor.coreext.data.answer.TextAnswer;
import com.calrelor.nre.data.input.DateTimeFieldInput.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.Set;

/**
 * Required answers and each constraint class, with the messages of the document or the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationTest {

    @Test
    public void requiredQuestionNeedsAnAnswer() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        // An untouched required question fails with the document's message; choosing index 1
        // clears it.
        assertEquals("Please pick one.", f.validate("q1"));
        f.<ChoiceAnswer>answer("q1").setInput(1);
        assertNull(f.validate("q1"));
    }

    private final EngineFixture c = new EngineFixture("engine/constraints.json");

    private String text(String id, String value) {
        c.<TextAnswer>answer(id).setInput(value);
        return c.validate(id);
    }

    /**
     * Set.of rejects duplicate or null elements, so each call must name distinct choice indexes.
     */
    private String choose(String id, Integer... choices) {
        c.<MultiChoicesAnswer>answer(id).setInput(Set.of(choices));
        return c.validate(id);
    }

    @Test
    public void numberConstraints() {
        // dec rejects both an out-of-range number and text that is no number with the same
        // message; 2.5 lies inside its range and 7.5 outside.
        assertEquals("decimal error", text("dec", "7.5"));
        assertEquals("decimal error", text("dec", "abc"));
        assertNull(text("dec", "2.5"));
        // int rejects a fraction and 11 but accepts 10, so 10 lies within its bound and 11 beyond
        // it.
        assertEquals("integer error", text("int", "2.5"));
        assertEquals("integer error", text("int", "11"));
        assertNull(text("int", "10"));
    }

    @Test
    public void textConstraints() {
        assertEquals("email error", text("email", "not-an-email"));
        assertNull(text("email", "ann@example.com"));
        // len accepts three characters and rejects five.
        assertEquals("text_length error", text("len", "abcde"));
        assertNull(text("len", "abc"));
    }

    @Test
    public void dateConstraints() {
        // The same date in two orders: us reads month first, so 31/12/2020 fails on month 31; intl
        // reads day first, so 12/31/2020 fails the same way.
        assertEquals("date_us error", text("us", "31/12/2020"));
        assertNull(text("us", "12/31/2020"));
        assertEquals("date_intl error", text("intl", "12/31/2020"));
        assertNull(text("intl", "31/12/2020"));
    }

    @Test
    public void choiceCountConstraints() {
        // all passes only with every choice; the test treats the question's choices as indexes 0
        // to 2.
        assertEquals("all error", choose("all", 0, 1));
        assertNull(choose("all", 0, 1, 2));
        // least fails with one choice and passes with two, most fails with two and passes with
        // one, exact passes only with two of the three, and range rejects three but accepts one.
        assertEquals("at_least error", choose("least", 0));
        assertNull(choose("least", 0, 2));
        assertEquals("at_most error", choose("most", 0, 1));
        assertNull(choose("most", 2));
        assertEquals("exactly error", choose("exact", 0, 1, 2));
        assertNull(choose("exact", 0, 1));
        assertEquals("range error", choose("range", 0, 1, 2));
        assertNull(choose("range", 1));
    }

    @Test
    public void demographicOtherDateTimeAndSliderConstraints() {
        DemographicAnswer demo = c.answer("demo");
        // Text in field 1 alone still fails with the name message; text in field 0 alone passes.
        demo.setInput(Map.of(1, "Paris"));
        assertEquals("Fill in your name.", c.validate("demo"));
        demo.setInput(Map.of(0, "Ann"));
        assertNull(c.validate("demo"));

        ChoiceAnswer other = c.answer("other");
        // Selecting "other" without typing anything fails; the text set afterwards makes it pass
        // with the selection left on.
        other.setOtherSelected(true);
        assertEquals("Type your other answer.", c.validate("other"));
        other.setOtherInput("Mine");
        assertNull(c.validate("other"));

        DateTimeAnswer dt = c.answer("dt");
        // A date whose time is null fails; adding a time of 9:30:00 to the same date passes.
        dt.setInput(Map.of(0, new DateTime(new DateTime.Date(2020, 0, 1), null)));
        assertEquals("Enter date and time.", c.validate("dt"));
        dt.setInput(Map.of(0, new DateTime(new DateTime.Date(2020, 0, 1), new DateTime.Time(9, 30, 0))));
        assertNull(c.validate("dt"));

        SliderAnswer slider = c.answer("slider");
        // The slider is held to the same integer constraint and message as the int text question:
        // 11 fails and 10 passes.
        slider.setInput(11);
        assertEquals("integer error", c.validate("slider"));
        slider.setInput(10);
        assertNull(c.validate("slider"));
    }
}
