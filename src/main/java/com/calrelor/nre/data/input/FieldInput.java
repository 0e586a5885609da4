/*
 * The base type for answers. Each input names the field it answers and that field's type, and
 * reports whether it is empty. InputChoiceCounter uses that emptiness to count a non-counting
 * input as one choice.
 */
package com.calrelor.nre.data.input;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;

/**
 * The respondent's answer to one field.
 */
public interface FieldInput {
    String getFieldId();

    String getFieldType();

    boolean isEmpty();

    interface Context {
        long getId();

        Document getDocument();

        DocumentInput getDocumentInput();

        Field getField();

        interface Provider {
            Context getFieldInputContext();
        }

        interface Aware {
            void setContextProvider(Provider provider);
        }
    }
}
