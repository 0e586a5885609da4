/*
 * Lets flow classes reach what the hosting screen owns: the document, its input, the index, the
 * rule set, the action callback and the activity itself.
 */
package survey.flow;

import app.survey.DocumentPresenter;
import app.survey.PanelLayout;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.input.DocumentInput;

public interface FlowHost {
    PanelLayout getRuleSet();
    DocumentPresenter.ActionCallback getActionState();
    
    Document getDocument();
    DocumentInput getDocumentInput();

    DocumentIndexer getIndexer();
    androidx.appcompat.app.AppCompatActivity getAppCompatActivity();
}
