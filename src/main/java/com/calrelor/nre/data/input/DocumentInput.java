package com.calrelor.nre.data.input;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.Jsonable;
import com.calrelor.nre.data.Taggable;

import java.util.List;

/**
 * All answers given to one document, keyed by field id.
 */
public interface DocumentInput extends Taggable, Jsonable {
    /**
     * Tag that marks an input opened for editing after it was completed.
     */
    String TAG_EDIT_MODE = "_inEditMode_";

    String getDocumentId();

    String getDocumentType();

    FieldInput getFieldInput(String fieldId);

    DocumentInput putFieldInput(String fieldId, FieldInput input);

    boolean isComplete();

    DocumentInput setComplete(boolean complete);

    DocumentInput setBlockNavigationPath(List<String> blockIds);

    static boolean isInEditMode(DocumentInput input) {
        return input != null && Boolean.TRUE.equals(input.getTag(TAG_EDIT_MODE));
    }

    interface Context {
        long getId();

        Document getDocument();

        DocumentInput getDocumentInput();

        interface Provider {
            Context getDocumentInputContext();
        }

        interface Aware {
            void setContextProvider(Provider provider);
        }
    }
}
