/*
 * Declares a factory that builds, for a document, a view per block, a state screen and a layout,
 * and maps a field to its position.
 */
package app.survey;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;

import app.survey2.BlockFieldsView;
import app.survey2.EmptyBlockScreen;
import app.survey2.SimpleBlockView;

public interface DocumentFactory {
  BlockFieldsView createBlockView(Document document, Block block);

  EmptyBlockScreen createDocumentState(Document document);

  SimpleBlockView createDocumentLayout(Document document);

  int getFieldPosition(Field field);
}
