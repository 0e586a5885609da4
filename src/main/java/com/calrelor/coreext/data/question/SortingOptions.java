/*
 * Holds the sorting flags copied from an SmSorting. A null source field leaves the default of
 * false or null in place.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.model.SmQuestion;

public class SortingOptions {

    private boolean enabled;
    private String type;
    private boolean ignoreLast;

    SortingOptions(SmQuestion.SmSorting source) {
        if (source != null) {
            if (source.enabled != null) {
                enabled = source.enabled;
            }
            if (source.ignoreLast != null) {
                ignoreLast = source.ignoreLast;
            }
            if (source.type != null) {
                type = source.type;
            }
        }
    }

    /**
     * Returns null for a null source or when sorting is disabled, so every instance callers
     * receive here reports isEnabled as true.
     */
    public static SortingOptions get(SmQuestion.SmSorting source) {
        SortingOptions instance = source == null ? null : new SortingOptions(source);
        return instance != null && instance.enabled ? instance : null;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIgnoreLast() {
        return ignoreLast;
    }
}
