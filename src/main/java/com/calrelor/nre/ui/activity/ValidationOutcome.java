/*
 * Immutable record pairing a validation code with the block view and position it applies to.
 */
package com.calrelor.nre.ui.activity;

import app.survey2.BaseBlockView;

class ValidationOutcome {
    final BaseBlockView segment;
    final int position;
    final ValidationCode code;

    ValidationOutcome(ValidationCode code, BaseBlockView segment, int position) {
        this.segment = segment;
        this.position = position;
        this.code = code;
    }

    enum ValidationCode {
        ConstraintError,
        BadInputQuality,
        LogicApplied,
        DynamicFieldApplied,
        NotInputSegment,
        Ok,
    }

    /**
     * Holds a view and position so that outcomes with different codes can be built for the same
     * place; each build returns a new instance.
     */
    static class ValidationBuilder {
        BaseBlockView segment;
        int position;
        ValidationBuilder(BaseBlockView segment, int position) {
            this.segment = segment;
            this.position = position;
        }
        ValidationOutcome build(ValidationOutcome.ValidationCode code) {
            return new ValidationOutcome(code, segment, position);
        }
    }
}
