package app.quality;

import com.calrelor.nre.data.Document;

/**
 * The flow's document store: given a document when the flow starts with a new input, it prepares
 * what the first page shown needs.
 */
public interface Region {
    void prepare(Document document);
}
