/*
 * Contract for event-name enums: getLabel returns each constant's fixed display string.
 */
package app.analytics;

public interface EventName {
    String getLabel();
}
