/*
 * Creates the application's shared objects from an AppModule and a NetworkModule and hands them to
 * the application object, survey classes and library holders through the inject methods. The
 * constructor mostly wires providers. Most are wrapped in DoubleCheck, so an object is created on
 * its first get() and that same object is returned afterwards, while the rest build anew on each
 * get(). The service status is fetched once during construction, because the request gateway and
 * the error handler reach it through a shared one-slot array. createSubcomponent gives
 * per-activity injectors that draw on the same providers.
 */
package app.injection2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import com.calrelor.baselib.common.system.BaseLibBootstrap;
import com.calrelor.baselib.common.system.BaseLibBootstrap_Factory;
import com.calrelor.baselib.common.system.BaseLibBootstrap_SignOutEntry_Factory;
import com.calrelor.baselib.common.system.ConnectivityMonitor;
import com.calrelor.baselib.common.system.ConnectivityMonitor_MembersInjector;
import com.calrelor.baselib.common.system.EnvironmentConfig;
import com.calrelor.baselib.common.system.EnvironmentConfig_InjectHolder_MembersInjector;
import com.calrelor.baselib.common.system.HipaaWebsiteObservable_Factory;
import com.calrelor.baselib.common.system.LocationUtils_Factory;
import com.calrelor.baselib.common.system.MaintenanceObservable_Factory;
import com.calrelor.baselib.common.system.NetworkMonitor_Factory;
import com.calrelor.baselib.common.system.NetworkObservable_Factory;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.PersistentStore_Factory;
import com.calrelor.baselib.common.system.PingApiService_Factory;
import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.ServiceStatus_Observable_Factory;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.SessionObservable_Factory;
import com.calrelor.baselib.common.system.UpgradeObservable_Factory;
import com.calrelor.baselib.common.system.UserObservable_Factory;
import com.calrelor.baselib.services.Auth0CredentialApiInput_Factory;
import com.calrelor.baselib.services.Auth0CredentialApiService_Factory;
import com.calrelor.baselib.services.Auth0StatusApiService_Factory;
import com.calrelor.baselib.services.Auth0StatusService_Factory;
import com.calrelor.baselib.services.CredentialApiInput_Factory;
import com.calrelor.baselib.services.CredentialApiService_Factory;
import com.calrelor.baselib.services.GraphGateway;
import com.calrelor.baselib.services.GraphGateway_InjectHolder_MembersInjector;
import com.calrelor.baselib.services.LinkAccountApiService_Factory;
import com.calrelor.baselib.services.NonceApiService_Factory;
import com.calrelor.baselib.services.SignInService;
import com.calrelor.baselib.services.SignInService_Factory;
import com.calrelor.baselib.services.SignOutApiService_Factory;
import com.calrelor.baselib.services.SignOutService;
import com.calrelor.baselib.services.SignOutService_Factory;
import com.calrelor.baselib.services.SignUpService_Factory;
import com.calrelor.baselib.services.ThirdPartyAccountService_Factory;
import com.calrelor.baselib.services.UnlinkAccountApiService_Factory;
import com.calrelor.baselib.services.UserApiService_Factory;
import com.calrelor.baselib.services.UserService;
import com.calrelor.baselib.services.UserService_Factory;
import com.calrelor.baselib.utils.ApiErrorHandler;
import com.calrelor.baselib.utils.ApiErrorHandlerInjector;
import com.calrelor.coreext.data.TrapHost;
import com.calrelor.coreext.utils.ApiErrorReporter;
import com.calrelor.mpa.core.MobilePanelBaseApplication;
import com.calrelor.mpa.data.services.implementations.InternalSurveyService;
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache;
import com.calrelor.mpa.data.services.implementations.TrapHostMembersInjector;
import com.calrelor.mpa.flow.root.survey.SurveyErrorReporter;
import com.calrelor.mpa.flow.root.survey.SurveyLauncher;

import java.util.Collections;

import javax.inject.Provider;

