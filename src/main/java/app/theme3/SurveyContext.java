package app.theme3;

import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;

import app.survey.DocumentPresenter;

/**
 * Context used to bind surveys.
 */
public class SurveyContext {

    public final Survey survey;
    public final SurveyResponse response;

    public final androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Downcasts the generic document context to survey types.
     */
    SurveyContext(DocumentPresenter.DocumentContext context) {
        // Throws ClassCastException when the document or input is not a survey type.
        this.survey = (Survey) context.document;
        this.response = (SurveyResponse) context.documentInput;
        this.activity = context.activity;
    }
}
