package com.calrelor.nre.data.field;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;

/**
 * One question or display item of a block.
 */
public interface Field {
    String getId();

    String getType();

    String getTitle();

    default boolean hasFunnel() {
        return false;
    }

    /**
     * The document, its input and the field under work, for the field's own lookups.
     */
    interface Context {
        long getId();

        Document getDocument();

        DocumentInput getDocumentInput();

        Field getField();

        interface Provider {
            Context getFieldContext();
        }

        interface Aware {
            void setContextProvider(Provider provider);
        }
    }
}