import app.analytics.EventTrackerFactory;
import app.analytics.TrackerFactory;
import app.auth.AuthenticationAgentFactory;
import app.auth.ConfigFactory;
import app.auth.HelperFactory;
import app.config.ApiConstants;
import app.config.UrlProvider;
import app.config.UserSession;
import app.di.AppModule;
import app.injection.CoreInjector;
import app.logging.CacheKey;
import app.logging.ClientConfig;
import app.logging.DebugMenu;
import app.logging.EventListener;
import app.network.request.ApiResponse;
import app.network.request.BaseApiRequest;
import app.network.request.DefaultApiRequestProvider;
import app.network2.DeviceLocale;
import app.network2.NetworkModule;
import app.nre.injection.RewardsVisitor;
import app.nre.injection.VisitorFactory;
import app.plan.Plan;
import app.plan.UserAccountProvider;
import app.rewards.RewardsEndFlowHandler;
import app.safetynet.AttestationClientFactory;
import app.survey.DocumentEvents;
import app.survey.HandlerProvider;
import app.survey3.SurveyTestRunner;
import app.config.DateFormatterProvider;
import app.config.JsonParserFactory;
import app.render.HtmlImageResizer;
import app.render.ImageLoader;
import app.render.ImageLoaderMembersInjector;
import app.render.TokenCache;
import com.calrelor.coreext.data.LanguageDetails_Factory;
import com.calrelor.coreext.data.LocaleHelper;
import com.calrelor.coreext.data.LocaleHelper_Factory;
import com.calrelor.coreext.data.answer.csv.ResponseCsvBuilder_Factory;
import com.calrelor.mpa.data.services.implementations.ImageViewMembersInjector;
import survey.debug.SurveyAssetLoader;
import survey.debug.SurveyDebugMenu;
import touch.TapOverlayInstaller;
import app.survey3.TestSurveySimulator;
import app.tracking.Analytics;
import app.usercache.UserCache;
import app.usercache.UserCacheFactory;
import dagger.internal.DoubleCheck;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import survey.DebugMenuImplFactory;
import survey.SnapshotRecorderFactory;

