/*
 * Adapts a generic LogicContext to survey types. The generic getters return the survey-typed
 * results of getSurvey, getSurveyResponse and getSurveyActionController, so both views see the
 * same objects. The action controller is wrapped once, at construction.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.Page;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.logic.LogicActionController;
import com.calrelor.nre.data.logic.LogicContext;

import survey.flow.DocumentIndexer;

public class SurveyLogicContext implements LogicContext {

    private final LogicContext context;
    private final SurveyActionController actionController;

    public SurveyLogicContext(LogicContext context) {
        this.context = context;
        // The wrapped controller is read from the context only here, and every later
        // getActionController call returns this one wrapper.
        this.actionController = new SurveyActionController(context.getActionController());
    }

    @Override
    public final LogicActionController getActionController() {
        return getSurveyActionController();
    }

    @Override
    public final Document getDocument() {
        return getSurvey();
    }

    @Override
    public final DocumentInput getDocumentInput() {
        return getSurveyResponse();
    }

    public int getPageIndex(Page page) {
        // Looks up the page's position by its id through the indexer for this survey, since pages
        // are indexed as blocks.
        return DocumentIndexer.getIndexer(getSurvey()).getBlockIndex(page.getId());
    }

    public Survey getSurvey() {
        // The cast throws ClassCastException if the context's document is not a Survey;
        // getSurveyResponse has the same rule for the input.
        return (Survey) context.getDocument();
    }

    public SurveyActionController getSurveyActionController() {
        return actionController;
    }

    public SurveyResponse getSurveyResponse() {
        return (SurveyResponse) context.getDocumentInput();
    }

}
