/*
 * Contract for screen identifiers: getLabel returns each screen's display text.
 */
package app.analytics;

public interface ScreenId {
    String getLabel();
}
