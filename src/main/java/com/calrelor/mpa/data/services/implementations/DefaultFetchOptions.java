package com.calrelor.mpa.data.services.implementations;

import app.network2.ApiOptions;

/**
 * Leaves out the group owner, the permissions and the response based pricing.
 */
public final class DefaultFetchOptions implements ApiOptions.IncludeFlags {
    /**
     * Every flag is a constant false, so each instance requests the same reduced fetch.
     */
    @Override
    public boolean includeGroupOwner() {
        return false;
    }

    @Override
    public boolean includePermissions() {
        return false;
    }

    @Override
    public boolean includeResponseBasedPricing() {
        return false;
    }
}