/**
 * The application component that Dagger would generate for {@link AppComponent}: built from
 * {@link AppModule} and {@link NetworkModule}, it hands on to the first commit's own factories and
 * members injectors. Singletons are held in DoubleCheck providers.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Kept for the inject methods, which build listeners, interceptors and contexts from these
     * values after construction rather than through providers.
     */
    private final Application application;
    private final ClientConfig clientConfig;
    private final CacheKey cacheKey;
    private final NetworkModule networkModule;

    private final Provider<Handler> handler;
    private final Provider<PersistentStore> persistentStore;
    private final Provider<SessionObservable> sessionObservable;
    private final Provider<String> userAgent;
    private final Provider<ApiConstants> apiConstants;
    private final Provider<OkHttpClient> httpClient;
    private final Provider<ApiErrorHandler> errorHandler;
    private final Provider<ServiceStatus.Observable> serviceStatus;
    private final Provider<BaseApiRequest> gateway;
    private final Provider<SignOutService> signOutService;
    private final Provider<SignInService> signInService;
    private final Provider<UserCache> userCache;
    private final Provider<UserService> userService;
    private final Provider<UserSession.SwitchableSource> signedInUser;
    private final Provider<AuthenticationAgent> authenticationAgent;
    private final Provider<BaseLibBootstrap> baseLibBootstrap;
    private final Provider<Object> documentEvents;
    private final Provider trackEvent;
    private final Provider authErrorEvent;
    private final Provider integrityManager;
    private final Provider analyticsTracker;
    private final Provider networkObservable;

    /**
     * Each lambda here reads only fields assigned above it, and the service status is forced
     * partway through. Moving an assignment or that forced get() can change what is built, and
     * when.
     */
    private AppComponent2(AppModule appModule, NetworkModule networkModule) {
        this.application = appModule.provideApplication();
        this.clientConfig = appModule.provideClientConfig();
        this.cacheKey = appModule.provideCacheKey();
        this.networkModule = networkModule;
        final Context context = appModule.provideContext();
        // One DeviceLocale feeds every language and country supplier. The value is read when a
        // provider runs, and for cached providers such as apiConstants that happens once, so a
        // later language change does not reach them.
        final DeviceLocale locale = new DeviceLocale();

        // One main-looper Handler, shared by the observables built below and by the connectivity
        // monitor.
        handler = DoubleCheck.provider(() -> new Handler(Looper.getMainLooper()));
        persistentStore = DoubleCheck.provider(() -> PersistentStore_Factory.newInstance(context));
        sessionObservable = DoubleCheck.provider(SessionObservable_Factory.create(handler, persistentStore));
        // Built from the device model and the client config; the same user agent also goes into
        // the header interceptor of httpClient and of injectCore.
        userAgent = DoubleCheck.provider(() -> networkModule.userAgent(context, Build.MODEL, clientConfig));
        apiConstants = DoubleCheck.provider(() -> {
            // The REST base takes the host chosen from cacheKey and the stored settings, localizes
            // it with the device language and passes it through httpsUrl. That URL and its API v1
            // form both go to createSessionState, with the GraphQL URL built from the graph host.
            UrlProvider https = networkModule.httpsUrl(networkModule.localizedUrl(locale.getLanguage(),
                    networkModule.hostUrl(cacheKey, persistentStore.get())));
            return networkModule.createSessionState(context, persistentStore.get(), userAgent.get(), null, null,
                    networkModule.apiV1Url(https), null, https,
                    networkModule.graphqlUrl(networkModule.graphUrl(cacheKey, persistentStore.get())), null);
        });
        networkObservable = DoubleCheck.provider(NetworkObservable_Factory.create(apiConstants, handler));
        // The client gets the context, session and header interceptors in this argument order.
        // injectCore later builds a second session interceptor on the same shared session
        // observable.
        httpClient = DoubleCheck.provider(() -> NetworkModule.createMinimalHttpClient(
                networkModule.contextInterceptor(context), networkModule.sessionInterceptor(sessionObservable.get()),
                networkModule.headerInterceptor(userAgent.get(), networkModule.deviceInfo(Build.MODEL, clientConfig)),
                clientConfig));
        // A one-slot holder that lets the gateway and the error handler refer to the service
        // status before it exists. The gateway's supplier and the error handler's lazy read the
        // slot when asked, the serviceStatus provider fills it, and a read before that gives null.
        final ServiceStatus.Observable[] status = new ServiceStatus.Observable[1];
        // Created with only the context; its session, upgrade and status parts are injected inside
        // the serviceStatus provider.
        errorHandler = DoubleCheck.provider(() -> new ApiErrorHandler(context));
        // Builds the API v1 base URL with the same chain as apiConstants. Because it is a
        // supplier, it is worked out again from the current store and language each time the
        // gateway calls it.
        gateway = DoubleCheck.provider(DefaultApiRequestProvider.create(
                () -> networkModule.apiV1Url(networkModule.httpsUrl(networkModule.localizedUrl(locale.getLanguage(),
                        networkModule.hostUrl(cacheKey, persistentStore.get())))),
                networkModule::requestBuilder, networkModule::responseConverter, httpClient, errorHandler,
                apiConstants, () -> status[0]));
        // Maintenance checks go through a ping service on the gateway; this one cached observable
        // is shared by the service status and the bootstrap.
        Provider maintenance = DoubleCheck.provider(MaintenanceObservable_Factory.create(handler, sessionObservable,
                handler, PingApiService_Factory.create(gateway, errorHandler)));
        serviceStatus = DoubleCheck.provider(() -> {
            // On the first run this creates the status from the network and maintenance
            // observables and stores it in the slot. It then completes the error handler with the
            // session observable, a new upgrade observable and a lazy read of that slot; later
            // runs return the stored value.
            if (status[0] == null) {
                status[0] = ServiceStatus_Observable_Factory.create(handler, networkObservable, maintenance).get();
                ApiErrorHandler errors = errorHandler.get();
                ApiErrorHandlerInjector.injectSessionObservable(errors, sessionObservable.get());
                ApiErrorHandlerInjector.injectUpgradeObservable(errors, UpgradeObservable_Factory.create(handler).get());
                ApiErrorHandlerInjector.injectServiceStatusProvider(errors, DoubleCheck.lazy(() -> status[0]));
            }
            return status[0];
        });
        // Forced here so the slot and the error handler are filled before the constructor returns.
        // Without it the gateway's status supplier gives null until something first asks for
        // serviceStatus.
        serviceStatus.get();

        // These suppliers are not cached: the client id and model are read on each call, and
        // location makes a new LocationUtils each time from the context and the device country.
        Provider<String> clientId = () -> cacheKey.clientId;
        Provider<String> device = () -> Build.MODEL;
        Provider location = () -> LocationUtils_Factory.create(() -> context, locale::getCountry).get();
        // nonce and credentials are not wrapped in DoubleCheck, so each use goes through their
        // factories. credentials ties the gateway, stored settings, nonce service and device
        // details together for signInService.
        Provider nonce = NonceApiService_Factory.create(gateway, errorHandler, clientId);
        Provider credentials = CredentialApiService_Factory.create(gateway, errorHandler, persistentStore, nonce,
                CredentialApiInput_Factory.create(clientId, device, locale::getLanguage, persistentStore, location),
                sessionObservable);
        signOutService = DoubleCheck.provider(SignOutService_Factory.create(
                SignOutApiService_Factory.create(gateway, persistentStore, sessionObservable), apiConstants, persistentStore));
        // One cached Auth0 credential service, used by both signInService and the sign-up service
        // of the authentication agent.
        Provider auth0Credentials = DoubleCheck.provider(Auth0CredentialApiService_Factory.create(gateway, errorHandler,
                persistentStore, sessionObservable, Auth0CredentialApiInput_Factory.create(clientId, device, location)));
        signInService = DoubleCheck.provider(SignInService_Factory.create(credentials, signOutService, auth0Credentials,
                sessionObservable, persistentStore));
        userCache = DoubleCheck.provider(UserCacheFactory.create(() -> context, sessionObservable, serviceStatus,
                UserObservable_Factory.create(handler), () -> false, () -> false, () -> false, () -> false,
                () -> false, () -> false, () -> false));
        // Starts with a null source; the same switchable source goes to userService and to the
        // sign-out entry of the bootstrap.
        signedInUser = DoubleCheck.provider(() -> new UserSession.SwitchableSource(null));
        userService = DoubleCheck.provider(UserService_Factory.create(
                UserApiService_Factory.create(userCache, gateway, errorHandler, persistentStore,
                        HipaaWebsiteObservable_Factory.create(handler), UserAccountProvider.getInstance()),
                serviceStatus, signedInUser, () -> false, () -> false, () -> false, () -> false, () -> false,
                () -> false, () -> false));
        // The agent gathers the auth config, made by AuthConfigFactory with the context and
        // language, plus the sign-in, sign-up, sign-out, account link and unlink, and Auth0 status
        // services, all on the one gateway and error handler.
        authenticationAgent = DoubleCheck.provider(AuthenticationAgentFactory.create(
                ConfigFactory.create(() -> new AuthConfigFactory().createAuthConfig(context), () -> context,
                        locale::getLanguage),
                signInService, SignUpService_Factory.create(auth0Credentials), signOutService, persistentStore,
                ThirdPartyAccountService_Factory.create(
                        LinkAccountApiService_Factory.create(gateway, errorHandler, userCache),
                        UnlinkAccountApiService_Factory.create(gateway, errorHandler, userCache)),
                () -> null, Auth0StatusService_Factory.create(Auth0StatusApiService_Factory.create(gateway, errorHandler),
                        persistentStore), apiConstants));
        // The bootstrap combines a network monitor, the shared maintenance and status observables,
        // and a sign-out entry built on the session observable, the store and the signed-in user.
        baseLibBootstrap = DoubleCheck.provider(BaseLibBootstrap_Factory.create(
                NetworkMonitor_Factory.create(networkObservable, handler, () -> context), maintenance,
                BaseLibBootstrap_SignOutEntry_Factory.create(sessionObservable, persistentStore, signedInUser),
                serviceStatus));
        // One document events object on the main handler, shared by injectCore,
        // injectSurveyScreen, the subcomponent's test runner and visitorFactory.
        documentEvents = DoubleCheck.provider(HandlerProvider.of(handler));
        analyticsTracker = DoubleCheck.provider(EventTrackerFactory.getInstance());
        // trackEvent is not cached. authErrorEvent and integrityManager are built on it, and
        // injectCore hands trackEvent and both of these to the application.
        trackEvent = TrackerFactory.create(analyticsTracker, serviceStatus);
        authErrorEvent = HelperFactory.create(trackEvent);
        integrityManager = DoubleCheck.provider(AttestationClientFactory.create(trackEvent));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A module left unset reaches the constructor as null. A null AppModule fails at once. A null
     * NetworkModule fails while the gateway is set up, since networkModule::requestBuilder needs
     * its receiver at that point.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = networkModule;
            return this;
        }

        public AppComponent2 build() {
            return new AppComponent2(appModule, networkModule);
        }
    }

    /**
     * The first call triggers get() on authenticationAgent, baseLibBootstrap and userService,
     * which builds most of the graph. The event listener, the three interceptors and the analytics
     * client are new objects on each call.
     */
    @Override
    public void injectCore(MobilePanelBaseApplication instance) {
        CoreInjector.setNavigationHandler(instance, authErrorEvent);
        CoreInjector.setAuthenticationAgent(instance, authenticationAgent.get());
        CoreInjector.setBootstrap(instance, baseLibBootstrap.get());
        CoreInjector.setUserService(instance, userService.get());
        CoreInjector.setEventListener(instance, new EventListener(clientConfig, cacheKey));
        CoreInjector.setRequestInterceptor(instance, networkModule.contextInterceptor(application));
        // The analytics client gets a DebugMenu that returns an empty list and a snapshot recorder
        // fed by the shared document events.
        CoreInjector.setAnalyticsClient(instance, DebugMenuImplFactory.create(
                () -> (DebugMenu) Collections::emptyList, SnapshotRecorderFactory.create(documentEvents)).get());
        CoreInjector.setDocumentEvents(instance, (DocumentEvents) documentEvents.get());
        CoreInjector.setSecondaryInterceptor(instance, networkModule.sessionInterceptor(sessionObservable.get()));
        CoreInjector.setNavigationHandlerTwo(instance, integrityManager);
        CoreInjector.setSyncClient(instance, ComponentFactory.createComponent());
        CoreInjector.setSessionObservable(instance, sessionObservable.get());
        CoreInjector.setHandlerThree(instance, trackEvent);
        CoreInjector.setTertiaryInterceptor(instance, networkModule.headerInterceptor(userAgent.get(),
                networkModule.deviceInfo(Build.MODEL, clientConfig)));
    }

    @Override
    public void injectScreen(Analytics instance) {
        instance.tracker = (app.analytics.AnalyticsTracker) analyticsTracker.get();
    }

    /**
     * The menu and the loader each get their own SurveyAssetLoader, because surveyAssetLoader()
     * builds a new one per call; both are bound to the application.
     */
    @Override
    public void injectLoader(TestSurveySimulator instance) {
        instance.context = application;
        instance.config = surveyDebugMenu();
        instance.configHelper = surveyAssetLoader();
    }

    private SurveyAssetLoader surveyAssetLoader() {
        SurveyAssetLoader loader = new SurveyAssetLoader();
        loader.context = application;
        return loader;
    }

    /**
     * Not cached either: each call gives a new menu with its own new asset loader, and that
     * includes each lazy made in createSubcomponent.
     */
    private SurveyDebugMenu surveyDebugMenu() {
        SurveyDebugMenu menu = new SurveyDebugMenu();
        menu.helper = surveyAssetLoader();
        return menu;
    }

    @Override
    public void injectDataServices(InternalSurveyService instance) {
        TrapHostMembersInjector.injectTrapHost(instance, new TrapHost());
    }

    @Override
    public void injectDataRepository(RewardsSurveyCache instance) {
        // The repository gets the application as context, a locale helper and unavailable-image
        // drawables built from it, and an HTML image resizer around a fresh ImageLoader that is
        // given the application first.
        ImageViewMembersInjector.injectContext(instance, application);
        ImageViewMembersInjector.injectLocalHelper(instance,
                (LocaleHelper) LocaleHelper_Factory.create(LanguageDetails_Factory.create(() -> application), () -> application).get());
        ImageViewMembersInjector.injectImageNotAvailableDrawables(instance, app.contrast.ContextProvider.create(() -> application).get());
        ImageLoader imageLoader = new ImageLoader();
        ImageLoaderMembersInjector.injectContext(imageLoader, application);
        ImageViewMembersInjector.injectImageTagRaker(instance, new HtmlImageResizer(application, imageLoader));
    }

    @Override
    public void injectSurveyFlow(SurveyErrorReporter instance) {
        instance.sessionManager = JsonParserFactory.create();
        ApiErrorReporter.Builder maker = new ApiErrorReporter.Builder();
        maker.csvBuilder = ResponseCsvBuilder_Factory.create(DateFormatterProvider::create,
                LanguageDetails_Factory.create(() -> application)).get();
        instance.maker = maker;
    }

    @Override
    public void injectSurveyScreen(SurveyLauncher instance) {
        instance.checkroom = new TokenCache();
        instance.flowSessionMonitor = (DocumentEvents) documentEvents.get();
        instance.trapHost = new TrapHost();
    }

    @Override
    public SharedInjector createSubcomponent(ActivityWrapper module) {
        // Returns an injector for one activity wrapper. The test runner, tap overlay installer and
        // debug menu are lazies, so each is built on its first get() and then reused for that
        // instance, while another injected instance gets new lazies.
        return instance -> {
            instance.testSurveyRunner = DoubleCheck.lazy(() -> {
                SurveyTestRunner runner = new SurveyTestRunner();
                // The runner's context and the installer's activity come from the wrapper, and the
                // runner shares the application-wide document events.
                runner.context = ContextProvider.provideContext(module);
                runner.flowSessionMonitor = (DocumentEvents) documentEvents.get();
                return runner;
            });
            instance.debugDelegate = DoubleCheck.lazy(() -> {
                TapOverlayInstaller installer = new TapOverlayInstaller();
                installer.activity = ActivityProvider.provideActivity(module);
                return installer;
            });
            instance.testSurveyConfig = DoubleCheck.lazy(this::surveyDebugMenu);
        };
    }

    /**
     * Each getter goes through a cached provider, so repeated calls return the same object; the
     * first call builds it along with its dependencies.
     */
    @Override
    public ApiConstants getSettings() {
        return apiConstants.get();
    }

    @Override
    public SignInService getSignInService() {
        return signInService.get();
    }

    @Override
    public SignOutService getSignOutService() {
        return signOutService.get();
    }

    @Override
    public UserService getUserService() {
        return userService.get();
    }

    @Override
    public VisitorFactory visitorFactory() {
        // A new factory, end-flow handler and TrapHost on each call; only the document events
        // object is shared.
        return new RewardsVisitor.Factory((DocumentEvents) documentEvents.get(), new RewardsEndFlowHandler(new TrapHost()));
    }

    @Override
    public void injectEnvironment(EnvironmentConfig.InjectHolder injectHolder) {
        EnvironmentConfig_InjectHolder_MembersInjector.injectPersistentStore(injectHolder, persistentStore.get());
        EnvironmentConfig_InjectHolder_MembersInjector.injectSessionObserver(injectHolder, sessionObservable.get());
    }

    @Override
    public void injectGraphGateway(GraphGateway.InjectHolder injectHolder) {
        // The graph gateway gets the same OkHttp client and ApiConstants as the REST gateway, so
        // both send through the same interceptors.
        GraphGateway_InjectHolder_MembersInjector.injectContext(injectHolder, application);
        GraphGateway_InjectHolder_MembersInjector.injectHttpClient(injectHolder, httpClient.get());
        GraphGateway_InjectHolder_MembersInjector.injectNetwork(injectHolder, apiConstants.get());
    }

    @Override
    public void injectRewards(Plan.ContextHolder injectHolder) {
        injectHolder.context = application;
    }

    @Override
    public void injectConnectivityMonitor(ConnectivityMonitor monitor) {
        // Gives the monitor the shared main handler and casts the raw network observable
        // provider's object to NetworkObservable.
        ConnectivityMonitor_MembersInjector.injectMHandler(monitor, handler.get());
        ConnectivityMonitor_MembersInjector.injectMNetworkObservable(monitor,
                (com.calrelor.baselib.common.system.NetworkObservable) networkObservable.get());
    }
}
