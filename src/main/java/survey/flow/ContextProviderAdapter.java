/*
 * Hands one DocumentContext to documents, inputs, blocks and fields through five provider
 * interfaces, but only while its ContextToken stays enabled; once the token is disabled, every
 * getter returns null.
 */
package survey.flow;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

class ContextProviderAdapter implements Field.Context.Provider, Document.Context.Provider, DocumentInput.Context.Provider, Block.Context.Provider, FieldInput.Context.Provider {

    final DocumentContext context;
    final ContextToken token;

    ContextProviderAdapter(DocumentContext context, ContextToken token) {
        this.context=context;
        this.token=token;
    }

    /**
     * The token is checked on every call, so disabling it takes effect at once for every object
     * already holding this adapter.
     */
    DocumentContext currentContext() {
        return token.isEnabled() ? context : null;
    }

    public Block.Context getBlockContext() {
        return currentContext();
    }

    public Document.Context getDocumentContext() {
        return currentContext();
    }

    public DocumentInput.Context getDocumentInputContext() {
        return currentContext();
    }

    public Field.Context getFieldContext() {
        return currentContext();
    }

    public FieldInput.Context getFieldInputContext() {
        return currentContext();
    }
}
