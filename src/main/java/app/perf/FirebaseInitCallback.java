package app.perf;

import logging.PerfLogger;

public final class FirebaseInitCallback implements com.google.firebase.perf.application.a_2.a_3 {
    private static final PerfLogger logger = PerfLogger.getInstance();

    /**
     * Obtains the performance monitor and logs a warning when FirebaseApp is not initialized.
     */
    @Override
    public void a() {
        // An IllegalStateException here is logged as a warning and never rethrown, so this
        // callback cannot fail.
        try {
            PerfMonitor.getInstance();
        } catch (IllegalStateException e) {
            logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", new Object[]{e});
        }
    }
}
