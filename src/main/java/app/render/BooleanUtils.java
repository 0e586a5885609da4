/*
 * Null-tolerant helpers that turn a possibly null Boolean, or a possibly null boolean supplier,
 * into a primitive, defaulting to false unless a default is given.
 */
package app.render;

public abstract class BooleanUtils {
    public interface BooleanSupplier {
        boolean get();
    }

    public static boolean toBoolean(Boolean flag) {
        return toBooleanOr(flag, false);
    }

    public static boolean toBooleanOr(Boolean flag, boolean defaultValue) {
        return flag != null ? flag.booleanValue() : defaultValue;
    }

    public static boolean evaluate(BooleanSupplier supplier) {
        return evaluateOr(supplier, false);
    }

    /**
     * The supplier is called only when it is non-null; a null supplier yields defaultValue without
     * any evaluation.
     */
    public static boolean evaluateOr(BooleanSupplier supplier, boolean defaultValue) {
        return supplier != null ? supplier.get() : defaultValue;
    }
}
