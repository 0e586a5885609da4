package com.calrelor.mpa.data.services.implementations;

import com.calrelor.coreext.data.TrapHost;

public final class TrapHostMembersInjector implements am.b_2 {
    private final fn.a_2 trapHostProvider;

    public TrapHostMembersInjector(fn.a_2 trapHostProvider) {
        this.trapHostProvider = trapHostProvider;
    }

    public static am.b_2 create(fn.a_2 trapHostProvider) {
        return new TrapHostMembersInjector(trapHostProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException unless the instance is an InternalSurveyService.
        injectMembers((InternalSurveyService) instance);
    }

    public void injectMembers(InternalSurveyService instance) {
        // The provider is read at each injection, not held from construction.
        injectTrapHost(instance, (TrapHost) trapHostProvider.get());
    }

    public static void injectTrapHost(InternalSurveyService instance, TrapHost trapHost) {
        instance.trapHost = trapHost;
    }
}
