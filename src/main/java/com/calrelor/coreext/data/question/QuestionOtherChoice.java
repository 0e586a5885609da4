/*
 * Represents the free-text "other" option of an input question, filled from one SmAnswer and an
 * optional validation. init copies the text and option id, registers piping variables and
 * constraints with the host InputQuestion, and reads choice and size settings from the answer
 * options. Each constraint is added both to the host and to this choice, so both lists hold the
 * same instance.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.constraint.ConstraintConfig;
import com.calrelor.coreext.data.constraint.ConstraintHelper;
import com.calrelor.coreext.data.constraint.QuestionConstraint;
import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.coreext.data.model.SmAnswer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.field.OtherChoice;

import java.util.ArrayList;
import java.util.List;

public class QuestionOtherChoice implements OtherChoice, FieldConstraint.Capable, StringConstraintCapable {

    String optionId;
    String title;

    /** options */
    boolean asChoice, applyAllRows;

    List<QuestionConstraint> constraints;

    /**
     * -1 means no limit was given; init overwrites each one only when the options carry a value.
     */
    int lineCount = -1, charCount = -1;

    private void addConstraint(final QuestionConstraint constraint) {
        if (constraints == null) {
            constraints = new ArrayList<>();
        }

        constraints.add(constraint);
    }

    @Override
    public boolean applyAllRows() {
        return applyAllRows;
    }

    @Override
    public boolean asChoice() {
        return asChoice;
    }

    @Override
    public int getCharacterCount() {
        return charCount;
    }

    @Override
    public FieldConstraint.Target getConstraintTarget() {
        return FieldConstraint.Target.OtherChoiceInput;
    }

    /**
     * Returns null when no constraint was added. The double cast views the same list as
     * List<FieldConstraint> without copying or checking its elements.
     */
    @Override
    public List<FieldConstraint> getFieldConstraints() {
        return (List<FieldConstraint>)(List<?>)constraints;
    }

    @Override
    public final String getId() {
        return getOptionId();
    }

    @Override
    public int getLineCount() {
        return lineCount;
    }

    public String getOptionId() {
        return optionId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Piping extraction stores variables only if the host's hasPiping flag is already set, because
     * extractPipingVariables checks it.
     */
    public QuestionOtherChoice init(final SmAnswer answerObject, final SmQuestion.SmValidation validation, final InputQuestion hostQuestion) {
        title = answerObject.text;
        optionId = answerObject.optionId;

        //EXTRACT VARIABLES
        hostQuestion.extractPipingVariables(Question.OTHER_TITLE_KEY, title);

        if (validation != null) {
            final QuestionConstraint constraint = ConstraintHelper.makeStringConstraint(validation, getConstraintTarget());
            if (constraint != null) {
                hostQuestion.addConstraint(constraint);
                addConstraint(constraint);
            }
        }


        final SmAnswer.SmOptions options = answerObject.options;
        if (options != null) {

            final Boolean asChoiceAttribute = options.isAnswerChoice;
            if (asChoiceAttribute != null) {
                asChoice = asChoiceAttribute;
            }

            // applyAllRows is only ever set to true here; a false option leaves the default false.
            if (answerObject.options.applyAllRows) {
                applyAllRows = answerObject.options.applyAllRows;
            }

            final Integer numLinesAttribute = answerObject.options.numLines;
            if (numLinesAttribute != null) {
                lineCount = numLinesAttribute;
            }

            final Integer numCharsAttribute = answerObject.options.numChars;
            if (numCharsAttribute != null) {
                charCount = numCharsAttribute;
            }

            // Runs after isAnswerChoice is read, so the EmptyAsChoice constraint is added only
            // when this option counts as an answer choice; its message is the options'
            // requiredErrorText.
            if (asChoice) {
                final String emptyAsChoiceErrorMessage = answerObject.options.requiredErrorText;
                final QuestionConstraint customConstraint = ConstraintHelper.makeConstraint(ConstraintConfig.EmptyAsChoice, emptyAsChoiceErrorMessage);

                hostQuestion.addConstraint(customConstraint);
                addConstraint(customConstraint);
            }
        }

        return this;
    }
}
