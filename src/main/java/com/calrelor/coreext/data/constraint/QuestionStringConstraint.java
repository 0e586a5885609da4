/*
 * Base for text-based question constraints. validate collects the strings to check from the answer
 * and passes them, with the context and this constraint, to a StringConstraintHelper that the
 * subclass creates. Which strings are collected depends on the target: the text and multi-text
 * inputs for FieldInput, or the other-choice text and its rows for OtherChoiceInput. The target is
 * either set directly or derived from mDataType on first use and then cached.
 */
package com.calrelor.coreext.data.constraint;

import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.model.SmQuestion;
import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.constraint.StringConstraintHelper;
import com.calrelor.nre.data.field.OtherChoice;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.MultiTextInputCapable;
import com.calrelor.nre.data.input.OtherChoiceInput;
import com.calrelor.nre.data.input.OtherChoiceRowInput;
import com.calrelor.nre.data.input.TextInputCapable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.logging.Logger2;

import app.render.CollectionUtils;
import app.render.StringUtils;

/**
 * implementation Constraint for text field
 *
 */
public abstract class QuestionStringConstraint extends QuestionConstraint {
  /**
   * Transient, so Gson skips it; getConstraintHelper recreates it whenever it is null, including
   * after deserialization.
   */
  transient StringConstraintHelper mConstraintHelper;
  DataType mDataType;
  Target mTarget;

  public enum DataType {
    FieldInput,
    OtherChoice,
  }

  abstract protected StringConstraintHelper makeStringConstraintHelper();

  protected QuestionStringConstraint(String constraintType) {
    super(constraintType);
  }

  /**
   * mDataType is only read while mTarget is null, and then it must be set, because switching on a
   * null enum throws NullPointerException. Once derived, the target is stored, and later changes
   * to mDataType have no effect.
   */
  private Target _getTarget() {
    if (mTarget == null) {
      switch (mDataType) {
        case FieldInput:
          mTarget = Target.FieldInput;
          break;
        case OtherChoice:
          mTarget = Target.OtherChoiceInput;
          break;
        default:
          break;
      }
    }
    return mTarget;
  }

  @Override
  public Target getTarget() {
    return _getTarget();
  }

  public void setTarget(Target target) {
    mTarget = target;
  }

  public QuestionConstraint init(SmQuestion.SmValidation smValidation) {

    // error-message, with a default when none is given
    String text = smValidation.text;
    // Falls back to a generic format message when the validation text is null or blank.
    return super.init(StringUtils.isBlank(text) ? "The answer format you entered is invalid." : text);
  }

  /**
   * Multi-text values come first, in the map's iteration order, and are added even when blank; the
   * single text input follows and is skipped when blank.
   */
  List<String> getFieldInputStringList(FieldInput fieldInput) {

    List<String> list = new ArrayList<>();
    // multi-text
    Map<Integer, String> multiInputs = MultiTextInputCapable.getInput(fieldInput);
    if (!CollectionUtils.isEmptyMap(multiInputs)) {
      list.addAll(multiInputs.values());
    }

    // text-input
    String textInput = TextInputCapable.getInput(fieldInput);
    if (!StringUtils.isBlank(textInput)) {
      list.add(textInput);
    }
    return list;
  }

  List<String> getOtherChoiceStringList(QuestionConstraintContext context, FieldInput fieldInput) {

    List<String> list = new ArrayList<>();

    // text-input
    String otherInputText = OtherChoiceInput.getInput(fieldInput);
    if (!StringUtils.isBlank(otherInputText)) {
      // When the other option is offered as a selectable choice, its text counts only while that
      // choice is selected; otherwise any non-blank text counts.
      if (!OtherChoice.get(context.getQuestion()).asChoice()) {
        list.add(otherInputText);
      } else {
        // if OtherInput is not selected, do not validate
        if (OtherChoiceInput.get(fieldInput).isOtherSelected()) {
          list.add(otherInputText);
        }
      }
    }

    // text-rows
    Collection<String> textRowInputs = OtherChoiceRowInput.getInput(fieldInput);
    // A null row collection adds nothing, and blank rows are dropped.
    if (textRowInputs != null) {
      for (String textRowInput : textRowInputs) {
        if (!StringUtils.isBlank(textRowInput)) {
          list.add(textRowInput);
        }
      }
    }

    return list;
  }

  /**
   * For a target with no matching case, the method logs and returns null, and validate passes that
   * null straight to the helper.
   */
  protected List<String> getStringList(QuestionConstraintContext context, FieldInput fieldInput) {
    switch (_getTarget()) {
      case FieldInput:
        return getFieldInputStringList(fieldInput);
      case OtherChoiceInput:
        return getOtherChoiceStringList(context, fieldInput);
      default:
        Logger2.log("unexpected empty mTarget");
    }
    return null;
  }

  /**
   * Built on first use by the subclass factory and then reused for later validations of this
   * instance.
   */
  StringConstraintHelper getConstraintHelper() {
    if (mConstraintHelper == null) {
      mConstraintHelper = makeStringConstraintHelper();
    }
    return mConstraintHelper;
  }
  @Override
  public ConstraintError validate(QuestionConstraintContext context, Answer answer) {
    return getConstraintHelper().validate(context, this, answer, getStringList(context, answer));
  }
}
