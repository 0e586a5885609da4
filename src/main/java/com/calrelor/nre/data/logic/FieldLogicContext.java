/*
 * A LogicContext that also names the field whose logic is running.
 */
package com.calrelor.nre.data.logic;

import com.calrelor.nre.data.field.Field;

public interface FieldLogicContext extends LogicContext {
    Field getField();
}
