/*
 * Binds one shared DocumentContext, through a ContextProviderAdapter, into the session's document,
 * its input, every context-aware block and field, and gives each such field's input a
 * field-specific context. Each binding gets a new ContextToken with its own id. resetContexts
 * disables the previous token first, so adapters handed out earlier start returning null. The
 * session object comes from sessionProvider, which ProviderBinding.setProvider must set before any
 * bind call.
 */
package survey.flow;

import dagger.Lazy;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

class ContextInjector {
    /**
     * Seeded with the wall-clock time so ids differ between runs; nextId hands out consecutive
     * values under the class lock.
     */
    static long idCounter=System.currentTimeMillis();

	static synchronized long nextId() {
		long id= idCounter;
		idCounter++;
		return id;
	}

	private ContextToken currentToken;

	Lazy sessionProvider;

	void resetContexts() {
		invalidateToken();
		bindContexts();
	}

	/**
	 * Reads currentToken, so bindContexts must have set it first; the field context shares that
	 * token, so disabling the token also cuts off this context.
	 */
	void bindFieldContext(FieldInput input, Field field) {
		if(input instanceof FieldInput.Context.Aware) {
			Document document=((SurveyController)sessionProvider.get()).getDocument();
			DocumentInput documentInput=((SurveyController)sessionProvider.get()).getDocumentInput();
			DocumentContext ctx = new DocumentContext(document, documentInput, field, currentToken.id);
			ContextProviderAdapter adapter = new ContextProviderAdapter(ctx, currentToken);
			((FieldInput.Context.Aware) input).setContextProvider(adapter);
		}
	}

	void bindContexts() {
		Document document=((SurveyController)sessionProvider.get()).getDocument();
		DocumentInput documentInput=((SurveyController)sessionProvider.get()).getDocumentInput();

		// a fresh token per binding; older providers stop handing out contexts once theirs is disabled
		ContextToken token = currentToken =new ContextToken(nextId());
		// The document-wide context carries no field.
		DocumentContext ctx=new DocumentContext(document, documentInput, token.id);

		ContextProviderAdapter adapter = new ContextProviderAdapter(ctx, currentToken);

		if(document instanceof Document.Context.Aware) {
			((Document.Context.Aware)document).setContextProvider(adapter);
			// Drops the cached index so that DocumentIndexer.getIndexer rebuilds it for this
			// document on next use.
			DocumentIndexer.clearIndex(document);
		}

		if(documentInput instanceof DocumentInput.Context.Aware) {
			((DocumentInput.Context.Aware)documentInput).setContextProvider(adapter);
		}

		for(Block block : document.getBlocks()) {
			if(block instanceof Block.Context.Aware) {
				((Block.Context.Aware)block).setContextProvider(adapter);
			}

			for(Field field : block.getFields()) {
				if(field instanceof Field.Context.Aware) {
					((Field.Context.Aware)field).setContextProvider(adapter);
					// Only fields that are context-aware give their input a field-specific
					// context.
					bindFieldContext(documentInput.getFieldInput(field.getId()), field);
				}
			}
		}
	}

	void invalidateToken() {
		if(currentToken!=null) {
			currentToken.setEnabled(false);
		}
	}

}
