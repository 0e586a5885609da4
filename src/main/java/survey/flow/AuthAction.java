package survey.flow;

import com.calrelor.nre.data.Block;
import com.calrelor.nre.data.field.Field;

/**
 * DocumentIndexer's entry for one field: the field, its block, its position among all fields of
 * the document and its block's position.
 */
class AuthAction {
    final Block block;
    final int fieldIndex;
    final Field field;
    final int blockIndex;

    AuthAction(Block block, int fieldIndex, Field field, int blockIndex) {
        this.block = block;
        this.fieldIndex = fieldIndex;
        this.field = field;
        this.blockIndex = blockIndex;
    }
}
