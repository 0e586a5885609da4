/*
 * Runs a subclass's check on each of a field's string answers and reduces the results to at most
 * one error. Blank answers are skipped, so the subclass check only sees non-blank text. When all
 * failures share one message and each carries a single input string, they combine into one
 * string-list error. Any other mix yields just the first error.
 */
package com.calrelor.nre.data.constraint;

import android.text.TextUtils;

import com.calrelor.nre.data.input.FieldInput;

import java.util.ArrayList;
import java.util.List;

import app.render.CollectionUtils;
import app.render.StringUtils;

/**
 * Validates each non-blank string answer of a field against a constraint.
 *
 * @see FieldConstraint
 */
abstract public class StringConstraintHelper<FC extends FieldConstraint> {

    /**
     * Return null if valid, an error otherwise.
     * Pre-condition: answer is not blank.
     */
    protected abstract ConstraintError validate(ConstraintContext context, FC fc, String answer);

    /**
     * Returns null when CollectionUtils reports the list empty or when every non-blank answer
     * passes.
     */
    public ConstraintError validate(ConstraintContext context, FC fc, FieldInput fi, List<String> list) {
        if (CollectionUtils.isEmptyCollection(list)) {
            return null;
        }
        List<ConstraintError> errors = new ArrayList<>();
        for (String answer : list) {
            if (StringUtils.isBlank(answer)) {
                continue;
            }

            final ConstraintError error = validate(
                context,
                fc,
                answer
            );

            if (error != null) errors.add(error);
        }

        if (errors.isEmpty()) return null;

        ConstraintError first = errors.get(0);
        if (errors.size() == 1) return first;

        final ConstraintError.Type firstType = first.getType();
        // Only string-typed errors can be combined; any other type returns the first error
        // unchanged.
        if (!(firstType instanceof ConstraintError.StringType)) return first;

        List<String> strings = new ArrayList<>();

        strings.add(((ConstraintError.StringType) firstType).string);

        // Merge errors sharing the same message into one error listing all bad inputs.
        final String firstMessage = first.getMessage();
        for (int i = 1; i < errors.size(); ++i) {
            final ConstraintError error = errors.get(i);
            final ConstraintError.Type type = error.getType();
            if (!(type instanceof ConstraintError.StringType)) return first;
            if (!TextUtils.equals(firstMessage, error.getMessage())) return first;
            strings.add(((ConstraintError.StringType) type).string);
        }

        // For example, answers x, blank and y that both fail with one message give a single error
        // listing x and y, whose constraint type comes from fc.
        return ConstraintError.make(
                firstMessage,
                ConstraintError.Type.stringList(strings),
                fc.getType()
            );
    }
}
