package com.calrelor.baselib.services

/**
 * The answer of GET auth/get_user_ids_by_token: the ids of the accounts linked to this one
 * ("user_ids") next to the usual status fields.
 */
class UserIdsData : Data<String>() {
    var userIds: List<String>? = null
}
