/*
 * Compile-time flags, all true; COMBINING and TARGET are conjunctions of the flags above.
 */
package com.calrelor.coreext.data.logic;

class Is {
    static final boolean BRANCHING = true;
    static final boolean NEGATING = true;
    static final boolean COMBINING = Is.NEGATING && Is.BRANCHING && true;
    static final boolean TARGET = Is.COMBINING && true;
}
