/*
 * Builds IntegrityTokenProvider instances for injection. Each get() call creates a new instance
 * through createClient() and then passes the stored dependency provider to
 * AttestationClientInjector.
 */
package app.safetynet;

import javax.inject.Provider;
public final class AttestationClientFactory implements Provider {
  private final Provider dependencyProvider;

  public AttestationClientFactory(Provider dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static AttestationClientFactory create(Provider dependencyProvider) {
    return new AttestationClientFactory(dependencyProvider);
  }

  public static IntegrityTokenProvider createClient() {
    return new IntegrityTokenProvider();
  }

  @Override
  public IntegrityTokenProvider get() {
    IntegrityTokenProvider instance = createClient();
    // The dependency is set by field assignment after construction, so the instance's trackEvent
    // is unset until this line runs.
    AttestationClientInjector.injectDependency(instance, dependencyProvider);
    return instance;
  }
}
