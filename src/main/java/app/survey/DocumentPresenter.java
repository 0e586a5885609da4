/*
 * Declares a presenter that, given a DocumentContext, creates the theme, panel layout, factory,
 * layout binder and activity-result handler a document uses. It also reads and binds the document
 * input and makes input for each field. Activity results and view actions reach an
 * ActivityResultHandler together with an ActionCallback for confirm or cancel.
 */
package app.survey;

import android.content.Intent;
import android.view.View;

import app.quality.LayoutBinder;

import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

public interface DocumentPresenter {
  ThemeProvider createFormController(DocumentContext documentContext);

  PanelLayout createPageController(DocumentContext documentContext);

  DocumentFactory createBlockNavigator(DocumentContext documentContext);

  LayoutBinder createLayoutBinder(DocumentContext documentContext);

  ActivityResultHandler createActivityHandler(DocumentContext documentContext);

  DocumentInput getDocumentInput(DocumentContext documentContext);

  FieldInput createFieldInput(DocumentContext documentContext, Field document);

  void bindDocument(DocumentContext documentContext, DocumentInput documentInput);

  interface ActionCallback {
    void onConfirm();

    void onCancel();
  }

  interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data, ActionCallback callback);

    void onViewAction(String action, View view, ActionCallback callback);
  }

  /**
   * Bundles the three values every presenter method takes; its fields are final, set only by the
   * constructor, which accepts nulls without checking.
   */
  class DocumentContext {

    public final Document document;
    public final DocumentInput documentInput;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public DocumentContext(Document document, DocumentInput documentInput, androidx.appcompat.app.AppCompatActivity activity) {
      this.document = document;
      this.documentInput = documentInput;
      this.activity = activity;
    }
  }
}
