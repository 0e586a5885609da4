/*
 * Null-tolerant emptiness and blankness checks for collections and maps. isBlankMap builds on
 * isEmptyMap and areAllBlank, where blank means null or zero length as defined by StringUtils.
 */
package app.render;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class CollectionUtils {
    /**
     * Each element is cast to String, so a non-String element throws ClassCastException. Null or
     * empty input counts as all blank.
     */
    public static boolean areAllBlank(Collection values) {
        if (isEmptyCollection(values)) {
            return true;
        }
        Iterator it = values.iterator();
        while (it.hasNext()) {
            if (!StringUtils.isBlank((String) it.next())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankMap(Map values) {
        // Only the values are checked; keys are ignored, so a map whose values are all null counts
        // as blank.
        if (isEmptyMap(values) || areAllBlank(values.values())) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyCollection(Collection values) {
        if (values == null || values.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyMap(Map values) {
        if (values == null || values.isEmpty()) {
            return true;
        }
        return false;
    }
}
