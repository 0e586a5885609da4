/*
 * Returns the status API's deferred lookup of an email's connection name; nothing runs until
 * subscription.
 */
package com.calrelor.baselib.services

import com.calrelor.baselib.common.system.PersistentStore

class Auth0StatusService() {

    lateinit var auth0ApiService: Auth0StatusApiService
    lateinit var persistentStore: PersistentStore

    fun getSsoConnection(email: String) = auth0ApiService.defer(email)
}
