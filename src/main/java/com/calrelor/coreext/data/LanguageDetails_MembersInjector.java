/*
 * Sets the Context field on an existing LanguageDetails, either from its provider through
 * injectMembers or directly through the static injectMContext that LanguageDetails_Factory also
 * calls; each injectMembers call fetches a fresh value from the provider.
 */
package com.calrelor.coreext.data;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;

public final class LanguageDetails_MembersInjector implements MembersInjector<LanguageDetails> {
    private final Provider mContextProvider;

    public LanguageDetails_MembersInjector(Provider contextProvider) {
        this.mContextProvider = contextProvider;
    }

    @Override
    public void injectMembers(LanguageDetails instance) {
        injectMContext(instance, (Context) mContextProvider.get());
    }

    public static MembersInjector create(Provider contextProvider) {
        return new LanguageDetails_MembersInjector(contextProvider);
    }

    public static void injectMContext(LanguageDetails instance, Context mContext) {
        instance.mContext = mContext;
    }
}
