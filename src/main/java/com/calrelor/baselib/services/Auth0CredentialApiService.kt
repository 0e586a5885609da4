/*
 * Exchanges an ID token, or a linked account's user id, for a Credential by POSTing the input's
 * params to an endpoint chosen by its action. Callers use getCredential: it takes a fresh input
 * from the provider, lets a lambda fill it, and wraps the call in Observable.defer so nothing is
 * sent until subscription. Each parsed credential is saved to the persistent store before a
 * switched-account or signed-in event goes to the session monitor. fromCache returns null and
 * toCache stores nothing.
 */
package com.calrelor.baselib.services

import app.plan.Credential
import com.calrelor.baselib.common.system.PersistentStore
import com.calrelor.baselib.common.system.SessionObservable
import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.services.Auth0CredentialApiInput.Action
import com.calrelor.baselib.utils.ApiErrorHandler
import app.network.request.BaseApiRequest
import javax.inject.Provider
import app.logging.Logger2
import org.json.JSONObject
import io.reactivex.Observable
class Auth0CredentialApiService : ApiService<Auth0CredentialApiInput, Credential> {

    lateinit var errorHandler: ApiErrorHandler
    lateinit var gateway: BaseApiRequest
    lateinit var inputProvider: Provider<Auth0CredentialApiInput>
    lateinit var persistentStore: PersistentStore
    lateinit var sessionMonitor: SessionObservable

    override fun fromCache(input: Auth0CredentialApiInput): Observable<Credential>? = null

    override fun toCache(`in`: Auth0CredentialApiInput, out: Credential) {
    }

    override fun defer(input: Auth0CredentialApiInput): Observable<Credential> =
        Observable.defer { Services.observeApi(this, input, "get credential: $input") }

    override fun fromApi(input: Auth0CredentialApiInput): Observable<Credential> {
        val endpoint = when (input.action) {
            Action.SignUp -> "/auth/signup"
            Action.SignIn -> "/auth/login"
            Action.SwitchLinkedAccount -> "/auth/authenticate_linked_acct_by_header"
        }


        // The map becomes a JSON object, e.g. {id_token=t, vendor_id=v} is sent as
        // {"id_token":"t","vendor_id":"v"}.
        val body = JSONObject(input.params as Map<*, *>).toString()
        return gateway.newRequest(endpoint)
            .withBody(body)
            .post()
            .map(::parseResponse)
            .doOnNext {
                // The credential is stored before the when below runs, so the store already holds
                // it when the signed-in or switched event is emitted.
                sessionMonitor.onGetCredential()
                persistentStore.setCredential(it)
                Logger2.log("new credential [${input.action}]: $it")
                when(input.action) {
                    Action.SwitchLinkedAccount -> sessionMonitor.emitSwitchedAccount()
                    else -> sessionMonitor.emitSignedIn()
                }
            }
    }

    override fun parseResponse(apiResponse: String) = errorHandler.parseJsonOrThrow(apiResponse)
                                                        .let(::Credential)
                                                        .also {
                                                            // A response without a token fails the stream with
                                                            // SmException before doOnNext, so nothing is stored
                                                            // and no event is emitted.
                                                            if (it.token == null)
                                                                throw SmException("Empty credential token", null, false)
                                                        }

    /**
     * The input is configured right away, but the request waits for subscription; each new
     * subscription sends it again with the same input.
     */
    fun getCredential(configurator: (Auth0CredentialApiInput) -> Unit) :
        Observable<Credential> = defer(getCredentialInput(configurator))

    // Takes a fresh input from the provider and lets the caller configure it
    fun getCredentialInput(configurator: (Auth0CredentialApiInput) -> Unit) =
        inputProvider.get().also(configurator)
}
