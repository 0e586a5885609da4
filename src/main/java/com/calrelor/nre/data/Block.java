/*
 * Describes a document block by id, title, description and fields; the nested Context gives the
 * owning document, an id and the input, and a Provider passes it to Aware objects.
 */
package com.calrelor.nre.data;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.List;

public interface Block {
    String getId();

    String getTitle();

    String getDescription();

    List<Field> getFields();

    interface Context {
        Document getDocument();
        long getId();
        com.calrelor.nre.data.input.DocumentInput getDocumentInput();

        interface Provider {
            Context getBlockContext();
        }

        interface Aware {
            void setContextProvider(Provider provider);
        }
    }
}
