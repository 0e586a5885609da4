/*
 * Builds PerfMonitor objects from seven fn.a_2 references. The constructor and create only store
 * them. get() calls get() on each reference at that moment, casts every result to the type
 * createPerfMonitor expects and passes them on, so each get() call constructs a new PerfMonitor.
 * The references must arrive in the order app, trace, session, config, remote config, perf config,
 * session manager, because that order is carried straight into the PerfMonitor constructor.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerfMonitorFactory implements fn.a_2 {
    private final fn.a_2 appProvider;
    private final fn.a_2 traceProvider;
    private final fn.a_2 sessionProvider;
    private final fn.a_2 configProvider;
    private final fn.a_2 remoteConfigProvider;
    private final fn.a_2 perfConfigProvider;
    private final fn.a_2 sessionManagerProvider;

    public PerfMonitorFactory(
            fn.a_2 appProvider,
            fn.a_2 traceProvider,
            fn.a_2 sessionProvider,
            fn.a_2 configProvider,
            fn.a_2 remoteConfigProvider,
            fn.a_2 perfConfigProvider,
            fn.a_2 sessionManagerProvider
    ) {
        this.appProvider = appProvider;
        this.traceProvider = traceProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.perfConfigProvider = perfConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static PerfMonitorFactory create(
            fn.a_2 appProvider,
            fn.a_2 traceProvider,
            fn.a_2 sessionProvider,
            fn.a_2 configProvider,
            fn.a_2 remoteConfigProvider,
            fn.a_2 perfConfigProvider,
            fn.a_2 sessionManagerProvider
    ) {
        // Equivalent to the constructor, with the identical argument order.
        return new PerfMonitorFactory(
                appProvider, traceProvider, sessionProvider, configProvider,
                remoteConfigProvider, perfConfigProvider, sessionManagerProvider
        );
    }

    public static PerfMonitor createPerfMonitor(
            com.google.firebase.f_2 app,
            ae.b_2 traceSubscriber,
            be.e_2 sessionManagerSubscriber,
            ae.b_2 configSubscriber,
            RemoteConfigManager remoteConfigManager,
            com.google.firebase.perf.config.a_2 perfConfig,
            SessionManager sessionManager
    ) {
        return new PerfMonitor(
                app, traceSubscriber, sessionManagerSubscriber,
                configSubscriber, remoteConfigManager, perfConfig, sessionManager
        );
    }

    @Override
    public PerfMonitor get() {
        // A get() result of another type fails its cast with ClassCastException when this method
        // runs, not when the factory is built. traceProvider and configProvider are both cast to
        // ae.b_2, so swapping them still compiles and puts each value in the other's slot.
        return createPerfMonitor(
                (com.google.firebase.f_2) appProvider.get(),
                (ae.b_2) traceProvider.get(),
                (be.e_2) sessionProvider.get(),
                (ae.b_2) configProvider.get(),
                (RemoteConfigManager) remoteConfigProvider.get(),
                (com.google.firebase.perf.config.a_2) perfConfigProvider.get(),
                (SessionManager) sessionManagerProvider.get()
        );
    }
}
