/*
 * Builds the view list for a survey document: one block view per block, with consecutive positions
 * for its fields, plus a document-wide layout item. DocumentFactory creates each view.
 */
package survey.flow;

import app.survey.DocumentFactory;
import app.survey2.BaseBlockView;
import app.survey2.BlockFieldsView;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.InputCapable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SegmentHandler extends LogicListBuilder {
    private final DocumentFactory helper;

    SegmentHandler(FlowHost host, DocumentFactory surveyHelper) {
        super(host);
        this.helper = surveyHelper;
    }

    @Override
    void finish(List views) {
        addItem(views, helper.createDocumentLayout(getDocument()));
    }

    @Override
    int addBlock(Block block, List fields, List views, int index) {
        Map<Field, Integer> tempMap=new HashMap<>();
        BlockFieldsView fieldHolder=helper.createBlockView(getDocument(), block);
        addItem(views, fieldHolder);

        // when only input fields are indexed, other fields get no position
        boolean addAll=!FlowOptions.current().indexInputFieldsOnly();
        // Example: starting at index 5 with fields input, label, input and input-only indexing,
        // the two inputs get 5 and 6 and 7 is returned.
        for(Field field : (List<Field>) fields) {
            if(addAll||field instanceof InputCapable) {
                tempMap.put(field, index);
                index++;
            }
        }

        // Passes the last position used; if no field got a position, this is one less than the
        // starting index.
        fieldHolder.setBlockData(block, fields, tempMap, index-1);
        return index;
    }

    @Override
    void begin(List views) {
        helper.createDocumentState(getDocument());
    }

    @Override
    int itemIndex(BaseBlockView view) {
        if(view instanceof BlockFieldsView) {
            return ((BlockFieldsView) view).getBlockIndex();
        }
        else {
            // Views other than block views have no block index.
            return -1;
        }
    }
}
