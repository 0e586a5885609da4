/*
 * Gives logic rules the document, its answers and the controller that receives their actions.
 */
package com.calrelor.nre.data.logic;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;

public interface LogicContext {
    LogicActionController getActionController();

    Document getDocument();

    DocumentInput getDocumentInput();
}
