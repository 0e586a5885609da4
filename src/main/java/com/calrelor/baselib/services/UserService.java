/*
 * Public entry point for reading the current user: getUser builds an Input, passes it to
 * UserApiService.defer, unwraps the UserAccount from each JsonData, and records every non-null
 * account as the session's current user. A forced fetch is honored only while mStatusObservable
 * reports the service available; otherwise the request proceeds with forceFetch false. The seven
 * Boolean fields set the default query flags for getUser(boolean), and all fields are assigned by
 * UserService_MembersInjector after construction.
 */
package com.calrelor.baselib.services;

import app.plan.UserAccount;
import app.config.UserSession;

import com.calrelor.baselib.common.system.ServiceStatus;

import io.reactivex.Observable;
public class UserService {

    UserApiService mApiService;

    ServiceStatus.Observable mStatusObservable;

    UserSession.SwitchableSource mUserStore;

    /**
     * These seven flags are boxed Booleans, but getUser(boolean) unboxes them into primitive
     * setters, so each must be non-null before that method runs or a NullPointerException results.
     */
    Boolean includeUserGroupOwner;

    Boolean includeUserPermissions;

    Boolean includeResponseBasedPricing;

    Boolean includeAssetPerms;

    Boolean includeSeatRequestStatus;

    Boolean includeResponseBaseAccessControl;

    Boolean includeDataFeaturesBWAI;

    /**
     * Uses the injected defaults for every include flag and only lets the caller choose
     * forceFetch.
     */
    public Observable<UserAccount> getUser(boolean forceFetch) {
        return getUser(new Input()
                .setForceFetch(forceFetch)
                .setIncludeGroupOwner(includeUserGroupOwner)
                .setIncludeUserPermissions(includeUserPermissions)
                .setIncludeResponseBasedPricing(includeResponseBasedPricing)
                .setIncludeAssetPerms(includeAssetPerms)
                .setIncludeSeatRequestStatus(includeSeatRequestStatus)
                .setIncludeResponseBaseAccessControl(includeResponseBaseAccessControl)
                .setIncludeDataFeaturesBWAI(includeDataFeaturesBWAI));
    }

    /**
     * Copies the caller's input into a new Input rather than passing it on, so the caller's object
     * is never modified; for example, if isAvailable() is false and input.isForceFetch() is true,
     * the copy has forceFetch false and the cache is consulted first.
     */
    public Observable<UserAccount> getUser(Input input) {
        return mApiService.defer(new Input()
                .setForceFetch(mStatusObservable.isAvailable() && input.isForceFetch())
                .setIncludeGroupOwner(input.isIncludeGroupOwner())
                .setIncludeUserPermissions(input.isIncludeUserPermissions())
                .setIncludeResponseBasedPricing(input.isIncludeResponseBasedPricing())
                .setIncludeAssetPerms(input.isIncludeAssetPerms())
                .setIncludeSeatRequestStatus(input.isIncludeSeatRequestStatus())
                .setIncludeResponseBaseAccessControl(input.isIncludeResponseBaseAccessControl())
                .setIncludeDataFeaturesBWAI(input.isIncludeDataFeaturesBWAI()))
                .map(data -> data.data)
                .doOnNext(user -> {
                    // Null accounts pass downstream unchanged but are never made the current user.
                    if (user != null) mUserStore.setCurrent(user);
                });
    }

    /**
     * Mutable parameter object whose setters return this for chaining; every flag defaults to
     * false, so an empty Input requests no extra data and allows the cache.
     */
    public static class Input {
        boolean forceFetch;

        boolean includeGroupOwner;

        boolean includeUserPermissions;

        boolean includeResponseBasedPricing;

        boolean includeAssetPerms;

        boolean includeSeatRequestStatus;

        boolean includeResponseBaseAccessControl;

        boolean includeDataFeaturesBWAI;

        public boolean isForceFetch() {
            return forceFetch;
        }

        public boolean isIncludeAssetPerms() {
            return includeAssetPerms;
        }

        public boolean isIncludeDataFeaturesBWAI() {
            return includeDataFeaturesBWAI;
        }

        public boolean isIncludeGroupOwner() {
            return includeGroupOwner;
        }

        public boolean isIncludeResponseBaseAccessControl() {
            return includeResponseBaseAccessControl;
        }

        public boolean isIncludeResponseBasedPricing() {
            return includeResponseBasedPricing;
        }

        public boolean isIncludeSeatRequestStatus() {
            return includeSeatRequestStatus;
        }

        public boolean isIncludeUserPermissions() {
            return includeUserPermissions;
        }

        public Input setForceFetch(boolean forceFetch) {
            this.forceFetch = forceFetch;
            return this;
        }

        public Input setIncludeAssetPerms(boolean includeAssetPerms) {
            this.includeAssetPerms = includeAssetPerms;
            return this;
        }

        public Input setIncludeDataFeaturesBWAI(boolean includeDataFeaturesBWAI) {
            this.includeDataFeaturesBWAI = includeDataFeaturesBWAI;
            return this;
        }

        public Input setIncludeGroupOwner(boolean includeGroupOwner) {
            this.includeGroupOwner = includeGroupOwner;
            return this;
        }

        public Input setIncludeResponseBaseAccessControl(boolean includeResponseBaseAccessControl) {
            this.includeResponseBaseAccessControl = includeResponseBaseAccessControl;
            return this;
        }

        public Input setIncludeResponseBasedPricing(boolean includeResponseBasedPricing) {
            this.includeResponseBasedPricing = includeResponseBasedPricing;
            return this;
        }

        public Input setIncludeSeatRequestStatus(boolean includeSeatRequestStatus) {
            this.includeSeatRequestStatus = includeSeatRequestStatus;
            return this;
        }

        public Input setIncludeUserPermissions(boolean includeUserPermissions) {
            this.includeUserPermissions = includeUserPermissions;
            return this;
        }

        /**
         * The string includes every flag, so the "get user - input:" label built in
         * UserApiService.defer shows which options a request used.
         */
        @Override
        public String toString() {
            return "Input{" +
                    "forceFetch=" + forceFetch +
                    ", includeGroupOwner=" + includeGroupOwner +
                    ", includeUserPermissions=" + includeUserPermissions +
                    ", includeResponseBasedPricing=" + includeResponseBasedPricing +
                    ", includeAssetPerms=" + includeAssetPerms +
                    ", includeSeatRequestStatus=" + includeSeatRequestStatus +
                    ", includeResponseBaseAccessControl=" + includeResponseBaseAccessControl +
                    ", includeDataFeaturesBWAI=" + includeDataFeaturesBWAI +
                    '}';
        }
    }
}
