package app.perf;

import android.content.Context;

import com.google.firebase.n_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

/**
 * Starts performance monitoring: sets up the configuration and the application state
 * callback, starts the app start trace when startup information is given and initializes
 * the gauge collection.
 */
public class PerfInitializer {

    /**
     * This constructor is used to initialize Perf when the app starts.
     */
    public PerfInitializer(final com.google.firebase.f_2 app, final n_2 startup, final Executor executor) {
        final Context context = app.k();
        // The configuration receives the context before the app state monitor is set up.
        com.google.firebase.perf.config.a_2.g().O(context);
        final com.google.firebase.perf.application.a_2 appStateMonitor = com.google.firebase.perf.application.a_2.b();
        appStateMonitor.i(context);
        // The callback logs a warning when the monitor cannot be obtained.
        appStateMonitor.j(new FirebaseInitCallback());
        // The app start trace is created and run on the executor only when startup information is
        // given.
        if (startup != null) {
            final AppStartTrace trace = AppStartTrace.k();
            trace.w(context);
            executor.execute(new AppStartTrace.c_2(trace));
        }
        // Gauge collection is initialized whether or not startup information was given.
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
