/*
 * States whether field numbers are on, and whether they are scoped to the document or to a block.
 */
package com.calrelor.nre.data;

public interface FieldNumbers {
    Type getType();
    boolean isEnabled();

    enum Type {
        DOCUMENT,
        BLOCK
    }
}
