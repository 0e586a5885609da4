/*
 * A single context object that serves as field, document, input, block and constraint context,
 * holding the document, its input, an optional field and the binding id.
 */
package survey.flow;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.constraint.ConstraintContext;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

class DocumentContext implements Field.Context, Document.Context,
		DocumentInput.Context, Block.Context, FieldInput.Context,
		ConstraintContext {
	final Document document;
	final DocumentInput documentInput;
	final Field field;
	final long id;

	DocumentContext(Document aDocument, DocumentInput aDocumentInput, Field aField, long id) {
		this.document=aDocument;
		this.documentInput=aDocumentInput;
		// field is null for the document-wide context built by ContextInjector.bindContexts.
		this.field=aField;
		this.id=id;
	}

	DocumentContext(Document aDocument, DocumentInput aDocumentInput,Field aField) {
		// A context built without an id carries -1.
		this(aDocument, aDocumentInput, aField, -1);
	}

	DocumentContext(Document aDocument, DocumentInput aDocumentInput,long id) {
		this(aDocument, aDocumentInput,null, id);
	}

	@Override
	public Document getDocument() {
		return document;
	}

	@Override
	public DocumentInput getDocumentInput() {
		return documentInput;
	}

	@Override
	public Field getField() {
		return field;
	}

	@Override
	public long getId() {
		return id;
	}

}
