package survey.flow;

/**
 * contain the modification timestamp and location info
 */
class ModificationStamp {
    long timestamp;
    final String key;
    final int index;

    public ModificationStamp(String id, int index) {
        this.key = id;
        this.index = index;
        // The stamp takes the current time at creation; touch() refreshes it later.
        touch();
    }

    void touch() {
        timestamp = System.currentTimeMillis();
    }
}
