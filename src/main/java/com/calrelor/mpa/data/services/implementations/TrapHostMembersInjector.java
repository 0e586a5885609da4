/*
 * Fills the trapHost field of an InternalSurveyService from a stored provider.
 * injectMembers(Object) casts its argument, so a non-InternalSurveyService throws
 * ClassCastException. The typed overload calls get once per call and passes the cast result to the
 * static injectTrapHost, which can also be called directly.
 */
package com.calrelor.mpa.data.services.implementations;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.calrelor.coreext.data.TrapHost;

public final class TrapHostMembersInjector implements MembersInjector {
    private final Provider trapHostProvider;

    public TrapHostMembersInjector(Provider trapHostProvider) {
        this.trapHostProvider = trapHostProvider;
    }

    public static MembersInjector create(Provider trapHostProvider) {
        return new TrapHostMembersInjector(trapHostProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((InternalSurveyService) instance);
    }

    public void injectMembers(InternalSurveyService instance) {
        injectTrapHost(instance, (TrapHost) trapHostProvider.get());
    }

    public static void injectTrapHost(InternalSurveyService instance, TrapHost trapHost) {
        instance.trapHost = trapHost;
    }
}
