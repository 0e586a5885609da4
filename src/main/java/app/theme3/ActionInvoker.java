/*
 * Wraps an action callback so that execute() cancels it by calling its onCancel method.
 */
package app.theme3;

import app.survey.DocumentPresenter;

public class ActionInvoker {

    private final DocumentPresenter.ActionCallback action;

    public ActionInvoker(DocumentPresenter.ActionCallback action) {
        this.action = action;
    }

    public void execute() {

        action.onCancel();
    }
}
