package app.quality;

import com.calrelor.nre.data.Document;

/**
 * The flow's document store: keeps the document the flow started with a new input.
 */
public class FlowDocumentStore implements Region {
    private Document document;

    @Override
    public void prepare(Document document) {
        this.document = document;
    }
}
