/*
 * Logic context for one field: the document, input and action controller held by LogicContextImpl,
 * plus the field being evaluated. LogicEngine.applyFieldLogic builds one for each field call.
 */
package survey.flow;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.logic.FieldLogicContext;
import com.calrelor.nre.data.logic.LogicActionController;

class FieldLogicContextImpl extends LogicContextImpl implements FieldLogicContext {
    private final Field field;

    public FieldLogicContextImpl(Document document, DocumentInput documentInput, Field field, LogicActionController controller) {
        super(document, documentInput, controller);
        this.field=field;
    }

    public Field getField() {
        return field;
    }
}
