/*
 * get returns null for any object that is not Capable. Each apply method receives the field's
 * input together with a FieldLogicContext, which adds the field itself to the document, its input
 * and the action controller.
 */
package com.calrelor.nre.data.logic;

import com.calrelor.nre.data.input.FieldInput;

/**
 * Logic of one field, run like BlockLogic with the field's input.
 */
public interface FieldLogic {
    String getType();

    void applyCurrentAdvanced(FieldLogicContext context, FieldInput input);

    void applyCurrentBasic(FieldLogicContext context, FieldInput input);

    void applyTarget(FieldLogicContext context, FieldInput input);

    interface Capable {
        FieldLogic getFieldLogic();
    }

    static FieldLogic get(Object obj) {
        return obj instanceof Capable ? ((Capable) obj).getFieldLogic() : null;
    }
}
