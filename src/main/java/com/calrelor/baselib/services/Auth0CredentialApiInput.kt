/*
 * Builds the request for the credential call as a mutable params map plus an action that picks the
 * endpoint. vendorId and deviceName must be assigned before any setter runs, since each setter
 * copies them into the map; setSignUp also reads the country from locationUtils. Each setter
 * returns this same instance, so calls can chain after the input is taken from its provider.
 */
package com.calrelor.baselib.services

import com.calrelor.baselib.common.system.LocationUtils

class Auth0CredentialApiInput {

    // signIn, signUp and switchLinkedAccount
    lateinit var vendorId: String
    lateinit var deviceName: String
    // signUp
    lateinit var locationUtils: LocationUtils

    var params: MutableMap<String, Any> = HashMap()
    /**
     * setSignIn never assigns action, so a sign-in request relies on this SignIn default.
     */
    var action = Action.SignIn

    override fun toString(): String {
        return "Auth0CredentialApiInput(action=$action, params=$params)"
    }

    // signIn
    fun setSignIn(idToken: String) : Auth0CredentialApiInput {
        params[VENDOR_ID] = vendorId
        params[DEVICE_NAME] = deviceName
        params[ID_TOKEN] = idToken
        return this
    }
    // signUp
    fun setSignUp(idToken: String) : Auth0CredentialApiInput {
        action = Action.SignUp
        params[VENDOR_ID] = vendorId
        params[DEVICE_NAME] = deviceName
        params[ID_TOKEN] = idToken
        // Only sign-up sends a country code; if locationUtils was never assigned, this read throws
        // UninitializedPropertyAccessException.
        params[COUNTRY_CODE] = locationUtils.userCountry
        return this
    }

    // switch to a linked account
    fun setSwitchLinkedAccount(userId: String) : Auth0CredentialApiInput {
        action = Action.SwitchLinkedAccount
        params[TARGET_USER_ID] = userId
        params[VENDOR_ID] = vendorId
        params[DEVICE_NAME] = deviceName
        return this
    }

    enum class Action {
        SignIn,
        SignUp,
        SwitchLinkedAccount
    }

    companion object {
        const val TARGET_USER_ID = "target_user_id"
        const val DEVICE_NAME = "device_name"
        const val VENDOR_ID = "vendor_id"
        const val ID_TOKEN = "id_token"
        const val COUNTRY_CODE = "country_code"
    }
}
