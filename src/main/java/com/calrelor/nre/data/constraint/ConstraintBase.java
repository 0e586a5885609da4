/*
 * An empty abstract class that declares no state or behaviour of its own.
 */
package com.calrelor.nre.data.constraint;

public abstract class ConstraintBase {
}
