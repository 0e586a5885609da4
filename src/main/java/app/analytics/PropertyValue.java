/*
 * Contract for property-value enums: getLabel returns each constant's fixed value text.
 */
package app.analytics;

public interface PropertyValue {
    String getLabel();
}
