/*
 * Email-format string constraint with no hint and no bounds, which supplies the email helper to
 * the shared string checks.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.nre.data.constraint.EmailFieldConstraint;
import com.calrelor.nre.data.constraint.EmailFieldConstraintHelper;
import com.calrelor.nre.data.constraint.StringConstraintHelper;

public class EmailConstraint extends QuestionStringConstraint implements EmailFieldConstraint {

    public EmailConstraint() {
        super(ConstraintConfig.EmailFormat.type);
    }

    @Override
    public String getHint() {
        return null;
    }

    /**
     * Factory hook overridden so the string base gets the email helper.
     */
    @Override
    protected StringConstraintHelper makeStringConstraintHelper() {
        return new EmailFieldConstraintHelper();
    }

}
