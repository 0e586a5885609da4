/*
 * Implements the AccountApi calls by forwarding each one to UserTargets on one of two Retrofit
 * instances. service handles most calls, and serviceV2 handles account deletion and the integrity
 * config. Most calls go through subscribeIoObserveMain, and the success-only calls become Boolean
 * through mapSuccessToBoolean; getIntegrityToken applies neither. getUserProfile joins the fetched
 * profile with the user from the app component's userService.
 */
package com.calrelor.mpa.data.services.implementations

import com.calrelor.mpa.data.models.Device
import com.calrelor.mpa.data.models.IntegrityTokenConfig
import com.calrelor.mpa.data.models.UserBalance
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.models.UserGeoState
import com.calrelor.mpa.data.services.retrofitapi.ChangeEmailBody
import com.calrelor.mpa.data.services.retrofitapi.DeleteAccountBody
import com.calrelor.mpa.data.services.retrofitapi.ForgotPasswordBody
import com.calrelor.mpa.data.services.retrofitapi.UserTargets
import app.api.AccountApi
import app.ext.mapSuccessToBoolean
import app.ext.subscribeIoObserveMain
import app.injection2.AppInjector
import io.reactivex.Observable
import retrofit2.Retrofit

class UserServiceImpl(retrofitV1: Retrofit
                   , retrofitV2: Retrofit
) : RetrofitServiceHolder(
    retrofitV1, UserTargets::class.java,
    retrofitV2, UserTargets::class.java),
    AccountApi
{
    override fun changeUsername(
        email: String,
        password: String,
        clientId: String
    ): Observable<Boolean> {
        return (service as UserTargets).updateUsername(
            ChangeEmailBody(email, password, clientId))
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()

    }

    override fun deleteAccount(email: String): Observable<Boolean> {
        return (serviceV2 as UserTargets).postDeleteAccount(DeleteAccountBody(email))
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun forgotPassword(email: String): Observable<Boolean> {
        return (service as UserTargets).postForgotPassword(ForgotPasswordBody(email))
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun getBalance(forceRefresh: Boolean): Observable<UserBalance> {
        return (service as UserTargets).getBalance(forceRefresh)
            .subscribeIoObserveMain()
    }

    // No scheduler is applied here, so the caller decides where the request runs and is observed.
    override fun getIntegrityToken(): Observable<IntegrityTokenConfig> {
        return (serviceV2 as UserTargets).getIntegrityConfig()
    }

    override fun getUserProfile(forceRefresh: Boolean, showError: Boolean): Observable<UserData> {
        // combineLatest emits only after both sources have emitted, and again on each later
        // emission from either; the profile object is changed in place with the user's email and
        // id, and a null becomes an empty string.
        return Observable.combineLatest(
            (service as UserTargets).getUserProfile(forceRefresh),
            AppInjector.Instance.appComponent.userService.getUser(forceRefresh),
            { userData, smUser ->
                userData.email = smUser.email ?: ""
                userData.userId = smUser.userId ?: ""
                userData
            }).subscribeIoObserveMain()
    }

    override fun updateDevice(device: Device): Observable<Boolean> {
        return (service as UserTargets).updateDevice(device)
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun updateUserGeoState(geoState: UserGeoState): Observable<UserData> {
        return (service as UserTargets).updateUserGeoState(geoState)
            .subscribeIoObserveMain()
    }

    override fun updateUserProfile(profile: UserData): Observable<UserData> {
        // Runs at call time, not on subscription, so the caller's profile is changed even if the
        // returned observable is never subscribed.
        profile.convertUnusedFlagsToTrue();

        return (service as UserTargets).updateUserProfile(profile)
            .subscribeIoObserveMain()
    }
}
