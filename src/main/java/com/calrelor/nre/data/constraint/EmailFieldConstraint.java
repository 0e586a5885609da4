/*
 * Marker for a field rule requiring answers to be email addresses.
 */
package com.calrelor.nre.data.constraint;

public interface EmailFieldConstraint extends FieldConstraint, StringFormatting.Email {

}
