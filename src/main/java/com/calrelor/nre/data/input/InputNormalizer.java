package com.calrelor.nre.data.input;

/**
 * An input that drops choices no longer shown before it is saved.
 */
public interface InputNormalizer {
    void normalizeInput();
}
