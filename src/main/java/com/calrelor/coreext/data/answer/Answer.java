/*
 * Base answer type that exposes an answer as a field input. It holds an id, a type string and an
 * optional AB title index, and it builds a typed context on demand. getContext wraps the
 * FieldInput context returned by the injected provider in _AnswerContext, which casts the field,
 * document and document input to Question, Survey and SurveyResponse. The context can be switched
 * off for a while with setContextEnabled, and setting a provider switches it back on. Trap status
 * and the provider are transient, so serializers that honour the modifier leave them out.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.question.ABTitle;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.nre.data.input.FieldInput;

public abstract class Answer implements FieldInput, FieldInput.Context.Aware, ABTitle.Store, TrapCapable {

    String id;
    String type;
    Integer abTitleIndex;

    /**
     * Set through setContextProvider; while it is null, getContext returns null.
     */
    transient FieldInput.Context.Provider contextProvider;
    /**
     * Starts true. The choice and multi-choice answers disable it around their own getInput calls
     * and then restore the value that setContextEnabled returned.
     */
    transient boolean contextEnabled = true;

    private transient boolean isTrap;

    protected Answer(String type) {
        this.type = type;
    }

    public final void asTrap() {
        isTrap = true;
    }

    @Override
    public Integer getABTitleIndex() {
        return abTitleIndex;
    }

    /**
     * Returns null when the context is disabled, when no provider is set, or when the provider
     * gives no context. Otherwise each call builds a new wrapper, so results from two calls are
     * never the same object.
     */
    public final Context getContext() {
        if (!contextEnabled) {
            return null;
        }

        FieldInput.Context inputContext = contextProvider != null ? contextProvider.getFieldInputContext() : null;
        return inputContext != null ? new _AnswerContext(inputContext) : null;
    }

    @Override
    public final String getFieldId() {
        return getId();
    }

    @Override
    public final String getFieldType() {
        return getType();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public final boolean isTrap() {
        return isTrap;
    }

    @Override
    public void setABTitleIndex(int abTitleIndex) {
        this.abTitleIndex = abTitleIndex;
    }
    
    // Returns the previous value so callers can restore it.
    public final boolean setContextEnabled(boolean contextEnabled) {
        boolean old = this.contextEnabled;
        this.contextEnabled = contextEnabled;
        return old;
    }

    @Override
    public final void setContextProvider(FieldInput.Context.Provider contextProvider) {
        // Setting a provider also re-enables the context, overriding any earlier
        // setContextEnabled(false).
        this.contextProvider = contextProvider;
        this.contextEnabled = true;
    }

    public void setId(String id) {
        this.id = id;
    }

    public interface Context {

        long getId();
        Question getQuestion();
        Survey getSurvey();
        SurveyResponse getSurveyResponse();

    }

    /**
     * The getters cast without checks, so a field, document or document input of another type
     * throws ClassCastException when accessed.
     */
    static class _AnswerContext implements Answer.Context {

        private final FieldInput.Context context;

        _AnswerContext(FieldInput.Context context) {
            this.context = context;
        }

        @Override
        public long getId() {
            return context.getId();
        }

        @Override
        public Question getQuestion() {
            return (Question) context.getField();
        }

        @Override
        public Survey getSurvey() {
            return (Survey) context.getDocument();
        }

        @Override
        public SurveyResponse getSurveyResponse() {
            return (SurveyResponse) context.getDocumentInput();
        }

    }

}
