/*
 * Dagger-style factory that produces a ContextInjector with its session provider already set.
 */
package survey.flow;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ContextSupplier implements Provider {
	private final Provider provider;

	public ContextSupplier(Provider provider) {
		this.provider = provider;
	}

	public static ContextSupplier of(Provider provider) {
		return new ContextSupplier(provider);
	}

	public static ContextInjector createBinder() {
		return new ContextInjector();
	}

	/**
	 * Each call builds a new injector whose session provider is wrapped by DoubleCheck.lazy.
	 */
	@Override
	public ContextInjector get() {
		ContextInjector instance = createBinder();
		// DoubleCheck.lazy means the wrapped provider is asked for the session only on first use,
		// and that injector reuses it afterwards.
		ProviderBinding.setProvider(instance, DoubleCheck.lazy(provider));
		return instance;
	}
}
