/*
 * Robolectric tests that parse the test survey resource into SmDataSurvey with Configs.camelGson
 * and turn it into a Survey through Survey.init. resource reads a whole classpath file as UTF-8.
 * testSurvey is the shared parse, with every other init argument null. The advanced-logic test
 * passes the parsed SmAdvancedLogics as init's third argument and checks which pages and questions
 * receive logic.
 */
package com.calrelor.coreext.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrelor.coreext.data.model.SmAdvancedLogics;
import com.calrelor.coreext.data.model.SmDataSurvey;
import com.calrelor.nre.data.logic.FieldLogic;
import com.calrelor.coreext.data.question.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The survey document of survey/start becomes the coreext Survey through the app's parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SurveyParseTest {

    static String resource(String name) {
        // A missing file gives a null stream, and the Scanner constructor then throws.
        InputStream in = SurveyParseTest.class.getClassLoader().getResourceAsStream(name);
        // The \A delimiter matches only the start of the input, so next() returns the whole file
        // as one token. An empty file makes next() throw NoSuchElementException.
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    /** The test survey: three pages, every question type, a skip rule, required questions and constraints. */
    static Survey testSurvey() {
        SmDataSurvey data = Configs.camelGson().fromJson(resource("engine/survey.json"), SmDataSurvey.class);
        return new Survey().init(data, null, null, null, null);
    }

    @Test
    public void parsesEveryQuestionTypeAndDropsHiddenAndUnsupported() {
        Survey survey = testSurvey();

        assertEquals("s1", survey.getId());
        assertEquals(3, survey.getPages().size());
        // Each entry is id:type, so the comparison checks order across pages as well as the types.
        List<String> types = new ArrayList<>();
        for (Page page : survey.getPages()) {
            for (Question q : page.getQuestions()) {
                types.add(q.getId() + ":" + q.getType());
            }
        }
        // The expected list has 19 entries, q1 to q6 and q9 to q21; q7 and q8 are the questions
        // the parser drops.
        assertEquals(List.of(
                "q1:Single-Choice-Question", "q2:Multi-Choices-Question", "q3:Dropdown-Question",
                "q4:Single-Text-Question", "q5:Comment-Box-Question", "q6:Multi-Texts-Question",
                "q9:Single-Choice-Matrix-Question", "q10:Multi-Choices-Matrix-Question",
                "q11:Menu-Matrix-Question", "q12:NPS-Question", "q13:Rating-Question",
                "q14:Ranking-Question", "q15:Best-Worst-Question", "q16:Max-Diff-Question",
                "q17:Demographic-Question", "q18:Date-Time-Question", "q19:Text-Label-Question",
                "q20:Image-Label-Question", "q21:Slider-Question"), types);
    }

    @Test
    public void advancedLogicRulesGoToTheirPagesAndQuestions() {
        SmDataSurvey data = Configs.camelGson().fromJson(resource("engine/survey.json"), SmDataSurvey.class);
        SmAdvancedLogics logics = Configs.camelGson().fromJson(resource("engine/advanced_logic.json"), SmAdvancedLogics.class);
        Survey survey = new Survey().init(data, null, logics, null, null);

        // Page logic is expected on the first page only.
        assertNotNull(survey.getPages().get(0).getPageLogic());
        assertNull(survey.getPages().get(1).getPageLogic());
        // Index 4 is checked to be q5. Given the order above, index 5 holds q6.
        Question q5 = survey.getPages().get(0).getQuestions().get(4);
        Question q6 = survey.getPages().get(0).getQuestions().get(5);
        assertEquals("q5", q5.getId());
        // Field logic must attach to q5 but not to q6.
        assertNotNull(FieldLogic.get(q5));
        assertNull(FieldLogic.get(q6));
        // Index 2 is q3, the dropdown, which is expected to hide answer rows; index 1, q2, is not.
        assertTrue(survey.getPages().get(0).getQuestions().get(2).hasHideAnswerRows());
        assertFalse(survey.getPages().get(0).getQuestions().get(1).hasHideAnswerRows());
    }
}
