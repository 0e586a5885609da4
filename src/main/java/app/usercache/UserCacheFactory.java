/*
 * Provider that builds a UserCache from eleven dependency providers. get() first constructs the
 * cache with only a context and a session observable. The constructor immediately registers the
 * user cache path and subscribes to session events. get() then sets the service status, the user
 * observable and seven Boolean flags as fields. Each call returns a new instance, and each
 * instance adds its own session subscription.
 */
package app.usercache;

import android.content.Context;

import com.calrelor.baselib.common.system.ServiceStatus;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.common.system.UserObservable;

import javax.inject.Provider;
public final class UserCacheFactory implements Provider {
  /**
   * Context and session are the only providers the constructor consumes. The others supply fields
   * that are set after construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionObservable> sessionObservableProvider;

  private final Provider<ServiceStatus.Observable> serviceStatusProvider;

  private final Provider<UserObservable> userObservableProvider;

  /**
   * Seven Boolean providers, one for each flag field. Each is read once per get() call.
   */
  private final Provider<Boolean> flagOneProvider;

  private final Provider<Boolean> flagTwoProvider;

  private final Provider<Boolean> flagThreeProvider;

  private final Provider<Boolean> flagFourProvider;

  private final Provider<Boolean> flagFiveProvider;

  private final Provider<Boolean> flagSixProvider;

  private final Provider<Boolean> flagSevenProvider;

  public UserCacheFactory(Provider<Context> contextProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<ServiceStatus.Observable> serviceStatusProvider,
      Provider<UserObservable> userObservableProvider, Provider<Boolean> flagOneProvider,
      Provider<Boolean> flagTwoProvider, Provider<Boolean> flagThreeProvider,
      Provider<Boolean> flagFourProvider, Provider<Boolean> flagFiveProvider,
      Provider<Boolean> flagSixProvider, Provider<Boolean> flagSevenProvider) {
    this.contextProvider = contextProvider;
    this.sessionObservableProvider = sessionObservableProvider;
    this.serviceStatusProvider = serviceStatusProvider;
    this.userObservableProvider = userObservableProvider;
    this.flagOneProvider = flagOneProvider;
    this.flagTwoProvider = flagTwoProvider;
    this.flagThreeProvider = flagThreeProvider;
    this.flagFourProvider = flagFourProvider;
    this.flagFiveProvider = flagFiveProvider;
    this.flagSixProvider = flagSixProvider;
    this.flagSevenProvider = flagSevenProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static UserCacheFactory create(Provider<Context> contextProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<ServiceStatus.Observable> serviceStatusProvider,
      Provider<UserObservable> userObservableProvider, Provider<Boolean> flagOneProvider,
      Provider<Boolean> flagTwoProvider, Provider<Boolean> flagThreeProvider,
      Provider<Boolean> flagFourProvider, Provider<Boolean> flagFiveProvider,
      Provider<Boolean> flagSixProvider, Provider<Boolean> flagSevenProvider) {
    return new UserCacheFactory(contextProvider, sessionObservableProvider, serviceStatusProvider, userObservableProvider, flagOneProvider, flagTwoProvider, flagThreeProvider, flagFourProvider, flagFiveProvider, flagSixProvider, flagSevenProvider);
  }

  /**
   * Builds the cache without field injection. serviceStatus and userObservable stay null until
   * they are set, so a cache from this method alone cannot check freshness or notify observers.
   */
  public static UserCache createUserCache(Context context, SessionObservable sessionObservable) {
    return new UserCache(context, sessionObservable);
  }

  @Override
  public UserCache get() {
    // Construction already subscribes to session events before any field is injected.
    UserCache instance = createUserCache(contextProvider.get(), sessionObservableProvider.get());
    // Service status is set through the base-class injector because the field is declared on
    // BaseDiskCache.
    BaseDiskCacheInjector.injectServiceStatus(instance, serviceStatusProvider.get());
    UserCacheInjector.setUserObservable(instance, userObservableProvider.get());
    UserCacheInjector.setFlagOne(instance, flagOneProvider.get());
    UserCacheInjector.setFlagTwo(instance, flagTwoProvider.get());
    UserCacheInjector.setFlagThree(instance, flagThreeProvider.get());
    UserCacheInjector.setFlagFour(instance, flagFourProvider.get());
    UserCacheInjector.setFlagFive(instance, flagFiveProvider.get());
    UserCacheInjector.setFlagSix(instance, flagSixProvider.get());
    UserCacheInjector.setFlagSeven(instance, flagSevenProvider.get());
    return instance;
  }
}
