/*
 * Bundles a document, its input and a logic action controller, all fixed at construction, and
 * returns them unchanged through the three LogicContext getters.
 */
package survey.flow;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.logic.LogicActionController;
import com.calrelor.nre.data.logic.LogicContext;

class LogicContextImpl implements LogicContext {

    private final Document document;

    private final DocumentInput documentInput;

    private final LogicActionController actionController;

    /**
     * Stores the references exactly as given, with no null checks.
     */
    LogicContextImpl(Document document, DocumentInput documentInput, LogicActionController actionController) {
        this.document = document;
        this.documentInput = documentInput;
        this.actionController = actionController;
    }

    @Override
    public LogicActionController getActionController() {
        return this.actionController;
    }


    @Override
    public Document getDocument() {
        return this.document;
    }


    @Override
    public DocumentInput getDocumentInput() {
        return this.documentInput;
    }

}
