/*
 * Wraps a LogicActionController and forwards every call to it unchanged. The block and field
 * methods are final and route through hidePage, hideQuestion, invalidateQuestion, skipToPage and
 * skipToQuestion. Those methods then call the wrapped controller's block and field methods. A
 * subclass that overrides one page or question method therefore changes both the survey-named call
 * and the generic call that reaches it.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.nre.data.logic.LogicActionController;

public class SurveyActionController implements LogicActionController {

    /**
     * Receives every forwarded call; it is set once in the constructor and never replaced.
     */
    private final LogicActionController controller;

    public SurveyActionController(LogicActionController controller) {
        this.controller = controller;
    }

    @Override
    public void abort(boolean afterSkip) {
        controller.abort(afterSkip);
    }

    @Override
    public void complete(boolean afterSkip) {
        controller.complete(afterSkip);
    }

    @Override
    public void forceUpdate() {
        controller.forceUpdate();
    }

    @Override
    public final void hideBlock(String blockId, boolean hidden) {
        hidePage(blockId, hidden);
    }

    @Override
    public final void hideField(String fieldId, boolean hidden) {
        hideQuestion(fieldId, hidden);
    }

    /**
     * Hands the page id back to the wrapped controller as a block id. An override that skips this
     * call stops the hide from reaching the wrapped controller.
     */
    public void hidePage(String pageId, boolean hidden) {
        controller.hideBlock(pageId, hidden);
    }

    /**
     * Hands the question id back to the wrapped controller as a field id.
     */
    public void hideQuestion(String questionId, boolean hidden) {
        controller.hideField(questionId, hidden);
    }

    @Override
    public final void invalidateField(String fieldId, String reason, boolean afterSkip) {
        invalidateQuestion(fieldId, reason, afterSkip);
    }

    /**
     * Passes reason and afterSkip through untouched, with the question id sent as the field id.
     */
    public void invalidateQuestion(String questionId, String reason, boolean afterSkip) {
        controller.invalidateField(questionId, reason, afterSkip);
    }

    @Override
    public void noAction() {
        controller.noAction();
    }

    @Override
    public final void skipToBlock(String blockId, boolean resume) {
        skipToPage(blockId, resume);
    }

    @Override
    public final void skipToField(String fieldId, boolean resume) {
        skipToQuestion(fieldId, resume);
    }

    public void skipToPage(String pageId, boolean resume) {
        controller.skipToBlock(pageId, resume);
    }

    /**
     * Passes the question id on as a field id, with resume forwarded unchanged.
     */
    public void skipToQuestion(String questionId, boolean resume) {
        controller.skipToField(questionId, resume);
    }

}
