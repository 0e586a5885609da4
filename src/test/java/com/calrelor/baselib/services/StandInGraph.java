/*
 * Builds by hand the legacy gateway's object graph from the app's generated factories and
 * NetworkModule, and exposes its parts as public fields for tests. The constructor first points
 * this JVM at the given backend, initializes Hawk, turns on the test-build switch and stores the
 * environment key. It then registers an InjectionComponent that hands out the graph's own store
 * and session. After that, objects are created in dependency order: store and session, URLs and
 * ApiConstants, the OkHttp client, the request gateway, maintenance and service status, the
 * sign-in and sign-out services, the user services and finally the authentication agent. Tests
 * call reset when they are done.
 */
package com.calrelor.baselib.services;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.calrelor.baselib.common.system.EnvironmentConfig;
import com.calrelor.baselib.common.system.HipaaWebsiteObservable_Factory;
import com.calrelor.baselib.common.system.LocationUtils_Factory;
import com.calrelor.baselib.common.system.MaintenanceObservable;
import com.calrelor.baselib.common.system.MaintenanceObservable_Factory;
import com.calrelor.baselib.common.system.NetworkObservable;
import com.calrelor.baselib.common.system.NetworkObservable_Factory;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.PersistentStore_Factory;
import com.calrelor.baselib.common.system.PingApiService_Factory;
import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.ServiceStatus_Observable_Factory;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.SessionObservable_Factory;
import com.calrelor.baselib.common.system.UpgradeObservable;
import com.calrelor.baselib.common.system.UpgradeObservable_Factory;
import com.calrelor.baselib.common.system.UserObservable_Factory;
import com.calrelor.baselib.utils.ApiErrorHandler;
import com.calrelor.baselib.utils.ApiErrorHandlerInjector;
import com.calrelor.mpa.data.services.implementations.DefaultFetchOptions;
import com.calrelor.mpa.data.services.implementations.HeaderConfigProvider;
import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;

import app.config.ApiConstants;
import app.config.UrlProvider;
import app.config.UserSession;
import app.injection.ApiHost;
import app.logging.CacheKey;
import app.logging.ClientConfig;
import app.network.request.ApiResponse;
import app.network.request.BaseApiRequest;
import app.network.request.DefaultApiRequestProvider;
import app.network2.ApiOptions;
import app.network2.NetworkModule;
import app.plan.Plan;
import app.plan.UserAccountProvider;
import com.calrelor.baselib.common.system.ConnectivityMonitor;
import injection.ComponentRegistry;
import injection.InjectionComponent;
import app.usercache.UserCache;
import app.usercache.UserCacheFactory;
import app.auth.Auth0Configuration;
import app.auth.AuthenticationAgentFactory;
import app.auth.ConfigFactory;
import app.auth.Region;
import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import java.util.Collections;
import backend.StandInBackend;
import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The legacy gateway's object graph as the app's injection would build it (its component is not in
 * the source), from the first commit's own factories and NetworkModule, pointed at the stand-in
 * backend through the test-build host setting (environment 4, "Local Monkey").
 */
public final class StandInGraph {
    /**
     * The Robolectric application, passed to every component that takes a context.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final PersistentStore store;
    public final SessionObservable session;
    public final ApiErrorHandler errors;
    public final NetworkObservable network;
    public final MaintenanceObservable maintenance;
    public final ServiceStatus.Observable status;
    public final ApiConstants constants;
    public final OkHttpClient client;
    public final BaseApiRequest gateway;
    public final SignInService signIn;
    public final SignOutService signOut;
    public final UserService users;
    public final AuthenticationAgent agent;

    /** Puts back the process-wide settings a graph changes (the test-build switch). */
    public static void reset() {
        EnvironmentConfig.getInstance().setTestBuild(false);
    }

