/*
 * Contract for action enums: each implementer returns its fixed human-readable label from
 * getLabel.
 */
package app.analytics;

public interface ActionName {
    String getLabel();
}
