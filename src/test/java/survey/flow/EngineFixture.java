/*
 * Loads a survey document from the test classpath, parses it into a Survey and binds a new
 * SurveyResponse to it. Each object handed out gets a ContextProviderAdapter over a new
 * DocumentContext on that same survey, response and token id: the survey, the response, and each
 * page, question or answer. Tests look up pages and questions by id, get or create answers that
 * stay stored in the response, and run the field checks with validate. Because answers persist in
 * the response, later calls see what earlier ones set.
 */
package survey.flow;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.model.SmDataSurvey;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.data.input.SkipEmptyInputCheck;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A survey parsed from a test document with a response bound to it, as the flow binds them: one
 * context (document, input, field) per question and answer.
 */
class EngineFixture {
    final Survey survey;
    final SurveyResponse response;
    /**
     * Every adapter the fixture builds shares this token, and its id goes into each
     * DocumentContext.
     */
    final ContextToken token = new ContextToken(7);

    EngineFixture(String resource) {
        InputStream in = EngineFixture.class.getClassLoader().getResourceAsStream(resource);
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        survey = new Survey().init(Configs.camelGson().fromJson(json, SmDataSurvey.class), null, null, null, null);
        response = new SurveyResponse().init(survey, "collector");
        // The survey and the response each get their own adapter, and neither context names a
        // question.
        survey.setContextProvider(new ContextProviderAdapter(new DocumentContext(survey, response, token.id), token));
        response.setContextProvider(new ContextProviderAdapter(new DocumentContext(survey, response, token.id), token));
    }

    /**
     * Searches pages in document order and binds the match to a new page-level context on every
     * call. An unknown id throws, with the id as the message.
     */
    Page page(String id) {
        for (Page p : survey.getPages()) {
            if (p.getId().equals(id)) {
                p.setContextProvider(new ContextProviderAdapter(new DocumentContext(survey, response, token.id), token));
                return p;
            }
        }
        throw new IllegalArgumentException(id);
    }

    Question question(String id) {
        for (Page p : survey.getPages()) {
            for (Question q : p.getQuestions()) {
                if (q.getId().equals(id)) {
                    // Each lookup replaces the question's provider with one whose context names
                    // the question.
                    q.setContextProvider(adapter(q));
                    return q;
                }
            }
        }
        throw new IllegalArgumentException(id);
    }

    ContextProviderAdapter adapter(Question q) {
        return new ContextProviderAdapter(new DocumentContext(survey, response, q, token.id), token);
    }

    /** The question's answer, made and stored the way the flow makes a field input. */
    @SuppressWarnings("unchecked")
    <T extends Answer> T answer(String questionId) {
        // If the response already holds an answer, it is returned, so calling answer("q1") twice
        // yields the same object. Otherwise an empty answer of the question type's kind is made,
        // bound and stored. The cast is unchecked, so asking for the wrong subtype fails in the
        // caller.
        Answer a = response.getAnswer(questionId);
        if (a == null) {
            Question q = question(questionId);
            a = QuestionConfig.get(q.getType()).makeAnswer();
            a.setId(questionId);
            a.setContextProvider(adapter(q));
            response.putAnswer(questionId, a);
        }
        return (T) a;
    }

    /**
     * The checks SurveyController.validateField runs (that class needs the page views): the
     * required check, then the question's constraints in order; the first error's message, or null.
     */
    String validate(String questionId) {
        Question q = question(questionId);
        Answer a = response.getAnswer(questionId);
        InputCapable f = (InputCapable) q;
        // The required check comes first. It applies only to questions not marked
        // SkipEmptyInputCheck, and only when the answer is missing or empty.
        if (!(q instanceof SkipEmptyInputCheck) && f.isInputRequired() && (a == null || a.isEmpty())) {
            return f.getRequiredErrorMessage();
        }
        // With no stored answer, or no constraints on the question, the field passes.
        if (a == null || FieldConstraint.get(q) == null) {
            return null;
        }
        // Constraints run in their listed order, and the first error returned ends the loop.
        for (FieldConstraint constraint : FieldConstraint.get(q)) {
            ConstraintError error = constraint.validate(new DocumentContext(survey, response, q), a);
            if (error != null) {
                return error.getMessage();
            }
        }
        return null;
    }
}
