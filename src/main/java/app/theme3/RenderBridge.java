/*
 * Survey-side contract that SurveyThemeAdapter calls once the generic document context has become
 * a SurveyContext; each method builds, loads or saves one piece of the survey screen, and
 * createAnswer has a default that builds blank answers. The render factory may be null, since the
 * adapter then substitutes DefaultRenderFactory.
 */
package app.theme3;

import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.answer.TrapAnswerHelper;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;

import app.quality.LayoutBinder;
import app.survey.DocumentFactory;
import app.survey.DocumentPresenter;
import app.survey.PanelLayout;
import app.survey.ThemeProvider;

/**
 * Supplies the survey-specific rendering pieces that a SurveyThemeAdapter hands to the DocumentPresenter API.
 */
public interface RenderBridge {

    void saveResponse(SurveyContext documentContext, SurveyResponse response);
    PanelLayout createRenderer(SurveyContext documentContext);
    DocumentFactory createRenderFactory(SurveyContext documentContext);
    DocumentPresenter.ActivityResultHandler createPageBinder(SurveyContext documentContext);
    ThemeProvider createTheme(SurveyContext documentContext);
    SurveyResponse loadResponse(SurveyContext documentContext);
    LayoutBinder createSurveyModel(SurveyContext documentContext);

    /**
     * Creates an empty answer for the question, using the trap answer helper for trap questions.
     */
    default Answer createAnswer(SurveyContext documentContext, Question question) {
        // Trap questions get answers from the helper tied to the current response, not from the
        // type's QuestionConfig.
        if (TrapCapable.isTrap(question)) {
            TrapAnswerHelper helper = TrapAnswerHelper.get(documentContext.response);
            if (helper != null) {
                Answer answer = helper.makeAnswer(question);
                if (answer == null) {
                    timber.log.Timber.e("unknown trap answer type: " + question.getType());
                }
                // A null answer is logged and still returned, so callers must accept null.
                return answer;
            } else {
                timber.log.Timber.e("TrapAnswerHelper unavailable");
                return null;
            }
        } else {
            // A question type with no QuestionConfig returns null without logging.
            QuestionConfig cfg = QuestionConfig.get(question.getType());
            if (cfg != null) {
                Answer answer = cfg.makeAnswer();
                if (answer != null) {
                    // Only config-made answers get the question id here; trap answers are returned
                    // as the helper made them.
                    answer.setId(question.getId());
                } else {
                    timber.log.Timber.e("unknown answer type: " + question.getType());
                }
                return answer;
            } else {
                return null;
            }
        }
    }
}
