package com.calrelor.coreext.data.constraint;

/**
 * A question (or other-choice) whose text input takes the validation constraints (number, email,
 * length, date formats).
 */
public interface StringConstraintCapable {
}
