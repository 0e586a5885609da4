package com.calrelor.nre.data.input;

/**
 * A field whose emptiness is checked by its own constraints rather than by the required check.
 */
public interface SkipEmptyInputCheck {
}
