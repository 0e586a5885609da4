package events;

/**
 * Types of events.
 */
public enum EventType {
    SCREENSHOT_SELECTED,
    CLIENT_BEHAVIOR;

    /**
     * Kotlin EnumEntries list over the constants, built once at class initialization.
     */
    private static final kotlin.enums.EnumEntries<EventType> typeLookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
