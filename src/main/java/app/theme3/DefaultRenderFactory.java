/*
 * Fallback document factory that builds plain block and layout views, creates no document state
 * screen, and asks the field type's QuestionConfig for widget layout ids.
 */
package app.theme3;

import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;

import app.survey.DocumentFactory;
import app.survey2.BlockFieldsView;
import app.survey2.EmptyBlockScreen;
import app.survey2.SimpleBlockView;

/**
 * Default DocumentFactory; widget layouts come from the question's QuestionConfig.
 */
public class DefaultRenderFactory implements DocumentFactory {

    /**
     * Returns -1 when the field type has no QuestionConfig; otherwise the field must be a Question
     * or the cast throws ClassCastException.
     */
    @Override
    public int getFieldPosition(Field field) {
        QuestionConfig cfg = QuestionConfig.get(field.getType());
        return cfg == null ? -1 : cfg.getWidgetLayoutId((Question) field);
    }

    @Override
    public BlockFieldsView createBlockView(Document document, Block block) {
        return new BlockFieldsView();
    }

    @Override
    public SimpleBlockView createDocumentLayout(Document document) {
        return new SimpleBlockView();
    }

    /**
     * No state screen is created; callers get null.
     */
    @Override
    public EmptyBlockScreen createDocumentState(Document document) {
        return null;
    }
}
