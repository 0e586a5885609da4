/*
 * A multi-select type that reuses SingleChoiceField's choice tags and adds no members.
 */
package com.calrelor.nre.data.field;

public interface MultiChoicesField extends SingleChoiceField {
}
