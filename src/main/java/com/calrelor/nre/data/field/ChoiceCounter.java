package com.calrelor.nre.data.field;

/**
 * A field that offers a countable set of choices.
 */
public interface ChoiceCounter {
    int getChoiceCount();

    /**
     * -1 when obj counts no choices.
     */
    static int getCount(Object obj) {
        return obj instanceof ChoiceCounter ? ((ChoiceCounter) obj).getChoiceCount() : -1;
    }
}
