/*
 * Provider that builds a new LocaleHelper on each get, injecting the LanguageDetails and then the
 * Context from their providers. Whether those values are shared or fresh on each call depends on
 * the providers passed to create.
 */
package com.calrelor.coreext.data;

import android.content.Context;

import javax.inject.Provider;

public final class LocaleHelper_Factory implements Provider {
    private final Provider mLanguageDetailsProvider;
    private final Provider mContextProvider;
    public LocaleHelper_Factory(Provider languageDetailsProvider, Provider contextProvider) {
        this.mLanguageDetailsProvider = languageDetailsProvider;
        this.mContextProvider = contextProvider;
    }
    @Override
    public LocaleHelper get() {
        // Both fields are set before the instance is returned, because LocaleHelper reads them
        // without null checks.
        LocaleHelper instance = newInstance();
        LocaleHelper_MembersInjector.injectMLanguageDetails(instance, (LanguageDetails) mLanguageDetailsProvider.get());
        LocaleHelper_MembersInjector.injectMContext(instance, (Context) mContextProvider.get());
        return instance;
    }
    public static LocaleHelper_Factory create(Provider languageDetailsProvider, Provider contextProvider) {
        return new LocaleHelper_Factory(languageDetailsProvider, contextProvider);
    }
    public static LocaleHelper newInstance() {
        return new LocaleHelper();
    }
}
