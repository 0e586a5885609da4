package com.calrelor.baselib.services;

import io.reactivex.Observable;

public class ThirdPartyAccountService {
    LinkAccountApiService mLinkApiService;
    UnlinkAccountApiService mUnlinkApiService;

    /**
     * @param thirdPartyName name of the third party sso service.
     * @param ssoToken token issued by the third party service.
     */
    public Observable<String> link(final String thirdPartyName, final String ssoToken) {
        // Both arguments reach the link service unchanged, wrapped in one Input.
        return mLinkApiService.defer(new LinkAccountApiService.Input(thirdPartyName, ssoToken));
    }

    /**
     * Unlinking passes only the name and no token. UnlinkAccountApiService lowercases the name
     * before sending it.
     */
    public Observable<String> unlink(final String thirdPartyName) {
        return mUnlinkApiService.defer(thirdPartyName);
    }
}
