/*
 * Describes a whole document: id, type, title, welcome and thank messages, logo, blocks and
 * document-wide constraints, with tagging and JSON output from the extended interfaces. Context
 * matches Block.Context minus the document and reaches Aware objects through a Provider.
 */
package com.calrelor.nre.data;

import com.calrelor.nre.data.constraint.DocumentConstraint;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.List;

public interface Document extends Taggable, Jsonable {
    String getId();

    String getType();

    String getTitle();

    String getWelcomeMessage();

    String getThankMessage();

    String getLogo();

    List<Block> getBlocks();

    List<com.calrelor.nre.data.constraint.DocumentConstraint> getConstraints();

    interface Context {
        long getId();
        com.calrelor.nre.data.input.DocumentInput getDocumentInput();

        interface Provider {
            Context getDocumentContext();
        }

        interface Aware {
            void setContextProvider(Provider provider);
        }
    }
}
