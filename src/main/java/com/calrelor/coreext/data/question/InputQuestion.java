/*
 * Base for questions that take an answer. `init` reads the required settings and validation rules
 * from an `SmQuestion` and turns them into constraints and an error message. `QuestionLogic` is
 * created lazily from the question config, so `init`, `initLogic` and `initAdvancedLogic` all
 * share one instance. `init` must run before the logic methods, because the funnel check and any
 * constraints depend on it.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.TrapCapable;
import com.calrelor.coreext.data.constraint.ConstraintHelper;
import com.calrelor.coreext.data.constraint.QuestionConstraint;
import com.calrelor.coreext.data.constraint.StringConstraintCapable;
import com.calrelor.coreext.data.logic.AdvancedLogic;
import com.calrelor.coreext.data.logic.AdvancedLogicAction;
import com.calrelor.coreext.data.logic.QuestionLogic;
import com.calrelor.coreext.data.model.SmLogic;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.FieldConstraint;
import com.calrelor.nre.data.input.InputCapable;
import com.calrelor.nre.data.logic.FieldLogic;

import java.util.List;

import app.render.BooleanUtils;
import app.render.StringUtils;

/**
 * Question that requires answers
 * implements InputCapable
 */
public abstract class InputQuestion extends Question implements InputCapable,
        FieldConstraint.Capable, FieldLogic.Capable, TrapCapable, QuestionConstraint.Container {
    /**
     * Whether question is an answer required question.
     */
    boolean answerRequired;

    /**
     * Constraints on the question's input
     */
    ConstraintHelper constraintHelper;

    /**
     * Whether question is a trap.
     */
    private transient boolean isTrap;

    /**
     * Has the current question logic
     */
    QuestionLogic questionLogic;
    /**
     * Error message for required questions.
     */
    String requiredErrorMessage;

    protected InputQuestion(String title) {
        super(title);
    }

    @Override
    public void addConstraint(QuestionConstraint constraint) {
        // The helper is created on the first added constraint, so a question with no constraints
        // reports null from `getConstraints`, not an empty list.
        if (constraintHelper == null) {
            constraintHelper = new ConstraintHelper();
        }
        constraintHelper.addConstraint(constraint);
    }

    /**
     * `isTrap` is transient, so Java serialization leaves it out and it reads false after
     * restoring until `asTrap` is called again.
     */
    public final void asTrap() {
        isTrap = true;
    }

    /**
     * Get question logic
     *
     * @return the question logic, created on first use
     */
    protected QuestionLogic attainQuestionLogic() {
        // The logic is built at most once and reused afterwards. If the config returns null, the
        // field stays null and every later call asks the config again.
        if (questionLogic == null) {
            questionLogic = getQuestionConfig().makeQuestionLogic();
        }
        return questionLogic;
    }

    @Override
    public FieldConstraint.Target getConstraintTarget() {
        return FieldConstraint.Target.FieldInput;
    }

    public List<QuestionConstraint> getConstraints() {
        return constraintHelper != null ? constraintHelper.getConstraints() : null;
    }

    @Override
    public final List<FieldConstraint> getFieldConstraints() {
        // The double cast through `List<?>` lets the compiler accept a reinterpretation of the
        // same list object. It is null when no constraint was ever added.
        return (List<FieldConstraint>) (List<?>) getConstraints();
    }

    @Override
    public final FieldLogic getFieldLogic() {
        // This reads the field without creating it, so it stays null until `init` with a funnel,
        // `initLogic` or `initAdvancedLogic` has attained the logic.
        return getQuestionLogic();
    }

    public QuestionLogic getQuestionLogic() {
        return questionLogic;
    }

    @Override
    public String getRequiredErrorMessage() {
        return requiredErrorMessage;
    }

    @Override
    public Question init(SmQuestion q) {
        // The base initialisation runs first so that `getFunnel` below sees the funnel set up by
        // `Question`.
        super.init(q);

        // If answer_required is true then get the error text, but give it a default error message if
        // one is not available
        if (q.required != null && BooleanUtils.toBoolean(q.required.enabled)) {
            // When `q.required` is null or not enabled, `answerRequired` stays false and no
            // required message or count constraint is set.
            answerRequired = true;

            requiredErrorMessage = q.required.text;
            if (StringUtils.isBlank(requiredErrorMessage)) {
                requiredErrorMessage = "This question requires an answer.";
            }

            // A null result adds no constraint, but the question still counts as required and
            // keeps its message.
            QuestionConstraint requiredConstraint = ConstraintHelper.makeChoiceCountConstraint(q.required);
            if (requiredConstraint != null) {
                addConstraint(requiredConstraint);
            }
        }

        // Only subclasses that implement `StringConstraintCapable` get a string validation
        // constraint, aimed at the field input target.
        if (q.validation != null && this instanceof StringConstraintCapable) {
            QuestionConstraint constraint = ConstraintHelper.makeStringConstraint(q.validation, getConstraintTarget());
            if (constraint != null) {
                addConstraint(constraint);
            }
        }

        if (getFunnel() != null) {
            // With a funnel, logic is created eagerly even when no logic rules are given later.
            attainQuestionLogic();
        }

        return this;
    }

    public Question initAdvancedLogic(List<AdvancedLogic.Rule> rules) {
        // This local shadows the field but holds the same object. When the config yields no logic,
        // the rules are dropped and `hasHideAnswerRows` is not set.
        QuestionLogic questionLogic = attainQuestionLogic();
        if (questionLogic != null) {
            questionLogic.initAdvancedLogic(rules);
            // Check if question has hide/show answer rows action.
            for (AdvancedLogic.Rule rule : rules) {
                if (rule.action == AdvancedLogicAction.HideAnswerRowsAction) {
                    // Once any rule hides answer rows, the flag is set and never cleared here.
                    // `ListMixerHelper` reads it in its constructor, so this must run before a
                    // subclass builds its mixer helper.
                    hasHideAnswerRows = true;
                    break;
                }
            }
        }

        return this;
    }

    public Question initLogic(List<SmLogic> logics) {
        QuestionLogic questionLogic = attainQuestionLogic();
        if (questionLogic != null) {
            questionLogic.initLogic(logics);
        }

        return this;
    }

    public boolean isAnswerRequired() {
        return answerRequired;
    }

    @Override
    public final boolean isInputRequired() {
        return isAnswerRequired();
    }

    @Override
    public final boolean isTrap() {
        return isTrap;
    }
}
