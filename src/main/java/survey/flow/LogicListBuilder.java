/*
 * Builds the flat list of block view items for the document, leaving the item-specific work to
 * subclasses through begin, addBlock, finish and itemIndex. build walks every block, while
 * buildFrom keeps the items up to the current segment and rebuilds from a target block onwards.
 * addBlock receives and returns a running field number, which restarts at zero for each block when
 * field numbers are per block and otherwise continues across blocks.
 */
package survey.flow;

import app.survey2.BaseBlockView;
import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.DocumentSettings;
import com.calrelor.nre.data.FieldNumbers;
import com.calrelor.nre.data.field.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class LogicListBuilder {

    FlowHost host;

    LogicListBuilder(FlowHost host) {
        this.host = host;
    }

    /**
     * Drops fields before firstFieldId only if that id occurs in the list, and always drops ids in
     * toHideFieldId. Example: fields a,b,c,d with first c and hidden {d} give [c]; with first x
     * they give a,b,c.
     */
    private List fieldsFrom(List fields, String firstFieldId, Set toHideFieldId) {
        List<Field> newFields = new ArrayList<>();
        // fields before firstFieldId are skipped only when that field is in the list
        boolean isAdded = true;
        if (firstFieldId != null) {
            for (Field f : (List<Field>) fields) {
                if (f.getId().equals(firstFieldId)) {
                    isAdded = false;
                    break;
                }
            }
        }
        for (Field f : (List<Field>) fields) {
            if (!isAdded && f.getId().equals(firstFieldId)) {
                isAdded = true;
            }
            if (isAdded && (toHideFieldId == null || !toHideFieldId.contains(f.getId()))) {
                newFields.add(f);
            }
        }
        return newFields;
    }

    abstract void finish(List items);

    abstract int addBlock(Block block, List fields, List items, int containerIndex);

    private FieldNumbers.Type getFieldNumbersType() {
        return DocumentSettings.getFieldNumbersType(getDocument());
    }

    abstract void begin(List items);

    /**
     * The item's layout resource id is set to its list position, which buildFrom relies on to know
     * how many items to keep.
     */
    int addItem(List items, BaseBlockView item) {
        int index = items.size();
        items.add(item);
        item.setLayoutResId(index);
        return index;
    }

    Document getDocument() {
        return host.getDocument();
    }

    DocumentIndexer getBlockIndex() {
        return host.getIndexer();
    }

    abstract int itemIndex(BaseBlockView item);

    List build() {
        List list = new ArrayList();
        begin(list);
        List<Block> blocks = getDocument().getBlocks();
        int index = 0;
        for (Block b : blocks) {
            if (getFieldNumbersType() == FieldNumbers.Type.BLOCK) {
                index = 0;
            }
            index = addBlock(b, new ArrayList(b.getFields()), list, index);
        }
        finish(list);
        return list;
    }

    List buildFrom(SegmentInput input, List items) {
        List out = new ArrayList();
        int index = -1;
        // Keeps items 0 through the current segment's position inclusive, and remembers the last
        // field index among them.
        for (int i = 0; i <= input.currentSegment.getLayoutResId(); i++) {
            BaseBlockView item = (BaseBlockView) items.get(i);
            out.add(item);
            int j = itemIndex(item);
            if (j != -1) {
                index = j; //最后一个fieldIndex 作为后续新添加节点的起始下标
            }
        }
        // Without a target block, only the kept prefix is returned.
        if (input.targetBlock == null) {
            finish(out);
            return out;
        }
        index++; //由当前segment最大的fieldIndex开始，前面的目标blocks已经添加过了
        DocumentIndexer indexer = getBlockIndex();
        Block initialBlock = input.targetBlock;
        //targetBlock 需要过滤掉上次已经显示过的字段
        List<Block> blocks = getDocument().getBlocks();
        FieldNumbers.Type t = getFieldNumbersType();
        List fields = fieldsFrom(initialBlock.getFields(), input.firstFieldId, input.hiddenFieldIds);
        index = addBlock(initialBlock, fields, out, (t == FieldNumbers.Type.BLOCK) ? 0 : index);
        int initialIndex = indexer.getBlockIndex(initialBlock.getId());
        // Blocks after the target block are added with all their fields.
        for (int i = initialIndex + 1; i < blocks.size(); i++) {
            Block b = blocks.get(i);
            if (t == FieldNumbers.Type.BLOCK) {
                index = 0;
            }
            index = addBlock(b, b.getFields(), out, index);
        }
        finish(out);
        return out;
    }
}
