/*
 * Passes a document, its input and a DocumentPresenter through an Intent. Each object is stored in
 * a TokenCache, and only the returned ticket string goes into the Intent's extras. The getters
 * read the ticket back and take the object from the cache, returning null when the extra is
 * absent. The setters return this so calls can be chained.
 */
package survey.flow;

import android.content.Intent;

import app.render.TokenCache;
import app.survey.DocumentPresenter;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;

public class IntentTicketReader {
    /**
     * One cache shared by all readers, so a ticket stored through one reader can be taken through
     * another.
     */
    private static final TokenCache defaultSerializer=new TokenCache();

    TokenCache serializer;
    Intent intent;
    /**
     * Only held here; setResultCode and getResultCode never touch the Intent.
     */
    int resultCode;

    public IntentTicketReader(Intent intent, TokenCache serializer) {
        this.intent=intent;
        this.serializer = defaultSerializer;
    }

    public Document getDocument() {
        String ticket = intent.getStringExtra("_NreDocumentTicket_");
        if (ticket == null) {
            return null;
        }
        return (Document) serializer.take(ticket);
    }

    public DocumentInput getDocumentInput() {
        String ticket = intent.getStringExtra("_NreDocumentInputTicket_");
        if (ticket == null) {
            return null;
        }
        return (DocumentInput) serializer.take(ticket);
    }

    public DocumentPresenter getFlowAgent() {
        String ticket = intent.getStringExtra("_NreFlowAgentTicket_");
        if (ticket == null) {
            return null;
        }
        return (DocumentPresenter) serializer.take(ticket);
    }

    public Intent getIntent() {
        return intent;
    }

    public int getResultCode() {
        return resultCode;
    }


    public IntentTicketReader setDocument(Document document) {
        intent.putExtra("_NreDocumentTicket_", serializer.store(document));
        return this;
    }

    public IntentTicketReader setDocumentInput(DocumentInput input) {
        intent.putExtra("_NreDocumentInputTicket_", serializer.store(input));
        return this;
    }

    public IntentTicketReader setFlowAgent(DocumentPresenter flowAgent) {
        intent.putExtra("_NreFlowAgentTicket_", serializer.store(flowAgent));
        return this;
    }


    public void setResultCode(int code) {
        this.resultCode = code;
    }

}
