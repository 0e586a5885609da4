/*
 * Adapts the generic document presenter calls to the survey-typed RenderBridge: each call wraps
 * the DocumentContext in a new SurveyContext, which downcasts the document to Survey and the input
 * to SurveyResponse, and passes it on. Casts fail with ClassCastException for non-survey
 * documents, inputs or fields. Only the block navigator adds behavior, replacing a null bridge
 * factory with DefaultRenderFactory.
 */
package app.theme3;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

import app.quality.LayoutBinder;
import app.survey.DocumentFactory;
import app.survey.DocumentPresenter;
import app.survey.PanelLayout;
import app.survey.ThemeProvider;

/**
 * DocumentPresenter that forwards every call to a RenderBridge using survey-typed contexts.
 */
public class SurveyThemeAdapter implements DocumentPresenter {

    /**
     * Receives every call; it is package-private and not final, so it can be replaced after
     * construction.
     */
    RenderBridge delegate;

    public SurveyThemeAdapter(RenderBridge adapter) {
        delegate = adapter;
    }

    @Override
    public void bindDocument(DocumentContext documentContext, DocumentInput documentInput) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        // The input must be a SurveyResponse; the cast happens here as well as inside the context.
        delegate.saveResponse(adapterContext, (SurveyResponse) documentInput);
    }

    @Override
    public DocumentFactory createBlockNavigator(DocumentContext documentContext) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        DocumentFactory blockNavigator = delegate.createRenderFactory(adapterContext);
        // A null factory from the bridge falls back to DefaultRenderFactory, so this never returns
        // null.
        return blockNavigator == null ? new DefaultRenderFactory() : blockNavigator;
    }

    @Override
    public ActivityResultHandler createActivityHandler(DocumentContext documentContext) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        return delegate.createPageBinder(adapterContext);
    }

    @Override
    public ThemeProvider createFormController(DocumentContext documentContext) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        return delegate.createTheme(adapterContext);
    }

    @Override
    public DocumentInput getDocumentInput(DocumentContext documentContext) {
        return delegate.loadResponse(toSurveyContext(documentContext));
    }

    @Override
    public FieldInput createFieldInput(DocumentContext documentContext, Field field) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        // The field is cast to Question before RenderBridge.createAnswer, whose default may return
        // null.
        return delegate.createAnswer(adapterContext, (Question) field);
    }

    @Override
    public PanelLayout createPageController(DocumentContext documentContext) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        return delegate.createRenderer(adapterContext);
    }

    @Override
    public LayoutBinder createLayoutBinder(DocumentContext documentContext) {
        SurveyContext adapterContext = toSurveyContext(documentContext);
        return delegate.createSurveyModel(adapterContext);
    }

    /**
     * Builds a fresh SurveyContext on each call; nothing is cached between calls.
     */
    protected final SurveyContext toSurveyContext(DocumentContext documentContext) {
        return new SurveyContext(documentContext);
    }
}
