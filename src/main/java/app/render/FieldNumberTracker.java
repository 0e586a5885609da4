/*
 * Keeps one tracker per DocumentInput by storing it as a tag on that input. Each tracker records
 * the first number seen for each field id.
 */
package app.render;

import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.input.DocumentInput;

import java.util.HashMap;
import java.util.Map;

public class FieldNumberTracker {
    Map numbers = new HashMap();

    private FieldNumberTracker() {
    }

    public static FieldNumberTracker forInput(DocumentInput input) {
        // Looking up the tag first makes repeated calls with the same input return the same
        // tracker.
        FieldNumberTracker tracker = (FieldNumberTracker) input.getTag("_FieldNumberTracker_");
        if (tracker != null) {
            return tracker;
        }
        FieldNumberTracker tracker2 = new FieldNumberTracker();
        input.setTag("_FieldNumberTracker_", tracker2);
        return tracker2;
    }

    public void recordNumber(Field field, int number) {
        // Only the first number per field id is kept; later calls with the same id leave the
        // stored number unchanged.
        if (((Integer) this.numbers.get(field.getId())) == null) {
            this.numbers.put(field.getId(), Integer.valueOf(number));
        }
    }
}
