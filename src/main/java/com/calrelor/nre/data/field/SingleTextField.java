/*
 * A subtype of InputTextField that adds no members.
 */
package com.calrelor.nre.data.field;

public interface SingleTextField extends InputTextField {
}
