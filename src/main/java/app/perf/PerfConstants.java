package app.perf;

/**
 * Constants for the performance monitoring library.
 *
 */
public abstract class PerfConstants {
    public static final String VERSION = "21.0.1";
    public static final String LIBRARY_NAME = "FIREPERF";
    /**
     * Boxed Boolean; by default monitoring is not enabled.
     */
    public static final Boolean DEFAULT_ENABLED = false;
}
