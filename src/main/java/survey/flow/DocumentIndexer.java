/*
 * Builds, once per document, lookup tables from block ids and field ids to their blocks, fields
 * and positions, and a list of the fields that take input. The indexer is cached in a tag on the
 * document: getIndexer builds it on first use, and clearIndex drops it so the next call rebuilds
 * it. ContextInjector calls clearIndex on each binding. Lookups expect the id to exist.
 */
package survey.flow;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.Document;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.InputCapable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentIndexer {
    private Map fieldIndex=new HashMap();
    private Map blockIndex=new HashMap();
    private Map blockById =new HashMap();
    private List inputFields=new ArrayList();

    private DocumentIndexer(Document document) {
        List<Block> blocks=document.getBlocks();
        // The counter runs across all blocks: with two fields in block 0, the first field of block
        // 1 gets 2.
        int fieldIndex=0;
        for(int i=0; i<blocks.size(); i++) {
            Block block=blocks.get(i);
            // A repeated block id replaces the earlier entry, and the same holds for field ids
            // below.
            this.blockIndex.put(block.getId(), Integer.valueOf(i));
            this.blockById.put(block.getId(), block);
            List<Field> fields=block.getFields();
            int c=fields.size();
            for(int fi=0; fi<c; fi++) {
                Field field=fields.get(fi);
                AuthAction action=new AuthAction(block, fieldIndex, field, i);
                this.fieldIndex.put(field.getId(), action);
                fieldIndex++;
                // Input fields are kept in document order.
                if(field instanceof InputCapable) {
                    inputFields.add(field);
                }
            }
        }
    }

    public static void clearIndex(Document document) {
        document.setTag("_DocumentIndexer_", null);
    }

    // the index is cached on the document itself
    public static DocumentIndexer getIndexer(Document document) {
        Object tagValue=document.getTag("_DocumentIndexer_");

        if(tagValue==null) {
            tagValue=new DocumentIndexer(document);
            document.setTag("_DocumentIndexer_", tagValue);
        }

        return (DocumentIndexer)tagValue;
    }

    public int getBlockIndex(String blockId) {
        // An unknown block id yields null, and unboxing it throws NullPointerException.
        return (Integer) blockIndex.get(blockId);
    }

    public Field getField(String fieldId) {
        // An unknown field id makes this throw NullPointerException; the same holds for getBlock
        // and getFieldIndex.
        AuthAction action=(AuthAction) fieldIndex.get(fieldId);
        return action.field;
    }

    public Block getBlock(String fieldId) {
        AuthAction action=(AuthAction) fieldIndex.get(fieldId);
        return action.block;
    }

    public int getFieldIndex(String fieldId) {
        AuthAction action=(AuthAction) fieldIndex.get(fieldId);
        return action.blockIndex;
    }

    public List getInputFields() {
        // Returns a copy, so callers can change the list without touching the index.
        return new ArrayList(inputFields);
    }

    public ModificationTracker createWalker(DocumentInput input) {
        return ModificationTracker.fromInput(input,this);
    }
}
