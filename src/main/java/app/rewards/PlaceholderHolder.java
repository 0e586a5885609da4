/*
 * Declares an empty final class with no fields or methods.
 */
package app.rewards;

public final class PlaceholderHolder {
}
