/*
 * Contract for property-name enums: getLabel returns each constant's fixed key text.
 */
package app.analytics;

public interface PropertyName {
    String getLabel();
}
