package com.calrelor.nre.data.constraint;

import app.logging.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Generic validation logic for any subclass of DateFieldConstraint.

abstract public class DateFieldConstraintHelper<FC extends DateFieldConstraint>
        extends StringConstraintHelper<FC> {

    /**
     * Checks the answer's shape with the subclass regex before parsing. It then parses the answer
     * and both bounds with one format and accepts dates within the bounds, ends included, because
     * before and after are strict. With bounds 01/01/2000 and 31/12/2000 in day-first order,
     * 31/12/2000 passes and 01/01/2001 fails. Any failure, including a bound that fails to parse,
     * returns an input error carrying the answer.
     */
    @Override
    protected ConstraintError validate(
            ConstraintContext context, FC fc, String answer) {
        boolean dateIsValid = answer.matches(getDateRegex());

        if (!dateIsValid) {
            Logger2.warn("bad date regex input: " + answer +
                    ", format: " + getSimpleDateFormat().toPattern());
            return ConstraintError.makeInput(
                    fc.getErrorMessage(), answer, fc.getType());
        }

        try {
            // Fetched once so that all three parses use the same pattern.
            final SimpleDateFormat format = getSimpleDateFormat();
            Date answerDate = format.parse(answer);
            Date afterDate = format.parse(fc.getAfterDate());
            Date beforeDate = format.parse(fc.getBeforeDate());
            dateIsValid = !(answerDate.before(afterDate) || answerDate.after(beforeDate));

            if (!dateIsValid) {
                Logger2.warn("bad date range input: " + answer +
                        ", format: " + getSimpleDateFormat().toPattern());
                return ConstraintError.makeInput(
                        fc.getErrorMessage(), answer, fc.getType());
            }

            return null;
        } catch (ParseException pe) {
            Logger2.warn("bad date input: " + answer);
            return ConstraintError.makeInput(
                    fc.getErrorMessage(), answer, fc.getType());
        }
    }

    // The below methods vary by subclass.

    protected abstract String getDateRegex();

    protected abstract SimpleDateFormat getSimpleDateFormat();
}
