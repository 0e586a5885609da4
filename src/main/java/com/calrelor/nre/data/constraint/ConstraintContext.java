/*
 * Bundles what a field constraint may read while validating: the document, the whole document
 * input, and the field being checked.
 */
package com.calrelor.nre.data.constraint;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;

public interface ConstraintContext {
    com.calrelor.nre.data.Document getDocument();
    com.calrelor.nre.data.input.DocumentInput getDocumentInput();
    com.calrelor.nre.data.field.Field getField();
}
