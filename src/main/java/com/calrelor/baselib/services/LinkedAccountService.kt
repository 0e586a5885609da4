/*
 * Delegates linked-account lookups and user switching to three lateinit API services, which must
 * be assigned before any call.
 */
package com.calrelor.baselib.services

import io.reactivex.Observable
class LinkedAccountService {
    lateinit var getIdsService: GetUserIdsApiService
    lateinit var getUsersService: GetUsersApiService
    lateinit var auth0CredentialApiService: Auth0CredentialApiService

    fun getUserIds(): Observable<List<String>> = getIdsService.defer(null)

    fun getUsers(idList: List<String>) = getUsersService.defer(idList)

    /**
     * Fetches a credential whose request is set to switch to the given linked account.
     */
    fun switchUser(userId: String) = auth0CredentialApiService.getCredential { it.setSwitchLinkedAccount(userId) }
}
