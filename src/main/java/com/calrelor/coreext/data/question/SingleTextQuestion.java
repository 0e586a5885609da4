/*
 * Single-line text input question that adds nothing to InputQuestion beyond declaring
 * SingleTextField and string-constraint support.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.nre.data.field.SingleTextField;

public class SingleTextQuestion
        extends InputQuestion
        implements
        SingleTextField,
        StringConstraintCapable {

    public SingleTextQuestion(String id) {
        super(id);
    }
}
