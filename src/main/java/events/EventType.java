package events;

/**
 * Types of events.
 */
public enum EventType {
    SCREENSHOT_SELECTED,
    CLIENT_BEHAVIOR;

    /**
     * Built from values(), so it depends on the declaration order of the constants above.
     */
    private static final mn.a_2 typeLookup = mn.b_2.a(values());
}
