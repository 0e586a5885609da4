/*
 * Loads the current user's account either from a disk cache or from the "/me" endpoint, pairing
 * the raw JSON with a parsed UserAccount in a JsonData. defer hands this service and the input to
 * Services.observeCacheElseApi, which receives fromCache, fromApi, parseResponse and toCache
 * through this object. Every field is package-private and stays null after the constructor until
 * UserApiService_MembersInjector's static methods assign it, so an instance is usable only after
 * injection. Each parsed result takes a fresh UserAccount from mUserProvider instead of reusing
 * one shared account.
 */
package com.calrelor.baselib.services;

import app.plan.UserAccount;
import app.usercache.UserCache;
import app.config.ThreadInfo;

import com.calrelor.baselib.common.system.HipaaWebsiteObservable;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;
import lombok.SneakyThrows;

import app.network.request.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
public class UserApiService implements ApiService<UserService.Input, JsonData<UserAccount>> {

    UserCache mDiskCache;

    BaseApiRequest mGateway;

    ApiErrorHandler mErrorHandler;

    PersistentStore mPersistentStore;

    HipaaWebsiteObservable mHipaaWebsite;

    Provider<UserAccount> mUserProvider;

    UserApiService() {
    }

    @Override
    public Observable<JsonData<UserAccount>> defer(UserService.Input input) {
        // Observable.defer postpones the cache-or-API work until subscription, and each new
        // subscription runs it again.
        return Observable.defer(() ->
                Services.observeCacheElseApi(this, input, "get user - input: " + input));
    }

    @Override
    public Observable<JsonData<UserAccount>> fromCache(UserService.Input input) {
        // A forced fetch bypasses the disk cache by completing empty, which reads as a cache miss.
        if (input.isForceFetch()) {
            return Observable.empty();
        }
        JSONObject json = null;
        // Read or JSON parse failures are logged with the current thread's description and treated
        // as a miss, so they never surface as errors here.
        try {
            json = mDiskCache.loadCachedUser(input);
        } catch (IOException | JSONException e) {
            Logger2.error(e, ThreadInfo.describeCurrentThread());
        }
        // A null load means a miss; on a hit a new account from the provider is filled from the
        // cached JSON, and whatever updateFrom returns becomes the data.
        return json == null ? Observable.empty() :
                Observable.just(new JsonData<>(
                        json,
                        mUserProvider.get().updateFrom(json)));
    }

    @Override
    public Observable<JsonData<UserAccount>> fromApi(UserService.Input input) {
        // Each enabled flag adds one query entry with value "1", and disabled flags are left out
        // rather than sent as "0"; for example, with only group owner and user permissions enabled
        // the map holds include_group_owner and include_user_perms.
        Map<String, String> queries = new HashMap<>();

        if (input.isIncludeGroupOwner()) {
            queries.put("include_group_owner", "1");
        }

        if (input.isIncludeUserPermissions()) {
            queries.put("include_user_perms", "1");
        }

        if(input.isIncludeResponseBasedPricing()) {
            queries.put("include_rbp", "1");
        }

        if(input.isIncludeAssetPerms()) {
            queries.put("include_asset_perms", "1");
        }

        if(input.isIncludeSeatRequestStatus()) {
            queries.put("include_seat_request_status","1");
        }

        if(input.isIncludeResponseBaseAccessControl()) {
            queries.put("include_rbac", "1");
        }

        if(input.isIncludeDataFeaturesBWAI()) {
            queries.put("include_gpt", "1");
        }

        // The request always targets "/me"; only the query map changes with the input.
        final BaseApiRequest.RequestBuilder request = mGateway.newRequest("/me");

        // With no flags set the builder is used as is, without calling queries.
        return (queries.isEmpty() ? request : request.queries(queries))
                .get$()
                .map(this::parseResponse)
                .doOnNext(data -> mPersistentStore.setUser(data.data))
                .doOnNext(data -> {
                    // Runs after setUser has stored the account, and raises the HIPAA event only
                    // when the account has HIPAA enabled and no PIN is stored; an existing PIN
                    // suppresses it.
                    if (data.data.isHipaaEnabled() && mPersistentStore.getHipaaPin() == null) {
                        mHipaaWebsite.emitEnabled(null);
                    }
                });
    }

    @Override
    public JsonData<UserAccount> parseResponse(String response) throws SmException {
        // optJSONObject yields null when "data" is missing or is not an object, so json, and with
        // it the returned JsonData.json, may be null; failures from parseJsonOrThrow reach the
        // caller as SmException.
        final JSONObject json = mErrorHandler.parseJsonOrThrow(response).optJSONObject("data");

        // A new account per response keeps separate calls from sharing one mutable UserAccount.
        final UserAccount user = mUserProvider.get();
        user.updateFrom(json);

        return new JsonData<>(json, user);
    }

    @Override
    @SneakyThrows
    public void toCache(UserService.Input input, JsonData<UserAccount> data) {
        // The IOException is wrapped in SmException, and @SneakyThrows lets that checked exception
        // leave a method whose signature declares none.
        try {
            mDiskCache.storeUser(input, data.json);
        } catch (IOException e) {
            throw new SmException(e);
        }
    }
}
