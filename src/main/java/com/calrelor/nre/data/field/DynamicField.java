package com.calrelor.nre.data.field;

/**
 * A field whose content depends on earlier answers (piping); resolve before showing it.
 */
public interface DynamicField {
    void resolve(Callback callback);

    interface Callback {
        /**
         * changed is true when the field's content was updated.
         */
        void onResolved(boolean changed);
    }

    interface Capable {
        DynamicField getDynamicField();
    }

    static DynamicField get(Object obj) {
        return obj instanceof Capable ? ((Capable) obj).getDynamicField() : null;
    }
}
