/*
 * A rule on one field's input. Its target says whether it checks the field's own input or the
 * other-choice input, and get returns a Capable object's constraint list or null.
 */
package com.calrelor.nre.data.constraint;

import com.calrelor.nre.data.input.FieldInput;

import java.util.List;

public interface FieldConstraint {
    Target getTarget();
    String getType();
    String getErrorMessage();
    ConstraintError validate(ConstraintContext context, FieldInput input);

    enum Target {
        FieldInput,
        OtherChoiceInput,
    }

    static List<FieldConstraint> get(Object obj) {
        Capable capable = Capable.get(obj);
        return capable != null ? capable.getFieldConstraints() : null;
    }

    interface Capable {
        Target getConstraintTarget();
        List<FieldConstraint> getFieldConstraints();

        /**
         * Unlike the other Capable helpers, this returns the object itself, so callers can also
         * reach getConstraintTarget.
         */
        static Capable get(Object obj) {
            return (obj instanceof Capable) ?
                    ((Capable) obj) :
                    null;
        }
    }
}
