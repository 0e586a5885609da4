/*
 * Enum whose only constant, INSTANCE, gives one shared value with no state.
 */
package functional;

public enum Singleton {
    INSTANCE
}
