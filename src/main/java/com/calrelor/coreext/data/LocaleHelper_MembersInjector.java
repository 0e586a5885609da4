/*
 * Fills LocaleHelper's package-private Context and LanguageDetails fields, either from providers
 * through injectMembers or directly through the static setters that LocaleHelper_Factory uses.
 * injectMembers pulls a value from each provider on every call, so injecting the same instance
 * twice replaces both fields.
 */
package com.calrelor.coreext.data;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;

public final class LocaleHelper_MembersInjector implements MembersInjector<LocaleHelper> {
    private final Provider mLanguageDetailsProvider;
    private final Provider mContextProvider;

    public LocaleHelper_MembersInjector(Provider languageDetailsProvider, Provider contextProvider) {
        this.mLanguageDetailsProvider = languageDetailsProvider;
        this.mContextProvider = contextProvider;
    }

    @Override
    public void injectMembers(LocaleHelper instance) {
        // LocaleHelper needs both fields before findLocaleByLanguageId or getLocaleResources is
        // called.
        injectMLanguageDetails(instance, (LanguageDetails) mLanguageDetailsProvider.get());
        injectMContext(instance, (Context) mContextProvider.get());
    }

    public static MembersInjector create(Provider languageDetailsProvider, Provider contextProvider) {
        return new LocaleHelper_MembersInjector(languageDetailsProvider, contextProvider);
    }

    public static void injectMContext(LocaleHelper instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMLanguageDetails(LocaleHelper instance, LanguageDetails mLanguageDetails) {
        instance.mLanguageDetails = mLanguageDetails;
    }
}