    public StandInGraph(StandInBackend backend) {
        // Runs first, before any host in this constructor is resolved or the client is built.
        backend.pointThisJvmHere();
        Hawk.init(app).build();
        // Set before ApiHost resolves the hosts further down, so those lookups see this
        // environment.
        EnvironmentConfig.getInstance().setTestBuild(true);
        Hawk.put(EnvironmentConfig.ENVIRONMENT_KEY, EnvironmentConfig.KEY_LOCAL_MONKEY);

        // One main-looper Handler goes to every observable that takes one, so their posted work
        // runs when tests advance the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        // The anonymous component reads the store and session fields only when injectEnvironment
        // is called. Those fields are assigned later in this constructor, so an injection before
        // then would receive null.
        ComponentRegistry.Instance.init(new InjectionComponent() {
            @Override public void injectEnvironment(EnvironmentConfig.InjectHolder holder) {
                holder.persistentStore = store;
                holder.sessionObserver = session;
            }
            // The other injections do nothing, except the plan holder, which receives the
            // application.
            @Override public void injectGraphGateway(GraphGateway.InjectHolder holder) { }
            @Override public void injectRewards(Plan.ContextHolder holder) { holder.context = app; }
            @Override public void injectConnectivityMonitor(ConnectivityMonitor monitor) { }
        }, app);
        // This module builds every URL, interceptor and the session state below.
        NetworkModule module = new NetworkModule(new ApiOptions(new HeaderConfigProvider(app), new DefaultFetchOptions()));
        ClientConfig config = new ClientConfig(false, "com.calrelor.rewards", "3.08.00", 30800, "Rewards");
        // The hosts are resolved only after the environment above is set; the client id is fixed.
        CacheKey hosts = new CacheKey(ApiHost.Web.resolveHost(app), ApiHost.Mobile.resolveHost(app), "client-id");

        store = PersistentStore_Factory.newInstance(app);
        // The factories take Providers, so lambdas hand over the shared handler and the already
        // built store.
        session = SessionObservable_Factory.create(() -> handler, () -> store).get();
        // The https URL wraps an "en" localized URL around the host URL built from the hosts and
        // the store. apiV1 is derived from it.
        UrlProvider https = module.httpsUrl(module.localizedUrl("en", module.hostUrl(hosts, store)));
        UrlProvider apiV1 = module.apiV1Url(https);
        // Only the store, user agent, apiV1, https and GraphQL URLs are supplied; the other
        // arguments are null.
        constants = module.createSessionState(app, store, module.userAgent(app, "phone", config), null, null, apiV1,
                null, https, module.graphqlUrl(module.graphUrl(hosts, store)), null);
        network = NetworkObservable_Factory.create(() -> constants, () -> handler).get();
        UpgradeObservable upgrade = UpgradeObservable_Factory.create(() -> handler).get();
        errors = new ApiErrorHandler(app);
        // The client chains the context, session and header interceptors. The header interceptor
        // gets the user agent and "Robolectric" device info.
        client = NetworkModule.createMinimalHttpClient(module.contextInterceptor(app), module.sessionInterceptor(session),
                module.headerInterceptor(module.userAgent(app, "phone", config), module.deviceInfo("Robolectric", config)), config);

        // A one-slot array breaks a cycle: the gateway needs status, status needs maintenance, and
        // maintenance needs the gateway. The gateway's status provider reads the slot on each
        // call, so it returns null until the slot is filled.
        final ServiceStatus.Observable[] statusRef = new ServiceStatus.Observable[1];
        gateway = DefaultApiRequestProvider.create(() -> apiV1, () -> new Request.Builder(), () -> new ApiResponse(),
                () -> client, () -> errors, () -> constants, () -> statusRef[0]).get();
        maintenance = MaintenanceObservable_Factory.create(() -> handler, () -> session, () -> handler, PingApiService_Factory.create(() -> gateway, () -> errors)).get();
        status = ServiceStatus_Observable_Factory.create(() -> handler, () -> network, () -> maintenance).get();
        // Filling the slot closes the cycle; from now on the gateway's status provider returns
        // this observable.
        statusRef[0] = status;
        // The error handler is built before session, upgrade and status are ready, so it gets them
        // through its injector afterwards. The status arrives wrapped in a DoubleCheck lazy.
        ApiErrorHandlerInjector.injectSessionObservable(errors, session);
        ApiErrorHandlerInjector.injectUpgradeObservable(errors, upgrade);
        ApiErrorHandlerInjector.injectServiceStatusProvider(errors, DoubleCheck.lazy(() -> status));

        // The "vendor-1" value here is also supplied to the second credential input below.
        NonceApiService nonce = NonceApiService_Factory.create(() -> gateway, () -> errors, () -> "vendor-1").get();
        // The location supplier builds a new LocationUtils with "US" on every call.
        CredentialApiInput_Factory input = CredentialApiInput_Factory.create(() -> "client-id", () -> "Robolectric",
                () -> "en", () -> store, () -> LocationUtils_Factory.create(() -> app, () -> "US").get());
        CredentialApiService credentials = CredentialApiService_Factory.create(() -> gateway, () -> errors, () -> store,
                () -> nonce, input, () -> session).get();
        SignOutApiService signOutApi = SignOutApiService_Factory.create(() -> gateway, () -> store, () -> session).get();
        signOut = SignOutService_Factory.create(() -> signOutApi, () -> constants, () -> store).get();
        Auth0CredentialApiService auth0Credentials = Auth0CredentialApiService_Factory.create(() -> gateway, () -> errors, () -> store,
                () -> session, Auth0CredentialApiInput_Factory.create(() -> "vendor-1", () -> "Robolectric",
                        () -> LocationUtils_Factory.create(() -> app, () -> "US").get())).get();
        // Sign-in combines both credential services with sign-out, the session and the store.
        signIn = SignInService_Factory.create(() -> credentials, () -> signOut, () -> auth0Credentials, () -> session, () -> store).get();

        // All seven trailing boolean suppliers return false.
        UserCache userCache = UserCacheFactory.create(() -> app, () -> session, () -> status,
                () -> UserObservable_Factory.create(() -> handler).get(),
                () -> false, () -> false, () -> false, () -> false, () -> false, () -> false, () -> false).get();
        UserApiService userApi = UserApiService_Factory.create(() -> userCache, () -> gateway, () -> errors, () -> store, () -> HipaaWebsiteObservable_Factory.create(() -> handler).get(),
                UserAccountProvider.getInstance()).get();
        // The session source is a SwitchableSource built with null, and all seven trailing flags
        // are false.
        users = UserService_Factory.create(() -> userApi, () -> status, () -> new UserSession.SwitchableSource(null),
                () -> false, () -> false, () -> false, () -> false, () -> false, () -> false, () -> false).get();

        // A single-region configuration: US maps to one client id and one host on port 8443.
        Auth0Configuration auth0 = new Auth0Configuration(Collections.singletonMap(Region.US, "client-id"),
                Collections.singletonMap(Region.US, "auth.app-host.test:8443"), "rewards");
        // The agent joins sign-in, sign-up, sign-out, account linking and unlinking, and the
        // status service with the store and constants. One supplier returns null.
        agent = AuthenticationAgentFactory.create(ConfigFactory.create(() -> auth0, () -> app, () -> "en"),
                () -> signIn, SignUpService_Factory.create(() -> auth0Credentials), () -> signOut, () -> store,
                ThirdPartyAccountService_Factory.create(LinkAccountApiService_Factory.create(() -> gateway, () -> errors, () -> userCache),
                        UnlinkAccountApiService_Factory.create(() -> gateway, () -> errors, () -> userCache)),
                () -> null, Auth0StatusService_Factory.create(Auth0StatusApiService_Factory.create(() -> gateway, () -> errors), () -> store),
                () -> constants).get();
    }
}
