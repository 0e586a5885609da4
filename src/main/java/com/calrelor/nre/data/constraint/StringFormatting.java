/*
 * Marks constraints that also describe the expected answer format through a hint. get scans a
 * Capable object's constraints and returns the first formatting one aimed at that object's
 * constraint target.
 */
package com.calrelor.nre.data.constraint;

import java.util.List;

import app.render.CollectionUtils;

public interface StringFormatting {
    String getHint();

    interface DecimalNumber extends StringFormatting {
    }
    interface WholeNumber extends StringFormatting {
    }
    interface Date extends StringFormatting {
    }
    interface Email extends StringFormatting {
    }

    static StringFormatting get(Object obj) {
        FieldConstraint.Capable capable = FieldConstraint.Capable.get(obj);
        if (capable == null) return null;
        List<FieldConstraint> list = capable.getFieldConstraints();
        if (CollectionUtils.isEmptyCollection(list)) return null;
        for (FieldConstraint constraint : list) {
            if (StringFormatting.class.isInstance(constraint)) {
                // A formatting constraint whose target differs, such as one for the other-choice
                // input when the object targets its field input, is passed over.
                if (constraint.getTarget() == capable.getConstraintTarget()) {
                    return ((StringFormatting) constraint);
                }
            }
        }
        return null;
    }
}
