/*
 * The shared parent of text-entry fields, declaring nothing beyond Field.
 */
package com.calrelor.nre.data.field;

public interface InputTextField extends Field {
}
