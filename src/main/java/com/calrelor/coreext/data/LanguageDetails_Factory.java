/*
 * Provider that creates a new LanguageDetails on every get and injects the Context from
 * mContextProvider before returning it; the providers are raw types, so the cast in get is what
 * checks for a Context.
 */
package com.calrelor.coreext.data;

import android.content.Context;

import javax.inject.Provider;

public final class LanguageDetails_Factory implements Provider {
    private final Provider mContextProvider;
    public LanguageDetails_Factory(Provider contextProvider) {
        this.mContextProvider = contextProvider;
    }
    @Override
    public LanguageDetails get() {
        LanguageDetails instance = newInstance();
        LanguageDetails_MembersInjector.injectMContext(instance, (Context) mContextProvider.get());
        return instance;
    }
    public static LanguageDetails_Factory create(Provider contextProvider) {
        return new LanguageDetails_Factory(contextProvider);
    }
    public static LanguageDetails newInstance() {
        return new LanguageDetails();
    }
}
